/*
 * Lists the courses related to a lesson. The LessionAbout passed to the constructor is serialized
 * into the arguments and read back in onCreateView. initData joins its recommended lessons and its
 * about lessons into one list, recommended first. initView hands that list and the recommended
 * list to RelateCourseListAdapter, which marks the leading rows as recommended. initData must run
 * before initView because the adapter takes the lists it fills. Tapping a row starts
 * GetClassInfoAsyncTask with the course's lesson id and Constants.userId.
 */
package com.dorroren.lookamoyapp.education;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dorroren.lookamoyapp.BaseFragment;
import com.dorroren.lookamoyapp.R;
import com.dorroren.lookamoyapp.common.ConnectUtils;
import com.dorroren.lookamoyapp.common.Constants;
import com.dorroren.lookamoyapp.education.task.GetClassInfoAsyncTask;
import com.dorroren.lookamoyapp.entity.CourseItem;
import com.dorroren.lookamoyapp.entity.LessonInfo;
import com.dorroren.lookamoyapp.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class RelateCourseFragment extends BaseFragment {

	private XListView relateCourseListView;
	private RelateCourseListAdapter relateCourseListAdapter;
	private List<CourseItem> relateCourseList = new ArrayList<CourseItem>();
	private List<CourseItem> recommendCourseList = new ArrayList<CourseItem>();
	private List<CourseItem> aboutCourseList = new ArrayList<CourseItem>();
	private LessonInfo.LessionAbout lessionAbout;

	public RelateCourseFragment() {
	}

	public RelateCourseFragment(LessonInfo.LessionAbout lessionAbout) {
		Bundle args = new Bundle();
		args.putSerializable("lessionAbout", lessionAbout);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Reread on every view creation, so a recreated view shows the same lesson data.
		this.lessionAbout = (LessonInfo.LessionAbout) getArguments().getSerializable("lessionAbout");
		View contextView = inflater.inflate(R.layout.fragment_relate_course, container, false);
		initData();
		initView(contextView);
		return contextView;
	}

	private void initData() {
		// A fresh combined list each time, so creating the view again does not duplicate the rows.
		relateCourseList = new ArrayList<CourseItem>();
		recommendCourseList = new ArrayList<CourseItem>();
		aboutCourseList = new ArrayList<CourseItem>();

		// Both getters must return non-null lists, or the loops below fail. Their lists are used
		// directly, not copied.
		recommendCourseList = lessionAbout.getRecommendLessions();
		aboutCourseList = lessionAbout.getAboutLessions();

		// Recommended courses go first. For example, 2 recommended and 3 about courses give 5
		// rows, with the recommended ones at positions 0 and 1, which the adapter marks.
		for (CourseItem courseItem : recommendCourseList) {
			relateCourseList.add(courseItem);
		}
		for (CourseItem courseItem : aboutCourseList) {
			relateCourseList.add(courseItem);
		}
	}

	private void initView(View view) {
		relateCourseListView = (XListView) view.findViewById(R.id.course_list);
		// Both pull gestures are off, since every row comes from the arguments and nothing pages
		// in later.
		relateCourseListView.setPullLoadEnable(false);
		relateCourseListView.setPullRefreshEnable(false);
		relateCourseListAdapter = new RelateCourseListAdapter(getActivity());
		relateCourseListAdapter.clearCourseItem();
		relateCourseListAdapter.setCourseInfoList(relateCourseList, recommendCourseList);
		relateCourseListView.setAdapter(relateCourseListAdapter);
		relateCourseListAdapter.notifyDataSetChanged();

		relateCourseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position minus one gives the adapter index, so a tap on position 1 reads course
				// 0.
				CourseItem courseItem = (CourseItem) relateCourseListAdapter.getItem(position - 1);
				// No handler is passed, so the fetched class info never comes back to this
				// fragment.
				ConnectUtils.execute(new GetClassInfoAsyncTask(getActivity()),
						courseItem.getLessionId(), Constants.userId);
			}
		});
	}

}
