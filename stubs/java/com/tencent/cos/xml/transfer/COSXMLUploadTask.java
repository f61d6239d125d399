// Stand-in for Tencent Cloud's COSXMLUploadTask (com.tencent.cos.xml.transfer, cloud file storage that can't
// be had here): on a background thread, checks the credentials and copies the data to the object's file;
// progress, state and result reach the listeners on the main thread.
package com.tencent.cos.xml.transfer;

import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class COSXMLUploadTask {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CosXmlRequest request;
    private CosXmlProgressListener progressListener;
    private CosXmlResultListener resultListener;
    private TransferStateListener stateListener;

    COSXMLUploadTask(final CosXmlService service, final String cosPath, final InputStream in, final String openError) {
        request = new CosXmlRequest();
        new Thread(new Runnable() {
            @Override
            public void run() {
                state(TransferState.IN_PROGRESS);
                try {
                    if (openError != null) {
                        throw new Exception(openError);
                    }
                    QCloudLifecycleCredentials credentials = service.getCredentialProvider().getCredentials();
                    // Only a missing or empty secret id fails here; the secret key and token are
                    // never checked, whereas the real service refuses a request whose signature
                    // does not match.
                    if (credentials == null || credentials.getSecretId() == null || credentials.getSecretId().isEmpty()) {
                        throw new Exception("无效的临时密钥");
                    }
                    File target = service.objectFile(cosPath);
                    target.getParentFile().mkdirs();
                    long total = in.available();
                    long done = 0;
                    byte[] buffer = new byte[64 * 1024];
                    OutputStream out = new FileOutputStream(target);
                    try {
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            progress(done, Math.max(total, done));
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    final COSXMLUploadTaskResult result = new COSXMLUploadTaskResult();
                    result.accessUrl = service.accessUrl(cosPath);
                    state(TransferState.COMPLETED);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (resultListener != null) {
                                resultListener.onSuccess(request, result);
                            }
                        }
                    });
                } catch (final Exception e) {
                    state(TransferState.FAILED);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (resultListener != null) {
                                resultListener.onFail(request, new CosXmlClientException(String.valueOf(e.getMessage())), null);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    public void setCosXmlProgressListener(CosXmlProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setCosXmlResultListener(CosXmlResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void setTransferStateListener(TransferStateListener stateListener) {
        this.stateListener = stateListener;
    }

    private void state(final TransferState state) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null) {
                    stateListener.onStateChanged(state);
                }
            }
        });
    }

    private void progress(final long done, final long total) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (progressListener != null) {
                    progressListener.onProgress(done, total);
                }
            }
        });
    }

    public static class COSXMLUploadTaskResult extends CosXmlResult {
    }
}
