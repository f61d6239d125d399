package com.cytenor.anterroom.project.activity;

import com.cytenor.anterroom.common.base.MyBaseActivity;

/**
 * A project phase ("phaseinfo", with the previous phase's "PlanEndDate").
 */
public class ProjectPhaseInfoActivity extends MyBaseActivity {
}
