// Stand-in for Tencent Cloud's CosXmlServiceConfig (com.tencent.cos.xml, cloud file storage that can't be had here): the region and protocol of the storage; the local copy needs neither, so the options are only accepted.
package com.tencent.cos.xml;

public class CosXmlServiceConfig {

    public static class Builder {

        public Builder setRegion(String region) {
            return this;
        }

        public Builder isHttps(boolean https) {
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig();
        }
    }
}
