/*
 * Binds two LinearLayout fields of SelectProjectMemberActivity to views looked up by id under a
 * root view, and clears them on unbind. The stored target is the shared state: the constructor
 * sets it, and unbind reads it, nulls it, then nulls both fields, so a second unbind throws.
 */
package com.cytenor.anterroom.contacts.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytenor.anterroom.R;

public class SelectProjectMemberActivity_ViewBinding implements Unbinder{
    private SelectProjectMemberActivity target;

    @UiThread
    public SelectProjectMemberActivity_ViewBinding(SelectProjectMemberActivity target){this(target,target.getWindow().getDecorView());}

    @UiThread
    public SelectProjectMemberActivity_ViewBinding(SelectProjectMemberActivity target, View source){
        this.target=target;

        target.selectMemberFromCompanyContactLlt=Utils.findRequiredViewAsType(source,R.id.select_member_from_company_contact_llt,"field 'selectMemberFromCompanyContactLlt'",LinearLayout.class);
        target.selectMemberFromExternalContactLlt=Utils.findRequiredViewAsType(source,R.id.select_member_from_external_contact_llt,"field 'selectMemberFromExternalContactLlt'",LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind(){
        SelectProjectMemberActivity target=this.target;
        if(target==null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target=null;

        target.selectMemberFromCompanyContactLlt=null;
        target.selectMemberFromExternalContactLlt=null;
    }
}
