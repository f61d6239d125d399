/*
 * The header TextView is added as child 0 with a top margin equal to minus its height, which hides
 * it above the container; the first child from the layout becomes the content, and the footer is
 * appended after it. onInterceptTouchEvent takes over a gesture once startPull sees a pull past
 * the touch slop toward an edge the content has reached. onTouchEvent then moves the header's top
 * margin by half the finger travel, and on release starts a refresh or a load if the threshold was
 * passed. mPullRefreshing and mPullLoading block new pulls until the owner calls the matching
 * finish method.
 */
package com.cytenor.anterroom.main.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cytenor.anterroom.R;

/**
 * A pull-to-refresh container around one list (a RecyclerView, a ListView or GridView, or a
 * ScrollView). Pulling down at the top of the list shows the header and asks the
 * OnHeaderRefreshListener to refresh; pulling up at its end shows the footer and asks the
 * OnFooterLoadListener for more. The owner ends each with onHeaderRefreshFinish or
 * onFooterLoadFinish. The header's top margin moves the whole content: -height at rest, 0 while
 * refreshing, -2 heights while loading.
 */
public class MyPullToRefreshView extends LinearLayout {
    /**
     * States of the current gesture only; each down and each release reset it to PULL_NONE.
     */
    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private TextView mHeaderView;
    private TextView mFooterView;
    private View mContentView;
    /**
     * 50dp in pixels (150px at density 3.0), used as both the header and footer height and as the
     * unit of the release thresholds.
     */
    private int mHeaderHeight;
    private int mTouchSlop;
    private float mDownY;
    private float mLastY;
    private int mPullState = PULL_NONE;

    private boolean mEnablePullRefresh = true;
    private boolean mEnableLoadMore = true;
    /**
     * True from the start of a refresh until onHeaderRefreshFinish; mPullLoading does the same for
     * a load and onFooterLoadFinish.
     */
    private boolean mPullRefreshing;
    private boolean mPullLoading;
    private int mRecycleItemDecorationHeight;

    private OnHeaderRefreshListener mOnHeaderRefreshListener;
    private OnFooterLoadListener mOnFooterLoadListener;

    public MyPullToRefreshView(Context context) {
        this(context, null);
    }

