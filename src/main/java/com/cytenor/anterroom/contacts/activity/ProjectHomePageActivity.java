package com.cytenor.anterroom.contacts.activity;

import com.cytenor.anterroom.common.base.MyBaseActivity;

/**
 * 项目主页
 */
public class ProjectHomePageActivity extends MyBaseActivity {
}
