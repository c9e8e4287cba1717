/*
 * Drives the phone directory through Robolectric, from the category grid to the number list,
 * search, call records and collections. Each test first builds a screen with directory() or
 * banks(). It then works on rows got through rows() and row(), and confirms dialogs with
 * confirm(). The helpers chain: banks() calls directory() and clicks a grid cell, and row() builds
 * a view from the adapter that rows() unwraps. Calls and collections are checked in the TelRecord
 * and TelCollection tables as well as on screen, so the tests cover both what is shown and what is
 * saved.
 */
package com.dorroren.lookamoyapp.numphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorroren.lookamoyapp.R;
import com.dorroren.lookamoyapp.common.JsonUtils;
import com.dorroren.lookamoyapp.entity.NumPhone;
import com.dorroren.lookamoyapp.entity.TelCollection;
import com.dorroren.lookamoyapp.entity.TelRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import testsupport.Screen;
import testsupport.Wait;

/** The phone-directory jobs, from the screen the find grid opens, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NumPhoneTest {

	/**
	 * Runs before every test, so it comes ahead of any screen start, and each of these screens
	 * requests data as it opens.
	 */
	@Before
	public void setUp() {
		Wait.server();
	}

	/** The directory, started by class as the find grid starts it, with its categories in. */
	private static NumPhoneActivity directory() {
		NumPhoneActivity a = Screen.start(NumPhoneActivity.class, new Intent(RuntimeEnvironment.getApplication(), NumPhoneActivity.class));
		final GridView grid = (GridView) a.findViewById(R.id.num_phone_items);
		// The grid fills only after the categories arrive, so the test waits for an adapter
		// holding all 15. Reading it sooner could find no adapter or a part of the list.
		assertTrue(Wait.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 15));
		return a;
	}

	/** The numbers of the grid's sixth category, the banks. */
	private static NumPhoneListActivity banks() {
		NumPhoneActivity a = directory();
		GridView grid = (GridView) a.findViewById(R.id.num_phone_items);
		// Position 5 is the sixth cell. The id passed is just the position, and Screen.next
		// returns the NumPhoneListActivity the click started.
		grid.performItemClick(grid.getChildAt(5), 5, 5);
		return Screen.next(a, NumPhoneListActivity.class);
	}

	private static ListAdapter rows(Activity a, int listId) {
		ListView list = (ListView) a.findViewById(listId);
		// The ListView's adapter is a HeaderViewListAdapter. Unwrapping it gives counts and
		// positions of the data rows alone, with no header or footer views among them.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private static View row(Activity a, int listId, int position) {
		// A null convertView makes the adapter inflate and bind a fresh row, so each call reflects
		// the adapter's current state rather than an old view.
		return rows(a, listId).getView(position, null, (ListView) a.findViewById(listId));
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Presses the latest dialog's positive button ("呼叫" / "确定"). */
	private static AlertDialog confirm() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The click only queues the dialog's work on the main looper. Idling runs it, so the call,
		// record or report is done before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	/** The latest call was told to this app alone. */
	private static void toldThisAppAlone() {
		List<Intent> told = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The newest broadcast must name this app's package, which limits its delivery to this
		// app's own receivers.
		assertEquals(RuntimeEnvironment.getApplication().getPackageName(), told.get(told.size() - 1).getPackage());
	}

	@Test
	public void categoryGrid() {
		NumPhoneActivity a = directory();
		GridView grid = (GridView) a.findViewById(R.id.num_phone_items);
		View cell = grid.getAdapter().getView(0, null, grid);
		assertEquals("政府服务类热线", text(cell, R.id.num_phone_menu_name));
		assertEquals("餐饮外卖类", text(grid.getAdapter().getView(14, null, grid), R.id.num_phone_menu_name));
		// the icon comes from the server in place of the placeholder
		assertTrue(Screen.pictureLoaded((ImageView) cell.findViewById(R.id.num_phone_menu_icon)));
	}

	@Test
	public void numbersOfACategory() {
		NumPhoneListActivity list = banks();
		assertEquals("银行服务类", text(list.getWindow().getDecorView(), R.id.header_title));
		// The bank category holds 4 numbers. rows() leaves the header out of this count.
		assertEquals(4, rows(list, R.id.num_phone_list_view).getCount());
		View first = row(list, R.id.num_phone_list_view, 0);
		assertEquals("工商银行", text(first, R.id.phone_title));
		assertEquals("95588", text(first, R.id.phone_num));
	}

	@Test
	public void callingANumberRecordsIt() {
		NumPhoneListActivity list = banks();
		// Row 1 is the second bank. Its call button only opens a confirm dialog whose message is
		// the number, and nothing is dialled yet.
		row(list, R.id.num_phone_list_view, 1).findViewById(R.id.phone_call_btn).performClick();
		assertEquals("95533", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		confirm();
		toldThisAppAlone();
		// After confirming, the started intent must be ACTION_CALL with a tel: URI of the same
		// number.
		Intent call = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:95533", call.getDataString());
		// Exactly one TelRecord exists after one confirmed call. It keeps the row's id and name
		// and a week-day label beginning with 星期.
		List<TelRecord> records = TelRecord.getAll();
		assertEquals(1, records.size());
		assertEquals("t013", records.get(0).getTelId());
		assertEquals("建设银行", records.get(0).getTelName());
		assertTrue(records.get(0).getWeekDay().startsWith("星期"));
	}

	@Test
	public void collectAndUncollect() {
		NumPhoneListActivity list = banks();
		View collect = row(list, R.id.num_phone_list_view, 0).findViewById(R.id.phone_collect_btn);
		collect.performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals("95588", TelCollection.getAll().get(0).getTelNo());
		// the row shown again, and the list opened again, show it collected
		assertTrue(row(list, R.id.num_phone_list_view, 0).findViewById(R.id.phone_collect_btn).isSelected());
		// A second list opened with the same intent must take the collected state from storage:
		// row 0 selected and row 1 not.
		NumPhoneListActivity again = Screen.start(NumPhoneListActivity.class, list.getIntent());
		View collected = row(again, R.id.num_phone_list_view, 0).findViewById(R.id.phone_collect_btn);
		assertTrue(collected.isSelected());
		assertFalse(row(again, R.id.num_phone_list_view, 1).findViewById(R.id.phone_collect_btn).isSelected());

		// Clicking the selected button removes the collection, so the table empties and the
		// rebuilt row is no longer selected.
		collected.performClick();
		assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
		assertTrue(TelCollection.getAll().isEmpty());
		assertFalse(row(again, R.id.num_phone_list_view, 0).findViewById(R.id.phone_collect_btn).isSelected());
	}

	@Test
	public void reportingAWrongNumber() {
		NumPhoneListActivity list = banks();
		// Row 2's report button first asks for confirmation in a dialog naming the entry, 农业银行.
		row(list, R.id.num_phone_list_view, 2).findViewById(R.id.phone_error_btn).performClick();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("农业银行"));
		confirm();
		// The report goes to the server, so its toast comes later. String.valueOf keeps the wait
		// from failing on a null toast text before any toast is shown.
		assertTrue(Wait.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("农业银行")));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("纠错"));
	}

	/** A report the server refuses (a number it doesn't know) shows the task's error text. */
	@Test
	public void refusedReportShowsError() {
		ArrayList<NumPhone> unknown = new ArrayList<NumPhone>();
		// The list is started directly with one NumPhone parsed from JSON, under the TelList and
		// headTitle extras. This puts the id t999 into the report request.
		unknown.add(JsonUtils.fromJson("{\"id\":\"t999\",\"telName\":\"已停用热线\",\"telNo\":\"96000\"}", NumPhone.class));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NumPhoneListActivity.class)
				.putExtra("TelList", unknown).putExtra("headTitle", "其他");
		NumPhoneListActivity list = Screen.start(NumPhoneListActivity.class, intent);
		row(list, R.id.num_phone_list_view, 0).findViewById(R.id.phone_error_btn).performClick();
		confirm();
		// The refused report must end in exactly this error text.
		assertTrue(Wait.until(() -> "出错！！！".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void search() {
		NumPhoneActivity a = directory();
		a.findViewById(R.id.search_bar_btn).performClick();
		// The search button opens SearchPhoneActivity.
		final SearchPhoneActivity search = Screen.next(a, SearchPhoneActivity.class);
		// all numbers for the empty box, then those the typed word finds
		assertTrue(Wait.until(() -> rows(search, R.id.num_phone_list_view).getCount() == 25));
		((TextView) search.findViewById(R.id.search_edit_text)).setText("银行");
		// Filtering follows the typed text asynchronously, so each count is waited for. 银行 leaves
		// 4 rows, and the fourth is 中国银行.
		assertTrue(Wait.until(() -> rows(search, R.id.num_phone_list_view).getCount() == 4));
		assertEquals("中国银行", text(row(search, R.id.num_phone_list_view, 3), R.id.phone_title));
		((TextView) search.findViewById(R.id.search_edit_text)).setText("1008");
		// A digit string finds entries too: 1008 leaves exactly one row, 中国移动.
		assertTrue(Wait.until(() -> rows(search, R.id.num_phone_list_view).getCount() == 1
				&& "中国移动".equals(text(row(search, R.id.num_phone_list_view, 0), R.id.phone_title))));
	}

	@Test
	public void callRecords() {
		// a call made earlier, told as the lists tell it
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.lookamoy.PHONE_CALL_OUT")
				.putExtra("telId", "t006").putExtra("telName", "急救中心").putExtra("telNo", "120"));
		// Idling delivers the broadcast, so the app's receiver stores the record before the
		// directory opens.
		shadowOf(Looper.getMainLooper()).idle();
		NumPhoneActivity a = directory();
		a.findViewById(R.id.phone_record_item).performClick();
		// Screen.started returns only the intent. The records screen is built from it by hand so
		// that its controller can drive the lifecycle later.
		Intent intent = Screen.started(a, PhoneRecordActivity.class);
		ActivityController<PhoneRecordActivity> controller = Robolectric.buildActivity(PhoneRecordActivity.class, intent).setup();
		PhoneRecordActivity records = controller.get();
		assertEquals(1, rows(records, R.id.phone_record_list_view).getCount());
		View row = row(records, R.id.phone_record_list_view, 0);
		assertEquals("急救中心", text(row, R.id.phone_title));
		assertTrue(text(row, R.id.phone_record_week_day_time).startsWith("星期"));

		// calling again from here adds a record, shown first on return
		row.findViewById(R.id.phone_call_btn).performClick();
		confirm();
		toldThisAppAlone();
		// Going through pause, stop, restart, start and resume makes the screen show its records
		// again on return. There are now 2, with the new call to 120 as row 0.
		controller.pause().stop().restart().start().resume();
		assertEquals(2, rows(records, R.id.phone_record_list_view).getCount());
		assertEquals("120", text(row(records, R.id.phone_record_list_view, 0), R.id.phone_num));
	}

	@Test
	public void myCollection() {
		TelCollection saved = new TelCollection();
		saved.telId = "t018";
		saved.telName = "铁路客服中心";
		saved.telNo = "12306";
		// The collection is saved before the directory opens, so My Collection lists exactly this
		// one entry.
		saved.save();
		NumPhoneActivity a = directory();
		a.findViewById(R.id.my_collect_item).performClick();
		MyCollectActivity mine = Screen.next(a, MyCollectActivity.class);
		assertEquals(1, rows(mine, R.id.my_collect_list_view).getCount());
		View row = row(mine, R.id.my_collect_list_view, 0);
		assertEquals("铁路客服中心", text(row, R.id.phone_title));
		row.findViewById(R.id.phone_call_btn).performClick();
		confirm();
		assertEquals("tel:12306", shadowOf(mine).getNextStartedActivity().getDataString());
		// Calling from the collection also stores a TelRecord with the collected id.
		assertEquals("t018", TelRecord.getAll().get(0).getTelId());
	}

	/** A swipe row is bound on every getView: a reused row shows and dials its new number. */
	@Test
	public void reusedSwipeRowShowsItsNewNumber() {
		NumPhoneListActivity list = banks();
		ListView view = (ListView) list.findViewById(R.id.num_phone_list_view);
		View first = row(list, R.id.num_phone_list_view, 0);
		// Row 0's view is passed as convertView for position 3. Title and call button must now
		// belong to 中国银行 and 95566, not to the first bank.
		View reused = rows(list, R.id.num_phone_list_view).getView(3, first, view);
		assertEquals("中国银行", text(reused, R.id.phone_title));
		reused.findViewById(R.id.phone_call_btn).performClick();
		assertEquals("95566", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
