/*
 * Gives the COS SDK one fixed set of temporary session credentials. setCredentials stores the id,
 * key, token and validity window, and fetchNewCredentials wraps them in SessionQCloudCredentials,
 * so setCredentials must run before the SDK first asks for credentials.
 */
package com.cytenor.anterroom.project.model;

import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;

public class RblCredentialProvider extends BasicLifecycleCredentialProvider {
    String _tmpSecretId;
    String _tmpSecretKey;
    String _sessionToken;
    long _beginTime;
    long _expiredTime;
    public void setCredentials(String tmpSecretId,String tmpSecretKey,String sessionToken,long beginTime,long expiredTime){
        _tmpSecretId =tmpSecretId;
        _tmpSecretKey = tmpSecretKey;
        _sessionToken = sessionToken;
        _beginTime = beginTime;
        _expiredTime = expiredTime;
    }

    /**
     * Returns the stored values on every call and never requests fresh ones.
     */
    @Override
    protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
        return new SessionQCloudCredentials(_tmpSecretId,_tmpSecretKey,_sessionToken,_beginTime,_expiredTime);
    }
}
