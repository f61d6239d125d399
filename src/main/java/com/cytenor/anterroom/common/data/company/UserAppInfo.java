package com.cytenor.anterroom.common.data.company;

import com.cytenor.anterroom.common.data.BaseInfo;

/**
 * An app of the user.
 */
public class UserAppInfo extends BaseInfo {
}
