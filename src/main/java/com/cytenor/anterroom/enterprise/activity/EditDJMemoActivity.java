/*
 * Edits a deposit memo. Taps on the two rows open the pay-style sheet or a date picker.
 * putMemoFields checks the amount, then writes the amount, the pay type and the pay date.
 * showPayStyles is static and package-visible, so any memo screen in the package can show the same
 * sheet for a view of its own.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.main.widget.ActionSheetDialog;
import com.cytenor.anterroom.mine.widget.MyEditText;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定金 (GD_DJ): the deposit's amount, how it was paid and when.
 */
public class EditDJMemoActivity extends BaseEditComplicateMemoActivity {
    @BindView(R.id.tv_pay_style)
    TextView tvPayStyle;
    @BindView(R.id.rlt_pay_style)
    RelativeLayout rltPayStyle;
    @BindView(R.id.et_memo_money_number)
    MyEditText etMemoMoneyNumber;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.rlt_pay_time)
    RelativeLayout rltPayTime;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_edit_dj_memo);
        ButterKnife.bind(this);
        memoLabel = getString(R.string.material_dj);
    }

    @OnClick({R.id.rlt_pay_style, R.id.rlt_pay_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlt_pay_style:
                showPayStyles(this, tvPayStyle);
                break;
            case R.id.rlt_pay_time:
                showDatePicker(tvPayTime, getString(R.string.material_pay_time));
                break;
        }
    }

    /** The sheet of payment styles; the picked one shows in target, its number in target's tag. */
    static void showPayStyles(BaseEditComplicateMemoActivity screen, final TextView target) {
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(screen).builder();
        final String[] styles = screen.getResources().getStringArray(R.array.material_pay_styles);
        for (String style : styles) {
            actionSheetDialog.addSheetItem(style, ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    // Sheet items arrive numbered from 1, hence which - 1. Picking the second
                    // style shows styles[1] and stores 2 in the tag.
                    target.setText(styles[which - 1]);
                    target.setTag(which);
                }
            });
        }
        actionSheetDialog.setCancelable(true).setCanceledOnTouchOutside(true).show();
    }

    @Override
    public boolean putMemoFields(JSONObject row) throws JSONException {
        // A missing, zero or negative amount stops with a toast and returns false.
        if (money(etMemoMoneyNumber) <= 0) {
            showToast(getString(R.string.material_input_money));
            return false;
        }
        row.put("Total", money(etMemoMoneyNumber));
        // PayType is the stored number counted from 1, or 0 when no style was picked.
        row.put("PayType", tvPayStyle.getTag() == null ? 0 : (Integer) tvPayStyle.getTag());
        row.put("MemoDate", dateValue(tvPayTime));
        return true;
    }
}
