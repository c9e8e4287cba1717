/*
 * Binds a list of Comment objects to comment_list_item rows that show date, user name and content,
 * and under each reply a nested FloorView of earlier floors. getView reuses rows through a
 * ViewHolder kept in the row's tag and formats the date with AppDateUtils. For a reply it calls
 * addSubFloors, which scans the whole shared commentdatas list to gather the parent and its floors
 * into a list indexed by floor number, then wraps that list in SubComments for the FloorView.
 */
package com.velvelia.app2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gy.framework.util.AppDateUtils;
import com.velvelia.app2.R;
import com.velvelia.app2.component.comment.FloorView;
import com.velvelia.app2.component.comment.SubFloorFactory;
import com.velvelia.app2.model.comment.Comment;
import com.velvelia.app2.model.comment.SubComments;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends BaseAdapter {

	private Context context;
	public List<Comment> commentdatas;
	// 构造
	public CommentListAdapter(Context context, List<Comment> data) {
		this.context = context;
		this.commentdatas = data;

	}

	public int getCount() {
		return commentdatas == null ? 0 : commentdatas.size();
	}

	public Comment getItem(int position) {
		// Returns null only for a null or empty list; any other out-of-range position throws from
		// List.get.
		return commentdatas == null || commentdatas.size() == 0 ? null : commentdatas.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.comment_list_item, null);
			mHolder = new ViewHolder();
			mHolder.floor_date = (TextView) convertView.findViewById(R.id.floor_date);
			mHolder.floor_username = (TextView) convertView.findViewById(R.id.floor_username);
			mHolder.floor_content = (TextView) convertView.findViewById(R.id.floor_content);
			mHolder.subFloors = (FloorView) convertView.findViewById(R.id.sub_floors);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		Comment cmt = commentdatas.get(position);
		mHolder.floor_date.setText(AppDateUtils.format(cmt.getDate()));
		mHolder.floor_username.setText(cmt.getUserName());
		mHolder.floor_content.setText(cmt.getContent());

		// A parent id of -1 marks a top-level comment: the sub-floor block is hidden and the
		// method returns before any FloorView setup.
		if (cmt.getParentId() == -1) {
			mHolder.subFloors.setVisibility(View.GONE);
			return convertView;
		}

		// Asks for floors below this one. For example, floorNum 3 with parentId 10 asks for 2
		// slots; floorNum 1 asks for 0 and gets null.
		SubComments cmts = new SubComments(addSubFloors(cmt.getParentId(), cmt.getFloorNum() - 1));

		mHolder.subFloors.setComments(cmts);

		mHolder.subFloors.setFactory(new SubFloorFactory());
		mHolder.subFloors.setBoundDrawer(context.getResources().getDrawable(R.drawable.vpi__tab_selected_orange));
		// init runs last, after comments, factory and bound drawable are all set.
		mHolder.subFloors.init();

		return convertView;
	}

	static class ViewHolder {
		TextView floor_date;
		TextView floor_username;
		TextView floor_content;
		FloorView subFloors;
	}

	public ViewHolder mHolder;

	private List<Comment> addSubFloors(long parentId, int num) {

		if (num == 0) {
			return null;
		}

		// The array has one slot per floor, and slot i holds floor i+1.
		Comment[] cmts = new Comment[num];

		for (Comment cmt : commentdatas) {
			if (cmt.getId() == parentId) {
				// The parent and a floor-1 reply both write slot 0, so whichever comes later in
				// the list wins that slot.
				cmts[0] = cmt;
			}
			if (cmt.getParentId() == parentId && cmt.getFloorNum() <= num) {
				cmts[cmt.getFloorNum() - 1] = cmt;
			}
		}

		// Slots that no comment filled stay null in the returned list.
		List<Comment> cmtList = new ArrayList<>();
		for (int i = 0; i < cmts.length; i++) {
			cmtList.add(cmts[i]);
		}

		return cmtList;
	}
}
