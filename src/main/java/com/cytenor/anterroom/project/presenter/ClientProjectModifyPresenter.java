/*
 * Sends customer updates and project-supply updates for one project to ClientProjectModifyModel,
 * adding the signed-in user's token and id from GlobalData to each request. The presenter passes
 * itself as the listener. The model reports back through the two update success callbacks, and
 * these forward to the view. Start, finish, error and failure go through BasePresenter. The same
 * view object fills both roles, since the constructor also hands it to the superclass.
 */
package com.cytenor.anterroom.project.presenter;

import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.project.listener.UpdateCustomerListener;
import com.cytenor.anterroom.project.listener.UpdateProjectSupplyListener;
import com.cytenor.anterroom.project.model.ClientProjectModifyModel;
import com.cytenor.anterroom.project.model.ClientProjectModifyModelImpl;
import com.cytenor.anterroom.project.view.ClientProjectModifyView;

import org.json.JSONObject;

/**
 * 客户及项目供应更新P层
 */
public class ClientProjectModifyPresenter extends BasePresenter implements UpdateCustomerListener, UpdateProjectSupplyListener {
    private ClientProjectModifyView clientProjectModifyView;
    private ClientProjectModifyModel clientProjectModifyModel;

    public ClientProjectModifyPresenter(ClientProjectModifyView clientProjectModifyView) {
        super(clientProjectModifyView);
        this.clientProjectModifyView = clientProjectModifyView;

        this.clientProjectModifyModel = new ClientProjectModifyModelImpl();
    }

    /**
     * row carries the changed customer fields as JSON and is forwarded unchecked. GlobalData's
     * user must already be set, because its token and id are read here.
     */
    public void updateCustomer(String projectId, JSONObject row) {
        clientProjectModifyModel.updateCustomer(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(), projectId, row, this);
    }

    public void updateProjectSupply(String projectId, JSONObject row) {
        clientProjectModifyModel.updateProjectSupply(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(), projectId, row, this);
    }


    @Override
    public void updateCustomerOnSuccess() {
        clientProjectModifyView.updateCustomerOnSuccess();
    }

    @Override
    public void updateProjectSupplyOnSuccess() {
        clientProjectModifyView.updateProjectSupplyOnSuccess();
    }
}
