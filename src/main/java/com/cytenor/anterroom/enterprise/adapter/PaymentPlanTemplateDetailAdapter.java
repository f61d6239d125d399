/*
 * Shows the stages of a payment plan template as read-only rows, one per PaymentPlanInfo. Each row
 * has the stage name as its title and a description built from the stage's memo and its share in
 * percent. The list starts empty, so getItemCount is 0 until setDataInfos is called.
 */
package com.cytenor.anterroom.enterprise.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytenor.anterroom.common.data.company.PaymentPlanInfo;
import com.cytenor.anterroom.enterprise.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The stages of a payment plan template: each stage's name and "<Mem>付<Proportion>%".
 */
public class PaymentPlanTemplateDetailAdapter extends RecyclerView.Adapter<PaymentPlanTemplateDetailAdapter.ViewHolder> {
    private Context context;
    private List<PaymentPlanInfo> dataInfos = new ArrayList<>();

    public PaymentPlanTemplateDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is kept as given; call notifyDataSetChanged after changing it.
     */
    public void setDataInfos(List<PaymentPlanInfo> dataInfos) {
        this.dataInfos = dataInfos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.htdj_payment_plan_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PaymentPlanInfo paymentPlanInfo = dataInfos.get(position);
        holder.tv_payment_title.setText(paymentPlanInfo.getName());
        // Concatenates the memo, the literal 付, the proportion and a percent sign; for example,
        // memo "首期" and proportion 30 give "首期付30%".
        holder.tv_payment_desc.setText(paymentPlanInfo.getMem() + "付" + paymentPlanInfo.getProportion() + "%");
    }

    @Override
    public int getItemCount() {
        // setDataInfos must be given a list rather than null, since its size is read here
        // directly.
        return dataInfos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_payment_title;
        TextView tv_payment_desc;

        ViewHolder(View itemView) {
            super(itemView);
            tv_payment_title = (TextView) itemView.findViewById(R.id.tv_payment_title);
            tv_payment_desc = (TextView) itemView.findViewById(R.id.tv_payment_desc);
        }
    }
}
