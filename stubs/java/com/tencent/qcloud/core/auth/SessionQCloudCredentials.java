// Stand-in for Tencent Cloud's SessionQCloudCredentials (qcloud.core.auth, cloud file storage that can't be had here): the temporary key, secret and token the backend issued, with their validity window.
package com.tencent.qcloud.core.auth;

public class SessionQCloudCredentials implements QCloudLifecycleCredentials {
    private final String secretId;
    private final String secretKey;
    private final String token;
    private final long beginTime;
    private final long expiredTime;

    public SessionQCloudCredentials(String secretId, String secretKey, String token, long beginTime, long expiredTime) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.token = token;
        this.beginTime = beginTime;
        this.expiredTime = expiredTime;
    }

    /**
     * Only the id can be read back here; the SDK's class also returns key, token and key time.
     */
    @Override
    public String getSecretId() {
        return secretId;
    }
}
