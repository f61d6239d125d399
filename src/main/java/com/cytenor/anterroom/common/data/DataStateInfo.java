package com.cytenor.anterroom.common.data;

/**
 * The read state of a piece of project data.
 */
public class DataStateInfo extends BaseInfo {
}
