/*
 * Creates company-scoped custom dictionary entries and queries them by conditions. Each request
 * goes to DefinedDictionaryModel together with the current user's token and id from GlobalData.
 * The presenter registers itself as the listener. A create success reaches the view as
 * createDictionaryOnSuccess, and a query's result list reaches it as
 * getDefinedDictionaryOnSuccess. Start, finish, error and failure callbacks are handled by
 * BasePresenter on the same view.
 */
package com.cytenor.anterroom.project.presenter;

import com.cytenor.anterroom.common.data.Dictionary;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.project.listener.CreateDefinedDictionaryListener;
import com.cytenor.anterroom.project.listener.GetDefinedDictionaryListener;
import com.cytenor.anterroom.project.model.DefinedDictionaryModel;
import com.cytenor.anterroom.project.model.DefinedDictionaryModelImpl;
import com.cytenor.anterroom.project.view.DefinedDictionaryView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 自定义字典P层
 */
public class DefinedDictionaryPresenter extends BasePresenter implements CreateDefinedDictionaryListener, GetDefinedDictionaryListener {
    private DefinedDictionaryView definedDictionaryView;
    private DefinedDictionaryModel definedDictionaryModel;

    public DefinedDictionaryPresenter(DefinedDictionaryView definedDictionaryView) {
        super(definedDictionaryView);
        this.definedDictionaryView = definedDictionaryView;

        this.definedDictionaryModel = new DefinedDictionaryModelImpl();
    }

    /**
     * companyId scopes the new entry, and row holds its fields as JSON, forwarded without checks.
     */
    public void createDefinedDictionary(String companyId, JSONObject row) {
        definedDictionaryModel.createDefinedDictionary(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(), companyId, row, this);
    }

    /**
     * Both arguments are forwarded untouched. The matching Dictionary list arrives later through
     * getDefinedDictionarySuccess.
     */
    public void getDefinedDictionaryByConditions(String companyId, String conditions) {
        definedDictionaryModel.getDefinedDictionaryByConditions(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(), companyId, conditions, this);
    }

    @Override
    public void createDefinedDictionarySuccess() {
        definedDictionaryView.createDictionaryOnSuccess();
    }

    @Override
    public void getDefinedDictionarySuccess(ArrayList<Dictionary> definedDictionaries) {
        definedDictionaryView.getDefinedDictionaryOnSuccess(definedDictionaries);
    }
}
