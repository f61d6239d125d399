// Stand-in for Tencent Cloud's CosXmlResult (cos.xml.model, cloud file storage that can't be had here): the result of a request: the stored object's address.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public String accessUrl;

    public String printResult() {
        return "accessUrl: " + accessUrl;
    }
}
