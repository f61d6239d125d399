// Stand-in for Tencent Cloud's CosXmlClientException (cos.xml.exception, cloud file storage that can't be had here): a failure on the client side.
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {

    public CosXmlClientException(String message) {
        super(message);
    }
}
