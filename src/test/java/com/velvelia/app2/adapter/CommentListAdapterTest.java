package com.velvelia.app2.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvelia.app2.R;
import com.velvelia.app2.model.comment.Comment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A reply's row quotes the earlier floors of its thread, the first floor innermost. */
@RunWith(RobolectricTestRunner.class)
public class CommentListAdapterTest {

	@Test
	public void replyRowNestsEarlierFloors() {
		List<Comment> comments = new Gson().fromJson("["
				+ "{'id':1,'parentId':-1,'floorNum':0,'userName':'阿明','content':'地铁开通了'},"
				+ "{'id':2,'parentId':1,'floorNum':2,'userName':'小红','content':'早上去坐了'},"
				+ "{'id':3,'parentId':1,'floorNum':3,'userName':'老王','content':'很方便'}]",
				new TypeToken<List<Comment>>() {}.getType());
		CommentListAdapter adapter = new CommentListAdapter(RuntimeEnvironment.getApplication(), comments);
		ViewGroup parent = new FrameLayout(RuntimeEnvironment.getApplication());

		assertEquals(View.GONE, adapter.getView(0, null, parent).findViewById(R.id.sub_floors).getVisibility());
		ViewGroup floors = (ViewGroup) adapter.getView(2, null, parent).findViewById(R.id.sub_floors);
		assertEquals(View.VISIBLE, floors.getVisibility());
		assertEquals("阿明|1楼|地铁开通了|小红|2楼|早上去坐了|", texts(floors));
	}

	private static String texts(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText() + "|";
		}
		StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return sb.toString();
	}
}
