package com.cytenor.anterroom.common.data.project;

import com.cytenor.anterroom.common.data.BaseInfo;

/**
 * The state of a project module.
 */
public class ProjectModuleStateInfo extends BaseInfo {
}
