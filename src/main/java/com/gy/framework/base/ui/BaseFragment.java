/*
 * Base fragment for hosts that implement OnFragmentInteractionListener. It adds activity
 * navigation with a slide transition, merges a page of results into a pull-to-refresh list or
 * grid, and reports resume and pause to StatService. The paging handlers treat a shown footer as
 * load-more and anything else as a pull-down refresh. A page with fewer than 10 items is taken as
 * the last one, so the view is limited to PULL_FROM_START; a full page enables BOTH.
 */
package com.gy.framework.base.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import com.baidu.mobstat.StatService;
import com.gy.framework.R;
import com.gy.framework.base.listener.OnFragmentInteractionListener;
import com.gy.framework.base.widget.PullToRefreshBase.Mode;
import com.gy.framework.base.widget.PullToRefreshGridView;
import com.gy.framework.base.widget.PullToRefreshListView;

import java.util.List;

public class BaseFragment extends Fragment {

	public static final String TAG = "BaseFragment";

	// 主Activity
	protected OnFragmentInteractionListener mFragmentInteractionListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// If the host activity does not implement the listener, the cast fails and is rethrown
		// with the activity's name, so the error appears at attach time rather than at first use.
		try {
			mFragmentInteractionListener = (OnFragmentInteractionListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// After detach the listener is null, so subclasses must not call it outside the attached
		// period.
		mFragmentInteractionListener = null;
	}

	public void gotoActivity(Class<?> activity) {
		Intent intent = new Intent(getActivity(), activity);
		startActivity(intent);
		// The slide animation takes effect only when overridePendingTransition follows
		// startActivity directly.
		getActivity().overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);

	}

	protected void gotoActivity(Class<?> activity, Bundle bundle) {
		Intent intent = new Intent(getActivity(), activity);
		intent.putExtras(bundle);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);
	}

	/**
	 * 用于处理刷新和加载更多公共事件
	 * 
	 * @param pullListView
	 *            PullToRefreshListView
	 * @param adapter
	 * @param datas
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected void handlePullListViewResult(PullToRefreshListView pullListView,
			ArrayAdapter adapter, List datas) {
		// With no footer shown this is a pull-down refresh, so the old items are cleared before
		// the new page is added.
		if (!pullListView.isFooterShown()) {// 下拉刷新
			adapter.clear();
			if (datas == null) {
				pullListView.setMode(Mode.PULL_FROM_START);
				pullListView.onRefreshComplete();
				adapter.notifyDataSetChanged();
				return;
			}

			adapter.addAll(datas);
			// For example, 7 items keeps only pull-down, which hides load-more; 10 or more enables
			// BOTH so the next page can be pulled up.
			if (datas.size() < 10) {
				pullListView.setMode(Mode.PULL_FROM_START);
			} else {
				pullListView.setMode(Mode.BOTH);
			}
		} else if (pullListView.isFooterShown()) {// 上拉加载更多
			// A null or short page on load-more means no further pages: anything received is
			// appended and the mode drops back to PULL_FROM_START.
			if (datas == null || datas.size() < 10) {
				if (datas != null) {
					adapter.addAll(datas);
				}
				adapter.notifyDataSetChanged();
				pullListView.onRefreshComplete();
				pullListView.setMode(Mode.PULL_FROM_START);
				return;
			}
			adapter.addAll(datas);
			adapter.notifyDataSetChanged();
		}

		// Only the full-page paths reach this point; the early-return branches finish the refresh
		// themselves.
		pullListView.onRefreshComplete();
	}

	/**
	 * 用于处理刷新和加载更多公共事件
	 * 
	 * @param pullListView
	 *            PullToRefreshListView
	 * @param adapter
	 * @param datas
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected void handlePullListViewResult(PullToRefreshListView pullListView,
			BaseAdapter adapter, List datas, List list) {
		// Same flow as the ArrayAdapter version, but the caller's backing list is changed directly
		// and the adapter is notified explicitly.
		if (!pullListView.isFooterShown()) {// 下拉刷新
			list.clear();
			if (datas == null) {
				pullListView.setMode(Mode.PULL_FROM_START);
				adapter.notifyDataSetChanged();
				pullListView.onRefreshComplete();
				return;
			}
			list.addAll(datas);
			adapter.notifyDataSetChanged();
			if (datas.size() < 10) {
				pullListView.setMode(Mode.PULL_FROM_START);
			} else {
				pullListView.setMode(Mode.BOTH);
			}
		} else if (pullListView.isFooterShown()) {// 上拉加载更多
			if (datas == null || datas.size() < 10) {
				if (datas != null) {
					list.addAll(datas);
				}
				adapter.notifyDataSetChanged();
				pullListView.onRefreshComplete();
				pullListView.setMode(Mode.PULL_FROM_START);
				return;
			}
			list.addAll(datas);
			adapter.notifyDataSetChanged();
		}

		pullListView.onRefreshComplete();
	}

	/**
	 * 用于处理刷新和加载更多公共事件
	 * 
	 * @param pullGridView
	 *            PullToRefreshGridView
	 * @param adapter
	 * @param datas
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected void handleGridViewResult(PullToRefreshGridView pullGridView,
			BaseAdapter adapter, List datas, List list) {

		// Grid variant with no trailing completion call, so each branch calls onRefreshComplete
		// itself.
		if (!pullGridView.isFooterShown()) {// 下拉刷新
			list.clear();
			if (datas == null) {
				pullGridView.setMode(Mode.PULL_FROM_START);
				pullGridView.onRefreshComplete();
				adapter.notifyDataSetChanged();
				return;
			} else {
				pullGridView.onRefreshComplete();
				list.addAll(datas);
				adapter.notifyDataSetChanged();
				if (datas.size() < 10) {
					pullGridView.setMode(Mode.PULL_FROM_START);
				} else {
					pullGridView.setMode(Mode.BOTH);
				}
			}
		} else if (pullGridView.isFooterShown()) {// 上拉加载更多
			if (datas == null || datas.size() < 10) {
				if (datas != null) {
					list.addAll(datas);
				}
				pullGridView.onRefreshComplete();
				adapter.notifyDataSetChanged();
				pullGridView.setMode(Mode.PULL_FROM_START);
				return;
			}
			list.addAll(datas);
			pullGridView.onRefreshComplete();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with StatService.onPause below so that visible time is tracked for each fragment.
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
