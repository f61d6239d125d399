/*
 * Fetches the message records for a company that match a JSON condition object through
 * GetMessageInfoModel, adding the current user's token and id from GlobalData. The presenter
 * registers as the listener and passes the resulting MessageInfo list to GetMessageInfoView.
 * Progress, error and failure handling are inherited from BasePresenter on the same view.
 */
package com.cytenor.anterroom.project.presenter;

import com.cytenor.anterroom.common.data.MessageInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.project.listener.GetMessageInfoListener;
import com.cytenor.anterroom.project.model.GetMessageInfoModel;
import com.cytenor.anterroom.project.model.GetMessageInfoModelImpl;
import com.cytenor.anterroom.project.view.GetMessageInfoView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 获取消息信息P层
 */
public class GetMessageInfoPresenter extends BasePresenter implements GetMessageInfoListener {
    private GetMessageInfoView getMessageInfoView;
    private GetMessageInfoModel getMessageInfoModel;

    public GetMessageInfoPresenter(GetMessageInfoView getMessageInfoView) {
        super(getMessageInfoView);
        this.getMessageInfoView = getMessageInfoView;

        this.getMessageInfoModel = new GetMessageInfoModelImpl();
    }

    /**
     * conditions is forwarded as a JSONObject without changes.
     */
    public void getmessageInfo(String companyId, JSONObject conditions) {
        getMessageInfoModel.getMessageInfo(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(), companyId, conditions, this);
    }

    @Override
    public void onGetMessInfoSuccess(ArrayList<MessageInfo> messageInfos) {
        getMessageInfoView.getMessageInfoSuccess(messageInfos);
    }
}
