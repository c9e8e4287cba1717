/*
 * Loads the comments asset with Gson on each getComments call and returns the list sorted by
 * CommentComparator.
 */
package com.velvelia.app2.model.comment;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 本地评论数据: 读取 assets/comments.json (Comment 列表), 按时间倒序; 没有该文件时为空
 */
public class CommentData {
	private static final String TAG = "CommentData";
	private static final String FILE_NAME = "comments.json";

	private Context context;

	public CommentData(Context context) {
		this.context = context;
	}

	public List<Comment> getComments() {
		List<Comment> comments = null;
		try {
			Reader reader = new InputStreamReader(context.getAssets().open(FILE_NAME), "UTF-8");
			try {
				comments = new Gson().fromJson(reader, new TypeToken<List<Comment>>() {
				}.getType());
			} finally {
				// Closed in finally so the asset stream is released even when parsing throws.
				reader.close();
			}
		} catch (Exception e) {
			// A missing file and bad JSON both end up here, are only logged, and leave comments
			// null.
			Log.d(TAG, "no comments: " + e.getMessage());
		}
		// Gson gives null for an empty file, so this covers that case as well as a failed read.
		if (comments == null) {
			comments = new ArrayList<Comment>();
		}
		Collections.sort(comments, CommentComparator.getInstance());
		return comments;
	}
}