    public MyPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mHeaderHeight = (int) (50 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderView = tipView(R.string.pull_to_refresh);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight);
        // A margin of minus the height places the header just above the top edge, out of sight.
        params.topMargin = -mHeaderHeight;
        addView(mHeaderView, 0, params);
    }

    private TextView tipView(int text) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The header is already child 0, so the first child from the layout is at index 1. With no
        // such child mContentView stays null, and isContentAtTop and isContentAtBottom then always
        // return true.
        if (getChildCount() > 1) {
            mContentView = getChildAt(1);
        }
        mFooterView = tipView(R.string.pull_to_load);
        // The footer is added after the content and only comes into view when the header margin
        // drops below minus one height, shifting everything up.
        addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // A down is never intercepted, so children still get taps; only a move that startPull
        // accepts takes the gesture from them.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = mLastY = e.getRawY();
            mPullState = PULL_NONE;
        } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
            // Distance is measured from the down point in raw screen coordinates, which do not
            // shift as the content moves with the margin.
            return startPull(e.getRawY() - mDownY);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float y = e.getRawY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = y;
                mPullState = PULL_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                // When this view gets the gesture without intercepting it, the pull direction is
                // decided on the first move that startPull accepts; moves before that are
                // swallowed.
                if (mPullState == PULL_NONE && !startPull(y - mDownY)) {
                    return true;
                }
                // Half the finger travel since the last move. With a 150px header at rest at -150,
                // a 300px pull down brings the margin to 0, the refresh threshold.
                int margin = headerTopMargin() + (int) ((y - mLastY) / 2);
                mLastY = y;
                if (mPullState == PULL_DOWN) {
                    // A pull down never lets the margin go below the resting -height; the text
                    // switches once the header is fully shown (margin 0 or more).
                    setHeaderTopMargin(Math.max(margin, -mHeaderHeight));
                    mHeaderView.setText(margin >= 0 ? R.string.release_to_refresh : R.string.pull_to_refresh);
                } else {
                    // A pull up never lets the margin rise above -height; the load threshold is -2
                    // heights, for example -300 with a 150px header, which takes 300px of finger
                    // travel.
                    setHeaderTopMargin(Math.min(margin, -mHeaderHeight));
                    mFooterView.setText(margin <= -2 * mHeaderHeight ? R.string.release_to_load : R.string.pull_to_load);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The thresholds here are the ones the texts showed during the move.
                if (mPullState == PULL_DOWN && headerTopMargin() >= 0) {
                    headerRefreshing();
                } else if (mPullState == PULL_UP && headerTopMargin() <= -2 * mHeaderHeight) {
                    footerLoading();
                } else if (!mPullRefreshing && !mPullLoading) {
                    setHeaderTopMargin(-mHeaderHeight);
                }
                mPullState = PULL_NONE;
                return true;
            default:
                return super.onTouchEvent(e);
        }
    }

    private boolean startPull(float deltaY) {
        // Refuses any new pull while a refresh or load runs, and movement under the touch slop. A
        // move toward a disabled direction, or an edge the content has not reached, also leaves
        // the state at PULL_NONE.
        if (mPullRefreshing || mPullLoading || Math.abs(deltaY) < mTouchSlop) {
            return false;
        }
        if (deltaY > 0 && mEnablePullRefresh && isContentAtTop()) {
            mPullState = PULL_DOWN;
        } else if (deltaY < 0 && mEnableLoadMore && isContentAtBottom()) {
            mPullState = PULL_UP;
        }
        return mPullState != PULL_NONE;
    }

    private boolean isContentAtTop() {
        if (mContentView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) mContentView;
            View first = recyclerView.getChildAt(0);
            // An empty list counts as at the top. Otherwise the first child must be adapter
            // position 0 with its top, less the decoration height, at or below the top padding;
            // with padding 0 and decoration 40, a top of 40 passes and 30 does not.
            return first == null || (recyclerView.getChildAdapterPosition(first) == 0
                    && first.getTop() - mRecycleItemDecorationHeight >= recyclerView.getPaddingTop());
        } else if (mContentView instanceof AbsListView) {
            AbsListView listView = (AbsListView) mContentView;
            View first = listView.getChildAt(0);
            return first == null || (listView.getFirstVisiblePosition() == 0 && first.getTop() >= listView.getPaddingTop());
        } else if (mContentView instanceof ScrollView) {
            // A ScrollView is at its top only when scrollY is 0; any other content type counts as
            // at both edges.
            return mContentView.getScrollY() == 0;
        }
        return true;
    }

    private boolean isContentAtBottom() {
        if (mContentView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) mContentView;
            View last = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
            // Needs the RecyclerView to have an adapter when it has children. The last child must
            // be the adapter's last item with its bottom inside the bottom padding.
            return last == null || (recyclerView.getChildAdapterPosition(last) == recyclerView.getAdapter().getItemCount() - 1
                    && last.getBottom() <= recyclerView.getHeight() - recyclerView.getPaddingBottom());
        } else if (mContentView instanceof AbsListView) {
            AbsListView listView = (AbsListView) mContentView;
            View last = listView.getChildAt(listView.getChildCount() - 1);
            return last == null || (listView.getLastVisiblePosition() == listView.getCount() - 1
                    && last.getBottom() <= listView.getHeight() - listView.getPaddingBottom());
        } else if (mContentView instanceof ScrollView) {
            View child = ((ScrollView) mContentView).getChildAt(0);
            // The ScrollView's child is scrolled to its end when its height fits in the view
            // height plus scrollY; a 2000px child in an 800px view reaches it at scrollY 1200.
            return child == null || child.getMeasuredHeight() <= mContentView.getHeight() + mContentView.getScrollY();
        }
        return true;
    }

    private int headerTopMargin() {
        // The header's top margin is the single position value for both pulls.
        return ((LayoutParams) mHeaderView.getLayoutParams()).topMargin;
    }

    private void setHeaderTopMargin(int topMargin) {
        LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
        params.topMargin = topMargin;
        // Setting the params again makes the container lay itself out anew with the changed
        // margin.
        mHeaderView.setLayoutParams(params);
    }

    private void headerRefreshing() {
        mPullRefreshing = true;
        // Margin 0 keeps the header fully shown while the refresh runs.
        setHeaderTopMargin(0);
        mHeaderView.setText(R.string.refreshing);
        if (mOnHeaderRefreshListener != null) {
            mOnHeaderRefreshListener.onHeaderRefresh(this);
        }
    }

    private void footerLoading() {
        mPullLoading = true;
        // Margin -2 heights hides the header and shifts the content up by the footer's height so
        // the footer stays in view.
        setHeaderTopMargin(-2 * mHeaderHeight);
        mFooterView.setText(R.string.loading_more);
        if (mOnFooterLoadListener != null) {
            mOnFooterLoadListener.onFooterLoad(this);
        }
    }

    /**
     * The owner must call this after a refresh, or no further pull can start; the margin always
     * goes back to rest.
     */
    public void onHeaderRefreshFinish() {
        mPullRefreshing = false;
        setHeaderTopMargin(-mHeaderHeight);
        mHeaderView.setText(R.string.pull_to_refresh);
    }

    public void onFooterLoadFinish() {
        // The same for a load: without this call the flag stays set and every pull is refused.
        mPullLoading = false;
        setHeaderTopMargin(-mHeaderHeight);
        mFooterView.setText(R.string.pull_to_load);
    }

    public boolean ismPullRefreshing() {
        return mPullRefreshing;
    }

    public boolean ismPullLoading() {
        return mPullLoading;
    }

    public boolean isEnablePullRefresh() {
        return mEnablePullRefresh;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
    }

    public void setLoadMoreEnable(boolean enable) {
        mEnableLoadMore = enable;
    }

    /**
     * The height of the decoration above the first row of a RecyclerView (a section title): the
     * list is at its top when its first row stands that far below the padding.
     */
    public void setRecycleItemDecorationHeight(int height) {
        // Used only for RecyclerView content in isContentAtTop.
        mRecycleItemDecorationHeight = height;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        mOnHeaderRefreshListener = listener;
    }

    public void setOnFooterLoadListener(OnFooterLoadListener listener) {
        mOnFooterLoadListener = listener;
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(MyPullToRefreshView view);
    }

    public interface OnFooterLoadListener {
        void onFooterLoad(MyPullToRefreshView view);
    }
}
