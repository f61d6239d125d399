package com.cytenor.anterroom.find.activity;

import com.cytenor.anterroom.common.base.MyBaseActivity;

/**
 * Where to share a chat message (extras shareType, descJson, messageType).
 */
public class NewShareWhereActivity extends MyBaseActivity {
}
