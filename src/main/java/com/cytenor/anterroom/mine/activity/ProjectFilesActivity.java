package com.cytenor.anterroom.mine.activity;

import com.cytenor.anterroom.common.base.MyBaseActivity;

/**
 * A project's files (started with ProjectId, isSelectFile or isUploadFile).
 */
public class ProjectFilesActivity extends MyBaseActivity {
}
