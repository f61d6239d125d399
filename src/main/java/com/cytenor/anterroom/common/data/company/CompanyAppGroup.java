package com.cytenor.anterroom.common.data.company;

import com.cytenor.anterroom.common.data.BaseInfo;

/**
 * A group of company apps.
 */
public class CompanyAppGroup extends BaseInfo {
}
