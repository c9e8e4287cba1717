/*
 * Robolectric tests of the education screens: the home tiles, the news tabs with paging, articles
 * and related articles, the lesson list search, the lesson detail tabs, flowers and collecting.
 * Each test starts after Wait.server() in setUp, drives the real activities, and waits with
 * Wait.until where data arrives later. Helpers count data rows without header and footer views,
 * read TextViews, tell whether the footer still offers more, switch ViewPager pages and fake a
 * pull-up drag.
 */
package com.dorroren.lookamoyapp.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorroren.lookamoyapp.R;
import com.dorroren.lookamoyapp.common.Constants;
import com.dorroren.lookamoyapp.entity.CourseItem;
import com.dorroren.lookamoyapp.entity.SentFlowerRecord;
import com.dorroren.lookamoyapp.widget.SearchBarEditText;
import com.dorroren.lookamoyapp.widget.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import testsupport.Screen;
import testsupport.Wait;

/** The education jobs, each started as the app starts it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EducationTest {

	@Before
	public void setUp() {
		Wait.server();
	}

	/**
	 * Counts adapter rows other than header and footer views; e.g. a count of 22 with one header
	 * and one footer gives 20.
	 */
	private static int rows(ListView list) {
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/**
	 * The last position is the footer; its hint is visible only while more can be loaded, e.g.
	 * visible after the first 20 articles and gone after all 23.
	 */
	private static boolean canLoadMore(ListView list) {
		View footer = list.getAdapter().getView(list.getCount() - 1, null, list);
		return footer.findViewById(R.id.xlistview_footer_hint).getVisibility() == View.VISIBLE;
	}

	/**
	 * Selecting the page and idling the main looper lets the ViewPager attach the fragment, which
	 * FragmentPagerAdapter tags "android:switcher:<pager id>:<index>".
	 */
	private static View page(Activity activity, int index) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		pager.setCurrentItem(index);
		shadowOf(Looper.getMainLooper()).idle();
		return ((FragmentActivity) activity).getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + index).getView();
	}

	/** Drags the list up from its end, as a finger does to load more. */
	private static void pullUp(ListView list) {
		// Selecting the second-to-last position brings the end of the list on screen, so the drag
		// starts from there.
		list.setSelection(list.getCount() - 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Four moves of 60 each take the finger from y 400 to 160, an upward drag of 240 pixels.
		int y = 400;
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, y, 0));
		for (int i = 1; i <= 4; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(0, i, MotionEvent.ACTION_MOVE, 100, y - 60 * i, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_UP, 100, y - 240, 0));
		// Advances the main looper 600 ms so delayed work posted by the release can run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	@Test
	public void homeTilesOpenNewsAndLessons() {
		EducationMainActivity home = Screen.start(EducationMainActivity.class, null);
		View info = home.findViewById(R.id.education_info_item);
		View lessons = home.findViewById(R.id.online_course_item);
		// Each tile's first child is its label TextView.
		assertEquals("教育咨询", ((TextView) ((ViewGroup) info).getChildAt(0)).getText());
		assertEquals("在线课堂", ((TextView) ((ViewGroup) lessons).getChildAt(0)).getText());
		info.performClick();
		// getNextStartedActivity removes the intent it returns, so the second click is checked
		// against its own intent.
		assertEquals(EducationInfoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		lessons.performClick();
		assertEquals(ClassListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	/** A tab lists 20 articles a page and loads the next on pull-up; the last page ends loading. */
	@Test
	public void newsTabsListAndPage() {
		EducationInfoActivity news = Screen.start(EducationInfoActivity.class, null);
		final ListView campus = (ListView) page(news, 0).findViewById(R.id.dynamic_list_view);
		// 20 rows is one full page, and the footer still offering more means another page exists.
		assertTrue(Wait.until(() -> rows(campus) == 20));
		View first = campus.getAdapter().getView(1, null, campus);
		assertEquals("第一中学举行春季运动会", text(first, R.id.article_title));
		assertTrue(Screen.pictureLoaded((ImageView) first.findViewById(R.id.article_pic)));
		assertTrue(canLoadMore(campus));
		pullUp(campus);
		// 23 rows means the second page held 3; after it the footer no longer offers more.
		assertTrue(Wait.until(() -> rows(campus) == 23));
		assertFalse(canLoadMore(campus));

		final ListView enrolment = (ListView) page(news, 1).findViewById(R.id.dynamic_list_view);
		// The enrolment tab has only 5 articles, fewer than a page, so it never offers more.
		assertTrue(Wait.until(() -> rows(enrolment) == 5));
		assertFalse(canLoadMore(enrolment));
		// Going back to tab 0 finds its fragment and title still there.
		assertEquals("校园动态", text(page(news, 0), R.id.fragment_title));
	}

	/** A row opens its page; an article link in it opens that article with its related ones. */
	@Test
	public void articleOpensWithRelatedArticles() {
		EducationInfoActivity news = Screen.start(EducationInfoActivity.class, null);
		final ListView list = (ListView) page(news, 1).findViewById(R.id.dynamic_list_view);
		assertTrue(Wait.until(() -> rows(list) == 5));
		// Clicking position 1 opens the first enrolment article; Screen.next is used to get the
		// InterviewActivity the click started.
		list.performItemClick(null, 1, 0);
		InterviewActivity article = Screen.next(news, InterviewActivity.class);
		assertEquals("2015年小学一年级招生公告", text(article, R.id.header_title));
		WebView web = (WebView) article.findViewById(R.id.interview_web_view);
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("cms/article/detail?articleId=a024"));
		// An article opened from the list shows no related-article block.
		assertEquals(View.GONE, article.findViewById(R.id.relate_article_layout).getVisibility());

		// Handing a link to the WebView client, as a tap in the page would, opens article a025 in
		// a new InterviewActivity whose related list has 4 entries, the first being the article
		// that linked to it.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, Constants.BASE_WEB_URL + "article/detail?articleId=a025");
		InterviewActivity related = Screen.next(article, InterviewActivity.class);
		assertEquals("初中招生报名时间安排", text(related, R.id.header_title));
		ListView relatedList = (ListView) related.findViewById(R.id.relate_article_list);
		assertEquals(4, relatedList.getCount());
		assertEquals("2015年小学一年级招生公告", relatedList.getAdapter().getItem(0));
	}

	/** Lessons found by a subject tag of the list's search bar, then by a keyword within it. */
	@Test
	public void lessonSearchByFilterAndKeyword() {
		ClassListActivity lessons = Screen.start(ClassListActivity.class, null);
		final XListView list = (XListView) lessons.findViewById(R.id.class_list_view);
		// The adapter may still be null before the data arrives, so the wait checks it first.
		assertTrue(Wait.until(() -> list.getAdapter() != null && rows(list) == 9));
		assertFalse(canLoadMore(list));
		// the list's item at a row is the course the row shows, the last one too
		int last = list.getCount() - 2;
		// Position 1 holds the search bar with its subject tags, so courses start at 2, and count
		// - 2 is the last course because count - 1 is the footer.
		assertEquals("古诗两首", ((CourseItem) list.getItemAtPosition(2)).getLessionName());
		assertEquals(text(list.getAdapter().getView(last, null, list), R.id.course_title),
				((CourseItem) list.getItemAtPosition(last)).getLessionName());

		ViewGroup subjects = (ViewGroup) list.getAdapter().getView(1, null, list).findViewById(R.id.subject_grid_view);
		assertEquals("语文", text(subjects.getChildAt(1), R.id.tag_val));
		subjects.getChildAt(1).performClick();
		// the list is told at once that the old courses are gone: the search bar alone is left
		assertEquals(1, rows(list));
		// 4 rows are the search bar and 3 Chinese lessons, the first still 古诗两首.
		assertTrue(Wait.until(() -> rows(list) == 4));
		assertEquals("古诗两首", text(list.getAdapter().getView(2, null, list), R.id.course_title));

		SearchBarEditText search = (SearchBarEditText) lessons.findViewById(R.id.search_edit_text);
		search.setText("作文");
		// A keyword search empties the list at once in the same way, then leaves 2 rows: the
		// search bar and one lesson.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals(1, rows(list));
		assertTrue(Wait.until(() -> rows(list) == 2));
		assertEquals("作文开头的写法", text(list.getAdapter().getView(2, null, list), R.id.course_title));
	}

	/**
	 * Returns the created detail activity when the controller is not needed.
	 */
	private ClassDetailActivity openLesson() {
		return lesson().get();
	}

	/**
	 * Opens the lesson list, clicks the first course at position 2 and builds the detail activity
	 * from the intent that click started, returning the controller so tests can recreate or
	 * destroy it.
	 */
	private ActivityController<ClassDetailActivity> lesson() {
		ClassListActivity lessons = Screen.start(ClassListActivity.class, null);
		final XListView list = (XListView) lessons.findViewById(R.id.class_list_view);
		assertTrue(Wait.until(() -> list.getAdapter() != null && rows(list) == 9));
		list.performItemClick(null, 2, 0);
		return Robolectric.buildActivity(ClassDetailActivity.class, Screen.started(lessons, ClassDetailActivity.class)).setup();
	}

	@Test
	public void lessonDetailTabs() {
		ClassDetailActivity detail = openLesson();
		assertEquals("古诗两首", text(detail, R.id.header_title));
		// Tab 0 is the courseware, tab 1 the lecturer and tab 2 the related courses, each fetched
		// through page().
		View courseware = page(detail, 0);
		assertEquals("古诗两首课件与练习", text(courseware, R.id.lession_comment));
		assertTrue(shadowOf((WebView) courseware.findViewById(R.id.lession_content_web)).getLastLoadedUrl()
				.endsWith("education/lession/courseWare/page?lessionId=L1"));
		View lecturer = page(detail, 1);
		assertEquals("林晓红", text(lecturer, R.id.lecturer_name));
		assertEquals("第一中学", text(lecturer, R.id.school_name));
		ListView related = (ListView) page(detail, 2).findViewById(R.id.course_list);
		assertEquals(4, rows(related));
		assertEquals("一元二次方程", text(related.getAdapter().getView(1, null, related), R.id.course_title));
		// The first related course shows the recommend icon.
		assertEquals(View.VISIBLE, related.getAdapter().getView(1, null, related).findViewById(R.id.course_recommend_icon).getVisibility());
	}

	/** One flower a lesson a day: the second is refused on the phone. */
	@Test
	public void sendFlowerOncePerDay() {
		View courseware = page(openLesson(), 0);
		final TextView count = (TextView) courseware.findViewById(R.id.flower_num);
		// The count is read before the click so the success can be checked as exactly one more.
		int before = Integer.parseInt(count.getText().toString());
		courseware.findViewById(R.id.flower_btn).performClick();
		assertTrue(Wait.until(() -> "献花成功".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(String.valueOf(before + 1), count.getText().toString());
		assertTrue(courseware.findViewById(R.id.flower_btn).isSelected());
		courseware.findViewById(R.id.flower_btn).performClick();
		// The refusal is checked without waiting, so it must be decided on the phone without a
		// server reply.
		assertEquals("今天已献过花,请明天再试", ShadowToast.getTextOfLatestToast());
	}

	/** Left before the flower is answered: the answer is kept, and the app goes on. */
	@Test
	public void flowerAnsweredAfterLeaving() {
		ActivityController<ClassDetailActivity> detail = lesson();
		page(detail.get(), 0).findViewById(R.id.flower_btn).performClick();
		detail.get().findViewById(R.id.iv_back).performClick();
		// The activity is fully destroyed before the answer comes; the wait then checks that one
		// SentFlowerRecord was still saved.
		detail.pause().stop().destroy();
		assertTrue(Wait.until(() -> SentFlowerRecord.getAll().size() == 1));
	}

	/** Recreated, as on rotation, the article and lesson tabs come back with what they showed. */
	@Test
	public void tabsComeBackRecreated() {
		ActivityController<EducationInfoActivity> news = Robolectric.buildActivity(EducationInfoActivity.class).setup();
		// recreate destroys and rebuilds the activity as a configuration change does, so the tabs
		// must come back from saved state.
		news.recreate();
		final ListView campus = (ListView) page(news.get(), 0).findViewById(R.id.dynamic_list_view);
		assertTrue(Wait.until(() -> rows(campus) == 20));
		assertEquals("校园动态", text(page(news.get(), 0), R.id.fragment_title));

		ActivityController<ClassDetailActivity> detail = lesson();
		// Visiting tab 2 first makes the related-course fragment exist before recreation.
		page(detail.get(), 2);
		detail.recreate();
		assertEquals("古诗两首课件与练习", text(page(detail.get(), 0), R.id.lession_comment));
		assertEquals("林晓红", text(page(detail.get(), 1), R.id.lecturer_name));
		assertEquals(4, rows((ListView) page(detail.get(), 2).findViewById(R.id.course_list)));
	}

	/** Collecting is sent to the server, and the lesson opens collected afterwards. */
	@Test
	public void collectLesson() {
		View courseware = page(openLesson(), 0);
		assertFalse(courseware.findViewById(R.id.collect_btn).isSelected());
		courseware.findViewById(R.id.collect_btn).performClick();
		assertTrue(Wait.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
		// A fresh detail activity opened after collecting shows the button selected, so the
		// collected state outlives the first screen.
		assertTrue(page(openLesson(), 0).findViewById(R.id.collect_btn).isSelected());
	}
}
