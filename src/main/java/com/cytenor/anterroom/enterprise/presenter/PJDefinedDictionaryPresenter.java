/*
 * Asks PJDefinedDictionaryModel for a company's dictionary entries matching a conditions string,
 * tagging the call with the logged-in user's token and id, and passes the returned list to the
 * view's onGetDictionarySuccess.
 */
package com.cytenor.anterroom.enterprise.presenter;

import com.cytenor.anterroom.common.data.Dictionary;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.enterprise.listener.OnGetDictionaryListener;
import com.cytenor.anterroom.enterprise.model.PJDefinedDictionaryModel;
import com.cytenor.anterroom.enterprise.model.PJDefinedDictionaryModelImpl;
import com.cytenor.anterroom.enterprise.view.OnGetDictionaryView;
import com.cytenor.anterroom.project.presenter.BasePresenter;

import java.util.List;

public class PJDefinedDictionaryPresenter extends BasePresenter implements OnGetDictionaryListener {
    private PJDefinedDictionaryModel definedDictionaryModel;
    private OnGetDictionaryView onGetDictionaryView;
    public PJDefinedDictionaryPresenter(OnGetDictionaryView baseView) {
        super(baseView);
        definedDictionaryModel = new PJDefinedDictionaryModelImpl();
        onGetDictionaryView = baseView;
    }

    /**
     * conditions is handed to the model as an unparsed string, and this presenter does not check
     * it.
     */
    public void getDefinedDictionaryByConditions(String companyId , String conditions){
        definedDictionaryModel.getDefinedDictionaryByConditions(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(),
                companyId , conditions,this);
    }
    /**
     * The listener method has the same name as its interface. It forwards the list unchanged,
     * including an empty one.
     */
    @Override
    public void OnGetDictionaryListener(List<Dictionary> list) {
        onGetDictionaryView.onGetDictionarySuccess(list);
    }
}
