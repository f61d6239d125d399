package com.cytenor.anterroom.project.activity;

import com.cytenor.anterroom.common.base.MyBaseActivity;

/**
 * Who has read a record ("browseinfos").
 */
public class ProjectBrowseListActivity extends MyBaseActivity {
}
