/*
 * Fetches the message applies for a communicate id through a LiveApplyModelImpl and passes the
 * returned list straight to a LiveMessageView. The presenter is the model's
 * OnGetMessageApplyListener, and the view is also given to BasePresenter.
 */
package com.cytenor.anterroom.communicate.Presenter;

import com.cytenor.anterroom.common.data.MessageApplyInfo;
import com.cytenor.anterroom.communicate.listener.OnGetMessageApplyListener;
import com.cytenor.anterroom.communicate.model.LiveApplyModelImpl;
import com.cytenor.anterroom.communicate.view.LiveMessageView;
import com.cytenor.anterroom.project.presenter.BasePresenter;

import java.util.List;

public class LiveMessagePresenter extends BasePresenter implements OnGetMessageApplyListener {
    private LiveApplyModelImpl liveApplyModel;
    private LiveMessageView liveMessageView;
    public LiveMessagePresenter(LiveMessageView baseView) {
        super(baseView);
        this.liveMessageView = baseView;
        liveApplyModel = new LiveApplyModelImpl();
    }
    /**
     * The list arrives in onGetMessageApplyListener and goes to the view unchanged.
     */
    public void getMessageApply(String communicateId){
        liveApplyModel.getMessageApply(communicateId,this);
    }
    @Override
    public void onGetMessageApplyListener(List<MessageApplyInfo> messageApplyInfoList) {
        liveMessageView.onGetMessageApplySuccess(messageApplyInfoList);
    }
}
