/*
 * Shows a comment list loaded once from CommentData in a pull-to-refresh list, with an input box
 * whose send control is enabled only while the box holds text. The focus listener and text watcher
 * share cachetext and the view's tag: losing focus saves the typed text and empties the box, and
 * gaining focus restores it with the cursor at the end. Pressing send clears focus, which runs
 * that saving path, and then hides the keyboard.
 */
package com.velvelia.app2.views;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.text.method.NumberKeyListener;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gy.framework.base.widget.PullToRefreshBase;
import com.gy.framework.base.widget.PullToRefreshListView;
import com.gy.framework.util.AppDateUtils;
import com.velvelia.app2.R;
import com.velvelia.app2.adapter.CommentListAdapter;
import com.velvelia.app2.model.comment.Comment;
import com.velvelia.app2.model.comment.CommentData;

import java.util.Date;
import java.util.List;

/**
 * 评论
 *
 */
public class CommentActivity extends ActionbarBaseActivity {
	private PullToRefreshListView mpulllistview;
	private List<Comment> datas;
	private ListView mListView;
	private CommentListAdapter mCommentListAdapter;
	private EditText commentEditText;
	private ImageView pre_editimg;
	private TextView send;
	/**
	 * Text saved when the box loses focus and put back when it regains it; empty text never
	 * overwrites it, so clearing the box keeps the last non-empty entry.
	 */
	private String cachetext = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarTitle(R.string.comment_title);
		mpulllistview = (PullToRefreshListView) findViewById(R.id.pull_comment_list);
		commentEditText = (EditText) findViewById(R.id.commentEditText);
		pre_editimg = (ImageView) findViewById(R.id.pre_editimg);
		commentEditText.setOnFocusChangeListener(onFocusAutoClearHintListener);
		commentEditText.addTextChangedListener(textwatcherlinstener);
		// Left padding 40 goes with the unfocused state, where pre_editimg is visible; focus drops
		// it to 5 and hides the image.
		commentEditText.setPadding(40, 5, 5, 5);
		send = (TextView) findViewById(R.id.comment_send);
		send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.d(TAG, "发送comment");
				// Clearing focus runs the focus listener's blur branch, which stores the text in
				// cachetext and empties the box; the empty text then disables send through the
				// text watcher.
				commentEditText.clearFocus();
				closeInputMethod();
			}
		});
		// Stays disabled until the watcher sees text.
		send.setClickable(false);
		send.setEnabled(false);
		// Both ends can be pulled; the listener below treats header and footer pulls alike except
		// for the label.
		mpulllistview.setMode(PullToRefreshBase.Mode.BOTH);
		mListView = mpulllistview.getRefreshableView();
		mListView.setScrollingCacheEnabled(false);
		// 获取评论数据
		CommentData commentData = new CommentData(this);
		// Comments are loaded once here. A pull refresh only updates the last-updated label, loads
		// nothing and ends at once.
		datas = commentData.getComments();
		mCommentListAdapter = new CommentListAdapter(this, datas);
		mListView.setAdapter(mCommentListAdapter);
		mpulllistview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Only a header pull gets a new last-updated label, formatted from the
						// current time with abbreviated date and time.
						if (refreshView.isHeaderShown()) {
							String label = DateUtils.formatDateTime(
									getApplicationContext(),
									System.currentTimeMillis(),
									DateUtils.FORMAT_ABBREV_ALL
											| DateUtils.FORMAT_SHOW_DATE
											| DateUtils.FORMAT_SHOW_TIME);
							refreshView.getLoadingLayoutProxy()
									.setLastUpdatedLabel(label);
						}
						refreshView.onRefreshComplete();
					}

				});
		mpulllistview.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
			}
		});
		Log.d("systemtime", AppDateUtils
				.format(new Date(System.currentTimeMillis())));
	}

	@Override
	protected void bindData(Object datas) {

	}

	@Override
	protected void onErrorData(String errorcode) {

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_commment;
	}

	private NumberKeyListener mNumberKeyListener = new NumberKeyListener() {

		@Override
		public int getInputType() {
			return InputType.TYPE_CLASS_PHONE;
		}

		@Override
		protected char[] getAcceptedChars() {
			return null;
		}
	};

	private View.OnFocusChangeListener onFocusAutoClearHintListener = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// The text is read before either branch changes it, so a blur saves what the user
			// typed.
			EditText textView = (EditText) v;
			String editable = textView.getText().toString();
			if (editable != null && !"".equals(editable)) {
				cachetext = editable;
			}
			if (hasFocus) {
				String hint = textView.getHint().toString();
				// The hint is parked in the tag and restored from it on blur, so the blur branch
				// relies on an earlier focus having set the tag.
				textView.setTag(hint);
				textView.setHint("");
				// 设置获取焦点时光标默认显示到text的最后算法
				textView.setText(cachetext);
				Editable etext = textView.getText();
				Selection.setSelection(etext, etext.length());
				textView.setPadding(5, 5, 5, 5);
				pre_editimg.setVisibility(View.GONE);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// toggleSoftInput flips the keyboard state rather than forcing it open.
				imm.toggleSoftInput(
						0, InputMethodManager.HIDE_NOT_ALWAYS);
			} else {
				String hint = textView.getTag().toString();
				textView.setHint(hint);
				// Setting empty text fires onTextChanged with length 0, which disables send.
				textView.setText("");
				pre_editimg.setVisibility(View.VISIBLE);
				textView.setPadding(40, 5, 5, 5);
			}
		}
	};

	private TextWatcher textwatcherlinstener = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (s.length() > 0) {
				send.setClickable(true);
				send.setEnabled(true);
			} else {
				send.setClickable(false);
				send.setEnabled(false);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	private void closeInputMethod() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard only when the input method reports an active view, using the box's
		// window token.
		boolean isOpen = imm.isActive();
		if (isOpen) {
			imm.hideSoftInputFromWindow(commentEditText.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
