package com.cytenor.anterroom.common.data.company;

import com.cytenor.anterroom.common.data.project.BaseProjectModuleInfo;

/**
 * A company module record: a notice, report or sign-in.
 */
public class BaseCompanyModuleInfo extends BaseProjectModuleInfo {
}
