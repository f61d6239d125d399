// Stand-in for Tencent Cloud's QCloudLifecycleCredentials (qcloud.core.auth, cloud file storage that can't be had here): temporary credentials.
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials {
    String getSecretId();
}
