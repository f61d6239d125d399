package com.cytenor.anterroom.mine.activity;

import com.cytenor.anterroom.common.base.MyBaseActivity;

/**
 * Opens a local file (extras "path" and "ext").
 */
public class PreviewFileActivity extends MyBaseActivity {
}
