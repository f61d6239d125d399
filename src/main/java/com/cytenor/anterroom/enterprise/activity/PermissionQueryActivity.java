/*
 * Lets the user pick employees for a company, with an inline name search. setupView wires the
 * search area, the hide button and a text watcher. setupData builds a PermissionQueryFragment with
 * the company id and puts it in employee_container. Search text flows from the edit box to the
 * fragment's searchFriend, and hiding the search calls resetFriendInfo. onSave returns the
 * fragment's selected members as this activity's result. A child result with request code 12 and
 * RESULT_OK also closes this screen with RESULT_OK.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.common.data.SubProjectInfo;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.enterprise.fragment.PermissionQueryFragment;

public class PermissionQueryActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_srarch)
    TextView tvSrarch;
    @BindView(R.id.employee_container)
    FrameLayout employeeContainer;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.add_member_btn_save)
    Button addMemberBtnSave;

    /**
     * Starts as "" but setupData overwrites it with getStringExtra, which gives null when the
     * caller set no "companyId" extra.
     */
    private String companyId = "";
    private SubProjectInfo projectGroup;
    /**
     * Created in setupData and dereferenced by the watcher and the click handlers. These only run
     * after onCreate has finished both setup calls, so the field is set by then.
     */
    private PermissionQueryFragment selectEmployeeFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_pgmfrom_employ);
        ButterKnife.bind(this);
        setupView();
        setupData();
    }

    // 搜索结果
    private FrameLayout mSearchShowFl;
    // 隐藏搜索框文本
    private TextView mHideSearchText;
    // 搜索编辑框
    private EditText mSeachEditText;
    // 搜索点击区域
    private FrameLayout mSearchFl;
    // 顶部区域
    private RelativeLayout mAddMemberTopRlt;


    private void setupView() {
        // The save button starts hidden. Its bound handler still calls onSave if the button is
        // ever made visible.
        addMemberBtnSave.setVisibility(View.GONE);
        mAddMemberTopRlt = (RelativeLayout) findViewById(R.id.add_member_top);
        mSearchFl = (FrameLayout) findViewById(R.id.add_member_fl_search);
        mSearchShowFl = (FrameLayout) findViewById(R.id.add_member_fl_show_search);
        mSeachEditText = (EditText) findViewById(R.id.add_member_et_search);
        mHideSearchText = (TextView) findViewById(R.id.add_member_btn_hide_search);
        tvSrarch.setText("按名字搜索");

        mSearchFl.setOnClickListener(this);
        mHideSearchText.setOnClickListener(this);

        mSeachEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit and passes the trimmed text, so "  Li " searches for "Li".
                // Clearing the box in hideSearchEditText also lands here, with an empty string.
                selectEmployeeFragment.searchFriend(s.toString().trim());
            }
        });
    }

    private void setupData() {
        tvTitle.setText("选择要分配的人");
        //获取传递数据
        companyId = getIntent().getStringExtra("companyId");
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        selectEmployeeFragment = new PermissionQueryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("companyId", companyId);
        selectEmployeeFragment.setArguments(bundle);
        transaction.replace(R.id.employee_container, selectEmployeeFragment).commit();
    }

    @OnClick({R.id.add_member_btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_member_btn_save:
                onSave();
                break;
        }
    }

    public void onSave() {
        Intent intent = new Intent();
        // The extra is the fragment's selectDepartmentMemberInfos field as it stands at the moment
        // of saving. finish then closes the screen with RESULT_OK.
        intent.putExtra("selectedMembers", selectEmployeeFragment.selectDepartmentMemberInfos);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with request code 12 closes this activity, and it passes no data back.
        // Every other result falls through to super.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 12:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_member_fl_search:
                showSearchEditText();
                break;
            case R.id.add_member_btn_hide_search:
                hideSearchEditText();
                break;
        }
    }

    /**
     * 隐藏搜索编辑框
     */
    private void hideSearchEditText() {
        // Clearing the text first makes the watcher run one search with an empty string. The views
        // are then swapped back, and resetFriendInfo runs last.
        mSeachEditText.setText("");
        mSearchFl.setVisibility(View.VISIBLE);
        mAddMemberTopRlt.setVisibility(View.VISIBLE);
        mSearchShowFl.setVisibility(View.GONE);

        hideMsgIputKeyboard();

        selectEmployeeFragment.resetFriendInfo();
    }

    /**
     * 显示搜索编辑框
     */
    private void showSearchEditText() {
        mSearchFl.setVisibility(View.GONE);
        mAddMemberTopRlt.setVisibility(View.GONE);
        mSearchShowFl.setVisibility(View.VISIBLE);

        // The box must be focusable and focused before the keyboard is shown, so that typed input
        // goes into it.
        mSeachEditText.setFocusable(true);
        mSeachEditText.setFocusableInTouchMode(true);
        mSeachEditText.requestFocus();
        showKeyBoard();
        // Passes the four-letter string "null" to searchFriend, not a null reference.
        selectEmployeeFragment.searchFriend("null");
    }

    private void showKeyBoard() {
        InputMethodManager manager = ((InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE));
        // toggleSoftInput flips the keyboard state, so a keyboard that is already showing would be
        // hidden instead.
        manager.toggleSoftInput(0, 2);
    }
}
