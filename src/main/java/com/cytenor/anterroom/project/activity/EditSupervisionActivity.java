/*
 * Drives one screen for viewing, creating and editing a project supervision record: its text,
 * photos and videos, location, construction node, read authority and two visibility switches. The
 * mode comes from showType: 5 shows a read-only view, 1 starts a new record and 2 edits an
 * existing one. Each switch between modes re-runs setupUIInterface to show or hide views. setupUI
 * loads the record and its project from the intent and from GlobalData, and the base class's
 * presenters then load details into updateData. save builds a JSON "row" plus a "suite" and wraps
 * both in a SynchronousData record. When offline, that record goes to the local database; when
 * online, new files are uploaded first and onProjectUploadFileSuccess then sends create or modify;
 * otherwise create or modify is sent at once. The create, delete and cache callbacks hand the
 * record back through setResult and then finish.
 */
package com.cytenor.anterroom.project.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.Layout;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.GalleryFinal;

import com.ab.util.AbAppUtil;
import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.PoiItem;
import com.google.gson.Gson;
import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.data.MemberInfo;
import com.cytenor.anterroom.common.data.ProjectInfo;
import com.cytenor.anterroom.common.data.SubProjectInfo;
import com.cytenor.anterroom.common.data.company.PaymentPlanInfo;
import com.cytenor.anterroom.common.data.company.PlanNodeInfo;
import com.cytenor.anterroom.common.data.project.BaseProjectModuleInfo;
import com.cytenor.anterroom.common.data.project.ProjectFileInfo;
import com.cytenor.anterroom.common.data.project.ProjectPhaseInfo;
import com.cytenor.anterroom.common.data.project.ProjectSupervisionInfo;
import com.cytenor.anterroom.common.global.Constant;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.util.EmojiUtil;
import com.cytenor.anterroom.common.util.FileSizeUtil;
import com.cytenor.anterroom.common.util.SharedPreferencesHelper;
import com.cytenor.anterroom.common.util.Utils;
import com.cytenor.anterroom.contacts.View.GetCompanyDefaultButtonStateView;
import com.cytenor.anterroom.contacts.presenter.GetCompanyDefaultButtonStatePresenter;
import com.cytenor.anterroom.firstpage.data.AppLogoImage;
import com.cytenor.anterroom.main.fragment.ProjectHomePageFragment;
import com.cytenor.anterroom.main.view.MainView;
import com.cytenor.anterroom.main.widget.ActionSheetDialog;
import com.cytenor.anterroom.mine.widget.MyEditText;
import com.cytenor.anterroom.project.adapter.ImageServicePathGridAdapter;
import com.cytenor.anterroom.project.data.LocalAuthority;
import com.cytenor.anterroom.project.presenter.GetBriefProjectsPresenter;
import com.cytenor.anterroom.project.presenter.ProjectLogPresenter;
import com.cytenor.anterroom.project.presenter.ProjectModuleDataPresenter;
import com.cytenor.anterroom.project.view.GetBriefProjectsView;
import com.cytenor.anterroom.project.view.ProjectLogView;
import com.cytenor.anterroom.rcommon.RUtils;
import com.cytenor.anterroom.rcommon.db.data.project_cache.SynchronousData;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides its own screen logic, the activity is the callback target for the module data, project
 * log, brief project and company default button presenters it creates. It is also the touch
 * listener for the content EditText.
 */
public class EditSupervisionActivity extends EditModuleActivity implements MainView, View.OnTouchListener,ProjectLogView, GetBriefProjectsView, GetCompanyDefaultButtonStateView {
    private RelativeLayout rlt_supervision_content;

    private TextView tv_supervision_content;

    private TextView tv_supervision_delete_action;

    private MyEditText et_Content;

    /**
     * Counts onResume calls in this instance; onResume increments it before each check.
     */
    private int resumeCount = 0;

    /**
     * The record being shown or edited. It is null for a new record until save builds one, and
     * setModuleInfo keeps it equal to the base class's baseProjectModuleInfo.
     */
    private ProjectSupervisionInfo supervisionInfo;

    private  TextView tv_edit_title;

    private  String unread_remind_message;
    /**
     * Phase handed in through the "phaseinfo" extra. In create mode it is shown and becomes
     * selectprojectPhase.
     */
    private ProjectPhaseInfo transprojectPhase;

    private RelativeLayout rltEditMemoShowOwnerGroup;//是否显示项目组
    private Switch switchProjectShowOwnerGroup;
    private RelativeLayout rltEditMemoShowGzh;//是否显示
    private Switch switchShowGzh;
    /**
     * Arrow beside the read-only construction node row. updateData shows it only when the record
     * allows modification.
     */
    private TextView tv_show_project_construction_node_arrow;

    /**
     * Used only to log share actions before sharing a record.
     */
    private ProjectLogPresenter projectLogPresenter;
    /**
     * Filled by GetDesc with a JSON message ("Code" 2 wrapping "Data").
     */
    private String Desc;

    /**
     * Company of the selected project. It is refreshed from selectedProjectInfo in setupUI,
     * updateShowProjectGroupMenu and save; when it is empty, both visibility switches stay hidden
     * and save omits their fields.
     */
    private String companyId = "";
    /**
     * Company default from getCompanyDefaultButtonStateSuccess. When true, the Gzh row stays
     * visible even while the owner group switch is off.
     */
    private boolean isDefaultShowGZHMenu;

    private GetCompanyDefaultButtonStatePresenter getCompanyDefaultButtonStatePresenter;

