/*
 * Selection screen that browses a company's department tree one level at a time and collects
 * chosen items into commonSelectInfos, which the confirm button returns as the selectData result.
 * Two parallel lists track navigation: fragments holds one CommonSelectFragment per level, and
 * headDepartmentInfos holds the matching department shown in the breadcrumb RecyclerView. Tapping
 * an earlier breadcrumb or pressing back re-shows the fragment at that index and trims both lists
 * after it. Chosen items also appear as chips in a horizontal strip, and tapping a chip removes it
 * from both the selection and the strip.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.common.data.CommonSelectInfo;
import com.cytenor.anterroom.common.data.company.DepartmentInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.enterprise.fragment.CommonSelectFragment;
import com.cytenor.anterroom.enterprise.utils.CommonAdapter;
import com.cytenor.anterroom.enterprise.utils.ViewHolder;
import com.cytenor.anterroom.rcommon.RUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能介绍：通用的选择的页面
 */
public class CommonSelectActivity extends MyBaseActivity {


    @BindView(R.id.share_where_search_llt)
    RelativeLayout shareWhereSearchLlt;
    @BindView(R.id.select_common_container)
    FrameLayout selectCommonContainer;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.common_select_horizontal_llt)
    LinearLayout commonSelectHorizontalLlt;
    @BindView(R.id.no_data_tips)
    TextView noDataTips;
    @BindView(R.id.common_select_title_text)
    TextView commonSelectTitleText;
    @BindView(R.id.header_name_rv)
    public RecyclerView headerNameRv;
    @BindView(R.id.linearLayoutMenu)
    LinearLayout linearLayoutMenu;
    @BindView(R.id.horizonScrolMenu)
    HorizontalScrollView horizonScrolMenu;
    private String companyId = "";
    /**
     * Picks the title text and is passed to the root fragment; it is 0 when the extra is missing.
     */
    private int type = 0;
    private Handler handler = new Handler();

    public FragmentManager fragmentManager;
    public CommonSelectFragment commonSelectFragment;

    /**
     * Public shared selection; the confirm button returns this list as the selectData extra.
     */
    public ArrayList<CommonSelectInfo> commonSelectInfos;

    public CommonAdapter commonAdapter;   //顶部标题的recycleview 适配器

    /**
     * Breadcrumb entries, root first. They are trimmed at the same position as fragments, so a
     * breadcrumb index also picks the fragment for that level.
     */
    public ArrayList<DepartmentInfo> headDepartmentInfos = new ArrayList<DepartmentInfo>(); // 记录进入的顺序便于返回
    public ArrayList<CommonSelectFragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_select);
        ButterKnife.bind(this);
        setupIntent();
        setupData();
    }

    private void setupIntent() {
        Intent intent = getIntent();
        companyId = intent.getStringExtra("CompanyId");
        type = intent.getIntExtra("type", 0);
        // A missing extra is replaced with an empty list, so the loops and size checks below work
        // on an empty selection.
        commonSelectInfos = (ArrayList<CommonSelectInfo>) intent.getSerializableExtra("selectData");
        if (commonSelectInfos == null) {
            commonSelectInfos = new ArrayList<>();
        }
    }

    private void setupData() {
        // Each type value from 0 to 3 picks one title; any other value keeps whatever title the
        // layout sets.
        if (type == 0)
            commonSelectTitleText.setText("选择发布范围");
        if (type == 1)
            commonSelectTitleText.setText("选择确认人");
        if (type == 2)
            commonSelectTitleText.setText("选择共享成员");
        if (type == 3)
            commonSelectTitleText.setText("选择筛选条件");
        // check default
        for (CommonSelectInfo item : commonSelectInfos) {
            // Preselected items become chips before updateBtnView runs, so the confirm count
            // matches the passed-in selection.
            showCheckImage(item);
        }
        updateBtnView();
        // default fragment
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        commonSelectFragment = new CommonSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("companyId", companyId);
        // The root level uses the company id as its parentId as well, so the first level is the
        // company itself.
        bundle.putString("parentId", companyId);
        bundle.putInt("type", type);
        bundle.putBoolean("isFirstIn", true);   //这个是作为第一个页面进入的标签
        commonSelectFragment.setArguments(bundle);
        transaction.add(R.id.select_common_container, commonSelectFragment).commit();
        // The root fragment goes in at index 0, lining up with the company entry added to
        // headDepartmentInfos below.
        fragments.add(commonSelectFragment);
        // 初始将第一个部门加入其中
        for (DepartmentInfo departmentInfo : GlobalData.getInstace().allDepartmentInfos) {
            // The company is found among all departments by id. If none matches, the breadcrumb
            // starts empty while fragments already holds one entry.
            if (departmentInfo.getId().equals(companyId)) {
                headDepartmentInfos.add(departmentInfo);
                break;
            }
        }
        final RecyclerView horizontalRv = headerNameRv;
        commonAdapter = new CommonAdapter<DepartmentInfo>(this, R.layout.horizontal_rv_item, headDepartmentInfos) {
            @Override
            public void convert(ViewHolder holder, DepartmentInfo departmentInfo) {

                // The last breadcrumb is the current level: its name goes through
                // RUtils.getSubString with 8, it is shown in black, and it does nothing when
                // tapped. Earlier entries get a " > " separator and blue text.
                final int position = getPosition(holder);

                if (position == headDepartmentInfos.size() - 1) {
                    holder.setText(R.id.department_name_text, RUtils.getSubString(departmentInfo.getName(), 8));
                    holder.setTextColorRes(R.id.department_name_text, R.color.font_black);
                } else {
                    holder.setText(R.id.department_name_text, departmentInfo.getName() + " > ");
                    holder.setTextColorRes(R.id.department_name_text, R.color.blue);
                }

                holder.getView(R.id.department_name_text).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For example, with 4 levels open, tapping index 2 reuses fragments[2]
                        // with new arguments for that department. Both lists are then trimmed to 3
                        // entries, so the tapped entry becomes the last.
                        if (position != headDepartmentInfos.size() - 1) {
                            DepartmentInfo departmentInfo = (DepartmentInfo) commonAdapter.getItem(position);
                            commonSelectFragment = fragments.get(position);
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.setCustomAnimations(R.anim.anim_fragment_left_enter, R.anim.anim_fragment_left_out);
                            Bundle bundle = new Bundle();
                            bundle.putString("companyId", departmentInfo.getCompanyId());
                            bundle.putString("parentId", departmentInfo.getId());
                            // Only the root level receives the type argument, matching the bundle
                            // built in setupData.
                            if (position == 0)
                                bundle.putInt("type", type);
                            commonSelectFragment.setArguments(bundle);
                            transaction.replace(R.id.select_common_container, commonSelectFragment).commit();

                            // 移除在该fragment后的fragment
                            removeFragments(position);
                            removeHeaders(position);
                            commonAdapter.notifyDataSetChanged();
                            scrollRecycleView();
                        }
                    }
                });


            }
        };

        horizontalRv.setAdapter(commonAdapter);
        horizontalRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        horizontalRv.scrollToPosition(headDepartmentInfos.size() - 1); //偏移到最底部
    }

    //移除后面顶部要用到的title
    public void removeHeaders(int position) {
        List<DepartmentInfo> removeInfos = new ArrayList<>();
        // The tail is copied into a separate list first, so removeAll does not read from a view of
        // the list it is changing.
        removeInfos.addAll(headDepartmentInfos.subList(position + 1, headDepartmentInfos.size()));
        headDepartmentInfos.removeAll(removeInfos);
    }

    //移除position后面的fragments
    public void removeFragments(int position) {
        List<CommonSelectFragment> removeFtagemnts = new ArrayList<>();
        // Same copy-then-remove step as removeHeaders, keeping fragments trimmed at the same index
        // as the breadcrumb.
        removeFtagemnts.addAll(fragments.subList(position + 1, fragments.size()));
        fragments.removeAll(removeFtagemnts);
    }

    //滚动到最后一项
    public void scrollRecycleView() {
        headerNameRv.scrollToPosition(headDepartmentInfos.size() - 1); //偏移到最底部
    }

    @Override
    public void onBackPressed() {
        // At the root level, or with an empty breadcrumb, back closes the screen without setting a
        // result. Deeper down it moves up one level, the same way as tapping the second-to-last
        // breadcrumb.
        if (headDepartmentInfos.size() <= 1) {
            finish();
        } else {
            // For example, with 3 levels open, position is 1: fragments[1] is shown again and both
            // lists are trimmed to 2 entries.
            int position = headDepartmentInfos.size() - 2;
            DepartmentInfo departmentInfo = headDepartmentInfos.get(position);
            commonSelectFragment = fragments.get(position);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.anim_fragment_left_enter, R.anim.anim_fragment_left_out);
            Bundle bundle = new Bundle();
            bundle.putString("companyId", departmentInfo.getCompanyId());
            bundle.putString("parentId", departmentInfo.getId());
            if (position == 0)
                bundle.putInt("type", type);
            commonSelectFragment.setArguments(bundle);
            transaction.replace(R.id.select_common_container, commonSelectFragment).commit();

            // 移除在该fragment后的fragment
            removeFragments(position);
            removeHeaders(position);
            commonAdapter.notifyDataSetChanged();
            scrollRecycleView();
        }
    }

    @OnClick({R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                Intent intent = new Intent();
                // Returns the whole current selection, which may be empty, since updateBtnView
                // leaves the button enabled at zero items.
                intent.putExtra("selectData", commonSelectInfos);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    //在顶部横向列表中显示已选项
    public void showCheckImage(CommonSelectInfo commonSelectInfo) {
        // Adding any chip hides the empty-selection tip; deleteImage shows it again once the list
        // becomes empty.
        if (noDataTips.getVisibility() == View.VISIBLE) {
            noDataTips.setVisibility(View.GONE);
        }
        // Type 1 items appear as a 108 by 108 pixel avatar chip and type 2 items as a name chip.
        // Any other type adds no chip but still triggers the scroll below.
        if (commonSelectInfo.getType() == 1) {
            LinearLayout.LayoutParams menuLinerLayoutParames = new LinearLayout.LayoutParams(108, 108, 1.0f);
            View headView = LayoutInflater.from(this).inflate(R.layout.common_select_header_item, null);
            ImageView headImage = (ImageView) headView.findViewById(R.id.iv_header);
            menuLinerLayoutParames.setMargins(6, 6, 6, 6);
            RUtils.setSmallHead(headImage, commonSelectInfo.getHeaderImage());
            // The item id becomes the view tag, which deleteImage later passes to findViewWithTag
            // to remove this chip.
            headView.setTag(commonSelectInfo.getId());
            linearLayoutMenu.addView(headView, menuLinerLayoutParames);
            headView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String Id = (String) v.getTag();
                    // The id is looked up again at tap time, so the entry removed is whichever one
                    // currently has that id in the selection.
                    CommonSelectInfo commonSelectInfo = isContain(Id, commonSelectInfos);
                    if (commonSelectInfo != null) {
                        commonSelectInfos.remove(commonSelectInfo);
                        deleteImage(commonSelectInfo.getId());
                    }
                }
            });
        } else if (commonSelectInfo.getType() == 2) {
            LinearLayout.LayoutParams menuLinerLayoutParames = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 108, 1.0f);
            View nameView = LayoutInflater.from(this).inflate(R.layout.common_select_name_item, null);
            TextView nameBtn = (TextView) nameView.findViewById(R.id.btn_name);
            menuLinerLayoutParames.setMargins(6, 6, 6, 6);
            nameBtn.setText(RUtils.getSubString(commonSelectInfo.getName(), 10));
            nameView.setTag(commonSelectInfo.getId());
            linearLayoutMenu.addView(nameView, menuLinerLayoutParames);
            nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String Id = (String) v.getTag();
                    CommonSelectInfo commonSelectInfo = isContain(Id, commonSelectInfos);
                    if (commonSelectInfo != null) {
                        commonSelectInfos.remove(commonSelectInfo);
                        deleteImage(commonSelectInfo.getId());
                    }
                }
            });
        }


        // The scroll is posted 100 ms later so that it runs after the new chip has been added,
        // letting the strip move to its right end.
        handler.postDelayed(new Runnable() {
            public void run() {
                horizonScrolMenu.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        }, 100L);
    }


    public void deleteImage(String Id) {
        // findViewWithTag returns the first chip whose tag equals the id, and only that one is
        // removed.
        View view = linearLayoutMenu.findViewWithTag(Id);
        linearLayoutMenu.removeView(view);
        if (commonSelectInfos.size() == 0 && noDataTips.getVisibility() == View.GONE) {
            noDataTips.setVisibility(View.VISIBLE);
        }
        // commonSelectFragment points to the level currently shown; it is set in setupData and on
        // each breadcrumb or back move.
        commonSelectFragment.updateConfirmBtn();
    }


    public void updateBtnView() {
        // Both branches leave the button enabled and blue; only the label differs. For example, 3
        // selected items give the confirm string followed by "(3)".
        if (commonSelectInfos.size() > 0) {
            btnConfirm.setEnabled(true);
            btnConfirm.setClickable(true);
            btnConfirm.setText(getString(R.string.confirm) + "(" + commonSelectInfos.size() + ")");
            btnConfirm.setBackgroundResource(R.drawable.btn_blue_background);
            btnConfirm.setTextColor(getResources().getColor(R.color.white));
        }
        if (commonSelectInfos.size() == 0) {
            btnConfirm.setEnabled(true);
            btnConfirm.setClickable(true);
            btnConfirm.setText(getString(R.string.confirm));
            btnConfirm.setBackgroundResource(R.drawable.btn_blue_background);
            btnConfirm.setTextColor(getResources().getColor(R.color.white));
            btnConfirm.setTextColor(ContextCompat.getColor(this, R.color.white));
        }
    }

    public CommonSelectInfo isContain(String Id, ArrayList<CommonSelectInfo> friendInfos) {
        // Linear search that returns the first item whose id equals Id, or null when none does.
        // equals is called on each item's getId(), so every id in the list must be non-null.
        for (CommonSelectInfo temp : friendInfos) {
            if (temp.getId().equals(Id)) {
                return temp;
            }
        }
        return null;
    }

}
