/*
 * Base adapter for company-module lists: notices here, and reports and sign-ins through
 * subclasses. It puts an optional header view at adapter position 0 and one module row after it
 * for each BaseCompanyModuleInfo. onBindViewHolder fills the parts every module shares (author
 * head and name, time, unread mark) and then calls bindItem, which subclasses override to change
 * the title, the text and which action buttons show. Taps on a row, its head, and its confirm,
 * like and place buttons go to listeners the host sets. A row tap also marks the module read
 * through modifyItemStateUnnotifyData and OnModuleStateListener.
 */
package com.cytenor.anterroom.enterprise.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytenor.anterroom.common.data.company.BaseCompanyModuleInfo;
import com.cytenor.anterroom.common.util.DateHelper;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.project.listener.OnModuleStateListener;
import com.cytenor.anterroom.rcommon.RUtils;

import java.util.List;

/**
 * The rows of a company-module list (notices here; reports and sign-ins change what a row shows),
 * after an optional header view at position 0. A row shows its author, time, read state, title,
 * text, release range, confirmations and likes, and hands taps to the listeners.
 */
public class RecycleCompanyNoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ListSignListener {
        void onListSign(BaseCompanyModuleInfo companyModuleInfo);
    }

    public interface LikeListener {
        void onLike(BaseCompanyModuleInfo companyModuleInfo);
    }

    public interface ShowLocationListener {
        void onShowLocation(BaseCompanyModuleInfo companyModuleInfo);
    }

    public interface OnGetUserInfoListener {
        void onItemClickGetUserInfo(BaseCompanyModuleInfo companyModuleInfo);
    }

    public interface CompanyModuleIntentListener {
        void onCompanyModuleIntentListener(BaseCompanyModuleInfo companyModuleInfo);
    }

    /**
     * The header type exists only at position 0 and only while mHeaderView is set; every other
     * position is TYPE_ITEM.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    protected Context mContext;
    /**
     * Setting or clearing the header shifts every module by one position, so the host must notify
     * the whole list afterwards.
     */
    public View mHeaderView;
    protected List<BaseCompanyModuleInfo> companyModuleInfos;
    protected ListSignListener listSignListener;
    protected LikeListener likeListener;
    protected ShowLocationListener showLocationListener;
    protected OnModuleStateListener onModuleStateListener;
    protected OnGetUserInfoListener onGetUserInfoListener;
    protected CompanyModuleIntentListener companyModuleIntentListener;

    public RecycleCompanyNoticeAdapter(Context context) {
        mContext = context;
    }

    public void setCompanyModuleInfos(List<BaseCompanyModuleInfo> companyModuleInfos) {
        this.companyModuleInfos = companyModuleInfos;
    }

    public void setListSignListener(ListSignListener listSignListener) {
        this.listSignListener = listSignListener;
    }

    public void setLikeListener(LikeListener likeListener) {
        this.likeListener = likeListener;
    }

    public void setShowLocationListener(ShowLocationListener showLocationListener) {
        this.showLocationListener = showLocationListener;
    }

    public void setOnModuleStateListener(OnModuleStateListener onModuleStateListener) {
        this.onModuleStateListener = onModuleStateListener;
    }

    public void setOnGetUserInfoListener(OnGetUserInfoListener onGetUserInfoListener) {
        this.onGetUserInfoListener = onGetUserInfoListener;
    }

    public void setCompanyModuleIntentListener(CompanyModuleIntentListener companyModuleIntentListener) {
        this.companyModuleIntentListener = companyModuleIntentListener;
    }

    public void setmHeaderView(View mHeaderView) {
        this.mHeaderView = mHeaderView;
    }

    /**
     * The module at an adapter position (the header, if any, is position 0), or null.
     */
    public BaseCompanyModuleInfo getItem(int position) {
        // With a header, every module sits one position later; for example, adapter position 3
        // maps to list index 2, and position 0 (the header) maps to -1, which returns null.
        int index = mHeaderView == null ? position : position - 1;
        return companyModuleInfos == null || index < 0 || index >= companyModuleInfos.size() ? null : companyModuleInfos.get(index);
    }

    /**
     * Marks an unread module read and asks the host to record it, without redrawing the list.
     */
    public void modifyItemStateUnnotifyData(BaseCompanyModuleInfo companyModuleInfo, boolean isLink) {
        // Only unread modules (isRead 0) are changed, so repeated taps report a module once. The
        // row's unread mark stays visible until the row is bound again, because nothing is
        // notified here.
        if (companyModuleInfo != null && companyModuleInfo.getIsRead() == 0) {
            companyModuleInfo.setIsRead(1);
            if (onModuleStateListener != null) {
                // isLink is passed through unchanged; the row tap in onBindViewHolder always
                // passes false.
                onModuleStateListener.OnModuleStateModifyListener(companyModuleInfo, isLink);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mHeaderView != null && position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // Module count plus one for the header; for example, 5 modules with a header give 6
        // positions.
        return (companyModuleInfos == null ? 0 : companyModuleInfos.size()) + (mHeaderView == null ? 0 : 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. The single
            // mHeaderView instance becomes this holder's item view.
            return new RecyclerView.ViewHolder(mHeaderView) {
            };
        }
        return new ItemHolder(LayoutInflater.from(mContext).inflate(R.layout.company_module_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header holder has nothing to bind.
        if (!(holder instanceof ItemHolder)) {
            return;
        }
        // getItem applies the header offset. info is final, so the click listeners below keep this
        // module until the holder is bound again.
        final BaseCompanyModuleInfo info = getItem(position);
        ItemHolder itemHolder = (ItemHolder) holder;
        RUtils.setSmallHead(itemHolder.headImage, info.getFaceImage());
        RUtils.setTextView(itemHolder.nameText, info.getRemarkName());
        // The time follows the "@Date@" marker. An empty rest gives a blank time. Otherwise the
        // rest must be digits, which are divided by 1000 before they reach DateHelper; for
        // example, "@Date@90000" gives 90. Any other text makes Long.parseLong throw.
        String time = info.getTicket().replace("@Date@", "");
        itemHolder.timeText.setText(time.equals("") ? "" : DateHelper.GetNewMsgDateStringFormat(Long.parseLong(time) / 1000, true));
        // The unread mark reflects isRead only as of this bind.
        itemHolder.readText.setVisibility(info.getIsRead() == 0 ? View.VISIBLE : View.GONE);
        // Runs after the shared fields are set, so subclass overrides can replace what the base
        // bindItem wrote.
        bindItem(itemHolder, info);
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marking read comes first, so the read is reported even when no intent listener
                // is set.
                modifyItemStateUnnotifyData(info, false);
                if (companyModuleIntentListener != null) companyModuleIntentListener.onCompanyModuleIntentListener(info);
            }
        });
        itemHolder.headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onGetUserInfoListener != null) onGetUserInfoListener.onItemClickGetUserInfo(info);
            }
        });
        itemHolder.signText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an unconfirmed module (empty signId) is passed on; a tap on an already
                // confirmed module does nothing.
                if (listSignListener != null && RUtils.isEmpty(info.getSignId())) listSignListener.onListSign(info);
            }
        });
        itemHolder.likeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (likeListener != null) likeListener.onLike(info);
            }
        });
        itemHolder.extraText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the tap on only for modules with a geo name. A notice shows its release
                // range in this same view, and the tap does nothing when the notice has no geo
                // name.
                if (showLocationListener != null && !RUtils.isEmpty(info.getGeoName())) showLocationListener.onShowLocation(info);
            }
        });
    }

    /**
     * A notice: its title and text, its release range, and the confirm button when it asks for
     * confirmation.
     */
    protected void bindItem(ItemHolder holder, BaseCompanyModuleInfo info) {
        RUtils.setTextView(holder.titleText, info.getTitle());
        // The text is the memo, cut through RUtils.getSubString with a limit of 60.
        holder.contentText.setText(RUtils.getSubString(info.getMem(), 60));
        holder.extraText.setText(mContext.getString(R.string.release_range) + "：" + info.getReleaseRangeInfo());
        // The confirm button shows only when isNeedConfirm is 1.
        holder.signText.setVisibility(info.getIsNeedConfirm() == 1 ? View.VISIBLE : View.GONE);
        // Without a signId the button reads company_confirm. With one, it reads company_confirmed
        // followed by the count; for example, signCount 4 appends "(4)".
        holder.signText.setText(RUtils.isEmpty(info.getSignId()) ? mContext.getString(R.string.company_confirm)
                : mContext.getString(R.string.company_confirmed) + "(" + info.getSignCount() + ")");
        holder.likeText.setText(mContext.getString(R.string.company_like) + "(" + info.getThumbCount() + ")");
        // The like button is drawn selected whenever the module carries a thumb id.
        holder.likeText.setSelected(!RUtils.isEmpty(info.getThumbId()));
    }

    /**
     * Public, with public fields, so the bindItem overrides in subclasses can reach every view.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {
        public ImageView headImage;
        public TextView nameText, timeText, readText, titleText, contentText, extraText, signText, likeText;

        public ItemHolder(View itemView) {
            super(itemView);
            headImage = (ImageView) itemView.findViewById(R.id.company_module_head_iv);
            nameText = (TextView) itemView.findViewById(R.id.company_module_name_tv);
            timeText = (TextView) itemView.findViewById(R.id.company_module_time_tv);
            readText = (TextView) itemView.findViewById(R.id.company_module_read_tv);
            titleText = (TextView) itemView.findViewById(R.id.company_module_title_tv);
            contentText = (TextView) itemView.findViewById(R.id.company_module_content_tv);
            extraText = (TextView) itemView.findViewById(R.id.company_module_extra_tv);
            signText = (TextView) itemView.findViewById(R.id.company_module_sign_tv);
            likeText = (TextView) itemView.findViewById(R.id.company_module_like_tv);
        }
    }
}
