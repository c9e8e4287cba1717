/*
 * Launches camera and gallery pickers for photos and videos, turns picked results into file paths,
 * and runs AsyncTasks that shrink an image into a cache file or load a video thumbnail. The caller
 * starts an intent with one of the request codes, handles the result in its activity, then passes
 * the path or URI to startCompressImageTask or startgetVideoFrameTask. Each task calls onStartTask
 * first, then a done callback or onFailure on the UI thread. capturefile survives activity
 * recreation only if onSaveInstanceState and onCreate are forwarded.
 */
package com.gy.framework.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;

import com.gy.framework.base.app.AppManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MediaCapture {
	
	private static final String COMPRESS_IMAGE_TARGET_DIR=AppManager.getInstance().getCacheDirPath()+"/report/";
	/**
	 * Path the camera writes its full-size photo to; set by doTakePhoto and read back through
	 * getCapturefile once the camera result arrives.
	 */
	private File capturefile;
	
	public File getCapturefile() {
		return capturefile;
	}

	public void setCapturefile(File capturefile) {
		this.capturefile = capturefile;
	}

	private static final String TAG = "PictureActivityUtil";
	private static int mAspectX;
	private static int mAspectY;
	private static int cut_w;
	private static int cut_h;
	/**
	 * Request codes passed to startActivityForResult, so the caller's onActivityResult can tell
	 * which picker returned.
	 */
	public static final int CAMERA_WITH_VIDEO =  1;
	public static final int CAMERA_WITH_IMAGE =  2;
	public static final int VIDEO_CAMERA_WITH_DATA = 3;
	public static final int PHOTO_PICKED_WITH_DATA = 4;
	public static final int PHOTO_CROP = 170;

	private Context mContext;
	
	public MediaCapture(Context context) {
		this.mContext = context;
	}


	/**
	 * Restores the camera file under the same key onSaveInstanceState writes.
	 */
	public void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			capturefile = (File) savedInstanceState.getSerializable("currentFile");
		}
	}

	public void onSaveInstanceState(Bundle savedInstanceState) {
		savedInstanceState.putSerializable("currentFile", capturefile);
	}
	
	public void doTakePhoto(Activity context) {
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			
			// A fresh timestamped path per capture; EXTRA_OUTPUT makes the camera write the full
			// image there rather than return a small bitmap in the result intent.
			capturefile=new File(getPhotoCapturePath());
			intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(capturefile));
			context.startActivityForResult(Intent.createChooser(intent, "请选择照相机"), CAMERA_WITH_IMAGE);
		} catch (Exception e) {
		}
	}
	
	public void doPickPhotoFromGallery(Activity context) {
		try {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			context.startActivityForResult(
					Intent.createChooser(intent, "请选择图库"), PHOTO_PICKED_WITH_DATA);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void doTakeVideo(Activity context) {
		try {
			// No output file is set, so the recorded video's location comes back as the result
			// intent's data URI, which startgetVideoFrameTask accepts.
			Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
			context.startActivityForResult(Intent.createChooser(intent, "请选择照相机"), CAMERA_WITH_VIDEO);
		} catch (Exception e) {
		}
	}
	public void doPickVideoFromGallery(Activity context) {
		try {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("video/*");
			context.startActivityForResult(
					Intent.createChooser(intent, "请选择图库"), VIDEO_CAMERA_WITH_DATA);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public String getPickPhotoPath(Activity activity, Intent data){
		String imagePath = "";
		Uri imageuri = data.getData();
		
		if (imageuri != null && imageuri.getScheme().compareTo("file") == 0) {
			imagePath = imageuri.toString().replace("file://", "");
		} else if (null != imageuri) {
			String[] proj = {MediaStore.Images.Media.DATA};
			//managedQuery已经弃用
			@SuppressWarnings("deprecation")
			Cursor cursor = activity.managedQuery(imageuri, proj, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			if (cursor.moveToFirst()) {
				imagePath = cursor.getString(column_index);
			}
		}
		return imagePath;
	}
	
	public String getPickVideoPath(Activity activity, Intent data){
		String imagePath = "";
		Uri imageuri = data.getData();
		
		if (imageuri != null && imageuri.getScheme().compareTo("file") == 0) {
			imagePath = imageuri.toString().replace("file://", "");
		} else if (null != imageuri) {
			String[] proj = {MediaStore.Images.Media.DATA};
			//managedQuery已经弃用
			@SuppressWarnings("deprecation")
			Cursor cursor = activity.managedQuery(imageuri, proj, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			if (cursor.moveToFirst()) {
				imagePath = cursor.getString(column_index);
			}
		}
		return imagePath;
	}
	private boolean compressImage(String src,String target,int maxSize){
		boolean saved=false;
		File targetFile;
		// Output is always PNG, which is lossless, so the quality value 100 has no effect. Returns
		// false when the source cannot be decoded, the target cannot be created or opened, or the
		// picture cannot be written.
		Bitmap bitmap=BitmapHelper.compressBitmap(src,480,200);
		if(bitmap!=null){
			// Scales the decoded bitmap down until its JPEG encoding roughly fits maxSize
			// kilobytes.
			bitmap=compressImage(bitmap,maxSize);
			try {
				targetFile=new File(target);
				// createNewFile creates the file only if absent; the FileOutputStream below
				// truncates and writes it either way.
				targetFile.createNewFile();
				FileOutputStream fileOutputStream=new FileOutputStream(targetFile);
				// saved becomes true only when compress reports success.
				if(bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)){
					fileOutputStream.flush();
					saved=true;
				}
				fileOutputStream.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return saved;
	}
	
	/** 
	 * 对图片进行压缩 
	 *  
	 * @param bitmap 
	 *            源图片 
	 * @param maxSize 
	 *            允许的最大大小(KB) 
	 * @return 
	 */  
	private Bitmap compressImage(Bitmap bitmap, int maxSize) {
        Bitmap resBitmap = bitmap;  
        ByteArrayOutputStream baos = new ByteArrayOutputStream();  
        // Size is judged from an in-memory JPEG encoding at quality 100; the bitmap itself is not
        // changed by this step.
        resBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);  
        // bytes.length / 1024 is integer division before widening, so 1,500 bytes counts as 1 KB
        // and anything under 1,024 bytes as 0.
        byte[] bytes = baos.toByteArray();  
        // 将字节换成KB  
        double sizeKb = bytes.length / 1024;  
        // 判断bitmap占用空间是否大于允许最大空间 如果大于则压缩 小于则不压缩  
        if (sizeKb > maxSize) {  
            // 获取bitmap大小 是允许最大大小的多少倍  
            double ratio = sizeKb / maxSize;  
            // 开始压缩  此处用到平方根 将宽带和高度压缩掉对应的平方根倍 （1.保持刻度和高度和原bitmap比率一致，压缩后也达到了最大大小占用空间的大小）  
            resBitmap = zoomImage(resBitmap, resBitmap.getWidth() / Math.sqrt(ratio),  
                    resBitmap.getHeight() / Math.sqrt(ratio));  
        }  
        // Over the limit, both sides are divided by the square root of sizeKb / maxSize so the
        // pixel count drops by that ratio: 800 KB against 200 gives ratio 4, and 1000x800 becomes
        // 500x400. Otherwise the same bitmap object is returned.
        return resBitmap;  
	} 
	
	/** 
	 * 指定宽度和高度对Bitmap进行压缩 
	 *  
	 * @param source 
	 *            要压缩的bitmap 
	 * @param newWidth 
	 *            新的宽 
	 * @param newHeight 
	 *            新的高 
	 * @return 
	 */  
	private Bitmap zoomImage(Bitmap source, double newWidth,  
	        double newHeight) {  
	    // 获取这个图片的宽和高  
	    float width = source.getWidth();  
	    float height = source.getHeight();  
	    // 创建操作图片用的matrix对象  
	    Matrix matrix = new Matrix();  
	    // 计算宽高缩放率  
	    float scaleWidth = ((float) newWidth) / width;  
	    // Factors are relative to the current size: a 1000-pixel width asked to become 500 gives
	    // 0.5.
	    float scaleHeight = ((float) newHeight) / height;  
	    // 缩放图片动作  
	    matrix.postScale(scaleWidth, scaleHeight);  
	    // Applies the matrix to the whole source with filtering on, producing a new bitmap of
	    // about the requested size.
	    return Bitmap.createBitmap(source, 0, 0, (int) width,  
	            (int) height, matrix, true);  
	}  
	
	
	
	/**
	 * A new task per call, since AsyncTask allows each instance to execute once; execute must be
	 * called on the UI thread.
	 */
	public void startCompressImageTask(String resourcePath,int maxsize,OnCaptureListener listener){
		CompressImageTask imageTask=new CompressImageTask(listener,maxsize);
		imageTask.execute(resourcePath);
	}
	
	
	public void startgetVideoFrameTask(Uri uri,OnCaptureListener listener){
		CaptureVideoTask task=new CaptureVideoTask(listener,uri);
		task.execute();
	}
	
	/**
	 * 视频压缩成一帧
	 */
	class CaptureVideoTask extends AsyncTask<String, Void, String>{
		OnCaptureListener listener;
		Uri srcuri;
		Bitmap thumb;
		public CaptureVideoTask(OnCaptureListener listener,Uri uri) {
			super();
			this.listener = listener;
			srcuri=uri;
		}


		@Override
		protected void onPostExecute(String result) {
			
			super.onPostExecute(result);
			if(result!=null&&listener!=null){
				listener.onCaptureVideoDone(thumb,result);
				cancel(true);
			}else{
				listener.onFailure();
			}
		}


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			listener.onStartTask();
		}


		@Override
		protected String doInBackground(String... params) {
			String srcPath=null;
			ContentResolver resolver = MediaCapture.this.mContext.getContentResolver();
			BitmapFactory.Options options =new BitmapFactory.Options();
			options.inDither=false;
			options.inPreferredConfig=Bitmap.Config.ARGB_8888;
			Cursor cursor=resolver.query(srcuri, new String[] {
	                MediaStore.Video.VideoColumns._ID ,MediaStore.Video.VideoColumns.DATA},                        // Which columns to return
	                null,       // Which rows to return (all rows)
	                null,       // Selection arguments (none)
	                null        // Ordering
	                );
			if(cursor!=null&&cursor.getCount()!=0){
				cursor.moveToFirst();
				String videoId=cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID));
				String filePath=cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA));
				if(videoId!=null){
					cursor.close();
					// getThumbnail looks the video up by its numeric media id, hence the parse;
					// MICRO_KIND requests the smallest thumbnail size.
					final long id = Long.parseLong(videoId);
					 thumb = MediaStore.Video.Thumbnails.getThumbnail(
						 resolver,id, MediaStore.Video.Thumbnails.MICRO_KIND, options);
					srcPath=filePath;
				}
			}
			return srcPath;
		}
		
		
	}
	
	/**
	 * 压缩图片Task
	 */
	class CompressImageTask extends AsyncTask<String, Void, String>{
		OnCaptureListener listener;
		int maxsize;
		
		public CompressImageTask(OnCaptureListener listener,int max) {
			super();
			this.listener = listener;
			maxsize=max;
		}


		@Override
		protected void onPostExecute(String result) {
			
			super.onPostExecute(result);
			// A non-null result is the compressed file's path; null, from a missing source path or
			// failed compression, goes to onFailure.
			if(result!=null&&listener!=null){
				listener.onCapturePhotoDone(result);
				cancel(true);
			}else{
				listener.onFailure();
			}
		}


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			listener.onStartTask();
		}


		@Override
		protected String doInBackground(String... params) {
			String srcPath=params[0];
			if(srcPath==null)
				return null;
			String targetPath=getPhotoCompressPath();
			boolean issuccess=compressImage(srcPath,targetPath,maxsize);
			if(!issuccess)
				return null;
			return targetPath;
		}
		
		
	}
	
	public String getPhotoCapturePath(){
		// The name is appended straight to BitmapHelper's cache directory with no separator added
		// here; the millisecond timestamp keeps names distinct unless two calls share a
		// millisecond.
		return BitmapHelper.getImageCacheDir()+"capture_report_"+System.currentTimeMillis()+".png";
	}
	

	public String getPhotoCompressPath(){
		return BitmapHelper.getImageCacheDir()+"capture_compress_"+System.currentTimeMillis()+".png";
		
	}
	
	/**
	 * onCapturePhotoDone receives the compressed file's path, not a content URI;
	 * onCaptureVideoDone receives the thumbnail with the video's file path.
	 */
	public interface OnCaptureListener{
		//图片压缩成功
		public void onCapturePhotoDone(String uri);
		
		
		//视频缩略图获取成功
		public void onCaptureVideoDone(Bitmap bitmap,String uri);
		
		//出错
		public void onFailure();
		
		public void onStartTask();
		
	}
}
