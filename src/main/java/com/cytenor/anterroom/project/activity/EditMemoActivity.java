/*
 * Lets the user write a new memo, edit an existing one, or share a note or supervision record as a
 * memo, all on one screen. onCreate runs setupIntent, setupView, setupData and setupClick in that
 * order. The first reads the intent extras into shared state: project, work group, read
 * permission, signers and attachments. The next two fill the widgets and wire the attachment grid
 * and presenters, and the last attaches listeners. Pickers return through onActivityResult and
 * update that same state. Saving builds a JSON row plus a suite of change entities and wraps them
 * in a SynchronousData record. Depending on the network and attachments it then uploads files
 * first, submits directly, or stores the record locally, and the presenter callbacks return the
 * memo as the result and close the screen.
 */
package com.cytenor.anterroom.project.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PersistableBundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.PauseOnScrollListener;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.ab.util.AbAppUtil;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.PoiItem;
import com.google.gson.Gson;
import com.cytenor.anterroom.MyApplication;
import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.common.data.CompanyInfo;
import com.cytenor.anterroom.common.data.FolderInfo;
import com.cytenor.anterroom.common.data.MemberInfo;
import com.cytenor.anterroom.common.data.ProjectInfo;
import com.cytenor.anterroom.common.data.SubProjectInfo;
import com.cytenor.anterroom.common.data.UserInfo;
import com.cytenor.anterroom.common.data.company.PaymentPlanInfo;
import com.cytenor.anterroom.common.data.company.PlanNodeInfo;
import com.cytenor.anterroom.common.data.project.BaseProjectModuleInfo;
import com.cytenor.anterroom.common.data.project.ConstructionNodeInfo;
import com.cytenor.anterroom.common.data.project.ProjectAuthorityInfo;
import com.cytenor.anterroom.common.data.project.ProjectFileInfo;
import com.cytenor.anterroom.common.data.project.ProjectMemoInfo;
import com.cytenor.anterroom.common.data.project.ProjectNoteInfo;
import com.cytenor.anterroom.common.data.project.ProjectPhaseInfo;
import com.cytenor.anterroom.common.data.project.ProjectSignInfo;
import com.cytenor.anterroom.common.data.project.ProjectSpaceSizeInfo;
import com.cytenor.anterroom.common.data.project.ProjectSupervisionInfo;
import com.cytenor.anterroom.common.global.Constant;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.global.GlobalHelper;
import com.cytenor.anterroom.common.listener.OnGroupInfoChangeListener;
import com.cytenor.anterroom.common.service.RMessageService;
import com.cytenor.anterroom.common.util.CommonHelper;
import com.cytenor.anterroom.common.util.EmojiUtil;
import com.cytenor.anterroom.common.util.FileSizeUtil;
import com.cytenor.anterroom.common.util.LocationUtils;
import com.cytenor.anterroom.common.util.SharedPreferencesHelper;
import com.cytenor.anterroom.common.util.Utils;
import com.cytenor.anterroom.communicate.Presenter.ChatPresenter;
import com.cytenor.anterroom.communicate.view.ChatView;
import com.cytenor.anterroom.contacts.View.GetCompanyDefaultButtonStateView;
import com.cytenor.anterroom.contacts.View.MyGridView;
import com.cytenor.anterroom.contacts.presenter.GetCompanyDefaultButtonStatePresenter;
import com.cytenor.anterroom.enterprise.activity.CompanyDepartmentFileActivity;
import com.cytenor.anterroom.enterprise.activity.SelectNodeActivity;
import com.cytenor.anterroom.enterprise.presenter.PlanProjectPresenter;
import com.cytenor.anterroom.enterprise.view.PlanProjectView;
import com.cytenor.anterroom.find.activity.WebActivity;
import com.cytenor.anterroom.firstpage.data.AppLogoImage;
import com.cytenor.anterroom.main.widget.ActionSheetDialog;
import com.cytenor.anterroom.mine.activity.PreviewFileActivity;
import com.cytenor.anterroom.mine.activity.ProjectFilesActivity;
import com.cytenor.anterroom.mine.widget.MyEditText;
import com.cytenor.anterroom.project.adapter.ImageServicePathGridAdapter;
import com.cytenor.anterroom.project.data.LocalAuthority;
import com.cytenor.anterroom.project.presenter.DbSyncharonousDataPresenter;
import com.cytenor.anterroom.project.presenter.ProjectAuthorityPresenter;
import com.cytenor.anterroom.project.presenter.ProjectMemoPresenter;
import com.cytenor.anterroom.project.presenter.ProjectSignPresenter;
import com.cytenor.anterroom.project.presenter.ProjectSpaceSizePresenter;
import com.cytenor.anterroom.project.presenter.ProjectUploadFilePresenter;
import com.cytenor.anterroom.project.view.DbSynchronousDataView;
import com.cytenor.anterroom.project.view.ProjectAuthorityView;
import com.cytenor.anterroom.project.view.ProjectMemoView;
import com.cytenor.anterroom.project.view.ProjectSignView;
import com.cytenor.anterroom.project.view.ProjectSpaceSizeView;
import com.cytenor.anterroom.project.view.ProjectUploadFileView;
import com.cytenor.anterroom.project.view.StageView;
import com.cytenor.anterroom.project.widget.BottomExpressionInputLayout;
import com.cytenor.anterroom.project.widget.MyRelativeLayout;
import com.cytenor.anterroom.rcommon.RUtils;
import com.cytenor.anterroom.rcommon.db.data.project_cache.SynchronousData;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**新建便签和修改便签的Activity*/
public class EditMemoActivity extends MyBaseActivity implements View.OnClickListener, ProjectMemoView,
        ProjectAuthorityView, ProjectSignView, ProjectUploadFileView, StageView,
        DbSynchronousDataView, View.OnTouchListener, ChatView, OnGroupInfoChangeListener, AMapLocationListener,
        ProjectSpaceSizeView, PlanProjectView, GetCompanyDefaultButtonStateView {

    /**
     * Root layout; setupClick gives it a touch listener that hides the bottom input bar when a
     * touch lands outside that bar.
     */
    private MyRelativeLayout rlt_main;
    private RelativeLayout rlt_edit_memo_select_projectgroup;
    private RelativeLayout rlt_edit_memo_select_project;
    private RelativeLayout rlt_edit_memo_select_permision;
    private RelativeLayout rlt_edit_memo_select_project_period;
    private RelativeLayout rlt_edit_memo_select_signers;
    private RelativeLayout rlt_edit_memo_select_location;
    private RelativeLayout rlt_edit_module_project_node;
    private RelativeLayout rlt_edit_module_project_construction_node;

    /**
     * The next four fields are bound by ButterKnife.bind in onCreate. That call must run before
     * setupView, because updateSelectedProject and updateShowProjectGroupMenu show, hide and check
     * these rows and switches during setup.
     */
    @BindView(R.id.rlt_edit_memo_show_gzh)
    RelativeLayout rltEditMemoShowGzh;
    @BindView(R.id.rlt_edit_memo_show_owner_group)
    RelativeLayout rltEditMemoShowOwnerGroup;
    @BindView(R.id.switch_project_show_owner_group)
    Switch switchProjectShowOwnerGroup;
    @BindView(R.id.switch_show_gzh)
    Switch switchShowGzh;

    /**
     * The plain view fields below are looked up with findViewById in setupView, so no method that
     * touches them may run before setupView.
     */
    private TextView tv_selected_project_node;
    private TextView tv_selected_project_construction_node;
    private TextView tv_selected_project;
    private TextView tv_selected_projectgroup;
    private TextView tv_selected_location;
    private TextView tv_project_select_arrow;
    private TextView project_period;
    private TextView memo_permision;
    private TextView memo_signers;
    private ImageView image_selected_location;

    private RelativeLayout rlt_memo_warn;

    /**
     * MyEditText fields: setupView turns off their emoji filter, caps the title at 40, and
     * installs their text watchers after the initial text is set.
     */
    private MyEditText et_memo_title;
    private MyEditText et_memo_content;
    private GridView gv_memo_files;
    /**
     * Adapter for the attachment grid. setupData hands it selectFileInfos, and file-picking
     * callbacks later reattach it to the grid or notify it to redraw.
     */
    private ImageServicePathGridAdapter imageServicePathGridAdapter;

    private Button btn_save;
    /**
     * Gallery options rebuilt by createFunctionConfig or createFunctionConfigVideo right before
     * each gallery open, so the selection limit reflects the current attachment count.
     */
    private FunctionConfig functionConfig;
    /**
     * Emoji and text input bar shown under the focused edit field. Focus and click listeners show
     * it, and outside touches on rlt_main hide it.
     */
    private BottomExpressionInputLayout bar_bottom;
    private TextView tv_edit_title;

    /**
     * Memo being edited, read from the "memoinfo" extra. Most branches tell edit from create by
     * whether this is null. save() also creates one for a new memo, so the success callbacks and
     * the offline cache have an object to return.
     */
    private ProjectMemoInfo projectMemoInfo;
    /**
     * Note or supervision record being shared as a memo, read from "project_module_info" only when
     * no memo extra was passed. When set, the save button reads share and the memo is linked back
     * to this record.
     */
    private BaseProjectModuleInfo moduleInfo;
    /**
     * Chosen signers. setupIntent replaces a null extra with an empty list, and a change of
     * project or group resets it to a new empty list.
     */
    private ArrayList<MemberInfo> selectedMembers;
    private ProjectInfo selectedProjectInfo;
    private SubProjectInfo selectedProjectGroup;
    /**
     * Project phase sent as ProjectPhaseName. setupIntent builds it from the edited memo, and the
     * stage picker or onGetStagesSuccess replaces it.
     */
    private ProjectPhaseInfo selectprojectPhase;
    /**
     * Read-permission code. updatePermission shows 1 and 2 as fixed labels, 3 as the names from
     * the white lists, 4 as a red list after the permission_remove label, and -1 as blank. save()
     * refuses -1, and 1 is the default after any project or group change.
     */
    private int Authority = 1;
    /**
     * Presenters are created in onCreate and setupData and report back through the view interfaces
     * this activity implements.
     */
    private ProjectMemoPresenter projectMemoPresenter;
    private ProjectAuthorityPresenter projectAuthorityPresenter;
    private ProjectSignPresenter projectSignPresenter;
    private ProjectUploadFilePresenter projectUploadFilePresenter;
    private ProjectSpaceSizePresenter projectSpaceSizePresenter;
    private DbSyncharonousDataPresenter dbSyncharonousDataPresenter;
    private GetCompanyDefaultButtonStatePresenter getCompanyDefaultButtonStatePresenter;
    /**
     * Pending submission built by save(). onProjectUploadFileSuccess and batchUploadFiles read it
     * later, so neither may run before save() has set it.
     */
    private SynchronousData synchronousData;
    /**
     * Member and work-group lists for permission 3 (white) and 4 (black). They are filled from
     * intent extras, module authority entries, the permission picker, or the values stored by
     * saveLocalAuthority.
     */
    private ArrayList<MemberInfo> whiteMemberList;
    private ArrayList<MemberInfo> blackMemberlist;
    private ArrayList<SubProjectInfo> whiteProjectList;
    private ArrayList<SubProjectInfo> blackProjectlist;
    /**
     * Attachments shown in the grid. Callers change this list in place and never reassign it, so
     * the list passed to the adapter in setupData stays the one being edited.
     */
    private ArrayList<ProjectFileInfo> selectFileInfos = new ArrayList<>();
    private PlanProjectPresenter planProjectPresenter;
    /**
     * Plan node whose id save() sends as ProjectPhaseId. getPlanOnLine clears it before fetching,
     * and the node picker (request 2007) replaces it.
     */
    private PlanNodeInfo planNodeInfo;
    /**
     * Construction node picked under request 2008. While it is null the save button skips the
     * construction-node prompt.
     */
    private ConstructionNodeInfo constructionNodeInfo;

    /**
     * Signers to notify when modifying. onCreateMemoSuccess clears it, and
     * onSetProjectSignRemindSuccess iterates it when isModify is set.
     */
    private ArrayList<ProjectSignInfo> needSendRemindList;
    /**
     * Preference "send_memo_remind", defaulting to true when the preference is absent.
     */
    private Boolean send_memo_remind;
    /**
     * Request codes for pickers. Values 100, 2, 9, 11, 2007 and 2008 are also matched as literals
     * in onActivityResult, so changing a constant here does not change those cases.
     */
    public static final int FOR_START_CAMERA = 2;
    public static final int SELECT_LOCATION = 100;
    private static final int SELECT_MEMBER=2000;
    private static final int SELECT_PERMISSION=2001;
    private static final int SELECT_PROJECT=2002;
    private static final int SELECT_STAGE=2003;
    private static final int SELECT_PROJECTGROUP=2004;
    public static final int SELECT_PROJECTGROUP_MUST = 2005;
    /**
     * Request code for the runtime-permission path in getPermissions, checked again in
     * onRequestPermissionsResult.
     */
    public final int GET_PERMISSION_REQUEST = 200;

    /**
     * Image URL for the shared chat card. setupView takes it from the app logo entry whose command
     * is "ProjectMemo", and GetDesc overrides it with the first uploaded image.
     */
    private String Image;
    /**
     * Selectors for sendCustomShareMessage: CUSTOM sends the card in Desc and SENDTEXT sends plain
     * text.
     */
    private int CUSTOM = 100;
    private int SENDTEXT = 101;
    /**
     * Item index sent with uploads: one past the highest index among the memo's existing files.
     * batchUploadFiles then advances it by each batch size.
     */
    private int ItemIndex;
    /**图片跟视频*/
    public Uri uri;
    private String text;
    /**
     * When false, the next successful location fix for an existing memo opens the place picker
     * instead of only refreshing the label. The location row click clears it.
     */
    public boolean initLocation = true;
    private String message;//消息
    private int messageType;//消息类型
    private String token;
    private String userId;
    private ChatPresenter chatPresenter;
    private String peerId;//文本消息接收方(c2c为用户Id,group为群ID)
    private String mStrPeerName;
    /**
     * Conversation type used with mStrPeerName to look up the chat conversation in sendMsgContent.
     */
    private TIMConversationType mChatType;
    private String unread_remind_message;
    private int peerType;
    private String sendTime;
    ImageLoader imageLoader;
    /**
     * Builder reused by both gallery config methods. Each call sets the selection limit again
     * before building, so earlier settings are overwritten.
     */
    FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder();

    /**
     * Scroll listener slot for the gallery, left null here.
     */
    PauseOnScrollListener pauseOnScrollListener = null;
    public static final String TAG = EditMemoActivity.class.getSimpleName();
    private String Title;
    private String Desc;
    private String Content;
    private String address;
    private String city;
    private String cityCode;
    private String cityName;
    private String province;
    private String companyId;
    /**
     * Company default from getCompanyDefaultButtonStateSuccess. When true, the work-group label
     * row stays visible even when the owner-group switch is off.
     */
    private boolean isDefaultShowGZHMenu;
    /**
     * POI id passed to the place picker. setupView reads it from the edited memo's PositionParams,
     * and selectLocation replaces it with the last picked POI.
     */
    private String poiId = "";
    /**
     * Set once the user picks a place. save() then writes new position params even for an existing
     * memo, and stops copying the old Position text.
     */
    private boolean boolean_select_location = false;
    /**
     * Files returned by upload callbacks. GetDesc scans it for the first image to use on the share
     * card.
     */
    private List<ProjectFileInfo> uploadProjectFileInfo = new ArrayList<>();
    /**
     * 1 opens the gallery for pictures and 2 for videos. The storage permission callback (code 50)
     * reads it after the action sheet sets it.
     */
    private int selectType = 1;
    /**
     * Upload queue. save() fills it with new local files, and the upload paths drain it; a file
     * with no local path is sent as a link row instead.
     */
    private ArrayList<ProjectFileInfo> addFiles = new ArrayList<>();
    /**
     * Sent as IsModifyProjectNode together with ConstructionNodeId. The save-button flow sets it
     * to 1 or 0 depending on the construction-node prompt.
     */
    private int isModifyProjectNode = 0;
    /**
     * Construction node of the edited memo or of the latest pick; save() sends the id only when it
     * is non-empty.
     */
    private String constructionNodeTitle = "";
    private String constructionNodeId = "";
    /**
     * Mirror the two switches. save() sends isShowOwnerGroup as IsShowOtherProjectGroup, and uses
     * isShowGzh to choose an empty CustomLabels over the project's hidden labels.
     */
    private boolean isShowOwnerGroup = false;
    private boolean isShowGzh = false;

    // 权限申请状态码
    public static final int REQUEST_CODE_PERMISSION_LOCATION = 10;
    /**
     * Request code for the combined camera, audio and storage request made before opening the
     * camera screen.
     */
    public static final int REQUEST_CODE_PERMISSION_MULTI = 20;

    /**
     * Receives pictures or videos chosen in the gallery or returned by the camera flow. Each
     * becomes a ProjectFileInfo with a random id, source type 1 and both local paths set to the
     * picked file. Images above 100 on the size helper's unit 2 are re-encoded to a "_small.jpg"
     * copy under PHOTO_ROOT. The copy becomes the upload path, while the original path is kept for
     * reading the EXIF date in save().
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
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
                    // 较大的图片另存一份压缩后的副本用于上传
                    int block = CreateFileToSDCard("anterroom/photo/");
                    if (RUtils.isImage(projectFileInfo.getFileExt()) && block == 1
                            && FileSizeUtil.getFileOrFilesSize(path, 2) > (double) 100) {
                        String newPath = PHOTO_ROOT + RUtils.getFileName(path) + "_small.jpg";
                        RUtils.saveImageToJPG(new File(photoInfo.getPhotoPath()), new File(newPath), false);
                        projectFileInfo.setLocalPath(newPath);
                    }
                    projectFileInfos.add(projectFileInfo);
                }
                selectFileInfos.addAll(projectFileInfos);
                // Resetting the adapter makes the grid redraw with the new items, since the
                // adapter holds the same selectFileInfos list.
                gv_memo_files.setAdapter(imageServicePathGridAdapter);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(EditMemoActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Receives the list back from the full-screen preview and replaces the attachments with it, so
     * removals made in the preview take effect. clear plus addAll keeps the list object shared
     * with the adapter.
     */
    private GlobalData.OnHanlderResultCallback mOnHanlderPreviewResultCallback = new GlobalData.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<ProjectFileInfo> resultList) {
            if (resultList != null) {
                selectFileInfos.clear();
                selectFileInfos.addAll(resultList);
                gv_memo_files.setAdapter(imageServicePathGridAdapter);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(EditMemoActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Single AndPermission callback for three request codes: location (10), camera bundle (20) and
     * storage (50). Each success path checks the grant again and shows the settings dialog with
     * request code 30 when it is not held.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            switch (requestCode) {
                case REQUEST_CODE_PERMISSION_LOCATION: {
                        if (AndPermission.hasPermission(EditMemoActivity.this, grantPermissions)) {
                            // cityCode is only filled by a successful fix in onLocationChanged.
                            // Without it, locating starts first; for an existing memo, the cleared
                            // initLocation then makes the fix open the picker.
                            if (!RUtils.isEmpty(cityCode)) {
                                selectLocation();
                            } else {
                                setupLocation();
                            }
                        } else {
                            AndPermission.defaultSettingDialog(EditMemoActivity.this, 30)
                                    .setTitle(getString(R.string.request_permission_fail))
                                    .setMessage(getString(R.string.no_location_permission_message))
                                    .setPositiveButton(getString(R.string.go_setting))
                                    .show();
                            Toast.makeText(EditMemoActivity.this, getString(R.string.no_permission_tips), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }
                case REQUEST_CODE_PERMISSION_MULTI: {
                    if (AndPermission.hasPermission(EditMemoActivity.this, grantPermissions)) {
                        // Camera results come back through the gallery callback. The limit is
                        // MAX_SIE minus the grid count plus one, so with a hypothetical MAX_SIE of
                        // 9 and 4 grid entries the camera may add 6.
                        GlobalHelper.getInstance().setGaleryFinalCallback(mOnHanlderResultCallback);
                        GlobalData.getInstace().setLimitSize(imageServicePathGridAdapter.MAX_SIE - imageServicePathGridAdapter.getCount()+1);
                        // Request code 100 matches SELECT_LOCATION, but camera results are told
                        // apart by result codes 101, 102 and 103 in onActivityResult rather than
                        // by this code.
                        startActivityForResult(new Intent(EditMemoActivity.this, CameraActivity.class), 100);
                    } else {
                        AndPermission.defaultSettingDialog(EditMemoActivity.this, 30)
                                .setTitle(getString(R.string.request_permission_fail))
                                .setMessage(getString(R.string.no_camera_audio_storage_permission_message))
                                .setPositiveButton(getString(R.string.go_setting))
                                .show();
                        Toast.makeText(EditMemoActivity.this, getString(R.string.no_permission_tips), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                // Code 50 comes from requestExternalStoragePermission, used for both picture and
                // video gallery picks.
                case 50: {
                    if (AndPermission.hasPermission(EditMemoActivity.this, grantPermissions)) {
                        if (selectType == 1) {
                            createFunctionConfig();
                            GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
                        }else if(selectType == 2){
                            createFunctionConfigVideo();
                            GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
                        }
                    } else {
                        AndPermission.defaultSettingDialog(EditMemoActivity.this, 30)
                                .setTitle(getString(R.string.request_permission_fail))
                                .setMessage(getString(R.string.no_write_external_storage_message))
                                .setPositiveButton(getString(R.string.go_setting))
                                .show();
                        Toast.makeText(EditMemoActivity.this, getString(R.string.no_permission_tips), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            switch (requestCode) {
                case REQUEST_CODE_PERMISSION_LOCATION: {
                    if (!AndPermission.hasPermission(EditMemoActivity.this, deniedPermissions)) {
                        AndPermission.defaultSettingDialog(EditMemoActivity.this, 30)
                                .setTitle(getString(R.string.request_permission_fail))
                                .setMessage(getString(R.string.no_location_permission_message))
                                .setPositiveButton(getString(R.string.go_setting))
                                .show();
                        Toast.makeText(EditMemoActivity.this, getString(R.string.no_permission_tips), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case REQUEST_CODE_PERMISSION_MULTI: {
                    if (!AndPermission.hasPermission(EditMemoActivity.this, deniedPermissions)) {
                        AndPermission.defaultSettingDialog(EditMemoActivity.this, 30)
                                .setTitle(getString(R.string.request_permission_fail))
                                .setMessage(getString(R.string.no_camera_audio_storage_permission_message))
                                .setPositiveButton(getString(R.string.go_setting))
                                .show();
                        Toast.makeText(EditMemoActivity.this, getString(R.string.no_permission_tips), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case 50:
                {
                    if (!AndPermission.hasPermission(EditMemoActivity.this, deniedPermissions)) {
                        AndPermission.defaultSettingDialog(EditMemoActivity.this, 30)
                                .setTitle(getString(R.string.request_permission_fail))
                                .setMessage(getString(R.string.no_write_external_storage_message))
                                .setPositiveButton(getString(R.string.go_setting))
                                .show();
                        Toast.makeText(EditMemoActivity.this, getString(R.string.no_permission_tips), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    };

    /**
     * Asks for fine location. The rationale dialog appears when a previous request was refused,
     * before the system dialog is shown again.
     */
    private void requestLocationPermission() {
        AndPermission.with(this)
                .requestCode(REQUEST_CODE_PERMISSION_LOCATION)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .callback(permissionListener)
                // rationale作用是：用户拒绝一次权限，再次申请时先征求用户同意，再打开授权对话框；
                // 这样避免用户勾选不再提示，导致以后无法申请权限。
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(EditMemoActivity.this, rationale).show();
                    }
                })
                .start();
    }
    /**
     * Asks for storage write access with code 50 before opening the gallery; the result is handled
     * in permissionListener.
     */
    private void requestExternalStoragePermission(){
        AndPermission.with(this)
                .requestCode(50)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(permissionListener)
                // rationale作用是：用户拒绝一次权限，再次申请时先征求用户同意，再打开授权对话框；
                // 这样避免用户勾选不再提示，导致以后无法申请权限。
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(EditMemoActivity.this, rationale).show();
                    }
                })
                .start();
    }

    /**
     * Asks for camera, audio and storage together; on success permissionListener opens the camera
     * screen.
     */
    private void requestMultiPermission() {
        AndPermission.with(this)
                .requestCode(REQUEST_CODE_PERMISSION_MULTI)
                .permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(permissionListener)
                // rationale作用是：用户拒绝一次权限，再次申请时先征求用户同意，再打开授权对话框；
                // 这样避免用户勾选不再提示，导致以后无法申请权限。
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(EditMemoActivity.this, rationale).show();
                    }
                })
                .start();
    }

    /**
     * Setup order matters. ButterKnife must bind before setupView uses the bound rows. The chat,
     * plan and company-state presenters must exist before setupView, which can call getPlanOnLine
     * and getCompanyDefaultButtonState. setupClick comes last, so the switch listeners do not fire
     * while setup is checking the switches.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_memo);

        ButterKnife.bind(this);
        chatPresenter = new ChatPresenter(this);
        planProjectPresenter = new PlanProjectPresenter(this);
        getCompanyDefaultButtonStatePresenter = new GetCompanyDefaultButtonStatePresenter(this);
        setupIntent();
        setupView();
        setupData();
        setupClick();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Lets the memo body scroll inside a scrolling parent. While the field can scroll, the parent
     * is told not to intercept touches, and interception is allowed again on ACTION_UP. Returning
     * false leaves normal EditText handling in place.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view.getId() == R.id.et_memo_content) {
            if (canVerticalScroll(et_memo_content)) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }

    /**
     * Compares content height with visible height. For content 800 and view height 500 with 20 top
     * and 20 bottom padding, the difference is 340, so scrollY 0 gives true. Content shorter than
     * the view, such as a difference of -100, gives false at scrollY 0.
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRang = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop()
                - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRang - scrollExtent;

        if (scrollDifference == 0) {
            return false;
        }

        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    /**
     * Two entry modes. With a memo extra, project, group, permission lists, plan node, phase and
     * files come from that memo. Otherwise a shared module record seeds project, group,
     * permission, files and, for memo records, signers. The project is looked up in the global
     * cache, and the lists are only read when it is found.
     */
    private void setupIntent() {
        send_memo_remind = (Boolean) SharedPreferencesHelper.getInstance().getData("send_memo_remind", true);
        needSendRemindList = new ArrayList<>();

        projectMemoInfo = (ProjectMemoInfo)getIntent().getSerializableExtra("memoinfo");
        selectedMembers = (ArrayList<MemberInfo>)getIntent().getSerializableExtra("selectedMembers");
        if(selectedMembers == null){
            selectedMembers = new ArrayList<>();
        }
        if(projectMemoInfo != null) {
            selectedProjectInfo = GlobalData.getInstace().getProject(projectMemoInfo.getProjectId());
            if(selectedProjectInfo != null) {
                // Permission lists for an edited memo come from separate intent extras rather than
                // from the memo itself.
                whiteProjectList = (ArrayList<SubProjectInfo>) getIntent().getSerializableExtra("whiteProjectlist");
                whiteMemberList = (ArrayList<MemberInfo>) getIntent().getSerializableExtra("whiteMemberlist");
                blackMemberlist = (ArrayList<MemberInfo>) getIntent().getSerializableExtra("blackMemberlist");
                blackProjectlist = (ArrayList<SubProjectInfo>) getIntent().getSerializableExtra("blackProjectlist");
                getSelectProjectGroup(projectMemoInfo.getProjectGroupId());
            }
            // The memo's phase id is reused as the plan-node id, and its plan name as the node
            // name, so save() sends the same ProjectPhaseId back unless another node is picked.
            planNodeInfo = new PlanNodeInfo();
            planNodeInfo.setName(projectMemoInfo.getPlanName());
            planNodeInfo.setId(projectMemoInfo.getProjectPhaseId());
            Authority = projectMemoInfo.getReadAuthority();
            selectprojectPhase = new ProjectPhaseInfo();
            selectprojectPhase.setId(projectMemoInfo.getProjectPhaseId());
            selectprojectPhase.setTitle(projectMemoInfo.getProjectPhaseName());
            selectFileInfos.clear();
            // Files are copied into the existing list rather than assigning the memo's list, so
            // edits do not change projectMemoInfo.fileInfos. save() diffs against those original
            // files.
            selectFileInfos.addAll(projectMemoInfo.fileInfos);
        }else {

            moduleInfo = (BaseProjectModuleInfo)getIntent().getSerializableExtra("project_module_info");
            if(moduleInfo != null) {
                selectedProjectInfo = GlobalData.getInstace().getProject(moduleInfo.getProjectId());
                if (selectedProjectInfo != null) {
                    getSelectProjectGroup(moduleInfo.getProjectGroupId());
                }
                // Notes carry no read authority here, so Authority stays at its default 1 for
                // them.
                if (!(moduleInfo instanceof ProjectNoteInfo)) {
                    Authority = moduleInfo.getReadAuthority();
                }
                // For whitelist (3) and blacklist (4), only authority entries with item type 1
                // become members, using the entry's item id as user id. The work-group lists are
                // cleared and left empty.
                if(Authority == 3){
                    if(whiteMemberList == null){
                        whiteMemberList = new ArrayList<>();
                    }
                    whiteMemberList.clear();
                    if(whiteProjectList == null){
                        whiteProjectList = new ArrayList<>();
                    }
                    whiteProjectList.clear();
                    if(moduleInfo.authorityInfos != null && selectedProjectInfo != null) {

                        for (ProjectAuthorityInfo authorityInfo : moduleInfo.authorityInfos) {
                            if(authorityInfo.getItemType() == 1) {
                                MemberInfo memberInfo = new MemberInfo();
                                memberInfo.setUserId(authorityInfo.getItemId());
                                memberInfo.setRemarkName(authorityInfo.getRemarkName());
                                whiteMemberList.add(memberInfo);
                            }
                        }
                    }
                }else if(Authority == 4){
                    if(blackMemberlist == null){
                        blackMemberlist = new ArrayList<>();
                    }
                    blackMemberlist.clear();
                    if(blackProjectlist == null){
                        blackProjectlist = new ArrayList<>();
                    }
                    blackProjectlist.clear();
                    if(moduleInfo.authorityInfos != null && selectedProjectInfo != null) {
                        for (ProjectAuthorityInfo authorityInfo : moduleInfo.authorityInfos) {
                            if(authorityInfo.getItemType() == 1){
                                MemberInfo memberInfo = new MemberInfo();
                                memberInfo.setUserId(authorityInfo.getItemId());
                                memberInfo.setRemarkName(authorityInfo.getRemarkName());
                                blackMemberlist.add(memberInfo);
                            }

                        }
                    }
                }
                selectFileInfos.clear();
                selectFileInfos.addAll(moduleInfo.fileInfos);
                // Signers of a shared memo are rebuilt by matching each sign entry's user id
                // against the selected group's members. Users missing from the group are dropped,
                // and nothing is added when the project or group did not resolve.
                if (moduleInfo instanceof ProjectMemoInfo) {
                    if(selectedMembers == null)
                        selectedMembers = new ArrayList<>();
                    selectedMembers.clear();
                    if (selectedProjectInfo != null && selectedProjectGroup != null) {
                        for (ProjectSignInfo projectSignInfo : moduleInfo.signInfos) {
                            for (MemberInfo m : selectedProjectGroup.members) {
                                if (projectSignInfo.getUserId().equals(m.getUserId())) {
                                    selectedMembers.add(m);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void setupView() {
        // Default share-card image: the logo entry with command "ProjectMemo". If none matches,
        // Image stays null until GetDesc finds an uploaded image.
        for (AppLogoImage appLogoImage : GlobalData.getInstace().appLogoImages) {
            if (appLogoImage.getCmd().equals("ProjectMemo")) {
                Image = appLogoImage.getImage();
                break;
            }
        }
        rlt_edit_module_project_construction_node = (RelativeLayout) findViewById(R.id.rlt_edit_module_project_construction_node);
        tv_selected_project_construction_node = (TextView)findViewById(R.id.tv_selected_project_construction_node);
        rlt_edit_module_project_node = (RelativeLayout) findViewById(R.id.rlt_edit_module_project_node);
        tv_selected_project_node = (TextView) findViewById(R.id.tv_selected_project_node);
        tv_project_select_arrow = (TextView) findViewById(R.id.tv_project_select_arrow);
        tv_edit_title = (TextView)findViewById(R.id.tv_edit_title);
        rlt_main = (MyRelativeLayout) findViewById(R.id.rlt_main);
        bar_bottom = (BottomExpressionInputLayout) findViewById(R.id.bar_bottom);
        rlt_memo_warn = (RelativeLayout) findViewById(R.id.rlt_memo_warn);
        btn_save = (Button) findViewById(R.id.btn_save);

        et_memo_title = (MyEditText) findViewById(R.id.et_memo_title);
        et_memo_content = (MyEditText) findViewById(R.id.et_memo_content);

        // Emoji filtering is off in both fields; text is set through EmojiUtil spannables so emoji
        // show as images.
        et_memo_title.setFilterEmoji(false);
        et_memo_content.setFilterEmoji(false);
        et_memo_content.setOnTouchListener(this);

        gv_memo_files = (MyGridView) findViewById(R.id.gv_memo_files);
        imageServicePathGridAdapter = new ImageServicePathGridAdapter(this, true);

        rlt_edit_memo_select_projectgroup = (RelativeLayout) findViewById(R.id.rlt_edit_memo_select_projectgroup);
        rlt_edit_memo_select_project = (RelativeLayout) findViewById(R.id.rlt_edit_memo_select_project);
        rlt_edit_memo_select_permision = (RelativeLayout) findViewById(R.id.rlt_edit_memo_select_permision);
        rlt_edit_memo_select_project_period = (RelativeLayout) findViewById(R.id.rlt_edit_memo_select_project_period);
        rlt_edit_memo_select_signers = (RelativeLayout) findViewById(R.id.rlt_edit_memo_select_signers);
        rlt_edit_memo_select_location = (RelativeLayout)findViewById(R.id.rlt_edit_memo_select_location);
        tv_selected_location = (TextView)findViewById(R.id.project_select_location_text);
        image_selected_location = (ImageView)findViewById(R.id.project_select_location_image);

        tv_selected_project = (TextView) findViewById(R.id.tv_selected_project);
        tv_selected_projectgroup = (TextView) findViewById(R.id.tv_selected_projectgroup);
        project_period = (TextView) findViewById(R.id.project_period);
        memo_permision = (TextView) findViewById(R.id.memo_permision);
        memo_signers = (TextView) findViewById(R.id.memo_signers);

        // Edit mode. The project arrow is hidden because the project row only opens the picker
        // when projectMemoInfo is null; the title switches to the modify string and the cursor
        // goes to the end of the body.
        if (projectMemoInfo != null) {
            tv_project_select_arrow.setVisibility(View.INVISIBLE);
            et_memo_title.setText(EmojiUtil.getInstace().getSpannableString(getApplication(), projectMemoInfo.getTitle(), true));
            et_memo_content.setText(EmojiUtil.getInstace().getSpannableString(getApplication(), projectMemoInfo.getMem(), true));
            et_memo_content.setSelection(et_memo_content.getText().length());
            tv_selected_project_node.setText(planNodeInfo.getName());
            constructionNodeTitle = projectMemoInfo.getConstructionNodeTitle();
            constructionNodeId = projectMemoInfo.getConstructionNodeId();

            tv_selected_project_construction_node.setText(constructionNodeTitle);

            tv_edit_title.setText(R.string.modefiy_memo);

            // A saved position is shown cut to 16 characters. Its PositionParams carries an "@@"
            // prefix, matching what save() writes, and the prefix is removed before parsing to
            // recover the PoiId. A parse failure is only logged.
            String position = projectMemoInfo.getPosition();
            if(!RUtils.isEmpty(position)){
                image_selected_location.setImageResource(R.mipmap.select_location);
                tv_selected_location.setText(RUtils.getSubString(position, 16));
                String s = projectMemoInfo.getPositionParams().replace("@@", "");
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.has("PoiId")) {
                        poiId = jsonObject.getString("PoiId");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else {
                // Without a saved position, locating starts so a fresh address can be shown.
                setupLocation();
            }
        }

        // Sharing mode: the title is cleared and the save button reads share. Notes prefill title
        // and body from the note. Supervision records get the current date plus the supervision
        // label as title, and their memo text or that same label as body.
        if (moduleInfo != null) {
            tv_edit_title.setText("");
            btn_save.setText(R.string.share);

            if (moduleInfo instanceof ProjectNoteInfo) {
                et_memo_title.setText(EmojiUtil.getInstace().getSpannableString(getApplication(), moduleInfo.getTitle(), true));
            } else if (moduleInfo instanceof ProjectSupervisionInfo) {
                String Title = Utils.getCurrentDate() + " " + getString(R.string.supervision);
                et_memo_title.setText(Title);
            }

            if (moduleInfo instanceof ProjectNoteInfo) {
                et_memo_content.setText(EmojiUtil.getInstace().getSpannableString(getApplication(), ((ProjectNoteInfo) moduleInfo).getContent(), true));
            } else if (moduleInfo instanceof ProjectSupervisionInfo) {
                if (RUtils.isEmpty(moduleInfo.getMem())) {
                    et_memo_content.setText(EmojiUtil.getInstace().getSpannableString(getApplication(), Utils.getCurrentDate() + " " + getString(R.string.supervision), true));
                } else {
                    et_memo_content.setText(EmojiUtil.getInstace().getSpannableString(getApplication(), moduleInfo.getMem(), true));
                }

            }
            et_memo_content.setSelection(et_memo_content.getText().length());
        }

        // The 40-character limit and text watchers are set after the initial text, so prefilled
        // text is placed before the watchers are attached.
        et_memo_title.setTotalLength(40);
        et_memo_title.setTextWatcher();
        et_memo_content.setTextWatcher();
        // Memo and new-memo entry use the saved or first project. Module entry passes the module's
        // project id, which updateSelectedProject skips when setupIntent already resolved that
        // same project.
        if(moduleInfo == null)
            updateSelectedProject(null);
        else
            updateSelectedProject(moduleInfo.getProjectId());
        // Only new memos and shared modules start locating here and query the company's default
        // label-menu state. That answer arrives in getCompanyDefaultButtonStateSuccess, which
        // refreshes the menus. Without a company the menus are refreshed right away.
        if (projectMemoInfo == null) {
            setupLocation();
            companyId = selectedProjectInfo != null ? selectedProjectInfo.getCompanyId() : "";
            // 查询当前公司是否默认显示工作组菜单
            if (!RUtils.isEmpty(companyId)) {
                getCompanyDefaultButtonStatePresenter.getCompanyDefaultButtonState(companyId);
            } else if (selectedProjectInfo != null) {
                updateShowProjectGroupMenu();
            }
        }
    }

    // 菜单：工作组权限更新
    private void updateShowProjectGroupMenu() {
        companyId = selectedProjectInfo.getCompanyId();
        if (!RUtils.isEmpty(companyId)) {
            if (selectedProjectGroup != null) {
                if ("1".equals(selectedProjectGroup.getInnerCode())) {
                    rltEditMemoShowGzh.setVisibility(View.VISIBLE);
                    switchShowGzh.setChecked(true);
                    isShowGzh = true;
                    rltEditMemoShowOwnerGroup.setVisibility(View.GONE);
                    isShowOwnerGroup = false;
                } else {
                    rltEditMemoShowOwnerGroup.setVisibility(View.VISIBLE);
                    switchProjectShowOwnerGroup.setChecked(false);
                    isShowOwnerGroup = false;
                    switchShowGzh.setChecked(false);
                    isShowGzh = false;
                    if (!isDefaultShowGZHMenu) {
                        rltEditMemoShowGzh.setVisibility(View.GONE);
                    } else {
                        rltEditMemoShowGzh.setVisibility(View.VISIBLE);
                    }
                }
            }

        } else {
            rltEditMemoShowOwnerGroup.setVisibility(View.GONE);
            rltEditMemoShowGzh.setVisibility(View.GONE);
        }
    }

    /**
     * The adapter receives selectFileInfos itself, so later in-place changes appear after a
     * redraw. The remaining presenters are created here, after setupView.
     */
    private void setupData() {
        imagePaths = new ArrayList<>();
        imageServicePathGridAdapter.setImagePaths(selectFileInfos);
        gv_memo_files.setAdapter(imageServicePathGridAdapter);

        dbSyncharonousDataPresenter = new DbSyncharonousDataPresenter(this);
        projectMemoPresenter = new ProjectMemoPresenter(this);
        projectAuthorityPresenter = new ProjectAuthorityPresenter(this);
        projectSignPresenter = new ProjectSignPresenter(this);
        projectUploadFilePresenter = new ProjectUploadFilePresenter(this);
        projectSpaceSizePresenter = new ProjectSpaceSizePresenter(this);
    }
    /**
     * Limits gallery multi-select to the room left in the grid: MAX_SIE minus the grid count plus
     * one. Camera and preview are set explicitly, since the builder is shared with the video
     * config.
     */
    private void createFunctionConfig(){
        functionConfigBuilder.setMutiSelectMaxSize(imageServicePathGridAdapter.MAX_SIE-imageServicePathGridAdapter.getCount()+1)
                .setEnableCamera(false)
                .setEnablePreview(true);
        functionConfig = functionConfigBuilder.build();

    }

    private void setupClick() {
        // Turning on the owner-group switch shows the work-group row, when not shown by default,
        // and turns that switch on. Turning it off hides the row and clears both flags. setChecked
        // fires the work-group listener below, which keeps isShowGzh in step.
        switchProjectShowOwnerGroup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (!isDefaultShowGZHMenu) {
                        rltEditMemoShowGzh.setVisibility(View.VISIBLE);
                    }
                    switchShowGzh.setChecked(true);
                    isShowOwnerGroup = true;
                } else {
                    if (!isDefaultShowGZHMenu) {
                        rltEditMemoShowGzh.setVisibility(View.GONE);
                    }
                    isShowOwnerGroup = false;
                    switchShowGzh.setChecked(false);
                    isShowGzh = false;
                }
            }
        });

        switchShowGzh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isShowGzh = true;
                } else {
                    isShowGzh = false;
                }
            }
        });

        btn_save.setOnClickListener(this);
        // Only ACTION_DOWN outside the visible bottom bar hides the keyboard and the bar.
        // Returning false lets the touch continue to the child views.
        rlt_main.setListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (RUtils.outSideView(event,bar_bottom) && bar_bottom.isShown()) {
                        hideMsgIputKeyboard();
                        hideInputPostView();
                    }
                }
                return false;
            }
        });
        // Gaining focus binds the bottom bar to this field and shows it with the body hint. The
        // click listener repeats this for taps on a field that already has focus, when no focus
        // change fires.
        et_memo_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    bar_bottom.initMsgInputContent(v);
                    showInputPostView(getString(R.string.edit_memo_content));
                }
            }
        });

        et_memo_content.setOnClickListener(new View.OnClickListener() {
            @Override
                public void onClick(View v) {
                    if(et_memo_content.hasFocus()){
                        bar_bottom.initMsgInputContent(v);
                        showInputPostView(getString(R.string.edit_memo_content));
                    }
                }
        });

        et_memo_title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    bar_bottom.initMsgInputContent(v);
                    showInputPostView(getString(R.string.eidt_memo_title));
                }
            }
        });

        et_memo_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(et_memo_title.hasFocus()){
                    bar_bottom.initMsgInputContent(v);
                    showInputPostView(getString(R.string.edit_memo_content));
                }
            }
        });

        // 500 ms after setup, the body field takes focus and the soft keyboard is toggled, so the
        // screen opens ready for typing.
        MyApplication.getInstance().globalHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                et_memo_content.requestFocus();
                InputMethodManager mInputMethodService = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                mInputMethodService.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 500);

        rlt_edit_memo_select_projectgroup.setOnClickListener(this);
        rlt_edit_memo_select_project.setOnClickListener(this);
        rlt_edit_memo_select_permision.setOnClickListener(this);
        rlt_edit_memo_select_project_period.setOnClickListener(this);
        rlt_edit_memo_select_signers.setOnClickListener(this);
        rlt_edit_memo_select_location.setOnClickListener(this);
        rlt_edit_module_project_node.setOnClickListener(this);
        rlt_edit_module_project_construction_node.setOnClickListener(this);

        // The add tile opens an action sheet: camera, gallery pictures, gallery videos, project
        // files (request 9) and, when the company is cached, company documents (request 11). Other
        // tiles open the media preview, or a local file viewer, or start a download.
        gv_memo_files.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (imageServicePathGridAdapter.getType(position) == ImageServicePathGridAdapter.TYPE_ADD) {
                    ActionSheetDialog actionSheetDialog = new ActionSheetDialog(EditMemoActivity.this)
                            .builder()
                            .addSheetItem(getString(R.string.paizhao), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    startCamera();
                                }
                            })
                            .addSheetItem(getString(R.string.upload_picture_from_xiangce), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    selectType = 1;
                                    requestExternalStoragePermission();
                                }
                            })
                            .addSheetItem(getString(R.string.upload_video_from_xiangce), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    selectType = 2;
                                    requestExternalStoragePermission();
                                }
                            }) .addSheetItem("从资料管理中选取文件", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    Intent intent = new Intent(EditMemoActivity.this, ProjectFilesActivity.class);
                                    // Both file-library options dereference selectedProjectInfo,
                                    // so a project must be selected before the add tile is used.
                                    intent.putExtra("ProjectId", selectedProjectInfo.getId());
                                    intent.putExtra("isSelectFile", true);
                                    startActivityForResult(intent, 9);
                                }
                            });
                    // The company-documents option is added only when the project's company is
                    // found in the global cache.
                    CompanyInfo companyInfo = GlobalData.getInstace().getCompany(selectedProjectInfo.getCompanyId());
                    if(companyInfo != null){

                        actionSheetDialog.addSheetItem("从公司文档中选取文件", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent(EditMemoActivity.this, CompanyDepartmentFileActivity.class);
                                intent.putExtra("CompanyId", selectedProjectInfo.getCompanyId());
                                intent.putExtra("isSelectFile", true);
                                startActivityForResult(intent, 11);
                            }
                        });
                    }
                            actionSheetDialog.setCanceledOnTouchOutside(true).setCancelable(true)
                            .show();
                } else {
                    // The preview callback is registered before opening the preview, so a list
                    // edited there replaces the attachments when it returns.
                    GlobalHelper.setCallback(mOnHanlderPreviewResultCallback);
                    ProjectFileInfo projectFileInfo = imageServicePathGridAdapter.getItem(position);
                    String ext = projectFileInfo.getFileExt();
                    if (RUtils.isImage(ext)||RUtils.isVideo(ext)) {
                        Intent intent = new Intent(EditMemoActivity.this, PhotoServicePreviewActivity.class);
                        intent.putExtra(PHOTO_LIST, selectFileInfos);
                        intent.putExtra(CURREMT_POSITION, position);
                        startActivity(intent);
                    } else {
                        // A non-media file without a local path exists only on the server and is
                        // downloaded from its full path. Otherwise it opens in PreviewFileActivity
                        // using the local path and its extension.
                        if (RUtils.isEmpty(projectFileInfo.getLocalPath())) {
                            RUtils.downloadFile(EditMemoActivity.this, projectFileInfo.getFullFilePath());
                        } else {
                            Intent intent = new Intent(EditMemoActivity.this, PreviewFileActivity.class);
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
     * Same selection limit as the picture config, then switches the gallery to media type 2 with a
     * duration limit for video picks.
     */
    public void createFunctionConfigVideo(){
            functionConfigBuilder.setMutiSelectMaxSize(imageServicePathGridAdapter.MAX_SIE-imageServicePathGridAdapter.getCount()+1)
                    .setEnableCamera(false)
                    .setEnablePreview(true);
            functionConfig = functionConfigBuilder.build();
        functionConfig.setMediaType(2);
        functionConfig.setDurationLimit(true);


    }
    /**
     * Returns only a timestamp suffix with a leading underscore, built from the current time.
     */
    private String getFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("_yyyyMMdd_HHmmss");
        return dateFormat.format(date);
    }



    /**
     * The camera flow runs only when external storage is mounted; otherwise a toast explains the
     * missing card.
     */
    public void startCamera() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            requestMultiPermission();
        } else {
            Toast.makeText(this, R.string.not_find_sd_card, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * On Android 6.0 and later the camera opens only when storage, audio and camera are granted;
     * otherwise all three plus fine location are requested with GET_PERMISSION_REQUEST. Older
     * versions open the camera directly.
     */
    private void getPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    &&ContextCompat.checkSelfPermission(this,Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                    &&ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(new Intent(this, CameraActivity.class), 100);

            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , Manifest.permission.RECORD_AUDIO
                        , Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION}, GET_PERMISSION_REQUEST);
            }
        } else {
            startActivityForResult(new Intent(this, CameraActivity.class), 100);
        }
    }

    /**
     * Handles the request from getPermissions. The first three results, in request order storage,
     * audio and camera, are counted as denials, and the fourth (location) is ignored. With zero
     * denials the camera opens wired to the gallery callback; any denial shows a toast and closes
     * the screen.
     */
    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean writeStorage;
        boolean camera;
        boolean recordAudio;
        if (requestCode == GET_PERMISSION_REQUEST) {
            int size = 0;
            if (grantResults.length >= 1) {
                int writeResult = grantResults[0];
                //读写内存权限
                writeStorage = writeResult == PackageManager.PERMISSION_GRANTED;
                if (!writeStorage) {
                    size++;
                }
                //录音权限
                int recordPermissionResult = grantResults[1];
                recordAudio = recordPermissionResult == PackageManager.PERMISSION_GRANTED;

                if (!recordAudio) {
                    size++;
                }
                //拍照权限
                int cameraPermissionResult = grantResults[2];
                camera = cameraPermissionResult == PackageManager.PERMISSION_GRANTED;

                if (!camera) {
                    size++;
                }
                if (size == 0) {
                    GlobalHelper.getInstance().setGaleryFinalCallback(mOnHanlderResultCallback);
                    GlobalData.getInstace().setLimitSize(imageServicePathGridAdapter.MAX_SIE - imageServicePathGridAdapter.getCount() + 1);
                    startActivity(new Intent(this, CameraActivity.class));
                } else {
                    Toast.makeText(this, "请到设置-权限管理中开启", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }
    }


    /**
     * Hides the bottom input bar; the rlt_main touch listener pairs this with hiding the keyboard.
     */
    private void hideInputPostView() {
        bar_bottom.setVisibility(View.GONE);
    }

    public void showInputPostView(String content) {
        bar_bottom.setVisibility(View.VISIBLE);
        bar_bottom.showInputPostView(content);
    }



    /**
     * Projects marked for attention (attention 1) with sign mode 0. Only the size of this list is
     * used, to decide whether a default project may be chosen at all.
     */
    public List<ProjectInfo> getAttentionProject(){
        List<ProjectInfo> projectInfos = new ArrayList<>();
        for(ProjectInfo projectInfo : GlobalData.getInstace().projectInfos){
            if(projectInfo.getAttention() == 1 && projectInfo.getSignMode() == 0){
                projectInfos.add(projectInfo);
            }
        }
      return projectInfos;
    }
    /**
     * With a null id and no edited memo, state is reset and the project saved under the
     * "ProjectId" preference is used. If that is not cached, the first cached project is used, but
     * only when some attention project exists. With an id, work happens only when it differs from
     * the current project. Group, signers and permission are then reset and the saved permission
     * is restored by setLocalAuthoity. Finally every label is refreshed.
     */
    public void updateSelectedProject(String id) {
        if(id == null){
            if(projectMemoInfo == null) {
                selectedMembers = new ArrayList<>();
                Authority = 1;
                selectprojectPhase = null;
                whiteProjectList = new ArrayList<>();
                whiteMemberList = new ArrayList<>();
                blackMemberlist = new ArrayList<>();
                blackProjectlist = new ArrayList<>();

                final String Id = (String) SharedPreferencesHelper.getInstance().getData("ProjectId", "");
                if (getAttentionProject().size() > 0) {
                    selectedProjectInfo = GlobalData.getInstace().getProject(Id);
                    if(selectedProjectInfo == null){
                        selectedProjectInfo = GlobalData.getInstace().projectInfos.get(0);
                    }
                    if(selectedProjectInfo != null) {
                        // A briefly loaded project is asked to refresh through RMessageService.
                        // The menu update then waits for onGroupInfoChangeListener, which runs
                        // once the full project arrives.
                        if (selectedProjectInfo.isBriefLoad()) {
                            RMessageService.getInstance().updateSingleProject(selectedProjectInfo.getId());
                        } else {
                            updateShowProjectGroupMenu();
                        }
                    }
                } else {
                    selectedProjectInfo = null;
                }
                if (selectedProjectInfo != null) {
                    // setLocalAuthoity also picks the work group, so it must run before
                    // getPlanOnLine and the label refresh below.
                    setLocalAuthoity("memoinfo");
                    getPlanOnLine();
                }
            }
        }else {
            if (selectedProjectInfo == null || !selectedProjectInfo.getId().equals(id)) {
                selectedProjectGroup = null;
                selectedMembers = new ArrayList<>();
                Authority = 1;
                selectedProjectInfo = GlobalData.getInstace().getProject(id);

                if(selectedProjectInfo == null){
                    if (getAttentionProject().size() > 0) {
                        selectedProjectInfo = GlobalData.getInstace().getProject(id);
                        if(selectedProjectInfo == null){
                            selectedProjectInfo = GlobalData.getInstace().projectInfos.get(0);
                        }
                    } else {
                        selectedProjectInfo = null;
                    }
                }

                if(selectedProjectInfo != null) {
                    setLocalAuthoity("memoinfo");
                    if (selectedProjectInfo.isBriefLoad()) {
                        RMessageService.getInstance().updateSingleProject(selectedProjectInfo.getId());
                    } else {
                        updateShowProjectGroupMenu();
                    }
                    getPlanOnLine();
                }
            }
        }



        // For an edited memo in a company project, the switches are restored from the memo. An
        // empty CustomLabels means the work-group label was shown, because save() writes an empty
        // value exactly when isShowGzh is set. A non-empty ReadProjectGroupId turns the
        // owner-group switch on. The flags are set by hand because the switch listeners are not
        // attached yet during onCreate.
        if (selectedProjectInfo != null) {
            tv_selected_project.setText(selectedProjectInfo.getName());
            if (projectMemoInfo != null) {
                if(!RUtils.isEmpty(selectedProjectInfo.getCompanyId())) {
                    if ("1".equals(projectMemoInfo.getInnerCode())) {
                        rltEditMemoShowOwnerGroup.setVisibility(View.GONE);
                        rltEditMemoShowGzh.setVisibility(View.VISIBLE);
                        if (RUtils.isEmpty(projectMemoInfo.getCustomLabels())) {
                            switchShowGzh.setChecked(true);
                            isShowGzh = true;
                        } else {
                            switchShowGzh.setChecked(false);
                        }
                    } else {
                        rltEditMemoShowOwnerGroup.setVisibility(View.VISIBLE);
                        if (RUtils.isEmpty(projectMemoInfo.getReadProjectGroupId())) {
                            switchProjectShowOwnerGroup.setChecked(false);
                        } else {
                            switchProjectShowOwnerGroup.setChecked(true);
                            rltEditMemoShowGzh.setVisibility(View.VISIBLE);
                            isShowOwnerGroup = true;

                            if (RUtils.isEmpty(projectMemoInfo.getCustomLabels())) {
                                switchShowGzh.setChecked(true);
                                isShowGzh = true;
                            } else {
                                switchShowGzh.setChecked(false);
                            }
                        }
                    }
                } else {
                    rltEditMemoShowOwnerGroup.setVisibility(View.GONE);
                    rltEditMemoShowGzh.setVisibility(View.GONE);
                }
            }
            isShowNode();
        } else {
            tv_selected_project.setText(R.string.select_project);
        }

        // The group label falls back to the "must" hint when no group is chosen. For new memos the
        // label menus follow the group.
        if (selectedProjectGroup != null) {
            tv_selected_projectgroup.setText(selectedProjectGroup.getName());
            if (projectMemoInfo == null) {
                updateShowProjectGroupMenu();
            }
        } else {
            tv_selected_projectgroup.setText(R.string.must);
        }


        updatePermission();
        updateSigners();
        updateStage();
    }

    private void isShowNode() {
    }

    /**
     * Trims signers to fit a new permission. 2 keeps only the current user. 3 keeps signers on the
     * whitelist plus the current user. 4 removes blacklisted signers. Example for 3: signers A, B
     * and the current user with whitelist {B} leave B and the current user. Public (1) keeps
     * everyone.
     */
    public void updateSignersFromPermission() {
        if (Authority != 1) {
            if (Authority == 2) {
                MemberInfo me = null;
                for (MemberInfo memberInfo : selectedMembers) {
                    if (memberInfo.getUserId().equals(GlobalData.getInstace().user.getId())) {
                        me = memberInfo;
                        break;
                    }
                }
                selectedMembers.clear();
                if (me != null) {
                    selectedMembers.add(me);
                }
            } else if (Authority == 3) {
                MemberInfo me = null;
                for (MemberInfo memberInfo : selectedMembers) {
                    if (memberInfo.getUserId().equals(GlobalData.getInstace().user.getId())) {
                        me = memberInfo;
                        break;
                    }
                }

                List<MemberInfo> white_selectedMembers = new ArrayList<>();
                for (MemberInfo memberInfo : whiteMemberList) {
                    for (MemberInfo memberInfo1 : selectedMembers) {
                        if (memberInfo.getUserId().equals(memberInfo1.getUserId())) {
                            white_selectedMembers.add(memberInfo1);
                            break;
                        }
                    }
                }

                selectedMembers.clear();
                selectedMembers.addAll(white_selectedMembers);
                if (me != null) {
                    selectedMembers.add(me);
                }
            } else if (Authority == 4) {
                List<MemberInfo> black_selectedMembers = new ArrayList<>();
                for (MemberInfo memberInfo : blackMemberlist) {
                    for (MemberInfo memberInfo1 : selectedMembers) {
                        if (memberInfo.getUserId().equals(memberInfo1.getUserId())) {
                            black_selectedMembers.add(memberInfo1);
                            break;
                        }
                    }
                }
                selectedMembers.removeAll(black_selectedMembers);
            }

        }

        updateSigners();
    }

    /**
     * Joins the signers' remark names with commas and cuts the trailing one, so A and B give
     * "A,B". An empty list clears the label.
     */
    public void updateSigners() {
        if (selectedMembers.size() > 0) {
            String signers = "";
            for (MemberInfo memberInfo : selectedMembers) {
                signers += memberInfo.getRemarkName() + ",";
            }
            signers = signers.substring(0, signers.length() - 1);
            memo_signers.setText(signers);
        } else {
            memo_signers.setText("");
        }
    }

    /**
     * Picks the group with this id from the selected project. An empty or unknown id leaves
     * selectedProjectGroup unchanged, and selectedProjectInfo must be non-null.
     */
    public void getSelectProjectGroup(String projectGroupId){
        if(!RUtils.isEmpty(projectGroupId)){
            for(SubProjectInfo subProjectInfo : selectedProjectInfo.subProjectInfos){
                if(subProjectInfo.getId().equals(projectGroupId)){
                    selectedProjectGroup = subProjectInfo;
                    break;
                }
            }
        }
    }

    /**
     * Switching to a different group resets permission to 1 and empties the signers and all four
     * permission lists, since they were chosen for the old group. Picking the same group keeps
     * them.
     */
    public void updateSelectProjectGroup(String projectGroupId){
        if (selectedProjectGroup == null || !selectedProjectGroup.getId().equals(projectGroupId)) {
            selectedMembers = new ArrayList<>();
            Authority = 1;

            whiteProjectList = new ArrayList<>();
            whiteMemberList = new ArrayList<>();
            blackMemberlist = new ArrayList<>();
            blackProjectlist = new ArrayList<>();

            updatePermission();
            updateSigners();
        }
        getSelectProjectGroup(projectGroupId);
        if (selectedProjectGroup != null) {
            tv_selected_projectgroup.setText(selectedProjectGroup.getName());

        } else {
            tv_selected_projectgroup.setText(R.string.must);
        }
    }

    /**
     * Restores the permission last saved under this preference key, with callers passing
     * "memoinfo", if it belongs to the current project. The saved group is selected, and if it
     * still exists its Authority and lists are restored. Without a match the first group is used.
     * The result is saved back, so selectedProjectInfo must be non-null.
     */
    public void setLocalAuthoity(String module) {
        Gson gson = new Gson();
        String localAuthorityString = (String) SharedPreferencesHelper.getInstance().getData(module, "");
        if (!RUtils.isEmpty(localAuthorityString)) {
            LocalAuthority localAuthority = gson.fromJson(localAuthorityString, LocalAuthority.class);
            if (localAuthority.getProjectId().equals(selectedProjectInfo.getId())) {
                for(SubProjectInfo subProject : selectedProjectInfo.subProjectInfos){
                    if(subProject.getId().equals(localAuthority.getProjectGroupId())){
                        selectedProjectGroup = subProject;
                    }
                }
                if (selectedProjectGroup !=null && localAuthority.getProjectGroupId().equals(selectedProjectGroup.getId())) {
                    Authority = localAuthority.getAuthority();
                    if(Authority == 3){
                        if(localAuthority.getSubProjectInfos() != null)
                            whiteProjectList = localAuthority.getSubProjectInfos();
                        else
                            whiteProjectList = new ArrayList<>();
                        if(localAuthority.getMemberInfos() != null)
                            whiteMemberList = localAuthority.getMemberInfos();
                        else
                            whiteMemberList = new ArrayList<>();
                    }else if (Authority == 4){
                        if(localAuthority.getMemberInfos() != null)
                            blackMemberlist = localAuthority.getMemberInfos();
                        else
                            blackMemberlist = new ArrayList<>();
                        if(localAuthority.getSubProjectInfos() != null)
                            blackProjectlist = localAuthority.getSubProjectInfos();
                        else
                            blackProjectlist = new ArrayList<>();
                    }
                }
            }
        }
        // A project with no groups leaves the group null, and save() then opens the group picker
        // before continuing.
        if(selectedProjectGroup == null && selectedProjectInfo.subProjectInfos.size()>=1)
            selectedProjectGroup = selectedProjectInfo.subProjectInfos.get(0);
        saveLocalAuthority();

    }

    /**
     * Builds the permission label. Whitelist and blacklist text lists member remark names then
     * group names, comma-joined, with the trailing comma cut. The blacklist names are colored red
     * after the permission_remove label, using a span over the whole name string.
     */
    public void updatePermission() {
        if (Authority == -1) {
            memo_permision.setText("");
        } else if (Authority == 1) {
            memo_permision.setText(R.string.text_public);
        } else if (Authority == 2) {
            memo_permision.setText(R.string.text_private);
        } else if (Authority == 3) {
            String whiteNames = "";
            if (selectedProjectInfo != null) {
                if (whiteMemberList != null && whiteMemberList.size() > 0) {
                    for (MemberInfo memberInfo : whiteMemberList) {
                        whiteNames += memberInfo.getRemarkName() + ",";
                    }
                }
                if (whiteProjectList != null && whiteProjectList.size() > 0) {
                    for (SubProjectInfo projectInfo : whiteProjectList) {
                        whiteNames += projectInfo.getName() + ",";
                    }
                }
            }
            if (whiteNames.length() > 0) {
                whiteNames = whiteNames.substring(0, whiteNames.length() - 1);
            }

            memo_permision.setText(whiteNames);
        } else if (Authority == 4) {
            String blackNames = "";
            if (selectedProjectInfo != null) {
                if (blackMemberlist != null && blackMemberlist.size() > 0) {
                    for (MemberInfo memberInfo : blackMemberlist) {
                        blackNames += memberInfo.getRemarkName() + ",";
                    }
                }
                if (blackProjectlist != null && blackProjectlist.size() > 0) {
                    for (SubProjectInfo projectInfo : blackProjectlist) {
                        blackNames += projectInfo.getName() + ",";
                    }
                }
            }


            if (blackNames.length() > 0) {
                blackNames = blackNames.substring(0, blackNames.length() - 1);
                memo_permision.setText(getString(R.string.permission_remove) + " ");
                SpannableStringBuilder style = new SpannableStringBuilder(blackNames);
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
                style.setSpan(redSpan, 0, blackNames.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                memo_permision.append(style);
            }
        }


    }

    /**
     * Shows the chosen phase title, or clears the label when no phase is set.
     */
    public void updateStage() {
        if (selectprojectPhase == null) {
            project_period.setText("");
        } else {
            project_period.setText(selectprojectPhase.getTitle());
        }
    }


    /**
     * Registers for group-info changes on every resume so project refreshes reach
     * onGroupInfoChangeListener, and hides any progress dialog left from a picker.
     */
    @Override
    protected void onResume() {
        hideProgressDialog();
        GlobalHelper.getInstance().registerGroupInfoChangeListener(this);
        super.onResume();
    }

    @Override
    public void back(View view) {
        tv_edit_title.setVisibility(View.VISIBLE);
        tv_back_desc.setText(R.string.firstpage);
        finish();
    }

    /**
     * Set by the publish and offline-cache callbacks so finish() closes at once instead of
     * checking the button text.
     */
    private boolean publish = false;
    /**
     * Without publish, closing depends on the save button text. Empty text does nothing. The
     * confirm text re-enables every edit control and the add tile instead of closing. Any other
     * text closes the screen.
     */
    @Override
    public void finish() {
        if (publish) {
            super.finish();
            return;
        }

        String text = btn_save.getText().toString();
        if (RUtils.isEmpty(text))
            return;

        if (text.equals(getString(R.string.confirm))) {
            et_memo_title.setEnabled(true);
            et_memo_content.setEnabled(true);
            imageServicePathGridAdapter.setShowAddAction(true);
            imageServicePathGridAdapter.notifyDataSetChanged();
            rlt_edit_memo_select_projectgroup.setEnabled(true);
            rlt_edit_memo_select_project.setEnabled(true);
            rlt_edit_memo_select_project_period.setEnabled(true);
            rlt_edit_memo_select_permision.setEnabled(true);
            rlt_edit_memo_select_signers.setEnabled(true);
            rlt_memo_warn.setVisibility(View.GONE);
            btn_save.setText(R.string.confirm);
        } else {
            super.finish();
        }
    }

    private String getProjectPhaseName() {
        if (selectprojectPhase != null) {
            return selectprojectPhase.getTitle();
        } else {
            return "";
        }
    }

    /**
     * Gallery request code, and the intent extra keys read by PhotoServicePreviewActivity.
     */
    private final int REQUEST_CODE_GALLERY = 1001;
    private final int REQUEST_CODE_PREVIEW = 1005;
    private boolean isModify = false;
    public static final String PHOTO_LIST = "photo_list";
    public static final String CURREMT_POSITION = "current_position";
    private ArrayList<PhotoInfo> imagePaths;
    /**
     * Place picked in onActivityResult; save() uses its coordinates unless its POI id is "0".
     */
    private PoiItem poiItem;
    /**
     * Device coordinates from the last successful fix; they stay 0 when no fix arrived.
     */
    private double longitude;
    private double latitude;
    private String moduleAddress = "";

    /**
     * Checks run in order: empty body shows a toast. A missing group opens the group picker with
     * "auto", and its SELECT_PROJECTGROUP_MUST result calls save() again. Permission -1 shows a
     * toast. Otherwise the memo JSON, change suite and sync record are built and sent online,
     * cached offline, or refused.
     */
    public void save() {
        if (et_memo_content.getText().toString().trim().length() == 0) {
            showToast(getString(R.string.edit_memo_content_tip));
        } else if (selectedProjectGroup == null) {
            Intent intent = new Intent(this, ProjectGroupPickerActivity.class);
            if(selectedProjectInfo != null)
                intent.putExtra("Id", selectedProjectInfo.getId());
            intent.putExtra("select", "auto");
            startActivityForResult(intent, SELECT_PROJECTGROUP_MUST);
        } else if (Authority == -1) {
            showToast(getString(R.string.edit_memo_authority_tip));
        } else {
            Title = et_memo_title.getText().toString().trim();
            Content = et_memo_content.getText().toString().trim();

            // An empty title is derived from the body with RUtils.subTitle.
            if (Title.length() == 0) {
                Title = RUtils.subTitle(Content);
            }

            String projectId = "";
            if (selectedProjectInfo != null)
                projectId = selectedProjectInfo.getId();

            // The all-zero GUID stands in when no plan node is selected.
            String PhaseId = "00000000-0000-0000-0000-000000000000";
            if (planNodeInfo != null)
                PhaseId = planNodeInfo.getId();

            // New memos get a fresh UUID that is also used as the sync record id. Edits keep the
            // memo's id so the server updates the same record.
            String SourceId = UUID.randomUUID().toString();
            if (projectMemoInfo != null)
                SourceId = projectMemoInfo.getId();

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Id", SourceId);
                jsonObject.put("ProjectId", projectId);
                jsonObject.put("ProjectPhaseId", PhaseId);
                jsonObject.put("ProjectPhaseName", getProjectPhaseName());
                jsonObject.put("Title", Title);
                jsonObject.put("Mem", Content);
                JSONObject json = new JSONObject();
                // Position is written for new memos, for locally cached unsubmitted memos, and
                // after a place pick. A POI id of "0" marks a typed-in place, so device
                // coordinates fill both coordinate pairs. A real POI sends its own coordinates
                // plus the device fix and its id.
                if (projectMemoInfo==null||projectMemoInfo.isLocalCacheUnSubmit() || boolean_select_location) {
                    if (poiItem != null) {
                        if (!poiItem.getPoiId().equals("0")) {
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
                    } else {
                        json.put("Longitude", longitude);
                        json.put("Latitude", latitude);
                        json.put("LocationLongitude", longitude);
                        json.put("LocationLatitude", latitude);
                    }
                    // The "@@" prefix is the format setupView strips before parsing
                    // PositionParams.
                    jsonObject.put("PositionParams", "@@"+ json.toString());
                    jsonObject.put("Position", moduleAddress);
                }
                // Editing without a new place pick keeps the memo's existing Position text.
                if (!boolean_select_location&& projectMemoInfo != null) {
                    jsonObject.put("Position", projectMemoInfo.getPosition());
                }
                // selectedProjectInfo must be non-null here. Label fields are only sent for
                // company projects: CustomLabels is empty when the work-group label is shown, and
                // the project's hidden labels otherwise.
                companyId = selectedProjectInfo.getCompanyId();

                if (!RUtils.isEmpty(companyId)) {
                    jsonObject.put("IsShowOtherProjectGroup", isShowOwnerGroup);
                    if (isShowGzh) {
                        jsonObject.put("CustomLabels", "");
                    } else {
                        jsonObject.put("CustomLabels", selectedProjectInfo.getNotDisPlayLabels());
                    }
                }
                jsonObject.put("ReadAuthority", Authority);
                // IsNeedConfirm is 1 when signers exist and 2 otherwise. The local memo object
                // below gets the same value.
                jsonObject.put("State", 2);
                if (selectedMembers == null || selectedMembers.size() == 0) {
                    jsonObject.put("IsNeedConfirm", 2);
                } else {
                    jsonObject.put("IsNeedConfirm", 1);
                }
                jsonObject.put("ProjectGroupId", selectedProjectGroup.getId());
                // LinkType and LinkId tie the memo to the shared note or supervision record;
                // standalone memos send LinkType 0.
                if (moduleInfo != null) {
                    jsonObject.put("LinkType", moduleInfo.getSourceType());
                    jsonObject.put("LinkId", moduleInfo.getId());
                } else {
                    jsonObject.put("LinkType", 0);
                }
                // IsModifyProjectNode is only sent together with a construction node id.
                if (!RUtils.isEmpty(constructionNodeId)) {
                    jsonObject.put("ConstructionNodeId", constructionNodeId);
                    jsonObject.put("IsModifyProjectNode", isModifyProjectNode);
                }
                JSONObject memoJson = jsonObject;

                // Local authority entries for the returned memo. A memo already on the server
                // starts from its existing entries, which the diff below extends and trims.
                ArrayList<ProjectAuthorityInfo> authorityInfos = new ArrayList<>();

                if (projectMemoInfo != null && !projectMemoInfo.isLocalCacheUnSubmit()) {
                    authorityInfos.addAll(projectMemoInfo.authorityInfos);
                }

                JSONArray authorityArray = new JSONArray();
                // Authority rows exist only for whitelist or blacklist. For a new or unsubmitted
                // memo every member becomes an insert row. For a server memo, the lists are diffed
                // by user id: existing {A,B} against target {B,C} gives C with RecordState 1 and A
                // with RecordState 3 (with its Id and SourceId), while B is untouched. Only
                // member-type entries are deleted.
                if (Authority == 3 || Authority == 4) {
                    ArrayList<MemberInfo> targetMembers = new ArrayList<>();
                    if (Authority == 3) {
                        targetMembers = whiteMemberList;
                    } else {
                        targetMembers = blackMemberlist;
                    }
                    if(projectMemoInfo == null || (projectMemoInfo != null && projectMemoInfo.isLocalCacheUnSubmit())){
                        if (selectedProjectInfo != null) {
                            for (MemberInfo memberInfo : targetMembers) {
                                JSONObject jsonObject1 = new JSONObject();
                                jsonObject1.put("ProjectId", projectId);
                                jsonObject1.put("SourceType", 1);
                                jsonObject1.put("ItemType", 1);
                                jsonObject1.put("ItemId", memberInfo.getUserId());
                                authorityArray.put(jsonObject1);

                                ProjectAuthorityInfo projectAuthorityInfo = new ProjectAuthorityInfo();
                                projectAuthorityInfo.setRemarkName(memberInfo.getRemarkName());
                                projectAuthorityInfo.setItemId(memberInfo.getUserId());
                                authorityInfos.add(projectAuthorityInfo);

                            }
                        }
                    } else {
                        if (selectedProjectInfo != null) {
                            for (MemberInfo memberInfo : targetMembers) {
                                boolean find = false;
                                for (ProjectAuthorityInfo projectAuthorityInfo : projectMemoInfo.authorityInfos) {
                                    if (memberInfo.getUserId().equals(projectAuthorityInfo.getItemId())) {
                                        find = true;
                                        break;
                                    }
                                }

                                if (!find) {
                                    JSONObject jsonObject1 = new JSONObject();
                                    jsonObject1.put("ProjectId", selectedProjectInfo.getId());
                                    jsonObject1.put("SourceType", 1);
                                    jsonObject1.put("RecordState", 1);
                                    jsonObject1.put("ItemType", 1);
                                    jsonObject1.put("ItemId", memberInfo.getUserId());
                                    authorityArray.put(jsonObject1);

                                    ProjectAuthorityInfo projectAuthorityInfo = new ProjectAuthorityInfo();
                                    projectAuthorityInfo.setRemarkName(memberInfo.getRemarkName());
                                    projectAuthorityInfo.setItemId(memberInfo.getUserId());
                                    authorityInfos.add(projectAuthorityInfo);
                                }
                            }

                            for (ProjectAuthorityInfo projectAuthorityInfo : projectMemoInfo.authorityInfos) {
                                boolean find = false;
                                for (MemberInfo memberInfo : targetMembers) {
                                    if (memberInfo.getUserId().equals(projectAuthorityInfo.getItemId())) {
                                        find = true;
                                        break;
                                    }
                                }

                                if (!find) {
                                    if(projectAuthorityInfo.getItemType()==1) {
                                        JSONObject jsonObject1 = new JSONObject();
                                        jsonObject1.put("ProjectId", selectedProjectInfo.getId());
                                        jsonObject1.put("SourceType", projectAuthorityInfo.getSourceType());
                                        jsonObject1.put("RecordState", 3);
                                        jsonObject1.put("SourceId", projectAuthorityInfo.getSourceId());
                                        jsonObject1.put("ItemId", projectAuthorityInfo.getItemId());
                                        jsonObject1.put("Id", projectAuthorityInfo.getId());
                                        authorityArray.put(jsonObject1);
                                        authorityInfos.remove(projectAuthorityInfo);
                                    }
                                }
                            }
                        }




                    }
                }
                // Wraps the authority rows as the "RProjectAuthority" entity; it is added to the
                // suite only for permissions 3 and 4.
                JSONObject authorityEntity = new JSONObject();
                authorityEntity = Utils.makeEntitie(authorityEntity, "RProjectAuthority", authorityArray);

                // Signers follow the same scheme as authorities. New or unsubmitted memos insert
                // every signer. Server memos are diffed by user id: current {A,B} against picked
                // {B,C} deletes A with RecordState 3 and its sign Id, and adds C with RecordState
                // 1. The local sign list is updated to match.
                ArrayList<ProjectSignInfo> projectSignInfos = new ArrayList<>();

                if (projectMemoInfo != null && !projectMemoInfo.isLocalCacheUnSubmit()) {
                    projectSignInfos.addAll(projectMemoInfo.signInfos);
                }

                JSONArray signArray = new JSONArray();
                if(selectedMembers == null){
                    selectedMembers = new ArrayList<>();
                }
                if(projectMemoInfo == null || (projectMemoInfo != null && projectMemoInfo.isLocalCacheUnSubmit())){
                    for (MemberInfo memberInfo : selectedMembers) {


                        JSONObject jsonObject1 = new JSONObject();
                        jsonObject1.put("ProjectId", projectId);
                        jsonObject1.put("SourceType", 1);
                        jsonObject1.put("UserId", memberInfo.getUserId());
                        jsonObject1.put("SignContent", "");
                        jsonObject1.put("RemarkName", memberInfo.getNickName());
                        signArray.put(jsonObject1);

                        ProjectSignInfo projectSignInfo = new ProjectSignInfo();
                        projectSignInfo.setRemarkName(memberInfo.getRemarkName());
                        projectSignInfo.setUserId(memberInfo.getUserId());
                        projectSignInfos.add(projectSignInfo);
                    }
                } else {
                    ArrayList<MemberInfo> deleteUsers = new ArrayList<>();
                    ArrayList<MemberInfo> addUsers = new ArrayList<>();

                    for (MemberInfo memberInfo : selectedMembers) {
                        boolean find = false;
                        for (ProjectSignInfo projectSignInfo : projectMemoInfo.signInfos) {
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
                    }

                    for (ProjectSignInfo projectSignInfo : projectMemoInfo.signInfos) {
                        boolean find = false;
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
                            projectSignInfos.remove(projectSignInfo);
                        }
                    }

                    for (MemberInfo memberInfo : deleteUsers) {
                        JSONObject jsonObject1 = new JSONObject();
                        jsonObject1.put("ProjectId", selectedProjectInfo.getId());
                        jsonObject1.put("SourceType", 1);
                        jsonObject1.put("SourceId", projectMemoInfo.getId());
                        jsonObject1.put("UserId", memberInfo.getUserId());
                        jsonObject1.put("RecordState", 3);
                        jsonObject1.put("SignContent", "");
                        jsonObject1.put("RemarkName", memberInfo.getRemarkName());
                        jsonObject1.put("Id", memberInfo.getId());
                        signArray.put(jsonObject1);
                    }

                    for (MemberInfo addMember : addUsers) {
                        JSONObject jsonObject1 = new JSONObject();
                        jsonObject1.put("ProjectId", selectedProjectInfo.getId());
                        jsonObject1.put("SourceType", 1);
                        jsonObject1.put("SourceId", projectMemoInfo.getId());
                        jsonObject1.put("UserId", addMember.getUserId());
                        jsonObject1.put("RecordState", 1);
                        jsonObject1.put("SignContent", "");
                        jsonObject1.put("RemarkName", addMember.getRemarkName());
                        signArray.put(jsonObject1);
                    }
                }

                // For a server memo, attachments are diffed by id. Files no longer selected become
                // RecordState 3 rows, and newly selected ones are queued in addFiles for upload.
                // For new or unsubmitted memos everything selected is queued.
                JSONArray fileArray = new JSONArray();
                addFiles = new ArrayList<>();

                if (projectMemoInfo != null && (projectMemoInfo == null || !projectMemoInfo.isLocalCacheUnSubmit())) {
                    if(selectFileInfos.size() >= 0) {
                        List<ProjectFileInfo> deleteFiles = new ArrayList<>();
                        for (ProjectFileInfo projectFileInfo : projectMemoInfo.fileInfos) {
                            boolean find = false;
                            for (ProjectFileInfo seprojectFileInfo : selectFileInfos) {
                                if (projectFileInfo.getId().equals(seprojectFileInfo.getId())) {
                                    find = true;
                                    break;
                                }
                            }

                            if (!find) {
                                deleteFiles.add(projectFileInfo);
                            }
                        }
                        for (ProjectFileInfo projectFileInfo : selectFileInfos) {
                            boolean find = false;
                            for (ProjectFileInfo seprojectFileInfo : projectMemoInfo.fileInfos) {
                                if (projectFileInfo.getId().equals(seprojectFileInfo.getId())) {
                                    find = true;
                                    break;
                                }
                            }

                            if (!find) {
                                addFiles.add(projectFileInfo);
                            }
                        }

                        for (ProjectFileInfo fileInfo : deleteFiles) {
                            JSONObject jsonObject1 = new JSONObject();
                            jsonObject1.put("ProjectId", fileInfo.getProjectId());
                            jsonObject1.put("SourceType", 1);
                            jsonObject1.put("FileId", fileInfo.getId());
                            jsonObject1.put("FileDate", fileInfo.getFileDate());
                            jsonObject1.put("FileType", fileInfo.getFileType());
                            jsonObject1.put("FileName", fileInfo.getFileName());
                            jsonObject1.put("FileExt", fileInfo.getFileExt());
                            jsonObject1.put("FileSize", fileInfo.getFileSize());
                            jsonObject1.put("RecordState", 3);
                            jsonObject1.put("ItemIndex", fileInfo.getItemIndex());
                            jsonObject1.put("FileInfo", fileInfo.getFileInfo());
                            jsonObject1.put("Id", fileInfo.getId());
                            fileArray.put(jsonObject1);
                        }
                    }
                } else {
                    addFiles.addAll(selectFileInfos);
                    // When sharing a module, selected files without a local path already live on
                    // the server. They are taken off the upload queue and sent as RecordState 1
                    // link rows carrying their FilePath.
                    if(moduleInfo != null){
                        ArrayList<ProjectFileInfo> linkFiles = new ArrayList<>();
                        for (ProjectFileInfo projectFileInfo : addFiles) {
                            if(RUtils.isEmpty(projectFileInfo.getLocalPath())) {
                                linkFiles.add(projectFileInfo);
                            }
                        }
                        addFiles.removeAll(linkFiles);
                        for (ProjectFileInfo fileInfo : linkFiles) {
                            JSONObject jsonObject1 = new JSONObject();
                            jsonObject1.put("ProjectId", selectedProjectInfo.getId());
                            jsonObject1.put("SourceType", 1);
                            jsonObject1.put("FileDate", fileInfo.getFileDate());
                            jsonObject1.put("FileType", fileInfo.getFileType());
                            jsonObject1.put("FileName", fileInfo.getFileName());
                            jsonObject1.put("FileExt", fileInfo.getFileExt());
                            jsonObject1.put("FilePath", fileInfo.getFilePath());
                            jsonObject1.put("FileSize", fileInfo.getFileSize());
                            jsonObject1.put("RecordState", 1);
                            jsonObject1.put("FileInfo", fileInfo.getFileInfo());
                            fileArray.put(jsonObject1);
                        }
                    }
                }

                // The suite holds only non-empty entities, apart from the authority entity, which
                // permissions 3 and 4 always add.
                JSONArray entitisArray = new JSONArray();
                if (Authority == 3 || Authority == 4) {
                    entitisArray.put(authorityEntity);
                }

                if (signArray.length() > 0) {
                    JSONObject signEntity = new JSONObject();
                    signEntity = Utils.makeEntitie(signEntity, "RProjectSign", signArray);
                    entitisArray.put(signEntity);
                }

                if (fileArray.length() > 0) {
                    JSONObject fileEntity = new JSONObject();
                    fileEntity = Utils.makeEntitie(fileEntity, "RProjectFile", fileArray);
                    entitisArray.put(fileEntity);
                }

                JSONObject suite = new JSONObject();
                suite = Utils.makeSuite(suite, entitisArray);

                // Record state 1 means create (new or unsubmitted memo) and 2 means modify. Create
                // versus modify later follows this value, both here and in
                // onProjectUploadFileSuccess.
                synchronousData = new SynchronousData();
                synchronousData.setSourceType(1);
                synchronousData.setCreateDate(Utils.getSaveCurrentDate());
                synchronousData.setProjectId(selectedProjectInfo.getId());
                synchronousData.setId(SourceId);
                synchronousData.setSourceId(SourceId);
                if (projectMemoInfo == null || (projectMemoInfo != null && projectMemoInfo.isLocalCacheUnSubmit())) {
                    synchronousData.setRecordState(1);
                } else {
                    synchronousData.setRecordState(2);
                }

                // Stored payload: "row" is the memo, "suite" the change entities, and with pending
                // uploads "fileUpload" holds them as JSON plus "ItemIndex". That index is one past
                // the highest index among the memo's files, so existing indexes 1 and 3 give 4.
                JSONObject synchronousJsonData = new JSONObject();
                synchronousJsonData.put("row", memoJson);
                synchronousJsonData.put("suite", suite);
                Gson gson = new Gson();
                if (addFiles.size() > 0) {
                    synchronousJsonData.put("fileUpload", gson.toJson(addFiles));
                    ItemIndex = 0;
                    if (projectMemoInfo != null) {
                        if (projectMemoInfo.fileInfos.size() > 0) {
                            for (ProjectFileInfo projectFileInfo : projectMemoInfo.fileInfos) {
                                if (projectFileInfo.getItemIndex() > ItemIndex) {
                                    ItemIndex = projectFileInfo.getItemIndex();
                                }
                            }
                        }
                    }
                    ItemIndex += 1;
                    synchronousJsonData.put("ItemIndex", ItemIndex);
                }

                synchronousData.setData(synchronousJsonData.toString());

                // A new memo gets a local object marked as unsubmitted, with author fields from
                // the current user. The face image URL has the cloud base address removed, so the
                // success callbacks and local cache have a memo to return.
                if (projectMemoInfo == null) {
                    projectMemoInfo = new ProjectMemoInfo();
                    projectMemoInfo.setLocalCacheUnSubmit(true);
                    projectMemoInfo.setId(SourceId);
                    projectMemoInfo.setPublishDate(Utils.getSaveCurrentDate());
                    projectMemoInfo.setCreateDate(Utils.getSaveCurrentDate());
                    projectMemoInfo.setFaceImage(GlobalData.getInstace().user.getFaceImage().replace(Constant.ANTEROOM_CLOUD_URL, ""));
                    projectMemoInfo.setIsRead(1);
                    projectMemoInfo.setRemarkName(GlobalData.getInstace().user.getRemarkName());
                    projectMemoInfo.setCreatePersonId(GlobalData.getInstace().user.getId());
                    if (moduleInfo != null) {
                        projectMemoInfo.setLinkType(moduleInfo.getSourceType());
                        projectMemoInfo.setLinkId(moduleInfo.getId());
                    }
                }

                projectMemoInfo.setState(2);
                projectMemoInfo.setProjectGroupId(selectedProjectGroup.getId());
                projectMemoInfo.setSourceType(1);
                // The memo's project id is taken from the selected group rather than the project
                // object.
                projectMemoInfo.setProjectId(selectedProjectGroup.getProjectId());
                if (selectedMembers.size() > 0) {
                    projectMemoInfo.setIsNeedConfirm(1);
                } else {
                    projectMemoInfo.setIsNeedConfirm(2);
                }

                projectMemoInfo.setMem(Content);
                projectMemoInfo.setTitle(Title);
                projectMemoInfo.setProjectPhaseId(PhaseId);
                projectMemoInfo.setProjectPhaseName(getProjectPhaseName());
                projectMemoInfo.setReadAuthority(Authority);
                // Full file, sign and authority lists are attached for creates and for offline
                // saves that will be cached. An online modify of a server memo keeps the old lists
                // until onModifyProjectMemoSuccess replaces the memo with the server's copy.
                if (synchronousData.getRecordState() == 1 || (!AbAppUtil.isNetworkAvailable(this) && GlobalData.getInstace().isSupportLocalCache)) {
                    projectMemoInfo.fileInfos = selectFileInfos;
                    projectMemoInfo.signInfos = projectSignInfos;
                    projectMemoInfo.authorityInfos = authorityInfos;
                }

                showProgressDialog();
                if (AbAppUtil.isNetworkAvailable(this)) {
                    // Online with new files, all of them go in one uploadFilesCOS call and the
                    // queue is emptied. When onProjectUploadFileSuccess runs it finds no queue
                    // left and submits instead of starting another batch.
                    if (addFiles.size() > 0) {
                        List<String> filePaths = new ArrayList<>();
                        List<ProjectFileInfo> batchFiles = new ArrayList<>();
                        batchFiles.addAll(addFiles);
                        addFiles.removeAll(batchFiles);
                        String fileIds = "";
                        String FileDateTimes = "";
                        for (ProjectFileInfo projectFileInfo : batchFiles) {
                            filePaths.add(projectFileInfo.getLocalPath());
                            fileIds += projectFileInfo.getId() + ";";

                            String time = "";
                            try {
                                // The photo date comes from the EXIF tag of the original file,
                                // never the compressed copy, and only for JPG originals; otherwise
                                // the current photo date-time is used. Ids and dates are joined
                                // with ";" in the same order as filePaths.
                                if (RUtils.isJPG(projectFileInfo.getLocalOriginalPath())) {
                                    ExifInterface newExif = new ExifInterface(projectFileInfo.getLocalOriginalPath());
                                    time = newExif.getAttribute(ExifInterface.TAG_DATETIME);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            if (RUtils.isEmpty(time)) {
                                time = Utils.getCurrentPhotoDateTime();
                            }


                            FileDateTimes += time + ";";
                        }

                        // Drops the trailing separator, so "a;b;" becomes "a;b".
                        fileIds = fileIds.substring(0, fileIds.length() - 1);
                        FileDateTimes = FileDateTimes.substring(0, FileDateTimes.length() - 1);

                        // ItemIndex is computed again over projectMemoInfo.fileInfos, which for a
                        // new memo is the selected file list assigned above.
                        ItemIndex = 0;
                        // For a new memo, projectMemoInfo.fileInfos now holds the selected files,
                        // so the index is computed over them.
                        if (projectMemoInfo.fileInfos.size() > 0) {
                            for (ProjectFileInfo projectFileInfo : projectMemoInfo.fileInfos) {
                                if (projectFileInfo.getItemIndex() > ItemIndex) {
                                    ItemIndex = projectFileInfo.getItemIndex();
                                }
                            }
                        }

                        ItemIndex += 1;

                        projectUploadFilePresenter.uploadFilesCOS(getApplicationContext(),synchronousData.getProjectId(), companyId, synchronousData.getSourceType(), synchronousData.getId(),
                                fileIds, FileDateTimes, ItemIndex, filePaths);
                    } else {
                        // Without uploads the memo is submitted directly, as a modify for state 2
                        // or a create for state 1.
                        if (synchronousData.getRecordState() == 2) {
                            projectMemoPresenter.modifyProjectMemo(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(),
                                    synchronousData.getProjectId(), synchronousData.getId(),
                                    memoJson, suite);
                        } else if (synchronousData.getRecordState() == 1) {
                            projectMemoPresenter.createMemo(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(),
                                    synchronousData.getProjectId(), memoJson, suite);
                        }
                    }
                } else {
                    // Offline, the record is stored in the local sync database when local caching
                    // is supported, and onInsertCacheDbSuccess then closes the screen. Otherwise
                    // the dialog is hidden and a no-network toast is shown.
                    if (!GlobalData.getInstace().isSupportLocalCache) {
                        hideProgressDialog();
                        showToast(getString(R.string.notify_no_network));
                    } else {
                        dbSyncharonousDataPresenter.insertDb(synchronousData);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Fills the remind string resource with the user's nickname, the project name, the memo label
     * and a shortened Title. Title must already be set by save(), and a project must be selected.
     */
    public void getRemindMessage(int messageResource){
        unread_remind_message = getString(messageResource);
        unread_remind_message = String.format(unread_remind_message,
                GlobalData.getInstace().user.getNickName(),
                selectedProjectInfo.getName(),
                getString(R.string.memo),RUtils.subTitle(Title));
    }
    /**
     * Hides the keyboard for the given field unless the window's soft-input mode is already the
     * hidden state.
     */
    public void hideViewInputKeyboard(EditText editText) {
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (editText != null) {
                InputMethodManager inputKeyBoard = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputKeyBoard.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * CUSTOM sends Desc as a custom chat element and logs message type 8 through getChatRoom.
     * SENDTEXT sends plain text as type 1. Desc must be built by GetDesc first, and peerType,
     * peerId and mStrPeerName must name the receiver.
     */
    public void sendCustomShareMessage(int sendType, String text) {
        if (sendType == CUSTOM) {
            TIMMessage msg = new TIMMessage();
            TIMCustomElem elem = new TIMCustomElem();
            elem.setDesc(Desc);
            int iRet = msg.addElement(elem);
            if (iRet != 0) {
                Log.d(TAG, "add element error:" + iRet);
            } else {
                Log.d(TAG, "ready send  msg");
                messageType = 8;
                message = Desc;
                token = GlobalData.getInstace().user.getToken();
                userId = GlobalData.getInstace().user.getId();
                // getChatRoom records the message through the server. Its success callback,
                // onGetChatRoomSuccess, then posts it with a send time, alongside the direct send
                // below.
                chatPresenter.getChatRoom(token, userId, peerType, peerId, message, 8);
                sendMsgContent(msg);
            }
        } else if (sendType == SENDTEXT) {
            TIMMessage msg = new TIMMessage();
            TIMTextElem timTextElem = new TIMTextElem();
            timTextElem.setText(text);
            int iRet = msg.addElement(timTextElem);
            if (iRet != 0) {
                Log.d(TAG, "add element error:" + iRet);
            } else {
                Log.d(TAG, "ready send  msg");
                messageType = 1;
                chatPresenter.getChatRoom(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(),
                        peerType, peerId, text, 1);
                sendMsgContent(msg);
            }
        }
    }

    /**
     * The conversation comes from mChatType and mStrPeerName. Without a network only a toast is
     * shown. Send errors 85 and 6011 are replaced by the msg_too_long and
     * account_not_exist_or_never_login strings before being logged and shown.
     */
    private void sendMsgContent(TIMMessage msg) {
        TIMConversation conversation = TIMManager.getInstance().getConversation(mChatType, mStrPeerName);
        if (!CommonHelper.GetNetWorkStatus(getBaseContext())) {
            Toast.makeText(getBaseContext(), R.string.notify_no_network, Toast.LENGTH_LONG).show();
        } else {
            conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String desc) {
                    if (code == 85) {
                        desc = getString(R.string.msg_too_long);
                    } else if (code == 6011) {
                        desc = getString(R.string.account_not_exist_or_never_login);
                    }
                    Log.e(TAG, "send message failed. code: " + code + " errmsg: " + desc);
                    Toast.makeText(getBaseContext(), getString(R.string.send_msg_fail) + ". code: " + code + " errmsg: " + desc,
                            Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(TIMMessage timMessage) {
                    Log.e(TAG, "Send text Msg ok");
                    // A successful send notifies the global send-message listeners.
                    GlobalHelper.getInstance().executeSendMessageListener();
                }
            });
        }
    }

    /**
     * Builds Desc as JSON: Code 2 and Data holding Title, empty Url, Abstract set to
     * unread_remind_message, Image, and ModuleInfo as a nested JSON string. ModuleInfo holds the
     * memo's source id, project, group, source type and link type. A JSON error is only logged and
     * leaves the affected object partly filled.
     */
    private void GetDesc(String shareTitle, ProjectMemoInfo projectMemoInfo) {
        JSONObject moduleInfo = new JSONObject();
        try {
            moduleInfo.put("SourceId", projectMemoInfo.getId());
            moduleInfo.put("ProjectId", projectMemoInfo.getProjectId());
            moduleInfo.put("ProjectGroupId", projectMemoInfo.getProjectGroupId());
            moduleInfo.put("SourceType", projectMemoInfo.getSourceType());
            moduleInfo.put("LinkType", projectMemoInfo.getLinkType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 分享卡片使用第一张上传的图片
        if (uploadProjectFileInfo != null && uploadProjectFileInfo.size() > 0) {
            for (ProjectFileInfo projectFileInfo : uploadProjectFileInfo) {
                if (RUtils.isImage(projectFileInfo.getFileExt())) {
                    Image = projectFileInfo.getFullFilePath();
                    break;
                }
            }
        }
        JSONObject jsonObject = new JSONObject();
        JSONObject descJSONObject = new JSONObject();
        try {
            jsonObject.put("Title", shareTitle);
            jsonObject.put("Url", "");
            jsonObject.put("Abstract", unread_remind_message);
            jsonObject.put("Image", Image);
            jsonObject.put("ModuleInfo", moduleInfo.toString());
            descJSONObject.put("Data", jsonObject);
            descJSONObject.put("Code", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Desc = descJSONObject.toString();
    }

    /**
     * Save requires a project. With attachments, the project's remaining space is checked first,
     * and getProjectSpaceSizeOnSuccess calls save(). Without attachments save() runs directly.
     * Both paths may first show the construction-node prompt.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save: {
                if (selectedProjectInfo == null) {
                    showToast(getString(R.string.please_pick_project));
                    break;
                }
                String nodeTitle = selectedProjectInfo.getConstructionNodeTitle();
                String message;
                if (selectFileInfos != null && selectFileInfos.size() > 0) {
                    // 有附件时先检查项目剩余空间
                    if (selectedProjectInfo.isShowNode() && constructionNodeInfo != null) {
                        if (RUtils.isEmpty(nodeTitle)) {
                            isModifyProjectNode = 1;
                            projectSpaceSizePresenter.getSpaceSizeByProjectId(selectedProjectInfo.getId());
                        } else {
                            message = getString(R.string.modify_project_construction_node_tip);
                            message = String.format(message, nodeTitle, constructionNodeInfo.getTitle());
                            if (constructionNodeInfo.getItemIndex() > selectedProjectInfo.getConstructionNodeItemIndex()) {
                                new AlertDialog.Builder(this).setTitle(R.string.warm_tips).setMessage(message)
                                        .setPositiveButton(R.string.modify, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                isModifyProjectNode = 1;
                                                projectSpaceSizePresenter.getSpaceSizeByProjectId(selectedProjectInfo.getId());
                                            }
                                        }).setNegativeButton(R.string.not_modify, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                isModifyProjectNode = 0;
                                                projectSpaceSizePresenter.getSpaceSizeByProjectId(selectedProjectInfo.getId());
                                            }
                                        }).create().show();
                            } else {
                                projectSpaceSizePresenter.getSpaceSizeByProjectId(selectedProjectInfo.getId());
                            }
                        }
                    } else {
                        projectSpaceSizePresenter.getSpaceSizeByProjectId(selectedProjectInfo.getId());
                    }
                } else {
                    if (selectedProjectInfo.isShowNode() && constructionNodeInfo != null) {
                        if (RUtils.isEmpty(nodeTitle)) {
                            isModifyProjectNode = 1;
                            save();
                        } else {
                            message = getString(R.string.modify_project_construction_node_tip);
                            message = String.format(message, nodeTitle, constructionNodeInfo.getTitle());
                            if (constructionNodeInfo.getItemIndex() > selectedProjectInfo.getConstructionNodeItemIndex()) {
                                new AlertDialog.Builder(this).setTitle(R.string.warm_tips).setMessage(message)
                                        .setPositiveButton(R.string.modify, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                isModifyProjectNode = 1;
                                                save();
                                            }
                                        }).setNegativeButton(R.string.not_modify, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                isModifyProjectNode = 0;
                                                save();
                                            }
                                        }).create().show();
                            } else {
                                save();
                            }
                        }
                    } else {
                        save();
                    }
                }
                break;
            }
            // Clearing initLocation makes the next fix open the place picker for an existing memo
            // once permission is granted.
            case R.id.rlt_edit_memo_select_location:
                initLocation = false;
                requestLocationPermission();
                break;
            // The permission picker needs a project and group. It receives the current Authority,
            // the matching member list and, when editing, the memo's creator.
            case R.id.rlt_edit_memo_select_permision:
                if (selectedProjectInfo != null) {
                    if (selectedProjectGroup != null) {
                        Intent intent = new Intent(this, PermissionActivity.class);
                        intent.putExtra("Id", selectedProjectInfo.getId());
                        intent.putExtra("project_group_id", selectedProjectGroup.getId());
                        intent.putExtra("Authority", Authority);
                        if (projectMemoInfo != null) {
                            intent.putExtra("creater", projectMemoInfo.getCreatePersonId());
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
            // The project can only be changed for new memos; in edit mode this row does nothing.
            case R.id.rlt_edit_memo_select_project:
                if (projectMemoInfo == null) {
                    Intent intent = new Intent(this, ProjectPickerActivity.class);
                    if (selectedProjectInfo != null) {
                        intent.putExtra("Id", selectedProjectInfo.getId());
                    }
                    startActivityForResult(intent, SELECT_PROJECT);
                }
                break;
            case R.id.rlt_edit_memo_select_project_period:
                if (selectedProjectInfo != null) {
                    Intent intent = new Intent(this, ProjectStagePickerActivity.class);
                    intent.putExtra("Id", selectedProjectInfo.getId());
                    intent.putExtra("selectedtPhase", selectprojectPhase);
                    startActivityForResult(intent, SELECT_STAGE);
                } else {
                    showToast(getString(R.string.please_pick_project));
                }
                break;
            case R.id.rlt_edit_memo_select_projectgroup:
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
            // Builds the candidates for the signer picker from the permission. 1 gives every group
            // member with a user id. 2 gives only the current user. 3 gives the current user plus
            // the whitelist. 4 gives all group members minus those whose user id is blacklisted.
            case R.id.rlt_edit_memo_select_signers:
                if (selectedProjectInfo != null) {
                    if (selectedProjectGroup != null) {
                        // 按当前可见权限筛选可选的签收人
                        List<MemberInfo> permissionMembers = new ArrayList<>();
                        if (Authority == 1) {
                            for (MemberInfo memberInfo : selectedProjectGroup.members) {
                                if (!RUtils.isEmpty(memberInfo.getUserId())) {
                                    permissionMembers.add(memberInfo);
                                }
                            }
                        } else if (Authority == 2) {
                            MemberInfo me = null;
                            for (MemberInfo memberInfo : selectedProjectGroup.members) {
                                if (memberInfo.getUserId().equals(GlobalData.getInstace().user.getId())) {
                                    me = memberInfo;
                                    break;
                                }
                            }
                            if (me != null) {
                                permissionMembers.add(me);
                            }
                        } else if (Authority == 3) {
                            MemberInfo me = null;
                            for (MemberInfo memberInfo : selectedProjectGroup.members) {
                                if (memberInfo.getUserId().equals(GlobalData.getInstace().user.getId())) {
                                    me = memberInfo;
                                    break;
                                }
                            }
                            if (me != null) {
                                permissionMembers.add(me);
                            }
                            permissionMembers.addAll(whiteMemberList);
                        } else if (Authority == 4) {
                            List<MemberInfo> black_selectedMembers = new ArrayList<>();
                            for (MemberInfo memberInfo : blackMemberlist) {
                                for (MemberInfo memberInfo1 : selectedProjectGroup.members) {
                                    if (memberInfo.getUserId().equals(memberInfo1.getUserId())) {
                                        black_selectedMembers.add(memberInfo1);
                                        break;
                                    }
                                }
                            }
                            permissionMembers.addAll(selectedProjectGroup.members);
                            permissionMembers.removeAll(black_selectedMembers);
                        }
                        Intent intent = new Intent(this, ProjectSignActivity.class);
                        intent.putExtra("project_group_id", selectedProjectGroup.getId());
                        intent.putExtra("selectedMembers", selectedMembers);
                        intent.putExtra("all_permission_Members", (Serializable) permissionMembers);
                        startActivityForResult(intent, SELECT_MEMBER);
                    } else {
                        showToast(getString(R.string.please_pick_project_group));
                    }
                } else {
                    showToast(getString(R.string.please_pick_project));
                }
                break;
            // Passes the selected project's company, and the current construction node when one is
            // set; selectedProjectInfo must be non-null.
            case R.id.rlt_edit_module_project_construction_node: {
                Intent intent = new Intent(this, SelectConstructionNodeActivity.class);
                intent.putExtra("CompanyId", selectedProjectInfo.getCompanyId());
                if (!RUtils.isEmpty(constructionNodeId)) {
                    intent.putExtra("ConstructionNodeId", constructionNodeId);
                }
                startActivityForResult(intent, 2008);
                break;
            }
            // Opens the plan-node picker for the project, with its result handled as request 2007.
            case R.id.rlt_edit_module_project_node: {
                Intent intent = new Intent(this, SelectNodeActivity.class);
                if (selectedProjectInfo != null) {
                    intent.putExtra("ProjectId", selectedProjectInfo.getId());
                }
                startActivityForResult(intent, 2007);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Below Android 6.0 it returns true. Otherwise it returns false when either the runtime
     * permission for the first argument or the camera app-op is not allowed. A granted permission
     * with the op ignored shows a toast, and other failures start a permission request with code
     * 1.
     */
    @RequiresApi(api = 19)
    private boolean checkXiaoMi(String... perms) {
        boolean granted = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.w(TAG, "hasPermissions: API version < M, returning true by default");
        } else {
            int permissionResult = ActivityCompat.checkSelfPermission(this, perms[0]);
            AppOpsManager appOpsManager = (AppOpsManager) getSystemService(APP_OPS_SERVICE);
            int checkOp = appOpsManager.checkOp(AppOpsManager.OPSTR_CAMERA, android.os.Process.myUid(), getPackageName());
            if (permissionResult != PackageManager.PERMISSION_GRANTED || checkOp != AppOpsManager.MODE_ALLOWED) {
                if (permissionResult == PackageManager.PERMISSION_GRANTED && checkOp == AppOpsManager.MODE_IGNORED) {
                    Toast.makeText(this, "没有权限", Toast.LENGTH_SHORT).show();
                    granted = false;
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                    granted = false;
                }
            }
        }
        return granted;
    }

    /**
     * Passes the last fix, city and POI id to the place picker. A previously picked POI overrides
     * the id read from the memo.
     */
    private void selectLocation() {
        Intent intent = new Intent(this, SelectLocationActivity.class);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("cityCode", cityCode);
        intent.putExtra("cityName", cityName);
        intent.putExtra("editType", "memo");
        if (poiItem != null) {
            poiId = poiItem.getPoiId();
        }
        intent.putExtra("poiId", poiId);
        startActivityForResult(intent, SELECT_LOCATION);
    }

    /**
     * RESULT_OK results are handled by request code. Result codes 101 (photo path), 102 (video
     * path) and 103 (permission refused) come from the camera screen. Request code 30 marks a
     * return from the settings dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // POI id "-1" clears the place, "0" shows the typed-location label, and any other
                // id shows the POI title. moduleAddress keeps the text that save() sends as
                // Position.
                case 100:
                    boolean_select_location = true;
                    poiItem = data.getParcelableExtra("poiItem");
                    if (poiItem.getPoiId().equals("-1") || poiItem.getPoiId().equals("0")) {
                        if (poiItem.getPoiId().equals("0")) {
                            moduleAddress = getString(R.string.write_memo_location);
                            tv_selected_location.setText(getString(R.string.write_memo_location));
                            image_selected_location.setImageResource(R.mipmap.select_location);
                        } else {
                            moduleAddress = "";
                            tv_selected_location.setText(R.string.location);
                            image_selected_location.setImageResource(R.mipmap.project_location);
                        }
                    } else {
                        moduleAddress = poiItem.getTitle();
                        tv_selected_location.setText(poiItem.getTitle());
                        image_selected_location.setImageResource(R.mipmap.select_location);
                    }
                    break;
                case 2://照相回来啦
                    saveImageOrVideoSuccess(null);
                    break;
                // Files chosen from project files (9) or company documents (11) go through the
                // same steps as gallery picks, including the compressed copy for large images.
                case 9:
                case 11:
                    List<FolderInfo> folderInfos = (List<FolderInfo>) data.getSerializableExtra("selectedFolderInfos");
                    if(folderInfos != null){
                        List<ProjectFileInfo> projectFileInfos = new ArrayList<>();
                        for (FolderInfo folderInfo : folderInfos) {
                            String path = folderInfo.getLocalPath();

                            ProjectFileInfo projectFileInfo = new ProjectFileInfo();
                            projectFileInfo.setLocalPath(path);
                            projectFileInfo.setLocalOriginalPath(path);
                            projectFileInfo.setFileExt("." + RUtils.getFileExt(path));
                            projectFileInfo.setId(UUID.randomUUID().toString());
                            projectFileInfo.setSourceType(1);

                            // 较大的图片另存一份压缩后的副本用于上传
                            int block = CreateFileToSDCard("anterroom/photo/");
                            if (RUtils.isImage(projectFileInfo.getFileExt()) && block == 1
                                    && FileSizeUtil.getFileOrFilesSize(path, 2) > (double) 100) {
                                String newPath = PHOTO_ROOT + RUtils.getFileName(path) + "_small.jpg";
                                RUtils.saveImageToJPG(new File(folderInfo.getLocalPath()), new File(newPath), false);
                                projectFileInfo.setLocalPath(newPath);
                            }

                            projectFileInfos.add(projectFileInfo);
                        }
                        selectFileInfos.addAll(projectFileInfos);
                        gv_memo_files.setAdapter(imageServicePathGridAdapter);
                    }
                    break;
                case SELECT_MEMBER:
                    selectedMembers = (ArrayList<MemberInfo>)data.getSerializableExtra("selectedMembers");
                    updateSigners();
                    break;
                // A missing Authority extra becomes -1, which save() refuses. The chosen member
                // list is stored, saved for next time, shown, and then used to trim the signers.
                case SELECT_PERMISSION:
                    Authority = data.getIntExtra("Authority", -1);
                    if(Authority == 3)
                        whiteMemberList = (ArrayList<MemberInfo>)data.getSerializableExtra("selectedMembers");
                    else if(Authority == 4)
                        blackMemberlist = (ArrayList<MemberInfo>)data.getSerializableExtra("selectedMembers");
                    saveLocalAuthority();
                    updatePermission();
                    updateSignersFromPermission();
                    break;
                case SELECT_PROJECT:
                    String projectId = data.getStringExtra("ProjectId");
                    updateSelectedProject(projectId);
                    break;
                case SELECT_STAGE:
                    selectprojectPhase = (ProjectPhaseInfo) data.getSerializableExtra("selectedtPhase");
                    updateStage();
                    break;
                // A manual group change resets permission and signers when the group differs,
                // saves that choice, and refreshes the label menus.
                case SELECT_PROJECTGROUP:
                    String projectGroupId = data.getStringExtra("project_group_id");
                    updateSelectProjectGroup(projectGroupId);
                    saveLocalAuthority();
                    updateShowProjectGroupMenu();
                    break;
                // Reached from save() when no group was chosen. After storing the picked group,
                // saving continues.
                case SELECT_PROJECTGROUP_MUST:
                    String projectGroupId_ = data.getStringExtra("project_group_id");
                    updateSelectProjectGroup(projectGroupId_);
                    saveLocalAuthority();
                    save();
                    break;
                case 2007:
                    planNodeInfo = (PlanNodeInfo) data.getSerializableExtra("planNodeInfo");
                    if (planNodeInfo != null) {
                        tv_selected_project_node.setText(planNodeInfo.getName());
                    }
                    break;
                // Keeping the node object lets the save button compare its item index with the
                // project's current construction node.
                case 2008: {
                    constructionNodeInfo = (ConstructionNodeInfo) data.getSerializableExtra("ConstructionNodeInfo");
                    if (constructionNodeInfo != null) {
                        constructionNodeId = constructionNodeInfo.getId();
                        tv_selected_project_construction_node.setText(constructionNodeInfo.getTitle());
                    }
                    break;
                }
            }
        }else if(resultCode == 101){
            String path = data.getStringExtra("path");
            Log.e("TAG", "onActivityResult: 传回来的拍照路径："+path );
            uri = Uri.parse(path);
            saveImageOrVideoSuccess(path);
        }else if(resultCode == 102){
            // Recorded videos are added as they are, with no compressed copy.
            String path = data.getStringExtra("path");
            Log.e("TAG", "onActivityResult: 传回来的视频路径："+path);
            List<ProjectFileInfo> projectFileInfos = new ArrayList<>();
            ProjectFileInfo projectFileInfo = new ProjectFileInfo();
            projectFileInfo.setLocalPath(path);
            projectFileInfo.setLocalOriginalPath(path);
            projectFileInfo.setFileExt("." + RUtils.getFileExt(path));
            projectFileInfo.setId(UUID.randomUUID().toString());
            projectFileInfo.setSourceType(1);
            projectFileInfos.add(projectFileInfo);
            selectFileInfos.addAll(projectFileInfos);
            gv_memo_files.setAdapter(imageServicePathGridAdapter);

        }else if(resultCode==103){
            AndPermission.defaultSettingDialog(this,30)
                    .setTitle("权限申请失败")
                    .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                    .setPositiveButton("去设置").show();
            Toast.makeText(this,"没有权限,请到设置-权限管理中开启",Toast.LENGTH_SHORT).show();
        }else if(requestCode==30){
            Log.d(TAG, "onActivityResult: 从设置回来了");
        }
    }

    @Override
    protected void onDestroy() {
        Log.e(TAG, "onDestroy: 销毁了");
        super.onDestroy();
    }
    /**
     * Adds a camera photo when uri is set. An EXIF rotation other than 0 makes a rotated copy,
     * which goes into the media store and replaces uri, while the attachment keeps path. Photos
     * above 100 on the size helper's unit 2 get a compressed "_small.jpg" copy as the upload path.
     */
    private void saveImageOrVideoSuccess(String path){
        if (uri!=null){
            List<ProjectFileInfo> projectFileInfos = new ArrayList<>();
            ProjectFileInfo projectFileInfo = new ProjectFileInfo();
            int degree = RUtils.readPictureDegree(path);//读取 角度
            if (Math.abs(degree) > 0) {//如果 角度 ！=0；修正照片角度
                Bitmap bit = RUtils.getBitmapFromUri(this, uri);//将照片File 转成bitmap
                Bitmap bitmap= RUtils.rotaingImageView(degree, bit);
                uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap,null,null));
                bit.recycle();
                bitmap.recycle();
            }
            projectFileInfo.setLocalPath(path);
            projectFileInfo.setLocalOriginalPath(path);
            projectFileInfo.setFileExt("." + RUtils.getFileExt(path));
            projectFileInfo.setId(UUID.randomUUID().toString());
            projectFileInfo.setSourceType(1);
            int block = CreateFileToSDCard("anterroom/photo/");
            if (block == 1 && FileSizeUtil.getFileOrFilesSize(path,2) > (double) 100) {
                String newPath = PHOTO_ROOT + RUtils.getFileName(path) + "_small.jpg";
                RUtils.saveImageToJPG(new File(path), new File(newPath), false);
                projectFileInfo.setLocalPath(newPath);
            }
            projectFileInfos.add(projectFileInfo);
            selectFileInfos.addAll(projectFileInfos);
            imageServicePathGridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Writes the project, group, Authority and, for permissions 3 and 4, the matching member list
     * to the "memoinfo" preference for setLocalAuthoity. No work-group list is stored, so
     * setLocalAuthoity restores empty work-group lists.
     */
    public void saveLocalAuthority() {
        LocalAuthority localAuthority = new LocalAuthority();
        localAuthority.setAuthority(Authority);
        localAuthority.setProjectId(selectedProjectInfo.getId());
        if (selectedProjectGroup != null)
            localAuthority.setProjectGroupId(selectedProjectGroup.getId());

        if(Authority == 3){
            localAuthority.setMemberInfos(whiteMemberList);
        }else if(Authority == 4){
            localAuthority.setMemberInfos(blackMemberlist);
        }else {
            if(localAuthority.getMemberInfos() != null)
                localAuthority.getMemberInfos().clear();
            if(localAuthority.getSubProjectInfos() != null)
                localAuthority.getSubProjectInfos().clear();
        }

        Gson gson = new Gson();
        SharedPreferencesHelper.getInstance().saveData("memoinfo", gson.toJson(localAuthority));
    }

    /**
     * Touches not consumed by a child hide the message keyboard.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        hideMsgIputKeyboard();
        return super.onTouchEvent(event);
    }

    /**
     * After a create, a locally cached copy replaces the pending sync record, the first page is
     * flagged to refresh and the memo becomes the result. publish stays false here, so the close
     * still goes through the button-text rule in finish().
     */
    @Override
    public void onCreateMemoSuccess(ProjectMemoInfo projectMemoInfo) {
        if (GlobalData.getInstace().isSupportLocalCache) {
            projectMemoPresenter.insertLocalDb(projectMemoInfo);
            dbSyncharonousDataPresenter.deleteInfo(projectMemoInfo.getId());
        }

        GlobalData.getInstace().firstPageNeedFresh = true;
        Intent intent = new Intent();
        if (projectMemoInfo != null)
            intent.putExtra("memoinfo", projectMemoInfo);
        setResult(RESULT_OK, intent);

        needSendRemindList.clear();
        isModify = false;
        // Storing true makes showLocation fill the address automatically for the next new memo.
        SharedPreferencesHelper.getInstance().saveData("SelectMemoLocation", true);
        finish();

    }

    @Override
    public void onGetProjectMemoListSuccess(List<ProjectMemoInfo> projectMemoInfos) {

    }

    @Override
    public void onGetProjectMemoInfoSuccess(ProjectMemoInfo projectMemoInfo) {

    }

    @Override
    public void onDeleteProjectMemoSuccess() {

    }

    /**
     * After a modify, the server's memo replaces the local one before the shared publish path
     * returns it.
     */
    @Override
    public void onModifyProjectMemoSuccess(ProjectMemoInfo projectMemoInfo) {
        if (GlobalData.getInstace().isSupportLocalCache) {
            projectMemoPresenter.insertLocalDb(projectMemoInfo);
            dbSyncharonousDataPresenter.deleteInfo(projectMemoInfo.getId());
        }
        this.projectMemoInfo = projectMemoInfo;
        onPublishProjectMemoSuccess(projectMemoInfo);
    }

    /**
     * Returns this.projectMemoInfo rather than the argument, and sets publish so finish() closes
     * at once.
     */
    @Override
    public void onPublishProjectMemoSuccess(ProjectMemoInfo projectMemoInfo) {
        SharedPreferencesHelper.getInstance().saveData("SelectMemoLocation", true);
        GlobalData.getInstace().firstPageNeedFresh = true;
        Intent intent = new Intent();
        if (this.projectMemoInfo != null)
            intent.putExtra("memoinfo", this.projectMemoInfo);
        publish = true;
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onGetProjectMemoCountSuccess(int count) {

    }

    /**
     * Sends the share card, and text when present, to each receiver except the current user. With
     * isModify set it sends to needSendRemindList; otherwise it sends to every selected signer.
     * The screen closes afterwards.
     */
    @Override
    public void onSetProjectSignRemindSuccess() {
        if (isModify) {
            for (ProjectSignInfo p : needSendRemindList) {
                peerId = p.getUserId();
                if (!peerId.equals(GlobalData.getInstace().user.getId())) {
                    // The receiver's chat id is looked up from the global user list by user id.
                    UserInfo userInfo = GlobalData.getInstace().getUserFromAllByUserId(peerId);
                    mStrPeerName = userInfo.getTXUserId();
                    sendCustomShareMessage(CUSTOM, "");
                    if (!RUtils.isEmpty(text)) {
                        sendCustomShareMessage(SENDTEXT, text);
                    }
                }
            }
        } else {
            if (selectedMembers.size() > 0) {
                for (MemberInfo m : selectedMembers) {
                    mStrPeerName = m.getTXUserId();
                    peerId = m.getUserId();
                    if (!peerId.equals(GlobalData.getInstace().user.getId())) {

                        sendCustomShareMessage(CUSTOM, "");
                        if (!RUtils.isEmpty(text)) {
                            sendCustomShareMessage(SENDTEXT, text);
                        }
                    }
                }
            }
        }
        finish();
    }

    /**
     * Offline save finished: the cached memo is returned and the screen closes at once.
     */
    @Override
    public void onInsertCacheDbSuccess() {
        hideProgressDialog();
        GlobalData.getInstace().firstPageNeedFresh = true;
        Intent intent = new Intent();
        if (projectMemoInfo != null)
            intent.putExtra("memoinfo", projectMemoInfo);
        publish = true;
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void execMemoDefaultNotifySuccess() {

    }

    @Override
    public void setAuthoritySuccess() {

    }

    @Override
    public void onCreateProjectSignSuccess(ProjectSignInfo signInfo) {

    }

    @Override
    public void onSaveProjectSignEntitiesSuccess() {

    }

    @Override
    public void onCancelProjectSignSuccess() {

    }

    /**
     * Adds the uploaded files to the list GetDesc uses. Queued files start the next batch.
     * Otherwise the stored payload is reopened, an "RProjectFile" entity with one insert row per
     * uploaded file is appended to the suite, and the memo is created or modified according to the
     * record state.
     */
    @Override
    public void onProjectUploadFileSuccess(List<ProjectFileInfo> fileInfos) {
        uploadProjectFileInfo.addAll(fileInfos);
        if(addFiles.size() > 0){
            batchUploadFiles();
        }else {
            String data = synchronousData.getData();
            try {
                JSONObject dataJson = new JSONObject(data);
                JSONObject row = null;
                JSONObject suite = null;
                if (synchronousData.getRecordState() != 3) {
                    row = new JSONObject(dataJson.getString("row"));
                    suite = new JSONObject(dataJson.getString("suite"));
                }
                JSONArray entities = null;
                if (suite.has("Entities")) {
                    entities = suite.getJSONArray("Entities");
                } else {
                    entities = new JSONArray();
                }

                JSONObject files = new JSONObject();
                files.put("EntityName", "RProjectFile");

                JSONArray rows = new JSONArray();
                for (int i = 0; i < fileInfos.size(); i++) {
                    JSONObject file = new JSONObject();

                    ProjectFileInfo projectFileInfo = fileInfos.get(i);
                    file.put("Id", projectFileInfo.getId());
                    file.put("FileType", 1);
                    file.put("FileName", projectFileInfo.getFileName());
                    file.put("FileExt", projectFileInfo.getFileExt());
                    file.put("FileSize", 0);
                    file.put("FileInfo", "");
                    file.put("FilePath", projectFileInfo.getFilePath());
                    file.put("ProjectId", projectFileInfo.getProjectId());
                    file.put("SourceType", 0);
                    file.put("SourceId", projectFileInfo.getSourceId());
                    file.put("FileId", projectFileInfo.getFileId());
                    file.put("FileDate", projectFileInfo.getFileDate());
                    file.put("CreatePersonId", GlobalData.getInstace().user.getId());
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // CreateDate is the device's current time in "yyyy-MM-dd HH:mm:ss" form.
                    file.put("CreateDate", df.format(new Date()));
                    file.put("RecordState", 1);
                    file.put("ItemIndex", projectFileInfo.getItemIndex());

                    rows.put(file);
                }

                files.put("Rows", rows);
                files.put("Total", fileInfos.size());

                // The file entity is appended to any entities save() already wrote, such as sign
                // or deletion rows. Total is then set to 1.
                entities.put(files);
                suite.put("Entities", entities);
                suite.put("Total", 1);

                if (synchronousData.getSourceType() == 1) {
                    if (synchronousData.getRecordState() == 1) {
                        projectMemoPresenter.createMemo(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(), synchronousData.getProjectId(),  row, suite);
                    } else if (synchronousData.getRecordState() == 2) {
                        projectMemoPresenter.modifyProjectMemo(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(),
                                synchronousData.getProjectId(), synchronousData.getId(),
                                row, suite);
                    } else if (synchronousData.getRecordState() == 3) {

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showToast(String msg) {
        hideProgressDialog();
        super.showToast(msg);
    }

    @Override
    public void onFail() {
        hideProgressDialog();
        super.onFail();
    }

    /**
     * Picks the first phase in state 1 or 2. An empty or null list clears the phase, while a list
     * with no such phase keeps the current one.
     */
    @Override
    public void onGetStagesSuccess(List<ProjectPhaseInfo> projectPhaseInfos) {
        if(projectPhaseInfos != null && projectPhaseInfos.size() > 0){
            for(ProjectPhaseInfo projectPhaseInfo : projectPhaseInfos){
                if(projectPhaseInfo.getState() == 1
                        || projectPhaseInfo.getState() == 2){
                    selectprojectPhase = projectPhaseInfo;
                    break;
                }
            }
        }else {
            selectprojectPhase = null;
        }

        updateStage();
    }

    /**
     * After a sync record is stored, the memo is cached too, except for record state 3.
     */
    @Override
    public void insertUpdateDbSuccess(int recordState) {
        if (recordState != 3)
            projectMemoPresenter.insertLocalDb(projectMemoInfo);
    }

    @Override
    public void loadDbsSuccess(List<SynchronousData> synchronousDatas) {

    }

    /**
     * Posts the recorded message with the current time, with the text URL-encoded as UTF-8.
     */
    @Override
    public void onGetChatRoomSuccess(String roomId, String message, int messageType) {
        // 获取当前系统时间
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sendTime = sDateFormat.format(new java.util.Date());
        chatPresenter.sendMessage(
                GlobalData.getInstace().user.getToken(),
                GlobalData.getInstace().user.getId(),
                GlobalData.getInstace().user.getNickName(),
                roomId,
                messageType,
                Uri.encode(message,"UTF-8"),
                sendTime);
    }

    @Override
    public void onGetMessageIdSuccess(String ChatMessageId) {

    }

    /**
     * Starts the location client with this activity as listener; results arrive in
     * onLocationChanged.
     */
    private void setupLocation() {
        LocationUtils.startLocation(this, this);
    }

    /**
     * Error 0 stores coordinates and city. For an existing memo the first fix refreshes the label
     * and later fixes open the picker. Error 12 is handled as missing location permission:
     * locating stops and, from Android 6.0 on, permission is requested again; earlier versions
     * only get the settings dialog.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                latitude = aMapLocation.getLatitude();
                longitude = aMapLocation.getLongitude();
                cityName = aMapLocation.getCity();
                cityCode = aMapLocation.getCityCode();
                if(projectMemoInfo != null){
                    if(initLocation) {
                        showLocation(aMapLocation);
                    }else {
                        selectLocation();
                    }
                    initLocation = false;
                }else {
                    showLocation(aMapLocation);
                }
            } else if (aMapLocation.getErrorCode() == 12) {
                showLocation(aMapLocation);
                LocationUtils.aMapLocationClient.stopLocation();
                Toast.makeText(this, getString(R.string.no_location_permission), Toast.LENGTH_SHORT).show();
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    AndPermission.defaultSettingDialog(this, 30)
                            .setTitle(getString(R.string.request_permission_fail))
                            .setMessage(getString(R.string.no_location_permission_message))
                            .setPositiveButton(getString(R.string.go_setting))
                            .show();
                    Toast.makeText(this, getString(R.string.no_permission_tips), Toast.LENGTH_SHORT).show();
                } else {
                    requestLocationPermission();
                }
            }
        } else  {
            Log.e(TAG, "onLocationChanged: " );
        }
    }

    /**
     * An existing memo always shows its own saved position. A new memo shows the fixed address cut
     * to 16 characters only when the "SelectMemoLocation" preference is true, which is also the
     * default.
     */
    private void showLocation(AMapLocation aMapLocation) {
        boolean isSelectLocation = (Boolean) SharedPreferencesHelper.getInstance().getData("SelectMemoLocation",true);
        if (projectMemoInfo != null) {
            if (!RUtils.isEmpty(projectMemoInfo.getPosition())) {
                image_selected_location.setImageResource(R.mipmap.select_location);
                tv_selected_location.setText(RUtils.getSubString(projectMemoInfo.getPosition(), 16));
            } else {
                tv_selected_location.setText(R.string.location);
                image_selected_location.setImageResource(R.mipmap.project_location);
            }
        } else {
            if (isSelectLocation) {
                moduleAddress = aMapLocation.getAddress();
                tv_selected_location.setText(RUtils.getSubString(moduleAddress, 16));
                image_selected_location.setImageResource(R.mipmap.select_location);
            } else {
                tv_selected_location.setText(R.string.location);
                image_selected_location.setImageResource(R.mipmap.project_location);
            }
        }
    }

    /**
     * The id is compared with the selected project's id. When the refreshed project is gone the
     * screen closes; otherwise the group is re-resolved by id against the fresh object and the
     * label menus are refreshed. This completes the briefly loaded project path from
     * updateSelectedProject.
     */
    @Override
    public void onGroupInfoChangeListener(String groupId) {
        if(selectedProjectInfo != null && selectedProjectInfo.getId().equals(groupId)){
            selectedProjectInfo = GlobalData.getInstace().getProject(groupId);

            if(selectedProjectInfo == null){
                finish();
            }else {
                if(selectedProjectGroup != null){
                    for(SubProjectInfo subProjectInfo: selectedProjectInfo.subProjectInfos){
                        if(subProjectInfo.getId().equals(selectedProjectGroup.getId())){
                            selectedProjectGroup = subProjectInfo;
                            break;
                        }
                    }
                }
                updateSigners();
                isShowNode();
                companyId = selectedProjectInfo.getCompanyId();
                if (!RUtils.isEmpty(companyId)) {
                    getCompanyDefaultButtonStatePresenter.getCompanyDefaultButtonState(companyId);
                } else {
                    updateShowProjectGroupMenu();
                }
            }
        }
    }

    /**
     * A remaining size of -1 skips the space check. Otherwise, when RUtils.isHaveSpaceSize says
     * the attachments do not fit, a web page opens with a toast and the save stops; if they fit,
     * save() runs.
     */
    @Override
    public void getProjectSpaceSizeOnSuccess(ArrayList<ProjectSpaceSizeInfo> projectSpaceSizeInfos) {
        double overplusSpaceSize = projectSpaceSizeInfos.get(0).getOverplusSpaceSize_KB();
        if (overplusSpaceSize == -1) {
            save();
        } else {
            if (!RUtils.isHaveSpaceSize(selectFileInfos, overplusSpaceSize)) {
                String url = Constant.ANTEROOM_SOLUTION_URL;
                Intent intent=new Intent(this,WebActivity.class);
                Uri uri=Uri.parse(url);
                intent.setData(uri);
                startActivity(intent);
                Toast.makeText(this, "没有空间了", Toast.LENGTH_SHORT).show();
                hideProgressDialog();
            } else {
                save();
            }
        }
    }

    /**
     * Uploads the queue in batches of up to 20 and advances ItemIndex by each batch size. For 45
     * queued files, calls upload 20, then 20, then 5, each triggered by the previous success.
     * Dates come from each original file's EXIF tag, or the current date-time when missing.
     */
    public void batchUploadFiles() {
        if(addFiles.size() > 0){
            List<String> filePaths = new ArrayList<>();
            List<ProjectFileInfo> batchFiles = new ArrayList<>();

            if(addFiles.size() >= 20){
                batchFiles.addAll(addFiles.subList(0, 20));
            }else {
                batchFiles.addAll(addFiles);
            }

            addFiles.removeAll(batchFiles);

            String fileIds = "";
            String FileDateTimes = "";
            for(ProjectFileInfo projectFileInfo: batchFiles){
                filePaths.add(projectFileInfo.getLocalPath());
                fileIds +=projectFileInfo.getId() + ";";
                String time = "";
                try {
                    ExifInterface newExif = new ExifInterface(projectFileInfo.getLocalOriginalPath());
                    time = newExif.getAttribute(ExifInterface.TAG_DATETIME);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if(RUtils.isEmpty(time)){
                    time = Utils.getCurrentPhotoDateTime();
                }
                FileDateTimes += time + ";";
            }

            FileDateTimes = FileDateTimes.substring(0, FileDateTimes.length()-1);
            ItemIndex += batchFiles.size();

            projectUploadFilePresenter.uploadFiles(synchronousData.getProjectId(), synchronousData.getSourceType(), synchronousData.getId(),
                    fileIds, FileDateTimes, ItemIndex, filePaths);
        }
    }

    /**获取当前项目节点信息，刷新在线的节点*/
    public void getPlanOnLine() {
        // The node is cleared before the fetch, so a node from the previous project is not sent if
        // the request fails.
        planNodeInfo = null;
        tv_selected_project_node.setText("");
        planProjectPresenter.getPlanProject(1, selectedProjectInfo.getId(), "order by p.LevelCode");
    }

    /**
     * Picks the first node whose plan state is not 3, or the last node when all are in state 3.
     * States [3, 3, 1] pick the third node, and [3, 3] pick the second. The node row is hidden
     * when no nodes exist.
     */
    @Override
    public void getPlanProjectOnSuccess(ArrayList<PlanNodeInfo> planNodeInfos) {
        if(planNodeInfos != null) {
            for (PlanNodeInfo p : planNodeInfos) {
                if (p.getPlanState() != 3) {
                    planNodeInfo = p;
                    tv_selected_project_node.setText(planNodeInfo.getName());
                    break;
                }
            }
        }

        if (planNodeInfo == null && planNodeInfos != null) {
            if (planNodeInfos.size() > 0) {
                planNodeInfo = planNodeInfos.get(planNodeInfos.size() - 1);
                tv_selected_project_node.setText(planNodeInfo.getName());
            }

        }
        if (planNodeInfos == null || planNodeInfos.size() == 0) {
            rlt_edit_module_project_node.setVisibility(View.GONE);
        } else {
            rlt_edit_module_project_node.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getPaymentPlanOnSuccess(ArrayList<PaymentPlanInfo> paymentPlanInfos) {

    }

    /**
     * Stores the company default and shows the work-group row when it is on.
     * updateShowProjectGroupMenu then sets both rows for the current group.
     */
    @Override
    public void getCompanyDefaultButtonStateSuccess(boolean isDefaultShowGZHMenu) {
        this.isDefaultShowGZHMenu = isDefaultShowGZHMenu;
        if (isDefaultShowGZHMenu) {
            rltEditMemoShowGzh.setVisibility(View.VISIBLE);
        }
        updateShowProjectGroupMenu();
    }
}
