package com.cytenor.anterroom.project.activity;

import com.cytenor.anterroom.common.base.MyBaseActivity;

/**
 * Who has not read a record yet ("unreadinfos", "project_group"), to remind them.
 */
public class ProjectUnReadListActivity extends MyBaseActivity {
}
