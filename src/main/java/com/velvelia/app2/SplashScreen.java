/*
 * Launch screen. Without a network connection, it shows a non-cancelable notice and goes no
 * further. Otherwise, after one second, it forwards to HomeActivity with its own launching extras
 * and finishes. It also holds an update flow: a dialog describing a new version that opens its
 * URL, and a path that downloads an APK on a background thread into external storage. The download
 * reports success or failure to a main-thread Handler, which then offers installation or ends the
 * process. Back exits on a double press within two seconds, and the stats and push services are
 * told of resume and pause.
 */
package com.velvelia.app2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.gy.framework.util.NetWorkUtils;
import com.velvelia.app2.model.Version;
import com.velvelia.app2.utils.VersionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class SplashScreen extends Activity {
    private View imgLogo;

    /**
     * File name in the external storage root. downAppFile writes this path and installNewApk reads
     * the same one.
     */
    private static final String APK_NAME = "together.apk";
    public static final String CATEGORY_JSON = "category_json";
    public static final String PREFS_NAME = "together";
    private static final String REQ_DEVICE_TAG = "device_tag";
    private static final String REQ_VERSION_TAG = "version_tag";
    private static final String REQ_ACCESS_TOKEN_TAG = "access_token_tag";
    private static final String TAG = "SplashScreen";
    public static final String TOKEN_KEY = "org.smartcoder.together.token";
    /** 下载对话框 */
    private ProgressDialog pBar;
    /** 下载完成 */
    private final int DOWNLOAD_SUCCESS = 0;
    /** 下载失败 */
    private final int DOWNLOAD_FAILED = 1;
    /**
	 * 二次按返回键退出程序
	 */
	private long firstTime = 0;
    /**
     * Created during field initialisation on the main thread, so handleMessage runs where dialogs
     * can be shown. The download thread posts its single result here. updateApp must have created
     * pBar before any message arrives.
     */
    private Handler downLoadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 下载完成
                case DOWNLOAD_SUCCESS:
                    // Hides the spinner before asking whether to install. Either choice then
                    // finishes the splash screen.
                    pBar.cancel();
                    Dialog installDialog = new AlertDialog.Builder(SplashScreen.this).setTitle("下载完成")
                            .setMessage("是否安装新的应用").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Install is requested before finish, so the installer starts
                                    // while this activity is still in place.
                                    installNewApk();
                                    finish();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).create();
                    installDialog.show();
                    break;
                // 下载失败
                case DOWNLOAD_FAILED:
                    // After a failed download the only button ends the whole process, not just
                    // this activity.
                    pBar.cancel();
                    Dialog failedDialog = new AlertDialog.Builder(SplashScreen.this).setTitle("提示").setMessage("更新失败，请稍候再试!")
                            .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 退出进程
                                    android.os.Process.killProcess(android.os.Process.myPid());
                                }
                            }).create();
                    failedDialog.show();
                    break;
                default:
                    Log.d(TAG, "unknow handler");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        imgLogo = this.findViewById(R.id.imgLogo);

        // With no connection, the dialog only closes itself. redirectTo is never scheduled, so the
        // app stays on the splash screen.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setCancelable(false);
            dialog.setTitle("网络异常");
            dialog.setMessage("当前网络状态不可用，请确保网络可用使用本程序．");
            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            dialog.show();
        } else {
        	  // The runnable is posted through the logo view, so redirectTo runs on the main
        	  // thread about 1000 ms later.
        	  imgLogo.postDelayed(new Runnable() {
   				@Override
   				public void run() {
   					redirectTo();
   				}
   			}, 1000);
        }
    }

    /**
     * 显示更新对话框
     */
    private void showUpdateDialog(final Version version) {
        // The message lists the installed and offered version names. The must-update line is added
        // only for a forced update.
        String currentVersion = VersionUtils.getVersionName(this);

        StringBuffer sb = new StringBuffer();
        sb.append("当前版本：");
        sb.append(currentVersion);
        sb.append("\n");
        sb.append("发现新版本:");
        sb.append(version.getVersionName());

        if (version.isForceUpdate()) {
            sb.append("\n此版本必须更新！");
        }
        sb.append("\n");
        sb.append("是否更新？");

        Dialog dialog = new AlertDialog.Builder(this).setTitle("软件更新").setMessage(sb.toString())
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The update button hands the update URL to whatever app handles
                        // ACTION_VIEW, rather than using downAppFile.
                        Uri uri = Uri.parse(version.getUpdateUrl());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining a forced update exits the process; declining an optional one
                        // just closes the dialog.
                        if (version.isForceUpdate()) {
                            System.exit(0);// 终止应用
                        } else {   
                            dialog.dismiss();
                        }
                    }
                }).create();
        // Touching outside cannot dismiss the dialog, so the user must choose one of the two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 更新应用程序
     */
    protected void updateApp(final Version version) {
        // A spinner is used because the download reports no progress. The dialog must exist before
        // the thread starts, because the handler cancels it in both outcomes.
        pBar = new ProgressDialog(SplashScreen.this);
        pBar.setTitle("正在下载");
        pBar.setMessage("请稍后...");
        pBar.setCanceledOnTouchOutside(false);
        pBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pBar.show();
        downAppFile(version.getUpdateUrl());
    }

    protected void downAppFile(final String url) {
        new Thread() {
            @Override
            public void run() {
                HttpClient client = new DefaultHttpClient();
                HttpGet get = new HttpGet(url);
                HttpResponse response;
                // One message per download. Its what field is set by the outcome, and any
                // exception from the request, the stream or the file leads to DOWNLOAD_FAILED.
                Message msg = new Message();

                try {
                    response = client.execute(get);
                    HttpEntity entity = response.getEntity();
                    long length = entity.getContentLength();
                    Log.isLoggable("DownTag", (int) length);
                    InputStream is = entity.getContent();
                    if (is == null) {
                        throw new RuntimeException("isStream is null");
                    }
                    // Overwrites any earlier APK at the same path.
                    File file = new File(Environment.getExternalStorageDirectory(), APK_NAME);
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    byte[] buf = new byte[1024];
                    int count = -1;
                    // Copies the body in 1024-byte chunks. The loop stops when read returns -1 at
                    // end of stream, or 0.
                    while ((count = is.read(buf)) > 0) {
                        fileOutputStream.write(buf, 0, count);
                    }
                    is.close();
                    fileOutputStream.close();
                    msg.what = DOWNLOAD_SUCCESS;
                } catch (ClientProtocolException e) {
                    msg.what = DOWNLOAD_FAILED;
                } catch (IOException e) {
                    msg.what = DOWNLOAD_FAILED;
                } catch (Exception e) {
                    msg.what = DOWNLOAD_FAILED;
                }
                // Sent after the try/catch, so success and every failure reach the handler exactly
                // once.
                downLoadHandler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * 安装新的应用
     */
    protected void installNewApk() {
        // Points the package installer at the same file downAppFile wrote.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), APK_NAME)),
                "application/vnd.android.package-archive");
        startActivity(intent);
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 switch (keyCode) {
	        case KeyEvent.KEYCODE_BACK:
	        	long secondTime = System.currentTimeMillis();
				// Same two-second double-press rule as HomeActivity: the first press shows a toast
				// and is consumed, and a second press within 2000 ms exits.
				if (secondTime - firstTime > 2000) {
					Toast.makeText(SplashScreen.this, "再按一次退出程序",
							Toast.LENGTH_SHORT).show();
					firstTime = secondTime;
					return true;
				} else {
					System.exit(0);
				}
	            break;
	        }
	        return super.onKeyDown(keyCode, event);
	}
   
   private void redirectTo()
   {
	   Intent intent=new Intent(this, HomeActivity.class);
	   // Copies the launching intent's extras, including any JPush payload, into the HomeActivity
	   // intent.
	   intent.putExtras(getIntent());
	   startActivity(intent);
	   // The transition is set right after startActivity. finish removes the splash screen from
	   // the back stack, so back from HomeActivity does not return here.
	   overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	   finish();
   }
    
    @Override
    public void onResume() {
        super.onResume();
        // StatService and JPushInterface are paired with the matching calls in onPause so each
        // service sees every resume and pause of this screen.
        StatService.onResume(this);
        JPushInterface.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        JPushInterface.onPause(this);
    }
}
