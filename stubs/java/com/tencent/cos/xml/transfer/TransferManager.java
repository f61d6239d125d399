// Stand-in for Tencent Cloud's TransferManager (com.tencent.cos.xml.transfer, cloud file storage that can't be
// had here): starts uploads of a file or a stream into the storage of a CosXmlService.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class TransferManager {
    private final CosXmlService service;

    /**
     * The config is ignored here; the SDK's manager uses its thresholds to decide on multipart
     * uploads.
     */
    public TransferManager(CosXmlService service, TransferConfig config) {
        this.service = service;
    }

    /** The bucket is the one folder the stand-in stores into. */
    public COSXMLUploadTask upload(String bucket, String cosPath, InputStream inputStream) {
        return new COSXMLUploadTask(service, cosPath, inputStream, null);
    }

    /** uploadId resumes a multipart upload; the local copy is made whole, so it is not used. */
    public COSXMLUploadTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        try {
            return new COSXMLUploadTask(service, cosPath, new FileInputStream(srcPath), null);
        } catch (FileNotFoundException e) {
            return new COSXMLUploadTask(service, cosPath, null, e.getMessage());
        }
    }
}
