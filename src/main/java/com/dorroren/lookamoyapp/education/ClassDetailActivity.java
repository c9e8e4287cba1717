/*
 * Reads a LessonInfo from the launching intent, fills the title bar and header picture, then
 * builds three fragments from parts of that lesson. A ViewPager shows those fragments, with tab
 * titles taken from TITLE. The tab indicator and the underline indicator both follow the pager,
 * and page changes are forwarded from the tab indicator to the underline.
 */
package com.dorroren.lookamoyapp.education;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorroren.lookamoyapp.BackOnClickListener;
import com.dorroren.lookamoyapp.BaseActivity;
import com.dorroren.lookamoyapp.R;
import com.dorroren.lookamoyapp.common.StringUtils;
import com.dorroren.lookamoyapp.entity.LessonInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.viewpagerindicator.TabPageIndicator;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * One lesson, from the "LessonInfo" extra: its picture, then tabs for the courseware, the
 * lecturer and the related lessons.
 */
public class ClassDetailActivity extends BaseActivity {

	/**
	 * Tab titles in page order; getCount uses this array's length, so it must equal the number of
	 * fragments added below, which is three.
	 */
	private final static String[] TITLE = new String[] { "课件", "讲师", "相关课程" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edu_activity_class_detail);
		LessonInfo lessonInfo = (LessonInfo) getIntent().getSerializableExtra("LessonInfo");

		((ImageView) findViewById(R.id.iv_back)).setOnClickListener(new BackOnClickListener(this));
		((TextView) findViewById(R.id.header_title)).setText(lessonInfo.getLessionName());
		// 有视频用视频图片, 否则用音频图片
		String picUrl = StringUtils.isNotBlank(lessonInfo.getVideoPicUrl()) ? lessonInfo.getVideoPicUrl()
				: lessonInfo.getCmsVideoPicUrl();
		// options is the shared BaseActivity field, and the null listener means no load callbacks
		// are received.
		ImageLoader.getInstance().displayImage(picUrl, (ImageView) findViewById(R.id.class_detail_pic), options, null);

		// The list is final so the anonymous adapter can read it; positions 0, 1 and 2 map to the
		// courseware, lecturer and related-lesson fragments.
		final List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new CoursewareFragment(lessonInfo.getCourseware(), lessonInfo.getLessionId(),
				lessonInfo.getLessionName(), lessonInfo.getFlower(), lessonInfo.getCollectCount(),
				lessonInfo.getReadCount(), lessonInfo.getIsCollected()));
		fragments.add(new LecturerFragment(lessonInfo.getTeacher()));
		fragments.add(new RelateCourseFragment(lessonInfo.getLessionAbout()));

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return fragments.get(position);
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return TITLE[position];
			}

			@Override
			public int getCount() {
				return TITLE.length;
			}
		});
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		UnderlinePageIndicator underlineIndicator = (UnderlinePageIndicator) findViewById(R.id.underlinePageIndicator);
		indicator.setViewPager(pager);
		underlineIndicator.setViewPager(pager);
		// Page changes reach the underline through the tab indicator's listener, so both
		// indicators stay on the same page.
		indicator.setOnPageChangeListener(underlineIndicator);
	}
}
