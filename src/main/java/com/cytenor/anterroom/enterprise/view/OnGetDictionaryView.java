/*
 * Single callback receiving a List of Dictionary, the same type LoginPresenter sorts into
 * GlobalData by SourceType.
 */
package com.cytenor.anterroom.enterprise.view;

import com.cytenor.anterroom.common.data.Dictionary;

import java.util.List;

import com.cytenor.anterroom.common.view.BaseView;

/**
 * Answer to PJDefinedDictionaryPresenter: the company-defined dictionary entries.
 */
public interface OnGetDictionaryView extends BaseView {
    void onGetDictionarySuccess(List<Dictionary> dictionaries);
}
