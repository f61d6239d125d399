// Stand-in for Tencent Cloud's BasicLifecycleCredentialProvider (qcloud.core.auth, cloud file storage that can't be had here): supplies the credentials an upload signs with.
package com.tencent.qcloud.core.auth;

import com.tencent.qcloud.core.common.QCloudClientException;

public abstract class BasicLifecycleCredentialProvider {

    protected abstract QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException;

    public QCloudLifecycleCredentials getCredentials() throws QCloudClientException {
        // Fetches anew on every call; the SDK's provider reuses credentials until they expire.
        return fetchNewCredentials();
    }
}
