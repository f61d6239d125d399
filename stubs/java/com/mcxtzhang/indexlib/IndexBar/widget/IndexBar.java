// Stand-in for SuspensionIndexBar's IndexBar (mcxtzhang, not served by any registry): a vertical letter bar;
// touching a letter shows it in the hint view and scrolls the list to the first item of that section.
package com.mcxtzhang.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import com.mcxtzhang.indexlib.IndexBar.helper.IIndexBarDataHelper;

import java.util.ArrayList;
import java.util.List;

public class IndexBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView mPressedShowTextView;
    private boolean needRealIndex;
    private LinearLayoutManager mLayoutManager;
    /**
     * This stub starts with no data helper, so setmSourceDatas leaves the list unsorted and its
     * tags unfilled until setDataHelper is called; the library's IndexBar starts with its own
     * pinyin data helper already set.
     */
    private IIndexBarDataHelper dataHelper;
    private List<? extends BaseIndexPinyinBean> mSourceDatas = new ArrayList<>();

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public IndexBar setmPressedShowTextView(TextView mPressedShowTextView) {
        this.mPressedShowTextView = mPressedShowTextView;
        return this;
    }

    /** With true, the bar shows only the letters that the items have; otherwise A-Z and #. */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        invalidate();
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager mLayoutManager) {
        this.mLayoutManager = mLayoutManager;
        return this;
    }

    public IndexBar setDataHelper(IIndexBarDataHelper dataHelper) {
        this.dataHelper = dataHelper;
        return this;
    }

    public IIndexBarDataHelper getDataHelper() {
        return dataHelper;
    }

    /** Keeps the list (its later changes show too) and sorts it through the data helper. */
    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> mSourceDatas) {
        this.mSourceDatas = mSourceDatas;
        if (dataHelper != null) {
            dataHelper.sortSourceDatas(mSourceDatas);
        }
        invalidate();
        return this;
    }

    private List<String> indexes() {
        List<String> indexes = new ArrayList<>();
        if (!needRealIndex) {
            for (String letter : LETTERS) {
                indexes.add(letter);
            }
            return indexes;
        }
        for (BaseIndexPinyinBean bean : mSourceDatas) {
            String tag = bean.getBaseIndexTag();
            if (tag != null && !indexes.contains(tag)) {
                indexes.add(tag);
            }
        }
        return indexes;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        List<String> indexes = indexes();
        if (indexes.isEmpty()) {
            return;
        }
        float slot = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) indexes.size();
        paint.setTextSize(Math.min(slot * 0.8f, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics())));
        for (int i = 0; i < indexes.size(); i++) {
            float y = getPaddingTop() + slot * i + slot / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(indexes.get(i), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        List<String> indexes = indexes();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (indexes.isEmpty()) {
                    return true;
                }
                setBackgroundColor(0x33000000);
                float slot = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) indexes.size();
                int i = (int) ((event.getY() - getPaddingTop()) / slot);
                String letter = indexes.get(Math.max(0, Math.min(indexes.size() - 1, i)));
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(VISIBLE);
                    mPressedShowTextView.setText(letter);
                }
                for (int p = 0; p < mSourceDatas.size(); p++) {
                    if (letter.equals(mSourceDatas.get(p).getBaseIndexTag())) {
                        if (mLayoutManager != null) {
                            mLayoutManager.scrollToPositionWithOffset(p, 0);
                        }
                        break;
                    }
                }
                return true;
            default:
                setBackgroundColor(Color.TRANSPARENT);
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(GONE);
                }
                return true;
        }
    }
}
