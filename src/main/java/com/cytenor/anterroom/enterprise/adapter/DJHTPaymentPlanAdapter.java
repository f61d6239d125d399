/*
 * Lists payment plan stages and works out for each one the amount due as a percentage of a single
 * total. The total comes from setDingjin and the stages from setPaymentPlanInfos. Both are read at
 * bind time, so rows only show a change after the list is refreshed.
 */
package com.cytenor.anterroom.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ab.util.AbViewHolder;
import com.cytenor.anterroom.common.data.company.PaymentPlanInfo;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.rcommon.RUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DJHTPaymentPlanAdapter extends BaseAdapter {
    private Context context;
    /**
     * Amount that every stage's proportion is applied to; it starts at 0, so every amount shows as
     * 0.00 until it is set.
     */
    private double total;
    /**
     * Starts empty so getCount works before any stages are set; setPaymentPlanInfos replaces this
     * reference with the caller's list.
     */
    private List<PaymentPlanInfo> paymentPlanInfos=new ArrayList<>();

    public DJHTPaymentPlanAdapter(Context context){
        this.context=context;
    }

    public  double getDingjin() {
        return total;
    }

    public void setDingjin(double dingjin) {
        this.total = dingjin;
    }

    public List<PaymentPlanInfo> getPaymentPlanInfos() {
        return paymentPlanInfos;
    }

    public void setPaymentPlanInfos(List<PaymentPlanInfo> paymentPlanInfos) {
        this.paymentPlanInfos = paymentPlanInfos;
    }

    @Override
    public int getCount() {
        return paymentPlanInfos.size();
    }

    @Override
    public PaymentPlanInfo getItem(int i) {
        return paymentPlanInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view==null){
                view=LayoutInflater.from(context).inflate(R.layout.htdj_payment_plan_item,viewGroup, false);
        }
        PaymentPlanInfo paymentPlanInfo=getItem(i);
        TextView tv_payment_title=AbViewHolder.get(view,R.id.tv_payment_title);
        TextView tv_payment_desc=AbViewHolder.get(view,R.id.tv_payment_desc);
        TextView tv_pay=AbViewHolder.get(view,R.id.tv_pay);

        RUtils.setTextView(tv_payment_title,paymentPlanInfo.getName());
        // The description joins the stage memo with its proportion, and the proportion is read as
        // a percentage.
        tv_payment_desc.setText(paymentPlanInfo.getMem()+"付"+paymentPlanInfo.getProportion()+"%");
        DecimalFormat df = new DecimalFormat("0.00");
        // The amount is total times proportion divided by 100, formatted with two decimals; for
        // example, a total of 20000 and a proportion of 30 gives 6000.00.
        String je = df.format(total*paymentPlanInfo.getProportion()/100);
        tv_pay.setText(je+"元");
        return view;
    }
}
