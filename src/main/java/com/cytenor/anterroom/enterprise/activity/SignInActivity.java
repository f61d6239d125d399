/*
 * Shows a two-tab screen for one company: a sign-in fragment and a sign-in list fragment swap in a
 * single container when a tab button is tapped. Buttons and fragments are paired by array index,
 * and mCurrentIndex tracks which pair is on screen, starting at -1 before anything is shown.
 * onCreate must read the intent first, because building the fragments needs the company id, and
 * must build the arrays before the click listeners are attached.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.common.data.CompanyInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.enterprise.fragment.CompanySignInListFragment;
import com.cytenor.anterroom.enterprise.fragment.SignInFragment;

public class SignInActivity extends MyBaseActivity implements View.OnClickListener {

    private Button btn_sign_in;
    private Button btn_footprint;

    private TextView tv_title;
    private CompanyInfo companyInfo;
    private SignInFragment signInFragment;
    private CompanySignInListFragment companySignInListFragment;
    private Button[] buttons;
    private Fragment[] fragments;
    /**
     * Carries the "visitAuthory" intent flag unchanged to both fragments; it is false when the
     * extra is absent.
     */
    private boolean visitAuthory;

    /**
     * -1 means no fragment has been committed yet; setupFragment checks this to choose replace
     * over hide and add.
     */
    public int mCurrentIndex = -1;
    public int mIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        setupData();
        setupView();
        setupClick();
    }

    private void setupData()
    {
        String companyId = getIntent().getStringExtra("CompanyId");
        companyInfo = GlobalData.getInstace().getCompany(companyId);
        visitAuthory = getIntent().getBooleanExtra("visitAuthory",false);

    }

    private void setupView()
    {
        tv_title = (TextView)findViewById(R.id.tv_sign_up_title);
        btn_sign_in = (Button)findViewById(R.id.btn_sign_in);
        btn_footprint = (Button)findViewById(R.id.btn_footprint);
        buttons = new Button[]{btn_sign_in,btn_footprint};
        signInFragment = new SignInFragment();
        Bundle bundle = new Bundle();
        // Both fragments get this same bundle as their arguments, so they share one company id and
        // one flag.
        bundle.putString("CompanyId",companyInfo.getId());
        bundle.putBoolean("visitAuthory",visitAuthory);
        signInFragment.setArguments(bundle);
        companySignInListFragment = new CompanySignInListFragment();
        companySignInListFragment.setArguments(bundle);
        fragments = new Fragment[]{signInFragment,companySignInListFragment};
        buttons[mIndex].setSelected(true);
        setupFragment(mIndex);
        mCurrentIndex = mIndex;
    }
    public void setupClick()
    {
        for(Button btn:buttons)
            btn.setOnClickListener(this);
    }
    public void setupFragment(int index)
    {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The first display replaces the container's content. Later switches hide the current
        // fragment and either add the target on its first showing or show it again, so each
        // fragment keeps its state across tab changes.
        if(mCurrentIndex==-1)
        {
            transaction.replace(R.id.sign_in_container,fragments[index]);
        }else
        {
            if(!fragments[index].isAdded())
            {
                transaction.hide(fragments[mCurrentIndex]).add(R.id.sign_in_container,fragments[index]);

            }else
            {
                transaction.hide(fragments[mCurrentIndex]).show(fragments[index]);
            }
        }
        transaction.commit();
        // The title follows the selected button's label; for example, tapping btn_footprint sets
        // its text as the title.
        tv_title.setText(buttons[index].getText().toString());
    }
    @Override
    public void onClick(View v) {
        // Finds the tapped button's index; if no button matches, mIndex keeps its previous value
        // and nothing switches.
        for(int i=0;i<buttons.length;i++)
        {
            if(buttons[i]==v)
            {
                mIndex = i;
                break;
            }
        }

        if(mIndex!=mCurrentIndex)
        {
            buttons[mCurrentIndex].setSelected(false);
            buttons[mIndex].setSelected(true);
            setupFragment(mIndex);
            mCurrentIndex = mIndex;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 30, the location permission request is repeated only while the sign-in
        // fragment is the one on screen.
        if (requestCode == 30) {
            if (fragments[mCurrentIndex] == signInFragment) {
                signInFragment.requestLocationPermission();
            }

        }
    }
}
