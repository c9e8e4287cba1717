/*
 * Builds nested reply floors when init is called. setComments, setFactory and setBoundDrawer must
 * all be called first, because init reads all three. Each floor holds the previous bordered floor
 * above its own row from the factory, so the last non-null comment ends up outermost.
 */
package com.velvelia.app2.component.comment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.velvelia.app2.model.comment.Comment;
import com.velvelia.app2.model.comment.SubComments;

/**
 * 盖楼：把一条回复之前的楼层由内向外套起来，第 1 楼在最里层，每层加一圈 setBoundDrawer 的边框。
 * 空位跳过；没有楼层时不显示。
 */
public class FloorView extends LinearLayout {

	private SubComments comments;
	private SubFloorFactory factory;
	private Drawable boundDrawer;

	public FloorView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public FloorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setComments(SubComments comments) {
		this.comments = comments;
	}

	public void setFactory(SubFloorFactory factory) {
		this.factory = factory;
	}

	public void setBoundDrawer(Drawable boundDrawer) {
		this.boundDrawer = boundDrawer;
	}

	public void init() {
		// Calling init again rebuilds from scratch instead of stacking a second set of floors.
		removeAllViews();
		// The border is the display density rounded, never below 1 px, e.g. density 1.5 gives 2 px
		// and 0.75 gives 1 px.
		int border = Math.max(1, Math.round(getResources().getDisplayMetrics().density));
		LinearLayout inner = null;
		for (int i = 0; i < comments.size(); i++) {
			Comment cmt = comments.get(i);
			if (cmt == null) {
				continue;
			}
			LinearLayout bound = new LinearLayout(getContext());
			// Each border gets its own drawable from the shared constant state, so the borders do
			// not share one Drawable instance.
			bound.setBackground(boundDrawer.getConstantState().newDrawable());
			bound.setPadding(border, border, border, border);
			LinearLayout floor = new LinearLayout(getContext());
			floor.setOrientation(VERTICAL);
			floor.setBackgroundColor(Color.rgb(0xF7, 0xF7, 0xF7));
			if (inner != null) {
				floor.addView(inner);
			}
			// The floor number is the index plus one, counted before nulls are skipped, so a null
			// at index 1 leaves a gap and floors 1 and 3 show.
			floor.addView(factory.buildSubFloor(cmt, i + 1, floor));
			bound.addView(floor, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			inner = bound;
		}
		if (inner != null) {
			addView(inner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		setVisibility(inner == null ? GONE : VISIBLE);
	}
}
