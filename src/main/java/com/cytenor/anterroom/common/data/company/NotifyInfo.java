package com.cytenor.anterroom.common.data.company;

import com.cytenor.anterroom.common.data.BaseInfo;

/**
 * A default notify target of a process.
 */
public class NotifyInfo extends BaseInfo {
}
