/*
 * A one-step screen: the layout's WebView gets a default client and then loads the address taken
 * from the Intent.
 */
package com.cytenor.anterroom.find.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.base.MyBaseActivity;

/**
 * The web page screen other screens start with an address (the Intent's data); it shows the page,
 * and the links on it, in its WebView. Nothing reads a result from it.
 */
public class WebActivity extends MyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        WebView wv_web = (WebView) findViewById(R.id.wv_web);
        // A default WebViewClient keeps navigation inside this WebView; without one, Android hands
        // tapped links to another app such as a browser.
        wv_web.setWebViewClient(new WebViewClient());
        wv_web.loadUrl(getIntent().getDataString());
    }
}
