/*
 * Shows a pull-to-refresh list of verification applications where the user can accept one, delete
 * one after confirming, open an applicant's profile, or jump to an add-contact screen. onCreate
 * finds the views, then wires the clicks, then creates the presenters, and that last step starts
 * the first fetch. When a fetch succeeds, the shared list is refilled from
 * GlobalData.getInstace().verifyApplyInfos. Accepting goes through VerifyApplyPresenter, and its
 * success callback restyles the remembered button and saves the row's new state. The activity
 * registers as a GlobalHelper change listener on resume and unregisters on destroy.
 */
package com.cytenor.anterroom.contacts.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.common.data.CompanyInfo;
import com.cytenor.anterroom.common.data.ProjectInfo;
import com.cytenor.anterroom.common.data.UserInfo;
import com.cytenor.anterroom.common.data.VerifyApplyInfo;
import com.cytenor.anterroom.common.data.project.InvitationListInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.global.GlobalHelper;
import com.cytenor.anterroom.common.listener.OnVerifyApplyChangeListener;
import com.cytenor.anterroom.common.presenter.GetVerifyApplysPresenter;
import com.cytenor.anterroom.common.util.SharedPreferencesHelper;
import com.cytenor.anterroom.common.view.GetVerifyApplysView;
import com.cytenor.anterroom.contacts.LayoutManager.DividerItemDecoration;
import com.cytenor.anterroom.contacts.Listener.VerifyApplyLvListener;
import com.cytenor.anterroom.contacts.View.VerifyApplyView;
import com.cytenor.anterroom.contacts.adapter.VerifyApplyAdapter;
import com.cytenor.anterroom.contacts.presenter.VerifyApplyPresenter;
import com.cytenor.anterroom.main.presenter.GetUserInfoPresenter;
import com.cytenor.anterroom.main.view.MainView;
import com.cytenor.anterroom.main.widget.MyPullToRefreshView;
import com.cytenor.anterroom.rcommon.RDBAccessService;
import com.tubb.smrv.SwipeMenuRecyclerView;

import java.util.ArrayList;

public class VerifyApplyActivity extends MyBaseActivity implements View.OnClickListener, VerifyApplyLvListener, VerifyApplyView, OnVerifyApplyChangeListener, MainView, GetVerifyApplysView {
    private SwipeMenuRecyclerView lv_newContact;
    private VerifyApplyAdapter verifyApplyAdapter;
    /**
     * Created once in setupListView and handed to the adapter by reference, so it is always
     * cleared and refilled in place rather than replaced.
     */
    public ArrayList<VerifyApplyInfo> verifyApplyInfos;
    private RelativeLayout rlt_newContact_top;
    private FrameLayout fl_search;
    private FrameLayout fl_show_search;
    private EditText et_search;
    private Button btn_cancel;
    /**
     * Button of the row most recently accepted, kept so the asynchronous success callback can
     * restyle it.
     */
    private Button btn_accept;

    private RDBAccessService dbService = RDBAccessService.getInstance();
    /**
     * Row index of the most recent accept request; onAcceptVerifyApplySuccess reads it back to
     * find the record to mark accepted.
     */
    private int accept_position;

    private VerifyApplyPresenter verifyApplyPresenter;
    private GetUserInfoPresenter getUserInfoPresenter;
    private GetVerifyApplysPresenter getVerifyApplysPresenter;
    private MyPullToRefreshView mNewVerifyPtrv;

    /**
     * Set to true while a delete or accept result is being applied;
     * executeVerifyApplyChangeListener sends no global broadcast while it is true.
     */
    private Boolean isChanging = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setUpView's lookups. setUpClick then needs the views found
        // there, and setupPresenter comes last because its first fetch result goes to the adapter.
        setContentView(R.layout.activity_new_contact);

