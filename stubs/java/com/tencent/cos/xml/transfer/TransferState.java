// Stand-in for Tencent Cloud's TransferState (cos.xml.transfer, cloud file storage that can't be had here): the states an upload goes through.
package com.tencent.cos.xml.transfer;

/**
 * Three states only; the SDK's enum also has waiting, paused, canceled and more.
 */
public enum TransferState {
    IN_PROGRESS,
    COMPLETED,
    FAILED
}
