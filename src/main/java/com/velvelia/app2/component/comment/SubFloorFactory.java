/*
 * Inflates one floor row and fills it with the comment's user name, its floor label and its
 * content.
 */
package com.velvelia.app2.component.comment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvelia.app2.R;
import com.velvelia.app2.model.comment.Comment;

/**
 * 生成盖楼中的一层：用户名、楼层号和内容。
 */
public class SubFloorFactory {

	public View buildSubFloor(Comment cmt, int floor, ViewGroup parent) {
		// Inflating against the parent without attaching gives the row matching layout params, and
		// FloorView adds the row itself.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_sub_floor, parent, false);
		((TextView) view.findViewById(R.id.sub_floor_username)).setText(cmt.getUserName());
		((TextView) view.findViewById(R.id.sub_floor_num)).setText(floor + "楼");
		((TextView) view.findViewById(R.id.sub_floor_content)).setText(cmt.getContent());
		return view;
	}
}
