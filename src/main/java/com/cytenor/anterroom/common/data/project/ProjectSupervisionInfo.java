package com.cytenor.anterroom.common.data.project;

/**
 * A supervision record: site photos.
 */
public class ProjectSupervisionInfo extends BaseProjectModuleInfo {
}
