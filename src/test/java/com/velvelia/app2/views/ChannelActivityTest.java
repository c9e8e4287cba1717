/*
 * Follows the find grid's last tile into ChannelActivity, edits both grids there and checks the
 * result code and the refreshed find grid. The activity is then opened again and recreated in the
 * middle of an edit to show that the edit is kept. Finally each newly added tile is tapped.
 * Robolectric does not deliver results by itself, so the test hands the started intent and the
 * result back to the home activity.
 */
package com.velvelia.app2.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.dorroren.lookamoyapp.education.EducationInfoActivity;
import com.dorroren.lookamoyapp.education.EducationMainActivity;
import com.dorroren.lookamoyapp.numphone.NumPhoneActivity;
import com.velvelia.app2.HomeActivity;
import com.velvelia.app2.R;
import com.velvelia.app2.db.table.Channel;
import com.velvelia.app2.fragment.main.FindFragment;
import com.velvelia.app2.views.find.ReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The find grid's channel customisation: move, reorder, save (kept over a restart), and the grid opens the added screens. */
@RunWith(RobolectricTestRunner.class)
public class ChannelActivityTest {

	/**
	 * Joins the adapter's Channel names with spaces, so a grid's content and order read as one
	 * string.
	 */
	private static String names(GridView grid) {
		StringBuilder sb = new StringBuilder();
		ListAdapter adapter = grid.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			sb.append(((Channel) adapter.getItem(i)).name).append(' ');
		}
		return sb.toString().trim();
	}

	private static void tap(GridView grid, int position) {
		grid.performItemClick(null, position, position);
	}

	@Test
	public void movedAndReorderedChannelsReachTheFindGrid() {
		Activity home = Robolectric.buildActivity(HomeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
		((FragmentTabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(2);
		shadowOf(Looper.getMainLooper()).idle();
		GridView findGrid = (GridView) home.findViewById(R.id.mainGridView);
		assertEquals("投票 微课 路况", names(findGrid));
		// Index 3 comes after the three channel tiles, so it is the tile that opens
		// ChannelActivity for a result.
		tap(findGrid, 3);
		ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();

		Activity channels = Robolectric.buildActivity(ChannelActivity.class, started.intent).setup().get();
		GridView mine = (GridView) channels.findViewById(R.id.channel_user_grid);
		GridView others = (GridView) channels.findViewById(R.id.channel_other_grid);
		assertEquals("教育 举报 号码助手 教育咨询", names(others));
		// Worked sequence: tapping others 1 adds 举报 to the end of mine, and tapping mine 0 sends
		// 投票 to the end of others. The long press on position 2 then puts 举报 ahead of 路况.
		tap(others, 1);
		tap(mine, 0);
		mine.getOnItemLongClickListener().onItemLongClick(mine, null, 2, 2);
		assertEquals("微课 举报 路况", names(mine));
		assertEquals("教育 号码助手 教育咨询 投票", names(others));
		channels.onBackPressed();
		assertEquals(FindFragment.CHANNELRESULT, shadowOf(channels).getResultCode());

		// receiveResult delivers the result to the home activity, and idling lets the work it
		// posts finish before the grid is read.
		shadowOf(home).receiveResult(started.intent, FindFragment.CHANNELRESULT, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("微课 举报 路况", names(findGrid));

		// opened again, and restarted while the rest is moved in: the screen keeps what was done
		tap(findGrid, 3);
		started = shadowOf(home).getNextStartedActivityForResult();
		ActivityController<ChannelActivity> again = Robolectric.buildActivity(ChannelActivity.class, started.intent).setup();
		others = (GridView) again.get().findViewById(R.id.channel_other_grid);
		assertEquals("教育 号码助手 教育咨询 投票", names(others));
		for (int i = 0; i < 3; i++) {
			// Each tap at position 0 moves the current first channel, so 教育, 号码助手 and 教育咨询 go in
			// that order and only 投票 stays.
			tap(others, 0);
		}
		// recreate builds a new activity instance, so the grid must be looked up again through
		// again.get().
		again.recreate();
		mine = (GridView) again.get().findViewById(R.id.channel_user_grid);
		assertEquals("微课 举报 路况 教育 号码助手 教育咨询", names(mine));
		again.get().onBackPressed();
		shadowOf(home).receiveResult(started.intent, FindFragment.CHANNELRESULT, null);
		shadowOf(Looper.getMainLooper()).idle();

		// each added tile opens its screen
		Class<?>[] added = { ReportActivity.class, EducationMainActivity.class, NumPhoneActivity.class, EducationInfoActivity.class };
		// In the grid 微课 举报 路况 教育 号码助手 教育咨询, positions 1, 3, 4 and 5 are the tiles 举报, 教育, 号码助手
		// and 教育咨询, in the order of added.
		int[] at = { 1, 3, 4, 5 };
		for (int i = 0; i < added.length; i++) {
			tap(findGrid, at[i]);
			assertEquals(added[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
