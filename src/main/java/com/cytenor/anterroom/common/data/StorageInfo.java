package com.cytenor.anterroom.common.data;

/**
 * The storage of a chat's files.
 */
public class StorageInfo extends BaseInfo {
}
