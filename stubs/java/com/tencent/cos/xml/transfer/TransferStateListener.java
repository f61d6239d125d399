// Stand-in for Tencent Cloud's TransferStateListener (cos.xml.transfer, cloud file storage that can't be had here): hears an upload's state.
package com.tencent.cos.xml.transfer;

public interface TransferStateListener {
    void onStateChanged(TransferState state);
}
