/*
 * Collects the fields of a new project on one form and sends them to a presenter as a JSON suite
 * of RProject, RCustomer and RProjectSupply entities. Each picker row starts another activity with
 * a request code, and onActivityResult stores the returned value in a field and shows its
 * dictionary name; three DatePickerDialogs write into three Calendar fields. Saving runs as a
 * chain: the save button checks the name is non-empty and asks for a name check,
 * onCheckProjectNameSuccess calls onSave at once or after a confirm dialog, and onSave checks the
 * project quota, builds the JSON and picks the company or the personal create call from CompanyId.
 * CompanyId, departmentId and the department lists are shared by setupView, onActivityResult and
 * getMyDepartmentsSuccess, and either create-success callback closes the screen.
 */
package com.cytenor.anterroom.contacts.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.common.data.CheckProjectDataInfo;
import com.cytenor.anterroom.common.data.CompanyInfo;
import com.cytenor.anterroom.common.data.Dictionary;
import com.cytenor.anterroom.common.data.ProjectInfo;
import com.cytenor.anterroom.common.data.company.DepartmentInfo;
import com.cytenor.anterroom.common.data.company.DepartmentMemberInfo;
import com.cytenor.anterroom.common.global.Constant;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.util.SharedPreferencesHelper;
import com.cytenor.anterroom.common.util.Utils;
import com.cytenor.anterroom.contacts.View.CommitProjectView;
import com.cytenor.anterroom.contacts.View.ModifyProjectView;
import com.cytenor.anterroom.contacts.presenter.CommitProjectPresent;
import com.cytenor.anterroom.contacts.presenter.ModifyProjectPresenter;
import com.cytenor.anterroom.enterprise.activity.SelectReleaseDepartmentActivity;
import com.cytenor.anterroom.enterprise.presenter.GetDepartmentPresenter;
import com.cytenor.anterroom.enterprise.view.GetDepartmentView;
import com.cytenor.anterroom.find.activity.WebActivity;
import com.cytenor.anterroom.mine.widget.MyEditText;
import com.cytenor.anterroom.rcommon.RUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener and as the view for three presenters; of its sixteen view
 * callbacks only four do work (both create successes, the name check and getMyDepartmentsSuccess),
 * the rest are empty.
 */
