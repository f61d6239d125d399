/*
 * Chat screen for one conversation with a user or a group, built on the IM SDK's TIMConversation.
 * onCreate creates the presenters, setupView wires the input bar, emoji pager and message list,
 * onInit reads the intent extras to fix the chat type, peer, peerType, peerId and conversation,
 * and getMessage fills listChatEntity for ChatMsgListAdapter. Send paths build a TIMMessage,
 * report it to the server through chatPresenter (fetching roomId first while it is empty) and send
 * it through the conversation; voice messages wait until onGetMessageIdSuccess returns their
 * server id. Listeners registered in onResume are removed in onDestroy.
 */
package com.cytenor.anterroom.communicate.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.PhotoSelectActivity;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.ab.image.AbImageLoader;
import com.google.gson.Gson;
import com.cytenor.anterroom.MyApplication;
import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.common.data.ChatEntity;
import com.cytenor.anterroom.common.data.CompanyInfo;
import com.cytenor.anterroom.common.data.FolderInfo;
import com.cytenor.anterroom.common.data.FriendInfo;
import com.cytenor.anterroom.common.data.GroupInfo;
import com.cytenor.anterroom.common.data.MemberInfo;
import com.cytenor.anterroom.common.data.MessageApplyInfo;
import com.cytenor.anterroom.common.data.ProjectInfo;
import com.cytenor.anterroom.common.data.StorageInfo;
import com.cytenor.anterroom.common.data.SubProjectInfo;
import com.cytenor.anterroom.common.data.UserInfo;
import com.cytenor.anterroom.common.data.company.BaseCompanyModuleInfo;
import com.cytenor.anterroom.common.data.company.DepartmentInfo;
import com.cytenor.anterroom.common.data.company.DepartmentMemberInfo;
import com.cytenor.anterroom.common.data.company.EmployeeInfo;
import com.cytenor.anterroom.common.data.company.ExternalContactInfo;
import com.cytenor.anterroom.common.data.project.BaseProjectModuleInfo;
import com.cytenor.anterroom.common.data.project.InvitationListInfo;
import com.cytenor.anterroom.common.data.project.ProjectFileInfo;
import com.cytenor.anterroom.common.data.project.ProjectModuleStateInfo;
import com.cytenor.anterroom.common.data.project.ProjectPostInfo;
import com.cytenor.anterroom.common.global.Constant;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.global.GlobalHelper;
import com.cytenor.anterroom.common.listener.OnGlobalDeleteContactListener;
import com.cytenor.anterroom.common.listener.OnGroupChangeListener;
import com.cytenor.anterroom.common.listener.OnGroupInfoChangeListener;
import com.cytenor.anterroom.common.listener.OnLiveChangeListener;
import com.cytenor.anterroom.common.listener.OnProjctChangeListener;
import com.cytenor.anterroom.common.listener.OnSendMessageListener;
import com.cytenor.anterroom.common.service.RMessageService;
import com.cytenor.anterroom.common.service.RTUploadManagerService;
import com.cytenor.anterroom.common.util.CommonHelper;
import com.cytenor.anterroom.common.util.EmojiUtil;
import com.cytenor.anterroom.common.util.NetWorkUtil;
import com.cytenor.anterroom.common.util.Utils;
import com.cytenor.anterroom.communicate.Presenter.AddChatAvPresenter;
import com.cytenor.anterroom.communicate.Presenter.ChatPresenter;
import com.cytenor.anterroom.communicate.Presenter.LiveApplyPresenter;
import com.cytenor.anterroom.communicate.Presenter.LiveMessagePresenter;
import com.cytenor.anterroom.communicate.Presenter.PeerPresenter;
import com.cytenor.anterroom.communicate.Presenter.RemoteShowPresenter;
import com.cytenor.anterroom.communicate.adapter.ChatMsgListAdapter;
import com.cytenor.anterroom.communicate.adapter.EmojiAdapter;
import com.cytenor.anterroom.communicate.adapter.RemoteShowMemberAdapter;
import com.cytenor.anterroom.communicate.adapter.ViewPagerAdapter;
import com.cytenor.anterroom.communicate.audio.AudioFileFunc;
import com.cytenor.anterroom.communicate.listener.OnChatItemLongClickListener;
import com.cytenor.anterroom.communicate.view.AddChatAvView;
import com.cytenor.anterroom.communicate.view.ChatView;
import com.cytenor.anterroom.communicate.view.LiveApplyView;
import com.cytenor.anterroom.communicate.view.LiveMessageView;
import com.cytenor.anterroom.communicate.view.PeerView;
import com.cytenor.anterroom.communicate.view.RemoteShowView;
import com.cytenor.anterroom.communicate.widget.EaseEmojiconIndicatorView;
import com.cytenor.anterroom.communicate.widget.EaseVoiceRecorderView;
import com.cytenor.anterroom.contacts.activity.CompanyInfoActivity;
import com.cytenor.anterroom.contacts.activity.DepartmentGroupActivity;
import com.cytenor.anterroom.contacts.activity.FriendInfoActivity;
import com.cytenor.anterroom.contacts.activity.GroupInfoActivity;
import com.cytenor.anterroom.contacts.activity.SubProjectInfoActivity;
import com.cytenor.anterroom.enterprise.activity.CompanyFilesActivity;
import com.cytenor.anterroom.enterprise.activity.EmployeeInfoActivity;
import com.cytenor.anterroom.enterprise.activity.ExternalContactInfoActivity;
import com.cytenor.anterroom.enterprise.presenter.CompanyPostPresenter;
import com.cytenor.anterroom.enterprise.presenter.GetDepartmentPresenter;
import com.cytenor.anterroom.enterprise.view.CompanyPostView;
import com.cytenor.anterroom.enterprise.view.GetDepartmentView;
import com.cytenor.anterroom.find.activity.NewShareWhereActivity;
import com.cytenor.anterroom.main.presenter.GetCompanyInfoPresenter;
import com.cytenor.anterroom.main.presenter.GetUserInfoPresenter;
import com.cytenor.anterroom.main.presenter.ProjectModuleStatePresenter;
import com.cytenor.anterroom.main.view.MainView;
import com.cytenor.anterroom.main.view.ProjectModuleStateView;
import com.cytenor.anterroom.mine.activity.PreviewFileActivity;
import com.cytenor.anterroom.mine.activity.ProjectFilesActivity;
import com.cytenor.anterroom.mine.presenter.StoragePresenter;
import com.cytenor.anterroom.mine.view.StorageView;
import com.cytenor.anterroom.project.activity.PhotoServicePreviewActivity;
import com.cytenor.anterroom.project.activity.ProjectPickerActivity;
import com.cytenor.anterroom.project.listener.OnModuleStateListener;
import com.cytenor.anterroom.rcommon.RUtils;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMFileElem;
import com.tencent.TIMGroupTipsElem;
import com.tencent.TIMGroupTipsType;
import com.tencent.TIMImage;
import com.tencent.TIMImageElem;
import com.tencent.TIMImageType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMSnapshot;
import com.tencent.TIMSoundElem;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;
import com.tencent.TIMVideo;
import com.tencent.TIMVideoElem;
import com.tencent.download.Downloader;
import com.tencent.download.core.DownloadResult;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the view callback for many presenters and as the listener for adapter clicks, key
 * events and global contact, group, project and live events. Most public methods here therefore
 * answer asynchronous results rather than being entry points, and several of them rely on state
 * that onInit and setPeerType set earlier: mChatType, mStrPeerName, groupInfo, peerId and roomId.
 */
public class ChatNewActivity extends MyBaseActivity implements OnLiveChangeListener,View.OnClickListener,AddChatAvView, ChatView, OnGlobalDeleteContactListener, PeerView, LiveApplyView, OnSendMessageListener, MainView, ChatMsgListAdapter.modifyBaseProjectModuleInfoStateListener, OnModuleStateListener, ProjectModuleStateView, ChatMsgListAdapter.GetCompanyInfoListener, ChatMsgListAdapter.OnClickProjectFileListener, StorageView, OnChatItemLongClickListener, ChatMsgListAdapter.OnClickProjectFolderListener, OnGroupInfoChangeListener, OnGroupChangeListener, OnProjctChangeListener, View.OnKeyListener, GetDepartmentView, CompanyPostView, RemoteShowView, LiveMessageView
{
    /**
     * Request codes for startActivityForResult, matched in onActivityResult. FOR_CHAT_TEXT_MENU,
     * FOR_CHAT_IMAGE_MENU and FOR_CUSTOM_SHARE_MENU are answered with the RESULT_CHAT_MENU_* codes
     * rather than RESULT_OK, so onActivityResult tests them outside its RESULT_OK block.
     */
    private static final int FOR_SELECT_PHOTO = 1;
    private static final int FOR_START_CAMERA = 2;
    private static final int FOR_SELECT_FILE = 3;
    private static final int FOR_PHOTO_PREVIEW = 4;
    public static final int FOR_CHAT_TEXT_MENU = 5;
    public static final int FOR_CHAT_IMAGE_MENU = 6;
    public static final int FOR_GROUPINFO = 7;
    public static final int FOR_TAKE_VEDIO = 8;
    public static final int FOR_CUSTOM_SHARE_MENU = 9;
    public static final int FOR_PROJECT_PICKER = 10;
    private static final int SELECT_MEMBER_ = 11;



    /**
     * Request codes for AndPermission, which permissionListener switches on. The
     * camera-plus-storage request uses the literal 20 instead of a constant, and 30 is the request
     * code given to the settings dialog, which comes back through onActivityResult.
     */
    public static final int REQUEST_CODE_PERMISSION_WRITE_EXTERNAL_STORAGE = 50;
    public static final int REQUEST_CODE_PERMISSION_MULTI_2 = 60;
    public static final int REQUEST_CODE_PERMISSION_RECORD_AUDIO = 70;

    private static final String TAG = ChatNewActivity.class.getSimpleName();
    /**
     * Result codes a message menu screen returns. Since RESULT_OK is -1 and RESULT_CANCELED is 0,
     * the values 1 to 6 collide with neither, which is why onActivityResult checks the menu
     * request codes regardless of RESULT_OK.
     */
    public static final int RESULT_CHAT_MENU_COPY = 1;
    public static final int RESULT_CHAT_MENU_DELETE = 2;
    public static final int RESULT_CHAT_MENU_RESEND = 3;
    public static final int RESULT_CHAT_MENU_SAVE = 4;
    public static final int RESULT_CHAT_MENU_SHARE = 5;
    public static final int RESULT_CHAT_MENU_SAVE_PROJECT_FILE = 6;


    /**
     * Page size for history: the first fetch asks for 20 messages and each pull at the top adds 20
     * more to mLoadMsgNum, so the third fetch requests 60.
     */
    private final int MAX_PAGE_NUM = 20;

    /**
     * Result code expected from the video recorder under FOR_TAKE_VEDIO; because it is 1 and not
     * RESULT_OK, that branch sits outside the RESULT_OK block.
     */
    public static final int RESULT_TAKE_VEDIO_OK = 1;

    private RelativeLayout root_layout;

    public ChatEntity contextMenuEntity;   // 消息长按弹出窗口传递消息上下文菜单所在Item的内容实体

    /**
     * Values of the "chatType" intent extra. onInit treats any value other than CHATTYPE_C2C as a
     * group chat, while the group-only checks elsewhere compare against CHATTYPE_GROUP.
     */
    public static int CHATTYPE_C2C = 0;
    public static int CHATTYPE_GROUP = 1;
    public static int CHATTYPE_GROUP_SYSTEM = 2;

    private ArrayList<View> pageViews;
    private ImageView btUserInfo;
    private List<List<String>> emojis;
    private List<EmojiAdapter> emojiAdapters;
    private ViewPager vpEmoji;
    private EaseEmojiconIndicatorView easeEmojiconIndicatorView;
    private LinearLayout mLLMedia;
    private LinearLayout mLLemojis;
    private ImageButton mImgBtnEmoji;
    private EditText mETMsgInput;
    private ImageButton mImgBtnMedioPlus;
    private Button mBtnSendPhoto;
    private Button mBtnToolCamera;
    private Button mBtnSendFile;
    private Button mBtnSendMsg;
    private Button mBtnSendVideo;
    private ImageButton mBtnVoice;
    private ListView mLVChatItems;
    private ProgressBar mPBLoadData;
    protected EaseVoiceRecorderView voiceRecorderView;
    private RelativeLayout mRltRemoteShowing;
    private RecyclerView mRvRemoteShowMember;
    private RemoteShowMemberAdapter remoteShowMemberAdapter;
    private PopupWindow popupWindow;
    private RelativeLayout mRltTopBar;

    /**
     * Index of the emoji page on screen, kept up to date by onPageSelected; every grid's click
     * handler reads it to pick the adapter, so a tap on page 2 reads its item from
     * emojiAdapters.get(2).
     */
    private int current = 0;
    private int mChatType;
    private String mStrPeerName;
    /**
     * Row position the caller passed as "itemPos"; back() returns it in the result so the caller
     * knows which row opened this chat.
     */
    private int itemPos;
    private String mStrPhotoPath;
    private File mPhotoFile;
    private ChatPresenter chatPresenter;
    private InputMethodManager inputKeyBoard;
    private TextView mTextRemoteShowingName;
    private Button mBtnMsgRemove;
    private ImageView mBtnGroupMember;

    private ChatMsgListAdapter adapter;
    private List<ChatEntity> listChatEntity;

    public static boolean bFromOrgPic = false;

    // 加载更多状态管理
    private boolean mIsLoading = false;
    /**
     * Paging flags: mBMore turns false once a pull returns fewer messages than requested, which
     * stops further pulls; mBNerverLoadMore stays true until the first pull so the initial fetch,
     * which may return fewer than 20, cannot switch paging off. mIsLoading blocks a second pull
     * while one is in flight and tells the list to keep its place instead of jumping to the
     * bottom.
     */
    private boolean mBMore = true;
    private int mLoadMsgNum = MAX_PAGE_NUM;
    private boolean mBNerverLoadMore = true;
    private File mPttFile;
    private MediaRecorder mRecorder = null;
    /**
     * Level handed to TIMImageElem.setLevel for outgoing images: 0 when the original picture was
     * chosen in the gallery or preview, and set back to 1 by the gallery callback when it was not.
     */
    private int mPicLevel = 1;
    /**
     * MediaStore URI shared between startCamera, getPicPathFromData and onActivityResult: the
     * camera writes to it, the picture branches may replace it with a rotated copy, and it is
     * passed on to PhotoPreviewActivity.
     */
    private Uri uri;
    //聊天室群聊id
    private String roomId = "";
    PeerPresenter peerPresenter;
    private GroupInfo groupInfo;
    /**
     * Server-side id of the peer: for C2C taken from the UserInfo subtype in onInit or from
     * onGetPeerSuccess, for groups from the GroupInfo found by setPeerType.
     */
    private String peerId;
    /**
     * Peer category sent with getChatRoom and getRemoteShowRoom; setPeerType sets 1, 4, 3 or 6 and
     * leaves it unchanged when no group record is found.
     */
    private int peerType;

    /**
     * Scratch pair describing the next outgoing message for the server. The type codes used here
     * are 1 text, 2 voice, 3 picture, 5 file or video, 8 custom card and 99 live request, and
     * message carries the text or a localized placeholder. Each send overwrites both and passes
     * them on to onGetChatRoomSuccess.
     */
    private int messageType;
    private String message;

    private String placeHolder = "\u001f";
    private RelativeLayout edittext_layout;
    private LinearLayout btn_press_to_speak;
    private String atHolder = "@";
    /**
     * Conversation handle from TIMManager, chosen by onInit as C2C or Group; getMessage logs and
     * skips when it is null, while the send paths call it directly.
     */
    private TIMConversation conversation;
    private ClipboardManager mClipboard;
    private LiveApplyPresenter liveApplyPresenter;
    private LiveMessagePresenter liveMessagePresenter;
    private RemoteShowPresenter remoteShowPresenter;
    private GetUserInfoPresenter getUserInfoPresenter;
    private ProjectModuleStatePresenter projectModuleStatePresenter;
    private GetCompanyInfoPresenter getCompanyInfoPresenter;
    private GetDepartmentPresenter getDepartmentPresenter;
    private StoragePresenter storagePresenter;
    private CompanyPostPresenter companyPostPresenter;
    private String sendTime;
    private IWXAPI wxapi;
    UserInfo userInfo;

    private AddChatAvPresenter addChatAvPresenter;



