// Stand-in for Tencent Cloud's CosXmlProgressListener (cos.xml.listener, cloud file storage that can't be had here): hears the bytes stored so far.
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {
    void onProgress(long progress, long max);
}
