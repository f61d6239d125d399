/*
 * This activity is a form for creating a project. It gathers the project name, address, owner
 * contact details, source details, several dates, coded choices and the company and department.
 * Coded values come from picker activities that are started for a result, and onActivityResult
 * copies each returned choice into a field and a label. Saving runs in a fixed order: the save
 * button triggers a name check on ModifyProjectPresenter, its callback calls onSave, and onSave
 * checks the project quota, validates the fields and builds a JSON suite. The suite goes to
 * CommitProjectPresent when a company is chosen and to ModifyProjectPresenter otherwise, and
 * either success callback closes the screen.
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

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the view for three presenters: name checking and personal project creation, company
 * project creation, and department loading.
 */
public class CreateEnterpriseProjectActivity extends MyBaseActivity implements View.OnClickListener, ModifyProjectView,GetDepartmentView,CommitProjectView {
    ModifyProjectPresenter modifyProjectPresenter;
    private CommitProjectPresent commitProjectPresent;
    /**
     * Request codes for the department and company pickers. The other pickers use the literal
     * codes 4, 5, 6, 8, 13, 21, 22 and 101, and all of these codes must stay distinct because
     * onActivityResult switches on them.
     */
    private static final int SELECT_DEPARTMENT = 10;
    private static final int SELECT_COMPANY = 50;
    private Button mConfirmBtn;
    private RelativeLayout rlt_project_type;
    private RelativeLayout rlt_project_style;
    private RelativeLayout rlt_project_mode;
    private RelativeLayout rlt_project_start_date;
    private RelativeLayout rlt_project_completion_date;
    private RelativeLayout rlt_project_address;
    private RelativeLayout rlt_home_type;
    private RelativeLayout rlt_project_guaranteeenddate;
    private RelativeLayout rlt_decoration_type;
    private RelativeLayout rlt_project_state;
    private RelativeLayout rlt_project_come_from;
    private RelativeLayout rlt_project_company;
    private RelativeLayout rlt_project_company_department;
    private RelativeLayout rlt_project_source_date;
    private RelativeLayout rlt_houseamountappointment_time;
    private TextView tv_project_source_date;
    private TextView tv_houseamountappointment_time;
    private TextView project_come_from,project_company,project_company_department,project_state,
            home_type,decoration_type,project_style_value,project_type_value,project_mode_value,
            project_guaranteeenddate_value,
            project_start_date_value,project_completion_date_value;

    /**
     * Holds the last guarantee end date chosen in listener, so the dialog reopens on that date
     * once the label has text.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Last start date, written by startDateListener and read by showStartDateCalendar.
     */
    Calendar calendar1 = Calendar.getInstance();
    /**
     * Last completion date, written by completionDateListener and read by
     * showCompletionDateCalendar.
     */
    Calendar calendar2 = Calendar.getInstance();

