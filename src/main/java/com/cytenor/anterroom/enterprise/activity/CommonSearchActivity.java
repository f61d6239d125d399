/*
 * Search screen that hosts one of two result fragments, chosen by the integer CommonSelectType
 * extra: 1 shows a project list fragment, and 2 shows a contact search fragment and pops up the
 * keyboard after a delay. Intent extras are read first, then the fragment is installed, then the
 * key listener is attached. On Enter the listener reads the text field and passes the keyword to
 * whichever fragment was created. The cancel text clears the field, hides the keyboard and closes
 * the screen.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbToastUtil;
import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.enterprise.fragment.MaterialTrackProjectListFragment;
import com.cytenor.anterroom.enterprise.fragment.SearchMaterialContactFragment;
import com.cytenor.anterroom.rcommon.RUtils;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 通用搜索页面
 * 根据类型搜索项目或人员
 */

public class CommonSearchActivity extends MyBaseActivity {


    @BindView(R.id.m_search_et)
    EditText mSearchEt;
    @BindView(R.id.m_cancel_text)
    TextView mCancelText;
    @BindView(R.id.m_no_user_tip_text)
    TextView mNoUserTipText;
    @BindView(R.id.m_search_container_fl)
    FrameLayout mSearchContainerFl;


    /**
     * 1 means project search and 2 means contact search. Any other value, including the default 0
     * when the extra is missing, installs no fragment, so Enter has nothing to search.
     */
    private int searchType;

    private String companyId = "";
    private String pageTag = "";
    private String projectId = "";
    private String userId = "";
    /**
     * Read with a default of 1 and passed unchanged to the contact fragment.
     */
    private int mangeWorkType;
    private MaterialTrackProjectListFragment materialTrackProjectListFragment;
    private SearchMaterialContactFragment searchMaterialContactFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_search);
        ButterKnife.bind(this);
        setup();
    }

    private void setup() {
        setupIntent();
        setupView();
        setupClick();

    }

    private void setupIntent() {
        Intent intent = getIntent();
        searchType = intent.getIntExtra("CommonSelectType",0);
        companyId = intent.getStringExtra("CompanyId");
        projectId = intent.getStringExtra("ProjectId");
        pageTag = intent.getStringExtra("TAG");
        userId = intent.getStringExtra("UserId");
        mangeWorkType = intent.getIntExtra("MangeWorkType",1);
    }

    /**
     * 根据不同页面传递过来的数据去展示
     */
    private void setupView() {

        // One transaction is begun here for whichever case applies; only cases 1 and 2 commit it.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        switch (searchType) {
            case 1://搜索项目
                mSearchEt.setHint(R.string.please_input_keyword);
                Bundle bundle = new Bundle();
                // isSearch marks the project list as showing search results; only CompanyId is
                // passed along with it.
                bundle.putBoolean("isSearch", true);
                bundle.putString("CompanyId",companyId);
                materialTrackProjectListFragment = MaterialTrackProjectListFragment.newInstance(bundle);
                fragmentTransaction.replace(R.id.m_search_container_fl, materialTrackProjectListFragment).commit();
                break;
            case 2://搜索人员
                mSearchEt.setHint(R.string.please_input_keyword);
                Bundle bundle1 = new Bundle();
                bundle1.putString("CompanyId",companyId);
                bundle1.putString("ProjectId",projectId);
                bundle1.putString("TAG",pageTag);
                bundle1.putString("UserId",userId);
                bundle1.putInt("MangeWorkType",mangeWorkType);
                searchMaterialContactFragment = SearchMaterialContactFragment.newInstance(bundle1);
                fragmentTransaction.replace(R.id.m_search_container_fl, searchMaterialContactFragment).commit();
                // A single-thread scheduler runs the keyboard request once, 500 ms after the
                // fragment is placed. The runnable executes on the scheduler's thread, not the
                // main thread.
                ScheduledExecutorService executorService = new ScheduledThreadPoolExecutor(1);
                executorService.schedule(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager inputManager =(InputMethodManager)mSearchEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(mSearchEt, 0);
                    }
                }, 500, TimeUnit.MILLISECONDS);
                break;
            default:
                break;
        }

    }

    private void setupClick() {
        mSearchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                int action = event.getAction();
                Log.e(TAG, "onKey: event" + action);
                // The keyword is trimmed and every single quote is removed, e.g. " O'Neil "
                // becomes "ONeil". Input made only of spaces and quotes ends up as "" before the
                // RUtils.isEmpty check.
                String  content =mSearchEt.getText().toString().trim().replace("'", "");

                switch (keyCode){
                    case KeyEvent.KEYCODE_ENTER:
                        // Only the key-down half of Enter triggers a search, so one press does not
                        // search again on the matching key-up.
                        if (event.getAction() == KeyEvent.ACTION_DOWN){

                            if(RUtils.isEmpty(content)){
                                AbToastUtil.showToast(CommonSearchActivity.this, R.string.please_input_check_content);
                            }else {

                                // The null checks cover a type whose fragment was never created:
                                // type 1 creates only the project fragment, and type 2 creates
                                // only the contact fragment.
                                switch (searchType){
                                    case 1:  //执行项目的搜索
                                        if(materialTrackProjectListFragment!=null){
                                            materialTrackProjectListFragment.searchProject(content);
                                        }
                                        break;
                                    case 2: //执行人员的搜索
                                        if(searchMaterialContactFragment!=null){
                                            searchMaterialContactFragment.searchContact(content);
                                        }

                                        break;
                                }


                            }

                            // The keyboard is hidden after every Enter press, including when the
                            // empty-input toast is shown.
                            hideMsgIputKeyboard();
                        }

                        break;
                }
                // Returning false lets the EditText go on to process the key itself.
                return false;
            }
        });
    }


    @OnClick({R.id.m_cancel_text, R.id.m_no_user_tip_text})
    public void onViewClicked(View view) {
        // Only the cancel view has a branch; clicks on the no-user tip reach this method but take
        // no action.
        switch (view.getId()) {
            case R.id.m_cancel_text:
                mSearchEt.setText("");
                hideMsgIputKeyboard();
                finish();
                break;
        }
    }
}
