/*
 * Builds the comment screen straight from an explicit intent through Robolectric's full lifecycle
 * and checks what it draws. The first test reads the list's laid-out children and one row freshly
 * drawn by the adapter. The second drags the pull-to-refresh list down and checks it settles back.
 * Each test builds its own activity, so nothing carries over between them.
 */
package com.velvelia.app2.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.Screen.drag;
import static testsupport.Screen.shows;
import static testsupport.Screen.text;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.gy.framework.base.widget.PullToRefreshListView;
import com.velvelia.app2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The comment screen, opened by its intent (nothing in the app opens it), shows its comments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CommentActivityTest {

	@Test
	public void showsTheCommentsNewestFirstWithTheFloorsAReplyQuotes() {
		Activity comments = Robolectric.buildActivity(CommentActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)).setup().get();
		assertTrue(shows(comments, "评论", "老王", "希望二号线也快点开通。", "小红"));
		// The pull wrapper holds the actual ListView, and getRefreshableView returns the one whose
		// rows and adapter are read.
		ListView list = ((PullToRefreshListView) comments.findViewById(R.id.pull_comment_list)).getRefreshableView();
		String newest = text(list.getChildAt(0));
		// In the expected text, the quoted floors, numbered 1楼 and 2楼, come after the reply's
		// author and before the reply's own words.
		assertTrue(newest, newest.startsWith("老王\n") && newest.endsWith("阿明\n1楼\n地铁终于开通了，上班方便多了。\n"
				+ "小红\n2楼\n今天早上去坐了，人很多。\n希望二号线也快点开通。\n"));
		// a first post quotes no floors
		View first = list.getAdapter().getView(2, null, list);
		assertTrue(text(first).startsWith("阿明\n"));
		// GONE rather than INVISIBLE, so the quoted-floors block takes no room in a post without
		// quotes.
		assertEquals(View.GONE, first.findViewById(R.id.sub_floors).getVisibility());
	}

	@Test
	public void aPullDownEndsAndLetsTheListGo() {
		Activity comments = Robolectric.buildActivity(CommentActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)).setup().get();
		PullToRefreshListView pull = (PullToRefreshListView) comments.findViewById(R.id.pull_comment_list);
		// Dragging from y 100 to y 500 pulls the list down past its header, which starts a
		// refresh.
		drag(pull, 100, 500);
		assertEquals(0, pull.getScrollY()); // no longer held at the refreshing header
	}
}