    /**
     * Created on the main thread together with the activity, so runnables posted from the download
     * callbacks run on the UI thread.
     */
    private Handler handler = new Handler();
    private String mStrGroupName;
    /**
     * Gallery callback: sets mPicLevel once for the whole batch from the static
     * PhotoSelectActivity.original flag, then sends each chosen photo as its own image message
     * through sendFile, so 3 selections become 3 messages and 3 server reports.
     */
    public GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback=new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null){
                if(PhotoSelectActivity.original){
                    mPicLevel = 0;
                }else {
                    mPicLevel = 1;
                }
                for (PhotoInfo photoInfo:resultList){
                    sendFile(photoInfo.getPhotoPath(),TIMElemType.Image);
                }
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(ChatNewActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };
    public FunctionConfig functionConfig;
    public FunctionConfig.Builder functionConfigBuilder=new FunctionConfig.Builder();
    /**
     * Rebuilds functionConfig from the shared builder before each gallery open: at most 9 photos,
     * no camera tile, preview on, and the chat flag set on the built config.
     */
    public void createFunctionConfig(){
        functionConfigBuilder.setMutiSelectMaxSize(9)
                .setEnableCamera(false)
                .setEnablePreview(true);
        functionConfig=functionConfigBuilder.build();
        functionConfig.setChat(true);
    }
    /**
     * Shared callback for all four AndPermission requests. onSucceed checks hasPermission again
     * and, when that check fails, offers the settings dialog (request code 30) plus a toast;
     * onFailed shows the same dialog and toast only while the denied permissions are still
     * missing.
     */
    private PermissionListener permissionListener = new PermissionListener(){

        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            // Request 20 comes from requestMultiPermission and starts the camera;
            // REQUEST_CODE_PERMISSION_MULTI_2 leads to takeVideo; storage opens the multi-select
            // gallery; success for RECORD_AUDIO does nothing here.
            switch (requestCode){
                case REQUEST_CODE_PERMISSION_MULTI_2:
                    if (AndPermission.hasPermission(ChatNewActivity.this, grantPermissions)) {
                        takeVideo();
                    } else {
                       AndPermission.defaultSettingDialog(ChatNewActivity.this, 30).setTitle(getString(R.string.request_permission_fail))
                               .setMessage(getString(R.string.no_camera_audio_storage_permission_message))
                               .setPositiveButton(getString(R.string.go_setting)).show();
                       Toast.makeText(ChatNewActivity.this,getString(R.string.no_permission_tips), Toast.LENGTH_SHORT).show();
                    }

                    break;
                case 20:
                    if (AndPermission.hasPermission(ChatNewActivity.this, grantPermissions)) {
                        startCamera();
                    } else {
                        AndPermission.defaultSettingDialog(ChatNewActivity.this, 30).setTitle(getString(R.string.request_permission_fail))
                                .setMessage(getString(R.string.no_camera_storage_permission_message))
                                .setPositiveButton(getString(R.string.go_setting)).show();
                        Toast.makeText(ChatNewActivity.this,getString(R.string.no_permission_tips), Toast.LENGTH_SHORT).show();
                    }
                    break;

                case REQUEST_CODE_PERMISSION_WRITE_EXTERNAL_STORAGE:
                    if(AndPermission.hasPermission(ChatNewActivity.this,grantPermissions)){
                        createFunctionConfig();
                        // The gallery's result comes back through mOnHanlderResultCallback with
                        // this request code, not through onActivityResult.
                        GalleryFinal.openGalleryMuti(1001, functionConfig, mOnHanlderResultCallback);
                    }else {
                        AndPermission.defaultSettingDialog(ChatNewActivity.this, 30).setTitle(getString(R.string.request_permission_fail))
                                .setMessage(getString(R.string.no_write_external_storage_message))
                                .setPositiveButton(getString(R.string.go_setting)).show();
                        Toast.makeText(ChatNewActivity.this,getString(R.string.no_permission_tips), Toast.LENGTH_SHORT).show();
                    }
                    break;

                case REQUEST_CODE_PERMISSION_RECORD_AUDIO:
                    if (AndPermission.hasPermission(ChatNewActivity.this, grantPermissions)) {

                    } else {
                        AndPermission.defaultSettingDialog(ChatNewActivity.this, 30).setTitle(getString(R.string.request_permission_fail))
                                .setMessage(getString(R.string.no_audio_permission_message))
                                .setPositiveButton(getString(R.string.go_setting)).show();
                        Toast.makeText(ChatNewActivity.this,getString(R.string.no_permission_tips), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
        @Override
        public void onFailed(int requestCode, @NonNull  List<String> deniedPermissions) {

            switch (requestCode){
                case REQUEST_CODE_PERMISSION_MULTI_2:
                    if(!AndPermission.hasPermission(ChatNewActivity.this, deniedPermissions)){
                        AndPermission.defaultSettingDialog(ChatNewActivity.this, 30).setTitle(getString(R.string.request_permission_fail))
                                .setMessage(getString(R.string.no_camera_audio_storage_permission_message))
                                .setPositiveButton(getString(R.string.go_setting)).show();
                        Toast.makeText(ChatNewActivity.this,getString(R.string.no_permission_tips), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 20:
                    if(!AndPermission.hasPermission(ChatNewActivity.this, deniedPermissions)){
                        AndPermission.defaultSettingDialog(ChatNewActivity.this, 30).setTitle(getString(R.string.request_permission_fail))
                                .setMessage(getString(R.string.no_camera_storage_permission_message))
                                .setPositiveButton(getString(R.string.go_setting)).show();
                        Toast.makeText(ChatNewActivity.this,getString(R.string.no_permission_tips), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case REQUEST_CODE_PERMISSION_WRITE_EXTERNAL_STORAGE:
                    if(!AndPermission.hasPermission(ChatNewActivity.this, deniedPermissions)){
                        AndPermission.defaultSettingDialog(ChatNewActivity.this, 30).setTitle(getString(R.string.request_permission_fail))
                                .setMessage(getString(R.string.no_write_external_storage_message))
                                .setPositiveButton(getString(R.string.go_setting)).show();
                        Toast.makeText(ChatNewActivity.this,getString(R.string.no_permission_tips), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case REQUEST_CODE_PERMISSION_RECORD_AUDIO:
                    if(!AndPermission.hasPermission(ChatNewActivity.this, deniedPermissions)){
                        AndPermission.defaultSettingDialog(ChatNewActivity.this, 30).setTitle(getString(R.string.request_permission_fail))
                                .setMessage(getString(R.string.no_audio_permission_message))
                                .setPositiveButton(getString(R.string.go_setting)).show();
                        Toast.makeText(ChatNewActivity.this,getString(R.string.no_permission_tips), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }

    };

    /**
     * Presenters are created first because onInit already calls into several of them. setupView
     * must run before onInit, which hides and fills the views it found, and onInit before
     * getMessage, which needs the conversation and the adapter that onInit creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        getDepartmentPresenter = new GetDepartmentPresenter(this);
        getUserInfoPresenter = new GetUserInfoPresenter(this);
        remoteShowPresenter = new RemoteShowPresenter(this);
        chatPresenter = new ChatPresenter(this);
        peerPresenter = new PeerPresenter(this);
        liveApplyPresenter = new LiveApplyPresenter(this);
        liveMessagePresenter = new LiveMessagePresenter(this);
        projectModuleStatePresenter = new ProjectModuleStatePresenter(this);
        getCompanyInfoPresenter = new GetCompanyInfoPresenter(this);
        storagePresenter = new StoragePresenter(this);
        companyPostPresenter = new CompanyPostPresenter(this);
        addChatAvPresenter = new AddChatAvPresenter(this);
        setupView();
        onInit();
        getMessage();
        initWX();
    }

    /**
     * Finds the views and attaches listeners. The listeners read mChatType and mStrPeerName only
     * when they fire, after onInit has set them.
     */
    private void setupView() {
        root_layout = (RelativeLayout) findViewById(R.id.root_layout);
        mRltTopBar = (RelativeLayout) findViewById(R.id.top_bar);
        mRltRemoteShowing = (RelativeLayout) findViewById(R.id.rlt_remote_showing);
        mRltRemoteShowing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRemoteMember();
            }
        });
        mTextRemoteShowingName = (TextView) findViewById(R.id.text_remote_showing_name);
        voiceRecorderView = (EaseVoiceRecorderView) findViewById(R.id.voice_recorder);
        voiceRecorderView.setActivity(this);
        mLVChatItems = (ListView) findViewById(R.id.lv_msg_items);
        mImgBtnEmoji = (ImageButton) findViewById(R.id.btn_emoji);
        mImgBtnEmoji.setOnClickListener(this);
        mImgBtnMedioPlus = (ImageButton) findViewById(R.id.btn_media_pls);
        mImgBtnMedioPlus.setOnClickListener(this);
        mETMsgInput = (EditText) findViewById(R.id.et_msg_input);
        mETMsgInput.setOnClickListener(this);
        mBtnSendMsg = (Button) findViewById(R.id.btn_send_msg);
        mBtnSendMsg.setOnClickListener(this);
        mBtnVoice = (ImageButton) findViewById(R.id.btn_voice);
        mBtnVoice.setOnClickListener(this);
        btn_press_to_speak = (LinearLayout) findViewById(R.id.btn_press_to_speak);
        edittext_layout = (RelativeLayout) findViewById(R.id.edittext_layout);
        mLLMedia = (LinearLayout) findViewById(R.id.ll_media);
        mBtnSendPhoto = (Button) findViewById(R.id.btn_send_photo);
        mBtnSendPhoto.setOnClickListener(this);
        mBtnToolCamera = (Button) findViewById(R.id.btn_camera);
        mBtnToolCamera.setOnClickListener(this);
        mBtnSendFile = (Button) findViewById(R.id.btn_send_file);
        mBtnSendFile.setOnClickListener(this);
        mBtnSendVideo = (Button) findViewById(R.id.btn_micro_video);
        mBtnSendVideo.setOnClickListener(this);
        mLLemojis = (LinearLayout) findViewById(R.id.ll_emojis);
        mBtnMsgRemove = (Button) findViewById(R.id.btn_msg_remove);
        mBtnGroupMember = (ImageView) findViewById(R.id.btn_group_members);
        mBtnGroupMember.setColorFilter(Color.BLACK);
        mPBLoadData = (ProgressBar) findViewById(R.id.pb_load_more);
        inputKeyBoard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The screen opens with the soft keyboard hidden; the input bar opens it on demand through
        // onClick.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        btUserInfo = (ImageView) findViewById(R.id.btn_user_info);
        InitViewPager();
        mETMsgInput.setOnKeyListener(this);
        // Swaps the plus button and the send button as the text goes from empty to non-empty:
        // typing one character shows send, and clearing the box restores plus.
        mETMsgInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    mImgBtnMedioPlus.setVisibility(View.GONE);
                    mBtnSendMsg.setVisibility(View.VISIBLE);
                } else {
                    mImgBtnMedioPlus.setVisibility(View.VISIBLE);
                    mBtnSendMsg.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Group chats only: when the last character of the whole text, not the one at the
                // cursor, is '@', opens SelectGroupMemberActivity for the group found in
                // GlobalData. The picked name returns through SELECT_MEMBER_ and is appended with
                // a trailing space, so this watcher does not fire again on that insert. No picker
                // opens when GlobalData has no group under this id.
                if (mChatType == CHATTYPE_GROUP) {
                    String string = s.toString();
                    if(string.length()>0){
                        String substring = string.substring(string.length() - 1, string.length());
                        if (!RUtils.isEmpty(substring) && substring.equals("@")) {
                            Intent intent = new Intent(ChatNewActivity.this, SelectGroupMemberActivity.class);
                            GroupInfo groupInfo = GlobalData.getInstace().getAllTypeGroupByTxId(mStrPeerName);
                            if (groupInfo != null) {
                                Bundle bd = new Bundle();
                                bd.putSerializable("group", groupInfo);
                                intent.putExtra("bd", bd);
                                startActivityForResult(intent, SELECT_MEMBER_);
                            }
                        }
                    }

                }
            }
        });
        // Hands every touch to the recorder view; when a recording finishes, the raw audio file at
        // AudioFileFunc.getRawFilePath() is sent as a Sound message, which sendFile queues until
        // its server id arrives.
        btn_press_to_speak.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return voiceRecorderView.onPressToSpeakBtnTouch(v, event, new EaseVoiceRecorderView.EaseVoiceRecorderCallback() {
                    @Override
                    public void onVoiceRecordComplete() {
                        sendFile(AudioFileFunc.getRawFilePath(), TIMElemType.Sound);
                    }

                });
            }
        });

        // Focus on the input closes the voice, media and emoji panels and resets both toggle
        // icons, then shows plus or send depending on whether there is text; losing focus only
        // changes the background.
        mETMsgInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if ( hasFocus )
                {
                    edittext_layout.setBackgroundResource(R.drawable.ease_input_bar_bg_active);
                    btn_press_to_speak.setVisibility(View.GONE);
                    mLLMedia.setVisibility(View.GONE);
                    mLLemojis.setVisibility(View.GONE);
                    mBtnVoice.setImageResource(R.drawable.aio_voice);
                    mImgBtnMedioPlus.setImageResource(R.drawable.aio_fold);
                    if(mETMsgInput.getText().toString().isEmpty())
                    {
                        mImgBtnMedioPlus.setVisibility(View.VISIBLE);
                        mBtnSendMsg.setVisibility(View.GONE);
                    }
                    else
                    {
                        mImgBtnMedioPlus.setVisibility(View.GONE);
                        mBtnSendMsg.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    edittext_layout.setBackgroundResource(R.drawable.ease_input_bar_bg_normal);
                }
            }
        });
        // A touch on the message list closes the keyboard and every panel. Returning false leaves
        // the event to the list, so scrolling and item clicks still work.
        mLVChatItems.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if ( event.getAction() == MotionEvent.ACTION_DOWN )
                {
                    hideMsgIputKeyboard();
                    btn_press_to_speak.setVisibility(View.GONE);
                    mLLMedia.setVisibility(View.GONE);
                    edittext_layout.setVisibility(View.VISIBLE);
                    mBtnVoice.setImageResource(R.drawable.aio_voice);
                    mImgBtnMedioPlus.setImageResource(R.drawable.aio_fold);
                    mLLemojis.setVisibility(View.GONE);
                    mImgBtnEmoji.setSelected(false);
                    if(mETMsgInput.getText().toString().isEmpty())
                    {
                        mImgBtnMedioPlus.setVisibility(View.VISIBLE);
                        mBtnSendMsg.setVisibility(View.GONE);
                    }
                    else
                    {
                        mImgBtnMedioPlus.setVisibility(View.GONE);
                        mBtnSendMsg.setVisibility(View.VISIBLE);
                    }
                }
                return false;
            }

        });
        mLVChatItems.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //状态改变时调用
                switch(scrollState) {
                    case SCROLL_STATE_IDLE:
                        Log.d(TAG,view.getFirstVisiblePosition() + ":" + mIsLoading  + ":" + mBMore);
                        // Pull-to-load: when scrolling stops with the first row visible and paging
                        // is open, mLoadMsgNum grows by 20 and getMessage refetches that many
                        // newest messages, replacing the list. Example: after the initial 20 a
                        // pull asks for 40; if only 33 come back, 33 < 40 turns mBMore off.
                        if(view.getFirstVisiblePosition() == 0 && !mIsLoading && mBMore) {
                            mPBLoadData.setVisibility(View.VISIBLE);
                            mBNerverLoadMore = false;
                            mIsLoading = true;
                            mLoadMsgNum += MAX_PAGE_NUM;
                            Log.d(TAG,"num:" + mLoadMsgNum);
                            getMessage();
                        }
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        //手指拖动ListView
                        break;
                    case SCROLL_STATE_FLING:
                        //ListView在飞
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // Opens the info screen for whichever registry knows this id, checked in order: ordinary
        // group, project subgroup, department. All three use FOR_GROUPINFO so the return refetches
        // messages; if no registry matches, the tap does nothing.
        mBtnGroupMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChatNewActivity.this, GroupInfoActivity.class);
                GroupInfo groupInfo = GlobalData.getInstace().getGroupByTxid(mStrPeerName);
                if ( groupInfo != null ){
                    Bundle bd = new Bundle();
                    bd.putSerializable("group",groupInfo);
                    intent.putExtra("bd",bd);
                    startActivityForResult(intent, FOR_GROUPINFO);
                }else{
                    groupInfo = GlobalData.getInstace().getProjectGroupByTxid(mStrPeerName);
                    if ( groupInfo !=null){
                        Intent intent1 = new Intent(ChatNewActivity.this, SubProjectInfoActivity.class);
                        Bundle bd = new Bundle();
                        bd.putSerializable("group", groupInfo);
                        intent1.putExtra("bd", bd);
                        startActivityForResult(intent1, FOR_GROUPINFO);
                    }else{
                        groupInfo = GlobalData.getInstace().getDepartmentByTxId(mStrPeerName);
                        if(groupInfo != null){
                            Intent intent1 = new Intent(ChatNewActivity.this, DepartmentGroupActivity.class);
                            Bundle bd = new Bundle();
                            bd.putSerializable("group", groupInfo);
                            intent1.putExtra("bd", bd);
                            startActivityForResult(intent1, FOR_GROUPINFO);

                        }
                    }
                }

            }
        });

        // The confirm action sits on the negative button and cancel on the positive one.
        // Confirming deletes the conversation and its local messages for C2C and group types,
        // tells conversation listeners to refresh, and closes the screen.
        mBtnMsgRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog alertDialog = new AlertDialog.Builder(ChatNewActivity.this)
                        .setTitle(R.string.confirm_delete)
                        .setMessage(R.string.delete_all_message)
                        .setNegativeButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if ( mChatType == CHATTYPE_C2C ){
                                    TIMManager.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.C2C,mStrPeerName);
                                }else if ( mChatType == CHATTYPE_GROUP ){
                                    TIMManager.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.Group, mStrPeerName);
                                }
                                GlobalHelper.getInstance().executeConversationChangeListener();
                                finish();
                            }
                        })
                        .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create();
                alertDialog.show();
            }
        });
    }
    /**
     * Shows the remote-show members in a popup filling the screen below the top bar: height =
     * screen height - top bar - status bar, e.g. 1920 - 144 - 72 = 1704 px. If the
     * status_bar_height resource is not found, -1 is subtracted instead, making the popup one
     * pixel taller than the screen minus the top bar.
     */
    private void showRemoteMember() {
        int statusBarHeight1 = -1; //状态栏高度
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight1 = getResources().getDimensionPixelSize(resourceId);
        }
        popupWindow = new PopupWindow(this);
        popupWindow.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        WindowManager manager = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int height = outMetrics.heightPixels;
        popupWindow.setHeight(height-mRltTopBar.getHeight() - statusBarHeight1);
        Log.e(TAG, "showRemoteMember: 屏幕高度："+height +"--topBar高度："+mRltTopBar.getHeight()+"--转换后：dp2px"+Utils.dp2px(this, mRltTopBar.getHeight()) +"--转换后：px2dp+"+Utils.px2dp(this, mRltTopBar.getHeight())+"--系统状态栏高度："+statusBarHeight1);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(null);
        View mPopRemoteShow = LayoutInflater.from(this).inflate(R.layout.pop_remote_show_member,null);
        mRvRemoteShowMember = (RecyclerView) mPopRemoteShow.findViewById(R.id.rv_remote_show_member);
        // Six columns at most, fewer when there are fewer members, and never below one: 3 members
        // give 3 columns and an empty adapter gives 1.
        int spanCount = 6;
        if (remoteShowMemberAdapter == null) {
            remoteShowMemberAdapter = new RemoteShowMemberAdapter(this);
        }
        if(remoteShowMemberAdapter.getItemCount() < spanCount){
            spanCount = Math.max(1, remoteShowMemberAdapter.getItemCount());
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,spanCount);
        mRvRemoteShowMember.setLayoutManager(gridLayoutManager);
        mRvRemoteShowMember.setAdapter(remoteShowMemberAdapter );


        TextView mTextCancel = (TextView)mPopRemoteShow.findViewById(R.id.text_cancel);
        mTextCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        TextView mTextJoin = (TextView)mPopRemoteShow.findViewById(R.id.text_join);
        mTextJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the first stored apply, which onGetMessageApplySuccess must already have
                // stored. States 1, 2 and 4 join through addChatAV, answered in
                // addChatViewSuccess; any other state accepts the apply through processLiveApply
                // with 1, answered in onProcessLiveApplySuccess.
                if (GlobalData.getInstace().messageApplyInfo.get(0).getState() == 2 ||
                        GlobalData.getInstace().messageApplyInfo.get(0).getState() == 4 ||
                        GlobalData.getInstace().messageApplyInfo.get(0).getState() == 1) {

                    addChatAvPresenter.addChatAV(GlobalData.getInstace().messageApplyInfo.get(0).getId());
                } else {
                    liveApplyPresenter.processLiveApply(GlobalData.getInstace().messageApplyInfo.get(0).getId(), 1);
                }
                popupWindow.dismiss();

            }
        });
        popupWindow.setContentView(mPopRemoteShow);
        popupWindow.showAsDropDown(mRltTopBar);

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            String inputText = mETMsgInput.getText().toString();
            int selectPos = mETMsgInput.getSelectionStart();
            if(selectPos ==0){
                selectPos = -1;
            }
            if(selectPos > 0){
                char charAt = inputText.charAt(selectPos - 1);
                if(Character.isWhitespace(charAt) && inputText.contains("@")){
                    int i = inputText.lastIndexOf("@", selectPos - 1);
                    Log.e(TAG, "onKeyDown: 最后一个艾特的位置---"+i );
                    String substring = inputText.substring(i + 1, selectPos).trim();
                    ArrayList<UserInfo> userInfos = new ArrayList<UserInfo>();
                    // Department chats search departmentMemberInfos, which
                    // getDepartmentMembersAndMembersSuccess refreshes; other groups search
                    // members; without groupInfo the list stays empty and no mention is removed.
                    if(groupInfo instanceof DepartmentInfo) {
                         userInfos.addAll(((DepartmentInfo) groupInfo).departmentMemberInfos);
                    }else if (groupInfo != null) {
                        userInfos.addAll(groupInfo.members);
                    }
                    if(i >= 0 && isContainText(userInfos,substring)){
                        mETMsgInput.getEditableText().delete(i,selectPos);
                        return true;
                    }
                }
            }

        }
        return false;
    }
    /**
     * Exact, case-sensitive match against MemberInfo nick names and EmployeeInfo names; other
     * UserInfo subtypes in the list are skipped.
     */
    private boolean isContainText(ArrayList<UserInfo> userInfos, String text) {

        Iterator<UserInfo> iterator = userInfos.iterator();
        while (iterator.hasNext()) {
            UserInfo next = iterator.next();
            if(next instanceof MemberInfo){
                if(next.getNickName().equals(text)){
                    return true;
                }
            }else  if(next instanceof EmployeeInfo){
                if(((EmployeeInfo) next).getName().equals(text)){
                    return true;
                }
            }

        }

        return false;
    }

    /**
     * Reached when another chat is opened while this screen is live; onNewIntentInit decides
     * whether to keep it.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        onNewIntentInit( intent );

    }
    /**
     * Classifies a batch by its last message alone, so the list must not be empty; a batch ending
     * in a system-conversation message is rejected whole.
     */
    public boolean checkTIMMessages( List<TIMMessage> list )
    {
        boolean bRet = true;
        TIMMessage msg = list.get( list.size() - 1 );
        bRet = checkTIMMessage(msg);
        return bRet;
    }

    /**
     * False only for messages from the System conversation type; C2C and group messages pass.
     */
    public boolean checkTIMMessage( TIMMessage message )
    {
        boolean bRet = true;
        TIMConversationType chatType =  message.getConversation().getType();
        if (chatType == TIMConversationType.System)
        {
            bRet = false;
        }
        return bRet;

    }
    /**
     * Keeps this screen when the new intent targets the same chat type and peer, e.g. a
     * notification for the group already open. Any other combination, such as a group intent
     * arriving over a C2C chat, finishes this instance and starts a fresh one with the new intent,
     * so onCreate and onInit run again with its extras.
     */
    protected void onNewIntentInit( Intent intent )
    {
        itemPos = intent.getIntExtra("itemPos", 0);
        int newmChatType = intent.getIntExtra("chatType", CHATTYPE_C2C);
        if (newmChatType == CHATTYPE_C2C && mChatType == CHATTYPE_C2C  )
        {
            String newmStrPeerName = intent.getStringExtra("userName");
            if ( newmStrPeerName.equals(mStrPeerName))
            {
                super.onNewIntent(intent);
                return;
            }
        }
        if (newmChatType == CHATTYPE_GROUP && mChatType == CHATTYPE_GROUP)
        {
            String newmStrPeerName = intent.getStringExtra("groupID");
            if ( newmStrPeerName.equals(mStrPeerName))
            {
                super.onNewIntent(intent);
                return;
            }
        }
        finish();
        startActivity(intent);
    }

    /**
     * Reads the caller's extras (itemPos, chatType, userName or groupID, groupName, userinfo) and
     * sets up the peer, title, conversation and adapter. When the group record is not yet cached,
     * the setup is completed later by onGetPeerGroupSuccess.
     */
    protected void onInit()
    {
        itemPos = getIntent().getIntExtra("itemPos", 0);
        mChatType = getIntent().getIntExtra("chatType",CHATTYPE_C2C);
        if ( mChatType == CHATTYPE_C2C )
        {
            mBtnGroupMember.setVisibility(View.GONE);
            mStrPeerName = getIntent().getStringExtra("userName");
            userInfo = (UserInfo) getIntent().getSerializableExtra("userinfo");
            // With no UserInfo passed in, the peer is looked up by its IM id and onGetPeerSuccess
            // fills userInfo and peerId later; otherwise peerId comes from the field each subtype
            // uses for the user's id, e.g. getContactId for FriendInfo.
            if(userInfo ==null){
                peerPresenter.getPeerInfoByTXId(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(), mStrPeerName);
            }else {
                if(userInfo instanceof DepartmentMemberInfo){
                    peerId = ((DepartmentMemberInfo)userInfo).getUserId();
                }
                else if(userInfo instanceof ExternalContactInfo){
                    peerId = ((ExternalContactInfo)userInfo).getUserId();
                }
                else  if(userInfo instanceof MemberInfo){
                    peerId =  ((MemberInfo) userInfo).getUserId();
                }else  if(userInfo instanceof FriendInfo){
                    peerId =  ((FriendInfo) userInfo).getContactId();
                }else {
                    peerId =  userInfo.getId();
                }

            }
            conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, mStrPeerName);
            // The title prefers the department member's or external contact's name, else the
            // remark name, and falls back to the IM id when no UserInfo was passed.
            if ( userInfo instanceof DepartmentMemberInfo){
                ((TextView)findViewById(R.id.chat_name)).setText(userInfo != null ? ((DepartmentMemberInfo)userInfo).getName():mStrPeerName);//备注
            }else if(userInfo instanceof ExternalContactInfo){
                ((TextView)findViewById(R.id.chat_name)).setText(userInfo != null ? ((ExternalContactInfo)userInfo).getName():mStrPeerName);
            }
            else{
                ((TextView)findViewById(R.id.chat_name)).setText(userInfo != null ? userInfo.getRemarkName():mStrPeerName);//备注
            }

            btUserInfo.setVisibility(View.VISIBLE);

            // Opens the profile screen matching the UserInfo subtype. The listener reads the field
            // at tap time, so a userInfo delivered later by onGetPeerSuccess is the one used.
            btUserInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    if(userInfo instanceof DepartmentMemberInfo){
                        intent = new Intent(ChatNewActivity.this, EmployeeInfoActivity.class);
                        intent.putExtra("departmentMember", userInfo);
                    }else  if(userInfo instanceof ExternalContactInfo){
                        intent = new Intent(ChatNewActivity.this, ExternalContactInfoActivity.class);
                        intent.putExtra("externalContactInfo", userInfo);
                    }else {
                        intent = new Intent(ChatNewActivity.this, FriendInfoActivity.class);
                        Bundle bd = new Bundle();
                        bd.putSerializable("friendInfo", userInfo);
                        intent.putExtra("bd", bd);
                    }

                    startActivity(intent);
                }
            });
            FriendInfo heyijuTeam = GlobalData.getInstace().getFriendByTxid(mStrPeerName);
            // For the contact with this fixed contact id, the video chat and remote show buttons
            // are hidden.
            if (heyijuTeam!=null && heyijuTeam.getContactId().equals("11111111-1111-1111-1111-11111111")){
                findViewById(R.id.video_chat).setVisibility(View.INVISIBLE);
                findViewById(R.id.remote_show).setVisibility(View.INVISIBLE);
            }
        } else {
            // Group chats hide the video chat and remote show buttons, show the remote-show banner
            // area and the member button, and take the title from groupName.
            findViewById(R.id.video_chat).setVisibility(View.INVISIBLE);
            findViewById(R.id.remote_show).setVisibility(View.INVISIBLE);
            mRltRemoteShowing.setVisibility(View.VISIBLE);
            mBtnGroupMember.setVisibility(View.VISIBLE);
            mStrPeerName = getIntent().getStringExtra("groupID");
            mStrGroupName = getIntent().getStringExtra("groupName");
            conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, mStrPeerName);
            Log.d(TAG,"group chat, id:" + mStrGroupName + ":" + mStrPeerName + ":" + conversation);
            ((TextView)findViewById(R.id.chat_name)).setText(mStrGroupName);
        }
        setPeerType();
        // No cached group record: asks the server by IM id wrapped in single quotes, so id G1 is
        // sent as 'G1'; onGetPeerGroupSuccess retries the lookup and closes the screen if it still
        // finds nothing.
        if( groupInfo == null && mChatType == CHATTYPE_GROUP) {
            peerPresenter.getPeerInfoByTXIds("'" + mStrPeerName + "'");
        }
        // Project subgroups are titled 'Project-Subgroup'; when the project is only briefly
        // loaded, a full refresh of that project is requested.
        if(groupInfo != null && groupInfo instanceof SubProjectInfo){
            ProjectInfo projectInfo = GlobalData.getInstace().getProject(((SubProjectInfo) groupInfo).getProjectId());
            RUtils.setTextView((TextView)findViewById(R.id.chat_name),projectInfo.getName() +"-"+ groupInfo.getName());
            if (projectInfo.isBriefLoad()){
                RMessageService.getInstance().updateSingleProject(projectInfo.getId());
            }
        }
        // A department whose id equals its company id is titled with its own name, any other with
        // 'CompanyBrief-Department'. Its members are fetched for the @mention delete check in
        // onKey.
        if( groupInfo != null && groupInfo instanceof DepartmentInfo){
            if(((DepartmentInfo) groupInfo).getId().equals(((DepartmentInfo) groupInfo).getCompanyId()))
            {
                RUtils.setTextView((TextView)findViewById(R.id.chat_name),((DepartmentInfo)groupInfo).getName());
            }else {
                RUtils.setTextView((TextView)findViewById(R.id.chat_name),((DepartmentInfo) groupInfo).getCompanyBriefName()+"-"+groupInfo.getName());
            }
            getDepartmentPresenter.getDepartmentMembersAndChildMembers(((DepartmentInfo) groupInfo).getCompanyId(),groupInfo.getId());
        }
        // The adapter gets a fresh empty list that getMessage and addOneMessage fill. That list
        // object is only ever cleared and refilled afterwards, so the adapter's reference stays
        // valid.
        listChatEntity = new ArrayList<>();
        adapter = new ChatMsgListAdapter(this, listChatEntity );
        adapter.setUserInfo(userInfo);
        mLVChatItems.setAdapter(adapter);
        adapter.setModifyBaseProjectModuleInfoStateListener(this);
        adapter.setGetCompanyInfoListener(this);
        adapter.setOnClickProjectFileListener(this);
        adapter.setOnClickProjectFolderListener(this);
        if(mLVChatItems.getCount() > 1)
            mLVChatItems.setSelection(mLVChatItems.getCount() - 1);
        getRemoteShowRoomId();
    }
    /**
     * Finds the group record for group chats, searching ordinary groups, then project subgroups,
     * then departments; the first hit sets groupInfo, peerType (4, 3 or 6) and peerId. With no
     * hit, groupInfo ends up null and peerType and peerId keep their earlier values.
     */
    private void setPeerType() {
        if ( mChatType == CHATTYPE_C2C )
            peerType = 1;//个人
        else {
            groupInfo = GlobalData.getInstace().getGroupByTxid(mStrPeerName);
            if(groupInfo != null) {
                peerType = 4;//群
                peerId = groupInfo.getId();
            }else {
                groupInfo = GlobalData.getInstace().getProjectGroupByTxid(mStrPeerName);
                if(groupInfo != null) {
                    peerType = 3;//项目
                    peerId = groupInfo.getId();
                }else {
                    groupInfo = GlobalData.getInstace().getDepartmentByTxId(mStrPeerName);
                    if(groupInfo != null) {
                        peerType = 6;//部门
                        peerId = groupInfo.getId();
                    }
                }
            }
        }
    }

    /**
     * Group chats only. Without a room id it asks for the remote-show room and continues in
     * onGetRemoteShowRoomSuccess; with one it loads the open applies directly, the filter
     * excluding State 3. Both routes end in onGetMessageApplySuccess, which shows or hides the
     * banner.
     */
    private void getRemoteShowRoomId() {
        if (mChatType == CHATTYPE_GROUP){
            if (RUtils.isEmpty(roomId)){
                remoteShowPresenter.getRemoteShowRoom(GlobalData.getInstace().user.getToken(),GlobalData.getInstace().user.getId(), peerType,peerId);
            }else {
                liveMessagePresenter.getMessageApply("m.ChatRoomId='" + roomId + "' and m.State<>3");
            }
        }
    }

    /**
     * Builds one seven-column GridView per emoji page from EmojiUtil and places them in the
     * ViewPager, with the indicator sized to the page count.
     */
    private void InitViewPager(){
        emojis = EmojiUtil.getInstace().mEmojiPageList;
        vpEmoji = (ViewPager) findViewById(R.id.vPagerEmoji);
        easeEmojiconIndicatorView = (EaseEmojiconIndicatorView) findViewById(R.id.emojicon_indicator);
        pageViews = new ArrayList<View>();
        emojiAdapters = new ArrayList<EmojiAdapter>();
        for (int i = 0; i < emojis.size(); i++) {
            GridView view = new GridView(getBaseContext());
            view.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));

            EmojiAdapter adapter = new EmojiAdapter(getBaseContext(), emojis.get(i));
            view.setAdapter(adapter);
            emojiAdapters.add(adapter);
            view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Items come from the adapter of the page on screen. The delete key string
                    // sends a backspace; anything else becomes an emoji span that is appended at
                    // the end or inserted at the cursor, and the cursor then moves forward by the
                    // length of the emoji key string.
                    String strEmoji = (String)emojiAdapters.get(current).getItem(position);

                    if(strEmoji.equals("EMOJI_DELETE_NAME")){
                        if (!TextUtils.isEmpty(mETMsgInput.getText())) {
                            onEmojiconDeleteEvent();
                        }
                    }else {
                        int selection = mETMsgInput.getSelectionStart();
                        SpannableString spanableString = EmojiUtil.getInstace().addEmoji(getBaseContext(), strEmoji);
                        if (spanableString != null) {
                            if (selection == mETMsgInput.getText().toString().length()) {
                                mETMsgInput.append(spanableString);
                            }else{
                                mETMsgInput.getText().insert(selection,spanableString);
                            }
                            mETMsgInput.setSelection(selection + strEmoji.length());
                        }
                    }

                }
            });
            view.setBackgroundColor(Color.TRANSPARENT);
            view.setStretchMode(2);
            view.setCacheColorHint(0);
            view.setNumColumns(7);
            view.setHorizontalSpacing(1);
            view.setVerticalSpacing(1);
            view.setPadding(5, 0, 5, 0);
            view.setSelector(new ColorDrawable(Color.TRANSPARENT));
            view.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT));
            view.setGravity(Gravity.CENTER);

            pageViews.add(view);
        }
        easeEmojiconIndicatorView.init(pageViews.size());
        vpEmoji.setAdapter(new ViewPagerAdapter(pageViews));
        vpEmoji.setCurrentItem(0);
        current=0;
        vpEmoji.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                current = position;
                easeEmojiconIndicatorView.selectTo(current);
            }
        });
    }

    public void onEmojiconDeleteEvent() {
        if (!TextUtils.isEmpty(mETMsgInput.getText())) {
            // Synthesises a DEL key-down (action 0) and dispatches it, so it passes through onKey
            // first and a trailing @mention is removed whole, exactly like a keyboard backspace.
            KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL);
            mETMsgInput.dispatchKeyEvent(event);
        }

    }

    /**
     * Reports whether the top task's top activity name contains this class's simple name, using
     * getRunningTasks(1).
     */
    private boolean isTopActivity()
    {
        boolean isTop = false;
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        if (cn.getClassName().contains(TAG) )
        {
            isTop = true;
        }
        Log.d(TAG,"is Top Activity:" + isTop);
        return isTop;
    }
    /**
     * Called on every onResume; the listener is removed once, in onDestroy.
     */
    private void SetMessageListener()
    {
        // 设置消息监听器，收到新消息时，通过此监听器回调
        TIMManager.getInstance().addMessageListener(msgListener);
    }
    /**
     * The listener gets batches from any conversation. A batch whose last message is not a system
     * one is scanned and only messages whose peer is this chat are appended, with
     * group-info-change tips also updating the title. The return value goes back to the SDK: false
     * for such batches, true for system ones.
     */
    private TIMMessageListener msgListener = new TIMMessageListener()
    {
        @Override
        public boolean onNewMessages(List<TIMMessage> msgs)
        {
            Log.d(TAG,"new messge listnener:" + msgs.size());

            if ( checkTIMMessages(msgs) )
            {
                // every message of this conversation is inspected
                for (TIMMessage msg : msgs )
                {
                    if ( mStrPeerName.equals(msg.getConversation().getPeer()))
                    {
                        for (int i = 0; i < msg.getElementCount(); i++) {
                            TIMElem elem = msg.getElement(i);
                            if (elem.getType() == TIMElemType.GroupTips)
                            {
                                TIMGroupTipsElem tipsElem = (TIMGroupTipsElem)elem;
                                if ( tipsElem.getTipsType() == TIMGroupTipsType.ModifyGroupInfo )
                                {
                                    mStrGroupName = tipsElem.getGroupName();
                                    ((TextView)findViewById(R.id.chat_name)).setText(mStrGroupName);
                                    if(groupInfo != null && groupInfo instanceof SubProjectInfo){

                                        ProjectInfo projectInfo = GlobalData.getInstace().getProject(((SubProjectInfo) groupInfo).getProjectId());
                                        RUtils.setTextView((TextView)findViewById(R.id.chat_name),projectInfo.getName() +"-"+ mStrGroupName);

                                    }
                                }
                            }
                        }
                        // Each matching message is appended on its own, which also marks it read
                        // in the conversation.
                        addOneMessage(Collections.singletonList(msg));
                    }
                }
                return false;
            }
            else
            {
                return true;
            }
        }
    };
    /**
     * Returns itemPos to the caller with RESULT_CANCELED before the base class closes the screen.
     */
    @Override
    public void back( View view )
    {
        Log.d(TAG,"finish:" + mStrPeerName);
        setResult(RESULT_CANCELED, new Intent().putExtra("itemPos", itemPos));
        super.back( view);
    }
    /**
     * Resets the notifier, pushes the screen onto GlobalHelper's stack and registers the global
     * listeners and the IM message listener. The matching removals are in onDestroy, not onPause,
     * so callbacks keep arriving while paused, and every resume calls each register method again.
     */
    @Override
    public void onResume()
    {
        GlobalHelper.getInstance().getrNotifier().reset();
        GlobalHelper.getInstance().pushActivity(this);
        GlobalHelper.getInstance().registerDeleteContactListener(this);
        GlobalHelper.getInstance().registerGroupInfoChangeListener(this);
        GlobalHelper.getInstance().registerGroupChangeListener(this);
        GlobalHelper.getInstance().registerProjctChangeListener(this);
        GlobalHelper.getInstance().registerLiveChangeListener(this);
        SetMessageListener();
        GlobalHelper.getInstance().registerSendMessageListener(this);
        super.onResume();
        if (mChatType == CHATTYPE_GROUP){
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
    }
    /**
     * Common prefix for all buttons: voice button and text field shown, send hidden, input
     * focusable. Each branch then reopens what it needs, which is why several branches show the
     * send button again when there is text.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        mBtnVoice.setVisibility(View.VISIBLE);
        edittext_layout.setVisibility(View.VISIBLE);
        mBtnSendMsg.setVisibility(View.GONE);
        mETMsgInput.setFocusable(true);
        mETMsgInput.setFocusableInTouchMode(true);
        // Emoji toggle: opening hides the keyboard and shows the panel 200 ms later; closing hides
        // the panel and brings the keyboard back on the input.
        if(id == R.id.btn_emoji){
            mETMsgInput.setFocusable(true);
            mETMsgInput.setFocusableInTouchMode(true);
            mETMsgInput.requestFocus();
            hideMsgIputKeyboard();
            mETMsgInput.setCursorVisible(true);
            mBtnVoice.setImageResource(R.drawable.aio_voice);
            if(mLLemojis.getVisibility()==View.GONE){
                mImgBtnEmoji.setSelected(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLLemojis.setVisibility(View.VISIBLE);
                    }
                }, 200);
            }else {
                mLLemojis.setVisibility(View.GONE);
                mImgBtnEmoji.setSelected(false);
                mETMsgInput.setFocusable(true);
                mETMsgInput.setFocusableInTouchMode(true);
                mETMsgInput.requestFocus();
                InputMethodManager inputManager = (InputMethodManager)mETMsgInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mETMsgInput, 0);
            }
            mImgBtnMedioPlus.setImageResource(R.drawable.aio_fold);
            mETMsgInput.setVisibility(View.VISIBLE);
            btn_press_to_speak.setVisibility(View.GONE);
            mLLMedia.setVisibility(View.GONE);
            if(mETMsgInput.getText().toString().isEmpty()) {
                mImgBtnMedioPlus.setImageResource(R.drawable.aio_fold);
            }else {
                mImgBtnMedioPlus.setVisibility(View.GONE);
                mBtnSendMsg.setVisibility(View.VISIBLE);
            }

        }else if(id == R.id.btn_media_pls){
            // Media toggle: opening hides the keyboard, makes the input non-focusable, swaps the
            // plus icon for a keyboard icon and shows the media panel 200 ms later; closing
            // restores focus and the keyboard.
            hideMsgIputKeyboard();
            edittext_layout.setVisibility(View.VISIBLE);
            mLLemojis.setVisibility(View.GONE);
            btn_press_to_speak.setVisibility(View.GONE);
            mETMsgInput.setVisibility(View.VISIBLE);
            mImgBtnEmoji.setSelected(false);
            mBtnVoice.setImageResource(R.drawable.aio_voice);
            if(mLLMedia.getVisibility()==View.GONE){
                mETMsgInput.setFocusable(false);
                mImgBtnMedioPlus.setImageResource(R.drawable.aio_keyboard);
                mBtnSendMsg.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mLLMedia.setVisibility(View.VISIBLE);
                    }
                }, 200);
            }else {
                mLLMedia.setVisibility(View.GONE);
                mImgBtnMedioPlus.setImageResource(R.drawable.aio_fold);
                mETMsgInput.setFocusable(true);
                mETMsgInput.setFocusableInTouchMode(true);
                mETMsgInput.requestFocus();
                InputMethodManager inputManager = (InputMethodManager)mETMsgInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mETMsgInput, 0);
                if(mETMsgInput.getText().toString().isEmpty()) {
                    mBtnSendMsg.setVisibility(View.GONE);
                }else {
                    mBtnSendMsg.setVisibility(View.VISIBLE);
                    mImgBtnMedioPlus.setVisibility(View.GONE);
                }

            }

        }else if(id == R.id.btn_voice){
            // Voice toggle: the press-to-speak bar replaces the text field 200 ms after the
            // keyboard is hidden; toggling back restores the text field and keyboard.
            hideMsgIputKeyboard();
            mLLemojis.setVisibility(View.GONE);
            mBtnVoice.setVisibility(View.VISIBLE);
            if(btn_press_to_speak.getVisibility()==View.GONE){
                mBtnVoice.setImageResource(R.drawable.aio_keyboard);
                mImgBtnEmoji.setSelected(false);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        btn_press_to_speak.setVisibility(View.VISIBLE);
                        edittext_layout.setVisibility(View.GONE);
                    }
                }, 200);

            }else {
                edittext_layout.setVisibility(View.VISIBLE);
                btn_press_to_speak.setVisibility(View.GONE);
                mETMsgInput.setVisibility(View.VISIBLE);
                mBtnVoice.setImageResource(R.drawable.aio_voice);
                mETMsgInput.setFocusable(true);
                mETMsgInput.setFocusableInTouchMode(true);
                mETMsgInput.requestFocus();
                InputMethodManager inputManager = (InputMethodManager)mETMsgInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mETMsgInput, 0);
            }
            mLLMedia.setVisibility(View.GONE);
            mImgBtnMedioPlus.setImageResource(R.drawable.aio_fold);
            if(mETMsgInput.getText().toString().isEmpty()) {
                mImgBtnMedioPlus.setVisibility(View.VISIBLE);
                mBtnSendMsg.setVisibility(View.GONE);
            }else {
                mImgBtnMedioPlus.setVisibility(View.GONE);
                mBtnSendMsg.setVisibility(View.VISIBLE);
            }

        }else if(id == R.id.et_msg_input){
            mETMsgInput.setFocusable(true);
            mETMsgInput.setFocusableInTouchMode(true);
            mETMsgInput.requestFocus();
            InputMethodManager inputManager = (InputMethodManager)mETMsgInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(mETMsgInput, 0);
            mLLMedia.setVisibility(View.GONE);
            mETMsgInput.setVisibility(View.VISIBLE);
            mLLemojis.setVisibility(View.GONE);
            btn_press_to_speak.setVisibility(View.GONE);
            mImgBtnEmoji.setSelected(false);
            mImgBtnMedioPlus.setImageResource(R.drawable.aio_fold);
            mBtnVoice.setImageResource(R.drawable.aio_voice);
            if(mETMsgInput.getText().toString().isEmpty()) {
                mImgBtnMedioPlus.setVisibility(View.VISIBLE);
                mBtnSendMsg.setVisibility(View.GONE);
            }else {
                mImgBtnMedioPlus.setVisibility(View.GONE);
                mBtnSendMsg.setVisibility(View.VISIBLE);
            }

        }else if ( id == R.id.btn_send_msg ){
            // Sends the text and clears the box; clearing fires the TextWatcher, which puts the
            // plus button back.
            mImgBtnEmoji.setSelected(false);
            mImgBtnMedioPlus.setImageResource(R.drawable.aio_fold);
            mBtnVoice.setImageResource(R.drawable.aio_voice);
            mLLemojis.setVisibility(View.GONE);
            btn_press_to_speak.setVisibility(View.GONE);
            mLLMedia.setVisibility(View.GONE);
            String msg = mETMsgInput.getText().toString();
            sendText(msg);
            mETMsgInput.setText("");
        } else if ( id == R.id.btn_camera ){
            // Camera, photo and video go through permission requests first; the permission
            // callback starts the actual action.
            requestMultiPermission();
        }
        else if ( id == R.id.btn_send_photo ) {
            requestExternalStoragePermission();
        }
        else if ( id == R.id.btn_send_file ){
            selectFile();
        } else if ( id == R.id.btn_micro_video ){
            requestMultiPermission_2();

        } else if (id == R.id.btn_remote_show ){
            int tip_res = R.string.remote_tips;
            AlertDialog alertDialog = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT)
                    .setTitle(R.string.warm_tips)
                    .setMessage(tip_res)
                    .setNeutralButton(R.string.alarm_know,null)
                    .create();
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.setCancelable(true);
            alertDialog.show();

        }

    }
    /**
     * Manifest.permission.WRITE_EXTERNAL_STORAGE 权限
     */
    private void requestExternalStoragePermission() {
        // Storage permission for the gallery; on success permissionListener opens the multi-select
        // gallery, and a rationale dialog appears when the system asks for one.
        AndPermission.with(this)
                .requestCode(REQUEST_CODE_PERMISSION_WRITE_EXTERNAL_STORAGE)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(permissionListener)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {

                        AndPermission.rationaleDialog(ChatNewActivity.this,rationale).show();
                    }
                })
                .start();
    }
    /**
     * Requests RECORD_AUDIO; permissionListener reacts only when it is missing.
     */
    public void requestAudioPermission(){
        AndPermission.with(this)
                .requestCode(REQUEST_CODE_PERMISSION_RECORD_AUDIO)
                .permission(Manifest.permission.RECORD_AUDIO)
                .callback(permissionListener)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                        AndPermission.rationaleDialog(ChatNewActivity.this,rationale).show();
                    }
                })
                .start();
    }
    /**
     * Camera and storage under request code 20; success runs startCamera.
     */
    private void requestMultiPermission() {
        AndPermission.with(this)
                .requestCode(20)
                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(permissionListener)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                        AndPermission.rationaleDialog(ChatNewActivity.this,rationale).show();
                    }
                })
                .start();
    }
    /**
     * Camera, storage and microphone together; success runs takeVideo.
     */
    private void requestMultiPermission_2(){
        AndPermission.with(this)
                .requestCode(REQUEST_CODE_PERMISSION_MULTI_2)
                .permission(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO)
                .callback(permissionListener)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                        AndPermission.rationaleDialog(ChatNewActivity.this,rationale).show();
                    }
                })
                .start();
    }
    /**
     * Appends live messages without refetching: each non-null element of a message not marked
     * HasDeleted becomes one ChatEntity at the end of the list, so a message with a text and an
     * image element adds two rows. The first message is marked read in the conversation.
     */
    private void addOneMessage(List<TIMMessage> msgs )
    {
        if ( msgs.size() > 0 )
            conversation.setReadMessage(msgs.get(0));


        for (int i = 0; i < msgs.size(); i++) {
            TIMMessage msg = msgs.get(i);
            for (int j = 0; j < msg.getElementCount(); j++)
            {
                if (msg.getElement(j) != null && msg.status() != TIMMessageStatus.HasDeleted)
                {
                    ChatEntity entity = new ChatEntity();
                    entity.setMessage(msg);
                    entity.setElem(msg.getElement(j));
                    entity.setIsSelf(msg.isSelf());
                    entity.setTime(msg.timestamp());
                    entity.setType(msg.getConversation().getType());
                    entity.setSenderName(msg.getSender());
                    entity.setStatus(msg.status());

                    listChatEntity.add(entity);
                }
            }
        }
        adapter.notifyDataSetChanged();

        mLVChatItems.setVisibility(View.VISIBLE);
        // Scrolls to the newest row unless a pull-to-load is in progress, in which case it jumps
        // to the top; with one row or none nothing moves.
        if(mLVChatItems.getCount() > 1)
            // 加载更多不定位的底部
            if ( mIsLoading )
            {
                mLVChatItems.setSelection(0);
            }
            else
            {
                mLVChatItems.setSelection(mLVChatItems.getCount() - 1);
            }
        mPBLoadData.setVisibility(View.GONE);
    }
    /**
     * Refetches the newest mLoadMsgNum messages (a null last message means start from the latest)
     * and rebuilds listChatEntity from scratch. Sends, resends and their callbacks all end here,
     * so the list reflects the conversation's current state.
     */
    private void getMessage()
    {
        Log.d(TAG, "getMessage begin");
        if (conversation == null) {
            Log.e(TAG, "conversation null");
        }
        else {
            conversation.getMessage(mLoadMsgNum, null, new TIMValueCallBack<List<TIMMessage>>() {
                @Override
                public void onError(int code, String desc) {
                    // 按 code 和 desc 排查原因
                    Log.e(TAG, "get msgs failed:" + code + ":" + desc);
                    mPBLoadData.setVisibility(View.GONE);
                    mIsLoading = false;
                }

                @Override
                public void onSuccess(List<TIMMessage> msgs) {
                    // 获取消息成功，遍历处理消息，消息内容取决于具体业务
                    List<TIMMessage> tmpMsgs = msgs;
                    Log.d(TAG, "getMessage success:" + msgs.size() + "|" + mLoadMsgNum + "|mIsLoading:" + mIsLoading );
                    if (msgs.size()> 0) {
                        conversation.setReadMessage(msgs.get(0));
                    }
                    // Only pulls decide that history is exhausted; the first fetch leaves mBMore
                    // alone.
                    if ( !mBNerverLoadMore )
                    {
                        if (msgs.size() < mLoadMsgNum)
                            mBMore = false;
                    }


                    // Row count before the rebuild, used below to work out how many older rows the
                    // pull added.
                    int oldlength = listChatEntity.size();
                    listChatEntity.clear();
                    for (int i = 0; i < tmpMsgs.size(); i++) {
                        TIMMessage msg = tmpMsgs.get(i);
                        for (int j = 0; j < msg.getElementCount(); j++)
                        {
                            // Rows are per element, with deleted messages skipped, the same rule
                            // as addOneMessage.
                            if (msg.getElement(j) != null && msg.status() != TIMMessageStatus.HasDeleted)
                            {
                                ChatEntity entity = new ChatEntity();
                                entity.setMessage(msg);
                                entity.setElem(msg.getElement(j));
                                entity.setIsSelf(msg.isSelf());
                                entity.setTime(msg.timestamp());
                                entity.setType(msg.getConversation().getType());
                                entity.setSenderName(msg.getSender());
                                entity.setStatus(msg.status());
                                listChatEntity.add(entity);
                            }
                        }
                    }
                    // Reversed so the first message returned ends up as the bottom row, where
                    // scrolling to the end lands.
                    Collections.reverse(listChatEntity);
                    adapter.notifyDataSetChanged();
                    mLVChatItems.setVisibility(View.VISIBLE);
                    int newlength = listChatEntity.size();
                    // During a pull the list keeps the reader near where they were: with 20 rows
                    // before and 40 after, length is 20 and row 19, the newest of the added older
                    // rows, is selected; if nothing was added it stays at the top.
                    int length = newlength - oldlength;
                    if(mLVChatItems.getCount() > 1)
                    // 加载更多不定位的底部
                        if ( mIsLoading )
                        {
                            if ( length > 0)
                            {
                                mLVChatItems.setSelection(length - 1);
                            }
                            else
                            {
                                mLVChatItems.setSelection(0);
                            }
                        }
                        else
                        {
                            mLVChatItems.setSelection(mLVChatItems.getCount() - 1);
                        }
                    // Cleared only in the callbacks, so the scroll listener cannot start a second
                    // pull before this one answers.
                    mIsLoading = false;
                }
            });
            // Hidden as soon as the request is issued; the callbacks arrive later.
            mPBLoadData.setVisibility(View.GONE);
        }
    }

    /**
     * Message most recently built by sendFile.
     */
    private TIMMessage msg;
    // The type of each message sent to the server, in order, and the voice messages that wait for
    // their ChatMessageId: onGetMessageIdSuccess pairs each returned id with them.
    private final LinkedList<Integer> sentTypes = new LinkedList<>();
    /**
     * Example: a text then a voice message leave sentTypes [1, 2] and voiceMsgs [v]; the first id
     * pops 1 and is dropped, the second pops 2 and sends v with that id. The pairing relies on ids
     * coming back in the order the reports were made.
     */
    private final LinkedList<TIMMessage> voiceMsgs = new LinkedList<>();

    /**
     * Sends an already built message, used for new text and for resends from the menus. With no
     * network only a toast is shown. Otherwise it derives messageType and message from the element
     * type, reports them to the server, sends through the conversation, and refreshes the list at
     * once and again when the send answers.
     */
    private void sendMsgContent( TIMMessage msg, TIMElemType msgType )
    {
        Log.d(TAG, "ready send  msg");
        if (CommonHelper.GetNetWorkStatus(getBaseContext()) == false)
        {
            Toast.makeText(getBaseContext(), R.string.notify_no_network, Toast.LENGTH_LONG).show();
        }else {
            if (msgType == TIMElemType.Text) {
                messageType = 1;
                message = ((TIMTextElem) msg.getElement(0)).getText();

            } else if (msgType == TIMElemType.Sound) {
                messageType = 2;
                message = getString(R.string.send_one_voice);
            } else if (msgType == TIMElemType.File) {
                messageType = 5;
                message = getString(R.string.send_one_file);
            } else if (msgType == TIMElemType.Image) {
                messageType = 3;
                message = getString(R.string.send_one_picture);
            }else if (msgType == TIMElemType.Custom) {
                // Custom cards carry JSON in their data, or else desc: {"Code":n,"Data":"<JSON
                // string with Title and Abstract>"}. The full JSON goes to the server, while the
                // element's desc becomes display text: the Abstract alone for codes 2 and 6, else
                // '[Title]Abstract', e.g. Code 3, Title 'Report', Abstract 'Q3' gives
                // '[Report]Q3'. If the JSON does not parse, Code stays 1 and desc becomes '[]'.
                messageType = 8;
                TIMCustomElem timCustomElem = (TIMCustomElem)msg.getElement(0);
                String desc = timCustomElem.getDesc();
                if (timCustomElem.getData() != null && timCustomElem.getData().length > 0)  {
                    desc = new String(timCustomElem.getData());
                }
                int Code = 1;
                String title = "";
                String Abstract = "";
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(desc);
                    Code = jsonObject.getInt("Code");
                    Map Data= gson.fromJson( jsonObject.getString("Data"),Map.class);
                    title = (String)Data.get("Title");
                    Abstract = (String)Data.get("Abstract");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                message = desc;
                timCustomElem.setDesc(desc);
                if(Code == 2 || Code == 6) {
                    timCustomElem.setDesc(Abstract);
                }else {
                    timCustomElem.setDesc("["+title+"]"+Abstract);
                }

            }
            // Server report first: without a room id, getChatRoom fetches one and its callback
            // continues as onGetChatRoomSuccess; with one, the report is made directly.
            if (RUtils.isEmpty(roomId))
                chatPresenter.getChatRoom(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(), peerType,
                        peerId, message, messageType);

            else
                onGetChatRoomSuccess(roomId, message, messageType);
            conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
                @Override
                public void onError(int code, String desc) {//发送消息失败
                    //错误码 code 和错误描述 desc，可用于定位请求失败原因
                    //错误码 code 含义请参见错误码表
                    if (code == 85 )
                    {
                        // SDK codes 85 and 6011 are replaced by the msg_too_long and
                        // account_not_exist_or_never_login texts; other codes keep the SDK's
                        // description.
                        desc = getString(R.string.msg_too_long);
                    }
                    else if (code == 6011)
                    {
                        desc = getString(R.string.account_not_exist_or_never_login);
                    }
                    Log.e(TAG, "send message failed. code: " + code + " errmsg: " + desc);
                    Toast.makeText(getBaseContext(), getString(R.string.send_msg_fail) + " code: " + code + " errmsg: " + desc, Toast.LENGTH_SHORT).show();
                    getMessage();
                }
                @Override
                public void onSuccess(TIMMessage msg) {//发送消息成功
                    Log.e(TAG, "Send text Msg ok");
                    getMessage();
                }
            });
            // Immediate refresh so the outgoing message appears before the send completes.
            getMessage();
        }
    }
    /**
     * Rejects empty text and anything over 1024 bytes of UTF-8, a byte limit rather than a
     * character limit: 400 Chinese characters take 1200 bytes and are refused, while 1000 ASCII
     * letters pass. A duration of 0 in the toast is LENGTH_SHORT.
     */
    private void sendText( String text )
    {

        message = text;
        if ( text.length() == 0 )
            return;
        byte[] byte_num = null;
        try {
            byte_num = text.getBytes("utf8");
            if ( byte_num.length > 1024 )
            {
                Toast.makeText(getBaseContext(),getString(R.string.msg_too_long) + "，" + getString(R.string.at_most) + "1024" + getString(R.string.characters), 0).show();
                return;
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            return;
        }

        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        int iRet = msg.addElement(elem);
        if ( iRet != 0 )
        {
            Log.d(TAG,"add element error:" + iRet);
        }
        else
        {
            sendMsgContent(msg, TIMElemType.Text);
        }
    }
    /**
     * Resolves a picked picture to a file path. With no data URI, the 'data' bitmap extra is saved
     * into MediaStore to obtain one. The path is read from the DATA column; any failure is logged
     * and null returned. The URI stays in the uri field for the rotation and preview steps.
     */
    private String getPicPathFromData(Intent data)
    {
        String strPath = null;
        uri = data.getData();
        if (uri == null) {
            // 启相机预设了URI
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null));
        }
        ContentResolver resolver = getContentResolver();
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = resolver.query(uri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            strPath = cursor.getString(column_index);
        }catch (Exception e) {
            Log.e(TAG, "FOR_SELECT_PHOTO Exception:" + e.toString());
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return strPath;
    }
    /**
     * Picker results arrive with RESULT_OK and are handled in the first block. Menu screens and
     * the video recorder reply with their own result codes, so their request codes are tested
     * afterwards whatever resultCode is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "WL_DEBUG onActivityResult requestCode " + requestCode);

        if(resultCode == RESULT_OK){
            // Second half of 'save to project': contextMenuEntity still holds the chosen row. An
            // image uploads its cached original (ORG_IMG_CACHE_DIR + uuid + '.jpg'), a file its
            // saved path, and ProjectFilesActivity opens in upload mode for the picked project.
            if (requestCode == FOR_PROJECT_PICKER ) {

                String projectId = data.getStringExtra("ProjectId");

                Intent intent = new Intent(this, ProjectFilesActivity.class);

                intent.putExtra("ProjectId",projectId);
                intent.putExtra("isUploadFile",true);

                TIMElem timElem = contextMenuEntity.getElem();
                if(timElem.getType() == TIMElemType.Image) {
                    TIMImageElem imElem = (TIMImageElem)contextMenuEntity.getElem();
                    for (TIMImage image : imElem.getImageList()) {
                        Log.d(TAG, "image type: " + image.getType() + " image size: " + image.getSize() + " image height: " + image.getHeight() + " image width: " + image.getWidth());
                        if(image.getType() == TIMImageType.Original) {
                            String filePath = Constant.ORG_IMG_CACHE_DIR + image.getUuid() + ".jpg";
                            intent.putExtra("uploadFilePath", filePath);
                            break;
                        }
                    }
                } else if(timElem.getType() == TIMElemType.File){
                    TIMFileElem fileElem = (TIMFileElem)contextMenuEntity.getElem();
                    intent.putExtra("uploadFilePath", ChatMsgListAdapter.savedPath(fileElem));
                }

                startActivity(intent);

            }


            // Camera result: when RUtils.readPictureDegree reports a non-zero angle such as 90,
            // the picture written to uri is rotated, saved as a new MediaStore image whose URI
            // replaces uri, then shown in PhotoPreviewActivity, which answers under
            // FOR_PHOTO_PREVIEW.
            if (requestCode == FOR_START_CAMERA) {
                if(uri != null){
                    int degree=RUtils.readPictureDegree(RUtils.getPathFromUri(this,uri));
                    if (Math.abs(degree)>0) {
                        Bitmap bit= RUtils.getBitmapFromUri(this,uri);
                        Bitmap photoBitmap = RUtils.rotaingImageView(degree,bit);
                        uri=Uri.parse(MediaStore.Images.Media.insertImage(this.getContentResolver(), photoBitmap, null, null));
                    }
                    Intent intent = new Intent(this, PhotoPreviewActivity.class);
                    intent.setData(uri);
                    startActivityForResult(intent, FOR_PHOTO_PREVIEW );
                }
            }else if( requestCode == FOR_PHOTO_PREVIEW )
            {
                if( data != null )
                {
                    // The preview returns the file to send and whether the original was chosen;
                    // choosing the original sets level 0, otherwise the current level is kept. A
                    // missing path sends nothing.
                    boolean bOrg = data.getBooleanExtra("pic_org", false );
                    String filePath = data.getStringExtra("filePath");
                    Log.d(TAG,"pic org:" + bOrg + ":" + filePath);
                    if (filePath == null ) return;
                    if ( bOrg )
                        mPicLevel = 0;
                    sendFile(filePath, TIMElemType.Image);
                }
            }
            else if (requestCode == FOR_SELECT_PHOTO) {
                // Gallery pick: same rotation and preview steps as the camera result, starting
                // from the path resolved by getPicPathFromData; a null path stops here.
                String filePath=getPicPathFromData(data);
                if(filePath!=null){
                    int degree=RUtils.readPictureDegree(filePath);
                    if (Math.abs(degree)>0) {
                        Bitmap bit= RUtils.getBitmapFromUri(this,uri);
                        Bitmap photoBitmap = RUtils.rotaingImageView(degree,bit);
                        uri=Uri.parse(MediaStore.Images.Media.insertImage(this.getContentResolver(), photoBitmap, null, null));
                    }
                    Intent intent = new Intent(this, PhotoPreviewActivity.class);
                    intent.setData(uri);
                    startActivityForResult(intent, FOR_PHOTO_PREVIEW );
                }
            }
            else if (requestCode == FOR_SELECT_FILE) {
                // File pick: content URIs are resolved through the DATA column and file URIs give
                // their path directly; any other scheme, or a failed lookup, leaves the path null
                // and nothing is sent.
                String filePath=null;
                ContentResolver resolver = getContentResolver();
                Cursor cursor = null;

                Uri originalUri = data.getData();
                if ("content".equalsIgnoreCase(originalUri.getScheme())) {

                    String[] projection = {MediaStore.Images.Media.DATA};
                    try {
                        cursor = resolver.query(originalUri, projection, null, null, null);
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        if(cursor.moveToFirst())
                        {   filePath = cursor.getString(column_index);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                 }
                }
                else if ("file".equalsIgnoreCase(originalUri.getScheme())) {
                    filePath = originalUri.getPath();
                }

                if ( filePath != null )
                {
                    Log.d(TAG,"ready send file:" + filePath);
                    sendFile(filePath, TIMElemType.File);
                }else {
                    Log.e(TAG,"file name null");
                }
            }else if (requestCode == SELECT_MEMBER_) {
                // The picked member's name plus a space is appended; the trailing space is what
                // onKey looks for to delete the mention whole.
                String select_name = data.getStringExtra("select_name");
                appendNickName(select_name+" ");
            }

        }
        if (requestCode == FOR_CHAT_TEXT_MENU){
            if ( contextMenuEntity != null)
            {
                if( resultCode == RESULT_CHAT_MENU_COPY )
                {
                    TIMTextElem elem = (TIMTextElem)contextMenuEntity.getElem();
                    if (elem != null )
                    {
                        Log.d(TAG,"get msg:" + elem.getText() );
                        mClipboard.setText(elem.getText());
                    }
                    adapter.notifyDataSetChanged();
                }
                else if ( resultCode == RESULT_CHAT_MENU_DELETE )
                {

                    TIMMessage msg = contextMenuEntity.getMessage();
                    // The position is taken before removal, and the last index is used when the
                    // row is not found. After a successful local remove the row goes too and the
                    // list scrolls to the row above, e.g. deleting row 5 selects row 4.
                    int pos = listChatEntity.indexOf(contextMenuEntity);
                    if (pos == -1){
                        pos = (listChatEntity.size() - 1);
                    }
                    if ( msg.remove() == true )
                    {
                        listChatEntity.remove(contextMenuEntity);
                        Log.d(TAG,"delete msg succ:" + msg.getSender() + ":" +  msg.getMsgId() );
                    }
                    else
                    {
                        Log.e(TAG,"delete msg error:" + msg.getSender() + ":" + msg.getMsgId());
                    }
                    adapter.notifyDataSetChanged();
                    mLVChatItems.requestFocusFromTouch();//重新获得了焦点
                    mLVChatItems.setSelection(pos - 1);
                    Log.d(TAG,"delete msg:" + pos);
                }else if ( resultCode == RESULT_CHAT_MENU_RESEND )
                {
                    // Resend hands the same TIMMessage back to sendMsgContent, which reports and
                    // sends it again.
                    TIMMessage msg = contextMenuEntity.getMessage();
                    sendMsgContent(msg, contextMenuEntity.getElem().getType() );
                }
            }
        }
        else if ( requestCode == FOR_CHAT_IMAGE_MENU )
        {
            if ( resultCode == RESULT_CHAT_MENU_DELETE )
            {
                // Here the row is removed by the index found before the remove rather than by
                // object.
                int pos = listChatEntity.indexOf(contextMenuEntity);
                if ( pos == -1 )
                    pos = (listChatEntity.size() - 1);
                TIMMessage msg = contextMenuEntity.getMessage();
                if ( msg.remove() == true )
                {
                    listChatEntity.remove(pos);
                    Log.d(TAG,"delete msg succ:" + msg.getSender() + ":" +  msg.getMsgId() );
                }
                else
                {
                    Log.e(TAG,"delete msg error:" + msg.getSender() + ":" + msg.getMsgId());
                }
                adapter.notifyDataSetChanged();
                mLVChatItems.requestFocusFromTouch();
                mLVChatItems.setSelection(pos - 1);
                Log.d(TAG,"delete msg:" + pos);
            }
            else if ( resultCode == RESULT_CHAT_MENU_RESEND )
            {
                TIMMessage msg = contextMenuEntity.getMessage();
                sendMsgContent(msg, contextMenuEntity.getElem().getType());
            }
            else if( resultCode == RESULT_CHAT_MENU_SAVE )
            {
                // Save casts the element to a file element and writes its bytes through saveFile.
                TIMFileElem elem = (TIMFileElem)contextMenuEntity.getElem();
                saveFile(elem);

            }else if ( resultCode == RESULT_CHAT_MENU_SHARE )
            {
                // Share passes a file's saved path, or for an image the cache path of its last
                // Original-type image (empty if none), to NewShareWhereActivity with messageType 5
                // or 3.
                if ( contextMenuEntity.getElem().getType() == TIMElemType.File )
                {
                    TIMFileElem elem = (TIMFileElem)contextMenuEntity.getElem();
                    Intent intent = new Intent(this, NewShareWhereActivity.class);
                    intent.putExtra("shareType", Constant.GROUP_TYPE.TYPE_ALL);
                    intent.putExtra("descJson", ChatMsgListAdapter.savedPath(elem));
                    intent.putExtra("messageType", 5);
                    startActivity(intent);
                }
                else {
                    TIMImageElem imElem = (TIMImageElem)contextMenuEntity.getElem();
                    String filePath = "";
                    for (TIMImage image : imElem.getImageList()) {
                        Log.d(TAG, "image type: " + image.getType() + " image size: " + image.getSize() + " image height: " + image.getHeight() + " image width: " + image.getWidth());
                        if (image.getType() == TIMImageType.Original) {
                            filePath = Constant.ORG_IMG_CACHE_DIR + image.getUuid() + ".jpg";
                        }
                    }
                    Intent intent = new Intent(this, NewShareWhereActivity.class);
                    intent.putExtra("shareType", Constant.GROUP_TYPE.TYPE_ALL);
                    intent.putExtra("descJson", filePath);
                    intent.putExtra("messageType", 3);

                    startActivity(intent);
                 }
            }else if ( resultCode == RESULT_CHAT_MENU_SAVE_PROJECT_FILE ){
                // Save to project goes through the project picker; the upload is set up when the
                // picker answers under FOR_PROJECT_PICKER.
                Intent intent = new Intent(this, ProjectPickerActivity.class);
                startActivityForResult(intent, FOR_PROJECT_PICKER);
            }

        } else if(requestCode == FOR_CUSTOM_SHARE_MENU){
            if ( resultCode == RESULT_CHAT_MENU_DELETE )
            {
                int pos = listChatEntity.indexOf(contextMenuEntity);
                if ( pos == -1 )
                    pos = (listChatEntity.size() - 1);
                TIMMessage msg = contextMenuEntity.getMessage();
                if ( msg.remove() == true )
                {
                    listChatEntity.remove(pos);
                    Log.d(TAG,"delete msg succ:" + msg.getSender() + ":" +  msg.getMsgId() );
                }
                else
                {
                    Log.e(TAG,"delete msg error:" + msg.getSender() + ":" + msg.getMsgId());
                }
                adapter.notifyDataSetChanged();
                mLVChatItems.requestFocusFromTouch();
                mLVChatItems.setSelection(pos - 1);
                Log.d(TAG,"delete msg:" + pos);
            }else if (resultCode == RESULT_CHAT_MENU_SHARE ){
                Intent intent = new Intent(this, NewShareWhereActivity.class);
                // The card's full JSON is in its data bytes when present, since sendMsgContent
                // replaced desc with display text; desc is the fallback.
                String desc = ((TIMCustomElem)contextMenuEntity.getMessage().getElement(0)).getDesc();

                if(((TIMCustomElem)contextMenuEntity.getMessage().getElement(0)).getData() != null && ((TIMCustomElem)contextMenuEntity.getMessage().getElement(0)).getData().length > 0) {
                    desc =  new String(((TIMCustomElem)contextMenuEntity.getMessage().getElement(0)).getData());
                }
                intent.putExtra("shareType", Constant.GROUP_TYPE.TYPE_ALL);
                intent.putExtra("descJson", desc);
                startActivity(intent);
            } else if ( resultCode == RESULT_CHAT_MENU_RESEND )
            {
                TIMMessage msg = contextMenuEntity.getMessage();
                sendMsgContent(msg, contextMenuEntity.getElem().getType() );
            }
        } else if  (requestCode == FOR_GROUPINFO){
            // Any return from a group info screen refreshes the history.
            getMessage();
        } else if ( requestCode == FOR_TAKE_VEDIO )
        {
            // Builds and sends the recorded video from the extras the recorder returns; a null
            // result sends nothing.
            if ( resultCode == RESULT_TAKE_VEDIO_OK )
            {
                if ( data != null )
                {
                    sendVedioContent(data);
                }
            }
        } else if(requestCode == 30){
            // 30 is the code given to the permission settings dialog; nothing is rechecked on
            // return.
            Log.d(TAG, "onActivityResult: 从设置回来了");
        }

    }

    /**
     * Downloads a file element's bytes and writes them to FILE_DIR under the element's uuid,
     * creating the folder first. The target must stay inside FILE_DIR after resolving '..' and
     * links, so a uuid such as '../x' is refused. Success refreshes the list; failures are only
     * logged.
     */
    private void saveFile(final TIMFileElem elem)
    {
        elem.getFile( new TIMValueCallBack<byte[]>() {
            @Override
            public void onError(int code, String desc) {
                Log.e(TAG,"save file error:" + code + ":" + desc);
            }
            @Override
            public void onSuccess(byte[] data)
            {
                FileOutputStream out;
                try
                {
                    File tmpeFile = new File( Constant.FILE_DIR );
                    if ( !tmpeFile.exists() )
                    {
                        tmpeFile.mkdirs();
                    }

                    String fileName = Constant.FILE_DIR + elem.getUuid();
                    if (!isInsideFolder(Constant.FILE_DIR, fileName)) {
                        Log.e(TAG, "save file error: invalid file name");
                        return;
                    }
                    out = new FileOutputStream(fileName);
                    out.write(data);
                    out.close();
                    Log.d(TAG, "save file ok:" + fileName + ":" + data.length);
                    getMessage();
                }
                catch (FileNotFoundException e)
                {
                    e.printStackTrace();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void selectPhoto()
    {
        // Single picture pick from the MediaStore image list; the result is handled under
        // FOR_SELECT_PHOTO.
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, FOR_SELECT_PHOTO);
    }

    /**
     * Timestamp suffix of the form _yyyyMMdd_HHmmss, 16 characters, used with '.jpg' as the camera
     * picture's display name.
     */
    private String getFileName()
    {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("_yyyyMMdd_HHmmss");
        String nowTime = dateFormat.format(date);
        return nowTime;

    }
    /**
     * Reserves a MediaStore row named after the timestamp, keeps its URI in uri and asks the
     * camera to write there; onActivityResult under FOR_START_CAMERA reads the same uri. Without
     * mounted external storage, or if the setup throws, a toast is shown instead.
     */
    private void startCamera()
    {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            try {
                Log.d(TAG,"pic file path:" + mStrPhotoPath);
                Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, getFileName() + ".jpg");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
                uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                getImageByCamera.putExtra(MediaStore.Images.Media.ORIENTATION, 0);
                getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(getImageByCamera, FOR_START_CAMERA);
            }catch (Exception e)
            {
                Toast.makeText(this,getString(R.string.fail_to_start) + "：" + getString(R.string.permission_take_photo), Toast.LENGTH_LONG).show();
            }
        }
        else
            Toast.makeText(this, R.string.not_find_sd_card, Toast.LENGTH_LONG).show();
    }

    /**
     * Camera request without an output URI; the result arrives under FOR_START_CAMERA, whose
     * branch reads the uri field.
     */
    private void startCameranew()
    {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
            startActivityForResult(getImageByCamera, FOR_START_CAMERA);
        }
        else {
            Toast.makeText(getApplicationContext(), R.string.not_find_sd_card, Toast.LENGTH_LONG).show();
        }
    }

    private void selectFile()
    {
		Intent intent;
		// Below API 19 any openable file can be chosen; from API 19 on the picker is the
		// MediaStore image list. Both answer under FOR_SELECT_FILE.
		if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        } else
        {
            intent = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
		startActivityForResult(intent, FOR_SELECT_FILE);
    }

    /**
     * Sends a picture, voice recording or file from a path. The type sets messageType and message
     * first; with no network only a toast is shown. The file is read whole into memory, an empty
     * file being logged and not sent, then wrapped in an element of that type and reported to the
     * server; non-voice messages are sent at once, voice ones queued for onGetMessageIdSuccess.
     */
    private void sendFile(String path, TIMElemType type)
    {

        if ( type == TIMElemType.Sound)
        {
            messageType = 2;
            message = getString(R.string.send_one_voice);
        }

        if ( type == TIMElemType.File)
        {
            messageType = 5;
            message = getString(R.string.send_one_file);
        }

        if ( type == TIMElemType.Image) {
            messageType = 3;
            message = getString(R.string.send_one_picture);
        }

        Log.d(TAG, "ready send  msg");
        if (CommonHelper.GetNetWorkStatus(getBaseContext()) == false)
        {
            Toast.makeText(getBaseContext(), R.string.notify_no_network, Toast.LENGTH_LONG).show();
        }
        else
        {
            if ( path.length() == 0 ) return;
            DataInputStream dis;
            File file = new File(path);
            Log.d(TAG,"file len:" + file.length());
            if ( file.length() == 0 )
            {
                Log.e(TAG,"file empty!");
            }
            else
            {
                // The array is sized from file.length(), so the whole file is read. A missing or
                // unreadable file shows the storage-permission toast and, when
                // WRITE_EXTERNAL_STORAGE is not granted, requests it with request code 1.
                byte[] fileData = new byte[(int)file.length()];
                try{
                    dis = new DataInputStream(new FileInputStream(file));
                    dis.readFully(fileData);
                    dis.close();
                }
                catch ( FileNotFoundException e1 )
                {
                    showToast(getString(R.string.open_permission_storage));
                    int permission_res = ContextCompat.checkSelfPermission(getApplicationContext(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if ( permission_res != PackageManager.PERMISSION_GRANTED )
                    {
                        ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
                    }
                    e1.printStackTrace();
                    return;
                }
                catch (IOException e1)
                {
                    e1.printStackTrace();
                    return;
                }
                msg = new TIMMessage();
                try
                {
                    if(type == TIMElemType.Image)
                    {
                        TIMImageElem elem = new TIMImageElem();
                        Log.d(TAG,"pic level:" + mPicLevel);
                        // Images are sent from their path with the chosen level; the bytes read
                        // above are not attached.
                        elem.setLevel(mPicLevel);
                        elem.setPath(path);
                        if (msg.addElement(elem) != 0) {
                            Log.e(TAG, "add image element error");
                            return;
                        }
                    }
                    else if(type == TIMElemType.Sound)
                    {
                        TIMSoundElem elem = new TIMSoundElem();
                        elem.setData(fileData);
                        // The voice length comes from the recorder view; the message then waits in
                        // voiceMsgs for its server id.
                        elem.setDuration(voiceRecorderView.mPttRecordTime);
                        int size = fileData.length;
                        Log.d("TAG", "sound  size:" + fileData.length );
                        if ( msg.addElement(elem) != 0) {
                            Log.e(TAG, "add sound element error");
                            return;
                        }
                        voiceMsgs.add(msg);
                    }else if(type == TIMElemType.File) {
                        TIMFileElem elem = new TIMFileElem();
                        elem.setFileName(path.substring(path.lastIndexOf("/") + 1));
                        elem.setData(fileData);
                        // 29360128 bytes is 28 × 1024 × 1024, matching the 28M in the toast;
                        // larger files are refused before anything is reported.
                        if (fileData.length > 29360128 ){

                            Toast.makeText(getBaseContext(),"文件超过28M,请选择其他文件!",0).show();
                            return;
                        }

                        Log.d("TAG", "file size:" + fileData.length );
                        if ( msg.addElement(elem) != 0) {
                            Log.e(TAG, "add file element error");
                            return;
                        }
                    }
                }catch (Exception e1) {
                    e1.printStackTrace();
                }
                Log.d(TAG, "ready send rich msg:" + type);

                // For voice, the id this report returns later releases the queued message; other
                // types are sent below and the list is refreshed at once and on completion.
                if(RUtils.isEmpty(roomId))
                    chatPresenter.getChatRoom(GlobalData.getInstace().user.getToken(),GlobalData
                        .getInstace().user.getId(),peerType,peerId,message,messageType);
                else
                    onGetChatRoomSuccess(roomId,message,messageType);

                // voice messages are sent once the chat message id is returned
                if(type != TIMElemType.Sound) {
                    conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
                        @Override
                        public void onError(int code, String desc) {//发送消息失败
                            //错误码 code 和错误描述 desc，可用于定位请求失败原因
                            //错误码 code 含义请参见错误码表
                            Log.e(TAG, "send message failed. code: " + code + " errmsg: " + desc);
                            if (code == 6011) {
                                desc = getString(R.string.account_not_exist_or_never_login);
                            }
                            final String str_desc = desc;
                            final int err_code = code;
                            // Wrapped in runOnUiThread so the toast and refresh run on the UI
                            // thread whichever thread delivers the error.
                            ChatNewActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getBaseContext(), getString(R.string.send_msg_fail) + ". code: " + err_code + " errmsg: " + str_desc, Toast.LENGTH_SHORT).show();
                                    getMessage();
                                }
                            });
                        }

                        @Override
                        public void onSuccess(TIMMessage tMessage) {//发送消息成功
                            Log.e(TAG, "SendMsg ok");
                            getMessage();
                        }
                    });
                    getMessage();
                }
            }
        }
    }

    /**
     * Stops and releases the adapter's shared voice player so playback ends when the screen is
     * left; nulling it lets the adapter create a fresh player later.
     */
    @Override
    protected void onPause()
    {
        super.onPause();

        if ( ChatMsgListAdapter.mPlayer != null )
        {
            ChatMsgListAdapter.mPlayer.stop();
            ChatMsgListAdapter.mPlayer.release();
            ChatMsgListAdapter.mPlayer = null;
        }
    }

    /**
     * Undoes every onResume registration, pops the screen from GlobalHelper's stack, removes the
     * IM listener and stops voice playback.
     */
    @Override
    public void onDestroy()
    {
        Log.d(TAG,"onDestroy:" + mStrPeerName );
        GlobalHelper.getInstance().popActivity(this);
        GlobalHelper.getInstance().unregisterDeleteContactListener(this);
        GlobalHelper.getInstance().unregisterSendMessageListener(this);
        GlobalHelper.getInstance().unregisterGroupInfoChangeListener(this);
        GlobalHelper.getInstance().unregisterGroupChangeListener(this);
        GlobalHelper.getInstance().unregisterProjectChangeListener(this);
        GlobalHelper.getInstance().unregisterLiveChangeListener(this);
        TIMManager.getInstance().removeMessageListener(msgListener);
        ChatMsgListAdapter.stopCurrentPttMedia();
        super.onDestroy();
    }

    @Override
    public void finish()
    {
        // Clears focus from the input before the base class closes the screen.
        if(mETMsgInput != null)
            mETMsgInput.clearFocus();
        super.finish();
    }

    /**
     * Starts a live request rather than recording: messageType 99 makes onGetChatRoomSuccess call
     * sendLiveApply instead of reporting a message. With no network, 2G or an unknown network a
     * tip is shown; on Wi-Fi the request goes out at once; on any other network the user confirms
     * first. A known room id skips getChatRoom.
     */
    private void takeVideo()
    {
        messageType = 99;
        String netString = NetWorkUtil.getCurrentNetworkType();
        if (netString.equals("无") || netString.equals("2G") || netString.equals("未知")) {
            showToast(getString(R.string.unknownet_live_tip));
        } else if(netString.equals("Wi-Fi")){
            if (RUtils.isEmpty(roomId)){
                chatPresenter.getChatRoom(GlobalData.getInstace().user.getToken(),GlobalData
                        .getInstace().user.getId(),peerType,peerId,message,messageType);
            }else {
                liveApplyPresenter.sendLiveApply(peerId, mStrPeerName,roomId,2);
            }
        }else {
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.warm_tips)
                    .setMessage(R.string.sg_4g_live_tip)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (RUtils.isEmpty(roomId)){
                                chatPresenter.getChatRoom(GlobalData.getInstace().user.getToken(),GlobalData
                                        .getInstace().user.getId(),peerType,peerId,message,messageType);
                            }else {
                                liveApplyPresenter.sendLiveApply(peerId, mStrPeerName,roomId,2);
                            }
                        }
                    })
                    .setCancelable(true)
                    .create();
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.show();
        }

    }
    /**
     * Builds a video element from the recorder's extras (duration, video type, snapshot type and
     * size, snapshot and video paths) and sends it right away; the server report uses messageType
     * 5 with the video placeholder text. With no network only a toast is shown.
     */
    private void sendVedioContent( Intent data )
    {
        Log.d(TAG, "ready send  msg");
        if (CommonHelper.GetNetWorkStatus(getBaseContext()) == false)
        {
            Toast.makeText(getBaseContext(), R.string.notify_no_network, Toast.LENGTH_LONG).show();
        }
        else
        {
            TIMMessage msg = new TIMMessage();
            try
            {
                TIMVideoElem elem = new TIMVideoElem();
                TIMVideo video = new TIMVideo();
                video.setDuaration(data.getIntExtra("duration",0));
                video.setType(data.getStringExtra("videoType"));
                TIMSnapshot snap = new TIMSnapshot();
                snap.setType(data.getStringExtra("picType"));
                snap.setHeight(data.getIntExtra("picHeight",0));
                snap.setWidth(data.getIntExtra("picWidth",0));
                elem.setSnapshot(snap);
                elem.setVideo(video);
                elem.setSnapshotPath(data.getStringExtra("picFileName"));
                elem.setVideoPath(data.getStringExtra("videoFileName"));
                int ret = msg.addElement(elem);
                if (ret != 0) {
                    Log.e(TAG, "add file element error:" + ret);
                    return;
                }
            }catch (Exception e1) {
                e1.printStackTrace();
            }
            message = getString(R.string.send_one_video);
            messageType = 5;


            if(RUtils.isEmpty(roomId))
                chatPresenter.getChatRoom(GlobalData.getInstace().user.getToken(),GlobalData
                        .getInstace().user.getId(),peerType,peerId,message,messageType);
            else
                onGetChatRoomSuccess(roomId,message,messageType);

            Log.d(TAG, "ready send rich msg:");

                conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
                    @Override
                    public void onError(int code, String desc) {//发送消息失败
                        //错误码 code 和错误描述 desc，可用于定位请求失败原因
                        //错误码 code 含义请参见错误码表
                        Log.e(TAG, "send  video message failed. code: " + code + " errmsg: " + desc);
                        if (code == 6011)
                        {
                            desc =  "对方账号不存在或未登陆过！";
                        }
                        final String str_desc = desc;
                        final int err_code = code;
                        ChatNewActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run()
                            {
                                Toast.makeText(getBaseContext(), "发送消息失败. code: " + err_code + " errmsg: " + str_desc, Toast.LENGTH_SHORT).show();
                                getMessage();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(TIMMessage tMessage) {//发送消息成功
                        Log.e(TAG, "SendMsg video ok");
                        getMessage();
                    }
                });
                getMessage();
        }
    }
    /**
     * Stores the room id so later sends skip getChatRoom. Type 99 turns into a live apply; any
     * other type is reported with a timestamp of the form yyyy-MM-dd HH:mm:ss, and its type is
     * queued in sentTypes before the report so onGetMessageIdSuccess can pair the returned id with
     * it.
     */
    @Override
    public void onGetChatRoomSuccess(String roomId,String message,int messageType) {
        this.roomId = roomId;

        if(messageType == 99)liveApplyPresenter .sendLiveApply(peerId,mStrPeerName,roomId,2);
        else {
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sendTime = sDateFormat.format(new java.util.Date());
            sentTypes.add(messageType);
            // Uri.encode's second argument lists characters left unescaped, so U, T, F, - and 8
            // stay literal while other reserved characters are escaped, e.g. a space becomes %20.
            chatPresenter.sendMessage(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(), GlobalData.getInstace().user.getNickName(), roomId, messageType, Uri.encode(message, "UTF-8"), sendTime);
        }
    }


    /**
     * If the removed contact or group is this chat's peer, shows the toast for its type and
     * closes; group types without a listed toast still close.
     */
    @Override
    public void onDeleteContactListener(String TxUserId, Constant.GROUP_TYPE group_type)
    {
        if ( TxUserId.equals(mStrPeerName))
        {
            if ( mChatType == CHATTYPE_C2C )
                showToast(getString(R.string.friend_already_delete));
            else if ( group_type == Constant.GROUP_TYPE.GROUP_TYPE_GROUP){
                showToast(getString(R.string.left_group));
            }else if ( group_type == Constant.GROUP_TYPE.GROUP_TYPE_PROJECT){
                showToast(getString(R.string.left_project_group));
            }
            else if ( group_type == Constant.GROUP_TYPE.GROUP_TYPE_COMPANY){
                showToast(getString(R.string.left_company));
            }
            finish();
        }
    }

    /**
     * Result of the lookup onInit makes when no UserInfo was passed: peerId becomes the returned
     * id, the adapter gets the user for its rows, the list keeps its scroll rule, and the title
     * becomes the remark name.
     */
    @Override
    public void onGetPeerSuccess(UserInfo userInfo) {
        this.userInfo = userInfo;
        peerId = userInfo.getId();
        adapter.setUserInfo(userInfo);
        adapter.notifyDataSetChanged();
        if(mLVChatItems.getCount() > 1)
            // 加载更多不定位的底部
            if ( mIsLoading )
            {
                mLVChatItems.setSelection(0);
            }
            else
            {
                mLVChatItems.setSelection(mLVChatItems.getCount() - 1);
            }
        ((TextView)findViewById(R.id.chat_name)).setText(userInfo != null ? userInfo.getRemarkName():mStrPeerName);
    }

    /**
     * Result of the group lookup from onInit: the record search runs again now that GlobalData
     * holds it, with one more department check, and the screen closes if nothing is found.
     * Departments get their title here, and their members are fetched unless the screen was
     * destroyed meanwhile.
     */
    @Override
    public void onGetPeerGroupSuccess() {
        setPeerType();
        if(groupInfo == null)
            groupInfo = GlobalData.getInstace().getDepartmentByTxId(mStrPeerName);
        if (groupInfo == null)
            finish();
        else {
            adapter.notifyDataSetChanged();
            if( groupInfo != null && groupInfo instanceof DepartmentInfo){
                if(((DepartmentInfo) groupInfo).getId().equals(((DepartmentInfo) groupInfo).getCompanyId()))
                {
                    RUtils.setTextView((TextView)findViewById(R.id.chat_name),((DepartmentInfo)groupInfo).getCompanyBriefName());
                }else {
                    RUtils.setTextView((TextView)findViewById(R.id.chat_name),((DepartmentInfo) groupInfo).getCompanyBriefName()+"-"+ groupInfo.getName());
                }
                if (!this.isDestroyed())
                    getDepartmentPresenter.getDepartmentMembersAndChildMembers((( DepartmentInfo)groupInfo).getCompanyId(),groupInfo.getId());
            }
        }
    }

    /**
     * State 1 opens LiveActivity as a viewer; other states do nothing.
     */
    @Override
    public void onProcessLiveApplySuccess(int state) {
        switch (state){
            case 1:
                Intent intent = new Intent(this, LiveActivity.class);
                intent.putExtra("LIVE_TYPE",1);
                intent.putExtra("IS_SELF",false);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onGetLiveApplySuccess() {

    }

    @Override
    public void onCloseLiveSuccess() {

    }

    @Override
    public void onCloseLiveApplySuccess() {

    }

    /**
     * Opens LiveApplyActivity, marked as the user's own apply, on the UI thread of the app's
     * current activity; the intent is started through this activity.
     */
    @Override
    public void onSendLiveApplySuccess(){
        MyApplication.getInstance().currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MyApplication.getInstance().currentActivity, LiveApplyActivity.class);
                intent.putExtra("LIVE_TYPE",2);
                intent.putExtra("IS_SELF",true);
                startActivity(intent);
            }
        });

    }

    /**
     * A send elsewhere in the app refreshes this history.
     */
    @Override
    public void onSendMessageListener() {
        getMessage();

    }
    /**
     * Fetches a user's profile; onGetUserInfoSuccess opens it when a user comes back.
     */
    public void getUserCardInfo(String UserId)
    {
        String token = GlobalData.getInstace().user.getToken();
        getUserInfoPresenter.getUserInfo(token,UserId);
    }

    @Override
    public void onGetUserInfoSuccess(UserInfo userInfo) {
        if ( userInfo != null ){
            Intent intent = new Intent(this, FriendInfoActivity.class);
            Bundle bd = new Bundle();
            bd.putSerializable("friendInfo", userInfo);
            intent.putExtra("bd", bd);
            startActivity( intent);
        }
    }

    /**
     * Result of the company lookup made by OnItemClickCompanyInfo; opens the company card in share
     * mode with an empty project id.
     */
    @Override
    public void onGetCompanyInfoSuccess(CompanyInfo companyInfo) {
        Intent intent1 = new Intent(this, CompanyInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("companyInfo",companyInfo);
        bundle.putString("commit","share_company");
        bundle.putString("projectId","");
        intent1.putExtra("bundle",bundle);
        startActivity(intent1);
    }

    @Override
    public void onGetProjectInfoSuccess(ProjectInfo projectInfo) {

    }

    @Override
    public void onGetInvitationListSuccess(ArrayList<InvitationListInfo> invitationList) {

    }

    @Override
    public void onSetInvitationStateSuccess(String projectId) {

    }

    @Override
    public void GetProjectInfoSuccess() {

    }

    @Override
    public void GetCompanyInfoError() {

    }

    @Override
    public void modifyBaseProjectModuleInfoState(BaseProjectModuleInfo baseProjectModuleInfo) {
        modifyItemState(baseProjectModuleInfo);
    }

    /**
     * Sets isRead from 0 to 1 before reporting, so the row shows as read on the next redraw; the
     * report is sent with isLink false.
     */
    private void modifyItemState(BaseProjectModuleInfo baseProjectModuleInfo){

        if(baseProjectModuleInfo.getIsRead() == 0){
            baseProjectModuleInfo.setIsRead(1);
        }
        OnModuleStateModifyListener(baseProjectModuleInfo,false);
    }

    /**
     * Company post items are reported through addPost with {"OperationType":4}; any other item
     * through createDataState with
     * {"Rows":[{"UserId","SourceId","SourceType","State":1,"ProjectId"}]} for the current user.
     */
    @Override
    public void OnModuleStateModifyListener(BaseProjectModuleInfo baseProjectModuleInfo,boolean isLink){
        if(baseProjectModuleInfo instanceof BaseCompanyModuleInfo){//如果是公司圈动态
            JSONObject jsonObject=new JSONObject();
            try {
                jsonObject.put("OperationType",4);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            companyPostPresenter.addPost(baseProjectModuleInfo.getId(),jsonObject);
        }else {
            JSONObject jsonObject=null,entities=null;
            JSONArray rows=null;

            String SourceId=baseProjectModuleInfo.getId();
            int SourceType = baseProjectModuleInfo.getSourceType();

            jsonObject=new JSONObject();
            entities = new JSONObject();
            rows=new JSONArray();
            try {
                jsonObject.put("UserId",GlobalData.getInstace().user.getId());
                jsonObject.put("SourceId",SourceId);
                jsonObject.put("SourceType",SourceType);
                jsonObject.put("State",1);
                jsonObject.put("ProjectId",baseProjectModuleInfo.getProjectId());

                rows.put(jsonObject);
                entities.put("Rows",rows);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            projectModuleStatePresenter.createDataState(SourceType, SourceId, entities);
        }
    }

    @Override
    public void onGetProjectModuleStateSuccess(ArrayList<ProjectModuleStateInfo> projectModuleStateInfos) {
    }

    @Override
    public void onModifyProjectModuleStateSuccess() {

    }

    /**
     * Opens the shared company card, first loading the company with the condition id='<companyId>'
     * when no CompanyInfo is attached; that load finishes in onGetCompanyInfoSuccess.
     */
    @Override
    public void OnItemClickCompanyInfo(CompanyInfo companyInfo, String companyId) {
        String token = GlobalData.getInstace().user.getToken();
        String userId = GlobalData.getInstace().user.getId();
        if(companyInfo == null){
            getCompanyInfoPresenter.getCompaniesByConditions(token, userId, "id='"+companyId+"'");
        }else {
            Intent intent = new Intent(this, CompanyInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("companyInfo", companyInfo);
            bundle.putString("commit", "share_company");
            bundle.putString("projectId", "");
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        }
    }

    @Override
    public void addCompanyPosSuccess(ProjectPostInfo projectPostInfo) {
    }

    @Override
    public void delCompanyPostSuccess() {

    }

    /**
     * Pairs each returned server id with the oldest queued type. Only a voice type with a waiting
     * voice message uses it: the message gets {"ChatMessageId":id,"ReadList":[{"UserId":me}]} as
     * its custom string and is sent now. Ids for other types are dropped, and an empty queue
     * yields null so nothing happens.
     */
    @Override
    public void onGetMessageIdSuccess(String ChatMessageId) {
        Integer sentType = sentTypes.poll();
        if (sentType != null && sentType == 2 && !voiceMsgs.isEmpty()){
            TIMMessage voiceMsg = voiceMsgs.poll();
            JSONObject jsonObject=new JSONObject();
            JSONArray jsonArray=new JSONArray();
            JSONObject jsonObjectItem=new JSONObject();

            try {
                jsonObject.put("ChatMessageId",ChatMessageId);
                jsonObjectItem.put("UserId",GlobalData.getInstace().user.getId());
                jsonArray.put(jsonObjectItem);
                jsonObject.put("ReadList",jsonArray);
                voiceMsg.setCustomStr(jsonObject.toString()); // 设置自定义数据
            } catch (JSONException e) {
                e.printStackTrace();
            }
            conversation.sendMessage(voiceMsg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
                @Override
                public void onError(int code, String desc) {//发送消息失败
                    //错误码 code 和错误描述 desc，可用于定位请求失败原因
                    //错误码 code 含义请参见错误码表
                    Log.e(TAG, "send message failed. code: " + code + " errmsg: " + desc);
                    if (code == 6011 )
                    {
                        desc = getString(R.string.account_not_exist_or_never_login);
                    }
                    final String str_desc = desc;
                    final int err_code = code;
                    ChatNewActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getBaseContext(), getString(R.string.send_msg_fail) + ". code: " + err_code + " errmsg: " + str_desc, Toast.LENGTH_SHORT).show();
                            getMessage();
                        }
                    });


                }

                @Override
                public void onSuccess(TIMMessage tMessage) {//发送消息成功
                    Log.e(TAG, "SendMsg ok");
                    getMessage();

                }
            });
            getMessage();
        }
    }

    /**
     * Opens a project file from a chat card, downloading it first when no local copy exists under
     * PHOTO_ROOT. The extension is the text after the last dot: 'plan.v2.pdf' gives 'pdf', and a
     * name with no dot gives the whole name. Non-images open in PreviewFileActivity, images as a
     * one-item list in PhotoServicePreviewActivity at position 0.
     */
    @Override
    public void OpenProjectFile(FolderInfo folderInfo) {
        if(needDownLoad(folderInfo)){
            downLoadFile(folderInfo);
        }
        else {
            String fileName=folderInfo.getFileName();
            String ext=fileName.substring(fileName.lastIndexOf(".")+1);

            if(!RUtils.isImage(ext)){
                Intent intent = new Intent(this, PreviewFileActivity.class);
                intent.putExtra("ext", ext);
                intent.putExtra("path", folderInfo.getLocalPath());
                startActivity(intent);
            }else{

                List<ProjectFileInfo> projectFileInfos= new ArrayList<>();

                int positon = 0;
                if(RUtils.isImage(fileName.substring(fileName.lastIndexOf(".")+1))){
                    ProjectFileInfo projectFileInfo=new ProjectFileInfo();
                    if(RUtils.isEmpty(folderInfo.getLocalPath())) {
                        projectFileInfo.setFolderInfo(folderInfo);
                    }else{
                        projectFileInfo.setLocalPath(folderInfo.getLocalPath());
                    }
                    projectFileInfo.setFileExt(ext);
                    projectFileInfos.add(projectFileInfo);
                }

                Intent intent = new Intent(this, PhotoServicePreviewActivity.class);
                intent.putExtra("photo_list", (Serializable)projectFileInfos);
                intent.putExtra("current_position", positon);
                intent.putExtra("no_edit", true);
                intent.putExtra("from_project_file", true);
                startActivity(intent);
            }

        }
    }
    /**
     * Asks the storage service to prepare a download for one file with
     * {"EntityName":"RCloudFile","Rows":[{"Id","RootType"}]}; the signed address comes back
     * through onPrepareDownload.
     */
    public void downLoadFile(FolderInfo folderInfo){
        JSONArray jsonArray=new JSONArray();
        ArrayList<FolderInfo> folderInfos=new ArrayList<>();

        try {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("Id",folderInfo.getId());
            jsonObject.put("RootType",folderInfo.getRootType());
            jsonArray.put(jsonObject);
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("EntityName","RCloudFile");
            jsonObject1.put("Rows",jsonArray);
            folderInfos.add(folderInfo);
            storagePresenter.prepareDownloadFileList(GlobalData.getInstace().user.getToken(),GlobalData.getInstace().user.getId(),folderInfos,jsonObject1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetFolderSuccess(ArrayList<FolderInfo> folderInfoArrayList) {
    }

    @Override
    public void onPrepareUploadSuccess() {
    }

    @Override
    public void onUpLoadFileSuccess() {
    }

    /**
     * Downloads from FilePath + '?sign=' + Sign with the progress dialog shown; a null folderInfo
     * does nothing.
     */
    @Override
    public void onPrepareDownload(final String Sign, final String FilePath, final FolderInfo folderInfo)
    {
        if(folderInfo!=null) {
            final String fileName = folderInfo.getFileName();
            final String ext = fileName.substring(fileName.lastIndexOf(".") + 1);
            final String url = FilePath + "?sign=" + Sign;
            showProgressDialog();
            Downloader.DownloadListener listener = new Downloader.DownloadListener() {
                @Override
                public void onDownloadSucceed(String taskId, DownloadResult downloadResult) {
                    hideProgressDialog();
                    String file_path = downloadResult.getPath();

                    // The server's LastModifyDate is stripped of its @Date@ markers and read as a
                    // long, 0 when empty. If it is at least the downloaded file's modification
                    // time, the file is deleted and the whole download starts again; e.g. server
                    // 5000 with file 4000 retries, file 6000 is kept.
                    File srcFilePath = new File(file_path);
                    long time = srcFilePath.lastModified();
                    long lastModifyDateTime = 0L;
                    String lastModifyDate = RUtils.filerEmpty(folderInfo.getLastModifyDate());
                    lastModifyDate = lastModifyDate.replace("@Date@", "");
                    lastModifyDate = RUtils.filerEmpty(lastModifyDate);
                    if (lastModifyDate.isEmpty()) {
                        lastModifyDate = "0";
                    }
                    lastModifyDateTime = Long.parseLong(lastModifyDate);
                    if (lastModifyDateTime >= time) {
                        srcFilePath.delete();
                        onPrepareDownload(Sign, FilePath, folderInfo);
                    } else {
                        // Copies into PHOTO_ROOT under the file name after checking the target
                        // stays inside it; an existing copy is overwritten only when it is not
                        // newer than the server date. The local path is recorded before the
                        // preview opens on the UI thread.
                        final String finalfile_path = PHOTO_ROOT + folderInfo.getFileName();
                        if (!isInsideFolder(PHOTO_ROOT, finalfile_path)) {
                            Log.e(TAG, "download file error: invalid file name");
                            srcFilePath.delete();
                            return;
                        }
                        File newFilePath = new File(finalfile_path);
                        if (!newFilePath.exists()) {
                            RUtils.copyfile(srcFilePath, newFilePath, true);
                        } else {
                            long newFileTime = newFilePath.lastModified();
                            if (newFileTime <= lastModifyDateTime) {
                                RUtils.copyfile(srcFilePath, newFilePath, true);
                            }
                        }
                        folderInfo.setLocalPath(finalfile_path);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                                if (!RUtils.isImage(ext)) {
                                    Intent intent = new Intent(ChatNewActivity.this, PreviewFileActivity.class);
                                    intent.putExtra("ext", ext);
                                    intent.putExtra("path", finalfile_path);
                                    startActivity(intent);
                                } else {

                                    List<ProjectFileInfo> projectFileInfos = new ArrayList<>();

                                    int positon = 0;
                                    if (RUtils.isImage(fileName.substring(fileName.lastIndexOf(".") + 1))) {
                                        ProjectFileInfo projectFileInfo = new ProjectFileInfo();
                                        if (RUtils.isEmpty(folderInfo.getLocalPath())) {
                                            projectFileInfo.setFolderInfo(folderInfo);
                                        } else {
                                            projectFileInfo.setLocalPath(folderInfo.getLocalPath());
                                        }
                                        projectFileInfo.setFileExt(ext);
                                        projectFileInfos.add(projectFileInfo);
                                    }

                                    Intent intent = new Intent(ChatNewActivity.this, PhotoServicePreviewActivity.class);
                                    intent.putExtra("photo_list", (Serializable) projectFileInfos);
                                    intent.putExtra("current_position", positon);
                                    intent.putExtra("no_edit", true);
                                    intent.putExtra("from_project_file", true);
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onDownloadFailed(String taskId, DownloadResult downloadResult) {
                    // 返回的文件地址
                    String file_path = downloadResult.getPath();
                    // Failure only hides the dialog, posted to the UI thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDialog();
                        }
                    });
                }

                @Override
                public void onDownloadProgress(String taskId, long downloadSize, float percent) {
                    // 下载进度，百分比
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showProgressDialog();
                        }
                    });
                }

                @Override
                public void onDownloadCanceled(String taskId) {
                    // 任务被取消
                }
            };
            // 开始请求下载
            RTUploadManagerService.getInstance().download(url, listener);
        }
    }

    /**
     * True when the target would fall outside PHOTO_ROOT or no local copy exists. When a copy
     * exists its path is stored on folderInfo as a side effect, which OpenProjectFile then uses.
     */
    private boolean needDownLoad(FolderInfo folderInfo)
    {
        boolean needDownLoad = false;
        final String finalfile_path = PHOTO_ROOT + folderInfo.getFileName();
        File newFilePath = new File(finalfile_path);
        if (!isInsideFolder(PHOTO_ROOT, finalfile_path) || !newFilePath.exists()){
            needDownLoad = true;
        }else{
            folderInfo.setLocalPath(finalfile_path);
        }
        return  needDownLoad;
    }

    /**
     * Canonical paths resolve '..' and links before comparing, and the separator added to the base
     * stops sibling folders from matching: with base /data/photos, /data/photos/a.jpg is inside
     * but /data/photos2/a.jpg is not. A resolution error counts as outside.
     */
    private static boolean isInsideFolder(String base, String path) {
        try {
            String basePath = new File(base).getCanonicalPath();
            String targetPath = new File(path).getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onDeleteFileSuccess() {

    }

    @Override
    public void onGetStorageSuccess(StorageInfo storageInfo) {
    }

    @Override
    public void onCreateFolderSuccess() {
    }

    @Override
    public void onModifyFolderSuccess(String name) {
    }

    /**
     * Menu order matters: index 0 copy, 1 send to friend, 2 delete, matching the switch below.
     */
    @Override
    public void OnTextLongClickListener(final ChatEntity chatEntity) {
        AlertDialog alertDialog = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT)
        .setItems(new String[] {
            getString(R.string.copy),
            getString(R.string.send_to_friend),
                getString(R.string.delete)
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case 0:
                        copyTextChat(chatEntity);
                        break;
                    case 1:
                        sendTxtToFriend(chatEntity);
                        break;
                    case 2:
                        deleteChat(chatEntity);
                        break;
                }
                dialog.dismiss();
            }
        }).setCancelable(true).create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    /**
     * Shares the text to a chosen contact through NewShareWhereActivity with messageType 1.
     */
    public void sendTxtToFriend(ChatEntity chatEntity) {
            TIMTextElem elem = (TIMTextElem)chatEntity.getElem();

            Intent intent = new Intent(this, NewShareWhereActivity.class);
            intent.putExtra("shareType", Constant.GROUP_TYPE.TYPE_ALL);
            intent.putExtra("descJson", elem.getText());
            intent.putExtra("messageType", 1);
            startActivity(intent);
    }
    /**
     * Copies the text element to the clipboard; a null element copies nothing.
     */
    private void copyTextChat(ChatEntity chatEntity){
        TIMTextElem elem = (TIMTextElem)chatEntity.getElem();
        if (elem != null )
        {
            Log.d(TAG,"get msg:" + elem.getText() );
            mClipboard.setText(elem.getText());
        }

    }

    /**
     * Removes the message locally and, only if that succeeds, its row; the list then scrolls to
     * the row above. The position is taken before removal, and the last index is used when the row
     * is not found.
     */
    private void deleteChat(ChatEntity chatEntity){
        TIMMessage msg = chatEntity.getMessage();
        int pos = listChatEntity.indexOf(chatEntity);
        if (pos == -1)
            pos = (listChatEntity.size() - 1);
        if ( msg.remove() == true ) {
            listChatEntity.remove(chatEntity);
            Log.d(TAG, "delete msg succ:" + msg.getSender() + ":" + msg.getMsgId());
        }else{
            Log.e(TAG,"delete msg error:" + msg.getSender() + ":" + msg.getMsgId());
        }
        adapter.notifyDataSetChanged();
        mLVChatItems.requestFocusFromTouch();//重新获得了焦点
        mLVChatItems.setSelection(pos - 1);
        Log.d(TAG,"delete msg:" + pos);
    }
    /**
     * Voice rows offer delete only.
     */
    @Override
    public void OnVoiceLongClickListener(final ChatEntity chatEntity) {
        AlertDialog alertDialog = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT)
                .setItems(new String[] {
                        getString(R.string.delete)
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case 0:
                                deleteChat(chatEntity);
                                break;
                        }
                        dialog.dismiss();
                    }
                }).setCancelable(true).create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }
    /**
     * Picture menu: 0 share to a contact, 1 WX share of the cached original image, 2 save to a
     * project through the picker (finished under FOR_PROJECT_PICKER using contextMenuEntity), 3
     * delete.
     */
    @Override
    public void OnPictureLongClickListener(ChatEntity chatEntity) {
        final ChatEntity  thisChatEntity = chatEntity;
        AlertDialog alertDialog = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT)
                .setItems(new String[] {
                        getString(R.string.send_to_friend),
                        getString(R.string.send_to_wxfriend),
                        getString(R.string.save_project_file),
                        getString(R.string.delete)
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case 0:
                                sendPictureToFriend(thisChatEntity);
                                break;
                            case 1:
                                TIMImageElem imElem = (TIMImageElem)thisChatEntity.getElem();
                                String filePath = "";
                                for (TIMImage image : imElem.getImageList()) {
                                    Log.d(TAG, "image type: " + image.getType() + " image size: " + image.getSize() + " image height: " + image.getHeight() + " image width: " + image.getWidth());
                                    if (image.getType() == TIMImageType.Original) {
                                        filePath = Constant.ORG_IMG_CACHE_DIR + image.getUuid() + ".jpg";
                                    }
                                }
                                shareWX(0, filePath);
                                break;
                            case 2:
                                Intent intent = new Intent(ChatNewActivity.this, ProjectPickerActivity.class);
                                startActivityForResult(intent, FOR_PROJECT_PICKER);
                                break;
                            case 3:
                                deleteChat(thisChatEntity);
                                break;
                        }
                        dialog.dismiss();
                    }
                }).setCancelable(true).create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    /**
     * The path is the cache file of the last Original-type image in the element, or empty when
     * there is none.
     */
    public void sendPictureToFriend(ChatEntity chatEntity) {
        TIMImageElem imElem = (TIMImageElem)chatEntity.getElem();
        String filePath = "";
        for (TIMImage image : imElem.getImageList()) {
            Log.d(TAG, "image type: " + image.getType() + " image size: " + image.getSize() + " image height: " + image.getHeight() + " image width: " + image.getWidth());
            if(image.getType() == TIMImageType.Original) {
                filePath = Constant.ORG_IMG_CACHE_DIR + image.getUuid() + ".jpg";
            }
        }
        Intent intent = new Intent(this, NewShareWhereActivity.class);
        intent.putExtra("shareType", Constant.GROUP_TYPE.TYPE_ALL);
        intent.putExtra("descJson", filePath);
        intent.putExtra("messageType", 3);
        startActivity(intent);
    }

    /**
     * Creates the WX API handle once at startup; the bitmap shareWX uses it.
     */
    public void initWX(){
        wxapi = RUtils.initWX(this);
    }
    public void shareWX(final int flag, final String Image){
        String s = Image;
        if(!Image.startsWith("file://")) {
            s = "file://"+Image;
        }
        AbImageLoader.getInstance(this).download(null, s,  -1,  -1, new AbImageLoader.OnImageListener() {
            @Override
            public void onSuccess(ImageView view, Bitmap bitmap) {
                ChatNewActivity.this.shareWX(bitmap, flag);
            }

            @Override
            public void onLoading(ImageView view) {

            }

            @Override
            public void onError(ImageView view) {
                ChatNewActivity.this.shareWX(null, flag);
            }

            @Override
            public void onEmpty(ImageView view) {
                ChatNewActivity.this.shareWX(null, flag);
            }
        });
    }
    public void shareWX(Bitmap bmp, int flag){
        RUtils.shareWX(this,wxapi, bmp, flag);
    }

    /**
     * File menu: 0 share to a contact, 1 save to a project through the picker, 2 delete.
     */
    @Override
    public void OnFileLongClickListener(final ChatEntity chatEntity) {
        AlertDialog alertDialog = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT)
                .setItems(new String[] {
                        getString(R.string.send_to_friend),
                        getString(R.string.save_project_file),
                        getString(R.string.delete)
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case 0:
                                //文件到好友
                                sendFileToFriend(chatEntity);
                                break;
                            case 1:
                                //保存到项目
                                Intent intent = new Intent(ChatNewActivity.this, ProjectPickerActivity.class);
                                startActivityForResult(intent, FOR_PROJECT_PICKER);
                                break;
                            case 2:
                                deleteChat(chatEntity);
                                break;
                        }
                        dialog.dismiss();
                    }
                }).setCancelable(true).create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    /**
     * Shares the file's saved path with messageType 5.
     */
    private void sendFileToFriend(ChatEntity chatEntity) {
        TIMFileElem elem = (TIMFileElem)chatEntity.getElem();

        Intent intent = new Intent(this, NewShareWhereActivity.class);
        intent.putExtra("shareType", Constant.GROUP_TYPE.TYPE_ALL);
        intent.putExtra("descJson", ChatMsgListAdapter.savedPath(elem));
        intent.putExtra("messageType", 5);
        startActivity(intent);
    }

    /**
     * Card menu: 0 share, 1 delete.
     */
    @Override
    public void OnCustomCardLongClickListener(final ChatEntity chatEntity) {
        AlertDialog alertDialog = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT)
                .setItems(new String[] {
                        getString(R.string.send_to_friend),
                        getString(R.string.delete)
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case 0:
                                sendCustomToFriend(chatEntity);
                                break;
                            case 1:
                                deleteChat(chatEntity);
                                break;
                        }
                        dialog.dismiss();
                    }
                }).setCancelable(true).create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    /**
     * Shares the card's full JSON, read from its data bytes when present and from desc otherwise.
     */
    private void sendCustomToFriend(ChatEntity chatEntity) {
        Intent intent = new Intent(this, NewShareWhereActivity.class);
        intent.putExtra("shareType", Constant.GROUP_TYPE.TYPE_ALL);
        String desc = ((TIMCustomElem)chatEntity.getMessage().getElement(0)).getDesc();
        if(((TIMCustomElem)chatEntity.getMessage().getElement(0)).getData() != null && ((TIMCustomElem)chatEntity.getMessage().getElement(0)).getData().length > 0) {
            desc =  new String(((TIMCustomElem)chatEntity.getMessage().getElement(0)).getData());
        }
        intent.putExtra("descJson", desc);
        startActivity(intent);
    }

    @Override
    public void OnCustomDeleteLongClickListener(final ChatEntity chatEntity) {
        AlertDialog alertDialog = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT)
                .setItems(new String[] {
                        getString(R.string.delete)
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case 0:
                                deleteChat(chatEntity);
                                break;
                        }
                        dialog.dismiss();
                    }
                }).setCancelable(true).create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    /**
     * Opens a shared project folder only when the project is among the user's projects in
     * GlobalData; the folder's local root is set to PHOTO_ROOT first.
     */
    @Override
    public void OpenProjectFolder(FolderInfo folderInfo,String projectId) {
        ProjectInfo projectInfo = GlobalData.getInstace().getProject(projectId);//该项目是否是当前人的在职项目
        if (projectInfo != null) {
            folderInfo.setLocalRootPath(PHOTO_ROOT);
            Intent intent = new Intent(this, ProjectFilesActivity.class);
            intent.putExtra("rootfolder",folderInfo);
            intent.putExtra("ProjectId", projectId);
            startActivity(intent);
        }else {
            Toast.makeText(this, getString(R.string.not_in_this_project), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens a shared company folder only when the company is in GlobalData, with PHOTO_ROOT as the
     * local root; otherwise a toast.
     */
    @Override
    public void OpenCompanyFolder(FolderInfo folderInfo,String companyId) {
        CompanyInfo companyInfo = GlobalData.getInstace().getCompany(companyId);
        if (companyInfo != null) {
            folderInfo.setLocalRootPath(PHOTO_ROOT);
            Intent intent = new Intent(this, CompanyFilesActivity.class);
            intent.putExtra("rootfolder",folderInfo);
            intent.putExtra("CompanyId", companyId);
            startActivity(intent);
        }else {
            Toast.makeText(this, "您已不在此公司", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Appends a name after converting it with RUtils.ToSBC, focuses the input, closes the emoji
     * panel and opens the keyboard 500 ms later through the app's global handler.
     */
    public void appendNickName(String s){
        mETMsgInput.append(RUtils.ToSBC(s));
        mETMsgInput.setFocusable(true);
        mETMsgInput.setFocusableInTouchMode(true);
        mETMsgInput.requestFocus();
        mImgBtnEmoji.setSelected(false);
        mLLemojis.setVisibility(View.GONE);
        MyApplication.getInstance().globalHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager)mETMsgInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mETMsgInput, 0);
            }
        },500);

    }
    // appends the mention unless the input already contains it
    public void appendFilterNickName(String s){
        // Example: input 'hi @Tom there' splits into 'hi ' and 'Tom there', giving the candidates
        // '@hi ' and '@Tom ', so appending '@Tom ' is skipped. Each candidate keeps only the text
        // before the first space, and s must include the '@' and trailing space to match.
        String values = mETMsgInput.getText().toString();
        String[] spits = values.split("@");
        for (String spit:spits){
            String filters = "@" + spit + " ";
            if (spit.indexOf(" ") != -1){
                filters = "@" + spit.substring(0,spit.indexOf(" ")) +" ";
            }
            if (filters.equals(s)){
                return;
            }
        }
        mETMsgInput.append(RUtils.ToSBC(s));
        mETMsgInput.setFocusable(true);
        mETMsgInput.setFocusableInTouchMode(true);
        mETMsgInput.requestFocus();
        mImgBtnEmoji.setSelected(false);
        mLLemojis.setVisibility(View.GONE);
        MyApplication.getInstance().globalHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager)mETMsgInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mETMsgInput, 0);
            }
        },500);
    }
    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * For project subgroups: when the changed project is this subgroup's project, the record is
     * reloaded. The screen closes if the subgroup is gone or the current user is no longer its
     * creator, manager or common member.
     */
    @Override
    public void onGroupInfoChangeListener(String groupId) {
        if(groupInfo !=null && groupInfo instanceof SubProjectInfo  && ((SubProjectInfo)groupInfo).getProjectId().equals(groupId)){
            groupInfo = GlobalData.getInstace().getProjectGroup(groupInfo.getId());
            adapter.notifyDataSetChanged();
        }
        if(groupInfo !=null && groupInfo instanceof SubProjectInfo){
            if (GlobalData.getInstace().getProjectGroup(groupInfo.getId()) == null){
                finish();
            }else{
                boolean inCurrentGroup = false;
                SubProjectInfo subProjectInfo = GlobalData.getInstace().getProjectGroup(groupInfo.getId());
                MemberInfo userInfo = GlobalData.getInstace().getUserFromGroupByUserId(GlobalData.getInstace().user.getId(), subProjectInfo);
                if(userInfo != null) {
                    if(userInfo.getMemberType() == Constant.MEMBERTYPE_CREATER || userInfo.getMemberType() == Constant.MEMBERTYPE_COMMON_MEMBER || userInfo.getMemberType() == Constant.MEMBERTYPE_MANAGER){
                        inCurrentGroup = true;
                    }
                }
                if (!inCurrentGroup){
                    finish();
                }
            }
        }
    }

    @Override
    public void getDepartmentsSuccess(ArrayList<DepartmentInfo> departmentInfos) {

    }

    @Override
    public void getMyDepartmentsSuccess(ArrayList<DepartmentInfo> departmentInfos) {

    }

    @Override
    public void getMyDepartmentsAndMembersSuccess(ArrayList<DepartmentInfo> departmentInfos, ArrayList<DepartmentMemberInfo> departmentMemberInfos) {

    }

    @Override
    public void getDepartmentMembersSuccess(ArrayList<DepartmentMemberInfo> departmentMemberInfos) {

    }

    /**
     * Replaces the department's member list in place, which onKey's mention check reads; the cast
     * holds because this fetch is started only for department chats.
     */
    @Override
    public void getDepartmentMembersAndMembersSuccess(ArrayList<DepartmentMemberInfo> departmentMemberInfos) {
        ((DepartmentInfo)groupInfo).departmentMemberInfos.clear();
        ((DepartmentInfo)groupInfo).departmentMemberInfos.addAll(departmentMemberInfos);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getDepartmentAndMembersSuccess(ArrayList<DepartmentMemberInfo> departmentMemberInfos, ArrayList<DepartmentInfo> departmentInfos) {

    }

    /**
     * Closes the screen when the chat's company, ordinary group or project subgroup has gone, or
     * when the user is no longer creator, manager or common member of the subgroup.
     */
    @Override
    public void onGroupChangeListener() {
        if(groupInfo != null && groupInfo instanceof DepartmentInfo  && GlobalData.getInstace().getCompany(((DepartmentInfo)groupInfo).getCompanyId()) == null){
            finish();
        }
        if(groupInfo !=null && groupInfo.getGroupType() == Constant.GROUP_TYPE.GROUP_TYPE_GROUP  && GlobalData.getInstace().getGroup(groupInfo.getId()) == null){
            finish();
        }
        if(groupInfo !=null && groupInfo instanceof SubProjectInfo){
            if (GlobalData.getInstace().getProjectGroup(groupInfo.getId()) == null){
                finish();
            }else{
                boolean inCurrentGroup = false;
                SubProjectInfo subProjectInfo = GlobalData.getInstace().getProjectGroup(groupInfo.getId());
                MemberInfo userInfo = GlobalData.getInstace().getUserFromGroupByUserId(GlobalData.getInstace().user.getId(), subProjectInfo);
                if(userInfo != null) {
                    if(userInfo.getMemberType() == Constant.MEMBERTYPE_CREATER || userInfo.getMemberType() == Constant.MEMBERTYPE_COMMON_MEMBER || userInfo.getMemberType() == Constant.MEMBERTYPE_MANAGER){
                        inCurrentGroup = true;
                    }
                }
                if (!inCurrentGroup){
                    finish();
                }
            }
        }

    }

    /**
     * Same subgroup membership check as onGroupChangeListener, run on project changes.
     */
    @Override
    public void OnProjectChangeListener() {
        if(groupInfo !=null && groupInfo instanceof SubProjectInfo){
            if (GlobalData.getInstace().getProjectGroup(groupInfo.getId()) == null){
                finish();
            }else{
                boolean inCurrentGroup = false;
                SubProjectInfo subProjectInfo = GlobalData.getInstace().getProjectGroup(groupInfo.getId());
                MemberInfo userInfo = GlobalData.getInstace().getUserFromGroupByUserId(GlobalData.getInstace().user.getId(), subProjectInfo);
                if(userInfo != null) {
                    if(userInfo.getMemberType() == Constant.MEMBERTYPE_CREATER || userInfo.getMemberType() == Constant.MEMBERTYPE_COMMON_MEMBER || userInfo.getMemberType() == Constant.MEMBERTYPE_MANAGER){
                        inCurrentGroup = true;
                    }
                }
                if (!inCurrentGroup){
                    finish();
                }
            }
        }
    }

    /**
     * Stores the room id, which the send paths then reuse, and loads the open applies in creation
     * order.
     */
    @Override
    public void onGetRemoteShowRoomSuccess(String roomId) {
        this.roomId = roomId;
        liveMessagePresenter.getMessageApply("m.ChatRoomId='"+roomId+"' and m.State<>3   order by m.CreateDate");
    }

    @Override
    public void getMessageAppleOnSuccess() {

    }

    /**
     * Looks for applies addressed to the current user. Each match replaces the single entry in
     * GlobalData.messageApplyInfo and sets the room number, AV id and banner text, so with several
     * matches the last one wins.
     */
    @Override
    public void onGetMessageApplySuccess(List<MessageApplyInfo> messageApplyInfos) {
        boolean hasMe = false;
        for (MessageApplyInfo messageApplyInfo: messageApplyInfos
             ) {
            if (messageApplyInfo.getReceivePeerId().equals(GlobalData.getInstace().user.getId())){
                hasMe = true;
                if (GlobalData.getInstace().messageApplyInfo != null)
                GlobalData.getInstace().messageApplyInfo.clear();
                else GlobalData.getInstace().messageApplyInfo = new ArrayList<MessageApplyInfo>();
                GlobalData.getInstace().messageApplyInfo.add(messageApplyInfo);
                GlobalData.getInstace().roomNum = messageApplyInfo.getTXRoomId();
                GlobalData.getInstace().chatAVId =  messageApplyInfo.getChatAVId();
                mTextRemoteShowingName.setText(messageApplyInfo.getSenderPeerNickName()+"正在进行远程演示");
            }
        }
        // Banner avatars: the first apply's sender, then every apply's receiver, so 3 applies give
        // 4 avatars; this count sets the popup's columns in showRemoteMember. With no match the
        // banner and any open popup are hidden.
        if (hasMe){
            mRltRemoteShowing.setVisibility(View.VISIBLE);
            ArrayList<MemberInfo> memberInfos = new ArrayList<MemberInfo>();
            MemberInfo memberInfo = new MemberInfo();
            memberInfo.setFaceImage(messageApplyInfos.get(0).getSenderFaceImage());
            memberInfos.add(memberInfo);
            for (MessageApplyInfo messageApplyInfo: messageApplyInfos
                 ) {
                MemberInfo memberInfo1 = new MemberInfo();
                memberInfo1.setFaceImage(messageApplyInfo.getReceiveFaceImage());
                memberInfos.add(memberInfo1);
            }
            if (remoteShowMemberAdapter == null)
                remoteShowMemberAdapter = new RemoteShowMemberAdapter(this);
            remoteShowMemberAdapter.setRemoteMembers(memberInfos);
        }else {
            mRltRemoteShowing.setVisibility(View.GONE);
            if(popupWindow != null && popupWindow.isShowing()){
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Joined an existing remote show: opens LiveActivity as a viewer with AUTO_IN set.
     */
    @Override
    public void addChatViewSuccess() {
        Intent intent = new Intent(this, LiveActivity.class);
        intent.putExtra("LIVE_TYPE", 1);
        intent.putExtra("IS_SELF", false);
        intent.putExtra("AUTO_IN", true);
        startActivity(intent);
    }

    /**
     * A live state change re-runs the room lookup and apply query.
     */
    @Override
    public void onLiveChangeListener() {
        getRemoteShowRoomId();
    }
}