        setUpView();
        setUpClick();
        setupPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterVerifyApplyChangeListener();
    }

    @Override
    protected void onResume() {
        // Registers every time the screen returns to the foreground, and resets the stored
        // has_new_apply_verify flag to false while this screen is shown.
        registerVerifyApplyChangeListener();
        SharedPreferencesHelper.getInstance().saveData("has_new_apply_verify",false);
        super.onResume();
    }

    private void setUpView() {
        setupTopView();
        setupSearchView();
        setupListView();
    }

    private void setupTopView(){
        rlt_newContact_top = (RelativeLayout) findViewById(R.id.newContact_top);
    }

    private void setupSearchView() {

        fl_search = (FrameLayout) findViewById(R.id.fl_search);
        fl_show_search = (FrameLayout) findViewById(R.id.fl_show_search);
        btn_cancel = (Button) findViewById(R.id.btn_hide_search);
        et_search = (EditText) findViewById(R.id.et_search);
    }

    private void setupListView() {
        verifyApplyInfos = new ArrayList<>();

        mNewVerifyPtrv = (MyPullToRefreshView) findViewById(R.id.m_new_verify_ptrv);
        lv_newContact = (SwipeMenuRecyclerView) findViewById(R.id.lv_newContact);
        lv_newContact.setLayoutManager(new LinearLayoutManager(this));
        lv_newContact.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.divider_bg)));

        // Shortens the remove, move and change animations to 50 ms each, so row removal after a
        // delete settles quickly.
        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setRemoveDuration(50);//设置动画
        animator.setMoveDuration(50);//设置动画
        animator.setChangeDuration(50);//设置动画
        lv_newContact.setItemAnimator(animator);

        // The adapter shares verifyApplyInfos and reports each row's accept, delete and item taps
        // back to this activity through VerifyApplyLvListener.
        verifyApplyAdapter = new VerifyApplyAdapter(this);
        verifyApplyAdapter.setVerifyApplyInfos(verifyApplyInfos);
        verifyApplyAdapter.setVerifyApplyLvListener(this);
        lv_newContact.setAdapter(verifyApplyAdapter);
    }

    private void setUpClick(){
        fl_search.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);

        // Only pull-down refresh is used; it refetches through getVerifyApplysPresenter, and
        // getVerifyApplysOnSuccess ends the refresh animation.
        mNewVerifyPtrv.setLoadMoreEnable(false);
        mNewVerifyPtrv.setOnHeaderRefreshListener(new MyPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(MyPullToRefreshView view) {
                getVerifyApplysPresenter.getVerifyApplys();
            }
        });
    }

    private void setupPresenter(){
        verifyApplyPresenter = new VerifyApplyPresenter(this);
        getUserInfoPresenter = new GetUserInfoPresenter(this);

        getVerifyApplysPresenter = new GetVerifyApplysPresenter(this);
        getVerifyApplysPresenter.getVerifyApplys();
    }

    @Override
    public void onClick(View v) {
        // A tap on the search bar opens AddNewContactActivity with the extra ApplyType set to 6,
        // and btn_hide_search restores the top bar and the search bar.
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.fl_search:
                Intent intent = new Intent(VerifyApplyActivity.this, AddNewContactActivity.class);
                intent.putExtra("ApplyType",6);
                startActivity(intent);
                break;
            case R.id.btn_hide_search:
                hideSearchEdit();
                break;
        }
    }

    /**
     * Hides the top bar and the search bar, shows the search field, and focuses it before forcing
     * the soft keyboard open.
     */
    private void showSearchEdit() {
        rlt_newContact_top.setVisibility(View.GONE);
        fl_search.setVisibility(View.GONE);
        fl_show_search.setVisibility(View.VISIBLE);
        et_search.setFocusable(true);
        et_search.setFocusableInTouchMode(true);
        et_search.requestFocus();
        et_search.findFocus();
        showKeyBord();
    }

    private void hideSearchEdit() {
        rlt_newContact_top.setVisibility(View.VISIBLE);
        fl_search.setVisibility(View.VISIBLE);
        fl_show_search.setVisibility(View.GONE);
        hidkeyBord();
    }

    private void showKeyBord() {
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0,
                InputMethodManager.SHOW_FORCED);
    }

    private void hidkeyBord() {
        // 隐藏软键盘
        View v = this.getWindow().peekDecorView();
        // peekDecorView gives null when the window has no decor yet; then there is no window token
        // to hide the keyboard from.
        if (null != v) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Compares the event position with the view's left, top and size, with the edges included. For
     * example, left 10 and width 100 accept x from 10 to 110. The result is meaningful only when
     * both are in the same coordinate space.
     */
    public boolean inRangeOfView(View view, MotionEvent ev) {
        int x = view.getLeft();
        int y = view.getTop();
        int w = view.getWidth();
        int h = view.getHeight();

        double leftx = ev.getX();
        double lefty = ev.getY();
        if (ev.getX() < x || ev.getX() > (x + view.getWidth()) || ev.getY() < y || ev.getY() > (y + view.getHeight())) {
            return false;
        }
        return true;
    }

    /**
     * Copies every entry of the global list into the adapter's list in place and redraws; this
     * method does no filtering.
     */
    public void getNotDeletedInfos(){
        verifyApplyInfos.clear();
        ArrayList<VerifyApplyInfo> tempInfos = GlobalData.getInstace().verifyApplyInfos;
        verifyApplyInfos.addAll(tempInfos);

        verifyApplyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAcceptVerifyApplyListener(View v, VerifyApplyInfo info, int position) {
        // Saves the position and button for the asynchronous success callback; a second accept
        // before the first returns overwrites both.
        accept_position = position;

        String token = GlobalData.getInstace().user.getToken();
        String acturatorId = GlobalData.getInstace().user.getId();
        String applyId = info.getId();
        // An isAccept value of 1 requests acceptance.
        int isAccept = 1;
        btn_accept = (Button) v;
        verifyApplyPresenter.acceptVerifyApply(token,acturatorId,applyId,isAccept);
    }

    @Override
    public void onDeleteVerifyApplyListener(final int position,final VerifyApplyInfo info) {
        AlertDialog dialog = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT)
                .setTitle(R.string.warm_tips)
                .setMessage(R.string.whether_remove)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletion is soft: the record is flagged isDelete 1 and updated in the
                        // local database. The in-memory list and the adapter change only if that
                        // update reports success. The range notify rebinds the rows after the
                        // removed one with their shifted positions.
                        isChanging = true;
                        info.setIsDelete(1);
                        boolean delete = dbService.updateInfo(info);
                        if (delete){
                            verifyApplyInfos.remove(info);
                            verifyApplyAdapter.notifyItemRemoved(position);
                            verifyApplyAdapter.notifyItemRangeChanged(position,verifyApplyInfos.size());
                        }
                        isChanging = false;
                    }
                })
                .setCancelable(true)
                .create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onClickItemVerifyFriendInfo(UserInfo info, String UserId) {
        // With no cached profile, this fetches the profile by UserId, and onGetUserInfoSuccess
        // opens FriendInfoActivity as the else branch does. The profile goes under friendInfo
        // inside a bundle passed as extra bd.
        if (info == null) {
            String token = GlobalData.getInstace().user.getToken();
            getUserInfoPresenter.getUserInfo(token, UserId);
        } else {
            Intent intentToFriendInfo = new Intent(this, FriendInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("friendInfo", info);
            intentToFriendInfo.putExtra("bd", bundle);
            startActivity(intentToFriendInfo);
        }
    }

    @Override
    public void onAcceptVerifyApplySuccess() {
        isChanging = true;

        // Turns the accepted row's button into a plain black label using the already_add_friend
        // text, and stops it taking further clicks.
        btn_accept.setBackgroundResource(android.R.color.transparent);
        btn_accept.setClickable(false);
        btn_accept.setText(R.string.already_add_friend);
        btn_accept.setTextColor(Color.rgb(0,0,0));

        // Finds the record by the position saved in onAcceptVerifyApplyListener, sets state 1 and
        // persists it; the database update result is not checked here.
        VerifyApplyInfo info = verifyApplyInfos.get(accept_position);
        info.setState(1);
        dbService.updateInfo(info);

        executeVerifyApplyChangeListener();
        isChanging = false;
    }

    @Override
    public void OnVerifyApplyChangeListener() {
        // Runs on GlobalHelper's change broadcast and redraws from the current list without
        // refetching.
        verifyApplyAdapter.notifyDataSetChanged();
    }

    public void registerVerifyApplyChangeListener() {
        GlobalHelper.getInstance().registerVerifyApplyChangeListener(this);
    }

    public void unregisterVerifyApplyChangeListener() {
        GlobalHelper.getInstance().unregisterVerifyApplyChangeListener(this);
    }

    public void executeVerifyApplyChangeListener() {
        // Broadcasts only while isChanging is false.
        if (!isChanging) {
            GlobalHelper.getInstance().executeVerifyApplyChangeListener();
        }
    }

    @Override
    public void onGetUserInfoSuccess(UserInfo info) {
        Intent intentToFriendInfo = new Intent(this, FriendInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("friendInfo", info);
        intentToFriendInfo.putExtra("bd", bundle);
        startActivity(intentToFriendInfo);
    }

    /**
     * MainView callbacks with no work on this screen; they stay empty.
     */
    @Override
    public void onGetCompanyInfoSuccess(CompanyInfo companyInfo) {

    }

    @Override
    public void onGetProjectInfoSuccess(ProjectInfo info) {

    }

    @Override
    public void onGetInvitationListSuccess(ArrayList<InvitationListInfo> invitationLists) {

    }

    @Override
    public void onSetInvitationStateSuccess(String state) {

    }

    @Override
    public void GetProjectInfoSuccess() {

    }

    @Override
    public void GetCompanyInfoError() {

    }

    @Override
    public void getVerifyApplysOnSuccess() {
        // Ends the header refresh animation when pull refresh is enabled, then refills the shared
        // list from GlobalData.
        if (mNewVerifyPtrv.isEnablePullRefresh()){
            mNewVerifyPtrv.onHeaderRefreshFinish();
        }
        getNotDeletedInfos();
        verifyApplyAdapter.notifyDataSetChanged();
    }
}
