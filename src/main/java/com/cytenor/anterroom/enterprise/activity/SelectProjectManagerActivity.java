/*
 * Screen for assigning a person to a project, built around SelectProjectManagerFragment, which
 * gets the company id, project id and "Classify" value as arguments. Classify values 2 and 4
 * change the title and search hint; other values keep the layout's text. Tapping the search bar
 * hides the header, shows an edit box and the keyboard, and calls searchFriend. Each text change
 * then sends the trimmed text to searchFriend. The hide button restores the header and calls
 * resetFriendInfo.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.enterprise.fragment.SelectProjectManagerFragment;

public class SelectProjectManagerActivity extends MyBaseActivity implements View.OnClickListener {

    private RelativeLayout mAddMemberTopRlt;
    private FrameLayout mSearchFl;
    private FrameLayout mSearchShowFl;
    private EditText mSeachEditText;
    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;
    private SelectProjectManagerFragment selectProjectManagerFragment;
    private TextView mHideSearchText;
    private TextView tv_detail_title;
    private TextView tv_search;
    private String companyId = "";
    /**
     * Defaults to 0 when the intent has no "Classify" extra, which leaves the title and hint
     * unchanged.
     */
    public int classify = 0;
    public String projectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_project_manager);

        setupIntent();
        setupView( );
        setupData( );

    }

    private void setupIntent(){
        Intent intent = getIntent();
        companyId = intent.getStringExtra("CompanyId");
        projectId = intent.getStringExtra("ProjectId");
        classify = intent.getIntExtra("Classify",0);
    }

    private void setupView( ){
        mAddMemberTopRlt = (RelativeLayout)findViewById(R.id.plan_project_top);
        mSearchFl = (FrameLayout)findViewById(R.id.add_member_fl_search);
        mSearchShowFl = (FrameLayout)findViewById(R.id.add_member_fl_show_search);
        mSeachEditText = (EditText)findViewById(R.id.add_member_et_search);
        mHideSearchText = (TextView)findViewById(R.id.add_member_btn_hide_search);
        tv_search=(TextView)findViewById(R.id.tv_search);
        tv_detail_title=(TextView)findViewById(R.id.tv_detail_title);
        // Only 2 and 4 are handled; any other value keeps the default texts.
        if (classify==2){
            tv_detail_title.setText("指派项目经理");
            tv_search.setText("搜索项目经理");
        }else if (classify==4){
            tv_detail_title.setText("指派监理");
            tv_search.setText("搜索监理");
        }
        mSearchFl.setOnClickListener(this);
        mHideSearchText.setOnClickListener(this);

        // The watcher uses selectProjectManagerFragment, which setupData creates right after this;
        // text changes only happen later, once the user types.
        mSeachEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String searchString = s.toString().trim();
                // Example: typing "  Li " sends "Li"; clearing the box sends "".
                selectProjectManagerFragment.searchFriend(searchString);
            }
        });
    }
    private void setupData( ){
        selectProjectManagerFragment = new SelectProjectManagerFragment();
        Bundle arg = new Bundle();
        arg.putString("CompanyId", companyId);
        arg.putString("ProjectId", projectId);
        arg.putInt("Classify",classify);

        selectProjectManagerFragment.setArguments(arg);

        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.select_manager_container, selectProjectManagerFragment).commit();
    }

    private void showSearchEditText(){
        mSearchFl.setVisibility(View.GONE);
        mAddMemberTopRlt.setVisibility(View.GONE);
        mSearchShowFl.setVisibility(View.VISIBLE);
        // Focusability is set before requestFocus so the edit box can take focus and the keyboard
        // goes to it.
        mSeachEditText.setFocusable(true);
        mSeachEditText.setFocusableInTouchMode(true);
        mSeachEditText.requestFocus();
        showKeyBoard();
        // Sends the literal four-letter text "null", not a null reference.
        selectProjectManagerFragment.searchFriend("null");
    }
    private void hideSearchEditText(){
        // Clearing the text also runs afterTextChanged, so searchFriend("") is called before
        // resetFriendInfo below.
        mSeachEditText.setText("");
        mSearchFl.setVisibility(View.VISIBLE);
        mAddMemberTopRlt.setVisibility(View.VISIBLE);
        mSearchShowFl.setVisibility(View.GONE);
        hideMsgIputKeyboard();
        selectProjectManagerFragment.resetFriendInfo();
    }
    private void showKeyBoard(){
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard if it is hidden and hides it if it is already shown.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
    @Override
    public void onClick(View v) {
        // Only the search bar and the hide button are registered; any other id falls through with
        // no action.
        switch (v.getId()){
            case R.id.add_member_fl_search:
                showSearchEditText();
                break;
            case R.id.add_member_btn_hide_search:
                hideSearchEditText();
                break;
        }
    }
}
