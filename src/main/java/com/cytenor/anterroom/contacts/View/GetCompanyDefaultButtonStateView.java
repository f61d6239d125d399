/*
 * Declares one callback that reports the company default button state as a boolean.
 */
package com.cytenor.anterroom.contacts.View;

import com.cytenor.anterroom.common.view.BaseView;

public interface GetCompanyDefaultButtonStateView extends BaseView{
    void getCompanyDefaultButtonStateSuccess(boolean state);//true为打开系统按钮，false为关闭
}
