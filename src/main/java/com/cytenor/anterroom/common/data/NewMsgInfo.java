package com.cytenor.anterroom.common.data;

/**
 * A reading reminder.
 */
public class NewMsgInfo extends BaseInfo {
}
