package com.cytenor.anterroom.project.activity;

import com.cytenor.anterroom.common.base.MyBaseActivity;

/**
 * Who may read a record ("Id", "project_group_id", "Authority", member lists).
 */
public class PermissionActivity extends MyBaseActivity {
}
