// Stand-in for Tencent Cloud's TransferConfig (com.tencent.cos.xml.transfer, cloud file storage that can't be had here): multipart thresholds and sizes; the local copy is made in one piece, so the options are only accepted.
package com.tencent.cos.xml.transfer;

public class TransferConfig {

    public static class Builder {

        public Builder setDividsionForCopy(long divisionForCopy) {
            return this;
        }

        public Builder setSliceSizeForCopy(long sliceSizeForCopy) {
            return this;
        }

        public Builder setDivisionForUpload(long divisionForUpload) {
            return this;
        }

        public Builder setSliceSizeForUpload(long sliceSizeForUpload) {
            return this;
        }

        /**
         * The set sizes are dropped here; the SDK's config keeps them as multipart thresholds and
         * part sizes.
         */
        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}
