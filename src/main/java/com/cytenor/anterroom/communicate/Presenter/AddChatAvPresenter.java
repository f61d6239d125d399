/*
 * Asks the live-apply model to add an AV chat for a message-apply id and tells the AddChatAvView
 * once the model calls back. The presenter passes itself as the model's listener, and the view is
 * also handed to BasePresenter.
 */
package com.cytenor.anterroom.communicate.Presenter;

import com.cytenor.anterroom.communicate.listener.OnAddChatAvListener;
import com.cytenor.anterroom.communicate.model.LiveApplyModel;
import com.cytenor.anterroom.communicate.model.LiveApplyModelImpl;
import com.cytenor.anterroom.communicate.view.AddChatAvView;
import com.cytenor.anterroom.project.presenter.BasePresenter;

public class AddChatAvPresenter extends BasePresenter implements OnAddChatAvListener {
    private AddChatAvView addChatAvView;
    private LiveApplyModel liveApplyModel;

    public AddChatAvPresenter(AddChatAvView addChatAvView){
        super(addChatAvView);
        this.addChatAvView = addChatAvView;
        liveApplyModel = new LiveApplyModelImpl();
    }
    /**
     * The model replies through OnAddChatAvListener below, which is the only path to
     * addChatViewSuccess.
     */
    public void addChatAV(String messagApplyId){
        liveApplyModel.addChatAV(messagApplyId,this);
    }
    @Override
    public void OnAddChatAvListener() {
        addChatAvView.addChatViewSuccess();
    }
}
