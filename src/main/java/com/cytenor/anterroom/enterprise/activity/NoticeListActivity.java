/*
 * Company notice list screen. It looks up the company in GlobalData from the "CompanyId" extra,
 * places a CompanyNoticeListFragment for that company in the container, and forwards taps on the
 * more button to the fragment's add method.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.common.data.CompanyInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.enterprise.fragment.CompanyNoticeListFragment;

public class NoticeListActivity extends MyBaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_more)
    Button btnMore;
    @BindView(R.id.notice_fragment_container)
    FrameLayout noticeFragmentContainer;

    /**
     * Filled in setupIntent; setupView calls getId on it, so the extra must name a company
     * GlobalData can return.
     */
    private CompanyInfo companyInfo;
    private CompanyNoticeListFragment companyNoticeListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list);
        ButterKnife.bind(this);
        setupIntent();
        setupView();
    }

    private void setupIntent(){
        String companyId = getIntent().getStringExtra("CompanyId");
        companyInfo = GlobalData.getInstace().getCompany(companyId);
    }

    private void setupView(){
        companyNoticeListFragment = new CompanyNoticeListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CompanyId", companyInfo.getId());
        companyNoticeListFragment.setArguments(bundle);

        // Uses replace rather than add, so after recreation a restored fragment is swapped for
        // this new instance instead of stacked under it.
        getSupportFragmentManager().beginTransaction().replace(R.id.notice_fragment_container, companyNoticeListFragment).commit();
    }

    /**
     * tv_title is bound to this handler but has no case, so taps on it do nothing.
     */
    @OnClick({R.id.tv_title, R.id.btn_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_more:
                more(view);
                break;
        }
    }

    /**
     * Relies on setupView having created the fragment in onCreate; the tapped view is handed to
     * the fragment.
     */
    public void more(View view){
        companyNoticeListFragment.add(view);
    }
}
