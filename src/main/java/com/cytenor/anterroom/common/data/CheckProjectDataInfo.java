package com.cytenor.anterroom.common.data;

/**
 * The answer of a project data check.
 */
public class CheckProjectDataInfo extends BaseInfo {
}
