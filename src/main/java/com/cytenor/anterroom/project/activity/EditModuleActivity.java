/*
 * Abstract base activity for screens that create, edit or display one project module record. It
 * lets the user pick a project, project group, read authority, stage, plan node and construction
 * node through picker activities started for result, and collects attachments from the camera, the
 * gallery or document pickers. In display mode (showType 5) it renders likes, dislikes, posts and
 * read lists, and members can like, post, reply or delete their own posts. onCreate calls
 * setContentView, initWX and setup; setup then runs setupPresenter, setupUI, setupData and
 * setupClick in that order, because each step relies on the one before. A save either goes
 * straight to the abstract save() or first passes a storage-space check. createSuite turns the
 * chosen state into a JSON change suite and fills addFiles, which batchUploadFiles then sends.
 * Presenter callbacks write results back into baseProjectModuleInfo and re-render it through
 * updateData.
 */
package com.cytenor.anterroom.project.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.PauseOnScrollListener;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.PoiItem;
import com.google.gson.Gson;
import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.common.data.CompanyInfo;
import com.cytenor.anterroom.common.data.FolderInfo;
import com.cytenor.anterroom.common.data.MemberInfo;
import com.cytenor.anterroom.common.data.ProjectInfo;
import com.cytenor.anterroom.common.data.SubProjectInfo;
import com.cytenor.anterroom.common.data.UserInfo;
import com.cytenor.anterroom.common.data.company.PlanNodeInfo;
import com.cytenor.anterroom.common.data.project.BaseProjectModuleInfo;
import com.cytenor.anterroom.common.data.project.ConstructionNodeInfo;
import com.cytenor.anterroom.common.data.project.InvitationListInfo;
import com.cytenor.anterroom.common.data.project.ProjectAuthorityInfo;
import com.cytenor.anterroom.common.data.project.ProjectFileInfo;
import com.cytenor.anterroom.common.data.project.ProjectLogInfo;
import com.cytenor.anterroom.common.data.project.ProjectPhaseInfo;
import com.cytenor.anterroom.common.data.project.ProjectPostInfo;
import com.cytenor.anterroom.common.data.project.ProjectScheduleInfo;
import com.cytenor.anterroom.common.data.project.ProjectSignInfo;
import com.cytenor.anterroom.common.data.project.ProjectSpaceSizeInfo;
import com.cytenor.anterroom.common.data.project.ProjectUnReadInfo;
import com.cytenor.anterroom.common.global.Constant;
import com.ab.util.AbAppUtil;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.global.GlobalHelper;
import com.cytenor.anterroom.common.listener.OnGroupInfoChangeListener;
import com.cytenor.anterroom.common.service.RMessageService;
import com.cytenor.anterroom.common.util.FileSizeUtil;
import com.cytenor.anterroom.common.util.LocationUtils;
import com.cytenor.anterroom.common.util.SharedPreferencesHelper;
import com.cytenor.anterroom.common.util.Utils;
import com.cytenor.anterroom.communicate.activity.ChatNewActivity;
import com.cytenor.anterroom.communicate.view.MyURLSpan;
import com.cytenor.anterroom.contacts.View.MyGridView;
import com.cytenor.anterroom.contacts.View.MyListView;
import com.cytenor.anterroom.contacts.activity.FriendInfoActivity;
import com.cytenor.anterroom.contacts.activity.MapActivity;
import com.cytenor.anterroom.contacts.activity.ProjectHomePageActivity;
import com.cytenor.anterroom.enterprise.activity.CompanyDepartmentFileActivity;
import com.cytenor.anterroom.enterprise.activity.SelectNodeActivity;
import com.cytenor.anterroom.enterprise.presenter.PlanProjectPresenter;
import com.cytenor.anterroom.enterprise.view.PlanProjectView;
import com.cytenor.anterroom.find.activity.WebActivity;
import com.cytenor.anterroom.main.fragment.ProjectHomePageFragment;
import com.cytenor.anterroom.main.presenter.GetUserInfoPresenter;
import com.cytenor.anterroom.main.view.MainView;
import com.cytenor.anterroom.main.widget.ActionSheetDialog;
import com.cytenor.anterroom.mine.activity.PreviewFileActivity;
import com.cytenor.anterroom.mine.activity.ProjectFilesActivity;
import com.cytenor.anterroom.project.adapter.ImageServicePathGridAdapter;
import com.cytenor.anterroom.project.adapter.ProjectPostAdapter;
import com.cytenor.anterroom.project.data.LocalAuthority;
import com.cytenor.anterroom.project.listener.SendMsgListener;
import com.cytenor.anterroom.project.presenter.DbSyncharonousDataPresenter;
import com.cytenor.anterroom.project.presenter.ProjectModuleDataPresenter;
import com.cytenor.anterroom.project.presenter.ProjectPostPresenter;
import com.cytenor.anterroom.project.presenter.ProjectSpaceSizePresenter;
import com.cytenor.anterroom.project.presenter.ProjectUploadFilePresenter;
import com.cytenor.anterroom.project.presenter.StagePresenter;
import com.cytenor.anterroom.project.view.DbSynchronousDataView;
import com.cytenor.anterroom.project.view.ProjectModuleDataView;
import com.cytenor.anterroom.project.view.ProjectPostView;
import com.cytenor.anterroom.project.view.ProjectSpaceSizeView;
import com.cytenor.anterroom.project.view.ProjectUploadFileView;
import com.cytenor.anterroom.project.view.StageView;
import com.cytenor.anterroom.project.widget.BottomExpressionInputLayout;
import com.cytenor.anterroom.project.widget.MyRelativeLayout;
import com.cytenor.anterroom.project.widget.VerticalImageSpan;
import com.cytenor.anterroom.rcommon.RUtils;
import com.cytenor.anterroom.rcommon.db.data.project_cache.SynchronousData;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class EditModuleActivity extends MyBaseActivity implements View.OnClickListener, ProjectModuleDataView, ProjectUploadFileView
         , StageView, ProjectPostView, SendMsgListener, DbSynchronousDataView, MainView, OnGroupInfoChangeListener, AMapLocationListener, ProjectSpaceSizeView, PlanProjectView
{
    /**
     * Request code checked by onRequestPermissionsResult, which reads three grant results by
     * position and opens the camera screen only when all three were granted.
     */
    private final int GET_PERMISSION_REQUEST = 200;
    public final int REQUEST_CODE_CAMERA = 1000;
    /**
     * Passed to GalleryFinal as the request code for both the image and the video multi-select.
     * The selected files come back through mOnHanlderResultCallback, not onActivityResult.
     */
    public final int REQUEST_CODE_GALLERY = 1001;
    public final int REQUEST_CODE_CROP = 1002;
    public final int REQUEST_CODE_EDIT = 1003;
    public final int REQUEST_CODE_PREVIEW = 1005;

    /**
     * Intent extra keys read by PhotoServicePreviewActivity: the file list, the index of the
     * tapped item, and a flag that opens the preview read-only.
     */
    public static final String CURREMT_POSITION = "current_position";
    public static final String PHOTO_LIST = "photo_list";
    public static final String NO_EDIT = "no_edit";

    public static final int FOR_START_CAMERA = 2;
    /**
     * AndPermission request codes. permissionListener switches on these, together with
     * REQUEST_CODE_PERMISSION_EXTERNAL_STORAGE, to decide what to launch once permissions are
     * granted.
     */
    public static final int REQUEST_CODE_PERMISSION_LOCATION = 10;
    public static final int REQUEST_CODE_PERMISSION_MULTI = 20;
    /**
     * Request code given to the settings dialog shown after a denial. onActivityResult has no case
     * for it, so its result reaches only the default branch and super.
     */
    public static final int REQUEST_CODE_SETTING = 30;

    /**
     * Request codes for the picker activities. onActivityResult handles each of them; the two
     * document pickers use the literal codes 9 and 11 instead.
     */
    public static final int SELECT_MEMBER = 2000;
    public static final int SELECT_PERMISSION = 2001;
    public static final int SELECT_PROJECT = 2002;
    public static final int SELECT_STAGE = 2003;
    public static final int SELECT_PROJECTGROUP = 2004;
    public static final int SELECT_PROJECTGROUP_MUST = 2005;
    public static final int SELECT_MEMBERS = 2006;
    public static final int SELECT_NODE = 2007;
    public static final int SELECT_CONSTRUCTION_NODE = 2008;//选择模块创建的节点
    public static final int MODIFY_SELECT_CONSTRUCTION_NODE = 2009;//修改选择模块创建的节点

    public GridView gv__module_files;
    /**
     * Adapter behind gv__module_files. It is not created in this class. Whenever selectFileInfos
     * changes it is set on the grid again to refresh it, and its getCount feeds the remaining-slot
     * limit for camera and gallery picks.
     */
    public ImageServicePathGridAdapter imageServicePathGridAdapter;
    public ArrayList<PhotoInfo> imagePaths;
    public ProjectPostAdapter postAdapter;
    public BottomExpressionInputLayout bar_bottom;
    public MyListView lv_posts;
    /**
     * Files still waiting to upload. createSuite rebuilds this list on every call and
     * batchUploadFiles removes each batch from it as the batch is sent.
     */
    public ArrayList<ProjectFileInfo> addFiles;
    /**
     * Supplies the project id, source type and record id for each upload call in batchUploadFiles.
     * It must be set before that method runs.
     */
    public SynchronousData synchronousData;
    /**
     * Running index passed to each upload call. onProjectUploadFileSuccess advances it by the
     * number of files in the batch just uploaded.
     */
    public int ItemIndex;
    /**
     * Module data presenter used by onModifySuccess for the local cache and by
     * modifyConstructionNode. setupPresenter does not create it, so it must be assigned before
     * either of those runs.
     */
    public ProjectModuleDataPresenter presenter;
    public FrameLayout flt_file;
    public ImageLoader imageLoader;
    public Uri uri;
    public IWXAPI wxapi;
    public RelativeLayout rlt_edit_module_select_projectgroup;
    public RelativeLayout rlt_edit_module_select_project;
    public RelativeLayout rlt_edit_module_select_permision;
    public RelativeLayout rlt_edit_module_select_project_period;
    public RelativeLayout rlt_edit_module_loglist;
    public RelativeLayout rlt_edit_module_signlist;
    public RelativeLayout rlt_edit_module_project_node;
    public RelativeLayout rlt_edit_module_project_construction_node;
    public RelativeLayout rlt_show_module_project_construction_node;
    public RelativeLayout rlt_edit_module_unread_list;
    private TextView tv_module_unread;
    public TextView tv_selected_project;
    public TextView tv_selected_projectgroup;
    public TextView tv_selected_project_node;
    public TextView tv_selected_project_construction_node;
    public TextView tv_show_selected_project_construction_node;
    public TextView tv_project_node_arrow;
    public TextView tv_projectgroup_select_arrow;
    public TextView tv_permission_arrow;
    public TextView tv_project_select_arrow;
    public TextView tv_project_period_arrow;
    public TextView project_period;
    public TextView module_permision;
    public TextView tv_module_signs;
    public RelativeLayout rlt_edit_memo_select_location;//编辑地点
    public TextView tv_selected_location;
    public ImageView image_selected_location;
    public RelativeLayout mRltMmemoLocation;//备忘录位置信息
    public TextView mLocationText;

    /**
     * Sent as IsModifyProjectNode by modifyConstructionNode. It is set to 1 or 0 by the dialogs
     * that ask whether the project's own construction node should move as well.
     */
    public int isModifyProjectNode = 0;//修改施工节点时，是否更改计划节点
    /**
     * Read authority of the module. 1 and 2 show fixed texts, 3 uses whiteMemberList, 4 uses
     * blackMemberlist, and -1 (a permission result with no extra) clears the label.
     */
    public int Authority = 1;
    public ProjectInfo selectedProjectInfo;
    public ArrayList<MemberInfo> selectedMembers;
    public ArrayList<MemberInfo> whiteMemberList;
    public ArrayList<MemberInfo> blackMemberlist;
    /**
     * Stage shown in project_period. updateData writes an id and a title into it, so it must not
     * be null when updateData runs.
     */
    public ProjectPhaseInfo selectprojectPhase;
    public SubProjectInfo selectedProjectGroup;
    /**
     * Plan node chosen for the module. getPlanOnLine replaces it with an empty instance before
     * each fetch, and getPlanProjectOnSuccess or the SELECT_NODE result fills it in.
     */
    public PlanNodeInfo planNodeInfo;//计划节点
    public ConstructionNodeInfo constructionNodeInfo;//施工节点
    /**
     * Attachments currently shown in the grid, both picked and stored. After a create or offline
     * save, createSuite makes baseProjectModuleInfo.fileInfos point at this same list object.
     */
    public ArrayList<ProjectFileInfo> selectFileInfos = new ArrayList<>();
    /**
     * Screen mode. 1 treats the module as new, 2 diffs the changes against the stored module, and
     * 5 is the display mode that onModifySuccess switches to. onClick and onLocationChanged branch
     * on it.
     */
    public int showType;
    public BaseProjectModuleInfo baseProjectModuleInfo;

    public TextView tv_thumb_content;
    public TextView tv_thumbdown_content;
    public MyRelativeLayout rlt_main;
    private LinearLayout llt_post_bg;

    public String constructionNodeTitle = "";
    public String constructionNodeId = "";

    public Button btn_more;
    public Button btn_save;

    public ImageView btn_like;
    public ImageView btn_post;
    public TextView tv_like_title;
    public TextView tv_post_title;
    public LinearLayout llt_edit_post;
    public ProjectPostPresenter postPresenter;
    public StagePresenter stagePresenter;
    public ProjectUploadFilePresenter projectUploadFilePresenter;
    /**
     * Post tapped in lv_posts. When postClickType is 2, onDeletePostSuccess removes it from
     * postInfos, and a reply to it uses its id as replyId.
     */
    private ProjectPostInfo deletePostInfo;
    /**
     * Says which list a post callback should update: 1 for likes (thumbInfos), 3 for dislikes
     * (thumbDownInfos), any other value for postInfos.
     */
    public int postClickType = 1;
    public String createUserId;
    public String shareImage = "";
    /**
     * Set after any successful modify or post change, so that finish reports RESULT_OK to the
     * caller.
     */
    public boolean isModify = false;
    /**
     * Read from the launching intent. A nonzero value hides the more, save and post controls and
     * skips attaching the like and post listeners in setupClick.
     */
    public int LinkType;
    /**
     * Id sent with a new post: "-1" for a top-level post from the post button, or the id of the
     * tapped post when replying to someone else's post.
     */
    public String replyId = "";

    public ImageView mSupervisionInfoHeadIcon, mSupervisionCallImage, mEditSupervisionImage;
    public RelativeLayout mSupervisionHeadRlt;
    public TextView tv_selected_project_small, tv_selected_project_group_samll, tv_supervision_creater, tv_supervision_create_time;
    public String phoneNumber = "";
    private GetUserInfoPresenter getUserInfoPresenter;

    public DbSyncharonousDataPresenter dbSyncharonousDataPresenter;

    public String poiId = "";
    public boolean boolean_select_location = false;
    public PoiItem poiItem;

    public double latitude;//获取纬度
    public double longitude;//获取经度
    public String cityName;//获取城市名字
    public String cityCode;//获取城市编号
    /**
     * With showType 2, the first location fix after start only records coordinates. Tapping the
     * location row clears this flag so the next fix opens selectLocation.
     */
    public boolean initLocation = true;
    public String moduleAddress = "";

    private ProjectSpaceSizePresenter projectSpaceSizePresenter;
    public PlanProjectPresenter planProjectPresenter;

    private int selectType = 1;//1表示图片 2表示视频
    /**
     * Plan nodes from the last fetch. getPlanProjectOnSuccess replaces the whole list with the one
     * the presenter returns.
     */
    public ArrayList<PlanNodeInfo> planNodeInfos = new ArrayList<>();


    /**
     * Clears the shown plan node and requests the nodes of the selected project, ordered by level
     * code. getPlanProjectOnSuccess picks the default node from the result. selectedProjectInfo
     * must not be null.
     */
    public void getPlanOnLine() {
        planNodeInfo = new PlanNodeInfo();
        tv_selected_project_node.setText("");
        planProjectPresenter.getPlanProject(1, selectedProjectInfo.getId(), "order by p.LevelCode");
    }


    /**
     * setContentView has to run before setup, because setupUI looks up views from the layout that
     * the subclass installs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView();
        initWX();
        setup();
    }

    /**
     * LinkType is read before setupUI, since setupUI hides controls based on it. Presenters come
     * first so that setupData and the click handlers can use them.
     */
    public void setup() {
        setupPresenter();
        LinkType = getIntent().getIntExtra("LinkType", 0);
        setupUI();
        setupData();
        setupClick();
    }

    /**
     * One AndPermission callback shared by the location, camera and storage requests. Even on
     * success it checks again whether the permissions are actually held; if not, it shows a
     * settings dialog and a toast.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            switch (requestCode) {

                case REQUEST_CODE_PERMISSION_LOCATION: {

                    if (AndPermission.hasPermission(EditModuleActivity.this, grantPermissions)) {
                        // cityCode is only set by a successful fix in onLocationChanged. With a
                        // known city the picker opens directly; otherwise location starts and
                        // onLocationChanged takes over when a fix arrives.
                        if (!RUtils.isEmpty(cityCode)) {
                            selectLocation();
                        } else {
                            setupLocation();
                        }
                    } else {
                        AndPermission.defaultSettingDialog(EditModuleActivity.this, REQUEST_CODE_SETTING)
                                .setTitle(getString(R.string.request_permission_fail))
                                .setMessage(getString(R.string.no_location_permission_message))
                                .setPositiveButton(getString(R.string.go_setting))
                                .show();
                        Toast.makeText(EditModuleActivity.this, getString(R.string.no_permission_tips), Toast.LENGTH_SHORT).show();
                    }

                }
                break;

                case REQUEST_CODE_PERMISSION_MULTI: {

                    if (AndPermission.hasPermission(EditModuleActivity.this, grantPermissions)) {
                        // The camera screens report back through global singletons, so the result
                        // callback and the remaining slot count must be set before launching.
                        // Example: if MAX_SIE is 9 and getCount is 4, the limit is 9 - 4 + 1 = 6.
                        GlobalHelper.getInstance().setGaleryFinalCallback(mOnHanlderResultCallback);
                        GlobalData.getInstace().setLimitSize(ImageServicePathGridAdapter.MAX_SIE - imageServicePathGridAdapter.getCount() + 1);

                        // Supervision screens use ShootCameraActivity and all others use
                        // CameraActivity. onActivityResult has no case for request code 100;
                        // captured files arrive through mOnHanlderResultCallback.
                        if (EditModuleActivity.this instanceof EditSupervisionActivity) {

                            startActivityForResult(new Intent(EditModuleActivity.this, ShootCameraActivity.class), 100);
                        } else {
                            startActivityForResult(new Intent(EditModuleActivity.this, CameraActivity.class), 100);
                        }
                    } else {
                        AndPermission.defaultSettingDialog(EditModuleActivity.this, REQUEST_CODE_SETTING)
                                .setTitle(getString(R.string.request_permission_fail))
                                .setMessage(getString(R.string.no_camera_audio_storage_permission_message))
                                .setPositiveButton(getString(R.string.go_setting))
                                .show();
                        Toast.makeText(EditModuleActivity.this, getString(R.string.no_permission_tips), Toast.LENGTH_SHORT).show();
                    }

                }
                break;
                case REQUEST_CODE_PERMISSION_EXTERNAL_STORAGE: {

                    if (AndPermission.hasPermission(EditModuleActivity.this, grantPermissions)) {
                        // selectType was set by the action sheet item that asked for storage
                        // permission. It picks an image or a video gallery config before the
                        // multi-select opens.
                        if (selectType == 1) {
                            createFunctionConfig();
                            GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
                        } else if (selectType == 2) {
                            createFunctionConfigVideo();
                            GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
                        }

                    } else {
                        AndPermission.defaultSettingDialog(EditModuleActivity.this, REQUEST_CODE_SETTING)
                                .setTitle(getString(R.string.request_permission_fail))
                                .setMessage(getString(R.string.no_write_external_storage_message))
                                .setPositiveButton(getString(R.string.go_setting))
                                .show();
                        Toast.makeText(EditModuleActivity.this, getString(R.string.no_permission_tips), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {

            switch (requestCode) {
                case REQUEST_CODE_PERMISSION_LOCATION: {
                    if (!AndPermission.hasPermission(EditModuleActivity.this, deniedPermissions)) {
                        AndPermission.defaultSettingDialog(EditModuleActivity.this, REQUEST_CODE_SETTING)
                                .setTitle(getString(R.string.request_permission_fail))
                                .setMessage(getString(R.string.no_location_permission_message))
                                .setPositiveButton(getString(R.string.go_setting))
                                .show();
                        Toast.makeText(EditModuleActivity.this, getString(R.string.no_permission_tips), Toast.LENGTH_SHORT).show();
                    }
                }
                break;

                case REQUEST_CODE_PERMISSION_MULTI: {
                    if (!AndPermission.hasPermission(EditModuleActivity.this, deniedPermissions)) {
                        AndPermission.defaultSettingDialog(EditModuleActivity.this, REQUEST_CODE_SETTING)
                                .setTitle(getString(R.string.request_permission_fail))
                                .setMessage(getString(R.string.no_camera_audio_storage_permission_message))
                                .setPositiveButton(getString(R.string.go_setting))
                                .show();
                        Toast.makeText(EditModuleActivity.this, getString(R.string.no_permission_tips), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
                case REQUEST_CODE_PERMISSION_EXTERNAL_STORAGE: {
                    if (!AndPermission.hasPermission(EditModuleActivity.this, deniedPermissions)) {
                        AndPermission.defaultSettingDialog(EditModuleActivity.this, REQUEST_CODE_SETTING)
                                .setTitle(getString(R.string.request_permission_fail))
                                .setMessage(getString(R.string.no_write_external_storage_message))
                                .setPositiveButton(getString(R.string.go_setting))
                                .show();
                        Toast.makeText(EditModuleActivity.this, getString(R.string.no_permission_tips), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
        }
    };

    /**
     * Asks for fine location. AndPermission shows its rationale dialog when needed, and
     * permissionListener receives the outcome under REQUEST_CODE_PERMISSION_LOCATION.
     */
    private void requestLocationPermission() {
        AndPermission.with(this)
                .requestCode(REQUEST_CODE_PERMISSION_LOCATION)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .callback(permissionListener)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        // 这里的对话框可以自定义，只要调用rationale.resume()就可以继续申请。

                        AndPermission.rationaleDialog(EditModuleActivity.this, rationale).show();
                    }
                })
                .start();

    }

    /**
     * Asks for external storage write access before a gallery pick. The branch for this code in
     * permissionListener opens GalleryFinal in image or video mode according to selectType.
     */
    private void requestExternalStoragePermission() {
        AndPermission.with(this)
                .requestCode(REQUEST_CODE_PERMISSION_EXTERNAL_STORAGE)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(permissionListener)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        // 这里的对话框可以自定义，只要调用rationale.resume()就可以继续申请。

                        AndPermission.rationaleDialog(EditModuleActivity.this, rationale).show();
                    }
                })
                .start();

    }

    /**
     * Asks for camera, audio recording and storage together. permissionListener launches a camera
     * screen only if all three are held.
     */
    private void requestMultiPermission() {
        AndPermission.with(this)
                .requestCode(REQUEST_CODE_PERMISSION_MULTI)
                .permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(permissionListener)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        // 这里的对话框可以自定义，只要调用rationale.resume()就可以继续申请。

                        AndPermission.rationaleDialog(EditModuleActivity.this, rationale).show();
                    }
                })
                .start();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Each presenter gets this activity as its view, so its results come back through the callback
     * methods below.
     */
    protected void setupPresenter() {
        getUserInfoPresenter = new GetUserInfoPresenter(this);
        postPresenter = new ProjectPostPresenter(this);
        stagePresenter = new StagePresenter(this);
        projectUploadFilePresenter = new ProjectUploadFilePresenter(this);
        dbSyncharonousDataPresenter = new DbSyncharonousDataPresenter(this);
        projectSpaceSizePresenter = new ProjectSpaceSizePresenter(this);

        planProjectPresenter = new PlanProjectPresenter(this);
    }

    /**
     * Binds the shared views by id. The construction node rows are not looked up here, and
     * setupClick and updateData null-check two of them before use.
     */
    protected void setupUI() {
        rlt_edit_memo_select_location = (RelativeLayout) findViewById(R.id.rlt_edit_memo_select_location);
        tv_selected_location = (TextView) findViewById(R.id.project_select_location_text);
        image_selected_location = (ImageView) findViewById(R.id.project_select_location_image);

        mRltMmemoLocation = (RelativeLayout) findViewById(R.id.rlt_memo_location);
        mLocationText = (TextView) findViewById(R.id.tv_memo_location);

        rlt_edit_module_project_node = (RelativeLayout) findViewById(R.id.rlt_edit_module_project_node);
        tv_selected_project_node = (TextView) findViewById(R.id.tv_selected_project_node);
        tv_project_node_arrow = (TextView) findViewById(R.id.tv_project_node_arrow);
        llt_post_bg = (LinearLayout) findViewById(R.id.llt_post_bg);

        tv_projectgroup_select_arrow = (TextView) findViewById(R.id.tv_projectgroup_select_arrow);
        tv_permission_arrow = (TextView) findViewById(R.id.tv_permission_arrow);
        tv_project_select_arrow = (TextView) findViewById(R.id.tv_project_select_arrow);
        tv_project_period_arrow = (TextView) findViewById(R.id.tv_project_period_arrow);

        flt_file = (FrameLayout) findViewById(R.id.flt_file);
        rlt_main = (MyRelativeLayout) findViewById(R.id.rlt_main);
        bar_bottom = (BottomExpressionInputLayout) findViewById(R.id.bar_bottom);
        gv__module_files = (MyGridView) findViewById(R.id.gv__module_files);
        rlt_edit_module_select_projectgroup = (RelativeLayout) findViewById(R.id.rlt_edit_module_select_projectgroup);
        rlt_edit_module_select_project = (RelativeLayout) findViewById(R.id.rlt_edit_module_select_project);
        rlt_edit_module_select_permision = (RelativeLayout) findViewById(R.id.rlt_edit_module_select_permision);
        rlt_edit_module_select_project_period = (RelativeLayout) findViewById(R.id.rlt_edit_module_select_project_period);
        rlt_edit_module_loglist = (RelativeLayout) findViewById(R.id.rlt_edit_module_loglist);
        rlt_edit_module_unread_list = (RelativeLayout) findViewById(R.id.rlt_edit_module_unread_list);
        tv_module_unread = (TextView) findViewById(R.id.tv_module_unread);
        tv_selected_project = (TextView) findViewById(R.id.tv_selected_project);
        tv_selected_projectgroup = (TextView) findViewById(R.id.tv_selected_projectgroup);

        mSupervisionHeadRlt = (RelativeLayout) findViewById(R.id.read_supervision_head_rlt);
        mSupervisionInfoHeadIcon = (ImageView) findViewById(R.id.supervision_info_head_icon);
        mSupervisionCallImage = (ImageView) findViewById(R.id.supervision_info_call_image);
        tv_selected_project_small = (TextView) findViewById(R.id.tv_selected_project_small);
        tv_selected_project_group_samll = (TextView) findViewById(R.id.tv_selected_projectgroup_small);
        tv_supervision_creater = (TextView) findViewById(R.id.supervision_creater);
        tv_supervision_create_time = (TextView) findViewById(R.id.supervision_create_time);
        mEditSupervisionImage = (ImageView) findViewById(R.id.edit_supervision_info_image);

        project_period = (TextView) findViewById(R.id.project_period);
        module_permision = (TextView) findViewById(R.id.module_permision);
        tv_module_signs = (TextView) findViewById(R.id.tv_module_signs);

        rlt_edit_module_signlist = (RelativeLayout) findViewById(R.id.rlt_edit_module_signlist);
        tv_thumbdown_content = (TextView) findViewById(R.id.tv_thumbdown_content);
        tv_like_title = (TextView) findViewById(R.id.tv_like_title);
        tv_post_title = (TextView) findViewById(R.id.tv_post_title);

        tv_thumb_content = (TextView) findViewById(R.id.tv_thumb_content);
        btn_like = (ImageView) findViewById(R.id.btn_like);
        btn_post = (ImageView) findViewById(R.id.btn_post);
        lv_posts = (MyListView) findViewById(R.id.lv_posts);
        llt_edit_post = (LinearLayout) findViewById(R.id.llt_edit_post);
        btn_more = (Button) findViewById(R.id.btn_more);
        btn_save = (Button) findViewById(R.id.btn_save);
        // Any nonzero LinkType makes the screen read-only: the save, more and post-editing
        // controls are removed from the layout.
        if (LinkType != 0) {
            btn_more.setVisibility(View.GONE);
            btn_save.setVisibility(View.GONE);
            llt_edit_post.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only when a module was assigned before setup. Only showType 5 renders data and creates
     * postAdapter, and updateData uses postAdapter later, so it needs that path to have run first.
     */
    public void setupData() {
        if (baseProjectModuleInfo != null) {
            imagePaths = new ArrayList<>();
            if (showType == 5) {
                showData();
            }
            if (showType == 5) {
                postAdapter = new ProjectPostAdapter(this);
                postAdapter.setPostInfos(baseProjectModuleInfo.postInfos);
                lv_posts.setAdapter(postAdapter);
            }
        }


    }

    /**
     * Rebuilds the like and dislike lines from the module. Each line starts with an icon span and
     * continues with comma-separated coloured names. Example: likers A and B give the icon, a
     * space, then "A,B".
     */
    public void updateThumbList() {

        // Entries with an empty remark name are removed before the like count is checked, so a
        // list holding only such entries hides the like line.
        clearThumbInfos();
        tv_thumb_content.setText("");
        if (baseProjectModuleInfo.thumbInfos.size() > 0) {
            tv_thumb_content.append(getThumbImage("", 1));
            tv_thumb_content.setVisibility(View.VISIBLE);
        } else {
            tv_thumb_content.setVisibility(View.GONE);
        }
        tv_thumbdown_content.setText("");
        if (baseProjectModuleInfo.thumbDownInfos.size() > 0) {
            tv_thumbdown_content.append(getThumbImage("", 3));
            tv_thumbdown_content.setVisibility(View.VISIBLE);
        } else {
            tv_thumbdown_content.setVisibility(View.GONE);
        }
        if (baseProjectModuleInfo.postInfos.size() > 0) {
            lv_posts.setVisibility(View.VISIBLE);
        } else {
            lv_posts.setVisibility(View.GONE);
        }
        for (int i = 0; i < baseProjectModuleInfo.thumbInfos.size(); i++) {
            if (i > 0) {
                tv_thumb_content.append(",");
            }
            tv_thumb_content.append(Html.fromHtml("<font color='#037BFF'>" + baseProjectModuleInfo.thumbInfos.get(i).getRemarkName() + "</font>"));
        }
        for (int i = 0; i < baseProjectModuleInfo.thumbDownInfos.size(); i++) {
            if (i > 0) {
                tv_thumbdown_content.append(",");
            }
            tv_thumbdown_content.append(Html.fromHtml("<font color='#037BFF'>" + baseProjectModuleInfo.thumbDownInfos.get(i).getRemarkName() + "</font>"));
        }
    }

    /**
     * Collects the entries first and removes them afterwards, because removing from thumbInfos
     * while iterating it with for-each would throw ConcurrentModificationException. Only likes are
     * filtered; dislikes are not.
     */
    public void clearThumbInfos() {
        List<ProjectPostInfo> projectPostInfos = new ArrayList<>();
        for (ProjectPostInfo projectPostInfo : baseProjectModuleInfo.thumbInfos) {
            if (RUtils.isEmpty(projectPostInfo.getRemarkName())) {
                projectPostInfos.add(projectPostInfo);
            }
        }
        baseProjectModuleInfo.thumbInfos.removeAll(projectPostInfos);
    }

    /**
     * Builds "[] " followed by remarkname, with a 50x50 icon span over the two bracket characters
     * so the brackets are drawn as the icon. postType 1 gives the like icon and 3 the dislike
     * icon.
     */
    public SpannableString getThumbImage(String remarkname, int postType) {
        Drawable drawable = null;
        if (postType == 1) {
            drawable = getResources().getDrawable(R.mipmap.good_thumb);
        } else if (postType == 3) {
            drawable = getResources().getDrawable(R.mipmap.bad);
        }

        drawable.setBounds(0, 0, 50, 50);

        ImageSpan imageSpan = new VerticalImageSpan(drawable);

        String content = "[] " + remarkname;
        SpannableString spannableString = new SpannableString(content);

        // The span covers positions 0 to 2, which is exactly "[]", so the space and the name after
        // it stay plain text.
        spannableString.setSpan(imageSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Like and post controls are wired only when LinkType is 0. The selection rows, the header
     * actions, the location rows, save and the attachment grid are wired in every mode.
     */
    public void setupClick() {
        if (LinkType == 0) {
            btn_like.setOnClickListener(this);
            btn_post.setOnClickListener(this);
            tv_like_title.setOnClickListener(this);
            tv_post_title.setOnClickListener(this);

            lv_posts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                    // Only users that isInClientProjectGroup accepts for the selected project can
                    // act on a post. Without a selected project, a tap does nothing.
                    boolean inClientProjectGroup = false;
                    if (selectedProjectInfo != null) {
                        inClientProjectGroup = ProjectHomePageFragment.isInClientProjectGroup(GlobalData.getInstace().user.getId(), selectedProjectInfo.subProjectInfos);
                    }

                    if (inClientProjectGroup) {
                        deletePostInfo = baseProjectModuleInfo.postInfos.get(position);

                        // Tapping your own post asks whether to delete it; tapping someone else's
                        // opens the reply input with their name in the hint. In the dialog, the
                        // negative button has the confirm label and runs the delete, and the
                        // positive button has the cancel label.
                        if (deletePostInfo.getCreatePersonId().equals(GlobalData.getInstace().user.getId())) {
                            Dialog alertDialog = new AlertDialog.Builder(EditModuleActivity.this).setTitle(R.string.warm_tips)
                                    .setMessage(R.string.confirm_delete)
                                    .setNegativeButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // postClickType 2 makes onDeletePostSuccess remove
                                            // deletePostInfo from postInfos instead of touching
                                            // the like lists.
                                            postClickType = 2;
                                            postPresenter.deletePost(deletePostInfo.getProjectId(), deletePostInfo.getId());
                                        }
                                    }).setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }).create();
                            alertDialog.show();
                        } else {
                            postClickType = 2;
                            replyId = deletePostInfo.getId();
                            showInputPostView(getString(R.string.edit_reply) + deletePostInfo.getRemarkName() + "：");
                        }
                    }
                }
            });
        }
        // On ACTION_DOWN outside bar_bottom, while it is showing, the keyboard and the input bar
        // are hidden. Returning false lets the touch continue to the views below.
        rlt_main.setListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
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
        rlt_edit_module_select_projectgroup.setOnClickListener(this);
        rlt_edit_module_select_project.setOnClickListener(this);
        rlt_edit_module_select_permision.setOnClickListener(this);
        rlt_edit_module_select_project_period.setOnClickListener(this);
        rlt_edit_module_project_node.setOnClickListener(this);
        if (rlt_edit_module_project_construction_node != null) {
            rlt_edit_module_project_construction_node.setOnClickListener(this);
        }
        tv_selected_project_small.setOnClickListener(this);
        tv_selected_project_group_samll.setOnClickListener(this);
        mSupervisionInfoHeadIcon.setOnClickListener(this);
        mSupervisionCallImage.setOnClickListener(this);
        mEditSupervisionImage.setOnClickListener(this);
        rlt_edit_memo_select_location.setOnClickListener(this);
        mRltMmemoLocation.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        bar_bottom.setSendMsgListener(this);
        // The add tile opens the source menu. Any other tile previews that file or downloads it.
        gv__module_files.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (imageServicePathGridAdapter.getType(position) == ImageServicePathGridAdapter.TYPE_ADD) {

                    // Menu items: camera, gallery image, gallery video, and the project file
                    // picker (result code 9). selectType is set before the storage request so that
                    // the granted callback knows which gallery mode to open.
                    ActionSheetDialog actionSheetDialog = new ActionSheetDialog(EditModuleActivity.this).builder().
                            addSheetItem(getString(R.string.paizhao), ActionSheetDialog.SheetItemColor.Blue,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            startCamera();
                                        }
                                    })
                            .addSheetItem(getString(R.string.upload_picture_from_xiangce), ActionSheetDialog.SheetItemColor.Blue,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            selectType = 1;
                                            requestExternalStoragePermission();
                                        }
                                    }).addSheetItem(getString(R.string.upload_video_from_xiangce), ActionSheetDialog.SheetItemColor.Blue,
                                            new ActionSheetDialog.OnSheetItemClickListener() {
                                                @Override
                                                public void onClick(int which) {
                                                    selectType = 2;
                                                    requestExternalStoragePermission();
                                                }
                                            }).addSheetItem("从资料管理中选取文件", ActionSheetDialog.SheetItemColor.Blue,
                                            new ActionSheetDialog.OnSheetItemClickListener() {
                                                @Override
                                                public void onClick(int which) {
                                                    Intent intent = new Intent(EditModuleActivity.this, ProjectFilesActivity.class);
                                                    intent.putExtra("ProjectId", selectedProjectInfo.getId());
                                                    intent.putExtra("isSelectFile", true);
                                                    startActivityForResult(intent, 9);
                                                }
                                            });
                    // The company document picker (result code 11) is offered only when the
                    // selected project's company is known to GlobalData.
                    CompanyInfo companyInfo = GlobalData.getInstace().getCompany(selectedProjectInfo.getCompanyId());
                    if (companyInfo != null) {
                        actionSheetDialog.addSheetItem("从公司文档中选取文件", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        Intent intent = new Intent(EditModuleActivity.this, CompanyDepartmentFileActivity.class);
                                        intent.putExtra("CompanyId", selectedProjectInfo.getCompanyId());
                                        intent.putExtra("isSelectFile", true);
                                        startActivityForResult(intent, 11);
                                    }
                                });
                    }
                    actionSheetDialog.setCanceledOnTouchOutside(true)
                            .setCancelable(true)
                            .show();
                } else {
                    // Registered before opening the preview, so that edits made there replace
                    // selectFileInfos through mOnHanlderPreviewResultCallback.
                    GlobalHelper.setCallback(mOnHanlderPreviewResultCallback);
                    ProjectFileInfo projectFileInfo = imageServicePathGridAdapter.getItem(position);
                    String ext = projectFileInfo.getFileExt();
                    // Images and videos open the swipeable preview at the tapped index. Other
                    // files open a local preview when a local path exists, and are downloaded from
                    // their full path otherwise.
                    if (RUtils.isImage(ext) || RUtils.isVideo(ext)) {
                        Intent intent = new Intent(EditModuleActivity.this, PhotoServicePreviewActivity.class);
                        intent.putExtra(PHOTO_LIST, selectFileInfos);
                        intent.putExtra(CURREMT_POSITION, position);
                        // In display mode the preview is read-only and receives the module's ids,
                        // type and memo text, with the memo cut to 800 by RUtils.subTitle.
                        if (showType == 5) {
                            intent.putExtra(NO_EDIT, true);
                            intent.putExtra("ProjectId", baseProjectModuleInfo.getProjectId());
                            String createPersonId = baseProjectModuleInfo.getCreatePersonId();
                            intent.putExtra("CreatePersonId", createPersonId);
                            intent.putExtra("SourceId", baseProjectModuleInfo.getId());
                            intent.putExtra("SourceType", baseProjectModuleInfo.getSourceType());
                            intent.putExtra("Mem", RUtils.subTitle(baseProjectModuleInfo.getMem(), 800));
                        }
                        startActivity(intent);
                    } else {
                        if (RUtils.isEmpty(projectFileInfo.getLocalPath())) {
                            RUtils.downloadFile(EditModuleActivity.this, projectFileInfo.getFullFilePath());
                        } else {
                            Intent intent = new Intent(EditModuleActivity.this, PreviewFileActivity.class);
                            intent.putExtra("ext", RUtils.getFileExt(projectFileInfo.getLocalPath()));
                            intent.putExtra("path", projectFileInfo.getLocalPath());
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    /**
     * Hides any progress dialog before showing the message, so a failed request does not leave the
     * spinner up.
     */
    @Override
    public void showToast(String msg) {
        hideProgressDialog();
        super.showToast(msg);
    }

    @Override
    public void onClick(View v) {
        // Computed once for every click, but only the like and post cases in display mode use it.
        boolean inClientProjectGroup = false;
        if (selectedProjectInfo != null) {
            inClientProjectGroup = ProjectHomePageFragment.isInClientProjectGroup(GlobalData.getInstace().user.getId(), selectedProjectInfo.subProjectInfos);
        }
        if (showType == 5) {
            switch (v.getId()) {
                case R.id.btn_like:
                case R.id.tv_like_title:
                    if (inClientProjectGroup) {
                        postClickType = 1;
                        // An empty thumbId means the user has not liked the module yet, so a tap
                        // creates a like; otherwise it deletes the existing like post. Both paths
                        // use postClickType 1, so the success callbacks update thumbInfos.
                        if (baseProjectModuleInfo.getThumbId().equals("")) {
                            postPresenter.createLike(baseProjectModuleInfo, postClickType);
                        } else {
                            postPresenter.deletePost(baseProjectModuleInfo.getProjectId(), baseProjectModuleInfo.getThumbId());
                        }
                    }

                    break;
                case R.id.btn_post:
                case R.id.tv_post_title:
                    if (inClientProjectGroup) {
                        // Clears the input, marks this as a top-level post with replyId "-1", and
                        // shows the input bar with the post hint. sendMsgLisenter then sends the
                        // text.
                        bar_bottom.initMsgInputContent(null);
                        postClickType = 2;
                        replyId = "-1";
                        showInputPostView(getString(R.string.edit_post));
                    }
                    break;

                // In display mode, changing the construction node goes through
                // MODIFY_SELECT_CONSTRUCTION_NODE. onActivityResult then may ask about moving the
                // project node and calls modifyConstructionNode.
                case R.id.rlt_show_project_construction_node:
                    Intent intent = new Intent(this, SelectConstructionNodeActivity.class);
                    intent.putExtra("CompanyId", selectedProjectInfo.getCompanyId());
                    if (!RUtils.isEmpty(baseProjectModuleInfo.getConstructionNodeId())) {
                        intent.putExtra("ConstructionNodeId", baseProjectModuleInfo.getConstructionNodeId());
                    }
                    startActivityForResult(intent, MODIFY_SELECT_CONSTRUCTION_NODE);
                    break;
                case R.id.supervision_info_head_icon:
                    showUserInfo();
                    break;
                case R.id.supervision_info_call_image:
                    //联系对象打电话
                    playPhone(phoneNumber);
                    break;
                case R.id.tv_selected_project_small:
                    showProjectInfo();
                    break;
                case R.id.tv_selected_projectgroup_small:
                    // Group chat opens only for a creator, common member or manager of the
                    // selected group; any other member type, or no group at all, ignores the tap.
                    boolean inCurrentGroup = false;
                    if (selectedProjectGroup != null) {
                        MemberInfo userInfo = GlobalData.getInstace().getUserFromGroupByUserId(GlobalData.getInstace().user.getId(), selectedProjectGroup);
                        if (userInfo != null && (userInfo.getMemberType() == Constant.MEMBERTYPE_CREATER || userInfo.getMemberType() == Constant.MEMBERTYPE_COMMON_MEMBER || userInfo.getMemberType() == Constant.MEMBERTYPE_MANAGER)) {
                            inCurrentGroup = true;
                        }
                    }
                    if (inCurrentGroup) {
                        showProjectGroupChat();
                    }
                    break;
                // The edit icon in the display header calls the subclass save directly, with no
                // space check or node prompt.
                case R.id.edit_supervision_info_image:
                    save();
                    break;
                case R.id.rlt_memo_location:
                    showLocation();
                    break;
                default:
                    break;
            }
        } else {
            switch (v.getId()) {
                // Project group, permission and stage pickers all need a project first; without
                // one they show a toast instead.
                case R.id.rlt_edit_module_select_projectgroup:
                    if (selectedProjectInfo != null) {
                        Intent intent = new Intent(this, ProjectGroupPickerActivity.class);
                        intent.putExtra("Id", selectedProjectInfo.getId());
                        if (selectedProjectGroup != null) {
                            intent.putExtra("project_group_id", selectedProjectGroup.getId());
                        }
                        intent.putExtra("select", "hand");
                        startActivityForResult(intent, SELECT_PROJECTGROUP);
                    } else {
                        showToast(getString(R.string.please_pick_project));
                    }
                    break;
                // The project can only be changed while no module is loaded, so an existing module
                // always stays in its project.
                case R.id.rlt_edit_module_select_project:
                    if (baseProjectModuleInfo == null) {
                        Intent intent = new Intent(this, ProjectPickerActivity.class);
                        if (selectedProjectInfo != null) {
                            intent.putExtra("Id", selectedProjectInfo.getId());
                        }
                        startActivityForResult(intent, SELECT_PROJECT);
                    }
                    break;
                // The permission picker also needs a group. It receives the current authority and,
                // for 3 or 4, the matching member list, so it opens with the current selection.
                // The creator id is passed only when editing.
                case R.id.rlt_edit_module_select_permision:
                    if (selectedProjectInfo != null) {
                        Intent intent = new Intent(this, PermissionActivity.class);
                        intent.putExtra("Id", selectedProjectInfo.getId());
                        if (selectedProjectGroup != null) {
                            intent.putExtra("project_group_id", selectedProjectGroup.getId());
                            intent.putExtra("Authority", Authority);
                            if (showType == 2) {
                                intent.putExtra("creater", createUserId);
                            }
                            if (Authority == 3) {
                                intent.putExtra("whiteMemberlist", whiteMemberList);
                            } else if (Authority == 4) {
                                intent.putExtra("blackMemberlist", blackMemberlist);
                            }
                            startActivityForResult(intent, SELECT_PERMISSION);
                        } else {
                            showToast(getString(R.string.please_pick_project_group));
                        }
                    } else {
                        showToast(getString(R.string.please_pick_project));
                    }


                    break;
                case R.id.rlt_edit_module_select_project_period:
                    if (selectedProjectInfo != null) {
                        Intent intent = new Intent(this, ProjectStagePickerActivity.class);
                        intent.putExtra("Id", selectedProjectInfo.getId());
                        intent.putExtra("selectedtPhase", selectprojectPhase);
                        startActivityForResult(intent, SELECT_STAGE);
                    } else {
                        showToast(getString(R.string.please_pick_project));
                    }

                    break;
                // The plan node picker opens even with no project; the project id is added only
                // when one is selected.
                case R.id.rlt_edit_module_project_node:


                    Intent intent = new Intent(this, SelectNodeActivity.class);
                    if (selectedProjectInfo != null)
                        intent.putExtra("ProjectId", selectedProjectInfo.getId());

                    startActivityForResult(intent, SELECT_NODE);
                    break;
                case R.id.rlt_edit_module_project_construction_node:
                    intent = new Intent(this, SelectConstructionNodeActivity.class);
                    intent.putExtra("CompanyId", selectedProjectInfo.getCompanyId());
                    if (!RUtils.isEmpty(constructionNodeId)) {
                        intent.putExtra("ConstructionNodeId", constructionNodeId);
                    }
                    startActivityForResult(intent, SELECT_CONSTRUCTION_NODE);
                    break;
                // Save flow. With attachments, the project's free space is fetched first and
                // getProjectSpaceSizeOnSuccess calls save; without attachments, save runs at once.
                // The construction node check below decides isModifyProjectNode first.
                case R.id.btn_save:
                    if (selectedProjectInfo == null) {
                        showToast(getString(R.string.please_pick_project));
                        break;
                    }
                    String nodeTitle = selectedProjectInfo.getConstructionNodeTitle();
                    String message;
                    if (selectFileInfos != null && selectFileInfos.size() > 0) {
                        // The node prompt applies only when the project shows nodes and a
                        // construction node was picked. A project with no node title yet is always
                        // moved (flag 1) without asking.
                        if (selectedProjectInfo.isShowNode()) {
                            if (constructionNodeInfo != null) {
                                int itemIndex = constructionNodeInfo.getItemIndex();
                                if (RUtils.isEmpty(nodeTitle)) {
                                    isModifyProjectNode = 1;
                                    projectSpaceSizePresenter.getSpaceSizeByProjectId(selectedProjectInfo.getId());
                                } else {
                                    message = getString(R.string.modify_project_construction_node_tip);
                                    message = String.format(message, nodeTitle, constructionNodeInfo.getTitle());
                                    // The dialog appears only when the picked node's index is past
                                    // the project's current one. Example: project at index 3, pick
                                    // at 5 asks; a pick at 2 saves and keeps whatever flag value
                                    // was set before.
                                    if (itemIndex > selectedProjectInfo.getConstructionNodeItemIndex()) {
                                        android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(EditModuleActivity.this)
                                                .setTitle(R.string.warm_tips)
                                                .setMessage(message)
                                                .setPositiveButton(R.string.modify, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        isModifyProjectNode = 1;
                                                        projectSpaceSizePresenter.getSpaceSizeByProjectId(selectedProjectInfo.getId());
                                                    }
                                                })
                                                .setNegativeButton(R.string.not_modify, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        isModifyProjectNode = 0;
                                                        projectSpaceSizePresenter.getSpaceSizeByProjectId(selectedProjectInfo.getId());
                                                    }
                                                }).create();
                                        alertDialog.show();
                                    } else {
                                        projectSpaceSizePresenter.getSpaceSizeByProjectId(selectedProjectInfo.getId());
                                    }
                                }

                            } else {
                                projectSpaceSizePresenter.getSpaceSizeByProjectId(selectedProjectInfo.getId());
                            }
                        } else {
                            projectSpaceSizePresenter.getSpaceSizeByProjectId(selectedProjectInfo.getId());
                        }
                    } else {
                        if (selectedProjectInfo.isShowNode()) {
                            if (constructionNodeInfo != null) {
                                int itemIndex = constructionNodeInfo.getItemIndex();
                                if (RUtils.isEmpty(nodeTitle)) {
                                    isModifyProjectNode = 1;
                                    save();
                                } else {
                                    message = getString(R.string.modify_project_construction_node_tip);
                                    message = String.format(message, nodeTitle, constructionNodeInfo.getTitle());
                                    if (itemIndex > selectedProjectInfo.getConstructionNodeItemIndex()) {
                                        android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(EditModuleActivity.this)
                                                .setTitle(R.string.warm_tips)
                                                .setMessage(message)
                                                .setPositiveButton(R.string.modify, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        isModifyProjectNode = 1;
                                                        save();
                                                    }
                                                })
                                                .setNegativeButton(R.string.not_modify, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        isModifyProjectNode = 0;
                                                        save();
                                                    }
                                                }).create();
                                        alertDialog.show();
                                    } else {
                                        save();
                                    }
                                }
                            } else {
                                save();
                            }
                        } else {
                            save();
                        }
                    }
                    break;
                case R.id.rlt_edit_memo_select_location:
                    // Clearing initLocation makes the next fix open selectLocation. Otherwise,
                    // with showType 2, the first fix would only be stored.
                    initLocation = false;
                    requestLocationPermission();
                    break;
                default:
                    break;
            }
        }

    }


    /**
     * Position params are stored with "@@" markers that are stripped before JSON parsing. If
     * parsing fails, both coordinates stay empty and the map opens with the address text only.
     */
    private void showLocation() {
        String position = baseProjectModuleInfo.getPosition();
        String positionparams = baseProjectModuleInfo.getPositionParams().replace("@@", "");
        String longitude = "";
        String latitude = "";
        try {
            JSONObject jsonObject = new JSONObject(positionparams);
            longitude = jsonObject.getString("LocationLongitude");
            latitude = jsonObject.getString("LocationLatitude");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(this, MapActivity.class);
        intent.putExtra("address", position);
        if (!RUtils.isEmpty(longitude) && !RUtils.isEmpty(latitude)) {
            intent.putExtra("longitude", longitude);
            intent.putExtra("latitude", latitude);
        }
        startActivity(intent);
    }

    public void showProjectInfo() {
        Intent intent = new Intent(this, ProjectHomePageActivity.class);
        // CLEAR_TOP plus SINGLE_TOP brings an existing project home screen to the front instead of
        // stacking a new one. The index extra opens tab 1 for source type 2 and tab 2 for source
        // type 10.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("ProjectId", selectedProjectInfo.getId());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        if (baseProjectModuleInfo != null && baseProjectModuleInfo.getSourceType() == 2) {
            intent.putExtra("index", 1);
        }

        if (baseProjectModuleInfo != null && baseProjectModuleInfo.getSourceType() == 10) {
            intent.putExtra("index", 2);
        }

        startActivity(intent);
    }

    /**
     * For source type 10 the responsible user is shown, via a cast to ProjectScheduleInfo; for
     * other types the creator is shown. A cached user opens at once, and an unknown one is fetched
     * and opened in onGetUserInfoSuccess.
     */
    public void showUserInfo() {
        String userId = "";
        if (baseProjectModuleInfo.getSourceType() == 10) {
            userId = ((ProjectScheduleInfo) baseProjectModuleInfo).getResponsibleUserId();
        } else {
            userId = baseProjectModuleInfo.getCreatePersonId();
        }
        UserInfo userInfo = GlobalData.getInstace().getUserFromAllByUserId(userId);
        if (userInfo == null) {
            getUserInfoPresenter.getUserInfo(GlobalData.getInstace().user.getToken(), userId);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, FriendInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("friendInfo", userInfo);
            intent.putExtra("bd", bundle);
            startActivity(intent);
        }

    }

    public void playPhone(String phoneNumber) {
        // ACTION_DIAL only fills in the dialer, so no call permission is needed; an empty number
        // opens an empty dialer.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
    }

    public void showProjectGroupChat() {
        Intent intent = new Intent(this, ChatNewActivity.class);
        intent.putExtra("chatType", ChatNewActivity.CHATTYPE_GROUP);
        if (selectedProjectGroup != null) {
            intent.putExtra("groupID", selectedProjectGroup.getTXGroupId());
            intent.putExtra("groupName", selectedProjectGroup.getName());
        }
        startActivity(intent);
    }

    public void initWX() {
        // Keeps the IWXAPI handle from RUtils so that shareWX can pass it on each share.
        wxapi = RUtils.initWX(this);
    }

    public void shareWX(String url, int req) {
        RUtils.shareWX(wxapi, url, req);
    }

    @Override
    public void onCreateSuccess(BaseProjectModuleInfo baseInfo) {
    }

    /**
     * Shared success path for modifies and post changes. Every source type except 10 flags the
     * first page for refresh. With the local cache on, the record is stored and its pending sync
     * entry removed. Then the screen switches to display mode and re-renders.
     */
    @Override
    public void onModifySuccess(int serviceType, BaseProjectModuleInfo baseInfo) {

        if (baseInfo.getSourceType() != 10) {
            GlobalData.getInstace().firstPageNeedFresh = true;
        }

        if (baseInfo != null) {

            if (GlobalData.getInstace().isSupportLocalCache) {
                presenter.insertLocalDb(baseInfo);
                dbSyncharonousDataPresenter.deleteInfo(baseInfo.getId());
            }
            setModuleInfo(baseInfo);
            isModify = true;
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            showType = 5;
            updateData();
        }
    }

    @Override
    public void onDeleteSuccess(int sourceType, String SourceId) {

    }

    @Override
    public void onGetListSuccess(int sourceType, List<?> infos) {

    }

    @Override
    public void onGetInfoSuccess(BaseProjectModuleInfo baseInfo) {
        hideProgressDialog();
        // A null result means the module could not be loaded; the screen shows a network tip and
        // closes.
        if (baseInfo != null) {
            setModuleInfo(baseInfo);
            updateData();
        } else {
            showToast(getString(R.string.net_tip));
            finish();
        }
    }

    @Override
    public void onInsertCacheDbSuccess() {

    }

    @Override
    public void onDeleteCacheDbSuccess() {

    }

    @Override
    public void onProjectUploadFileSuccess(List<ProjectFileInfo> infos) {

        // Advances the index by the batch size. Example: ItemIndex 0 and a batch of 20 leave it at
        // 20, which the next batch call sends.
        ItemIndex = ItemIndex + infos.size();
        imageServicePathGridAdapter.notifyDataSetChanged();
    }

    /**
     * Selects the first phase whose state is 1 or 2. When the list has entries but none match,
     * selectprojectPhase keeps its previous value; an empty or null list clears it.
     */
    @Override
    public void onGetStagesSuccess(List<ProjectPhaseInfo> list) {
        if (list != null && list.size() > 0) {
            for (ProjectPhaseInfo projectPhaseInfo : list) {
                if (projectPhaseInfo.getState() == 1
                        || projectPhaseInfo.getState() == 2)
                {
                    selectprojectPhase = projectPhaseInfo;
                    break;
                }
            }
        } else {
            selectprojectPhase = null;
        }
        updateStage();
    }

    /**
     * Must install the layout; onCreate runs it before setupUI looks up views.
     */
    public abstract void setContentView();

    /**
     * Called last in updateData, after the shared views show the loaded module.
     */
    protected abstract void setupUIInterface();

    public abstract void updateResponsibleView();

    public abstract void updateSelectMemebersView();

    /**
     * Called from setupData in display mode only.
     */
    protected abstract void showData();

    /**
     * Performs the actual create or update. Reached from the save button, the header edit icon,
     * the space check and the must-pick-group result.
     */
    protected abstract void save();

    protected abstract void getSelectProjectGroup();

    protected abstract void updateSelectProjectGroup();

    /**
     * Called by updateSelectedProject when a project is chosen, to restore the last saved
     * authority for that project.
     */
    public abstract void setLocalAuthoity();

    public abstract void saveLocalAuthoity(LocalAuthority localAuthority);

    /**
     * Shows or hides the chevrons on the group, permission and stage rows. The project chevron is
     * visible only while no module is loaded, because only then can the project change.
     */
    public void showArraw(boolean isShow) {
        tv_projectgroup_select_arrow.setVisibility(isShow ? View.VISIBLE : View.GONE);
        tv_permission_arrow.setVisibility(isShow ? View.VISIBLE : View.GONE);
        tv_project_period_arrow.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (baseProjectModuleInfo == null) {
            tv_project_select_arrow.setVisibility(View.VISIBLE);
        } else {
            tv_project_select_arrow.setVisibility(View.INVISIBLE);
        }

    }

    public FunctionConfig functionConfig;
    /**
     * A single builder kept for the whole activity, so settings from an earlier gallery call stay
     * in place unless they are overwritten.
     */
    public FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder();
    public PauseOnScrollListener pauseOnScrollListener = null;

    /**
     * Turns gallery or camera results into attachments. Each gets a random UUID id and source type
     * 1. Images over 100 are copied as a compressed "_small.jpg" under PHOTO_ROOT, and the
     * original path is kept for the EXIF time used at upload.
     */
    public GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                List<ProjectFileInfo> projectFileInfos = new ArrayList<>();

                for (PhotoInfo photoInfo : resultList) {
                    String path = photoInfo.getPhotoPath();
                    ProjectFileInfo projectFileInfo = new ProjectFileInfo();
                    projectFileInfo.setLocalPath(path);
                    projectFileInfo.setLocalOriginalPath(path);
                    projectFileInfo.setFileExt("." + RUtils.getFileExt(path));
                    projectFileInfo.setId(UUID.randomUUID().toString());
                    projectFileInfo.setSourceType(1);

                    if (RUtils.isImage(projectFileInfo.getFileExt())) {
                        int dirStatus = CreateFileToSDCard("anterroom/photo/");
                        //大于100KB的图片压缩后再上传
                        if (dirStatus == 1 && FileSizeUtil.getFileOrFilesSize(path, 2) > 100.0) {
                            String name = PHOTO_ROOT + RUtils.getFileName(path) + "_small.jpg";
                            RUtils.saveImageToJPG(new File(photoInfo.getPhotoPath()), new File(name), false);
                            projectFileInfo.setLocalPath(name);
                        }
                    }

                    projectFileInfos.add(projectFileInfo);
                }

                selectFileInfos.addAll(projectFileInfos);
                // Setting the adapter again makes the grid redraw with the appended files.
                gv__module_files.setAdapter(imageServicePathGridAdapter);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(EditModuleActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * The preview returns the whole edited list, so selectFileInfos is cleared and refilled rather
     * than merged.
     */
    public GlobalData.OnHanlderResultCallback mOnHanlderPreviewResultCallback = new GlobalData.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<ProjectFileInfo> resultList) {
            if (resultList != null) {
                selectFileInfos.clear();
                selectFileInfos.addAll(resultList);
                gv__module_files.setAdapter(imageServicePathGridAdapter);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(EditModuleActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * The selection cap is the remaining grid slots, computed the same way as for the camera.
     * Camera inside the gallery is off and preview is on.
     */
    public void createFunctionConfig() {
        functionConfigBuilder.setMutiSelectMaxSize(ImageServicePathGridAdapter.MAX_SIE - imageServicePathGridAdapter.getCount() + 1).setEnableCamera(false).setEnablePreview(true);

        functionConfig = functionConfigBuilder.build();

    }

    /**
     * Same cap as for images, then media type 2 and a duration limit are set on the built config.
     */
    public void createFunctionConfigVideo() {
        functionConfigBuilder.setMutiSelectMaxSize(ImageServicePathGridAdapter.MAX_SIE - imageServicePathGridAdapter.getCount() + 1).setEnableCamera(false).setEnablePreview(true);
        functionConfig = functionConfigBuilder.build();
        functionConfig.setMediaType(2);//视频
        functionConfig.setDurationLimit(true);
    }

    public void showInputPostView(String hint) {

        bar_bottom.setVisibility(View.VISIBLE);
        bar_bottom.showInputPostView(hint);
    }

    /**
     * Formats the current time as underscore, date digits, underscore and time digits, for use as
     * a name suffix.
     */
    private String getFileName() {
        java.util.Date date = new java.sql.Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("_yyyyMMdd_HHmmss");
        return dateFormat.format(date);
    }

    /**
     * The camera flow needs mounted external storage before permissions are even requested;
     * otherwise only a toast appears.
     */
    public void startCamera() {
        // 判断存储卡是否可以用，可用进行存储
        String state = android.os.Environment.getExternalStorageState();
        if (state.equals(android.os.Environment.MEDIA_MOUNTED)) {
            requestMultiPermission();
        } else {
            Toast.makeText(this, R.string.not_find_sd_card, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reads grant results by position, 0 as storage, 1 as audio and 2 as camera, and counts
     * denials. With no denials it sets the same globals as the multi-permission path and starts
     * the camera screen without a request code.
     */
    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == GET_PERMISSION_REQUEST) {
            int size = 0;
            if (grantResults.length >= 1) {
                int writeResult = grantResults[0];
                //读写内存权限
                boolean writeGranted = writeResult == PackageManager.PERMISSION_GRANTED;//读写内存权限
                if (!writeGranted) {
                    size++;
                }
                //录音权限
                int recordPermissionResult = grantResults[1];
                boolean recordPermissionGranted = recordPermissionResult == PackageManager.PERMISSION_GRANTED;
                if (!recordPermissionGranted) {
                    size++;
                }
                //相机权限
                int cameraPermissionResult = grantResults[2];
                boolean cameraPermissionGranted = cameraPermissionResult == PackageManager.PERMISSION_GRANTED;
                if (!cameraPermissionGranted) {
                    size++;
                }
                if (size == 0) {
                    GlobalData.getInstace().setLimitSize(ImageServicePathGridAdapter.MAX_SIE - imageServicePathGridAdapter.getCount() + 1);
                    GlobalHelper.getInstance().setGaleryFinalCallback(mOnHanlderResultCallback);
                    if (this instanceof EditSupervisionActivity) {
                        startActivity(new Intent(this, ShootCameraActivity.class));
                    } else {
                        startActivity(new Intent(this, CameraActivity.class));
                    }
                } else {
                    Toast.makeText(this, "请到设置-权限管理中开启", Toast.LENGTH_SHORT).show();
                }

            }

        }
    }

    public void hideInputPostView() {
        bar_bottom.setVisibility(View.GONE);
    }

    /**
     * Returns the followed projects whose sign mode is 0, in GlobalData order. Each call builds a
     * new list.
     */
    public List<ProjectInfo> getAttentionProject() {
        List<ProjectInfo> projectInfos = new ArrayList<>();
        for (ProjectInfo projectInfo : GlobalData.getInstace().projectInfos) {
            if (projectInfo.getAttention() == 1 && projectInfo.getSignMode() == 0) {
                projectInfos.add(projectInfo);
            }
        }
        return projectInfos;
    }

    /**
     * With no project yet, it takes the given id, or the first followed project when the id is
     * empty or unknown. Briefly loaded projects are refreshed from RMessageService. Then it
     * restores authority, responsible data and plan nodes.
     */
    public void updateSelectedProject(String projectId) {

        if (selectedProjectInfo == null) {
            if (RUtils.isEmpty(projectId)) {
                if (getAttentionProject().size() > 0) {
                    selectedProjectInfo = getAttentionProject().get(0);
                    if (selectedProjectInfo != null && selectedProjectInfo.isBriefLoad()) {
                        RMessageService.getInstance().updateSingleProject(selectedProjectInfo.getId());
                    }
                }
            } else {
                selectedProjectInfo = GlobalData.getInstace().getProject(projectId);
                if (selectedProjectInfo == null && getAttentionProject().size() > 0) {
                    selectedProjectInfo = getAttentionProject().get(0);
                    if (selectedProjectInfo != null && selectedProjectInfo.isBriefLoad()) {
                        RMessageService.getInstance().updateSingleProject(selectedProjectInfo.getId());
                    }
                }
            }
            if (selectedProjectInfo != null) {
                setLocalAuthoity();
                setResponsibleData();

                getPlanOnLine();
                updateShowProjectGroupMenu();
            }
        } else {
            // Switching to another project resets the group, authority (to 1), stage and all
            // member lists, because they belong to the old project. It then falls back to the
            // first followed project if the id is unknown.
            if (!selectedProjectInfo.getId().equals(projectId)) {
                selectedProjectGroup = null;
                Authority = 1;
                selectprojectPhase = new ProjectPhaseInfo();

                selectedMembers = new ArrayList<>();
                whiteMemberList = new ArrayList<>();
                blackMemberlist = new ArrayList<>();
                selectedProjectInfo = GlobalData.getInstace().getProject(projectId);
                if (selectedProjectInfo == null && getAttentionProject().size() > 0) {
                    selectedProjectInfo = getAttentionProject().get(0);
                }
                setLocalAuthoity();
                setResponsibleData();

                updatePermissionView();
                updateResponsibleView();
                updateSelectMemebersView();

                getPlanOnLine();
            }
        }

        if (selectedProjectInfo != null) {

            // Runs after either branch, so even a re-pick of the same project refreshes the name
            // label and a briefly loaded project.
            if (selectedProjectInfo.isBriefLoad()) {
                RMessageService.getInstance().updateSingleProject(selectedProjectInfo.getId());
            }
            tv_selected_project.setText(selectedProjectInfo.getName());
            updateShowProjectGroupMenu();
        }

        if (selectedProjectGroup != null) {
            tv_selected_projectgroup.setText(selectedProjectGroup.getName());
        } else {
            tv_selected_projectgroup.setText(R.string.must);
        }

        updatePermissionView();
        updateResponsibleView();

    }

    /**
     * Looks up the group by id inside the selected project. With no match or an empty id,
     * selectedProjectGroup keeps its current value.
     */
    public void getSelectProjectGroup(String projectGrouId) {

        if (selectedProjectInfo != null && !RUtils.isEmpty(projectGrouId)) {
            for (SubProjectInfo subProjectInfo : selectedProjectInfo.subProjectInfos) {
                if (subProjectInfo.getId().equals(projectGrouId)) {
                    selectedProjectGroup = subProjectInfo;
                    break;
                }
            }
        }

    }

    /**
     * A change of group resets authority to 1 and clears every member list, since those choices
     * were tied to the old group. Picking the same group keeps them.
     */
    public void updateSelectProjectGroup(String projectGroupId) {

        if (selectedProjectGroup == null || !selectedProjectGroup.getId().equals(projectGroupId)) {
            setResponsibleData();
            Authority = 1;
            whiteMemberList = new ArrayList<>();
            blackMemberlist = new ArrayList<>();
            selectedMembers = new ArrayList<>();
            updatePermissionView();
            updateResponsibleView();
            updateSelectMemebersView();

        }

        getSelectProjectGroup(projectGroupId);

        if (selectedProjectGroup != null) {
            tv_selected_projectgroup.setText(selectedProjectGroup.getName());
        } else {
            tv_selected_projectgroup.setText(R.string.must);
        }


    }

    public void setModuleInfo(BaseProjectModuleInfo baseInfo) {
        baseProjectModuleInfo = baseInfo;
    }

    /**
     * Writes the current authority choice for the selected project and group through the abstract
     * saveLocalAuthoity. For authority 3 or 4 the matching list is stored; for other values, any
     * lists already present in the new object are cleared.
     */
    public void saveModuleLocalAuthoity() {
        LocalAuthority localAuthority = new LocalAuthority();
        localAuthority.setAuthority(Authority);
        localAuthority.setProjectId(selectedProjectInfo.getId());
        if (selectedProjectGroup != null) {
            localAuthority.setProjectGroupId(selectedProjectGroup.getId());
        }


        if (Authority == 3) {
            localAuthority.setMemberInfos(whiteMemberList);
        } else if (Authority == 4) {
            localAuthority.setMemberInfos(blackMemberlist);
        } else {
            if (localAuthority.getMemberInfos() != null) {
                localAuthority.getMemberInfos().clear();
            }
            if (localAuthority.getSubProjectInfos() != null) {
                localAuthority.getSubProjectInfos().clear();
            }
        }
        saveLocalAuthoity(localAuthority);
    }

    /**
     * Restores the last authority stored under the preference key module, but only when it belongs
     * to the selected project and its group still exists there. Then it falls back to the first
     * group and saves the result again.
     */
    public void setLocalAuthoity(String module) {
        if (selectedProjectInfo != null) {

            Gson gson = new Gson();
            String localAuthorityString = (String) SharedPreferencesHelper.getInstance().getData(module, "");
            if (!RUtils.isEmpty(localAuthorityString)) {
                LocalAuthority localAuthority = gson.fromJson(localAuthorityString, LocalAuthority.class);
                if (localAuthority.getProjectId().equals(selectedProjectInfo.getId())) {

                    for (SubProjectInfo subProject : selectedProjectInfo.subProjectInfos) {
                        if (subProject.getId().equals(localAuthority.getProjectGroupId())) {
                            selectedProjectGroup = subProject;
                        }
                    }

                    // Authority and lists are applied only if the stored group was found. Example:
                    // a stored group deleted from the project leaves the authority as it was and
                    // selects the first group instead.
                    if (selectedProjectGroup != null && localAuthority.getProjectGroupId().equals(selectedProjectGroup.getId())) {
                        Authority = localAuthority.getAuthority();

                        if (Authority == 3) {

                            if (localAuthority.getMemberInfos() != null) {
                                whiteMemberList = localAuthority.getMemberInfos();
                            } else {
                                whiteMemberList = new ArrayList<>();
                            }

                        } else if (Authority == 4) {
                            if (localAuthority.getMemberInfos() != null) {
                                blackMemberlist = localAuthority.getMemberInfos();
                            } else {
                                blackMemberlist = new ArrayList<>();
                            }

                        }
                    }

                }
            }
            // Without a stored match, the first group of the project is selected so that a group
            // is always set when the project has any groups.
            if (selectedProjectGroup == null && selectedProjectInfo.subProjectInfos.size() >= 1) {
                selectedProjectGroup = selectedProjectInfo.subProjectInfos.get(0);
            }

            saveModuleLocalAuthoity();
        }
    }


    /**
     * Shows the current authority. For 3 the white-list names are joined with commas. For 4 a
     * prefix text is followed by the black-list names in red. An empty list for 3 shows an empty
     * label, while for 4 it leaves the label as it was.
     */
    public void updatePermissionView() {

        if (Authority == 1) {
            module_permision.setText(R.string.text_public);
        } else if (Authority == 2) {
            module_permision.setText(R.string.text_private);
        } else if (Authority == 3) {
            String nameStr = "";
            if (selectedProjectInfo != null && whiteMemberList != null && whiteMemberList.size() > 0) {

                for (MemberInfo memberInfo : whiteMemberList) {
                    nameStr = nameStr + memberInfo.getRemarkName() + ",";
                }
            }
            // Drops the trailing comma. Example: names A and B build "A,B," and show as "A,B".
            if (nameStr.length() > 0) {
                nameStr = nameStr.substring(0, nameStr.length() - 1);
            }
            module_permision.setText(nameStr);
        } else if (Authority == 4) {
            String nameStr = "";
            if (selectedProjectInfo != null && blackMemberlist != null && blackMemberlist.size() > 0) {

                for (MemberInfo memberInfo : blackMemberlist) {
                    nameStr = nameStr + memberInfo.getRemarkName() + ",";
                }
            }

            if (nameStr.length() > 0) {
                nameStr = nameStr.substring(0, nameStr.length() - 1);
                module_permision.setText(getString(R.string.permission_remove) + " ");
                SpannableStringBuilder discipline_string = new SpannableStringBuilder(nameStr);
                discipline_string.setSpan(new ForegroundColorSpan(Color.RED), 0, nameStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                module_permision.append(discipline_string);

            }
        }


        if (Authority == -1) {
            module_permision.setText("");
        }
    }


    /**
     * A null stage shows an empty label instead of a title.
     */
    public void updateStage() {
        if (selectprojectPhase == null) {
            project_period.setText("");
        } else {
            project_period.setText(selectprojectPhase.getTitle());
        }

    }

    public String getProjectPhaseName() {
        return planNodeInfo != null ? planNodeInfo.getName() : "";
    }

    /**
     * Returns the plan node id, or the fixed id literal when no plan node is set.
     */
    public String getProjectPhaseId() {
        return planNodeInfo != null ? planNodeInfo.getId() : "00000000-0000-0000-0000-000000000000";

    }

    /**
     * Joins the remark names of unread entries that have a user id, separated by commas. If no
     * entry qualifies, the label keeps its previous text.
     */
    public void updateNoBrowses() {
        String remarkNames = "";
        int size = baseProjectModuleInfo.unReadInfos.size();
        if (size > 0) {
            for (int i = 0; i < size; ++i) {

                if (!RUtils.isEmpty(baseProjectModuleInfo.unReadInfos.get(i).getUserId())) {

                    ProjectUnReadInfo projectUnReadInfo = baseProjectModuleInfo.unReadInfos.get(i);
                    remarkNames = remarkNames + projectUnReadInfo.getRemarkName() + ",";
                }
            }
            if (!RUtils.isEmpty(remarkNames)) {
                tv_module_unread.setText(remarkNames.substring(0, remarkNames.length() - 1));
            }
        }

    }

    /**
     * Comma-joined names of everyone who has viewed the module; an empty list clears the label.
     */
    public void updateBrowses() {
        String remarkNames = "";
        for (int i = 0; i < baseProjectModuleInfo.browseInfos.size(); i++) {
            ProjectLogInfo logInfo = baseProjectModuleInfo.browseInfos.get(i);
            if (i > 0) {
                remarkNames = remarkNames + ",";
            }
            remarkNames = remarkNames + logInfo.getRemarkName();
        }
        tv_module_signs.setText(remarkNames);
    }

    /**
     * Renders a loaded module in display mode: like state, header, nodes, posts, stage and
     * authority. It then re-reads the project and closes if the user is no longer in it. Otherwise
     * it refreshes the read lists, files and member lists and hands over to setupUIInterface.
     */
    public void updateData() {
        //设置点赞开始

        if (baseProjectModuleInfo.getThumbId().equals("")) {
            btn_like.setImageResource(R.mipmap.good);
            tv_like_title.setText(getString(R.string.good));
        } else {
            btn_like.setImageResource(R.mipmap.good_pressed);
            tv_like_title.setText(getString(R.string.edit_cancellike));
        }

        if (baseProjectModuleInfo != null) {
            GetPhoneNumber();
            // The call icon shows only when a number was found and the module was created by
            // someone else.
            if (!RUtils.isEmpty(phoneNumber) && !baseProjectModuleInfo.getCreatePersonId().equals(GlobalData.getInstace().user.getId())) {
                mSupervisionCallImage.setVisibility(View.VISIBLE);
            } else {
                mSupervisionCallImage.setVisibility(View.GONE);
            }
        }

        tv_supervision_creater.setText(RUtils.getSubString(baseProjectModuleInfo.getRemarkName(), 8));//发布人名称
        tv_selected_project_node.setText(RUtils.filerEmpty(baseProjectModuleInfo.getPlanName()));//计划节点
        if (tv_show_selected_project_construction_node != null) {
            tv_show_selected_project_construction_node.setText(baseProjectModuleInfo.getConstructionNodeTitle());//施工节点
        }

        // Schedule modules (source type 10) show the responsible user's avatar when that user is
        // cached, and the module's own avatar otherwise.
        if (baseProjectModuleInfo.getSourceType() == 10) {
            UserInfo userInfo = GlobalData.getInstace().getUserFromAllByUserId(((ProjectScheduleInfo) baseProjectModuleInfo).getResponsibleUserId());
            if (userInfo != null) {
                RUtils.setSmallHead(mSupervisionInfoHeadIcon, userInfo.getFaceImage());//发布人头像
            } else {
                RUtils.setSmallHead(mSupervisionInfoHeadIcon, baseProjectModuleInfo.getFaceImage());//发布人头像
            }

        } else {
            RUtils.setSmallHead(mSupervisionInfoHeadIcon, baseProjectModuleInfo.getFaceImage());//发布人头像
        }

        String createTime = baseProjectModuleInfo.getCreateDate();//发布时间
        if (!RUtils.isEmpty(createTime)) {
            createTime = Utils.secondToDateTime(createTime);
            tv_supervision_create_time.setText(createTime);
        }

        if (selectedProjectInfo != null) {
            RUtils.setTextView(tv_selected_project_small, selectedProjectInfo.getName(), 10);//设置项目名称
        }

        if (selectedProjectInfo != null) {
            getSelectProjectGroup(baseProjectModuleInfo.getProjectGroupId());
            if (selectedProjectGroup != null) {
                RUtils.setTextView(tv_selected_project_group_samll, selectedProjectGroup.getName(), 8);//设置项目组名称
            }
        }

        postAdapter.setPostInfos(baseProjectModuleInfo.postInfos);
        postAdapter.notifyDataSetChanged();

        updateThumbList();//赞
        showOrHidePostBg();
        //设置点赞结束

        selectprojectPhase.setId(baseProjectModuleInfo.getProjectPhaseId());
        selectprojectPhase.setTitle(baseProjectModuleInfo.getProjectPhaseName());
        planNodeInfo.setId(baseProjectModuleInfo.getProjectPhaseId());
        planNodeInfo.setName(baseProjectModuleInfo.getPlanName());
        tv_selected_project_node.setText(baseProjectModuleInfo.getPlanName());//计划节点
        if (RUtils.isEmpty(baseProjectModuleInfo.getPlanName())) {
            rlt_edit_module_project_node.setVisibility(View.GONE);
        } else {
            rlt_edit_module_project_node.setVisibility(View.VISIBLE);
        }
        project_period.setText(baseProjectModuleInfo.getProjectPhaseName());
        Authority = baseProjectModuleInfo.getReadAuthority();

        // The project is looked up again from GlobalData; a null result means the current user no
        // longer belongs to it, so the screen closes.
        selectedProjectInfo = GlobalData.getInstace().getProject(baseProjectModuleInfo.getProjectId());
        if (selectedProjectInfo == null) {
            showToast(getString(R.string.not_in_this_project));
            finish();
        } else {
            updateNoBrowses();
            updateBrowses();
            if (selectedProjectInfo != null) {
                project_period.setText(RUtils.filerEmpty(baseProjectModuleInfo.getProjectPhaseName()));
            }
            if (selectedProjectInfo != null) {
                getSelectProjectGroup(baseProjectModuleInfo.getProjectGroupId());
                if (selectedProjectGroup != null) {
                    tv_selected_projectgroup.setText(selectedProjectGroup.getName());
                } else {
                    tv_selected_projectgroup.setText(R.string.must);
                }
            }

            selectFileInfos.clear();
            selectFileInfos.addAll(baseProjectModuleInfo.fileInfos);
            gv__module_files.setAdapter(imageServicePathGridAdapter);
            // The whole attachment frame is hidden when the module has no files.
            if (selectFileInfos.size() == 0) {
                flt_file.setVisibility(View.GONE);
            } else {
                flt_file.setVisibility(View.VISIBLE);
            }

            // Rebuilds the member list from authority entries of item type 1. Any authority other
            // than 3 fills blackMemberlist, including 1 and 2.
            if (Authority == 3) {
                if (whiteMemberList == null) {
                    whiteMemberList = new ArrayList<>();
                }
                whiteMemberList.clear();
                if (baseProjectModuleInfo.authorityInfos != null && selectedProjectInfo != null) {
                    for (ProjectAuthorityInfo authorityInfo : baseProjectModuleInfo.authorityInfos) {
                        if (authorityInfo.getItemType() == 1) {
                            MemberInfo memberInfo = new MemberInfo();
                            memberInfo.setUserId(authorityInfo.getItemId());
                            memberInfo.setRemarkName(authorityInfo.getRemarkName());
                            whiteMemberList.add(memberInfo);
                        }
                    }
                }
            } else {
                if (blackMemberlist == null) {
                    blackMemberlist = new ArrayList<>();
                }
                blackMemberlist.clear();
                if (baseProjectModuleInfo.authorityInfos != null && selectedProjectInfo != null) {
                    for (ProjectAuthorityInfo authorityInfo : baseProjectModuleInfo.authorityInfos) {
                        if (authorityInfo.getItemType() == 1) {
                            MemberInfo memberInfo = new MemberInfo();
                            memberInfo.setUserId(authorityInfo.getItemId());
                            memberInfo.setRemarkName(authorityInfo.getRemarkName());
                            blackMemberlist.add(memberInfo);
                        }
                    }
                }
            }
            updatePermissionView();
            updateResponsibleView();
            setupUIInterface();
        }
    }

    //获取电话号码
    public void GetPhoneNumber() {
        String createPerson = baseProjectModuleInfo.getCreatePersonId();
        UserInfo userInfo = GlobalData.getInstace().getUserFromAllByUserId(createPerson);
        if (userInfo != null) {
            String mobilePhone = userInfo.getMobilePhone();
            String Phone = "";
            String temp = userInfo.getParams();
            try {
                if (!RUtils.isEmpty(temp)) {

                    JSONObject jsonObject = new JSONObject(temp.replace("@@", ""));
                    if (jsonObject.has("Phone")) {
                        Phone = jsonObject.getString("Phone");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (!RUtils.isEmpty(mobilePhone)) {

                phoneNumber = mobilePhone;
            } else if (!RUtils.isEmpty(Phone)) {
                phoneNumber = Phone;
            } else if (RUtils.isEmpty(mobilePhone) && RUtils.isEmpty(Phone)) {
                phoneNumber = "";
            }
        }
    }


    @Override
    protected void onResume() {
        // Registered on every resume, so that a change to the project's groups reaches
        // onGroupInfoChangeListener.
        GlobalHelper.getInstance().registerGroupInfoChangeListener(this);
        super.onResume();
    }

    /**
     * Only RESULT_OK results are handled; a cancelled picker changes nothing. super runs for every
     * result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 9:
                case 11:
                    // Both document pickers return FolderInfo entries, which are turned into
                    // attachments like gallery picks: new UUID ids, source type 1, and a
                    // compressed copy for images over 100.
                    List<FolderInfo> folderInfos = (List<FolderInfo>) data.getSerializableExtra("selectedFolderInfos");
                    if (folderInfos != null) {
                        List<ProjectFileInfo> projectFileInfos = new ArrayList<>();

                        for (FolderInfo photoInfo : folderInfos) {
                            String path = photoInfo.getLocalPath();
                            ProjectFileInfo projectFileInfo = new ProjectFileInfo();
                            projectFileInfo.setLocalPath(path);
                            projectFileInfo.setLocalOriginalPath(path);
                            projectFileInfo.setFileExt("." + RUtils.getFileExt(path));
                            projectFileInfo.setId(UUID.randomUUID().toString());
                            projectFileInfo.setSourceType(1);

                            int dirStatus = CreateFileToSDCard("anterroom/photo/");
                            if (RUtils.isImage(projectFileInfo.getFileExt())) {
                                if (dirStatus == 1) {
                                    if (FileSizeUtil.getFileOrFilesSize(path, 2) > 100.0) {
                                        String name = PHOTO_ROOT + RUtils.getFileName(path) + "_small.jpg";
                                        RUtils.saveImageToJPG(new File(photoInfo.getLocalPath()), new File(name), false);
                                        projectFileInfo.setLocalPath(name);
                                    }


                                }
                            }

                            projectFileInfos.add(projectFileInfo);
                        }

                        selectFileInfos.addAll(projectFileInfos);
                        gv__module_files.setAdapter(imageServicePathGridAdapter);
                    }
                    break;
                case SELECT_PERMISSION:
                    // A result without the extra gives -1, which clears the permission label. A
                    // new list is read only for 3 and 4.
                    Authority = data.getIntExtra("Authority", -1);
                    if (Authority == 3) {

                        whiteMemberList = (ArrayList<MemberInfo>) data.getSerializableExtra("selectedMembers");
                    } else if (Authority == 4) {

                        blackMemberlist = (ArrayList<MemberInfo>) data.getSerializableExtra("selectedMembers");
                    }

                    saveModuleLocalAuthoity();
                    updatePermissionView();
                    break;
                case SELECT_PROJECT:
                    String projectId = data.getStringExtra("ProjectId");
                    updateSelectedProject(projectId);
                    break;
                case SELECT_STAGE:
                    selectprojectPhase = (ProjectPhaseInfo) data.getSerializableExtra("selectedtPhase");
                    updateStage();
                    break;
                case SELECT_PROJECTGROUP:
                    String selectProjectGroup = data.getStringExtra("project_group_id");
                    updateSelectProjectGroup(selectProjectGroup);
                    // The group choice is saved right away, so that it is restored the next time
                    // this project is picked.
                    saveModuleLocalAuthoity();


                    updateShowProjectGroupMenu();
                    break;
                case SELECT_PROJECTGROUP_MUST:
                    selectProjectGroup = data.getStringExtra("project_group_id");
                    updateSelectProjectGroup(selectProjectGroup);
                    saveModuleLocalAuthoity();

                    // Used when a save needed a group first; once the group is picked, the save
                    // continues.
                    save();
                    break;
                case SELECT_NODE:
                    planNodeInfo = (PlanNodeInfo) data.getSerializableExtra("planNodeInfo");
                    if (planNodeInfo != null) {
                        tv_selected_project_node.setText(planNodeInfo.getName());
                    }
                    break;
                case SELECT_CONSTRUCTION_NODE:
                    constructionNodeInfo = (ConstructionNodeInfo) data.getSerializableExtra("ConstructionNodeInfo");
                    if (constructionNodeInfo != null) {
                        constructionNodeId = constructionNodeInfo.getId();
                        tv_selected_project_construction_node.setText(constructionNodeInfo.getTitle());
                    }
                    break;
                // Applies the same node rule as the save button, but the change is sent at once
                // through modifyConstructionNode instead of save. A null result sends nothing.
                case MODIFY_SELECT_CONSTRUCTION_NODE:
                    constructionNodeInfo = (ConstructionNodeInfo) data.getSerializableExtra("ConstructionNodeInfo");
                    String nodeTitle = selectedProjectInfo.getConstructionNodeTitle();
                    if (constructionNodeInfo != null) {
                        int itemIndex = constructionNodeInfo.getItemIndex();
                        if (RUtils.isEmpty(nodeTitle)) {
                            isModifyProjectNode = 1;
                            modifyConstructionNode();
                        } else {
                            String message = getString(R.string.modify_project_construction_node_tip);
                            message = String.format(message, nodeTitle, constructionNodeInfo.getTitle());
                            if (itemIndex > selectedProjectInfo.getConstructionNodeItemIndex()) {
                                android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(EditModuleActivity.this)
                                        .setTitle(R.string.warm_tips)
                                        .setMessage(message)
                                        .setPositiveButton(R.string.modify, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                isModifyProjectNode = 1;
                                                modifyConstructionNode();
                                            }
                                        })
                                        .setNegativeButton(R.string.not_modify, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                isModifyProjectNode = 0;
                                                modifyConstructionNode();
                                            }
                                        }).create();
                                alertDialog.show();
                            } else {
                                modifyConstructionNode();
                            }
                        }
                    }
                    break;

                default:
                    break;
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends a modify for the construction node only. Id and LinkId are both the module id, and the
     * suite has no entities. Success arrives in onModifySuccess.
     */
    public void modifyConstructionNode() {
        JSONObject row = new JSONObject();
        try {
            row.put("Id", baseProjectModuleInfo.getId());
            row.put("LinkId", baseProjectModuleInfo.getId());
            row.put("LinkType", baseProjectModuleInfo.getSourceType());
            if (constructionNodeInfo != null) {
                row.put("ConstructionNodeId", constructionNodeInfo.getId());
                row.put("IsModifyProjectNode", isModifyProjectNode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject suite = new JSONObject();
        JSONArray entitisArray = new JSONArray();
        suite = Utils.makeSuite(suite, entitisArray);
        presenter.modify(baseProjectModuleInfo.getProjectId(), baseProjectModuleInfo.getId(), row, suite);
    }


    @Override
    public void finish() {
        // Returns RESULT_OK only if something changed, so the caller can skip reloading otherwise.
        if (isModify) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    /**
     * Puts the new post into the list chosen by postClickType, then reuses onModifySuccess to
     * re-render. A like also records its id as thumbId, so the next tap deletes it.
     */
    @Override
    public void onCreatePostSuccess(ProjectPostInfo postInfo) {

        if (postInfo.getSourceType() != 10) {
            GlobalData.getInstace().firstPageNeedFresh = true;
        }
        isModify = true;
        hideInputPostView();
        if (postClickType == 1) {
            baseProjectModuleInfo.setThumbId(postInfo.getId());
            baseProjectModuleInfo.thumbInfos.add(postInfo);

        } else if (postClickType == 3) {
            baseProjectModuleInfo.setThumbDownId(postInfo.getId());
            baseProjectModuleInfo.thumbDownInfos.add(postInfo);

        } else {
            baseProjectModuleInfo.postInfos.add(postInfo);
        }
        onModifySuccess(baseProjectModuleInfo.getSourceType(), baseProjectModuleInfo);
    }

    @Override
    public void onDeletePostSuccess() {
        isModify = true;

        hideInputPostView();
        // Each loop breaks right after the remove, which avoids continuing an iteration over a
        // list that was just changed.
        if (postClickType == 1) {
            for (ProjectPostInfo thumbInfo : baseProjectModuleInfo.thumbInfos) {
                if (thumbInfo.getId().equals(baseProjectModuleInfo.getThumbId())) {
                    baseProjectModuleInfo.thumbInfos.remove(thumbInfo);
                    break;
                }
            }
            baseProjectModuleInfo.setThumbId("");
        } else if (postClickType == 3) {
            for (ProjectPostInfo thumbInfo : baseProjectModuleInfo.thumbDownInfos) {
                if (thumbInfo.getId().equals(baseProjectModuleInfo.getThumbDownId())) {
                    baseProjectModuleInfo.thumbDownInfos.remove(thumbInfo);
                    break;
                }
            }
            baseProjectModuleInfo.setThumbDownId("");
        } else {
            // For posts, the tapped post is removed by equality. For a top-level post delete
            // without a tapped post, the list is left as it is.
            if (deletePostInfo != null) {
                baseProjectModuleInfo.postInfos.remove(deletePostInfo);
            }

        }
        onModifySuccess(baseProjectModuleInfo.getSourceType(), baseProjectModuleInfo);
    }

    @Override
    public void sendMsgLisenter(String msg) {
        // replyId decides whether the text is a top-level post ("-1") or a reply to the tapped
        // post.
        postPresenter.createPost(baseProjectModuleInfo, replyId, msg);
    }

    public abstract void setResponsibleData();


    /**
     * Builds the entity suite sent with a save. For a new or offline save it also rewrites the
     * module's sign, file and authority lists to the new state. It refills addFiles with the files
     * still to upload, so call it before batchUploadFiles. baseProjectModuleInfo must not be null:
     * the sign step reads its signInfos.
     */
    public JSONObject createSuite(int showType, int Authority, ArrayList<MemberInfo> targetMembers, ArrayList<SubProjectInfo> targetProjects,
                                  ArrayList<ProjectFileInfo> fileInfos, ArrayList<MemberInfo> signInfos, String projectid, BaseProjectModuleInfo baseProjectModuleInfo, int linkType) {
        JSONObject suite = new JSONObject();
        JSONArray entitisArray = new JSONArray();


        //授权范围
        JSONArray authorityArray = new JSONArray();
        JSONObject authorityEntity = new JSONObject();
        addFiles = new ArrayList<>();

        // For a new module every selected file must be uploaded.
        if (showType == 1) {
            addFiles.addAll(selectFileInfos);
        }

        ArrayList<ProjectAuthorityInfo> authorityInfos = new ArrayList<>();
        // An edit starts from the stored authority list and then adds and removes entries in the
        // loops below.
        if (showType == 2) {
            authorityInfos.addAll(baseProjectModuleInfo.authorityInfos);
        }


        ArrayList<ProjectSignInfo> projectSignInfos = new ArrayList<>();
        // Offline records that were never submitted start with no sign entries, because their
        // members are all sent again as new ones below.
        if (baseProjectModuleInfo != null && !baseProjectModuleInfo.isLocalCacheUnSubmit()) {
            projectSignInfos.addAll(baseProjectModuleInfo.signInfos);
        }


        try {
            // Authority entities are built only for 3 and 4. For other values the
            // RProjectAuthority entity is still added, with an empty array, unlike the file and
            // sign entities.
            if (Authority == 3 || Authority == 4) {
                ProjectInfo selectedProjectInfo = GlobalData.getInstace().getProject(projectid);
                // An edit sends only the difference. Example: stored {A,B} and target {B,C} send C
                // with RecordState 1 and A with RecordState 3, and leave B alone.
                if (showType == 2) {
                    for (MemberInfo memberInfo : targetMembers) {
                        boolean find = false;
                        for (ProjectAuthorityInfo projectAuthorityInfo : baseProjectModuleInfo.authorityInfos) {
                            if (memberInfo.getUserId().equals(projectAuthorityInfo.getItemId())) {
                                find = true;
                                break;
                            }
                        }
                        if (!find) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("ProjectId", projectid);
                            jsonObject.put("SourceType", linkType);
                            jsonObject.put("SourceId", baseProjectModuleInfo.getId());
                            jsonObject.put("ItemType", 1);
                            jsonObject.put("RecordState", 1);
                            jsonObject.put("ItemId", memberInfo.getUserId());

                            authorityArray.put(jsonObject);

                            ProjectAuthorityInfo projectAuthorityInfo = new ProjectAuthorityInfo();
                            projectAuthorityInfo.setRemarkName(memberInfo.getRemarkName());
                            projectAuthorityInfo.setItemId(memberInfo.getUserId());
                            authorityInfos.add(projectAuthorityInfo);

                        }
                    }


                    for (ProjectAuthorityInfo authorityInfo : baseProjectModuleInfo.authorityInfos) {
                        boolean find = false;
                        for (MemberInfo memberInfo : targetMembers) {
                            if (memberInfo.getUserId().equals(authorityInfo.getItemId())) {
                                find = true;
                                break;
                            }
                        }
                        if (!find) {
                            if (authorityInfo.getItemType() == 1) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("Id", authorityInfo.getId());
                                jsonObject.put("ProjectId", authorityInfo.getProjectId());
                                jsonObject.put("SourceType", authorityInfo.getSourceType());
                                jsonObject.put("SourceId", authorityInfo.getSourceId());
                                jsonObject.put("ItemType", authorityInfo.getItemType());
                                jsonObject.put("ItemId", authorityInfo.getItemId());
                                jsonObject.put("RecordState", 3);

                                authorityArray.put(jsonObject);

                                // Removes from the copy authorityInfos, not from the list being
                                // iterated, so the loop over baseProjectModuleInfo.authorityInfos
                                // is not disturbed.
                                authorityInfos.remove(authorityInfo);
                            }
                        }
                    }
                } else {
                    // For a new module every target group is sent as item type 2 when the project
                    // has groups, and every target member as item type 1. Here selectedProjectInfo
                    // is a local looked up by projectid, not the field.
                    if (selectedProjectInfo.subProjectInfos != null && selectedProjectInfo.subProjectInfos.size() > 0) {
                        for (SubProjectInfo memberInfo : targetProjects) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("ProjectId", projectid);
                            jsonObject.put("SourceType", linkType);
                            jsonObject.put("ItemType", 2);
                            jsonObject.put("RecordState", 1);
                            jsonObject.put("ItemId", memberInfo.getId());
                            authorityArray.put(jsonObject);
                        }
                    }
                    for (MemberInfo memberInfo : targetMembers) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("ProjectId", projectid);
                        jsonObject.put("SourceType", linkType);
                        jsonObject.put("ItemType", 1);
                        jsonObject.put("ItemId", memberInfo.getUserId());
                        authorityArray.put(jsonObject);

                        ProjectAuthorityInfo projectAuthorityInfo = new ProjectAuthorityInfo();
                        projectAuthorityInfo.setRemarkName(memberInfo.getRemarkName());
                        projectAuthorityInfo.setItemId(memberInfo.getUserId());
                        authorityInfos.add(projectAuthorityInfo);
                    }
                }

            }

            authorityEntity = Utils.makeEntitie(authorityEntity, "RProjectAuthority", authorityArray);
            entitisArray.put(authorityEntity);

            //附件

            JSONArray fileArray = new JSONArray();
            JSONObject fileEntity = new JSONObject();


            // Files are compared by FileId. Stored files no longer selected are sent with
            // RecordState 3; selected files not stored go to addFiles. Example: stored {f1,f2} and
            // selected {f2,f3} delete f1 and upload f3.
            if (showType == 2) {
                boolean isFind = false;
                for (ProjectFileInfo fileInfo : baseProjectModuleInfo.fileInfos) {
                    for (ProjectFileInfo selectInfo : fileInfos) {
                        if (selectInfo.getFileId().equals(fileInfo.getFileId())) {
                            isFind = true;
                            break;
                        }
                    }
                    if (!isFind) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("Id", fileInfo.getId());
                        jsonObject.put("ProjectId", fileInfo.getProjectId());
                        jsonObject.put("SourceType", fileInfo.getSourceType());
                        jsonObject.put("SourceId", fileInfo.getSourceId());
                        jsonObject.put("FileName", fileInfo.getFileName());
                        jsonObject.put("RecordState", 3);
                        fileArray.put(jsonObject);
                    }
                    // isFind is reset for each file; otherwise one match would mark every later
                    // file as found.
                    isFind = false;
                }

                for (ProjectFileInfo selectInfo : fileInfos) {
                    for (ProjectFileInfo fileInfo : baseProjectModuleInfo.fileInfos) {
                        if (selectInfo.getFileId().equals(fileInfo.getFileId())) {
                            isFind = true;
                            break;
                        }
                    }
                    if (!isFind) {
                        addFiles.add(selectInfo);
                    }

                    isFind = false;
                }


            }

            if (fileArray.length() > 0) {
                fileEntity = Utils.makeEntitie(fileEntity, "RProjectFile", fileArray);
                entitisArray.put(fileEntity);

            }

            //通知对象

            JSONArray signArray = new JSONArray();
            JSONObject signEntity = new JSONObject();

            // An unset member list counts as empty, so every stored sign entry is then sent as
            // removed.
            if (selectedMembers == null) {
                selectedMembers = new ArrayList<>();
            }

            // Unsubmitted offline records send every selected member as a new sign entry, without
            // SourceId or RecordState.
            if (baseProjectModuleInfo != null && baseProjectModuleInfo.isLocalCacheUnSubmit()) {
                for (MemberInfo memberInfo : selectedMembers) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("ProjectId", projectid);
                    jsonObject.put("SourceType", baseProjectModuleInfo.getSourceType());
                    jsonObject.put("UserId", memberInfo.getUserId());
                    jsonObject.put("SignContent", "");
                    jsonObject.put("RemarkName", memberInfo.getRemarkName());
                    signArray.put(jsonObject);

                    ProjectSignInfo projectSignInfo = new ProjectSignInfo();
                    projectSignInfo.setRemarkName(memberInfo.getRemarkName());
                    projectSignInfo.setUserId(memberInfo.getUserId());
                    projectSignInfos.add(projectSignInfo);
                }
            } else {


                // Online or submitted records diff by user id. New members go out with RecordState
                // 1; removed ones go out with RecordState 3 and their stored id. Example: stored
                // {A,B} and selected {B,C} add C and delete A.
                ArrayList<MemberInfo> deleteUsers = new ArrayList<>();
                ArrayList<MemberInfo> addUsers = new ArrayList<>();

                boolean find = false;
                for (MemberInfo memberInfo : selectedMembers) {
                    for (ProjectSignInfo projectSignInfo : baseProjectModuleInfo.signInfos) {
                        if (memberInfo.getUserId().equals(projectSignInfo.getUserId())) {
                            find = true;
                            break;
                        }
                    }
                    if (!find) {
                        addUsers.add(memberInfo);

                        ProjectSignInfo projectSignInfo = new ProjectSignInfo();
                        projectSignInfo.setRemarkName(memberInfo.getRemarkName());
                        projectSignInfo.setUserId(memberInfo.getUserId());
                        projectSignInfos.add(projectSignInfo);

                    }
                    find = false;
                }

                find = false;
                for (ProjectSignInfo projectSignInfo : baseProjectModuleInfo.signInfos) {
                    for (MemberInfo memberInfo : selectedMembers) {
                        if (memberInfo.getUserId().equals(projectSignInfo.getUserId())) {
                            find = true;
                            break;
                        }
                    }
                    if (!find) {


                        MemberInfo memberInfo = new MemberInfo();
                        memberInfo.setId(projectSignInfo.getId());
                        memberInfo.setUserId(projectSignInfo.getUserId());
                        memberInfo.setRemarkName(projectSignInfo.getRemarkName());
                        deleteUsers.add(memberInfo);

                        // Removes the same object that was copied into projectSignInfos at the
                        // start, so only members that stay or are added remain in that list.
                        projectSignInfos.remove(projectSignInfo);
                    }

                    find = false;
                }

                for (MemberInfo memberInfo : deleteUsers) {
                    JSONObject jsonObject = new JSONObject();
                    // These entries use the selectedProjectInfo field for the project id, not the
                    // projectid argument.
                    jsonObject.put("ProjectId", selectedProjectInfo.getId());
                    jsonObject.put("SourceType", baseProjectModuleInfo.getSourceType());
                    jsonObject.put("SourceId", baseProjectModuleInfo.getId());
                    jsonObject.put("UserId", memberInfo.getUserId());
                    jsonObject.put("RecordState", 3);
                    jsonObject.put("SignContent", "");
                    jsonObject.put("RemarkName", memberInfo.getRemarkName());
                    jsonObject.put("Id", memberInfo.getId());


                    signArray.put(jsonObject);
                }

                for (MemberInfo memberInfo : addUsers) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("ProjectId", selectedProjectInfo.getId());
                    jsonObject.put("SourceType", baseProjectModuleInfo.getSourceType());
                    jsonObject.put("SourceId", baseProjectModuleInfo.getId());
                    jsonObject.put("UserId", memberInfo.getUserId());
                    jsonObject.put("RecordState", 1);
                    jsonObject.put("SignContent", "");
                    jsonObject.put("RemarkName", memberInfo.getRemarkName());

                    signArray.put(jsonObject);
                }
            }

            if (signArray.length() > 0) {
                signEntity = Utils.makeEntitie(signEntity, "RProjectSign", signArray);
                entitisArray.put(signEntity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // For a new module, or one stored offline, the lists take the new state, even if building
        // the JSON failed. fileInfos then points at the same list object as selectFileInfos, so
        // later changes to one show in the other. An edit sent online keeps the stored lists, so
        // a save tried again after a failure is diffed against them once more.
        if (showType == 1 || (!AbAppUtil.isNetworkAvailable(this) && GlobalData.getInstace().isSupportLocalCache)) {
            baseProjectModuleInfo.signInfos = projectSignInfos;
            baseProjectModuleInfo.fileInfos = selectFileInfos;
            baseProjectModuleInfo.authorityInfos = authorityInfos;
        }

        // Wraps the entity array into the suite format expected by the presenters.
        suite = Utils.makeSuite(suite, entitisArray);
        return suite;
    }


    @Override
    public void insertUpdateDbSuccess(int result) {

    }

    @Override
    public void loadDbsSuccess(List<SynchronousData> synchronousDatas) {

    }


    /**
     * Opens the profile of a user fetched because showUserInfo found no cached copy.
     */
    @Override
    public void onGetUserInfoSuccess(UserInfo data) {
        Intent intent = new Intent(this, FriendInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("friendInfo", data);
        intent.putExtra("bd", bundle);
        startActivity(intent);
    }

    @Override
    public void onGetCompanyInfoSuccess(CompanyInfo companyInfo) {

    }

    @Override
    public void onGetProjectInfoSuccess(ProjectInfo projectInfo) {

    }

    @Override
    public void onGetInvitationListSuccess(ArrayList<InvitationListInfo> invitationListInfos) {

    }

    @Override
    public void onSetInvitationStateSuccess(String s) {

    }

    @Override
    public void GetProjectInfoSuccess() {
    }

    @Override
    public void GetCompanyInfoError() {
    }

    /**
     * Hides the post background and shows it again if any child is visible, so an empty background
     * never shows.
     */
    public void showOrHidePostBg() {
        llt_post_bg.setVisibility(View.GONE);
        for (int i = 0; i < llt_post_bg.getChildCount(); i++) {
            if (llt_post_bg.getChildAt(i).getVisibility() == View.VISIBLE) {
                llt_post_bg.setVisibility(View.VISIBLE);
                break;
            }
        }

    }


    /**
     * Reacts only to the selected project. If the project is gone the screen closes; otherwise the
     * group object is swapped for the fresh one with the same id and the view is redrawn in the
     * current mode.
     */
    @Override
    public void onGroupInfoChangeListener(String projectId) {
        if (selectedProjectInfo != null && selectedProjectInfo.getId().equals(projectId)) {
            selectedProjectInfo = GlobalData.getInstace().getProject(projectId);
            if (selectedProjectInfo == null) {
                finish();
            } else {
                if (selectedProjectGroup != null) {
                    for (SubProjectInfo subProjectInfo : selectedProjectInfo.subProjectInfos) {
                        if (subProjectInfo.getId().equals(selectedProjectGroup.getId())) {
                            selectedProjectGroup = subProjectInfo;
                            break;
                        }
                    }
                }
                if (showType == 5) {
                    updateData();
                } else {
                    setResponsibleData();
                    updateSelectMemebersView();
                    updateResponsibleView();
                    updateShowProjectGroupMenu();
                }

            }


        }
    }

    /**
     * Does nothing here; called whenever the project or group selection changes.
     */
    public void updateShowProjectGroupMenu() {

    }

    /**
     * Storage request code for gallery picks, handled in permissionListener next to the location
     * and camera codes.
     */
    private static final int REQUEST_CODE_PERMISSION_EXTERNAL_STORAGE = 50;

    public void setupLocation() {

        // Starts location updates with this activity as listener; fixes arrive in
        // onLocationChanged.
        LocationUtils.startLocation(this,this);
    }


    public abstract void showLocation(AMapLocation location);
    public abstract void selectLocation();

    /**
     * Error code 0 stores the fix; then showType 1 shows it, and showType 2 opens selection unless
     * this is the first fix. For error code 12, which the code reports as missing location
     * permission, location stops and permission is requested again.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (null != aMapLocation) {
            if (aMapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                latitude = aMapLocation.getLatitude();
                longitude = aMapLocation.getLongitude();
                cityName = aMapLocation.getCity();
                cityCode = aMapLocation.getCityCode();
                if (showType == 1) {
                    showLocation(aMapLocation);
                } else if (showType == 2) {
                    if (!initLocation) {
                        selectLocation();
                    }
                    initLocation = false;
                }

            } else if (aMapLocation.getErrorCode() == 12) {
                Toast.makeText(abApplication, getString(R.string.no_location_permission), Toast.LENGTH_SHORT).show();
                LocationUtils.aMapLocationClient.stopLocation();

                // Below API 23 permissions cannot be requested at runtime, so the user is sent to
                // settings instead.
                if (Build.VERSION.SDK_INT < 23) {
                    AndPermission.defaultSettingDialog(this, REQUEST_CODE_SETTING)
                            .setTitle(getString(R.string.request_permission_fail))
                            .setMessage(getString(R.string.no_location_permission_message))
                            .setPositiveButton(getString(R.string.go_setting))
                            .show();
                    Toast.makeText(this, getString(R.string.no_permission_tips), Toast.LENGTH_SHORT).show();
                } else {

                    requestLocationPermission();
                }
            }

        }

    }


    //将http链接替换为MyURLSpan
    public void replaceUrlPan(SpannableString spannable) {
        URLSpan[] urls = spannable.getSpans(0, spannable.length(), URLSpan.class);
        for (URLSpan span : urls) {
            if (span.getURL().startsWith("http") || span.getURL().startsWith("https")) {
                MyURLSpan myURLSpan = new MyURLSpan(span.getURL(), this);
                spannable.setSpan(myURLSpan, spannable.getSpanStart(span), spannable.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.removeSpan(span);
            }
        }
    }


    /**
     * Reads only the first size entry. A remaining size of -1 skips the check and saves. Otherwise
     * it saves only if RUtils.isHaveSpaceSize accepts the selected files; if not, it opens the
     * solution page, shows a toast and hides the progress dialog.
     */
    @Override
    public void getProjectSpaceSizeOnSuccess(ArrayList<ProjectSpaceSizeInfo> projectSpaceSizeInfos) {
        double overplusSpace = projectSpaceSizeInfos.get(0).getOverplusSpaceSize_KB();
        if (overplusSpace == -1) {
            save();
        } else if (RUtils.isHaveSpaceSize(selectFileInfos, overplusSpace)) {
            save();
        } else {
            String url = Constant.ANTEROOM_SOLUTION_URL;
            Intent intent = new Intent(this, WebActivity.class);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            startActivity(intent);
            Toast.makeText(this, "没有空间了", Toast.LENGTH_SHORT).show();
            hideProgressDialog();
        }

        Log.e(TAG, "getProjectSpaceSizeOnSuccess: 获取空间大小成功" + overplusSpace);
    }

    /**
     * 批量上传文件
     */
    public void batchUploadFiles() {

        if (addFiles.size() > 0) {
            String FileDateTimes = "";
            String fileIds = "";

            List<String> filePaths = new ArrayList<>();
            List<ProjectFileInfo> batchFiles = new ArrayList<>();

            if (addFiles.size() >= 20) {
                batchFiles.addAll(addFiles.subList(0, 20));
            } else {
                batchFiles.addAll(addFiles);
            }
            addFiles.removeAll(batchFiles);

            for (ProjectFileInfo projectFileInfo : batchFiles) {
                filePaths.add(projectFileInfo.getLocalPath());
                // Ids and capture times are joined with ";" in the same order as filePaths, so the
                // n-th time matches the n-th file.
                fileIds = fileIds + projectFileInfo.getId() + ";";
                String time = "";

                try {
                    // The capture time comes from the EXIF of the original, uncompressed JPG,
                    // because the compressed copy may not keep it. Other files, or a missing tag,
                    // use the current time.
                    if (RUtils.isJPG(projectFileInfo.getLocalOriginalPath())) {
                        ExifInterface exifInterface = null;
                        exifInterface = new ExifInterface(projectFileInfo.getLocalOriginalPath());
                        time = exifInterface.getAttribute(ExifInterface.TAG_DATETIME);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }


                if (RUtils.isEmpty(time)) {
                    time = Utils.getCurrentPhotoDateTime();
                }

                FileDateTimes = FileDateTimes + time + ";";
            }
            // Drops the trailing ";". Example: times t1 and t2 build "t1;t2;" and are sent as
            // "t1;t2".
            FileDateTimes = FileDateTimes.substring(0, FileDateTimes.length() - 1);

            projectUploadFilePresenter.uploadFiles(synchronousData.getProjectId(), synchronousData.getSourceType(), synchronousData.getId(), fileIds, FileDateTimes, ItemIndex, filePaths);
        }
    }

    /**
     * Defaults to the last node, then takes the first node whose planState is not 3, if there is
     * one. Example: states 3, 3, 1, 2 select the third node; all 3 select the last node.
     */
    @Override
    public void getPlanProjectOnSuccess(ArrayList<PlanNodeInfo> planNodeInfos) {
        this.planNodeInfos = planNodeInfos;
        if (planNodeInfos.size() > 0) {
            planNodeInfo = planNodeInfos.get(planNodeInfos.size() - 1);
            tv_selected_project_node.setText(planNodeInfo.getName());
        }
        if (planNodeInfos != null) {
            for (PlanNodeInfo p : planNodeInfos) {
                if (p.getPlanState() != 3) {
                    planNodeInfo = p;
                    tv_selected_project_node.setText(planNodeInfo.getName());
                    break;
                }
            }
        }
        // The plan node row is shown only when the project has plan nodes.
        if (planNodeInfos != null && planNodeInfos.size() != 0) {
            rlt_edit_module_project_node.setVisibility(View.VISIBLE);
        } else {
            rlt_edit_module_project_node.setVisibility(View.GONE);
        }
    }
}