    private MyEditText et_project_code, et_project_name, et_project_area, et_project_price,
            et_project_owner, et_project_brief_introduction, et_home_floor,et_housemountaremark,
            et_project_source_info, et_project_contact, et_project_contact_phone,project_owner_requre,
            project_source_order,project_source_cost,project_qq,project_wx,project_email,project_user_address;
    private TextView et_project_address;
    /**
     * Coded values for state, mode, home type and decoration type. Each is sent to the picker as
     * the current selection and replaced by Integer.parseInt of the picker's result.
     */
    private int ProjectState;
    private int ProjectMode = 0;
    private int HomeType = 0;
    private int DecorationType = 0;
    /**
     * An empty string means no company. The value "-1" is also treated as no company by the source
     * picker, the customer JSON and the choice of submit path.
     */
    private String CompanyId = "";
    /**
     * Stays empty until a department is picked or auto-selected. While empty, the DepartmentId key
     * is left out of the project JSON.
     */
    private String departmentId = "";
    /**
     * Set from the name field on save and later substituted into the duplicate-name warning.
     * onSave reads the field again into a local variable of the same name.
     */
    private String projectName = "";
    private CompanyInfo companyInfo;
    /**
     * Null until getMyDepartmentsSuccess runs. The department row refuses to open while this is
     * null or empty.
     */
    private ArrayList<DepartmentInfo> myDepartmentInfos;
    /**
     * The department selection passed to SelectReleaseDepartmentActivity and replaced by its
     * result. Only the first element is read.
     */
    private ArrayList<DepartmentInfo> selectDepartment;
    private GetDepartmentPresenter getDepartmentPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenters must be created before setupView, because setupView calls
        // getDepartmentPresenter.getMyDepartments right away.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_project);
        modifyProjectPresenter = new ModifyProjectPresenter(this);
        getDepartmentPresenter = new GetDepartmentPresenter(this);
        commitProjectPresent = new CommitProjectPresent(this);
        setupView();
        setupClick();
    }

    /**
     * Counts the projects in projectInfos and clientProjectInfos that the current user manages and
     * whose isCorporationProject is 0. It returns true only when that count is below the limit:
     * with a limit of 3, two matches in the first list and one in the second give 3 < 3, which is
     * false.
     */
    public boolean isCanCreateProject(int projectNumber) {
        int number = 0;
        for (ProjectInfo projectInfo : GlobalData.getInstace().projectInfos) {
            if (projectInfo.getManagerUserId().equals(GlobalData.getInstace().user.getId()) &&
                    projectInfo.getIsCorporationProject() == 0) {
                number++;
            }
        }
        for (ProjectInfo projectInfo : GlobalData.getInstace().clientProjectInfos) {
            if (projectInfo.getManagerUserId().equals(GlobalData.getInstace().user.getId()) &&
                    projectInfo.getIsCorporationProject() == 0) {
                number++;
            }
        }
        if (number < projectNumber) {
            return true;
        }
        return false;
    }

    /**
     * Binds every view, sets input length limits, decides whether the company rows are shown and
     * starts the department request for the resolved company.
     */
    private void setupView() {
        mConfirmBtn = (Button) findViewById(R.id.btn_save);

        rlt_project_source_date = (RelativeLayout) findViewById(R.id.rlt_project_source_date);
        tv_project_source_date = (TextView)findViewById(R.id.tv_project_source_date);

        rlt_houseamountappointment_time = (RelativeLayout) findViewById(R.id.rlt_houseamountappointment_time);
        tv_houseamountappointment_time = (TextView)findViewById(R.id.tv_houseamountappointment_time);
        et_housemountaremark = (MyEditText)findViewById(R.id.et_housemountaremark);


        project_owner_requre= (MyEditText) findViewById(R.id.project_owner_requre);//业主需求大类
        project_source_order = (MyEditText) findViewById(R.id.project_source_order);
        project_source_cost = (MyEditText) findViewById(R.id.project_source_cost);
        project_qq = (MyEditText) findViewById(R.id.project_qq);
        project_wx = (MyEditText) findViewById(R.id.project_wx);
        project_email = (MyEditText) findViewById(R.id.project_email);
        project_user_address = (MyEditText) findViewById(R.id.project_user_address);

        et_project_code = (MyEditText) findViewById(R.id.project_code);//项目编号
        et_project_name = (MyEditText) findViewById(R.id.project_name);//项目名称
        et_project_address = (TextView) findViewById(R.id.project_address);//项目地址
        et_project_area = (MyEditText) findViewById(R.id.project_area);//项目面积
        et_project_price = (MyEditText) findViewById(R.id.project_price);//项目预算
        et_project_owner = (MyEditText) findViewById(R.id.project_owner);//业主(甲方)
        et_project_brief_introduction = (MyEditText) findViewById(R.id.project_brief_introduction);//项目简介
        et_home_floor = (MyEditText) findViewById(R.id.home_floor);//楼层
        et_project_source_info = (MyEditText) findViewById(R.id.project_source_info);//项目来源信息
        et_project_contact = (MyEditText) findViewById(R.id.project_contacts);//项目联系人
        et_project_contact_phone = (MyEditText) findViewById(R.id.project_contact_phone);//项目联系人电话


        rlt_project_come_from= (RelativeLayout)findViewById(R.id.rlt_project_come_from);
        rlt_project_company= (RelativeLayout)findViewById(R.id.rlt_project_company);
        rlt_project_company_department= (RelativeLayout)findViewById(R.id.rlt_project_company_department);
        rlt_project_state= (RelativeLayout)findViewById(R.id.rlt_project_state);
        rlt_home_type= (RelativeLayout)findViewById(R.id.rlt_home_type);
        rlt_decoration_type= (RelativeLayout)findViewById(R.id.rlt_decoration_type);
        rlt_project_address= (RelativeLayout)findViewById(R.id.rlt_project_address);
        rlt_project_style= (RelativeLayout)findViewById(R.id.rlt_project_style);
        rlt_project_type= (RelativeLayout)findViewById(R.id.rlt_project_type);
        rlt_project_mode= (RelativeLayout)findViewById(R.id.rlt_project_mode);
        rlt_project_guaranteeenddate= (RelativeLayout)findViewById(R.id.rlt_project_guaranteeenddate);
        rlt_project_start_date= (RelativeLayout)findViewById(R.id.rlt_project_start_date);
        rlt_project_completion_date= (RelativeLayout)findViewById(R.id.rlt_project_completion_date);

        project_come_from= (TextView) findViewById(R.id.project_come_from);
        project_company= (TextView) findViewById(R.id.project_company);
        project_company_department= (TextView) findViewById(R.id.project_company_department);
        project_state= (TextView) findViewById(R.id.project_state);

        home_type= (TextView) findViewById(R.id.home_type_value);
        decoration_type= (TextView) findViewById(R.id.decoration_type_value);

        project_style_value= (TextView) findViewById(R.id.project_style_value);
        project_type_value= (TextView) findViewById(R.id.project_type_value);
        project_mode_value= (TextView) findViewById(R.id.project_mode_value);
        project_guaranteeenddate_value= (TextView) findViewById(R.id.project_guaranteeenddate_value);

        project_start_date_value= (TextView) findViewById(R.id.project_start_date_value);
        project_completion_date_value= (TextView) findViewById(R.id.project_completion_date_value);

        // Per-field length limits on MyEditText. Price has a limit but gets its decimal filter
        // from the TextWatcher added in setupClick.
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

        // The company and department rows stay hidden unless a company id is restored below. When
        // no company resolves, CompanyId stays empty.
        rlt_project_company.setVisibility(View.GONE);
        rlt_project_company_department.setVisibility(View.GONE);


        // Restores the last company id from shared preferences. If GlobalData no longer knows that
        // id, the first company in companyInfos is used instead, so its id and name fill the form.
        String CompanyIdTemp = (String) SharedPreferencesHelper.getInstance().getData("CompanyId", "");
        if (!RUtils.isEmpty(CompanyIdTemp)) {
            companyInfo = GlobalData.getInstace().getCompany(CompanyIdTemp);
            if (companyInfo == null) {
                if (GlobalData.getInstace().companyInfos.size() > 0 && GlobalData.getInstace().companyInfos != null) {
                    rlt_project_company.setVisibility(View.VISIBLE);
                    rlt_project_company_department.setVisibility(View.VISIBLE);
                    CompanyId = GlobalData.getInstace().companyInfos.get(0).getId();
                    project_company.setText(GlobalData.getInstace().companyInfos.get(0).getName());
                }
            } else {
                rlt_project_company.setVisibility(View.VISIBLE);
                rlt_project_company_department.setVisibility(View.VISIBLE);
                project_company.setText(companyInfo.getName());
                CompanyId = companyInfo.getId();
            }
        }
        // Runs even when CompanyId is empty. The second argument is passed through unchanged as
        // the department filter, and the answer arrives in getMyDepartmentsSuccess.
        getDepartmentPresenter.getMyDepartments(CompanyId, " d.State<>99 and d.ParentId<>-1 ");
    }

    private void setupClick() {
        // The save button and most rows share this activity's onClick. The two date-picker rows
        // below have their own listeners.
        mConfirmBtn.setOnClickListener(this);

        rlt_houseamountappointment_time.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showHouseamountappointmentDateTimePicker();
                 //显示日期+时间的dialog
            }
        });


        rlt_project_source_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProjectSourceDatePicker();
            }
        });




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
        /**
         * 设置只能输入两位小数
         *
         * */
        et_project_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // Counts the digits after the first dot and cuts the text to two. For "12.345"
                    // the dot is at index 2, 6 - 1 - 2 = 3 > 2, so the text becomes subSequence(0,
                    // 5) = "12.34" and the cursor moves to the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        et_project_price.setText(s);
                        et_project_price.setSelection(s.length());
                    }
                }
                // A leading dot gets a zero in front: ".5" becomes "0.5", and the cursor goes to
                // position 3, one past the old length.
                if (s.toString().startsWith(".")) {
                    et_project_price.setText("0" + s);
                    et_project_price.setSelection(s.length() + 1);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Opens a day-only picker starting on the date in the label. An empty or unreadable label
     * makes getDateYMD fall back to the current date.
     */
    private void showProjectSourceDatePicker() {
        hideMsgIputKeyboard();
        DatePickDialog dialog = new DatePickDialog(this);
        String date = tv_project_source_date.getText().toString().trim();
        Date dateDate = getDateYMD(date);
        dialog.setStartDate(dateDate);
        dialog.setYearLimt(5);
        dialog.setTitle("选择时间");
        dialog.setType(DateType.TYPE_YMD);
        dialog.setMessageFormat("yyyy-MM-dd");
        dialog.setOnChangeLisener(null);
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                tv_project_source_date.setText(getTimeYMD(date));
            }
        });
        dialog.show();
    }

    /**
     * Same as the day picker but with date and time. The label text is parsed with getDate and
     * rewritten with getTime, which share one pattern, so a picked value reopens correctly.
     */
    private void showHouseamountappointmentDateTimePicker() {
        hideMsgIputKeyboard();
        DatePickDialog dialog = new DatePickDialog(this);
        String date = tv_houseamountappointment_time.getText().toString().trim();
        Date dateDate = getDate(date);

        dialog.setStartDate(dateDate);
        dialog.setYearLimt(5);
        dialog.setTitle("选择时间");
        dialog.setType(DateType.TYPE_ALL);
        dialog.setMessageFormat("yyyy-MM-dd HH:mm");


        dialog.setOnChangeLisener(null);
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                tv_houseamountappointment_time.setText(getTime(date));
            }
        });
        dialog.show();
    }
    /**
     * Parses "yyyy-MM-dd HH:mm" in the default locale. On a ParseException, including an empty
     * label, it logs the error and returns the current time rather than null.
     */
    public  Date getDate(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date1 = null;
        try {
            date1 = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            date1 = new Date();
        }
        return date1;
    }

    /**
     * Parses "yyyy-MM-dd". Like getDate, it returns the current time when parsing fails.
     */
    public  Date getDateYMD(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = null;
        try {
            date1 = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            date1 = new Date();
        }

        return date1;
    }

    /**
     * Formats a date with the same pattern getDateYMD parses, so the label text can be read back.
     */
    public  String getTimeYMD(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Formats a date with the same pattern getDate parses.
     */
    public  String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * Handles the save button and every picker row. The bundle bd is shared by the address, mode,
     * style and type cases, while the other picker cases build their own bd1.
     */
    @Override
    public void onClick(View v) {
        Bundle bd = new Bundle();
        Intent intent = null;
        switch (v.getId()) {
            case R.id.btn_save:
                // An empty name stops here with a toast. Otherwise, after the RUtils.isFastClick
                // check, the name check goes out, and its callback, not this method, decides
                // whether onSave runs.
                projectName = et_project_name.getText().toString().trim();
                if (projectName.length()==0){
                    showToast(getString(R.string.please_entry_project_name));
                }else {
                        if (!RUtils.isFastClick()) {
                        modifyProjectPresenter.checkProjectName(CompanyId, projectName);
                        }
                }
                break;

            case R.id.rlt_decoration_type:
                // Each ProjectStylePickerActivity launch sends keyname, the current value stored
                // under that same key, and a title under keydesc. The result is read by request
                // code in onActivityResult.
                intent = new Intent(this, ProjectStylePickerActivity.class);
                Bundle bd1 = new Bundle();
                bd1.putString("keyname", "DecorationType");
                bd1.putString("DecorationType", "" + DecorationType);
                bd1.putString("keydesc", getString(R.string.decoration_type));
                intent.putExtra("bd", bd1);
                startActivityForResult(intent, 22);
                break;
            case R.id.rlt_home_type:
                intent = new Intent(CreateEnterpriseProjectActivity.this, ProjectStylePickerActivity.class);
                bd1 = new Bundle();
                bd1.putString("keyname", "HousingType");
                bd1.putString("HousingType", "" + HomeType);
                bd1.putString("keydesc", getString(R.string.home_type));
                intent.putExtra("bd", bd1);
                startActivityForResult(intent, 21);
                break;

            case R.id.rlt_project_address:
                // cityCode, cityName and address are null until the address editor first returns,
                // so they are sent as null on the first visit.
                intent= new Intent(this,EditProjectAddressActivity.class);
                bd.putString("Address",address);
                bd.putString("CityName",cityName);
                bd.putString("CityCode",cityCode);
                intent.putExtra("bd",bd);
                startActivityForResult(intent,4);
                break;
            case R.id.rlt_project_come_from:
                intent = new Intent(this, ProjectStylePickerActivity.class);
                 bd1 = new Bundle();
                bd1.putString("keyname", "ProjectSource");
                bd1.putString("ProjectSource", ProjectSource);
                bd1.putString("keydesc", getString(R.string.project_comeFrom));
                // The company id is added only for a non-empty id other than "-1".
                if(!RUtils.isEmpty(CompanyId) && !CompanyId.equals("-1")){
                    bd1.putString("companyId", CompanyId);
                }

                intent.putExtra("bd", bd1);
                startActivityForResult(intent, 101);
                break;
            case R.id.rlt_project_company:
                selectCompany(CompanyId);
                break;
            case R.id.rlt_project_company_department:
                // The department picker opens only with a company chosen and at least one
                // department loaded for it. Otherwise a toast is shown and nothing is launched.
                if(RUtils.isEmpty(CompanyId)){
                    Toast.makeText(this,R.string.please_select_company,Toast.LENGTH_SHORT).show();
                    return;
                }
                if(myDepartmentInfos == null || myDepartmentInfos.size() == 0){
                    Toast.makeText(this,"您不在该公司下任何一个部门，快去加入部门吧",Toast.LENGTH_SHORT).show();
                    return;
                }
                selectDepartment(CompanyId);
                break;
            case R.id.rlt_project_completion_date:
                showCompletionDateCalendar();
                break;
            case R.id.rlt_project_guaranteeenddate:
                // Opens on today while the guarantee label is empty, and on calendar's last pick
                // once it has text.
                Calendar c = Calendar.getInstance();
                if(RUtils.isEmpty(project_guaranteeenddate_value.getText().toString())){
                    new DatePickerDialog(this,listener,c.get(Calendar.YEAR),c.get(Calendar.MONTH),c.get(Calendar.DAY_OF_MONTH)).show();
                }else{
                    new DatePickerDialog(this,listener,calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH)).show();
                }
                break;
            case R.id.rlt_project_mode:
                intent = new Intent(this, ProjectStylePickerActivity.class);
                bd.putString("keyname", "ProjectMode");
                bd.putString("ProjectMode", ProjectMode + "");
                bd.putString("keydesc", getString(R.string.project_mode));
                intent.putExtra("bd", bd);
                startActivityForResult(intent, 8);
                break;
            case R.id.rlt_project_start_date:
                showStartDateCalendar();
                break;
            case R.id.rlt_project_state:
                intent = new Intent(this, ProjectStylePickerActivity.class);
                 bd1 = new Bundle();
                bd1.putString("keyname", "State");
                bd1.putString("State", ProjectState + "");
                bd1.putString("keydesc", getString(R.string.project_state));
                intent.putExtra("bd", bd1);
                startActivityForResult(intent, 13);
                break;
            case R.id.rlt_project_style:
                intent = new Intent(this, ProjectStylePickerActivity.class);
                bd.putString("keyname", "ProjectStyle");
                bd.putString("ProjectStyle", ProjectStyle);
                bd.putString("keydesc", getString(R.string.project_style));
                intent.putExtra("bd", bd);
                startActivityForResult(intent, 5);
                break;
            case R.id.rlt_project_type:
                intent = new Intent(this, ProjectStylePickerActivity.class);
                bd.putString("keyname", "ProjectType");
                bd.putString("ProjectType", ProjectType);
                bd.putString("keydesc", getString(R.string.project_type));
                intent.putExtra("bd", bd);
                startActivityForResult(intent, 6);
                break;
        }
    }
    /**
     * Passes the current selection, creating an empty list on first use, together with type 1. The
     * result comes back under SELECT_DEPARTMENT.
     */
    private void selectDepartment(String companyId){
        Intent intent = new Intent(this, SelectReleaseDepartmentActivity.class);
        intent.putExtra("companyId",companyId);
        intent.putExtra("type",1);
        if(selectDepartment == null){
            selectDepartment = new ArrayList<>();
        }
        intent.putExtra("select",selectDepartment);
        startActivityForResult(intent,SELECT_DEPARTMENT);
    }
    /**
     * Opens the company list in select mode with an empty project id. The chosen company comes
     * back under SELECT_COMPANY.
     */
    private void selectCompany(String companyId){
        Intent intent = new Intent(this, CompanyActivity.class);
        intent.putExtra("commit","select");
        intent.putExtra("projectId","");
        intent.putExtra("companyId",companyId);
        intent.putExtra("activity","projectInfoActivity");
        startActivityForResult(intent,SELECT_COMPANY);
    }

    /**
     * Opens on today while the completion label is empty, and otherwise on the date kept in
     * calendar2.
     */
    private void showCompletionDateCalendar(){
        Calendar c = Calendar.getInstance();
        if(RUtils.isEmpty(project_completion_date_value.getText().toString())){
            new DatePickerDialog(this,completionDateListener,c.get(Calendar.YEAR),c.get(Calendar.MONTH),c.get(Calendar.DAY_OF_MONTH)).show();
        }else{
            new DatePickerDialog(this,completionDateListener,calendar2.get(Calendar.YEAR),calendar2.get(Calendar.MONTH),calendar2.get(Calendar.DAY_OF_MONTH)).show();
        }
    }
    /**
     * Opens on today while the start label is empty, and otherwise on the date kept in calendar1.
     */
    private void showStartDateCalendar(){
        Calendar c = Calendar.getInstance();
        if(RUtils.isEmpty(project_start_date_value.getText().toString())){
            new DatePickerDialog(this,startDateListener,c.get(Calendar.YEAR),c.get(Calendar.MONTH),c.get(Calendar.DAY_OF_MONTH)).show();
        }else{
            new DatePickerDialog(this,startDateListener,calendar1.get(Calendar.YEAR),calendar1.get(Calendar.MONTH),calendar1.get(Calendar.DAY_OF_MONTH)).show();
        }
    }

    /**
     * Address parts returned by EditProjectAddressActivity. They are sent back to it on the next
     * visit, and address is required by onSave.
     */
    private String cityCode;
    private String cityName;
    private String address;
    /**
     * Style and type stay as the raw strings returned by the picker and are shown as they are.
     */
    private String ProjectType = "";
    private String ProjectStyle = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results equal to -1, which is Activity.RESULT_OK, are applied. A cancelled picker
        // leaves every field as it was.
        if (resultCode == -1) {
            switch (requestCode) {
                case 4:
                    cityCode = data.getStringExtra("CityCode");
                    cityName = data.getStringExtra("CityName");
                    address = data.getStringExtra("Address");
                    // Semicolons are stripped from the city name before the street address is
                    // appended. For example, city "A;B" with address "C" shows "ABC".
                    et_project_address.setText(cityName.replace(";","")+address);
                    break;
                case 5:
                    String modifyValue = data.getStringExtra("ProjectStyle");
                    ProjectStyle = modifyValue;
                    project_style_value.setText(ProjectStyle);
                    break;
                case 6:
                    modifyValue = data.getStringExtra("ProjectType");
                    ProjectType = modifyValue;
                    project_type_value.setText(ProjectType);
                    break;

                case 8:
                    modifyValue = data.getStringExtra("ProjectMode");
                    // The picker returns numbers as strings. Integer.parseInt throws
                    // NumberFormatException on anything else, and the label shows the dictionary
                    // name for the code, or "" when no entry matches.
                    ProjectMode = Integer.parseInt(modifyValue);
                    project_mode_value.setText(getProjectModel(ProjectMode));
                    break;
                case SELECT_DEPARTMENT:
                    selectDepartment =  (ArrayList<DepartmentInfo>)data.getBundleExtra("bundle").getSerializable("selectDepartment");
                    // A null list or a first entry with id "-1" means no department: the label
                    // resets and departmentId is cleared.
                    if(selectDepartment == null || selectDepartment.get(0).getId().equals("-1")){
                        project_company_department.setText(R.string.unselected);
                        departmentId = "";
                    }else{
                        project_company_department.setText(selectDepartment.get(0).getName());
                        departmentId = selectDepartment.get(0).getId();
                    }
                    break;
                case 13:
                    modifyValue = data.getStringExtra("State");
                    ProjectState = Integer.parseInt(modifyValue);
                    project_state.setText(getProjectState(ProjectState));
                    break;
                case 21:
                    modifyValue = data.getStringExtra("HousingType");
                    HomeType = Integer.parseInt(modifyValue);
                    home_type.setText(getHomeType(HomeType));
                    break;
                case 22:
                    modifyValue = data.getStringExtra("DecorationType");
                    DecorationType = Integer.parseInt(modifyValue);
                    decoration_type.setText(getDecorationType(DecorationType));
                    break;
                case SELECT_COMPANY:
                    companyInfo = (CompanyInfo) data.getBundleExtra("bundle").getSerializable("companyInfo");
                    // Nothing changes when the same company is picked again. A new id of "-1"
                    // clears the company, and any other id selects it and reloads its departments.
                    if(companyInfo != null && !CompanyId.equals(companyInfo.getId())){
                        if(companyInfo.getId().equals("-1")){
                            project_company.setText(R.string.unselected);
                            CompanyId = "";
                        }else{
                            project_company.setText(companyInfo.getName());
                            CompanyId = companyInfo.getId();
                            getDepartmentPresenter.getMyDepartments(CompanyId, " d.State<>99 and d.ParentId<>-1 ");
                        }
                        // Any earlier department belonged to the old company, so the selection,
                        // the id and the label are reset.
                        if(selectDepartment != null)
                            selectDepartment.clear();
                        departmentId = "";
                        project_company_department.setText(R.string.unselected);

                        // The chosen source stays only if its shown name still matches an entry in
                        // GlobalData projectSources. Otherwise the source is cleared and its info
                        // field is emptied and disabled.
                        boolean isComeFormExist = false;
                        String come_from = project_come_from.getText().toString().trim();
                        if(come_from.length() > 0){
                            for(Dictionary dictionary : GlobalData.getInstace().projectSources){
                                if(dictionary.getName().equals(come_from)){
                                    isComeFormExist = true;
                                    break;
                                }
                            }
                        }

                        if(!isComeFormExist){
                            project_come_from.setText(R.string.unselected);
                            ProjectSource = "";
                            et_project_source_info.setEnabled(false);
                            et_project_source_info.setText("");
                        }
                    }
                    break;

                case 101:
                    modifyValue = data.getStringExtra("ProjectSource");
                    ProjectSource = modifyValue;
                    // The picker's "not set" entry clears the source and locks the info field. Any
                    // other choice shows its name and enables the info field.
                    if(ProjectSource.equals(getString(R.string.no_seeting))){
                        project_come_from.setText(getString(R.string.unselected));
                        ProjectSource = "";
                        et_project_source_info.setEnabled(false);
                        et_project_source_info.setText("");
                    }else{
                        project_come_from.setText(ProjectSource);
                        et_project_source_info.setEnabled(true);
                    }

                    break;
            }
        }
    }

    /**
     * Replaces each dictionary value inside the string with its name, walking the list from last
     * to first. With entries valued 1 and then 12, the string "12" becomes the name for 12,
     * because 12 is replaced before 1 can match inside it.
     */
    private String getProjectStyle(String projectStyle) {
        if(RUtils.isEmpty(projectStyle))
            return "";
        String result = projectStyle;
        for (int i=GlobalData.getInstace().projectStyles.size()-1; i>=0; i--) {
            Dictionary dictionary = GlobalData.getInstace().projectStyles.get(i);
            result = result.replace("" + dictionary.getValue(), dictionary.getName());
        }
        return result;
    }

    /**
     * Returns the name of the first projectModels entry whose value equals the code, or "" when
     * none matches.
     */
    private String getProjectModel(int projectMode) {
        for (Dictionary dictionary : GlobalData.getInstace().projectModels) {
            if (projectMode == dictionary.getValue()) {
                return dictionary.getName();
            }
        }
        return "";
    }
    /**
     * Same lookup as getProjectModel, over projectStates.
     */
    private String getProjectState(int projectState) {
        for (Dictionary dictionary : GlobalData.getInstace().projectStates) {
            if (projectState == dictionary.getValue()) {
                return dictionary.getName();
            }
        }
        return "";
    }
    /**
     * Same lookup, over projectDecorationTypes.
     */
    private String getDecorationType(int decorationType) {
        for (Dictionary dictionary : GlobalData.getInstace().projectDecorationTypes) {
            if (decorationType == dictionary.getValue()) {
                return dictionary.getName();
            }
        }
        return "";
    }
    /**
     * Same lookup, over projectHomeTypes.
     */
    private String getHomeType(int homeType) {
        for (Dictionary dictionary : GlobalData.getInstace().projectHomeTypes) {
            if (homeType == dictionary.getValue()) {
                return dictionary.getName();
            }
        }
        return "";
    }


    /**
     * Same lookup, keyed by an int code over projectSources.
     */
    private String getProjectSource(int source) {
        for (Dictionary dictionary : GlobalData.getInstace().projectSources) {
            if (source == dictionary.getValue()) {
                return dictionary.getName();
            }
        }
        return "";
    }

    /**
     * Same lookup, over projectTypes.
     */
    private String getProjectType(int projectType) {
        for (Dictionary dictionary : GlobalData.getInstace().projectTypes) {
            if (projectType == dictionary.getValue()) {
                return dictionary.getName();
            }
        }
        return "";
    }

    /**
     * Holds the source name that the picker returned, not a code. An empty value means no source
     * is chosen, and onSave refuses to submit in that case.
     */
    private String ProjectSource = "";
    public void onSave(){
        // The WebActivity intent opens a fixed URL and is used only when the quota check fails.
        final String url = Constant.ANTEROOM_SOLUTION_URL;
        Intent intent = new Intent(this, WebActivity.class);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        // A limit of -1 skips the quota check. Otherwise, reaching the limit opens the page above,
        // shows a toast and stops before anything is validated.
        if(GlobalData.getInstace().user.getProjectNumber()!=-1){//判断是否有项目数
            if (!isCanCreateProject(GlobalData.getInstace().user.getProjectNumber())) {
                startActivity(intent);
                Toast.makeText(abApplication, "请购买项目", Toast.LENGTH_SHORT).show();
                return;
            }
        }


        hideMsgIputKeyboard();
        String ProjectCode = et_project_code.getText().toString().trim();
        String projectName = et_project_name.getText().toString().trim();

        String easy_work_deadline = project_guaranteeenddate_value.getText().toString().trim();//保修期
        String EasyWorkStartDate = project_start_date_value.getText().toString().trim();
        String CompletionDate = project_completion_date_value.getText().toString().trim();//完工时间
        String sPPrice = et_project_price.getText().toString().trim();
        double ProjectPrice = 0;
        // An empty price counts as 0. Otherwise the text is rounded to two decimals through a
        // Locale.US string so the decimal separator is always a dot: "3.14159" becomes "3.14".
        // Text that is not a number makes Double.valueOf throw NumberFormatException.
        if(RUtils.isEmpty(sPPrice)) {
            ProjectPrice = 0;
        }else  {
            Double b  =  Double.valueOf(sPPrice);
            String result = String.format(Locale.US, "%.2f", b);
            ProjectPrice = Double.parseDouble(result);

        }


        String scost = project_source_cost.getText().toString().trim();//获客成本
        double project_cost = 0;
        // Same conversion for the acquisition cost: empty gives 0, and "7.5" stays 7.5 after the
        // "%.2f" round trip.
        if(RUtils.isEmpty(scost)) {
            project_cost = 0;
        }else  {
            Double b  =  Double.valueOf(scost);
            String result = String.format(Locale.US, "%.2f", b);
            project_cost = Double.parseDouble(result);

        }


        String Customer_linkman = et_project_contact.getText().toString().trim();//联系人
        String Customer_Phone = et_project_contact_phone.getText().toString().trim();//电话

        String FloorNumber = et_home_floor.getText().toString().trim();//楼层

        String ProjectSourceId = et_project_source_info.getText().toString().trim();//项目来源信息



        // Checks run in a fixed order: source, address, contact, phone. Only the first missing
        // field gets a toast, and nothing is sent until all four are present.
        if (ProjectSource.length() == 0) {
            showToast("请选择项目来源");
        }else if (RUtils.isEmpty(address)){
            showToast("请输入项目地址");
        } else if (Customer_linkman.length() == 0) {
            showToast("请输入业主");
        }
        else if (Customer_Phone.length() == 0) {
            showToast("请输入业主电话");
        }
        else {
            // A blank name is built from the address followed by the contact, for example "Room 3"
            // and "Owner" give "Room 3Owner".
            if (RUtils.isEmpty(projectName)) {
                projectName = address + Customer_linkman;
            }
            // The member list holds only the current user's TX id. It is used only on the personal
            // creation path.
            ArrayList<String> members = new ArrayList<>();
            members.add(GlobalData.getInstace().user.getTXUserId());
            JSONObject suite = new JSONObject();
            JSONObject ProjectEntities = new JSONObject();
            JSONObject CustomerEntities = new JSONObject();
            JSONObject ProjectSupplyEntities = new JSONObject();
            JSONArray projectArray = new JSONArray();
            JSONArray customerArray = new JSONArray();
            JSONArray projectSupplyArray = new JSONArray();

            // Builds three one-object arrays for the project, the customer and the supply data,
            // wraps each with Utils.makeEntitie under its table name, and joins them with
            // Utils.makeSuite.
            try {
                JSONObject temp = new JSONObject();
                temp.put("Name", projectName);
                temp.put("CityCode", cityCode);

                temp.put("Address", address);
                if(!RUtils.isEmpty(departmentId)) {
                    temp.put("DepartmentId", departmentId);
                }
                projectArray.put(temp);

                JSONObject temp1 = new JSONObject();

                temp1.put("Phone",Customer_Phone);
                temp1.put("Name",Customer_linkman);
                temp1.put("QQ",project_qq.getText().toString().trim());
                temp1.put("WX",project_wx.getText().toString().trim());
                temp1.put("Email",project_email.getText().toString().trim());
                temp1.put("Address",project_user_address.getText().toString().trim());
                temp1.put("Remark",project_owner_requre.getText().toString().trim());
                // Only "-1" is skipped here, so an empty CompanyId is still written into the
                // customer object.
                if(!CompanyId.equals("-1")) {
                    temp1.put("CompanyId", CompanyId);
                }
                customerArray.put(temp1);

                JSONObject temp2 =  new JSONObject();
                temp2.put("ProjectSource",ProjectSource);
                temp2.put("ProjectSourceInfo",ProjectSourceId);
                temp2.put("ProjectSourceCost",project_cost);
                temp2.put("ProjectSourceOrder",project_source_order.getText().toString().trim());
                // The date labels are turned into strings by the Utils helpers, so an empty label
                // passes through them as it is.
                temp2.put("HouseAmountAppointmentDate",Utils.dateTimeStringToSecondString(tv_houseamountappointment_time.getText().toString()));

                temp2.put("HouseAmountRemark", et_housemountaremark.getText().toString());
                temp2.put("ProjectSourceDate",Utils.dateStringToSecondString(tv_project_source_date.getText().toString()));
                projectSupplyArray.put(temp2);

                ProjectEntities = Utils.makeEntitie(ProjectEntities, "RProject", projectArray);
                CustomerEntities = Utils.makeEntitie(CustomerEntities, "RCustomer", customerArray);
                ProjectSupplyEntities = Utils.makeEntitie(ProjectSupplyEntities, "RProjectSupply", projectSupplyArray);


                JSONArray entitisArray = new JSONArray();
                entitisArray.put(ProjectEntities);
                entitisArray.put(CustomerEntities);
                entitisArray.put(ProjectSupplyEntities);
                suite = Utils.makeSuite(suite, entitisArray);

                // A real company sends the suite through createProjectLib. Otherwise the personal
                // path also takes the member list and the name. Both success callbacks finish the
                // activity.
                if(!RUtils.isEmpty(CompanyId) && !CompanyId.equals("-1")){
                    commitProjectPresent.createProjectLib(CompanyId,suite);
                }else{
                    modifyProjectPresenter.createProject(members, projectName, suite);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }



    /**
     * The callbacks from the presenter interfaces that this screen does not need are left with
     * empty bodies.
     */
    @Override
    public void onModifyProjectSuccess() {

    }

    @Override
    public void onCreateProjectSuccess() {
        finish();
    }


    @Override
    public void onModifyProjectSuperAdminSuccess() {

    }

    @Override
    public void onAddProjectMemberOfAdminSuccess() {

    }

    @Override
    public void onCheckProjectDataSuccess(CheckProjectDataInfo checkProjectDataInfo, String projectId) {

    }

    @Override
    public void onRemoveProjectSuccess() {

    }

    @Override
    public void onModifyProjectSuperAdminFail(int errCode) {

    }


    @Override
    public void onCheckProjectNameSuccess(boolean isRepetition) {
        // The "**" placeholder in the tip text is replaced with the name that was checked.
        String msg = getString(R.string.project_name_exist_tip);
        msg = msg.replace("**",projectName);
        // A duplicate name asks for confirmation, and only Continue goes on to onSave, while
        // Cancel simply closes the dialog. A unique name saves at once.
        if (isRepetition) {
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.warm_tips)
                    .setMessage(msg)
                    .setPositiveButton(R.string.continue_text, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onSave();
                        }
                    })
                    .setNegativeButton(getString(R.string.cancel), null)
                    .create();
            alertDialog.show();
        }else{
            onSave();
        }
    }

    @Override
    public void getDepartmentsSuccess(ArrayList<DepartmentInfo> departmentInfos) {

    }

    @Override
    public void getMyDepartmentsSuccess(ArrayList<DepartmentInfo> departmentInfos) {
        // Keeps the list for the department row's guard. Exactly one department is selected
        // automatically, and with zero or several the label and departmentId keep their old
        // values.
        myDepartmentInfos = departmentInfos;
        if(departmentInfos.size() == 1){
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
    public void onCommitProjectSuccess(String projectID) {

    }

    @Override
    public void onCreateProjectLibSuccess() {
        finish();
    }
    /**
     * Copies the picked year, zero-based month and day into calendar, keeping the time of day from
     * when the calendar was created. The label shows Utils.secondToDate of its millisecond time.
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
     * Same as listener, but for the start date held in calendar1.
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
     * Same as listener, but for the completion date held in calendar2.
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
}
