package com.cytenor.anterroom.common.data;

/**
 * A message of a company.
 */
public class MessageInfo extends BaseInfo {
}
