/*
 * Asks for fine location when the view is set up, and again whenever the location text is tapped.
 * Once the permission is granted, LocationUtils starts the AMap client with this fragment as
 * listener. The first good fix stores the address and the longitude,latitude pair, shows the
 * address and stops the client. Submitting needs that address: it builds a JSON record from the
 * text fields and a brief, and hands it to the company module presenter, whose success callback
 * clears the inputs.
 */
package com.cytenor.anterroom.enterprise.fragment;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.cytenor.anterroom.common.base.MyBaseFragment;
import com.cytenor.anterroom.common.data.company.BaseCompanyModuleInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.util.LocationUtils;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.enterprise.presenter.CompanyModulePresenter;
import com.cytenor.anterroom.enterprise.view.CompanyModuleView;
import com.cytenor.anterroom.rcommon.RUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签到: the place where the phone is (with the location permission), what was done and, with
 * "visitAuthory", whom was visited; signing in adds a sign-in (module 12) of the company
 * "CompanyId". Without the permission the settings dialog opens; SignInActivity asks again when
 * it returns (request 30).
 */
public class SignInFragment extends MyBaseFragment implements AMapLocationListener, CompanyModuleView {

    public static final int REQUEST_CODE_SETTING = 30;
    /**
     * Used only for the location request, since 30 belongs to the settings dialog.
     */
    private static final int REQUEST_CODE_LOCATION = 31;

    private TextView locationText;
    private EditText visitEdit;
    private EditText contentEdit;
    private String companyId;
    /**
     * Stays empty until a good fix arrives, and signIn refuses while it is empty.
     */
    private String geoName = "";
    /**
     * Longitude comes first: 116.4 and 39.9 give "116.4,39.9".
     */
    private String positionParams = "";
    private CompanyModulePresenter companyModulePresenter;

    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            // Even a success callback is checked against the granted list. If the permission is
            // still not held, the settings dialog is shown instead of locating.
            if (AndPermission.hasPermission(getActivity(), grantPermissions)) {
                LocationUtils.startLocation(getActivity(), SignInFragment.this);
            } else {
                showSettingDialog();
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // A refusal shows the failure text and offers the settings dialog at once.
            locationText.setText(R.string.company_location_fail);
            showSettingDialog();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout_view = inflater.inflate(R.layout.fragment_sign_in, container, false);
        return layout_view;
    }

    @Override
    protected void setupPresenter() {
        companyId = getArguments().getString("CompanyId");
        companyModulePresenter = new CompanyModulePresenter(this);
    }

    @Override
    protected void setupView() {
        locationText = (TextView) layout_view.findViewById(R.id.sign_in_location_text);
        visitEdit = (EditText) layout_view.findViewById(R.id.sign_in_visit_edit);
        contentEdit = (EditText) layout_view.findViewById(R.id.sign_in_content_edit);
        // The visit field shows only when "visitAuthory" is true. When hidden it stays empty, so
        // an empty VisitName is sent.
        visitEdit.setVisibility(getArguments().getBoolean("visitAuthory", false) ? View.VISIBLE : View.GONE);
        requestLocationPermission();
    }

    @Override
    public void setupClick() {
        layout_view.findViewById(R.id.sign_in_submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
        locationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestLocationPermission();
            }
        });
    }

    public void requestLocationPermission() {
        AndPermission.with(this)
                .requestCode(REQUEST_CODE_LOCATION)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .callback(permissionListener)
                .start();
    }

    private void showSettingDialog() {
        // The dialog is opened under REQUEST_CODE_SETTING, the code its result comes back with.
        AndPermission.defaultSettingDialog(getActivity(), REQUEST_CODE_SETTING)
                .setTitle(getString(R.string.company_permission_title))
                .setMessage(getString(R.string.company_permission_message))
                .setPositiveButton(getString(R.string.company_go_setting))
                .show();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // AMap reports success as error code 0. Anything else, including a null location, only
        // changes the text, so an address from an earlier fix is kept.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            geoName = aMapLocation.getAddress();
            positionParams = aMapLocation.getLongitude() + "," + aMapLocation.getLatitude();
            locationText.setText(geoName);
            // The client stops after the first good fix, so later updates cannot replace the shown
            // address. Tapping the text starts a new fix.
            LocationUtils.aMapLocationClient.stopLocation();
        } else {
            locationText.setText(R.string.company_location_fail);
        }
    }

    private void signIn() {
        if (RUtils.isEmpty(geoName)) {
            showToast(getString(R.string.company_sign_in_no_location));
            return;
        }
        JSONObject info = new JSONObject();
        JSONObject brief = new JSONObject();
        try {
            // The time is the current milliseconds placed after the literal "@Date@" marker.
            brief.put("SignDate", "@Date@" + System.currentTimeMillis());
            brief.put("VisitName", visitEdit.getText().toString().trim());
            info.put("CompanyId", companyId);
            info.put("Content", contentEdit.getText().toString().trim());
            // Brief is sent as a string, "@@" followed by the brief object's JSON text, not as a
            // nested object.
            info.put("Brief", "@@" + brief.toString());
            info.put("GeoName", geoName);
            info.put("PositionParams", positionParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 12 is the sign-in module, and both JSONArrays are sent empty.
        companyModulePresenter.addNewsUpdate(12, info, new JSONArray(), new JSONArray());
    }

    @Override
    public void addCompanyModuleSuccess(BaseCompanyModuleInfo companyModuleInfo) {
        // The location fields are kept, so another sign-in can use the same place without a new
        // fix.
        contentEdit.setText("");
        visitEdit.setText("");
        // Sets the flag in GlobalData that marks the first page for a reload.
        GlobalData.getInstace().firstPageNeedFresh = true;
        showToast(getString(R.string.company_sign_in_success));
    }

    @Override
    public void modifyCompanyModuleSuccess(BaseCompanyModuleInfo companyModuleInfo) {
    }

    @Override
    public void getSignleCompanyModuleSuccess(BaseCompanyModuleInfo companyModuleInfo) {
    }

    @Override
    public void getCompanyModulesSuccess(List<BaseCompanyModuleInfo> companyModuleInfos) {
    }

    @Override
    public void deleteCompanyModulesSuccess() {
    }

    @Override
    public void onDestroyView() {
        // The client is a static shared field and is null if location never started. It is stopped
        // before the view goes.
        if (LocationUtils.aMapLocationClient != null) {
            LocationUtils.aMapLocationClient.stopLocation();
        }
        super.onDestroyView();
    }
}
