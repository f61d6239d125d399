// Stand-in for Tencent Cloud's CosXmlServiceException (cos.xml.exception, cloud file storage that can't be had here): a failure reported by the storage; the local stand-in reports its failures as client ones.
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {

    public CosXmlServiceException(String message) {
        super(message);
    }
}