public class CreateProjectActivity extends MyBaseActivity implements View.OnClickListener, ModifyProjectView,GetDepartmentView, CommitProjectView {
    private Button mConfirmBtn;
    /**
     * Used for the duplicate-name check and, when no company is set, for the personal create call.
     */
    ModifyProjectPresenter modifyProjectPresenter;
    /**
     * Used only when CompanyId holds a real company id, to create the project under that company.
     */
    private CommitProjectPresent commitProjectPresent;
    /**
     * Loads the current user's departments in the selected company; its answer arrives in
     * getMyDepartmentsSuccess.
     */
    private GetDepartmentPresenter getDepartmentPresenter;
    private MyEditText et_project_code;// 项目编号
    private MyEditText et_project_name;// 项目名称
    /**
     * A TextView, not an edit field: its text is built from the address picker result (request
     * code 4) and is never read back when saving.
     */
    private TextView et_project_address;// 项目地址
    private MyEditText et_project_price;// 项目造价
    private MyEditText et_project_owner;// 业主
    private MyEditText et_project_brief_introduction;// 项目简介
    private MyEditText et_home_floor;//总楼层
    private MyEditText et_project_area;//项目面积
    /**
     * Enabled only while a project source is chosen; clearing the source or changing to a company
     * without that source disables and empties it.
     */
    private MyEditText et_project_source_info;  // 成交渠道详细信息
    private RelativeLayout rlt_project_come_from;// 项目来源
    private RelativeLayout rlt_project_company;
    private RelativeLayout rlt_project_company_department;
    private RelativeLayout rlt_project_state;
    private RelativeLayout rlt_home_type;//房屋类型
    private RelativeLayout rlt_decoration_type;//装修类型
    private RelativeLayout rlt_project_style;//项目风格
    private RelativeLayout rlt_project_type;//项目类型
    private RelativeLayout rlt_project_mode;//项目模式
    private RelativeLayout rlt_project_address;// 项目地址
    private RelativeLayout rlt_project_guaranteeenddate;
    private RelativeLayout rlt_project_start_date;
    private RelativeLayout rlt_project_completion_date;
    private TextView project_company;
    private TextView project_company_department;
    private TextView project_come_from;
    private TextView project_state;
    private TextView home_type;
    private TextView decoration_type;
    private TextView project_style_value;// 项目风格
    private TextView project_type_value;//项目类型
    private TextView project_mode_value;//项目模式
    private TextView project_guaranteeenddate_value ;
    private TextView project_start_date_value ;// 开工时间
    private TextView project_completion_date_value ;//竣工时间
    /**
     * Holds the guarantee end date; calendar1 holds the start date and calendar2 the completion
     * date. All three begin at the current time, and onSave sends their millis only when the
     * matching label has text.
     */
    Calendar calendar = Calendar.getInstance();
    Calendar calendar1 = Calendar.getInstance();
    Calendar calendar2 = Calendar.getInstance();
    /**
     * Set together from the address picker result; until then they stay null, and JSONObject.put
     * with a null value drops the key, so CityCode and Address are left out of the project entity.
     */
    private String cityCode, cityName, address;
    /**
     * ProjectType and ProjectStyle are strings returned as-is by the picker, ProjectMode an int
     * parsed from it; all three are sent even when never chosen.
     */
    private String ProjectType = "";//项目类型
    private int  ProjectMode = 0;//项目模式
    private String ProjectStyle = "";//项目风格
    private CompanyInfo companyInfo;
    /**
     * The list handed to and returned from the department picker; only its first element is ever
     * read.
     */
    private ArrayList<DepartmentInfo> selectDepartment;
    /**
     * Null until the first getMyDepartmentsSuccess; an empty list stops the department row from
     * opening the picker.
     */
    private ArrayList<DepartmentInfo> myDepartmentInfos;
    private String projectName;
    /**
     * Zero means no state chosen, in which case onSave leaves the State key out.
     */
    private int ProjectState; //项目状态
    /**
     * Empty string means no source; it is always sent in the supply entity.
     */
    private String ProjectSource = ""; // 项目来源
    /**
     * Empty or "-1" marks a personal project; any other value routes onSave to the company create
     * call and adds CompanyId to the customer entity.
     */
    private String CompanyId ="";
    /**
     * Empty means no department; the DepartmentId key is added only when this is non-empty.
     */
    private String departmentId = "";
    /**
     * Request codes for the two pickers started through helper methods; the other pickers use the
     * literal codes 4, 5, 6, 8, 13, 21, 22 and 101, which onActivityResult must match.
     */
    private static final int SELECT_DEPARTMENT = 10;
    private static final int SELECT_COMPANY = 50;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_project);
        modifyProjectPresenter = new ModifyProjectPresenter(CreateProjectActivity.this);
        commitProjectPresent = new CommitProjectPresent(this);
        getDepartmentPresenter = new GetDepartmentPresenter(this);
        setupView();
        setupClick();
    }
    /**
     * Counts the projects in both global project lists whose manager is the current user and whose
     * corporation flag is 0, and returns true while that count is below number. Example: number 3
     * with two such projects in projectInfos and one in clientProjectInfos gives 3, which is not
     * below 3, so false; projects with a non-zero corporation flag never count.
     */
    public boolean isCanCreateProject(int number){
        int tempnumber = 0;
        for (ProjectInfo info:GlobalData.getInstace().projectInfos){
            if (info.getManagerUserId().equals(GlobalData.getInstace().user.getId()))
                if (info.getIsCorporationProject()==0){
                    tempnumber++;
                }
        }
        for (ProjectInfo info:GlobalData.getInstace().clientProjectInfos){
            if (info.getManagerUserId().equals(GlobalData.getInstace().user.getId()))
                if (info.getIsCorporationProject()==0){
                    tempnumber++;
                }
        }
        if (tempnumber<number)
            return true;
        else
            return false;
    }
    /**
     * Binds every view, sets input length limits, decides whether the company rows are shown, and
     * starts the first department load.
     */
    private void setupView() {
        mConfirmBtn = (Button) findViewById(R.id.btn_save);
        et_project_code = (MyEditText) findViewById(R.id.project_code);
        et_project_name = (MyEditText) findViewById(R.id.project_name);
        et_project_address = (TextView) findViewById(R.id.project_address);
        et_project_area = (MyEditText)findViewById(R.id.project_area);
        et_project_price = (MyEditText) findViewById(R.id.project_price);
        et_project_owner = (MyEditText) findViewById(R.id.project_owner);
        et_project_brief_introduction = (MyEditText) findViewById(R.id.project_brief_introduction);
        et_home_floor = (MyEditText)findViewById(R.id.home_floor);
        et_project_source_info = (MyEditText) findViewById(R.id.project_source_info);
        et_project_contact = (MyEditText)findViewById(R.id.project_contacts);
        et_project_contact_phone = (MyEditText)findViewById(R.id.project_contact_phone);
        rlt_project_come_from = (RelativeLayout) findViewById(R.id.rlt_project_come_from);
        rlt_project_company = (RelativeLayout)findViewById(R.id.rlt_project_company);
        rlt_project_company_department = (RelativeLayout)findViewById(R.id.rlt_project_company_department);
        rlt_project_state = (RelativeLayout) findViewById(R.id.rlt_project_state);
        rlt_home_type = (RelativeLayout)findViewById(R.id.rlt_home_type);
        rlt_decoration_type = (RelativeLayout)findViewById(R.id.rlt_decoration_type);
        rlt_project_address = (RelativeLayout) findViewById(R.id.rlt_project_address);
        rlt_project_style = (RelativeLayout) findViewById(R.id.rlt_project_style);
        rlt_project_type = (RelativeLayout) findViewById(R.id.rlt_project_type);
        rlt_project_mode = (RelativeLayout)findViewById(R.id.rlt_project_mode);
        rlt_project_guaranteeenddate = (RelativeLayout)findViewById(R.id.rlt_project_guaranteeenddate);
        rlt_project_start_date = (RelativeLayout)findViewById(R.id.rlt_project_start_date);
        rlt_project_completion_date = (RelativeLayout)findViewById(R.id.rlt_project_completion_date);
        project_come_from= (TextView) findViewById(R.id.project_come_from);
        project_company = (TextView)findViewById(R.id.project_company);
        project_company_department = (TextView)findViewById(R.id.project_company_department);
        project_state = (TextView) findViewById(R.id.project_state);
        home_type = (TextView)findViewById(R.id.home_type_value);
        decoration_type = (TextView)findViewById(R.id.decoration_type_value);
        project_style_value = (TextView) findViewById(R.id.project_style_value);
        project_type_value = (TextView) findViewById(R.id.project_type_value);
        project_mode_value = (TextView) findViewById(R.id.project_mode_value);
        project_guaranteeenddate_value = (TextView)findViewById(R.id.project_guaranteeenddate_value);
        project_start_date_value = (TextView)findViewById(R.id.project_start_date_value);
        project_completion_date_value = (TextView)findViewById(R.id.project_completion_date_value);
        // The price field gets a length limit but no setTextWatcher call; its input is shaped
        // instead by the watcher added in setupClick.
        et_home_floor.setTotalLength(10);
        et_project_code.setTotalLength(250);
        et_project_name.setTotalLength(30);
        et_project_area.setTotalLength(50);
        et_project_price.setTotalLength(50);
        et_project_owner.setTotalLength(250);
        et_project_brief_introduction.setTotalLength(250);
        et_home_floor.setTextWatcher();
        et_project_code.setTextWatcher();
        et_project_name.setTextWatcher();
        et_project_area.setTextWatcher();
        et_project_owner.setTextWatcher();
        et_project_brief_introduction.setTextWatcher();
        // Company and department rows start hidden and are shown only when a saved company id
        // leads to a company; otherwise CompanyId stays empty and the project is personal.
        rlt_project_company.setVisibility(View.GONE);
        rlt_project_company_department.setVisibility(View.GONE);
        // Reads the company id kept in shared preferences under "CompanyId", with an empty string
        // as default.
        String companyId = (String) SharedPreferencesHelper.getInstance().getData("CompanyId", "");
        if (!RUtils.isEmpty(companyId)) {
            // When the saved id matches no known company, the first entry of the global company
            // list is used instead, if there is one.
            companyInfo = GlobalData.getInstace().getCompany(companyId);
            if (companyInfo == null){
                if (GlobalData.getInstace().companyInfos.size() > 0 && GlobalData.getInstace().companyInfos != null) {
                    rlt_project_company.setVisibility(View.VISIBLE);
                    rlt_project_company_department.setVisibility(View.VISIBLE);
                    this.CompanyId = GlobalData.getInstace().companyInfos.get(0).getId();
                    project_company.setText(GlobalData.getInstace().companyInfos.get(0).getName());
                }
            }else {
                rlt_project_company.setVisibility(View.VISIBLE);
                rlt_project_company_department.setVisibility(View.VISIBLE);
                project_company.setText(companyInfo.getName());
                this.CompanyId = companyInfo.getId();
            }
        }
        // Runs even when CompanyId is empty. The same filter string is passed again after a
        // company change in onActivityResult, so the two calls should be kept in step.
        getDepartmentPresenter.getMyDepartments(CompanyId," d.State<>99 and d.ParentId<>-1 ");
    }
    /**
     * Wires every clickable row and the save button to onClick, then attaches the price watcher.
     */
    private void setupClick() {
        mConfirmBtn.setOnClickListener(this);
        rlt_project_come_from.setOnClickListener(this);
        rlt_project_company.setOnClickListener(this);
        rlt_project_company_department.setOnClickListener(this);
        rlt_project_state.setOnClickListener(this);
        rlt_home_type.setOnClickListener(this);
        rlt_decoration_type.setOnClickListener(this);
        rlt_project_address.setOnClickListener(this);
        rlt_project_style.setOnClickListener(this);
        rlt_project_type.setOnClickListener(this);
        rlt_project_mode.setOnClickListener(this);
        rlt_project_guaranteeenddate.setOnClickListener(this);
        rlt_project_start_date.setOnClickListener(this);
        rlt_project_completion_date.setOnClickListener(this);
        // 造价最多保留两位小数，以"."开头时补"0"
        et_project_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Example: "12.345" has length 6 and the dot at index 2, so 6 - 1 - 2 = 3 > 2 and
                // the text is cut to subSequence(0, 5), giving "12.34" with the cursor at the end.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString()
                                .subSequence(0,
                                        s.toString().indexOf(".") + 3);
                        et_project_price.setText(s);
                        et_project_price.setSelection(s.length());
                    }
                }
                // Example: ".5" becomes "0.5" and the cursor moves to position 3, one past the old
                // length because of the added zero.
                if (s.toString().startsWith(".")) {
                    et_project_price.setText("0" + s);
                    et_project_price.setSelection(s.length() + 1);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Shared by the address, mode, style and type cases; the other picker cases build their
        // own bundles.
        Bundle bd = new Bundle();
        switch (v.getId()) {
            // Only an empty name is rejected here; the duplicate-name check runs through the
            // presenter, whose answer comes back in onCheckProjectNameSuccess, which is what calls
            // onSave.
            case R.id.btn_save:
                projectName = et_project_name.getText().toString().trim();
                if (projectName.length() == 0) {
                    showToast(getString(R.string.please_entry_project_name));
                    return;
                }
                // When RUtils.isFastClick returns true the tap is ignored, so a quick second tap
                // does not start a second check and save.
                if (!RUtils.isFastClick()){
                    modifyProjectPresenter.checkProjectName(CompanyId, projectName);
                }
                break;
            case R.id.rlt_decoration_type:         //装修类型
                // Each dictionary picker gets the key name, the current value as a string and a
                // title; the picked value comes back under the same key, here parsed as an int in
                // case 22.
                Intent intent1 = new Intent(CreateProjectActivity.this, ProjectStylePickerActivity.class);
                Bundle bd1 = new Bundle();
                bd1.putString("keyname", "DecorationType");
                bd1.putString("DecorationType", DecorationType + "");
                bd1.putString("keydesc", getString(R.string.decoration_type));
                intent1.putExtra("bd", bd1);
                startActivityForResult(intent1, 22);
                break;
            case R.id.rlt_home_type:                               //房屋类型
                // Sends the house type under the key "HousingType", the same key onActivityResult
                // reads for request code 21 and onSave uses in the JSON.
                Intent intent = new Intent(CreateProjectActivity.this, ProjectStylePickerActivity.class);
                Bundle bd0 = new Bundle();
                bd0.putString("keyname", "HousingType");
                bd0.putString("HousingType",  HomeType + "");
                bd0.putString("keydesc", getString(R.string.home_type));
                intent.putExtra("bd", bd0);
                startActivityForResult(intent, 21);
                break;

            case R.id.rlt_project_address:             //项目地址
                // Passes the current address parts so the editor can start from them; the result
                // returns under request code 4.
                Intent intent7 = new Intent(CreateProjectActivity.this, EditProjectAddressActivity.class);
                bd.putString("Address", address);
                bd.putString("CityName", cityName);
                bd.putString("CityCode", cityCode);
                intent7.putExtra("bd", bd);
                startActivityForResult(intent7, 4);
                break;

            case R.id.rlt_project_come_from:                    //项目来源
                Intent intent9 = new Intent(CreateProjectActivity.this, ProjectStylePickerActivity.class);
                Bundle bd6 = new Bundle();
                bd6.putString("keyname", "ProjectSource");
                bd6.putString("ProjectSource", ProjectSource);
                bd6.putString("keydesc", getString(R.string.project_comeFrom));
                // The company id goes to the source picker only for a company project, matching
                // the rule onSave uses to pick the create call.
                if (!RUtils.isEmpty(CompanyId)&&!CompanyId.equals("-1")){
                    bd6.putString("companyId",CompanyId);
                }
                intent9.putExtra("bd", bd6);
                startActivityForResult(intent9, 101);
                break;
            case R.id.rlt_project_company:                   //    公司
                selectCompany(CompanyId);
                break;

            case R.id.rlt_project_company_department:        //    部门
                // A company name must be shown first. A null myDepartmentInfos, meaning the
                // department load has not answered, does not block the picker; only an empty list
                // does.
                if (RUtils.isEmpty(project_company.getText().toString())){
                    Toast.makeText(this, R.string.please_select_company, Toast.LENGTH_SHORT).show();
                    return;
                }else if(myDepartmentInfos != null && myDepartmentInfos.size() == 0){
                    Toast.makeText(this, "您不在该公司下任何一个部门，快去加入部门吧", Toast.LENGTH_SHORT).show();
                    return;
                }
                selectDepartment(CompanyId);
                break;

            case R.id.rlt_project_state:                   //    项目状态
                Intent intent10 = new Intent(CreateProjectActivity.this, ProjectStylePickerActivity.class);
                Bundle bd7 = new Bundle();
                bd7.putString("keyname", "State");
                bd7.putString("State", ProjectState + "");
                bd7.putString("keydesc", getString(R.string.project_state));
                intent10.putExtra("bd", bd7);
                startActivityForResult(intent10, 13);
                break;

            case R.id.rlt_project_completion_date:       //    竣工时间
                showCompletionDateCalendar();
                break;

            case R.id.rlt_project_guaranteeenddate:       //   保修到期时间
                // Opens on today when no date is shown yet, otherwise on the date last picked,
                // kept in calendar.
                Calendar c = Calendar.getInstance();
                if(RUtils.isEmpty(project_guaranteeenddate_value.getText().toString())){
                    new DatePickerDialog(this, listener,
                            c.get(Calendar.YEAR),
                            c.get(Calendar.MONTH),
                            c.get(Calendar.DAY_OF_MONTH)).show();
                }else {
                    new DatePickerDialog(this, listener,
                            calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH)).show();
                }
                break;

            case R.id.rlt_project_mode:                         // 项目模式
                Intent intent5 = new Intent(CreateProjectActivity.this, ProjectStylePickerActivity.class);
                // Mode is an int, so it is sent to the picker as its decimal string and parsed
                // back in case 8.
                bd.putString("keyname", "ProjectMode");
                bd.putString("ProjectMode", ProjectMode+"");
                bd.putString("keydesc", getString(R.string.project_mode));
                intent5.putExtra("bd", bd);
                startActivityForResult(intent5, 8);
                break;

            case R.id.rlt_project_start_date:                      //    开工时间
                showStartDateCalendar();
                break;

            case R.id.rlt_project_style:                               //项目风格
                Intent intent2 = new Intent(CreateProjectActivity.this, ProjectStylePickerActivity.class);
                // Style is kept as the picker's raw string and shown as-is in case 5.
                bd.putString("keyname", "ProjectStyle");
                bd.putString("ProjectStyle", ProjectStyle);
                bd.putString("keydesc", getString(R.string.project_style));
                intent2.putExtra("bd", bd);
                startActivityForResult(intent2, 5);
                break;
            case R.id.rlt_project_type:                               //项目类型
                Intent intent3 = new Intent(CreateProjectActivity.this, ProjectStylePickerActivity.class);
                // Type is kept as the picker's raw string and shown as-is in case 6.
                bd.putString("keyname", "ProjectType");
                bd.putString("ProjectType", ProjectType);
                bd.putString("keydesc", getString(R.string.project_type));
                 intent3.putExtra("bd", bd);
                startActivityForResult(intent3, 6);
                break;
            default:
                break;
        }
    }

    /**
     * The current selection list, created empty when still null, is passed so the picker can show
     * what is already chosen; the answer returns under SELECT_DEPARTMENT.
     */
    private void selectDepartment(String companyId){
        Intent intent = new Intent(this, SelectReleaseDepartmentActivity.class);
        intent.putExtra("companyId", companyId);
        intent.putExtra("type", 1);
        if (selectDepartment == null){
            selectDepartment = new ArrayList<>();
        }
        intent.putExtra("select", selectDepartment);
        startActivityForResult(intent, SELECT_DEPARTMENT);

    }
    /**
     * Opens the company list in select mode with the current id; the chosen CompanyInfo returns
     * under SELECT_COMPANY inside a bundle.
     */
    private void selectCompany(String companyid){
        Intent intent = new Intent(CreateProjectActivity.this,CompanyActivity.class);
        intent.putExtra("commit","select");
        intent.putExtra("projectId", "");
        intent.putExtra("companyId",companyid);
        intent.putExtra("activity", "projectInfoActivity");
        startActivityForResult(intent, SELECT_COMPANY);
    }

    /**
     * Only year, month and day are set, so the hour and minute stay those of when the activity was
     * created, and those millis are what onSave sends. The month from DatePicker is 0-based, like
     * Calendar.MONTH.
     */
    private DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {
            calendar.set(Calendar.YEAR, arg1);
            calendar.set(Calendar.MONTH, arg2);
            calendar.set(Calendar.DAY_OF_MONTH, arg3);
            project_guaranteeenddate_value.setText(Utils.secondToDate(calendar.getTimeInMillis()));
        }
    };
    /**
     * Same pattern as the guarantee listener, writing into calendar1 and the start date label.
     */
    private DatePickerDialog.OnDateSetListener startDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {
            calendar1.set(Calendar.YEAR, arg1);
            calendar1.set(Calendar.MONTH, arg2);
            calendar1.set(Calendar.DAY_OF_MONTH, arg3);
            project_start_date_value.setText(Utils.secondToDate(calendar1.getTimeInMillis()));
        }
    };
    /**
     * Same pattern again, writing into calendar2 and the completion date label.
     */
    private DatePickerDialog.OnDateSetListener completionDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {
            calendar2.set(Calendar.YEAR, arg1);
            calendar2.set(Calendar.MONTH, arg2);
            calendar2.set(Calendar.DAY_OF_MONTH, arg3);
            project_completion_date_value.setText(Utils.secondToDate(calendar2.getTimeInMillis()));
        }
    };
    /**
     * Opens on today when the completion label is empty, otherwise on the date held in calendar2.
     */
    private void showCompletionDateCalendar() {
        Calendar c = Calendar.getInstance();
        if (RUtils.isEmpty(project_completion_date_value.getText().toString())){
            new DatePickerDialog(this, completionDateListener,
                    c.get(Calendar.YEAR),
                    c.get(Calendar.MONTH),
                    c.get(Calendar.DAY_OF_MONTH)).show();
        }else {
            new DatePickerDialog(this, completionDateListener,
                    calendar2.get(Calendar.YEAR),
                    calendar2.get(Calendar.MONTH),
                    calendar2.get(Calendar.DAY_OF_MONTH)).show();
        }
    }
    /**
     * Opens on today when the start label is empty, otherwise on the date held in calendar1.
     */
    private void showStartDateCalendar() {
        Calendar c = Calendar.getInstance();
        if(RUtils.isEmpty(project_start_date_value.getText().toString())){
            new DatePickerDialog(this, startDateListener,
                    c.get(Calendar.YEAR),
                    c.get(Calendar.MONTH),
                    c.get(Calendar.DAY_OF_MONTH)).show();

        }else {
            new DatePickerDialog(this, startDateListener,
                    calendar1.get(Calendar.YEAR),
                    calendar1.get(Calendar.MONTH),
                    calendar1.get(Calendar.DAY_OF_MONTH)).show();

        }
    }
    /**
     * Both are 0 until picked and are always sent; the matching label is set from the dictionary
     * lookups below.
     */
    private int DecorationType = 0;
    private int HomeType = 0;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 22:         //装修类型
                    String modifyValue = data.getStringExtra("DecorationType");
                    DecorationType = Integer.parseInt(modifyValue);
                    decoration_type.setText(getDecorationType(DecorationType));
                    break;

                case 21:                                       //房屋类型
                    String modifyValue0 = data.getStringExtra("HousingType");
                    HomeType = Integer.parseInt(modifyValue0);
                    home_type.setText(getHomeType(HomeType));
                    break;

                case 4:       //项目地址
                    cityCode = data.getStringExtra("CityCode");
                    cityName = data.getStringExtra("CityName");
                    address = data.getStringExtra("Address");
                    // Semicolons are stripped from the city name before the street part is
                    // appended; for example cityName "A;B;" and address "X" display as "ABX",
                    // while the parts themselves are stored unchanged.
                    et_project_address.setText(cityName.replace(";", "") + address);
                    break;

                case 5:         //项目风格
                    String modifyValue1 = data.getStringExtra("ProjectStyle");
                    ProjectStyle = modifyValue1;
                    project_style_value.setText(ProjectStyle);
                    break;

                case 6:          //项目类型
                    String modifyValue2 = data.getStringExtra("ProjectType");
                    ProjectType = modifyValue2 ;
                    project_type_value.setText(ProjectType);
                    break;
                case 8:          //项目模式
                    String modifyValue3 = data.getStringExtra("ProjectMode");
                    ProjectMode = Integer.parseInt(modifyValue3);
                    project_mode_value.setText(getProjectModel(ProjectMode));
                    break;
                case 13:                                       //项目状态
                    String modifyValue4 =  data.getStringExtra("State");
                    ProjectState = Integer.parseInt(modifyValue4);
                    project_state.setText(getProjectState(ProjectState));
                    break;
                case 101:                    //项目来源
                    String modifyValue5 =    data.getStringExtra("ProjectSource");
                    ProjectSource = modifyValue5;
                    // When the picker returns the "not set" text, the source is cleared, the label
                    // shows unselected and the detail field is disabled and emptied, so onSave
                    // sends an empty source.
                    if(ProjectSource.equals(getString(R.string.no_seeting))){
                        project_come_from.setText(getString(R.string.unselected));
                        ProjectSource ="";
                        et_project_source_info.setEnabled(false);
                        et_project_source_info.setText("");
                    }else {
                        project_come_from.setText(ProjectSource);
                        et_project_source_info.setEnabled(true);
                    }
                    break;

                // Nothing changes when the same company comes back. For id "-1" the project
                // becomes personal and departments are not reloaded; any other id triggers a new
                // department load.
                case SELECT_COMPANY:
                    Bundle bundle1 = data.getBundleExtra("bundle");
                    companyInfo = (CompanyInfo) bundle1.getSerializable("companyInfo");
                    if (companyInfo != null)
                        if (!CompanyId.equals(companyInfo.getId())){
                            if (companyInfo.getId().equals("-1")){
                                project_company.setText(R.string.unselected);
                                CompanyId = companyInfo.getId();
                            }else {
                                project_company.setText(companyInfo.getName());
                                CompanyId = companyInfo.getId();
                                getDepartmentPresenter.getMyDepartments(CompanyId," d.State<>99 and d.ParentId<>-1 ");
                            }
                            // A company change always drops the chosen department, since
                            // departments belong to one company.
                            if (selectDepartment!=null)
                                selectDepartment.clear();
                            departmentId = "";
                            project_company_department.setText(R.string.unselected);
                            boolean isHave = false;
                            // The shown source is kept only if its text matches a name in the
                            // global source dictionary; otherwise source, label and detail field
                            // are reset the same way as the "not set" case.
                            String come_from = project_come_from.getText().toString().trim();
                            if (come_from.length()>0){
                                for (Dictionary dictionary:GlobalData.getInstace().projectSources){
                                    if (dictionary.getName().equals(come_from)){
                                        isHave = true;
                                        break;
                                    }
                                }
                            }
                            if (!isHave){
                                project_come_from.setText(R.string.unselected);
                                ProjectSource = "";
                                et_project_source_info.setEnabled(false);
                                et_project_source_info.setText("");
                            }
                        }
                    break;

                // Only the first returned department is used; a null or empty list, or a first
                // entry with id "-1", clears the choice.
                case SELECT_DEPARTMENT:
                    Bundle bundle = data.getBundleExtra("bundle");
                    selectDepartment = (ArrayList<DepartmentInfo>)bundle.getSerializable("selectDepartment");
                    if (selectDepartment == null || selectDepartment.isEmpty() || selectDepartment.get(0).getId().equals("-1")){
                        project_company_department.setText(R.string.unselected);
                        departmentId = "";
                    }else {
                        project_company_department.setText(selectDepartment.get(0).getName());
                        departmentId = selectDepartment.get(0).getId();
                    }
                    break;
            }
        }
    }

    /**
     * Turns a stored style string into display names by replacing each dictionary value with its
     * name, walking the list from its last entry to its first. Example: "1,2" with entries (1, A)
     * and (2, B) becomes "1,B" and then "A,B". The replacement is plain substring, so a value can
     * also match digits inside a longer value.
     */
    private String getProjectStyle(String projectStyle) {
        String s = "";
        if (RUtils.isEmpty(projectStyle)) {
            return s;
        }
        s = projectStyle;
        for (int i = GlobalData.getInstace().projectStyles.size() - 1; i >= 0; i--) {
            Dictionary dictionary = GlobalData.getInstace().projectStyles.get(i);
            s = s.replace("" + dictionary.getValue(), dictionary.getName());
        }
        return s;
    }
    /**
     * Linear scan of the mode dictionary; returns the first name whose value equals the argument,
     * or an empty string when none does.
     */
    private String getProjectModel(int projectMode){
        for (Dictionary dictionary:GlobalData.getInstace().projectModels){
            if (projectMode==dictionary.getValue()){
                return dictionary.getName();
            }
        }
        return "";
    }
    /**
     * Same lookup over the state dictionary; an unknown state shows as an empty label.
     */
    private String getProjectState(int projectState){
        for (Dictionary dictionary:GlobalData.getInstace().projectStates){
            if (projectState == dictionary.getValue()){
                return dictionary.getName();
            }
        }
        return "";
    }
    /**
     * Same lookup over the decoration type dictionary.
     */
    private String getDecorationType(int decorationType){
        for (Dictionary dictionary:GlobalData.getInstace().projectDecorationTypes){
            if (decorationType == dictionary.getValue()){
                return dictionary.getName();
            }
        }
        return "";
    }
    /**
     * Same lookup over the house type dictionary.
     */
    private String getHomeType(int homeType){
        for (Dictionary dictionary:GlobalData.getInstace().projectHomeTypes){
            if (homeType == dictionary.getValue()){
                return dictionary.getName();
            }
        }
        return "";
    }
    /**
     * Same lookup over the source dictionary, by int value.
     */
    private String getProjectSource(int source){
        for (Dictionary dictionary:GlobalData.getInstace().projectSources){
            if (source == dictionary.getValue()){
                return dictionary.getName();
            }
        }
        return "";
    }
    /**
     * Same lookup over the project type dictionary, by int value.
     */
    private String getProjectType(int projectType){
        for (Dictionary dictionary:GlobalData.getInstace().projectTypes){
            if (projectType == dictionary.getValue()){
                return dictionary.getName();
            }
        }
        return "";
    }
    /**
     * Contact name and phone; bound in setupView and sent in the customer entity.
     */
    private MyEditText et_project_contact;
    private MyEditText et_project_contact_phone;

    /**
     * A project number of -1 skips the quota check. Otherwise, when isCanCreateProject says the
     * limit is reached, the purchase page opens in WebActivity, a toast is shown and nothing is
     * sent; the empty branch just lets saving go on.
     */
    public void onSave() {
        Intent intent10 = new Intent(this, WebActivity.class);
        Uri uri = Uri.parse(Constant.ANTEROOM_SOLUTION_URL);
        intent10.setData(uri);
        if(GlobalData.getInstace().user.getProjectNumber() != -1){
            if (isCanCreateProject(GlobalData.getInstace().user.getProjectNumber())){
            }else{
                startActivity(intent10);
                Toast.makeText(abApplication, "请购买项目", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The keyboard is hidden before the fields are read and the request is sent.
        hideMsgIputKeyboard();
        String projectCode = et_project_code.getText().toString().trim();
        String guaranteeenddate = project_guaranteeenddate_value.getText().toString().trim();
        String start_date = project_start_date_value.getText().toString().trim();
        String completion_date = project_completion_date_value.getText().toString().trim();
        String price = et_project_price.getText().toString().trim();
        String contact = et_project_contact.getText().toString().trim();
        String contact_phone = et_project_contact_phone.getText().toString().trim();
        String home_floor = et_home_floor.getText().toString().trim();
        String source_info = et_project_source_info.getText().toString().trim();

        // An empty price sends 0. Otherwise the value is formatted to two decimals with Locale.US
        // so the separator is always a dot and parseDouble can read it back; for example "12.3"
        // becomes "12.30" and then 12.3.
        double quote;
        if (RUtils.isEmpty(price))
            quote = 0;
        else {
            Double aDouble = Double.valueOf(price);
            String format = String.format(Locale.US, "%.2f", aDouble);
            quote = Double.parseDouble(format);
        }
        // Holds only the current user's TX id and is used only by the personal create call.
        ArrayList<String> userIds = new ArrayList<>();
        userIds.add(GlobalData.getInstace().user.getTXUserId());
        JSONObject suiteEntity = new JSONObject();
        JSONObject RProjectEntity = new JSONObject();
        JSONObject RCustomerEntity = new JSONObject();
        JSONObject RProjectSupplyEntity = new JSONObject();
        JSONArray RProjectEntities = new JSONArray();
        JSONArray RCustomerEntities = new JSONArray();
        JSONArray RProjectSupplyEntities = new JSONArray();
        try {
            JSONObject projectInfo = new JSONObject();
            projectInfo.put("Name", projectName);
            projectInfo.put("CityCode", cityCode);
            projectInfo.put("Address", address);
            projectInfo.put("ProjectArea",et_project_area.getText().toString().trim());
            projectInfo.put("Quote",quote);
            projectInfo.put("ProjectMode",ProjectMode);
            projectInfo.put("ProjectStyle",ProjectStyle);
            projectInfo.put("ProjectType",ProjectType);
            projectInfo.put("HousingType",HomeType);
            if (!RUtils.isEmpty(departmentId)){
                projectInfo.put("DepartmentId",departmentId);
            }
            if (!RUtils.isEmpty(home_floor)){
                // Floor is sent as an int and only when typed.
                projectInfo.put("Floor",Integer.parseInt(home_floor));
            }
            projectInfo.put("DecorationType",DecorationType);
            if (ProjectState != 0)
                projectInfo.put("State",ProjectState);
            // A date is sent only when its label has text, which means the user picked it. It is
            // sent as "@Date@" followed by the Calendar millis.
            if (!RUtils.isEmpty(guaranteeenddate))
                projectInfo.put("GuaranteeEndDate","@Date@"+calendar.getTimeInMillis());
            if (!RUtils.isEmpty(start_date))
                projectInfo.put("StartDate","@Date@"+calendar1.getTimeInMillis());
            if (!RUtils.isEmpty(completion_date))
                projectInfo.put("CompletionDate","@Date@"+calendar2.getTimeInMillis());
            // Each entity array holds exactly one object: the project, its customer and its supply
            // data.
            RProjectEntities.put(projectInfo);
            JSONObject customerInfo = new JSONObject();
            customerInfo.put("Phone",contact_phone);
            customerInfo.put("Name", contact);
            // The customer carries CompanyId under the same rule that routes the save to the
            // company call.
            if (!RUtils.isEmpty(CompanyId)&&!CompanyId.equals("-1"))
                customerInfo.put("CompanyId",CompanyId);
            RCustomerEntities.put(customerInfo);
            JSONObject ProjectSupplyInfo = new JSONObject();
            ProjectSupplyInfo.put("ProjectSource",ProjectSource);
            ProjectSupplyInfo.put("ProjectSourceInfo",source_info);
            RProjectSupplyEntities.put(ProjectSupplyInfo);
            // The three arrays are wrapped under the names RProject, RCustomer and RProjectSupply
            // and put into the suite in that order.
            RProjectEntity = Utils.makeEntitie(RProjectEntity, "RProject", RProjectEntities);
            RCustomerEntity = Utils.makeEntitie(RCustomerEntity, "RCustomer", RCustomerEntities);
            RProjectSupplyEntity = Utils.makeEntitie(RProjectSupplyEntity,"RProjectSupply",RProjectSupplyEntities);
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(RProjectEntity);
            jsonArray.put(RCustomerEntity);
            jsonArray.put(RProjectSupplyEntity);
            suiteEntity = Utils.makeSuite(suiteEntity,jsonArray);
            // A real company id sends the suite to the company create call; an empty id or "-1"
            // sends it with the user id list and name to the personal create call.
            if (!RUtils.isEmpty(CompanyId)&&!CompanyId.equals("-1"))
                commitProjectPresent.createProjectLib(CompanyId,suiteEntity);
            else
                modifyProjectPresenter.createProject(userIds,projectName,suiteEntity);
        } catch (JSONException e) {
            // On a JSON error nothing is sent and no message is shown; the user stays on the form.
            e.printStackTrace();
        }

    }

    @Override
    public void onModifyProjectSuccess() {

    }

    /**
     * Personal create succeeded; the form closes.
     */
    @Override
    public void onCreateProjectSuccess() {
        finish();
    }

    @Override
    public void onModifyProjectSuperAdminSuccess() {

    }

    @Override
    public void onModifyProjectSuperAdminFail(int errorcode) {

    }

    /**
     * The tip text has "**" replaced by the project name. A duplicate name asks for confirmation,
     * and Continue runs onSave while Cancel does nothing; a unique name saves at once.
     */
    @Override
    public void onCheckProjectNameSuccess(boolean isRepetition) {
        String message = getString(R.string.project_name_exist_tip);
        message = message.replace("**", projectName);
        if (isRepetition) {
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.warm_tips)
                    .setMessage(message)
                    .setPositiveButton(R.string.continue_text, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onSave();
                        }
                    }).setNegativeButton(getString(R.string.cancel), null).create();
            alertDialog.show();
        } else {
            onSave();
        }

    }

    @Override
    public void getDepartmentsSuccess(ArrayList<DepartmentInfo> departmentInfos) {

    }

    /**
     * The list is kept for the department row check. When the user is in exactly one department it
     * is chosen at once; with several, the department stays as it was, which after a company
     * change is unselected.
     */
    @Override
    public void getMyDepartmentsSuccess(ArrayList<DepartmentInfo> departmentInfos) {
        myDepartmentInfos = departmentInfos;
        if (departmentInfos.size()==1){
            project_company_department.setText(departmentInfos.get(0).getName());
            departmentId = departmentInfos.get(0).getId();
        }
    }

    @Override
    public void getMyDepartmentsAndMembersSuccess(ArrayList<DepartmentInfo> departmentInfos, ArrayList<DepartmentMemberInfo> departmentMemberInfos) {

    }

    @Override
    public void getDepartmentMembersSuccess(ArrayList<DepartmentMemberInfo> departmentMemberInfos) {

    }

    @Override
    public void getDepartmentMembersAndMembersSuccess(ArrayList<DepartmentMemberInfo> departmentMemberInfos) {

    }

    @Override
    public void getDepartmentAndMembersSuccess(ArrayList<DepartmentMemberInfo> departmentMemberInfos, ArrayList<DepartmentInfo> departmentInfos) {

    }

    @Override
    public void onCommitProjectSuccess(String projectId) {

    }

    /**
     * Company create succeeded; the form closes just as after a personal create.
     */
    @Override
    public void onCreateProjectLibSuccess() {
        finish();
    }

    @Override
    public void onCheckProjectDataSuccess(CheckProjectDataInfo checkProjectDataInfo, String projectId) {

    }

    @Override
    public void onRemoveProjectSuccess() {

    }

    @Override
    public void onAddProjectMemberOfAdminSuccess() {

    }
}
