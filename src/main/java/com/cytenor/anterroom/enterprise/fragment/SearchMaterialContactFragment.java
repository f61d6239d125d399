/*
 * Shows material contacts that match a search keyword in a list and acts on the one the user taps.
 * setupPresenter reads the launch arguments and creates the presenter. setupView creates the list
 * that the adapter shares. searchContact sends a query, and getMaterialContactsOnSuccess refills
 * that shared list in place and redraws. onSelectContact either hands the contact back as the
 * activity result or opens a memo form for it, and in both cases finishes the host activity.
 */
package com.cytenor.anterroom.enterprise.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cytenor.anterroom.common.base.MyBaseFragment;
import com.cytenor.anterroom.common.data.company.MaterialContactInfo;
import com.cytenor.anterroom.common.data.company.MaterialTypeInfo;
import com.cytenor.anterroom.common.data.project.ProjectMemoInfo;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.enterprise.activity.CreateWorkMemoActivity;
import com.cytenor.anterroom.enterprise.adapter.MaterialContactListAdapter;
import com.cytenor.anterroom.enterprise.presenter.GetMaterialTypePresenter;
import com.cytenor.anterroom.enterprise.view.GetMaterialTypeView;
import com.cytenor.anterroom.rcommon.RUtils;

import java.util.ArrayList;

/**
 * Search results list for material contacts; picking one opens a work memo form for that contact
 * (or, given a UserId, returns it) and closes the host activity.
 */
public class SearchMaterialContactFragment extends MyBaseFragment implements MaterialContactListAdapter.OnSelectContactClick, GetMaterialTypeView {

    /**
     * Request code passed to startActivityForResult when the memo form is opened.
     */
    private static final int CREATE_MEMO = 10;

    @BindView(R.id.m_material_contact_lv)
    ListView mMaterialContactLv;

    Unbinder unbinder;
    /**
     * Holds the last searched keyword so the results callback can pass that same keyword to the
     * adapter.
     */
    private String keyword = "";
    /**
     * Paging offset sent with each query; searchContact resets it to 0 and nothing in this class
     * advances it.
     */
    private int startIndex = 0;

    /**
     * The adapter is built on this list instance, so results must be copied into it in place
     * rather than assigned as a new list.
     */
    private ArrayList<MaterialContactInfo> materialContactInfos;
    private MaterialContactListAdapter materialContactListAdapter;
    private GetMaterialTypePresenter getMaterialTypePresenter;
    private String companyId = "";
    private String projectId = "";
    private String pageTag = "";
    /**
     * Holds the "UserId" argument; a non-empty value switches onSelectContact to returning the
     * contact instead of opening a memo form.
     */
    private String materialContactId = "";

    /**
     * Defaults to 1 when the argument is absent and is forwarded unchanged to the memo form.
     */
    private int mangeWorkType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_search_material_contact, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    /**
     * The bundle must not be null, because setupPresenter reads its keys from getArguments()
     * without a null check.
     */
    public static SearchMaterialContactFragment newInstance(Bundle bundle) {
        SearchMaterialContactFragment fragment = new SearchMaterialContactFragment();

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void setupPresenter() {
        getMaterialTypePresenter = new GetMaterialTypePresenter(this);

        Bundle bundle = getArguments();

        // Bundle.getString returns null for a missing key, so these fields can end up null rather
        // than keeping their "" defaults.
        companyId = bundle.getString("CompanyId");
        projectId = bundle.getString("ProjectId");
        pageTag = bundle.getString("TAG");
        materialContactId = bundle.getString("UserId");
        mangeWorkType = bundle.getInt("MangeWorkType", 1);
    }

    @Override
    protected void setupView() {
        // Must exist before any results arrive, because getMaterialContactsOnSuccess clears and
        // fills it without a null check.
        materialContactInfos = new ArrayList<>();

        materialContactListAdapter = new MaterialContactListAdapter(getActivity(), materialContactInfos);
        materialContactListAdapter.setOnSelectContactClick(this);
        mMaterialContactLv.setAdapter(materialContactListAdapter);
    }

    @Override
    public void setupClick() {

    }


    @Override
    public void onFail() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the bound ListView field, so nothing may touch mMaterialContactLv after the view
        // is destroyed.
        unbinder.unbind();
    }

    /**
     * Each new search starts again from offset 0; the result comes back through
     * getMaterialContactsOnSuccess.
     */
    public void searchContact(String keyword) {
        this.keyword = keyword;
        startIndex = 0;

        refreshContact(keyword);
    }

    private void refreshContact(String keyword) {
        getMaterialTypePresenter.searchMaterialContacts(startIndex, companyId, keyword);
    }

    @Override
    public void onSelectContact(int position) {
        // Reads from the adapter, which is backed by materialContactInfos, so the position matches
        // the last results shown.
        MaterialContactInfo contactInfo = materialContactListAdapter.getItem(position);
        // Searched from a form's signer picker (a UserId given), the contact goes back through it.
        if (!RUtils.isEmpty(materialContactId)) {
            // The contact goes back as the extra "MaterialContactInfo" to whichever screen started
            // the host activity.
            getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("MaterialContactInfo", contactInfo));
            getActivity().finish();
            return;
        }

        Intent intent = new Intent(getActivity(), CreateWorkMemoActivity.class);
        intent.putExtra("CompanyId", companyId);
        intent.putExtra("ProjectId", projectId);
        intent.putExtra("MaterialContactInfo", contactInfo);
        intent.putExtra("MangeWorkType", mangeWorkType);
        intent.putExtra("TAG", pageTag);
        // The form is started first and the host activity is then finished, so going back from the
        // form skips this search screen.
        startActivityForResult(intent, CREATE_MEMO);

        getActivity().finish();
    }

    @Override
    public void getMaterialTypesOnSuccess(ArrayList<MaterialTypeInfo> materialTypeInfos) {

    }

    @Override
    public void getMaterialContactsOnSuccess(ArrayList<MaterialContactInfo> materialContactInfos) {
        // Replaces the previous results rather than appending: an empty response leaves the list
        // empty, and 5 old rows plus 3 new rows give 3 rows.
        this.materialContactInfos.clear();
        this.materialContactInfos.addAll(materialContactInfos);
        // The keyword is set before the redraw so the rows are drawn with the keyword that
        // produced them.
        materialContactListAdapter.setKeyword(keyword);
        materialContactListAdapter.notifyDataSetChanged();
    }

    @Override
    public void getWorkMemos(ArrayList<ProjectMemoInfo> materialMemoInfos) {

    }
}
