/*
 * Displays one teacher's profile. The TeacherInfo given to the constructor is stored serialized in
 * the arguments and read back in onCreateView. initView then writes its school, course, name,
 * title, description and fan count into text views and loads the avatar through the shared
 * ImageLoader with BaseActivity.options. The static initImageLoader configures that ImageLoader
 * singleton; it must be initialized before any displayImage call.
 */
package com.dorroren.lookamoyapp.education;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorroren.lookamoyapp.BaseActivity;
import com.dorroren.lookamoyapp.BaseFragment;
import com.dorroren.lookamoyapp.R;
import com.dorroren.lookamoyapp.entity.TeacherInfo;
import com.dorroren.lookamoyapp.widget.CircleImageView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class LecturerFragment extends BaseFragment {

	private TextView schoolNameTv;
	private TextView subjectNameTv;
	private TextView lecturerNameTv;
	private TextView lecturerTitleTv;
	private TextView lecturerContentTv;
	private CircleImageView lecturerImg;
	/**
	 * The process-wide ImageLoader singleton, shared with the adapters; it must be initialized,
	 * for example through initImageLoader, before displayImage is used.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private TextView fansNumTv;

	/**
	 * This default instance is always replaced by the constructor argument, kept in the arguments.
	 */
	private TeacherInfo teacherInfo = new TeacherInfo();

	public LecturerFragment() {
	}

	/**
	 * Serializable in the Bundle, so the teacher survives fragment re-creation through the
	 * no-argument constructor.
	 */
	public LecturerFragment(TeacherInfo teacherInfo) {
		Bundle args = new Bundle();
		args.putSerializable("teacherInfo", teacherInfo);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Read from the arguments each time a view is created, so the view always reflects the
		// Bundle.
		this.teacherInfo = (TeacherInfo) getArguments().getSerializable("teacherInfo");
		View contextView = inflater.inflate(R.layout.fragment_lecturer, container, false);
		initView(contextView);
		return contextView;
	}

	private void initView(View view) {
		schoolNameTv = (TextView) view.findViewById(R.id.school_name);
		subjectNameTv = (TextView) view.findViewById(R.id.subject_name);
		lecturerNameTv = (TextView) view.findViewById(R.id.lecturer_name);
		lecturerTitleTv = (TextView) view.findViewById(R.id.lecturer_title);
		lecturerContentTv = (TextView) view.findViewById(R.id.lecturer_content);
		lecturerImg = (CircleImageView) view.findViewById(R.id.lecturer_img);
		fansNumTv = (TextView) view.findViewById(R.id.fans_num);

		schoolNameTv.setText(teacherInfo.getSchoolName());
		subjectNameTv.setText(teacherInfo.getCourseName());
		lecturerNameTv.setText(teacherInfo.getTeacherName());
		lecturerTitleTv.setText(teacherInfo.getTitle());
		lecturerContentTv.setText(teacherInfo.getDescription());
		lecturerImg.setTag(teacherInfo.getAvatarImgUrl());
		// The avatar URL travels through the view tag; concatenating with "" turns a null tag into
		// the string "null".
		imageLoader.displayImage("" + lecturerImg.getTag(), lecturerImg, BaseActivity.options, null);
		fansNumTv.setText(teacherInfo.getFans());
	}

	@SuppressWarnings("deprecation")
	public static void initImageLoader(Context context) {
		// Loader threads run at priority NORM_PRIORITY - 2, which is 3. Only one size of each
		// image is kept in memory, and disk cache files are named by the MD5 of the URI. LIFO
		// makes the most recently requested images load first, and debug logging is enabled.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}
}
