/*
 * A ListView whose touch handling turns a drag at the top into a growing header and a drag at the
 * bottom into growing footer padding. On release it starts a refresh or a load if the pull passed
 * mReadyHeight. The listener gets onRefresh or onLoadMore once per start. The owner must then call
 * stopRefresh or stopLoadMore, since mRefreshing and mLoading block new starts until then. Tapping
 * the footer also starts a load.
 */
package com.dorroren.lookamoyapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorroren.lookamoyapp.R;

/*
 *  下拉刷新、上拉加载更多的ListView: 第一行是刷新头, 最后一行是"查看更多"
 */
public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** 拖动距离与头/尾伸出距离之比 */
    private static final float PULL_RATIO = 1.8f;

    private IXListViewListener mListener;
    private View mHeaderView, mFooterView;
    private TextView mHeaderHint, mFooterHint;
    /** 松手即刷新/加载的伸出高度 */
    private int mReadyHeight;
    /**
     * mHeaderHeight is the header hint's height and mFooterPull is the footer's bottom padding,
     * both in pixels and never below zero.
     */
    private int mHeaderHeight, mFooterPull;
    private boolean mPullRefresh = true, mPullLoad = true;
    private boolean mRefreshing, mLoading, mFooterAdded;
    /**
     * -1 means there is no previous Y; it is set after any action other than down or move, so the
     * next move starts from its own position.
     */
    private float mLastY = -1;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        mHeaderView = inflater.inflate(R.layout.edu_xlistview_header, this, false);
        mHeaderHint = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint);
        mFooterView = inflater.inflate(R.layout.edu_xlistview_footer, this, false);
        mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint);
        // 50 dp in pixels; at density 2 that is 100.
        mReadyHeight = (int) (50 * getResources().getDisplayMetrics().density);
        setHeaderHeight(0);
        addHeaderView(mHeaderView, null, false);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The flag keeps repeated setAdapter calls from adding the footer twice.
        if (!mFooterAdded) {
            mFooterAdded = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefresh = enable;
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoad = enable;
        // Enabling or disabling also cancels any load in progress and restores the normal footer
        // text.
        mLoading = false;
        mFooterHint.setText(R.string.edu_xlistview_footer_hint_normal);
        mFooterHint.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void stopRefresh() {
        if (mRefreshing) {
            mRefreshing = false;
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        if (mLoading) {
            mLoading = false;
            mFooterHint.setText(R.string.edu_xlistview_footer_hint_normal);
        }
    }

    private void startLoadMore() {
        if (mPullLoad && !mLoading) {
            mLoading = true;
            mFooterHint.setText(R.string.edu_xlistview_loading);
            if (mListener != null) {
                mListener.onLoadMore();
            }
        }
    }

    private void setHeaderHeight(int height) {
        // Height is clamped at zero, so dragging back past the top leaves the header closed
        // instead of negative.
        mHeaderHeight = Math.max(0, height);
        ViewGroup.LayoutParams lp = mHeaderHint.getLayoutParams();
        lp.height = mHeaderHeight;
        mHeaderHint.setLayoutParams(lp);
    }

    private void setFooterPull(int pull) {
        mFooterPull = Math.max(0, pull);
        mFooterView.setPadding(0, 0, 0, mFooterPull);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mLastY = ev.getRawY();
            break;
        case MotionEvent.ACTION_MOVE:
            if (mLastY == -1) {
                mLastY = ev.getRawY();
            }
            // Finger travel is divided by PULL_RATIO, so a 90 px move gives a delta of 50; a
            // positive delta means the finger moved down.
            int delta = (int) ((ev.getRawY() - mLastY) / PULL_RATIO);
            mLastY = ev.getRawY();
            // The header changes only while the first row is showing and the header is either
            // already open or the finger is moving down, so an upward move shrinks an open header.
            if (mPullRefresh && !mRefreshing && getFirstVisiblePosition() == 0 && (mHeaderHeight > 0 || delta > 0)) {
                // 下拉: 刷新头随手指伸出
                setHeaderHeight(mHeaderHeight + delta);
                mHeaderHint.setText(mHeaderHeight > mReadyHeight ? R.string.edu_xlistview_header_hint_ready
                        : R.string.edu_xlistview_header_hint_normal);
            } else if (mPullLoad && !mLoading && getLastVisiblePosition() == getCount() - 1 && (mFooterPull > 0 || delta < 0)) {
                // 上拉: 底部伸出
                setFooterPull(mFooterPull - delta);
                // The padding grows as the finger moves up, since delta is negative; the hint
                // switches to ready once the padding passes mReadyHeight.
                mFooterHint.setText(mFooterPull > mReadyHeight ? R.string.edu_xlistview_footer_hint_ready
                        : R.string.edu_xlistview_footer_hint_normal);
            }
            break;
        default:
            mLastY = -1;
            if (mHeaderHeight > 0 && !mRefreshing) {
                // Example with mReadyHeight at 100: a 130 px header snaps back to 100 and shows
                // loading until stopRefresh collapses it, while an 80 px header simply closes.
                if (mHeaderHeight > mReadyHeight) {
                    mRefreshing = true;
                    setHeaderHeight(mReadyHeight);
                    mHeaderHint.setText(R.string.edu_xlistview_loading);
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                } else {
                    setHeaderHeight(0);
                }
            }
            if (mFooterPull > 0) {
                boolean ready = mFooterPull > mReadyHeight;
                // The padding is always dropped on release, but the load starts only if the pull
                // had passed the threshold, which is read before the reset.
                setFooterPull(0);
                if (ready) {
                    startLoadMore();
                }
            }
            break;
        }
        // Every event is passed on so that normal scrolling and clicks keep working alongside the
        // pull.
        return super.onTouchEvent(ev);
    }
}
