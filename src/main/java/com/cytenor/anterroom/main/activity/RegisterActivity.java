package com.cytenor.anterroom.main.activity;

import com.cytenor.anterroom.common.base.MyBaseActivity;

/**
 * Registration: opened from the login screen; its form is not part of this program.
 */
public class RegisterActivity extends MyBaseActivity {
}
