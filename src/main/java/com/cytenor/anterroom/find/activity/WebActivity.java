package com.cytenor.anterroom.find.activity;

import com.cytenor.anterroom.common.base.MyBaseActivity;

/**
 * The web page screen other screens start with an address; nothing reads a result from it.
 */
public class WebActivity extends MyBaseActivity {
}
