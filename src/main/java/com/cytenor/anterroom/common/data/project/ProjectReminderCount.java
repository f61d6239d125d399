package com.cytenor.anterroom.common.data.project;

import com.cytenor.anterroom.common.data.BaseInfo;

/**
 * The number of reading reminders of a project.
 */
public class ProjectReminderCount extends BaseInfo {
}
