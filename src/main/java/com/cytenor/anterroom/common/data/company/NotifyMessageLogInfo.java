package com.cytenor.anterroom.common.data.company;

import com.cytenor.anterroom.common.data.BaseInfo;

/**
 * A sent notify message.
 */
public class NotifyMessageLogInfo extends BaseInfo {
}
