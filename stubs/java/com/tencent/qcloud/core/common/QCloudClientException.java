// Stand-in for Tencent Cloud's QCloudClientException (qcloud.core.common, cloud file storage that can't be had here): a failure on the client side.
package com.tencent.qcloud.core.common;

public class QCloudClientException extends Exception {

    public QCloudClientException(String message) {
        super(message);
    }
}
