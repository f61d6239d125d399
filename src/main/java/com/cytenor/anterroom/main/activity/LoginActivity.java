/*
 * Runs the login screen. It shows either a remembered, masked phone number or editable account and
 * country-code fields, sends credentials through loginPresenter, and records each successful login
 * in a local SQLite table that feeds a drop-down of past accounts. On creation it fetches the
 * service URL, unless it was launched with the "loginout" extra or the network is down. That
 * success callback starts a version check, and the version callback either shows an update dialog
 * or auto-logs in with the stored phone. Updates are downloaded through DownloadManager, and the
 * download id is kept in static fields so the static receiver can match the completion broadcast.
 * The receiver then compares the archive's signatures with the installed package before starting
 * the install.
 */
package com.cytenor.anterroom.main.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.db.orm.AbDBHelper;
import com.ab.db.orm.dao.AbDBDaoImpl;
import com.ab.util.AbAppUtil;
import com.ab.util.AbViewHolder;
import com.cytenor.anterroom.MyApplication;
import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.data.AutoInfo;
import com.cytenor.anterroom.common.data.CountryCodeInfo;
import com.cytenor.anterroom.common.data.UserInfo;
import com.cytenor.anterroom.common.global.Constant;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.util.SharedPreferencesHelper;
import com.cytenor.anterroom.common.util.Utils;
import com.cytenor.anterroom.enterprise.adapter.MainPopupWindowAdapter;
import com.cytenor.anterroom.main.cache.LocalCache;
import com.cytenor.anterroom.main.presenter.CheckVersionPresenter;
import com.cytenor.anterroom.main.presenter.GetServiceUrlPresenter;
import com.cytenor.anterroom.main.view.CheckVersionView;
import com.cytenor.anterroom.main.view.GetServiceUrlView;
import com.cytenor.anterroom.main.widget.ActionSheetDialog;
import com.cytenor.anterroom.main.widget.ClearWriteEditText;
import com.cytenor.anterroom.rcommon.RUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LoginActivity extends BaseLoginActivity implements GetServiceUrlView, CheckVersionView, ClearWriteEditText.OnClearTextListener,View.OnClickListener,MainPopupWindowAdapter.OnListPopupItemClickListener {

    /**
     * Opened on the AutoInfo table through DBAutoHelper in setupView. The popup list is read from
     * it once, and loginOnSuccess writes to it.
     */
    private AbDBDaoImpl dao;

    /**
     * Static so the static DownloadCompleteReceiver, which has no activity instance, can reach
     * them. updateVersion assigns both, and refernece stays 0 until the first successful enqueue.
     */
    public static DownloadManager manager;
    public static long refernece;

    private final static String TAG = LoginActivity.class.getSimpleName();

    private final static int GO_TO_REGISTER = 0x01;

    private ClearWriteEditText mAccount;
    private ClearWriteEditText mPassword;
    private SeekBar mSbColor;

    private StringBuilder mStrRetMsg;
    private StringBuilder strUserSig;
    private TextView mRegisterText;
    private TextView mForgetPasswordText;

    /**
     * Container of the login form. onLogin and auto-login hide it while a request runs. onFail,
     * showToast and the update dialog make it visible again so the user can retry.
     */
    private LinearLayout input;

    private String areaCode;

    private String mStrUserName, mStrPassWord;

    private GetServiceUrlPresenter getServiceUrlPresenter;
    private CheckVersionPresenter checkVersionPresenter;
    private MyApplication application;

    private PopupWindow popupWindow;
    /**
     * Loaded once in setupView, newest first, so logins recorded during this activity's life
     * appear only after it is created again.
     */
    private List<AutoInfo> mAutoAccountList; // 未登录的时候  账号下拉提示列表
    private AutoAccountAdapter autoAccountAdapter;
    private TextView tv_select_account;
    private LinearLayout llt_select_country_code;
    private TextView country_code_name;
    private EditText login_country_code;
    private LinearLayout llt_edt_account;
    private TextView tv_Account;
    private ImageView img_head;


    /**
     * Kept in a field so the button listeners inside onCheckVersionSuccess dismiss the dialog
     * instance that is currently showing.
     */
    private AlertDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        // Views must exist before setupPresenter runs, because the presenter callbacks touch
        // input, llt_edt_account and the other fields.
        setupView();

        setupPresenter();
    }

    @Override
    public void setupPresenter() {
        super.setupPresenter();
        application= (MyApplication) getApplicationContext();
        getServiceUrlPresenter=new GetServiceUrlPresenter(this);
        checkVersionPresenter = new CheckVersionPresenter(this);
        LocalCache.getLocalGlbalCache();

        /** 获取云服务地址 **/ // 获取国际区号
        if (!getIntent().getBooleanExtra("loginout",false)) {
            // Both requests are skipped when offline. Nothing then triggers
            // OnGetServiceUrlSuccess, so neither the version check nor the auto-login happens for
            // this activity instance.
            if(AbAppUtil.isNetworkAvailable(this)){
                getServiceUrlPresenter.getServiceURL();
                loginPresenter.getInternationalAreaCodeByConditions();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onFail() {
        // Restores the form hidden by onLogin or auto-login before the base class handles the
        // failure.
        input.setVisibility(View.VISIBLE);
        super.onFail();
    }

    @Override
    public void showToast(String msg) {
        // Any toast routed here also brings the form back, covering errors reported as messages
        // rather than through onFail.
        input.setVisibility(View.VISIBLE);
        super.showToast(msg);
    }

    public void setupView(){
        // The raw AbDBDaoImpl field is assigned a typed instance, so later queryList results are
        // cast to AutoInfo lists.
        dao  = new AbDBDaoImpl<AutoInfo>(new DBAutoHelper(this), AutoInfo.class);

        tv_select_account = (TextView) findViewById(R.id.tv_select_account);

        llt_select_country_code = (LinearLayout) findViewById(R.id.llt_select_country_code);

        country_code_name=(TextView) findViewById(R.id.country_code_name);

        login_country_code=(EditText) findViewById(R.id.login_country_code);

        llt_edt_account = (LinearLayout) findViewById(R.id.llt_edt_account);

        tv_Account = (TextView) findViewById(R.id.tv_login_account);

        LinearLayout llt_head = (LinearLayout) findViewById(R.id.llt_head);

        img_head = (ImageView) findViewById(R.id.img_head);

        mAccount = (ClearWriteEditText)findViewById(R.id.login_account);
        mAccount.requestFocus();
        mPassword = (ClearWriteEditText)findViewById(R.id.login_password);
        mAccount.setClearTextListener(this);

        input = (LinearLayout) findViewById(R.id.input);
        mStrRetMsg = new StringBuilder();
        strUserSig = new StringBuilder();
        // A stored FaceImage path that does not start with "http" is treated as relative and
        // prefixed with anteroom_image_url. With no stored image, the default contact icon is
        // drawn as a circle.
        if (!RUtils.isEmpty((String) SharedPreferencesHelper.getInstance().getData("FaceImage", ""))) {
            String anteroom_imgUrl = (String) SharedPreferencesHelper.getInstance().getData("anteroom_image_url", "");
            String headpath = (String) SharedPreferencesHelper.getInstance().getData("FaceImage", "");
            if (!headpath.startsWith("http"))
                headpath = anteroom_imgUrl+headpath;
            RUtils.setSmallHead(img_head, headpath, true);
        } else
            img_head.setImageBitmap(RUtils.getCircleBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.contacts_head_icon)));

        // Masking keeps the first three characters and everything from index 7 on. "13812345678"
        // becomes "138****5678", and a 7-character value such as "1234567" becomes "123****".
        if (!RUtils.isEmpty((String) SharedPreferencesHelper.getInstance().getData("MobilePhone", ""))) {
            String string= (String) SharedPreferencesHelper.getInstance().getData("MobilePhone", "");
            if (string.length() >= 7)
                string=string.substring(0,3)+"****"+string.substring(7,string.length());
            tv_Account.setText(string);

            // Switches to remembered-phone mode. onLogin, onOtherOperation and
            // onCheckVersionSuccess test these visibilities to decide whether to use stored
            // credentials or the typed fields.
            tv_Account.setVisibility(View.VISIBLE);
            llt_edt_account.setVisibility(View.GONE);
            llt_select_country_code.setVisibility(View.GONE);
        }

        mRegisterText = (TextView)findViewById(R.id.login_register_text);
        mForgetPasswordText = (TextView)findViewById(R.id.login_forget_password_text);
        mRegisterText.setOnClickListener(this);
        mForgetPasswordText.setOnClickListener(this);
        llt_select_country_code.setOnClickListener(this);
        tv_select_account.setOnClickListener(this);

        // The SIM country ISO, upper-cased, is matched against countryCodeInfos, and the first
        // match fills the name and "+areaCode". This runs before the watcher below is attached, so
        // this setText does not trigger it.
        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        String CountryID=telephonyManager.getSimCountryIso().toUpperCase();
        for(CountryCodeInfo provinceInfo : GlobalData.getInstace().countryCodeInfos){
            if(CountryID.equals(provinceInfo.getCountryCode())){
                country_code_name.setText(provinceInfo.getCountryName());
                login_country_code.setText("+"+provinceInfo.getAreaCode());
                break;
            }
        }


        login_country_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the field sets it to "+", which re-enters this watcher synchronously.
                // The inner pass finds no code and shows country_code_invalid. Control then
                // returns here, and from_list_select overwrites that label, leaving the cursor
                // after the plus sign.
                if (editable.toString().length()==0){
                    login_country_code.setText("+");
                    country_code_name.setText(R.string.from_list_select);
                    login_country_code.setSelection(1);
                }else {
                    String string=login_country_code.getText().toString();
                    // The non-empty branch looks up the typed digits, without the plus, among the
                    // area codes. A miss shows country_code_invalid instead of a name.
                    if (string.length()>0){
                        string=string.replace("+","");
                        String country_name="";
                        for(CountryCodeInfo provinceInfo : GlobalData.getInstace().countryCodeInfos){
                            if(string.equals(provinceInfo.getAreaCode())){
                                country_name=provinceInfo.getCountryName();
                                country_code_name.setText(provinceInfo.getCountryName());
                                break;
                            }
                        }
                        if (country_name.length()==0)
                        {
                            country_code_name.setText(R.string.country_code_invalid);
                        }

                        // When the user deletes the plus sign, for example leaving "86", the text
                        // is reset to "+86". That nested call sees a leading "+" and does not
                        // recurse again, and the cursor is placed after the last digit.
                        if (!login_country_code.getText().toString().startsWith("+"))
                        {
                            login_country_code.setText("+"+string);
                            login_country_code.setSelection(string.length()+1);
                        }
                        login_country_code.requestFocus();
                    }
                }
            }
        });

        // Drop-down of previously used accounts, anchored under the account row when
        // tv_select_account is tapped. Outside touches dismiss it.
        popupWindow=new PopupWindow(this);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(900);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setOutsideTouchable(true);
        View mPopAccountShow = LayoutInflater.from(this).inflate(R.layout.pop_auto_account,null);
        ListView mRvAccountShow = (ListView) mPopAccountShow.findViewById(R.id.rv_auto_account);
        mAutoAccountList = dao.queryList(null, null, "time desc", null);
        autoAccountAdapter=new AutoAccountAdapter();
        autoAccountAdapter.setAutoInfos((ArrayList<AutoInfo>) mAutoAccountList);
        autoAccountAdapter.setOnListPopupItemClickListener(this);
        mRvAccountShow.setAdapter(autoAccountAdapter);
        popupWindow.setContentView(mPopAccountShow);
    }

    @Override
    public void onItemClick(int position) {
        // Fills both fields from the chosen saved row. Cursors go to the end of the trimmed text,
        // and the popup closes.
        AutoInfo autoInfo = autoAccountAdapter.getItem(position);
        mAccount.setText(autoInfo.getAccount());
        mPassword.setText(autoInfo.getPassWord());
        mAccount.setSelection(mAccount.getText().toString().trim().length());
        mPassword.setSelection(mPassword.getText().toString().trim().length());
        popupWindow.dismiss();
    }

    public void onLogin(View view) {

        Log.e(TAG, "onLogin: 开始登陆---"+Utils.getCurrentDateTime() );

        // isLoging guards against double submission. It is set before validation and cleared again
        // on the empty-field path, so a rejected attempt does not block the next one.
        if (loginPresenter.isLoging){
            Toast.makeText(LoginActivity.this, R.string.logining, Toast.LENGTH_SHORT).show();
        } else {
            loginPresenter.isLoging=true;
            mStrUserName = mAccount.getText().toString().trim();

            // 0 is View.VISIBLE, meaning remembered-phone mode. The typed account is then replaced
            // by the stored MobilePhone, and AreaCode defaults to "86" when absent.
            if (tv_Account.getVisibility()==0)
            {
                mStrUserName=(String) SharedPreferencesHelper.getInstance().getData("MobilePhone","");
                areaCode= (String) SharedPreferencesHelper.getInstance().getData("AreaCode","86");
            }else {
                // In manual mode the area code comes from the country field with the plus sign
                // removed, e.g. "+86" gives "86".
                areaCode=login_country_code.getText().toString().trim().replace("+","");
            }

            mStrPassWord = mPassword.getText().toString().trim();

            if(mStrUserName.length() == 0 || mStrPassWord.length() == 0) {
                Toast.makeText(LoginActivity.this, R.string.account_or_password_not_empty, Toast.LENGTH_SHORT).show();
                loginPresenter.isLoging=false;
                return;
            } // 账号、密码不能为空

            // The form stays hidden until onFail or showToast restores it.
            findViewById(R.id.input).setVisibility(View.GONE);

            loginPresenter.loginByAccount(mStrUserName, mStrPassWord, 2, 6, areaCode);
        }
    }

    @Override
    public void loginOnSuccess() {
        // The base class runs first, and the nickname is then read from GlobalData's user.
        super.loginOnSuccess();

        UserInfo userInfo= GlobalData.getInstace().user;
        Log.e(TAG, "loginOnSuccess: "+userInfo.getNickName() );
        // Account and password are stored together with a timestamp. The timestamp drives the
        // "time desc" ordering of the drop-down.
        AutoInfo autoInfo = new AutoInfo();
        autoInfo.setAccount(mStrUserName);
        autoInfo.setPassWord(mStrPassWord);
        autoInfo.setNickName(userInfo.getNickName());
        autoInfo.setTime(System.currentTimeMillis());
        // The database is opened writable only for this single insert and closed right after.
        dao.startWritableDatabase(false);
        dao.insert(autoInfo);
        dao.closeDatabase();
    }

    public void onOtherOperation(View view) {

        // Built non-cancelable, then switched to cancelable before show, so the final dialog can
        // be dismissed by back or an outside tap.
        ActionSheetDialog dialog = new ActionSheetDialog(this).builder().setTitle(getString(R.string.other_options)).setCancelable(false).setCanceledOnTouchOutside(false);
        // "Change account" is offered only in remembered-phone mode. It restores the default head,
        // shows the editable account and country rows, clears the password and moves focus to the
        // account field.
        if (tv_Account.getVisibility()==0)
        {
            dialog = dialog.addSheetItem(getString(R.string.change_account), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    img_head.setImageBitmap(RUtils.getCircleBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.contacts_head_icon)));

                    tv_Account.setVisibility(View.GONE);
                    llt_edt_account.setVisibility(View.VISIBLE);
                    llt_select_country_code.setVisibility(View.VISIBLE);
                    mPassword.setText("");
                    login_country_code.setSelection(login_country_code.getText().toString().length());
                    mAccount.requestFocus();
                }
            });
        }

                // Register and forgot-password entries are always added and open the same screens
                // as the text links handled in onClick.
                dialog.addSheetItem(getString(R.string.register), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
            }
        }).addSheetItem(getString(R.string.forget_passowrd), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, ResetPasswordSetPasswordActivity.class);
                startActivity(intent);
            }
        }).setCancelable(true).setCanceledOnTouchOutside(true).show();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void OnGetServiceUrlSuccess() {

        final String productCode = "10004";

        // The result arrives in onCheckVersionSuccess, which continues startup toward the update
        // dialog or auto-login.
        checkVersionPresenter.checkVersion(productCode,2,1);
        loginPresenter.getDictionariesByConditions();
    }

    /**
     * @param isForceUpdate （0正常更新 1强制更新）
     * @param apkurl     下载地址
     * @param version    最新版本
     * @param updateIntroduction  更新简介
     */
    @Override
    public void onCheckVersionSuccess(int isForceUpdate, final String apkurl, final String version, String updateIntroduction) {
        // The callback can arrive after the activity is gone, so nothing touches views or dialogs
        // in that case.
        if (!isDestroyed()) {
            if (version != null) {
                PackageInfo packageInfo = AbAppUtil.getPackageInfo(this);
                String currentVersion = packageInfo.versionName;
                String[] currentVerisonCodes = currentVersion.split("\\.");
                String[] newVersions = version.split("\\.");

                Boolean update = false;
                // Only three- or four-part server versions are compared. Any other length, or a
                // null version, falls through to the auto-login path below.
                if (newVersions.length == 3 || newVersions.length == 4) {
                    if (newVersions.length > 2) {
                        String lastVersion = newVersions[2];
                    }
                    // Parts are compared as integers from major to patch. Current "1.2.3" against
                    // new "1.3.0" keeps the same major, finds 2 < 3 in the minor part and sets
                    // update.
                    if (newVersions.length == 3) {
                        if (Integer.parseInt(currentVerisonCodes[0]) < Integer.parseInt(newVersions[0])) {
                            update = true;
                        } else if (Integer.parseInt(currentVerisonCodes[0]) == Integer.parseInt(newVersions[0]))
                            if (Integer.parseInt(currentVerisonCodes[1]) < Integer.parseInt(newVersions[1])) {
                                update = true;
                            } else if (Integer.parseInt(currentVerisonCodes[1]) == Integer.parseInt(newVersions[1])) {
                                if (Integer.parseInt(currentVerisonCodes[2]) < Integer.parseInt(newVersions[2]))
                                    update = true;
                            }
                    }
                    if (newVersions.length == 4) {
                        if (Integer.parseInt(newVersions[3]) > AbAppUtil.getPackageInfo(this).versionCode) {
                            update = true;
                        }
                    }
                    if (update) { // 最新版本比当前版本新
                        hideProgressDialog();
                        View viewupdate = LayoutInflater.from(this).inflate(R.layout.dialog_update_version, null);
                        ImageButton imgBtnClose = (ImageButton) viewupdate.findViewById(R.id.close);
                        TextView tvCurrentVersion = (TextView) viewupdate.findViewById(R.id.current_version);
                        TextView tvNewVersion = (TextView) viewupdate.findViewById(R.id.new_version);
                        TextView tvUpdateIntroduction = (TextView) viewupdate.findViewById(R.id.update_introduction);
                        tvCurrentVersion.setText(currentVersion);
                        tvNewVersion.setText(version);
                        tvUpdateIntroduction.setText(updateIntroduction);

                        // The positive button gets a null listener here and is rewired after show,
                        // so its click can leave the dialog open.
                        dialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
                                .setView(viewupdate)
                                .setCancelable(false)
                                .setPositiveButton(R.string.update_right_now, null)
                                .create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        //设置确定按钮字体颜色
                        Button btnPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                        // AlertDialog.getButton returns a button only once the dialog is shown, so
                        // this must follow show().
                        btnPositive.setTextColor(getResources().getColor(R.color.blue));
                        final boolean forceUpdate = isForceUpdate == 1;
                        // Setting the listener directly on the button replaces AlertDialog's
                        // automatic dismiss. A forced update therefore keeps the dialog on screen
                        // after starting the download.
                        btnPositive.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (apkurl != null && apkurl.length() > 0) {
                                    updateVersion(version, apkurl);
                                }
                                if (!forceUpdate) {
                                    LoginActivity.this.dialog.dismiss();
                                }
                            }
                        });

                        // A forced update hides the close button, leaving no way out of the
                        // non-cancelable dialog except the download.
                        if (isForceUpdate == 1) {
                            imgBtnClose.setVisibility(View.GONE);
                        } else {
                            imgBtnClose.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    LoginActivity.this.dialog.dismiss();

                                    // Closing an optional update continues as if no update were
                                    // found. In remembered-phone mode it auto-logs in with the
                                    // stored phone and an empty password, otherwise it focuses the
                                    // password field.
                                    if (llt_edt_account.getVisibility()==View.GONE)
                                    {
                                        String mStrMobilePhone= (String) SharedPreferencesHelper.getInstance().getData("MobilePhone","");
                                        String mStrAreaCode= (String) SharedPreferencesHelper.getInstance().getData("AreaCode","86");
                                        Boolean isLogin= (Boolean) SharedPreferencesHelper.getInstance().getData("isLogin",true);
                                        if (!RUtils.isEmpty(mStrMobilePhone) && isLogin) {
                                            loginPresenter.loginByPhone(mStrMobilePhone, "", 2, 6,mStrAreaCode);
                                            input.setVisibility(View.GONE);
                                        }else {
                                            mPassword.requestFocus();
                                        }
                                    }
                                }
                            });
                        }
                        // Returning here skips the no-update path below, so auto-login waits for
                        // the close button.
                        input.setVisibility(View.VISIBLE);
                        return;
                    }
                }
            }

            // 最新版本比当前版本旧，后续操作
            if (llt_edt_account.getVisibility()==View.GONE) {
                // No update is needed, so remembered-phone mode logs in automatically. The isLogin
                // preference defaults to true when it was never written.
                String mStrMobilePhone= (String) SharedPreferencesHelper.getInstance().getData("MobilePhone","");
                Boolean isLogin= (Boolean) SharedPreferencesHelper.getInstance().getData("isLogin",true);
                String mStrAreaCode= (String) SharedPreferencesHelper.getInstance().getData("AreaCode","86");
                if (!RUtils.isEmpty(mStrMobilePhone) && isLogin) {
                    Log.e(TAG, "onCheckVersionSuccess: 开始自动登录---"+Utils.getCurrentDateTime() );
                    loginPresenter.loginByPhone(mStrMobilePhone, "", 2, 6,mStrAreaCode);
                    input.setVisibility(View.GONE);
                }else {
                    // Without a stored phone, or with isLogin false, only the progress dialog is
                    // cleared and the user logs in by hand.
                    hideProgressDialog();
                }
            }else {
                hideProgressDialog();
            }
        }
    }

    public void updateVersion(String version, String downurl) {
        // The file name is the first path segment containing "apk". For ".../files/app_1.apk" it
        // is "app_1.apk". With no such segment it falls back to the prefix plus the version and
        // ".apk".
        String[] appnames = downurl.split("/");
        String appName = "he1ju_V" + version + ".apk";
        for (String name : appnames) {
            if (name.contains("apk")) {
                appName = name;
                break;
            }
        }
        // The name is percent-encoded with Uri.encode and substituted back into the URL, so
        // characters such as spaces in the file name survive Uri.parse.
        String EncodeName=Uri.encode(appName);// 转换特殊字符
        // Server paths without a scheme are treated as relative to Constant.VERSION_FILE_URL.
        if (!downurl.startsWith("http"))
            downurl = Constant.VERSION_FILE_URL + downurl;
        downurl=downurl.replace(appName,EncodeName);
        // Stored in the static field so the receiver can resolve the finished file later.
        manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downurl));
        //设置允许使用的网络类型，
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        request.setShowRunningNotification(true);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDescription(getString(R.string.new_version_downloading));
        //允许媒体扫描
        request.allowScanningByMediaScanner();
        //设置下载文件的类型为apk
        request.setMimeType("application/vnd.android.package-archive");
        //设置可以在下载界面显示
        request.setVisibleInDownloadsUi(true);
        // When external storage is not mounted nothing is enqueued, and refernece keeps its
        // previous value.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            try {
                //下载到公共下载目录
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, appName);
                // The enqueue id is what DownloadCompleteReceiver compares against the broadcast's
                // EXTRA_DOWNLOAD_ID.
                refernece = manager.enqueue(request);
            } catch (Exception e) {
                e.printStackTrace();
                // A failure here, such as missing storage access, asks for WRITE_EXTERNAL_STORAGE
                // with request code 1. The download is not retried automatically.
                showToast(getString(R.string.open_permission_storage));
                int hasPermission = ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            1);
                }

            }

        }
        Log.i("refernece", "" + refernece);
    }

    /**
     * 静态广播接收者
     */
    public static class DownloadCompleteReceiver extends BroadcastReceiver {
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void onReceive(Context context, Intent intent) {
            //判断是否下载完成的广播
            long myDwonloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            Log.i("myDwonloadID", "" + myDwonloadID);
            // A broadcast without the extra yields -1, and refernece is 0 before any enqueue in
            // this process, so downloads not started by updateVersion are ignored.
            if (refernece == myDwonloadID) {
                //下载的文件
                Intent install = new Intent(Intent.ACTION_VIEW);
                // Uses the static manager set by updateVersion. A null URI means the file is not
                // available, which is reported with a toast.
                Uri downloadFileUri = manager.getUriForDownloadedFile(refernece);
                if (downloadFileUri!=null) {
                    File apkFile = new File(RUtils.getPath(context,downloadFileUri));
                    // Installation proceeds only when the archive's package name and signatures
                    // match the running app. Otherwise the same no-file toast is shown.
                    if (!isSignedLikeInstalledApp(context, apkFile)) {
                        Toast.makeText(context,R.string.no_download_file,Toast.LENGTH_SHORT).show();
                        return;
                    }
                    install.setDataAndType(RUtils.getUriFromFile(apkFile, true), "application/vnd.android.package-archive");
                    install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // NEW_TASK is needed because a receiver's context is not an activity. The read
                    // grant lets the installer open the file URI.
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(install);
                }else {
                    Toast.makeText(context,R.string.no_download_file,Toast.LENGTH_SHORT).show();
                }

            }
        }

        /**
         * Returns false on any exception, a missing archive or empty signatures. Arrays.equals
         * compares the Signature arrays element by element, in order.
         */
        private static boolean isSignedLikeInstalledApp(Context context, File apkFile) {
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
                PackageInfo installedInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                return archiveInfo != null
                        && context.getPackageName().equals(archiveInfo.packageName)
                        && archiveInfo.signatures != null && archiveInfo.signatures.length > 0
                        && Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    @Override
    public void onClearTextListener() {
        // Clearing the account field also clears the password, so a typed password never stays
        // paired with a different account.
        mPassword.setText("");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.login_register_text:
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.login_forget_password_text:
                Intent intent_forget = new Intent();
                intent_forget.setClass(LoginActivity.this, ResetPasswordSetPasswordActivity.class);
                startActivity(intent_forget);
                break;
            case R.id.llt_select_country_code:
                Intent intent1 = new Intent();
                intent1.setClass(this, SelectCountryCodeActivity.class);
                // The 1001 request code is handled in onActivityResult to fill in the chosen
                // country.
                startActivityForResult(intent1,1001);
                break;
            case R.id.tv_select_account:
                // The drop-down opens under the account input row.
                popupWindow.showAsDropDown(llt_edt_account);
                break;
            default:break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selector returns without data, so only RESULT_OK is processed.
        if (resultCode!=RESULT_OK)
            return;
        switch (requestCode)
        {
            case 1001://选择国家返回结果
            {
                String country_code=data.getStringExtra("country_code");
                String string="+"+country_code;
                // Setting the text also fires the TextWatcher, which performs the same area-code
                // lookup. The lookup below sets the country name again.
                login_country_code.setText(string);
                login_country_code.setSelection(string.length());
                // The string always starts with "+" here, so this branch always runs. The lookup
                // strips the plus before matching area codes.
                if (string.length()>0){
                    string=string.replace("+","");
                    String country_name="";
                    for(CountryCodeInfo provinceInfo : GlobalData.getInstace().countryCodeInfos){
                        if(string.equals(provinceInfo.getAreaCode())){
                            country_name=provinceInfo.getCountryName();
                            country_code_name.setText(provinceInfo.getCountryName());
                            break;
                        }
                    }
                    if (country_name.length()==0)
                    {
                        country_code_name.setText(R.string.country_code_invalid);
                    }
                }
            }
            break;
            default:break;
        }
    }

    /**
     * Backs the account drop-down. Row clicks are forwarded by position to the listener, which is
     * the activity's onItemClick, and it reads the same item back through getItem.
     */
    public class AutoAccountAdapter extends BaseAdapter{

        private ArrayList<AutoInfo> autoInfos;
        private MainPopupWindowAdapter.OnListPopupItemClickListener onListPopupItemClickListener;

        public void setAutoInfos(ArrayList<AutoInfo> autoInfos) {
            this.autoInfos = autoInfos;
        }

        public void setOnListPopupItemClickListener(MainPopupWindowAdapter.OnListPopupItemClickListener onListPopupItemClickListener) {
            this.onListPopupItemClickListener = onListPopupItemClickListener;
        }

        @Override
        public int getCount() {
            // setAutoInfos must be called before the list is attached, otherwise autoInfos is null
            // here.
            return autoInfos.size();
        }

        @Override
        public AutoInfo getItem(int i) {
            return autoInfos.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, since rows have no stable key.
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            final AutoInfo autoInfo = getItem(i);
            // Recycled rows are reused. AbViewHolder.get caches child lookups on the row so they
            // are not searched again.
            if (view == null) {
                view = LayoutInflater.from(LoginActivity.this).inflate(R.layout.auto_account_item,viewGroup,false);
            }
            TextView tvAutoListAccount = AbViewHolder.get(view, R.id.tv_auto_list_account);
            TextView tvAutoListNickName = AbViewHolder.get(view, R.id.tv_auto_list_nick_name);
            RelativeLayout rltAutoList = AbViewHolder.get(view, R.id.rlt_auto_list);
            if (autoInfo != null) {
                tvAutoListAccount.setText(autoInfo.getAccount());
                // The nickname is passed through RUtils.filerEmpty and then RUtils.getSubString
                // with a limit of 6 before display.
                tvAutoListNickName.setText(RUtils.getSubString(RUtils.filerEmpty(autoInfo.getNickName()), 6));
            }
            // A new listener is set on every bind so the captured position matches the row now
            // shown.
            rltAutoList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onListPopupItemClickListener!=null){
                        onListPopupItemClickListener.onItemClick(i);
                    }
                }
            });
            return view;
        }
    }

    //上次登录的表
    public static class DBAutoHelper extends AbDBHelper {
        // 数据库版本号
        private static final int DBVERSION = 10;
        // 表对应的实体
        @SuppressWarnings("rawtypes")
        private static final Class[] clazz = { AutoInfo.class };
        /**
         * Opens "Account.db" at version DBVERSION with AutoInfo as its only mapped table. Raising
         * DBVERSION makes AbDBHelper run its upgrade path on existing installs.
         */
        public DBAutoHelper(Context context) {
            super(context, "Account.db", null, DBVERSION, clazz);
        }
    }
}
