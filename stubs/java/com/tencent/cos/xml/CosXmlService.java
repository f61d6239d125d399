// Stand-in for Tencent Cloud's CosXmlService (com.tencent.cos.xml, cloud file storage that can't be had here): the storage: objects are files under the folder the backend stand-in serves (system property anterroom.files, default <tmpdir>/anterroom-files), addressed as the app's CloudFileUrl + key.
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;

import java.io.File;

public class CosXmlService {
    private final Context context;
    private final BasicLifecycleCredentialProvider credentialProvider;

    public CosXmlService(Context context, CosXmlServiceConfig config, BasicLifecycleCredentialProvider credentialProvider) {
        this.context = context;
        this.credentialProvider = credentialProvider;
    }

    public BasicLifecycleCredentialProvider getCredentialProvider() {
        return credentialProvider;
    }

    public File objectFile(String cosPath) {
        String folder = System.getProperty("anterroom.files", new File(System.getProperty("java.io.tmpdir"), "anterroom-files").getPath());
        return new File(folder, cosPath);
    }

    /** The CloudFileUrl the app saved from the backend's service-URL answer (settings file "anterroom"). */
    public String accessUrl(String cosPath) {
        return context.getSharedPreferences("anterroom", Context.MODE_PRIVATE).getString("CloudFileUrl", "") + cosPath;
    }
}