    private GetBriefProjectsPresenter getBriefProjectsPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_edit_supervision);
    }

    /**
     * Mirror of switchProjectShowOwnerGroup. save sends it as IsShowOtherProjectGroup.
     */
    private boolean isShowOwnerGroup = false;
    /**
     * Mirror of switchShowGzh. save sends an empty CustomLabels when it is true and the project's
     * NotDisPlayLabels when it is false.
     */
    private boolean isShowGzh = false;
    /**
     * Set in read mode from the current user's membership in the project's client group.
     */
    private boolean inClientProjectGroup;

    /**
     * Lets the multi-line content field scroll inside a scrolling parent. It returns false so the
     * EditText still gets the event for cursor and selection handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(v.getId() == R.id.edit_supervision_content) {
            if(canVerticalScroll(et_Content)) {
                // While the field's text can scroll, the parent is told not to steal the gesture,
                // so a vertical drag moves the text instead of the page.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Hands interception back to the parent once the finger lifts, so later
                    // gestures outside the text scroll the page again.
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }

    /**
     * EditText竖直方向能否够滚动
     * @param editText  须要判断的EditText
     * @return  true：能够滚动   false：不能够滚动
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() -editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // A difference of zero means the text exactly fills the visible area, so there is nothing
        // to scroll.
        if(scrollDifference == 0) {
            return false;
        }

        // Example with content height 500 and visible height 300: the difference is 200 and
        // scrollY 0 gives 0 < 199, so true. With content 200 and visible 300, the difference is
        // -100 and scrollY 0 gives false on both tests. With a difference of 1 and scrollY 0, the
        // result is also false.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    /**
     * Runs the base setup first, because setupOpenSelectImage needs showType and functionConfig
     * support from the base class. In create mode it may open the camera or gallery at once.
     */
    @Override
    public void setup() {
        super.setup();
        setupOpenSelectImage();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The module presenter is built with source type 2, the same value that save writes into
     * SynchronousData and that the share log rows use for supervision records.
     */
    @Override
    protected void setupPresenter() {
        super.setupPresenter();
        presenter = new ProjectModuleDataPresenter(this,2);
        projectLogPresenter =  new ProjectLogPresenter(this);
        getCompanyDefaultButtonStatePresenter = new GetCompanyDefaultButtonStatePresenter(this);
    }

    /**
     * Reads the mode and record from the intent, binds this screen's views, resolves the project
     * and group, then lays out the screen through setupUIInterface. It finishes by asking for the
     * company's default Gzh menu state.
     */
    @Override
    public void setupUI() {
        super.setupUI();
        Intent intent = getIntent();
        // Mode 1 (new record) is the default when the caller passes no "projectshowtype".
        showType = intent.getIntExtra("projectshowtype", 1);
        supervisionInfo = (ProjectSupervisionInfo) intent.getSerializableExtra("supervisioninfo");
        transprojectPhase = (ProjectPhaseInfo)intent.getSerializableExtra("phaseinfo");

        rltEditMemoShowOwnerGroup = (RelativeLayout)findViewById(R.id.rlt_edit_memo_show_owner_group);
        switchProjectShowOwnerGroup = (Switch)findViewById(R.id.switch_project_show_owner_group);
        rltEditMemoShowGzh = (RelativeLayout)findViewById(R.id.rlt_edit_memo_show_gzh);
        switchShowGzh = (Switch)findViewById(R.id.switch_show_gzh);
        rlt_edit_module_project_construction_node = (RelativeLayout)findViewById(R.id.rlt_edit_module_project_construction_node);
        tv_selected_project_construction_node = (TextView)findViewById(R.id.tv_selected_project_construction_node);

        rlt_show_module_project_construction_node = (RelativeLayout)findViewById(R.id.rlt_show_project_construction_node);
        tv_show_selected_project_construction_node = (TextView)findViewById(R.id.tv_show_selected_project_construction_node);

        tv_show_project_construction_node_arrow = (TextView)findViewById(R.id.tv_show_project_construction_node_arrow);

        mSupervisionHeadRlt = (RelativeLayout) this.findViewById(R.id.read_supervision_head_rlt);
        mSupervisionInfoHeadIcon = (ImageView) this.findViewById(R.id.supervision_info_head_icon);
        mSupervisionCallImage = (ImageView) this.findViewById(R.id.supervision_info_call_image);
        rlt_supervision_content = (RelativeLayout) this.findViewById(R.id.rlt_supervision_content);
        tv_supervision_content = (TextView)findViewById(R.id.tv_supervision_content);
        et_Content = (MyEditText) findViewById(R.id.edit_supervision_content);
        et_Content.setFilterEmoji(false);
        // 当多行template,textview被嵌套在形如scrollview的容器中时，就要将EditText设定OnTouchListener来接受监听，
        // 并且在onTouch事件中做出如下的处理：
        et_Content.setOnTouchListener(this);
        tv_edit_title=(TextView)findViewById(R.id.tv_edit_title);
        tv_supervision_delete_action= (TextView)findViewById(R.id.tv_supervision_delete_action);

        // With a record, the project comes from the GlobalData cache. If it is not cached, a brief
        // project query filtered by that project id is started, and getBriefProjectsOnSuccess
        // checks the cache again.
        if(supervisionInfo!=null) {
            selectedProjectInfo = GlobalData.getInstace().getProject(supervisionInfo.getProjectId());
            createUserId = supervisionInfo.getCreatePersonId();
            if (selectedProjectInfo == null) {
                getBriefProjectsPresenter = new GetBriefProjectsPresenter(this);
                getBriefProjectsPresenter.getBrieflyProjects("p.Id='" +supervisionInfo.getProjectId() +"'");
            }
            // The override below resolves the group from supervisionInfo's ProjectGroupId, so it
            // must run after supervisionInfo is set.
            getSelectProjectGroup();
            Authority = supervisionInfo.getReadAuthority();
            baseProjectModuleInfo = supervisionInfo;
            // The list is cleared before copying, so the record's files are not added twice if
            // setupUI and setupUIInterface both fill it.
            selectFileInfos.clear();
            selectFileInfos.addAll(supervisionInfo.fileInfos);
            constructionNodeTitle = supervisionInfo.getConstructionNodeTitle();
            constructionNodeId = supervisionInfo.getConstructionNodeId();
            tv_selected_project_construction_node.setText(constructionNodeTitle);
        }
        // Without a resolved project, the last project id kept in shared preferences under
        // "ProjectId" is used, or "" when none was stored.
        if(selectedProjectInfo != null)
            updateSelectedProject(selectedProjectInfo.getId());
        else
        {
            String id = (String)SharedPreferencesHelper.getInstance().getData("ProjectId", "");
            updateSelectedProject(id);
        }
        et_Content.setTextWatcher();
        updatePermissionView();
        setupUIInterface();
        // Only a new record starts a location fix; records being read or edited keep their stored
        // position.
        if(showType == 1)
            setupLocation();

        // With a company id, the menu update waits for getCompanyDefaultButtonStateSuccess so that
        // isDefaultShowGZHMenu is known. Without one, the menu is hidden at once.
        companyId = selectedProjectInfo.getCompanyId();
        if(!RUtils.isEmpty(companyId))
            getCompanyDefaultButtonStatePresenter.getCompanyDefaultButtonState(companyId);
        else
            updateShowProjectGroupMenu();
    }

    /**
     * Re-run on every mode change (setupUI, back and save). It first fills the location and file
     * grid, then the switch on showType sets every view's visibility for read mode (5) or for the
     * create and edit modes (the default branch).
     */
    @Override
    public void setupUIInterface() {
        if(baseProjectModuleInfo != null)
        {
            String selectedLocation = baseProjectModuleInfo.getPosition();
            if(!RUtils.isEmpty(selectedLocation)) {
                image_selected_location.setImageResource(R.mipmap.select_location);
                // Location text on both the picker row and the read-only row is cut by
                // RUtils.getSubString with a limit of 16.
                tv_selected_location.setText(RUtils.getSubString(selectedLocation, 16));
                mLocationText.setText(RUtils.getSubString(baseProjectModuleInfo.getPosition(), 16));

                tv_show_selected_project_construction_node.setText(baseProjectModuleInfo.getConstructionNodeTitle());
                // save stores PositionParams as "@@" followed by JSON, so the marker is removed
                // before parsing. If parsing fails, the error is only printed and poiId keeps its
                // previous value.
                String positionParams = baseProjectModuleInfo.getPositionParams().replace("@@", "");
                try {
                    JSONObject jsonObject = new JSONObject(positionParams);

                    if(jsonObject.has("PoiId"))
                        poiId = jsonObject.getString("PoiId");
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            else {
                tv_selected_location.setText(R.string.location);
                image_selected_location.setImageResource(R.mipmap.project_location);
            }
        }

        // The adapter gets false only in read mode (5); modes 1 and 2 pass true.
        imageServicePathGridAdapter = new ImageServicePathGridAdapter(this,showType != 5);
        // The file list is refilled from the record on each call, so switching from edit back to
        // read shows the saved files, not pending picks.
        if(supervisionInfo!=null) {
            selectFileInfos.clear();
            selectFileInfos.addAll(supervisionInfo.fileInfos);
        }
        imageServicePathGridAdapter.setImagePaths(selectFileInfos);
        gv__module_files.setAdapter(imageServicePathGridAdapter);

        switch (showType)
        {
            case 5:

                // Read mode renders the text with emoji spans, makes web URLs into link spans and
                // passes the result through replaceUrlPan before display.
                SpannableString spannableString = EmojiUtil.getInstace().getSpannableString(this,supervisionInfo.getMem(),true);

                Linkify.addLinks(spannableString, Linkify.WEB_URLS);

               replaceUrlPan(spannableString);

                tv_supervision_content.setText(spannableString);

                tv_supervision_content.setLinksClickable(true);

                tv_supervision_content.setVisibility(View.VISIBLE);

                // Finds the clickable span under the lifted finger and fires it by hand. Example:
                // a tap at x=120, y=40 with left padding 20, top padding 10 and no scroll maps to
                // layout point (100, 30); the layout turns that into a line and a character
                // offset, and the first ClickableSpan covering that offset receives onClick.
                tv_supervision_content.setOnTouchListener(new View.OnTouchListener(){
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        int action = event.getAction();
                        TextView tv = (TextView) v;

                        Object text = tv.getText();
                        if(text instanceof SpannableString){
                            if(action == MotionEvent.ACTION_UP) {
                                int x = (int) event.getX();
                                int y = (int) event.getY();

                                x -= tv.getTotalPaddingLeft();
                                y -= tv.getTotalPaddingTop();

                                x += tv.getScrollX();
                                y += tv.getScrollY();

                                Layout layout = tv.getLayout();
                                int line = layout.getLineForVertical(y);
                                int off = layout.getOffsetForHorizontal(line, x);

                                SpannableString spannableString = (SpannableString)text;
                                ClickableSpan [] link = spannableString.getSpans(off,off, ClickableSpan.class);

                                if(link.length != 0){
                                    link[0].onClick(tv);
                                }
                            }
                        }
                        // Returning false lets the TextView keep its normal touch handling after
                        // the manual link dispatch.
                        return false;
                    }
                });

                et_Content.setVisibility(View.GONE);
                tv_supervision_content.setVisibility(View.VISIBLE);

                // With empty text, both the text view and its container are hidden, so a record
                // with only files shows no blank text box.
                if(RUtils.isEmpty(supervisionInfo.getMem())){
                    tv_supervision_content.setVisibility(View.GONE);
                    rlt_supervision_content.setVisibility(View.GONE);
                }
                else {
                    tv_supervision_content.setVisibility(View.VISIBLE);
                    rlt_supervision_content.setVisibility(View.VISIBLE);
                }
                btn_save.setVisibility(View.GONE);
                btn_more.setVisibility(View.VISIBLE);
                // Recomputed on each read-mode layout from the current user id and the project's
                // sub-projects.
                inClientProjectGroup = ProjectHomePageFragment.isInClientProjectGroup(GlobalData.getInstace().user.getId(), selectedProjectInfo.subProjectInfos);
                rlt_edit_memo_select_location.setVisibility(View.GONE);
                if(baseProjectModuleInfo != null)
                {
                    String projectMemoInfoPosition = baseProjectModuleInfo.getPosition();
                    if(!RUtils.isEmpty(projectMemoInfoPosition)) {
                        mRltMmemoLocation.setVisibility(View.VISIBLE);
                        mLocationText.setVisibility(View.VISIBLE);
                    }
                    else {
                        mRltMmemoLocation.setVisibility(View.GONE);
                        mLocationText.setVisibility(View.GONE);
                    }
                }
                mEditSupervisionImage.setVisibility(View.GONE);
                // The edit icon appears only when the current user created the record.
                if(selectedProjectInfo!=null && supervisionInfo.getCreatePersonId().equals(GlobalData.getInstace().user.getId())) {
                    mEditSupervisionImage.setVisibility(View.VISIBLE);
                }

                // A non-zero LinkType hides both header buttons. Later in this branch the post bar
                // is hidden as well.
                if(LinkType != 0)
                {
                    btn_more.setVisibility(View.GONE);
                    btn_save.setVisibility(View.GONE);
                }
                tv_supervision_delete_action.setVisibility(View.GONE);

                tv_supervision_creater.setVisibility(View.VISIBLE);
                tv_supervision_create_time.setVisibility(View.VISIBLE);
                mSupervisionHeadRlt.setVisibility(View.VISIBLE);

                rlt_edit_module_select_project.setVisibility(View.GONE);
                rlt_edit_module_select_projectgroup.setVisibility(View.GONE);

                // The read-only construction node row follows the project's isShowNode flag.
                if(selectedProjectInfo.isShowNode() )
                {
                    rlt_show_module_project_construction_node.setVisibility(View.VISIBLE);
                }
                else
                    rlt_show_module_project_construction_node.setVisibility(View.GONE);

                rlt_edit_module_project_construction_node.setVisibility(View.GONE);
                rltEditMemoShowOwnerGroup.setVisibility(View.GONE);
                rltEditMemoShowGzh.setVisibility(View.GONE);
                rlt_edit_module_signlist.setVisibility(View.VISIBLE);
                rlt_edit_module_unread_list.setVisibility(View.VISIBLE);
                rlt_edit_module_loglist.setVisibility(View.VISIBLE);
                llt_edit_post.setVisibility(View.VISIBLE);
                tv_edit_title.setText(R.string.read_supervision);

                showArraw(false);
                if(LinkType != 0) {
                    btn_more.setVisibility(View.GONE);
                    btn_save.setVisibility(View.GONE);
                    llt_edit_post.setVisibility(View.GONE);
                }
                tv_project_node_arrow.setVisibility(View.INVISIBLE);
                break;
            default:
                // The default branch covers modes 1 and 2. The plan node row appears only when the
                // base class holds at least one plan node.
                if(planNodeInfos != null && planNodeInfos.size() != 0)
                    rlt_edit_module_project_node.setVisibility(View.VISIBLE);
                else
                    rlt_edit_module_project_node.setVisibility(View.GONE);
                rlt_edit_memo_select_location.setVisibility(View.VISIBLE);
                tv_project_node_arrow.setVisibility(View.VISIBLE);
                mLocationText.setVisibility(View.GONE);
                mRltMmemoLocation.setVisibility(View.GONE);
                mSupervisionHeadRlt.setVisibility(View.GONE);

                rlt_edit_module_select_project.setVisibility(View.VISIBLE);
                rlt_edit_module_select_projectgroup.setVisibility(View.VISIBLE);

                tv_supervision_creater.setVisibility(View.GONE);
                tv_supervision_create_time.setVisibility(View.GONE);

                mEditSupervisionImage.setVisibility(View.GONE);

                rlt_show_module_project_construction_node.setVisibility(View.GONE);
                et_Content.setVisibility(View.VISIBLE);
                tv_supervision_content.setVisibility(View.GONE);
                rlt_supervision_content.setVisibility(View.VISIBLE);
                btn_save.setText(R.string.btn_finish);
                btn_save.setVisibility(View.VISIBLE);
                btn_more.setVisibility(View.GONE);

                showArraw(true);
                tv_supervision_delete_action.setVisibility(View.GONE);

                rlt_edit_module_signlist.setVisibility(View.GONE);
                rlt_edit_module_unread_list.setVisibility(View.GONE);
                rlt_edit_module_loglist.setVisibility(View.GONE);
                llt_edit_post.setVisibility(View.GONE);

                btn_save.setText(R.string.btn_finish);
                et_Content.setHint(R.string.edit_supervision_content);
                et_Content.setFocusable(true);
                et_Content.setFocusableInTouchMode(true);
                et_Content.setMinHeight((int) getResources().getDimension(R.dimen.edit_minhight_edit));
                // Edit mode fills the field with the saved text (emoji rendered) and the saved
                // construction node. It then restores both visibility switches from the record
                // rather than from defaults.
                if(showType == 2) {
                    et_Content.setText(EmojiUtil.getInstace().getSpannableString(this, supervisionInfo.getMem(), true));
                    constructionNodeTitle = supervisionInfo.getConstructionNodeTitle();
                    constructionNodeId = supervisionInfo.getConstructionNodeId();
                    tv_selected_project_construction_node.setText(constructionNodeTitle);
                    if(selectedProjectInfo.isShowNode() ) {
                        rlt_edit_module_project_construction_node.setVisibility(View.VISIBLE);
                    }

                    recoverShowProjectGroupMenu();
                }
                // Puts the cursor after the existing text, so typing in edit mode appends.
                et_Content.setSelection(et_Content.getText().length());
                // A new record takes the project's current construction node as its default and
                // applies the group-based switch defaults. A phase passed in by the caller is
                // preselected.
                if(showType == 1) {
                    if(selectedProjectInfo.isShowNode() ) {
                        rlt_edit_module_project_construction_node.setVisibility(View.VISIBLE);
                        constructionNodeId = selectedProjectInfo.getConstructionNodeId();
                        tv_selected_project_construction_node.setText(selectedProjectInfo.getConstructionNodeTitle());
                    }
                    else
                        rlt_edit_module_project_construction_node.setVisibility(View.GONE);

                    updateShowProjectGroupMenu();
                    tv_edit_title.setText(R.string.write_supervision);
                    if (transprojectPhase != null) {
                        project_period.setText(transprojectPhase.getTitle());
                        selectprojectPhase = transprojectPhase;
                    }
                }
                else {
                    tv_edit_title.setText(R.string.modify_supervision);
                }
                break;
        }
    }

    /**
     * Restores the switches from a saved record, matching what save wrote. When the record's
     * InnerCode is "1", only the Gzh row is shown. Otherwise the owner group switch is on exactly
     * when the record has a ReadProjectGroupId, and the Gzh row appears with it. In both cases Gzh
     * is on when CustomLabels is empty, because save writes "" for Gzh on and the project's
     * NotDisPlayLabels for Gzh off.
     */
    private void recoverShowProjectGroupMenu() {
        if(supervisionInfo != null){
            if(!RUtils.isEmpty(selectedProjectInfo.getCompanyId()) )
            {
                if("1".equals(supervisionInfo.getInnerCode())) {
                    rltEditMemoShowOwnerGroup.setVisibility(View.GONE);
                    rltEditMemoShowGzh.setVisibility(View.VISIBLE);

                    if(RUtils.isEmpty(supervisionInfo.getCustomLabels()) ) {
                        switchShowGzh.setChecked(true);
                        isShowGzh = true;
                    }
                    else {
                        switchShowGzh.setChecked(false);
                    }
                }
                else {
                    rltEditMemoShowOwnerGroup.setVisibility(View.VISIBLE);

                    if(RUtils.isEmpty(supervisionInfo.getReadProjectGroupId()))
                    {
                        switchProjectShowOwnerGroup.setChecked(false);
                    }
                    else {
                        switchProjectShowOwnerGroup.setChecked(true);
                        rltEditMemoShowGzh.setVisibility(View.VISIBLE);
                        isShowOwnerGroup = true;

                        if(RUtils.isEmpty(supervisionInfo.getCustomLabels()) ) {
                            switchShowGzh.setChecked(true);
                            isShowGzh = true;
                        }
                        else {
                            switchShowGzh.setChecked(false);
                        }
                    }
                }
            }
            else {
                rltEditMemoShowOwnerGroup.setVisibility(View.GONE);
                rltEditMemoShowGzh.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Applies defaults for the selected group, used for new records and after the company state
     * arrives. A group whose InnerCode is "1" forces Gzh on with the owner group row hidden. Any
     * other group resets both switches to off, and the Gzh row then shows only if the company
     * default asks for it. With no group selected, nothing changes.
     */
    @Override
    public void updateShowProjectGroupMenu() {
        companyId = selectedProjectInfo.getCompanyId();
        if(!RUtils.isEmpty(companyId))
        {
           if(selectedProjectGroup != null) {
               if("1".equals(selectedProjectGroup.getInnerCode())) {
                   rltEditMemoShowGzh.setVisibility(View.VISIBLE);
                   switchShowGzh.setChecked(true);
                   isShowGzh = true;
                   rltEditMemoShowOwnerGroup.setVisibility(View.GONE);
               }
               else{
                   rltEditMemoShowOwnerGroup.setVisibility(View.VISIBLE);
                   switchProjectShowOwnerGroup.setChecked(false);
                   isShowOwnerGroup = false;

                   switchShowGzh.setChecked(false);
                   isShowGzh = false;
                   if(!isDefaultShowGZHMenu) {
                       rltEditMemoShowGzh.setVisibility(View.GONE);
                   }
                   else {
                       rltEditMemoShowGzh.setVisibility(View.VISIBLE);
                   }
               }
           }
        }
        else {
            rltEditMemoShowOwnerGroup.setVisibility(View.GONE);
            rltEditMemoShowGzh.setVisibility(View.GONE);
        }
    }

    @Override
    public void setupData() {
        super.setupData();
    }

    /**
     * Wires the two switches so that Gzh follows the owner group switch. It also wires the
     * outside-tap handler that closes the input bar, the content field's focus and click handlers,
     * and the unread list row.
     */
    @Override
    public void setupClick() {
        super.setupClick();
        switchProjectShowOwnerGroup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the owner group on also checks Gzh, which sets isShowGzh through the
                // second listener. The Gzh row is toggled here only when the company default is
                // not already keeping it visible.
                if(isChecked)  {
                    if(!isDefaultShowGZHMenu)
                        rltEditMemoShowGzh.setVisibility(View.VISIBLE);

                    switchShowGzh.setChecked(true);
                    isShowOwnerGroup = true;
                }
                else {
                    if(!isDefaultShowGZHMenu)
                        rltEditMemoShowGzh.setVisibility(View.GONE);
                    // Turning the owner group off clears Gzh as well. isShowGzh is also set false
                    // here directly.
                    switchShowGzh.setChecked(false);
                    isShowOwnerGroup = false;
                    isShowGzh = false;
                }
            }
        });

        switchShowGzh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                    isShowGzh = true;
                else
                    isShowGzh = false;
            }
        });

        rlt_main.setListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {

                // Only ACTION_DOWN is checked: a press outside the bottom input bar, while that
                // bar is showing, closes the keyboard and the bar. Returning false lets the touch
                // reach its real target.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    if (RUtils.outSideView(event, bar_bottom)) {
                        if (bar_bottom.isShown()) {
                            hideMsgIputKeyboard();
                            hideInputPostView();
                        }
                    }
                }
                return false;
            }
        });
        et_Content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus)
                {
                    // Gaining focus attaches the bottom input bar to this field, with the content
                    // hint as its prompt.
                    bar_bottom.initMsgInputContent(v);
                    showInputPostView(getString(R.string.edit_supervision_content));
                }
            }
        });
        et_Content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The focus listener fires only when focus changes. A tap on a field that already
                // has focus comes here instead, so the bar can be reopened after it was dismissed.
                if(v.hasFocus())
                {
                    bar_bottom.initMsgInputContent(v);
                    showInputPostView(getString(R.string.edit_supervision_content));
                }
            }
        });

        rlt_edit_module_unread_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNoBrowseList();
            }
        });
    }

    /**
     * Only a new record (mode 1) opens a picker at once. The "resource_method" extra picks the
     * source: 0 is the camera, 1 (the default) is the gallery with the image config, 2 is the
     * gallery with the video config. Both gallery paths use request 1001 and
     * mOnHanlderResultCallback.
     */
    private void setupOpenSelectImage() {

        if(showType == 1)
        {
            int resource_method = getIntent().getIntExtra("resource_method", 1);
            if(resource_method == 0)
                startCamera();
            else if(resource_method == 1)
            {
                createFunctionConfig();
                GalleryFinal.openGalleryMuti(1001, functionConfig, mOnHanlderResultCallback);
            }
            else if(resource_method == 2)
            {
                createFunctionConfigVideo();
                GalleryFinal.openGalleryMuti(1001, functionConfig, mOnHanlderResultCallback);
            }
        }
    }

    /**
     * Keeps the typed supervisionInfo pointing at the same object the base class stores, so later
     * code in this class sees the loaded record.
     */
    @Override
    public void setModuleInfo(BaseProjectModuleInfo baseInfo)
    {
        super.setModuleInfo(baseInfo);
        supervisionInfo = (ProjectSupervisionInfo)baseInfo;
    }

    /**
     * Authority settings for this module are read under the "supervisioninfo" key, the same key
     * saveLocalAuthoity writes.
     */
    @Override
    public void setLocalAuthoity()
    {
        super.setLocalAuthoity("supervisioninfo");
    }

    /**
     * Stores the authority as Gson JSON in shared preferences under "supervisioninfo".
     */
    @Override
    public void saveLocalAuthoity(LocalAuthority localAuthority)
    {
        Gson gson = new Gson();
        SharedPreferencesHelper.getInstance().saveData("supervisioninfo",gson.toJson(localAuthority));
    }
    /**
     * Fills placeholder phase and plan node objects from the record when none were chosen, then
     * checks the project is still in GlobalData. If the user is no longer in it, a toast is shown
     * and the screen closes. Otherwise the record is loaded from the local cache when it was never
     * submitted, or else fetched from the server, and the no-browse list is refreshed.
     */
    @Override
    public void showData() {

        if(selectprojectPhase == null)
        {
            selectprojectPhase = new ProjectPhaseInfo();
            selectprojectPhase.setId(supervisionInfo.getProjectPhaseId());
            selectprojectPhase.setTitle(supervisionInfo.getProjectPhaseName());
        }

        if(planNodeInfo == null)
        {
            planNodeInfo = new PlanNodeInfo();
            planNodeInfo.setName(supervisionInfo.getPlanName());
            planNodeInfo.setId(supervisionInfo.getProjectPhaseId());
        }
        selectedProjectInfo = GlobalData.getInstace().getProject(supervisionInfo.getProjectId());
        if(selectedProjectInfo == null) {
            showToast(getString(R.string.not_in_this_project));
            finish();
        }
        else {
            if(supervisionInfo.isLocalCacheUnSubmit())
                presenter.getLocalInfo(supervisionInfo.getProjectId(), supervisionInfo.getId());
            else
                presenter.getInfo(supervisionInfo.getProjectId(), supervisionInfo.getId());
            updateNoBrowses();
        }
    }

    /**
     * Called after details load. It re-renders the text with emoji and clickable URLs and hides
     * the text view when the text is empty. The read-only node row becomes clickable only when
     * isModifyMemo allows it, and the base class then fills its shared views.
     */
    @Override
    public void updateData() {
        SpannableString spannableString = EmojiUtil.getInstace().getSpannableString(this,supervisionInfo.getMem(),true);
        Linkify.addLinks(spannableString, Linkify.WEB_URLS);
        replaceUrlPan(spannableString);
        tv_supervision_content.setText(spannableString);
        tv_supervision_content.setLinksClickable(true);

        // LinkMovementMethod lets link spans react to touches in the TextView.
        tv_supervision_content.setMovementMethod(LinkMovementMethod.getInstance());
        if(RUtils.isEmpty(supervisionInfo.getMem()))
            tv_supervision_content.setVisibility(View.GONE);

        if(supervisionInfo.isModifyMemo())
        {
            rlt_show_module_project_construction_node.setOnClickListener(this);
            tv_show_project_construction_node_arrow.setVisibility(View.VISIBLE);
        }
        else {
            tv_show_project_construction_node_arrow.setVisibility(View.GONE);
        }
        super.updateData();
    }

    @Override
    protected void onResume()
    {
        // Incremented before any check, so the first resume sees 1 and the second sees 2.
        resumeCount++;
        if(showType == 1 && resumeCount == 2)
        {
            if(selectFileInfos.size() == 0)
            {

            }
        }
        // A global flag tells the grid to redraw after video data changed elsewhere. It is cleared
        // right away so the redraw happens once.
        if(GlobalData.getInstace().videoNeedFresh)
        {
            imageServicePathGridAdapter.notifyDataSetChanged();
            GlobalData.getInstace().videoNeedFresh = false;
        }
        super.onResume();
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return super.onTouchEvent(event);
    }

    /**
     * In edit mode, back does not close the screen. It hides the keyboard, returns to read mode
     * (5) and lays the screen out again. The field is then reset to the saved text, so unsaved
     * edits are dropped. In any other mode the activity finishes.
     */
    @Override
    public void back(View view) {
        if(showType == 2)
        {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            showType = 5;
            setupUIInterface();
            et_Content.setText(EmojiUtil.getInstace().getSpannableString(this,supervisionInfo.getMem(),true));
            if(RUtils.isEmpty(supervisionInfo.getMem())) {
                et_Content.setText("");
                tv_supervision_content.setVisibility(View.GONE);
            }
        }
        else
            finish();
    }

    /**
     * In read mode (5) it builds an action sheet whose items depend on the user and record: edit
     * for the creator, create for members of the client project group, two share items, and delete
     * when isDelete allows it. In other modes it acts as save.
     */
    public void more(View v) {
        if(showType == 5)
        {
            ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this).builder();

            GlobalData.getInstace().getUserFromGroupByUserId(GlobalData.getInstace().user.getId(),selectedProjectGroup);

            if(supervisionInfo.getCreatePersonId().equals(GlobalData.getInstace().user.getId()))
            {
                actionSheetDialog.addSheetItem(getString(R.string.eidt_supervision), ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // In read mode save does not submit; it switches the screen into
                                // edit mode.
                                save();
                            }
                        });
            }

            if(ProjectHomePageFragment.isInClientProjectGroup(GlobalData.getInstace().user.getId(), selectedProjectInfo.subProjectInfos))
            {
                actionSheetDialog.addSheetItem(getString(R.string.create_supervision), ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Each choice starts a new instance of this activity with
                                // "resource_method" 0, 1 or 2, which setupOpenSelectImage uses to
                                // open the camera or gallery. The created record returns through
                                // request 10102.
                                ActionSheetDialog actionSheetDialog = new ActionSheetDialog(EditSupervisionActivity.this).builder();
                                actionSheetDialog.addSheetItem(getString(R.string.paizhao), ActionSheetDialog.SheetItemColor.Blue,
                                        new ActionSheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                Intent intent = new Intent(EditSupervisionActivity.this,EditSupervisionActivity.class);
                                                intent.putExtra("resource_method",0);
                                                startActivityForResult(intent, 10102);
                                            }
                                        })
                                        .addSheetItem(getString(R.string.upload_picture_from_xiangce), ActionSheetDialog.SheetItemColor.Blue,
                                                new ActionSheetDialog.OnSheetItemClickListener() {
                                                    @Override
                                                    public void onClick(int which) {
                                                        Intent intent = new Intent(EditSupervisionActivity.this,EditSupervisionActivity.class);
                                                        intent.putExtra("resource_method",1);
                                                        startActivityForResult(intent, 10102);
                                                    }
                                                })
                                        .addSheetItem(getString(R.string.upload_video_from_xiangce), ActionSheetDialog.SheetItemColor.Blue,
                                                new ActionSheetDialog.OnSheetItemClickListener() {
                                                    @Override
                                                    public void onClick(int which) {
                                                        Intent intent = new Intent(EditSupervisionActivity.this,EditSupervisionActivity.class);
                                                        intent.putExtra("resource_method",2);
                                                        startActivityForResult(intent, 10102);
                                                    }
                                                })
                                        .setCanceledOnTouchOutside(true)
                                        .setCancelable(true).show();
                            }
                        });
            }

            actionSheetDialog.addSheetItem(getString(R.string.share_wx_friend), ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // A share action is logged first: SourceType 2, this record's id, and
                            // Constant.ACTION_TYPE_SEND_FRIEND as the action type.
                            JSONObject row = new JSONObject();
                            try {
                                row.put("ProjectId", supervisionInfo.getProjectId());
                                row.put("SourceType", 2);
                                row.put("SourceId", supervisionInfo.getId());
                                row.put("ActionType", Constant.ACTION_TYPE_SEND_FRIEND);
                                row.put("Content", getString(R.string.share_wx_friend));
                                row.put("State", 1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            projectLogPresenter.createProjectLog(supervisionInfo.getProjectId(), row);
                            // A record whose only file is a video cannot be shared; a toast is
                            // shown instead.
                            if (supervisionInfo.fileInfos.size() == 1 && RUtils.isVideo(supervisionInfo.fileInfos.get(0).getFileExt())) {
                                Toast.makeText(abApplication, "抱歉，不能分享视频", Toast.LENGTH_SHORT).show();
                            }
                            else
                            {

                                String str=supervisionInfo.getMem();

                                // With no files, only the text is shared with scene 0. The circle
                                // share below uses 1. With files, the emoji-rendered text goes out
                                // together with the files through RUtils.shareImageToWXFriend.
                                if (supervisionInfo.fileInfos.size() == 0)
                                    RUtils.shareWX(wxapi, str, 0);
                                else {
                                    RUtils.shareImageToWXFriend(EditSupervisionActivity.this,String.valueOf(EmojiUtil.getInstace().getSpannableString(EditSupervisionActivity.this, str, true)),supervisionInfo.fileInfos);
                                }
                            }
                        }
                    });

            actionSheetDialog.addSheetItem(getString(R.string.share_friend_circle), ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            JSONObject row = new JSONObject();
                            try {
                                row.put("ProjectId", supervisionInfo.getProjectId());
                                row.put("SourceType", 2);
                                row.put("SourceId", supervisionInfo.getId());
                                // Same log row as the friend share, but with
                                // Constant.ACTION_TYPE_SEND_FRIEND_CIRCLE as the action type.
                                row.put("ActionType",Constant.ACTION_TYPE_SEND_FRIEND_CIRCLE);
                                row.put("Content", getString(R.string.share_friend_circle));
                                row.put("State", 1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            projectLogPresenter.createProjectLog(supervisionInfo.getProjectId(), row);
                            if (supervisionInfo.fileInfos.size() == 1 && RUtils.isVideo(supervisionInfo.fileInfos.get(0).getFileExt())) {
                                Toast.makeText(abApplication, "抱歉，不能分享视频", Toast.LENGTH_SHORT).show();
                            }
                            else {
                                String str=supervisionInfo.getMem();

                                if (supervisionInfo.fileInfos.size() == 0)
                                    RUtils.shareWX(wxapi, str, 1);
                                else {
                                    RUtils.shareImageToWX(EditSupervisionActivity.this,String.valueOf(EmojiUtil.getInstace().getSpannableString(EditSupervisionActivity.this, str, true)), supervisionInfo.fileInfos);
                                }
                            }
                        }
                    });



            // The delete item is offered only when the loaded record's isDelete flag is set.
            if(supervisionInfo.isDelete())
                actionSheetDialog.addSheetItem(getString(R.string.delete_supervision), ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            deleteSupervision();
                        }
                    });
            actionSheetDialog.setCanceledOnTouchOutside(true)
                    .setCancelable(true).show();
        }
        else {
            save();
        }
    }

    /**
     * Asks for confirmation first. Only the positive button calls delete; cancel just closes the
     * dialog.
     */
    private void deleteSupervision() {
        new AlertDialog.Builder(EditSupervisionActivity.this)
                .setTitle(R.string.warm_tips)
                .setMessage(R.string.is_confirm_delete_supervision)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        delete();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }

    /**
     * Deleting is never queued offline: without a network it shows a toast and does nothing.
     */
    public void delete() {
        if(AbAppUtil.isNetworkAvailable(this))
            presenter.delete(selectedProjectInfo.getId(),supervisionInfo.getId());
        else
            Toast.makeText(this,R.string.no_network_no_operation,Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds Desc. The image is the first selected file, or else the "ProjectMemo" app logo.
     * ModuleInfo identifies the record and is stored as a JSON string inside Data, with Code 2 on
     * the outer object. setupRemindMessage must run first; while unread_remind_message is null,
     * org.json's put removes the "Abstract" key.
     */
    public void GetDesc()
    {
        if(selectFileInfos!= null && selectFileInfos.size() >0)
            shareImage = selectFileInfos.get(0).getFullFilePath();
        else
        {
            for (AppLogoImage appLogoImage: GlobalData.getInstace().appLogoImages) {
                if(appLogoImage.getCmd().equals("ProjectMemo"))
                {
                    shareImage = appLogoImage.getImage();
                    break;
                }
            }
        }

        JSONObject moduleInfo = new JSONObject();
        try {
            moduleInfo.put("SourceId",supervisionInfo.getId());
            moduleInfo.put("ProjectId",supervisionInfo.getProjectId());
            moduleInfo.put("ProjectGroupId",supervisionInfo.getProjectGroupId());
            moduleInfo.put("SourceType",supervisionInfo.getSourceType());
            moduleInfo.put("LinkType",supervisionInfo.getLinkType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject jsonObject = new JSONObject();
        JSONObject descJSONObject = new JSONObject();
        try {
            jsonObject.put("Title",getString(R.string.remind_read) + getString(R.string.supervision));
            jsonObject.put("Url","");
            jsonObject.put("Abstract",unread_remind_message);
            jsonObject.put("Image",shareImage);
            jsonObject.put("ModuleInfo",moduleInfo.toString());


            descJSONObject.put("Data",jsonObject);
            descJSONObject.put("Code",2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Desc = descJSONObject.toString();
    }
    public void setupRemindMessage(int messageResource)
    {
        // The string resource must hold two format slots, filled with the user's nickname and the
        // supervision label.
        unread_remind_message = getString(messageResource);
        String SourceTypes = getString(R.string.supervision);
        unread_remind_message = String.format(unread_remind_message,
                GlobalData.getInstace().user.getNickName(),
                SourceTypes);
    }


    /**
     * Uses the record's text as the title, or the generic supervision label when it is empty, and
     * passes it through RUtils.subTitle.
     */
    public String getSupervisionTitle()
    {
        String Title;
        if(RUtils.isEmpty(supervisionInfo.getMem()))
            Title = getString(R.string.supervision);
        else
            Title = supervisionInfo.getMem();
        return RUtils.subTitle(Title);
    }

    /**
     * In read mode it only switches to edit mode. Otherwise it checks the input, builds the JSON
     * row and suite, records them in synchronousData, and then stores offline, uploads files, or
     * calls create or modify.
     */
    @Override
    public void save() {

        if(showType == 5)
        {
            showType= 2;
            // Clearing the flag makes a later save keep the record's stored Position unless the
            // user picks a new place. A location fix starts only when no city code is known yet.
            boolean_select_location = false;
            setupUIInterface();
            if(RUtils.isEmpty(cityCode)) {
                initLocation = true;
                setupLocation();
            }
        }
        else
        {
            // Checks run in order and each stops the save: at least one file, then a project
            // group, then a chosen authority (-1 means none).
            if(selectFileInfos.size() <= 0)
            {
                showToast(getString(R.string.edit_supervision_image_tip));
                return;
            }
            if(selectedProjectGroup == null)
            {
                // With no group, the group picker opens in "auto" mode (request 2005) and the save
                // ends here, so the user has to save again.
                Intent intent = new Intent(this,ProjectGroupPickerActivity.class);
                if(selectedProjectInfo != null)
                    intent.putExtra("Id",selectedProjectInfo.getId());
                intent.putExtra("select","auto");
                startActivityForResult(intent, 2005);
                return;
            }
            if(Authority == -1)
            {
                showToast(getString(R.string.edit_memo_authority_tip));
                return;
            }
            // A new record gets a fresh UUID; an existing one keeps its id, so the server and the
            // sync table update the same row.
            String SourceId = UUID.randomUUID().toString();
            if(supervisionInfo != null)
                SourceId = supervisionInfo.getId();

            String Mem = et_Content.getText().toString().trim();

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Mem",Mem);
                jsonObject.put("ProjectId",selectedProjectInfo.getId());
                jsonObject.put("ProjectPhaseId",getProjectPhaseId());
                jsonObject.put("ReadAuthority",Authority);
                jsonObject.put("ProjectPhaseName",getProjectPhaseName());
                jsonObject.put("ProjectGroupId",selectedProjectGroup.getId());

                // The node fields are sent only when a construction node is set.
                if(!RUtils.isEmpty( constructionNodeId) )
                {
                    jsonObject.put("ConstructionNodeId", constructionNodeId);
                    jsonObject.put("IsModifyProjectNode",isModifyProjectNode);
                }

                // Resets the location preference to true, so the next location fix fills in the
                // address again.
                SharedPreferencesHelper.getInstance().saveData("SelectSupervisionLocation",true);
                // Position and coordinates are written for new records, records never submitted,
                // and records where a place was just picked. A picked place (POI id not "0") sends
                // its own coordinates plus the device fix. Otherwise both pairs are the device
                // fix.
                if(supervisionInfo == null || supervisionInfo.isLocalCacheUnSubmit() || boolean_select_location) {
                    jsonObject.put("Position", moduleAddress);
                    JSONObject json = new JSONObject();
                    if (poiItem != null && !poiItem.getPoiId().equals("0")) {
                        json.put("Longitude", poiItem.getLatLonPoint().getLongitude());
                        json.put("Latitude", poiItem.getLatLonPoint().getLatitude());
                        json.put("LocationLongitude", longitude);
                        json.put("LocationLatitude", latitude);
                        json.put("PoiId", poiItem.getPoiId());
                    } else {
                        json.put("Longitude", longitude);
                        json.put("Latitude", latitude);

                        json.put("LocationLongitude", longitude);
                        json.put("LocationLatitude", latitude);
                    }
                    // The "@@" prefix is what setupUIInterface strips before parsing
                    // PositionParams.
                    jsonObject.put("PositionParams", "@@" + json.toString());
                }

                // An existing record whose place was not re-picked keeps its stored Position text.
                if(!boolean_select_location && supervisionInfo != null)
                {
                    jsonObject.put("Position", supervisionInfo.getPosition());
                }

                companyId = selectedProjectInfo.getCompanyId();


                // Visibility fields go out only for company projects. Gzh off is sent as the
                // project's NotDisPlayLabels and Gzh on as an empty string;
                // recoverShowProjectGroupMenu reads them back the same way.
                if(!RUtils.isEmpty(companyId)) {
                    jsonObject.put("IsShowOtherProjectGroup", isShowOwnerGroup);
                    if(!isShowGzh)
                        jsonObject.put("CustomLabels",selectedProjectInfo.getNotDisPlayLabels());
                    else
                        jsonObject.put("CustomLabels","");
                }

                ArrayList<MemberInfo> targetMembers = new ArrayList<>();
                ArrayList<SubProjectInfo> targetProjects  = new ArrayList<>();
                // Authority 3 sends the white member list and 4 the black member list. Every other
                // value sends an empty list. targetProjects stays empty.
                if(Authority == 3 || Authority == 4 )
                {
                    if(Authority == 3)
                        targetMembers = whiteMemberList;
                    else
                        targetMembers = blackMemberlist;
                }

                JSONObject suite = null;
                synchronousData = new SynchronousData();
                synchronousData.setSourceType(2);
                synchronousData.setCreateDate(Utils.getSaveCurrentDate());
                synchronousData.setProjectId(selectedProjectInfo.getId());
                synchronousData.setId(SourceId);
                synchronousData.setSourceId(SourceId);

                // Record state 2 (modify) applies to an existing record that was already
                // submitted. New records and records only in the local cache use 1 (create).
                if(supervisionInfo != null && (supervisionInfo == null || !supervisionInfo.isLocalCacheUnSubmit())) {
                    synchronousData.setRecordState(2);
                }
                else
                    synchronousData.setRecordState(1);

                switch (showType)
                {
                    case 1:
                        jsonObject.put("Id",SourceId);
                        jsonObject.put("State",1);

                        // Creating replaces supervisionInfo with a new object marked as local and
                        // unsubmitted. It carries the current user's details so callbacks and the
                        // result intent can show it before the server replies.
                        supervisionInfo = new ProjectSupervisionInfo();
                        supervisionInfo.setLocalCacheUnSubmit(true);
                        supervisionInfo.setId(SourceId);
                        suite = createSuite(1,Authority,targetMembers,targetProjects,selectFileInfos,null, selectedProjectInfo.getId(), supervisionInfo,2);
                        supervisionInfo.setCreateDate(Utils.getSaveCurrentDate());
                        supervisionInfo.setFaceImage(GlobalData.getInstace().user.getFaceImage().replace(Constant.ANTEROOM_CLOUD_URL,""));
                        supervisionInfo.setIsRead(1);
                        supervisionInfo.setRemarkName(GlobalData.getInstace().user.getRemarkName());
                        supervisionInfo.setCreatePersonId(GlobalData.getInstace().user.getId());
                        supervisionInfo.setState(1);
                        break;
                    case 2:
                        jsonObject.put("Id",supervisionInfo.getId());
                        // An edited record that never reached the server is still sent with a
                        // create-type suite.
                        if(supervisionInfo == null || !supervisionInfo.isLocalCacheUnSubmit())
                            suite = createSuite(2,Authority,targetMembers,targetProjects,selectFileInfos,null, selectedProjectInfo.getId(), supervisionInfo,2);
                        else
                            suite = createSuite(1,Authority,targetMembers,targetProjects,selectFileInfos,null, selectedProjectInfo.getId(), supervisionInfo,2);
                        break;
                }

                // These values are copied onto the in-memory record after the suite is built. The
                // local cache insert and the result intent use this object.
                supervisionInfo.setProjectGroupId(selectedProjectGroup.getId());
                supervisionInfo.setSourceType(2);
                supervisionInfo.setProjectId(selectedProjectGroup.getProjectId());
                supervisionInfo.setMem(Mem);
                supervisionInfo.setProjectPhaseId(getProjectPhaseId());
                supervisionInfo.setProjectPhaseName(getProjectPhaseName());
                supervisionInfo.setReadAuthority(Authority);

                JSONObject synchronousJsonData = new JSONObject();
                synchronousJsonData.put("row",jsonObject);
                synchronousJsonData.put("suite",suite);
                Gson gson = new Gson();

                // The next ItemIndex is one above the highest index among the record's files.
                // Example: files at indexes 1 and 3 give 4; no files give 1. It is stored with the
                // pending files as JSON so an offline record can upload them later.
                if(addFiles.size() > 0 )
                {
                    ItemIndex = 0;
                    if(supervisionInfo != null && supervisionInfo.fileInfos.size() > 0 )
                    {
                        for (ProjectFileInfo projectFileInfo : supervisionInfo.fileInfos) {
                            if(projectFileInfo.getItemIndex() > ItemIndex)
                                ItemIndex =projectFileInfo.getItemIndex();
                        }
                    }
                    ItemIndex++;
                    synchronousJsonData.put("ItemIndex",ItemIndex);
                    synchronousJsonData.put("fileUpload",gson.toJson(addFiles));
                }
                synchronousData.setData(synchronousJsonData.toString());

                // The progress dialog appears only when work will follow: online, or offline with
                // local caching on.
                if (AbAppUtil.isNetworkAvailable(this) || GlobalData.getInstace().isSupportLocalCache)
                    showProgressDialog();

                // Offline without local caching, the save ends with a toast. With caching on, the
                // sync record goes to the database, and insertUpdateDbSuccess follows.
                if (!AbAppUtil.isNetworkAvailable(this)){
                    if(!GlobalData.getInstace().isSupportLocalCache)
                        showToast(getString(R.string.net_tip));
                    else
                        dbSyncharonousDataPresenter.insertDb(synchronousData);
                }
                else {
                    if(addFiles.size() > 0) {
                        List<String > filePaths = new ArrayList<>();
                        List<ProjectFileInfo> batchFiles = new ArrayList<>();
                        // The pending files are moved into a batch and removed from addFiles.
                        // onProjectUploadFileSuccess then sends the record only when addFiles is
                        // empty again.
                        batchFiles.addAll(addFiles);
                        addFiles.removeAll(batchFiles);
                        String fileIds = "";
                        String FileDateTimes = "";
                        for (ProjectFileInfo projectFileInfo : batchFiles) {
                            filePaths.add(projectFileInfo.getLocalPath());
                            fileIds += projectFileInfo.getId()+";";
                            String time = "";
                            try {
                                // The capture time comes from JPEG EXIF DATETIME when readable.
                                // Otherwise the current photo time is used.
                                if (RUtils.isJPG(projectFileInfo.getLocalOriginalPath())) {
                                    ExifInterface newExif = new ExifInterface(projectFileInfo.getLocalOriginalPath());
                                    time = newExif.getAttribute(ExifInterface.TAG_DATETIME);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (RUtils.isEmpty(time))
                                time = Utils.getCurrentPhotoDateTime();
                            FileDateTimes += time + ";";
                        }
                        // Ids and times are ';'-joined and the trailing separator is cut. Example:
                        // files a and b give "a;b", with their times in the same order.
                        fileIds = fileIds.substring(0, fileIds.length() - 1);
                        FileDateTimes = FileDateTimes.substring(0, FileDateTimes.length() - 1);

                        ItemIndex = 0;
                        if(supervisionInfo.fileInfos.size() > 0 )
                        {
                            for (ProjectFileInfo projectFileInfo : supervisionInfo.fileInfos) {
                                if(projectFileInfo.getItemIndex() > ItemIndex)
                                    ItemIndex =projectFileInfo.getItemIndex();
                            }
                        }
                        ItemIndex++;
                        projectUploadFilePresenter.uploadFilesCOS(getApplicationContext(), synchronousData.getProjectId(), companyId, synchronousData.getSourceType(), synchronousData.getSourceId(), fileIds, FileDateTimes, ItemIndex, filePaths);
                    }
                    else
                    {
                        // With no new files, the row and suite go straight to create (state 1) or
                        // modify (state 2).
                        if(synchronousData.getRecordState() == 1)
                            presenter.create(selectedProjectInfo.getId(),jsonObject,suite);
                        else if(synchronousData.getRecordState() == 2)
                            presenter.modify(selectedProjectInfo.getId(),supervisionInfo.getId(),jsonObject,suite);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Upload callback. While addFiles still holds files, the next batch is sent. Otherwise the row
     * and suite saved in synchronousData are read back and an RProjectFile entity is appended with
     * one row per uploaded file, then create or modify is sent.
     */
    @Override
    public void onProjectUploadFileSuccess(List<ProjectFileInfo> fileInfos) {

        super.onProjectUploadFileSuccess(fileInfos);
        if(addFiles.size() > 0 )
            batchUploadFiles();
        else
        {
            String data = synchronousData.getData();
            try {
                JSONObject dataJson = new JSONObject(data);
                JSONObject row = null,suite = null;
                if(synchronousData.getRecordState() != 3) {
                    row = new JSONObject(dataJson.getString("row"));
                    suite = new JSONObject(dataJson.getString("suite"));
                }
                JSONArray entities = null;
                if(suite.has("Entities"))
                    entities = suite.getJSONArray("Entities");
                else
                    entities = new JSONArray();
                JSONObject files = new JSONObject();
                files.put("EntityName","RProjectFile");
                JSONArray rows = new JSONArray();
                for(int i = 0; i < fileInfos.size(); i++)
                {
                    JSONObject file = new JSONObject();
                    ProjectFileInfo projectFileInfo = fileInfos.get(i);

                    file.put("Id",projectFileInfo.getId());
                    file.put("FileType",projectFileInfo.getFileType());
                    file.put("FileName",projectFileInfo.getFileName());
                    file.put("FileExt",projectFileInfo.getFileExt());
                    // FileSize is sent as 0 and FileInfo as empty. CreateDate is the device's
                    // current time in "yyyy-MM-dd HH:mm:ss" format.
                    file.put("FileSize",0);
                    file.put("FileInfo","");
                    file.put("FilePath",projectFileInfo.getFilePath());
                    file.put("ProjectId",projectFileInfo.getProjectId());
                    file.put("SourceType",projectFileInfo.getSourceType());
                    file.put("SourceId",projectFileInfo.getSourceId());
                    file.put("FileId",projectFileInfo.getFileId());
                    file.put("FileDate",projectFileInfo.getFileDate());
                    file.put("CreatePersonId", GlobalData.getInstace().user.getId());

                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    file.put("CreateDate", df.format(new Date()));

                    file.put("RecordState",1);
                    file.put("ItemIndex",projectFileInfo.getItemIndex());

                    rows.put(file);
                }
                files.put("Rows",rows);
                files.put("Total",fileInfos.size());
                entities.put(files);
                suite.put("Entities",entities);
                // After the file entity is appended, the suite's Total is set to 1.
                suite.put("Total",1);

                // Only supervision sync records (source type 2) are sent from here, by their
                // record state.
                if(synchronousData.getSourceType() == 2)
                {
                    if(synchronousData.getRecordState() == 1)
                        presenter.create(selectedProjectInfo.getId(),row,suite);
                    else if(synchronousData.getRecordState() == 2)
                        presenter.modify(selectedProjectInfo.getId(),supervisionInfo.getId(),row,suite);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * After the sync record is written, state 3 removes the record from the local cache; any other
     * state saves supervisionInfo there.
     */
    @Override
    public void insertUpdateDbSuccess(int recordState) {
        if(recordState != 3)
            presenter.insertLocalDb(supervisionInfo);
        else
            presenter.deleteLocalDb(supervisionInfo.getId());
    }

    /**
     * Applies a location fix only when the "SelectSupervisionLocation" preference is true; the
     * default is true. Otherwise the address is cleared and the picker row shows its placeholder.
     */
    @Override
    public void showLocation(AMapLocation aMapLocation) {
        boolean isSelectLocation = (boolean)SharedPreferencesHelper.getInstance().getData("SelectSupervisionLocation",true);
        if(isSelectLocation) {
            moduleAddress = aMapLocation.getAddress();
            tv_selected_location.setText(RUtils.getSubString(moduleAddress, 16));
            image_selected_location.setImageResource(R.mipmap.select_location);
        }
        else {
            moduleAddress = "";
            tv_selected_location.setText(R.string.location);
            image_selected_location.setImageResource(R.mipmap.project_location);
        }
    }

    /**
     * Both group lookups use the record's ProjectGroupId, so supervisionInfo must be set before
     * either is called.
     */
    @Override
    protected void updateSelectProjectGroup() {
        super.updateSelectProjectGroup(supervisionInfo.getProjectGroupId());
    }

    @Override
    protected void getSelectProjectGroup() {
        super.getSelectProjectGroup(supervisionInfo.getProjectGroupId());
    }

    @Override
    public void updateSelectMemebersView() {
    }

    @Override
    public void updateResponsibleView() {
    }

    @Override
    public void setResponsibleData() {
    }

    /**
     * Opens the sign list with the record's sign entries.
     */
    public void showSign(View v)
    {
        Intent intent = new Intent(this,ProjectSignListActivity.class);
        intent.putExtra("signinfos",supervisionInfo.signInfos);
        startActivity(intent);
    }

    /**
     * Opens the browse list with the record's browse entries.
     */
    public void showBrowse(View v)
    {
        Intent intent = new Intent(this,ProjectBrowseListActivity.class);
        intent.putExtra("browseinfos",supervisionInfo.browseInfos);
        startActivity(intent);
    }
    /**
     * Opens the unread list and passes the content needed for a reminder. The image is the first
     * image file, or else the "ProjectSupervison" app logo. The title is the record's text or the
     * supervision label. ModuleInfo identifies the record.
     */
    public void showNoBrowseList()
    {
        shareImage = "";
        if(selectFileInfos != null && selectFileInfos.size() > 0)
        {
            for (ProjectFileInfo projectFileInfo : selectFileInfos) {
                if(RUtils.isImage(projectFileInfo.getFileExt()))
                {
                    shareImage = projectFileInfo.getFullFilePath();
                    break;
                }
            }
        }
        if(RUtils.isEmpty(shareImage)) {
            for (AppLogoImage appLogoImage : GlobalData.getInstace().appLogoImages) {
                if (appLogoImage.getCmd().equals("ProjectSupervison")) {
                    shareImage = appLogoImage.getImage();
                    break;
                }
            }
        }

        JSONObject moduleInfo = new JSONObject();
        try {
            moduleInfo.put("SourceId",supervisionInfo.getId());
            moduleInfo.put("ProjectId",supervisionInfo.getProjectId());
            moduleInfo.put("ProjectGroupId",supervisionInfo.getProjectGroupId());
            moduleInfo.put("SourceType",supervisionInfo.getSourceType());
            moduleInfo.put("LinkType",supervisionInfo.getLinkType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(this,ProjectUnReadListActivity.class);
        intent.putExtra("unreadinfos",supervisionInfo.unReadInfos);
        intent.putExtra("project_group",selectedProjectGroup);
        if(RUtils.isEmpty(supervisionInfo.getMem()))
            intent.putExtra("Title",getString(R.string.supervision));
        else
            intent.putExtra("Title",supervisionInfo.getMem());
        intent.putExtra("Image",shareImage);
        intent.putExtra("ModuleInfo",moduleInfo.toString());
        intent.putExtra("ProjectName",selectedProjectInfo.getName());
        intent.putExtra("Creater",supervisionInfo.getCreatePersonId());
        intent.putExtra("SourceType",supervisionInfo.getSourceType());
        startActivity(intent);
    }

    public void showLog(View v)
    {
        Intent intent = new Intent(this,ProjectLogListActivity.class);
        intent.putExtra("loginfos",supervisionInfo.logInfos);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * Opens the place picker with the current fix, city and POI id (request 100). A POI chosen
     * earlier replaces poiId first, so the picker starts on it.
     */
    @Override
    public void selectLocation() {
        Intent intent = new Intent(EditSupervisionActivity.this,SelectLocationActivity.class);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("cityName", cityName);
        if(poiItem != null)
            poiId = poiItem.getPoiId();
        intent.putExtra("poiId",poiId);
        intent.putExtra("cityCode",cityCode);
        intent.putExtra("editType","supervision");
        startActivityForResult(intent,100);
    }

    /**
     * After a successful create, the record may be cached locally and its pending sync entry
     * dropped, and the first page is told to refresh. The result always reports read mode (5) with
     * the new record.
     */
    @Override
    public void onCreateSuccess(BaseProjectModuleInfo baseInfo) {
        SharedPreferencesHelper.getInstance().saveData("SelectSupervisionLocation",true);
        if(GlobalData.getInstace().isSupportLocalCache) {
            presenter.insertLocalDb(baseInfo);
            dbSyncharonousDataPresenter.deleteInfo(baseInfo.getId());
        }
        GlobalData.getInstace().firstPageNeedFresh = true;

        isModify = false;

        setModuleInfo(baseInfo);


        Intent intent = new Intent();
        intent.putExtra("projectshowtype",5);
        intent.putExtra("supervisioninfo",supervisionInfo);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * Returns the current mode and the record so the caller can drop it, and flags the first page
     * for refresh.
     */
    @Override
    public void onDeleteSuccess(int SourceType,String id) {
        GlobalData.getInstace().firstPageNeedFresh = true;
        isModify = false;
        Intent intent = new Intent();
        intent.putExtra("projectshowtype",showType);
        intent.putExtra("supervisioninfo",supervisionInfo);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onGetListSuccess(int sourceType,List<?> arrayList) {

    }

    /**
     * Offline save path: the record is now in the local cache, so the screen returns it and closes
     * as if the save had succeeded.
     */
    @Override
    public void onInsertCacheDbSuccess() {
        GlobalData.getInstace().firstPageNeedFresh = true;
        Intent intent = new Intent();
        intent.putExtra("projectshowtype",showType);
        intent.putExtra("supervisioninfo",supervisionInfo);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * Reports the record back after its local cache entry was removed.
     */
    @Override
    public void onDeleteCacheDbSuccess() {
        GlobalData.getInstace().firstPageNeedFresh = true;
        Intent intent = new Intent();
        intent.putExtra("projectshowtype",showType);
        intent.putExtra("supervisioninfo",supervisionInfo);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onFail() {
        super.onFail();
    }

    @Override
    public void showToast(String msg) {
        super.showToast(msg);
    }

    /**
     * Results are checked on resultCode first. RESULT_OK dispatches on requestCode; the codes 101,
     * 102 and 103 carry a photo path, a video path and a permission denial. Request 30, the
     * settings page, is reached only when the result code matches none of these.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK)
        {
            switch (requestCode) {
                case 2:
                    saveImageOrVideoSuccess(null);
                    break;
                case 100:
                    boolean_select_location = true;
                    poiItem = (PoiItem) data.getParcelableExtra("poiItem");
                    // POI id "-1" clears the location. "0" stands for the write-supervision
                    // location text. Any other id uses the POI title, cut by RUtils.getSubString
                    // with a limit of 16.
                    if (!poiItem.getPoiId().equals("-1") && !poiItem.getPoiId().equals("0")) {
                        moduleAddress = poiItem.getTitle();
                        tv_selected_location.setText(RUtils.getSubString( poiItem.getTitle(),16));
                        image_selected_location.setImageResource(R.mipmap.select_location);
                    } else if (poiItem.getPoiId().equals("0")) {
                        moduleAddress =  getString(R.string.write_supervision_location);
                        tv_selected_location.setText(getString(R.string.write_supervision_location));
                        image_selected_location.setImageResource(R.mipmap.select_location);
                    } else {
                        moduleAddress = "";
                        tv_selected_location.setText(R.string.location);
                        image_selected_location.setImageResource(R.mipmap.project_location);
                    }
                    break;
                case 10102:
                    // A record created from the "create" menu item comes back here and is loaded
                    // into this screen through onGetInfoSuccess.
                    isModify = true;
                    ProjectSupervisionInfo newProjectNoteInfo = null;
                    if(data != null)
                        newProjectNoteInfo = (ProjectSupervisionInfo)data.getSerializableExtra("supervisioninfo");
                    if(newProjectNoteInfo != null)
                        onGetInfoSuccess(newProjectNoteInfo);
                    break;
            }
        }
        else if(resultCode == 101)
        {
            String path = data.getStringExtra("path");
            Log.e("TAG", "onActivityResult: 传回来的拍照路径："+path );
            // The photo path becomes uri, which saveImageOrVideoSuccess needs before it will add
            // anything.
            uri = Uri.parse(path);
            saveImageOrVideoSuccess(path);
        }
        else if(resultCode == 102)
        {
            String path = data.getStringExtra("path");
            Log.e("TAG", "onActivityResult: 传回来的视频路径："+path );
            // A returned video is added as is, with no rotation or size check. The adapter is set
            // again so the grid redraws.
            List<ProjectFileInfo> projectFileInfos = new ArrayList<>();
            ProjectFileInfo projectFileInfo = new ProjectFileInfo();
            projectFileInfo.setLocalPath(path);
            projectFileInfo.setLocalOriginalPath(path);
            projectFileInfo.setFileExt("." + RUtils.getFileExt(path));
            projectFileInfo.setId(UUID.randomUUID().toString());
            projectFileInfo.setSourceType(2);
            projectFileInfos.add(projectFileInfo);
            selectFileInfos.addAll(projectFileInfos);
            gv__module_files.setAdapter(imageServicePathGridAdapter);
        }
        else if(resultCode == 103)
        {
            // 用户拒绝授予权限，这里开启设置页面权限小技巧
            AndPermission.defaultSettingDialog(this, 30)
                    .setTitle("权限申请失败")
                    .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                    .setPositiveButton("去设置")
                    .show();
            Toast.makeText(this, "没有权限,请到设置-权限管理中开启", Toast.LENGTH_SHORT).show();
        }
        else if(requestCode == 30)
        {
            Log.d(TAG, "onActivityResult: 从设置回来了");
        }
    }

    /**
     * Adds a captured photo to the selection. If EXIF reports a rotation, an upright copy is
     * written to MediaStore and uri then points to it. If the photo folder is ready and the file
     * size reported by FileSizeUtil exceeds 100, a "_small.jpg" copy under PHOTO_ROOT becomes the
     * upload path. The original path is kept as LocalOriginalPath, where save reads EXIF times.
     */
    private void saveImageOrVideoSuccess(String path) {
        if(uri != null) {
            int orientation = RUtils.readPictureDegree(path);
            if(Math.abs(orientation) > 0)
            {
                Bitmap bit = RUtils.getBitmapFromUri(this, uri);
                Bitmap bitmap =RUtils.rotaingImageView(orientation, bit);
                uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null));
                // Both bitmaps are recycled once the rotated image is stored, to free their pixel
                // memory.
                bit.recycle();
                bitmap.recycle();
            }
            List<ProjectFileInfo> projectFileInfos = new ArrayList<>();
            ProjectFileInfo projectFileInfo = new ProjectFileInfo();
            projectFileInfo.setLocalPath(path);
            projectFileInfo.setLocalOriginalPath(path);
            projectFileInfo.setFileExt("." + RUtils.getFileExt(path));
            projectFileInfo.setId(UUID.randomUUID().toString());
            projectFileInfo.setSourceType(2);
            if(CreateFileToSDCard("anterroom/photo/") == 1) {
                if(FileSizeUtil.getFileOrFilesSize(path, 2) > 100 )
                {
                    String newPath = PHOTO_ROOT + RUtils.getFileName(path) + "_small.jpg";
                    RUtils.saveImageToJPG(new File(path), new File(newPath), false);
                    projectFileInfo.setLocalPath(newPath);
                }
            }
            projectFileInfos.add(projectFileInfo);
            selectFileInfos.addAll(projectFileInfos);
            imageServicePathGridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only logs that the share log entry was created.
     */
    @Override
    public void projectLogOnSuccess() {
        Log.e(TAG, "projectLogOnSuccess: 创建工地直播日志成功" );
    }

    @Override
    public void GetCompanyInfoError() {

    }

    /**
     * Runs after the brief project query from setupUI. The project is looked up in GlobalData
     * again; if it is still missing, the user is told they are not in the project and the screen
     * closes.
     */
    @Override
    public void getBriefProjectsOnSuccess(ArrayList<ProjectInfo> projectInfos) {
        if(supervisionInfo!=null) {
            selectedProjectInfo = GlobalData.getInstace().getProject(supervisionInfo.getProjectId());
            createUserId = supervisionInfo.getCreatePersonId();
            if (selectedProjectInfo == null) {
                showToast(getString(R.string.not_in_this_project));
                finish();
            }
        }
    }

    @Override
    public void getPaymentPlanOnSuccess(ArrayList<PaymentPlanInfo> paymentPlanInfos) {

    }

    /**
     * Stores the company default before updateShowProjectGroupMenu runs, because that method uses
     * it to decide whether the Gzh row stays visible when a non-"1" group resets the switches.
     */
    @Override
    public void getCompanyDefaultButtonStateSuccess(boolean isDefaultShowGZHMenu) {
        this.isDefaultShowGZHMenu = isDefaultShowGZHMenu;
        if(isDefaultShowGZHMenu)
            rltEditMemoShowGzh.setVisibility(View.VISIBLE);
        updateShowProjectGroupMenu();
    }
}
