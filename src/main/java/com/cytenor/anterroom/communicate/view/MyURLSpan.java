/*
 * A clickable text span that opens its URL. A designer or company page URL with a usable ID goes
 * to SpaceInfoActivity with that ID as an extra, and any other URL opens in WebActivity. The span
 * is drawn without an underline and starts the activity from the Activity given to the
 * constructor.
 */
package com.cytenor.anterroom.communicate.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.cytenor.anterroom.contacts.activity.SpaceInfoActivity;
import com.cytenor.anterroom.find.activity.WebActivity;
import com.cytenor.anterroom.rcommon.RUtils;

import java.util.Map;

public class MyURLSpan extends ClickableSpan {

    private String mUrl;
    Activity activity;

    public MyURLSpan(String mUrl, Activity context){
        this.mUrl = mUrl;
        this.activity = context;
    }

    /**
     * Ignores its argument, so mUrl and activity both keep their default null values.
     */
    public MyURLSpan(String mUrl){

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Keeps the link colours set by super but removes the underline.
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        // WebActivity is the default target and is replaced only when a matching URL yields a
        // non-empty ID.
        Intent intent = new Intent(activity,WebActivity.class);

        // For example, if the map from RUtils.URLRequest holds spaceId "42", SpaceInfoActivity
        // starts with spaceId "42" and sourceType 1. If the value is empty, the intent stays on
        // WebActivity with no data set.
        if (mUrl.contains("designer.html?spaceId")){
            Map<String , String> StrParams = RUtils.URLRequest(mUrl);
            if (!RUtils.isEmpty(StrParams.get("spaceId"))){
                String spaceId = StrParams.get("spaceId");
                intent = new Intent(activity, SpaceInfoActivity.class);
                intent.putExtra("spaceId",spaceId );
                intent.putExtra("sourceType",1 );
            }

        }else if (mUrl.contains("index.html?companyId")){
            Map<String , String> StrParams = RUtils.URLRequest(mUrl);
            if (!RUtils.isEmpty(StrParams.get("companyId"))){
                String spaceId = StrParams.get("companyId");
                intent = new Intent(activity, SpaceInfoActivity.class);
                // The company branch also passes the full URL as "result". It puts the companyId
                // value under the spaceId key and marks the source with type 2.
                intent.putExtra("result", mUrl);
                intent.putExtra("spaceId",spaceId );
                intent.putExtra("sourceType",2 );
            }

        }else {
            // Only this branch hands the URL to WebActivity as the intent data.
            Uri uri = Uri.parse(mUrl);
            intent.setData(uri);
        }
        activity.startActivity(intent);
    }

    public String getmUrl() {
        return mUrl;
    }

    public void setmUrl(String mUrl) {
        this.mUrl = mUrl;
    }
}
