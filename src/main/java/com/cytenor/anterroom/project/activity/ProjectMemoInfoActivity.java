package com.cytenor.anterroom.project.activity;

import com.cytenor.anterroom.common.base.MyBaseActivity;

/**
 * 便签详情
 */
public class ProjectMemoInfoActivity extends MyBaseActivity {
}
