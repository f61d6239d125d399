/*
 * Lets the user pick one material contact, with material types listed on one side and the contacts
 * of the chosen type on the other. On start the presenter is asked for the types. When they
 * arrive, an "all" entry with id "-1" is put first and row 0 is clicked in code, so the presenter
 * then loads contacts for that entry. Tapping a contact either opens CreateWorkMemoActivity, when
 * no "UserId" extra was given, or returns the contact to the caller. A search screen can also be
 * opened, and a RESULT_OK coming back from it is passed on to the caller.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.common.data.company.MaterialContactInfo;
import com.cytenor.anterroom.common.data.company.MaterialTypeInfo;
import com.cytenor.anterroom.common.data.project.ProjectMemoInfo;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.enterprise.adapter.MaterialContactListAdapter;
import com.cytenor.anterroom.enterprise.adapter.MaterialTypeListAdapter;
import com.cytenor.anterroom.enterprise.presenter.GetMaterialTypePresenter;
import com.cytenor.anterroom.enterprise.view.GetMaterialTypeView;
import com.cytenor.anterroom.rcommon.RUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class SelectMaterialContactActivity extends MyBaseActivity implements GetMaterialTypeView, MaterialContactListAdapter.OnSelectContactClick{

    @BindView(R.id.m_material_type_lv)
    ListView mMaterialTypeLv;
    @BindView(R.id.m_material_contact_lv)
    ListView mMaterialContactLv;
    @BindView(R.id.search_llt)
    LinearLayout searchLlt;

    private GetMaterialTypePresenter getMaterialTypePresenter;

    private ArrayList<MaterialTypeInfo> materialTypeInfos;
    private MaterialTypeListAdapter materialTypeListAdapter;
    private  ArrayList<MaterialContactInfo> materialContactInfos;
    private MaterialContactListAdapter materialContactListAdapter;
    private MaterialTypeInfo materialTypeInfo;

    /**
     * Id given to the prepended "all" entry; when that row is chosen, the contact request is sent
     * with an empty material id instead.
     */
    private static final String allId = "-1";
    /**
     * Lets the first click on row 0 through even though currentPosition already starts at 0; it is
     * set to false after the first request.
     */
    private boolean isFirst = true;

    private int type;
    private String companyId;

    /**
     * Row whose contacts were last requested; tapping the same row again sends no new request once
     * isFirst is false.
     */
    private int currentPosition;
    private final static int CREATE_MEMO = 10;
    private final static int SEARCH_CONTACT = 11;
    /**
     * Taken from the "UserId" extra; onSelectContact checks it with RUtils.isEmpty to choose
     * between opening the memo screen and returning the contact.
     */
    private String materialContactId = "";
    private String projectId = "";
    private String pageTag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_material_contact);

        ButterKnife.bind(this);

        setup();
    }

    /**
     * Order matters: the presenter must exist before setupView asks it for types, and the adapters
     * must exist before setupData and the click handler use them.
     */
    private void setup(){
        setupIntent();
        setupPresenter();
        setupView();
        setupData();
        setupClick();
    }

    private void setupIntent(){
        Intent intent = getIntent();
        companyId = intent.getStringExtra("CompanyId");
        projectId = intent.getStringExtra("ProjectId");
        materialContactId = intent.getStringExtra("UserId");
        // Defaults to 1 when the launching intent has no "MangeWorkType" extra; it is forwarded
        // unchanged to the memo and search screens.
        type = intent.getIntExtra("MangeWorkType", 1);
        pageTag = intent.getStringExtra("TAG");
    }

    private void setupPresenter(){
        getMaterialTypePresenter = new GetMaterialTypePresenter(this);
    }

    private void setupView(){
        materialTypeInfos = new ArrayList<>();
        materialTypeListAdapter = new MaterialTypeListAdapter(this, materialTypeInfos);
        mMaterialTypeLv.setAdapter(materialTypeListAdapter);

        materialContactInfos = new ArrayList<>();
        materialContactListAdapter =  new MaterialContactListAdapter(this, materialContactInfos);
        materialContactListAdapter.setOnSelectContactClick(this);
        mMaterialContactLv.setAdapter(materialContactListAdapter);

        // The types come back through getMaterialTypesOnSuccess, which builds the list this
        // adapter shows.
        getMaterialTypePresenter.getMaterialTypes(companyId, new JSONObject());
    }

    private void setupData(){
        materialTypeListAdapter.setDefSelect(0);
    }

    private void setupClick(){
        mMaterialTypeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: on the first load isFirst is true and row 0 passes; tapping row 0 again
                // is skipped; tapping row 2 sets currentPosition to 2 and requests again. If types
                // reload while row 0 is current, the click on row 0 is skipped.
                if(isFirst || SelectMaterialContactActivity.this.currentPosition != position) {
                    SelectMaterialContactActivity.this.currentPosition = position;
                    materialTypeInfo = materialTypeListAdapter.getItem(position);
                    materialTypeListAdapter.setDefSelect(position);
                    String materialId = "";
                    if (materialTypeInfo != null) {
                        materialId = materialTypeInfo.getId();
                        // The synthetic "all" row has no real type id, so an empty id is sent in
                        // its place.
                        if (allId.equals(materialId)) {
                            materialId = "";
                        }
                    }
                    getMaterialTypePresenter.getMaterialContacts(companyId, materialId);
                    isFirst = false;
                }
            }
        });
    }


    @Override
    public void getMaterialTypesOnSuccess(ArrayList<MaterialTypeInfo> materialTypeInfos) {
        this.materialTypeInfos.clear();

        // Example: if the server returns [A, B], the list becomes ["all", A, B], so row 0 is
        // always the "all" entry.
        MaterialTypeInfo allTypeInfo = new MaterialTypeInfo();
        allTypeInfo.setName(getString(R.string.all));
        allTypeInfo.setId(allId);
        this.materialTypeInfos.add(allTypeInfo);
        this.materialTypeInfos.addAll(materialTypeInfos);
        materialTypeListAdapter.notifyDataSetChanged();
        // A click with a null view on position 0 runs the item click listener, which loads
        // contacts for "all" without any tap from the user.
        mMaterialTypeLv.performItemClick(null, 0, 0);
    }

    @Override
    public void getMaterialContactsOnSuccess(ArrayList<MaterialContactInfo> materialContactInfos) {
        // The list is cleared and refilled in place before the adapter is notified, so the adapter
        // keeps the list it was built with.
        this.materialContactInfos.clear();
        this.materialContactInfos.addAll(materialContactInfos);
        materialContactListAdapter.notifyDataSetChanged();
    }

    /**
     * Part of GetMaterialTypeView; memos are not used on this screen, so nothing is done.
     */
    @Override
    public void getWorkMemos(ArrayList<ProjectMemoInfo> projectMemoInfos) {

    }

    @Override
    public void onSelectContact(int position) {
        MaterialContactInfo contactInfo = materialContactListAdapter.getItem(position);
        // Empty means the screen was opened to start a memo; a non-empty id means the caller only
        // wants the chosen contact back.
        if (RUtils.isEmpty(materialContactId)) {
            Intent intent = new Intent(SelectMaterialContactActivity.this, CreateWorkMemoActivity.class);
            intent.putExtra("CompanyId", companyId);
            intent.putExtra("ProjectId", projectId);
            intent.putExtra("MaterialContactInfo", contactInfo);
            intent.putExtra("MangeWorkType", type);
            intent.putExtra("TAG", pageTag);
            // The memo screen gets the company, project, type and tag extras this screen received,
            // plus the chosen contact.
            startActivityForResult(intent, CREATE_MEMO);
            finish();
        }else {
            Intent data = new Intent();
            data.putExtra("MaterialContactInfo", contactInfo);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any started activity that returns RESULT_OK also closes this screen, handing its result
        // (a contact picked through the search) on to the caller.
        if(resultCode == RESULT_OK){
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * The search screen gets CommonSelectType 2 and the current "UserId"; its result comes back
     * through onActivityResult.
     */
    @OnClick(R.id.search_llt)
    public void onViewClicked() {
        Intent intent = new Intent(SelectMaterialContactActivity.this, CommonSearchActivity.class);
        intent.putExtra("CompanyId", companyId);
        intent.putExtra("ProjectId", projectId);
        intent.putExtra("MangeWorkType", type);
        intent.putExtra("TAG", pageTag);
        intent.putExtra("CommonSelectType", 2);
        intent.putExtra("UserId", materialContactId);
        startActivityForResult(intent, SEARCH_CONTACT);
    }
}
