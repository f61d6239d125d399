package com.cytenor.anterroom.common.data;

/**
 * The answer about a live room.
 */
public class LiveInfoJson extends BaseInfo {
}
