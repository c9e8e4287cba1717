/*
 * Gets a user avatar image. showSelectDialog starts either the camera, which writes into the file
 * from getCameraTempFile, or the gallery picker, and the fragment gets the result in
 * onActivityResult, where getCropImageIntent, rotateBitmap and compressBitmap2PngByte can turn the
 * image into square PNG bytes.
 */
package com.velvelia.app2.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 头像: 拍照或从相册选图, 裁剪, 旋转和压缩
 */
public class CameraUtils {

	/** 从相册选图的 requestCode */
	private static final int REQUEST_GALLERY = 1001;
	/** 拍照的 requestCode */
	private static final int REQUEST_CAMERA = 1002;

	/**
	 * File name in the external storage root; every camera shot uses this same file.
	 */
	private static final String CAMERA_TEMP_FILE = "avatar_camera_temp.jpg";

	/**
	 * 选择拍照或相册, 结果回到 fragment 的 onActivityResult (1002 拍照, 1001 相册)
	 */
	public static void showSelectDialog(final Fragment fragment) {
		new AlertDialog.Builder(fragment.getActivity())
				.setTitle("设置头像")
				.setItems(new String[] { "拍照", "从相册选择" }, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is the index in the item array: 0 is the camera, any other index
						// the gallery.
						if (which == 0) {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							// With EXTRA_OUTPUT the camera writes the full image to this file
							// instead of returning it in the result data.
							intent.putExtra(MediaStore.EXTRA_OUTPUT, getCameraTempFile());
							fragment.startActivityForResult(intent, REQUEST_CAMERA);
						} else {
							Intent intent = new Intent(Intent.ACTION_PICK,
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							intent.setType("image/*");
							fragment.startActivityForResult(intent, REQUEST_GALLERY);
						}
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}

	/**
	 * 拍照保存的临时文件
	 */
	public static Uri getCameraTempFile() {
		return Uri.fromFile(new File(Environment.getExternalStorageDirectory(), CAMERA_TEMP_FILE));
	}

	/**
	 * 按 size x size 裁剪, 裁剪结果以 Bitmap 放在返回数据的 "data" 中
	 */
	public static Intent getCropImageIntent(Uri uri, int size) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX and aspectY of 1 keep the crop square, matching outputX and outputY of size.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("return-data", true);
		return intent;
	}

	public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// Returns a new bitmap; for 90 or 270 degrees its width and height are swapped, and filter
		// true smooths the rotated pixels.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	public static byte[] compressBitmap2PngByte(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}
}
