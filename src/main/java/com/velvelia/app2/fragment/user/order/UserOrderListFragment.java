/*
 * Shows the stored live-program orders in a swipeable list, and tapping a row's back view deletes
 * that order. onCreateView inflates the layout, and initViews configures the list and binds an
 * adapter that starts with no rows. initViews ends by calling getOrderList, which reads the orders
 * from OrderHelper and switches between the list and the empty view. deleteOrder removes one order
 * from storage and then calls getOrderList again, so the screen is redrawn from the stored data
 * rather than edited in place.
 */
package com.velvelia.app2.fragment.user.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fortysevendeg.android.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.android.swipelistview.SwipeListView;
import com.velvelia.app2.R;
import com.velvelia.app2.adapter.user.UserOrderListAdapter;
import com.velvelia.app2.db.OrderHelper;
import com.velvelia.app2.db.table.Order;
import com.velvelia.app2.fragment.UserBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class UserOrderListFragment extends UserBaseFragment {

	private TextView mTitle;
	private SwipeListView mSwipeListView;
	private UserOrderListAdapter mAdapter;
	private View mEmptyView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_user_order, container,
				false);
		initViews(view);
		return view;
	}

	private void initViews(View view) {
		mTitle = (TextView) view.findViewById(R.id.user_top_title);
		mSwipeListView = (SwipeListView) view.findViewById(R.id.listview);
		mEmptyView = view.findViewById(R.id.empty_view);

		mTitle.setText(R.string.user_order_title);

		// The adapter starts empty; the getOrderList call at the end of initViews fills it.
		mAdapter = new UserOrderListAdapter(getActivity(),
				R.layout.fragment_user_order_item, new ArrayList<Order>());
		mSwipeListView.setSwipeMode(3);
		mSwipeListView
				.setSwipeActionLeft(0);
		mSwipeListView
				.setSwipeActionRight(0);
		mSwipeListView.setOffsetLeft(getResources().getDimension(R.dimen.left_offset));
		mSwipeListView.setOffsetRight(getResources().getDimension(R.dimen.right_offset));
		mSwipeListView.setAnimationTime(50);
		mSwipeListView.setSwipeOpenOnLongPress(true);
		mSwipeListView.setAdapter(mAdapter);
		mSwipeListView.setSwipeListViewListener(new BaseSwipeListViewListener() {
			
			// Tapping a row's front view only closes any rows that are swiped open.
			@Override
			public void onClickFrontView(int position) {
				mSwipeListView.closeOpenedItems();
			}
			
			@Override
			public void onClickBackView(int position) {

				mSwipeListView.closeAnimate((position));
				// The order is read from the adapter before deleteOrder reloads it, so position
				// still points at the tapped row.
				Order order = mAdapter.getItem(position);
				deleteOrder(order);

			}
		});
		
		getOrderList();
	}
	
	private void getOrderList() {
		List<Order> orderList = OrderHelper.getLiveOrderList();
		// A null result is handled like an empty list: the empty view is shown and the list is
		// hidden.
		if (orderList == null || orderList.isEmpty()) {
			mEmptyView.setVisibility(View.VISIBLE);
			mSwipeListView.setVisibility(View.GONE);

		} else {
			mEmptyView.setVisibility(View.GONE);
			mSwipeListView.setVisibility(View.VISIBLE);
			
			// Clearing first means a reload replaces the rows instead of appending duplicates of
			// the rows already shown.
			mAdapter.clear();
			mAdapter.addAll(orderList);
		}
	}
	
	private void deleteOrder(Order order) {
		// The stored order is matched by its channel id plus its start-time string, and the reload
		// that follows redraws the list from storage.
		OrderHelper.delLiveOrder(order.getChannelId(), order.getStartTimeString());
		getOrderList();
	}
}
