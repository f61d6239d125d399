package com.cytenor.anterroom.contacts.activity;

import com.cytenor.anterroom.common.base.MyBaseActivity;

/**
 * A screen other screens start; nothing reads a result from it.
 */
public class GroupInfoActivity extends MyBaseActivity {
}
