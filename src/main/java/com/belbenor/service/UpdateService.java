/*
 * Downloads an APK from the URL in the starting intent, shows progress in a blocking dialog and a
 * custom notification, then opens the installer. onStartCommand builds the notification and
 * dialog, then starts ReqDownloadApkTask, which saves the file to external storage on a background
 * thread. The task writes progress, length and savePath to fields and sends message codes to
 * myHandler. myHandler runs on the service's main thread and reads those fields to update the
 * dialog and notification. A completion or failure message ends the service with stopSelf.
 */
package com.belbenor.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.format.Time;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.belbenor.R;
import com.belbenor.utils.Log;
import com.belbenor.utils.UpgradeAppHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * APK下载服务类
 * 开启一个服务，创建一个子线程，下载APK文件完成后自动安装或提示用户安装APK<br>
 */
public class UpdateService extends Service {

    /**
     * Message codes sent from the download task to myHandler; any other code only stops the
     * service.
     */
    private static final int DOWN_UPDATING = 1; // 下载中，更新进度
    private static final int DOWN_COMPLETE=2; // 下载完成，最后安装APK
    private static final int DOWN_FAILED = 3; // 下载失败
    private String apkDownloadUrl;
    private String apkFileName;
    private String savePath;// APK文件保存路径
    /**
     * Percent written by the background task and read later by myHandler, so the handler shows
     * whatever value is current when it runs.
     */
    private int progress;// 更新进度
    /**
     * Content length reported by the server, or -1 when it sent none.
     */
    private int length; // APK文件大小
    // 下载状态通知栏
    private NotificationManager notificationManager;
    private Notification notification;
    ProgressDialog pd; //进度条对话框

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        apkDownloadUrl = intent.getStringExtra("downloadurl"); // 获取传值
        Log.e("UPDATE url", apkDownloadUrl);
        initNotify(); //创建通知
        // The dialog is built on the context held in UpgradeAppHelper.progressContext, not on the
        // service, and the user cannot cancel it.
        pd = new ProgressDialog(UpgradeAppHelper.progressContext);
        pd.setProgressStyle(android.app.ProgressDialog.STYLE_HORIZONTAL);//水平进度条
        pd.setMessage("正在下载");// 设置内容
        pd.setMax(100);// 设置最大值
        pd.setCancelable(false);// 设置不可取消
        pd.setCanceledOnTouchOutside(false);//点击空白处不会dismiss
        pd.show(); //显示进度条对话框

        reqDownloadApk(apkDownloadUrl); //下载Apk

        // If the process is killed, the system restarts the service and delivers this same intent
        // again, which starts the download anew.
        return Service.START_REDELIVER_INTENT;
    }


    // 更新消息处理器
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case DOWN_UPDATING:
                    // Only values below 100 are shown here; the final 100 is set by DOWN_COMPLETE.
                    if (progress < 100) {
                        pd.setProgress(progress);
                        notification.contentView.setProgressBar(
                                R.id.download_pb, 100, progress, false);
                        notification.contentView.setTextViewText(
                                R.id.download_tv,
                                getResources().getString(R.string.app_name) +"升级中"+ progress + "%");

                        notification.flags |= Notification.FLAG_AUTO_CANCEL;
                        PendingIntent contentIntent = PendingIntent.getActivity(
                                UpdateService.this, 0, new Intent(), 0);
                        notification.contentIntent = contentIntent;
                        // Id 0 is used for every notify call, so each update replaces the one
                        // notification.
                        notificationManager.notify(0, notification);
                    }
                    break;

                case DOWN_COMPLETE:
                    Log.v("UPDATE", "下载完成，准备安装");
                    pd.setProgress(100); //更新进度
                    pd.dismiss(); //关闭进度条对话框
                    notification.contentView.setProgressBar(R.id.download_pb, 100,100, false);
                    notification.contentView.setTextViewText(
                            R.id.download_tv, "下载完成");
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;
                    notificationManager.notify(0, notification);

                    // 安装APK文件
                    Intent installIntent = new Intent();
                    // Needed because the installer activity is started from a service rather than
                    // from an activity.
                    installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    installIntent.setAction(Intent.ACTION_VIEW);
                    installIntent.setDataAndType(
                            Uri.fromFile(new File(savePath)),
                            "application/vnd.android.package-archive");
                    startActivity(installIntent); // 启动Activity
                    stopSelf();// 停掉服务自身

                    break;

                case DOWN_FAILED:
                    Log.v("UPDATE", "下载失败");
                    pd.dismiss(); //关闭进度条对话框
                    notification.contentView.setTextViewText(
                            R.id.download_tv, "下载失败");
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;
                    PendingIntent contentIntent = PendingIntent.getActivity(
                            UpdateService.this, 0, new Intent(), 0);
                    notification.contentIntent = contentIntent;
                    notificationManager.notify(0, notification);
                    stopSelf();// 停掉服务自身
                    break;
                default:
                    stopSelf();// 停掉服务自身
                    break;
            }
        }
    };

    /**
     * 初始化通知栏
     */
    private void initNotify() {
        notification = new Notification();
        notification.icon = R.mipmap.ic_launcher;
        notification.tickerText = getResources().getString(R.string.app_name) + "升级中";
        notification.when = System.currentTimeMillis();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // The notification uses the custom download_progress layout, whose image, progress bar and
        // text are then filled through RemoteViews.
        notification.contentView = new RemoteViews(getPackageName(), R.layout.download_progress);
        notification.contentView.setImageViewResource(R.id.download_iv, R.mipmap.ic_launcher);
        notification.contentView.setProgressBar(R.id.download_pb, 100, 0, false);
    }

    /**
     * 开启新线程执行下载，后台进行apk下载操作
     */
    private void reqDownloadApk(String url) {
        // With no URL the task is not started and no message is sent to myHandler.
        if (url == null) {
            Log.v("UPDATE", "apkurl == null");
            return;
        }
        new ReqDownloadApkTask().execute(url);
    }

    /**
     * 异步任务：通过后台线程下载APK
     */
    private class ReqDownloadApkTask extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            try {
                apkFileName = getFileName(params[0]);
                Log.v("UPDATE", "download apkfile url request:" + params[0]);
                URL url = new URL(params[0]);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Only the connect timeout is set to five seconds; reads keep the connection's
                // default.
                conn.setConnectTimeout(5 * 1000);
                conn.setRequestMethod("GET");
                length = conn.getContentLength();
                Log.v("UPDATE", "download apkfile getResponseCode="+conn.getResponseCode());
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {//表示请求资源成功
                    InputStream is = conn.getInputStream();//获取输入流
                    String sdPath = getSDPath(); //得到手机存储卡路径
                    if (sdPath != null) {
                        // The file is named after the last path segment of the URL and placed in
                        // the external storage root.
                        savePath = sdPath + File.separator + apkFileName;
                        Log.v("UPDATE", "apkfile savePath="+savePath);
                    } else {
                        // Toast只能在主线程中显示
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(UpdateService.this, "SD卡不存在或者存储空间不足", Toast.LENGTH_SHORT).show();
                            }
                        });
                        // The stream is closed and DOWN_FAILED is sent before returning, so the
                        // dialog closes and the service stops.
                        is.close();
                        myHandler.sendEmptyMessage(DOWN_FAILED);
                        return null;
                    }
                    FileOutputStream fos = new FileOutputStream(savePath); //返回文件输出流对象
                    byte[] buffer = new byte[1024]; //将输入流写到缓冲区buffer中
                    int len; //字节
                    int total = 0;
                    int count=0;
                    boolean once=false;
                    // Example with length 2,048,000: the first chunk reports progress 0, and after
                    // that every 101st chunk reports total/length, so total 512,000 gives 25. When
                    // total reaches 2,048,000 exactly, completion is sent and the loop stops.
                    while ((len = is.read(buffer)) > 0) {
                        if (once == false) {
                            // Computed before this chunk is added, so on the first pass total is 0
                            // and the reported progress is 0.
                            progress = (int) (((float) total / length) * 100); //progress：当前进度
                            Log.v("UPDATE", "progress---" + progress);
                            myHandler.sendEmptyMessage(DOWN_UPDATING); //发送更新进度消息
                            once = true; //进度更新只执行一次，故once=true
                        }

                        fos.write(buffer, 0, len); //保存文件到本地
                        total += len;
                        if (total == length) { //下载完成
                            try {
                                // Waits two seconds on the background thread, not the main one,
                                // before the install message is sent.
                                Thread.sleep(2000);
                                Log.e("sleep 2000ms...");
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            myHandler.sendEmptyMessage(DOWN_COMPLETE); //发送完成消息
                            break;
                        }
                        if (count == 100) { //更新进度
                            progress = (int) ((float) total / length * 100);
                            Log.v("UPDATE", "progress====" + progress);
                            myHandler.sendEmptyMessage(DOWN_UPDATING); //发送更新进度消息
                            count = 0;
                        } else {
                            count++;
                        }
                    }
                    fos.close(); //输出流关闭
                    is.close(); //输入流关闭
                    // When total already matched length, DOWN_COMPLETE was sent inside the loop
                    // and nothing more is sent here.
                    if (total != length) { //没有长度时读完即下载完成，有长度却没读够则下载失败
                        myHandler.sendEmptyMessage(length < 0 ? DOWN_COMPLETE : DOWN_FAILED);
                    }
                } else {
                    myHandler.sendEmptyMessage(DOWN_FAILED);
                }
            } catch (MalformedURLException e) {
                myHandler.sendEmptyMessage(DOWN_FAILED);
                e.printStackTrace();
            } catch (IOException e) {
                myHandler.sendEmptyMessage(DOWN_FAILED);
                e.printStackTrace();
            }
            return null;
        }
    }

    private String getFileName(String apkpath) {
        // Returns the text after the last slash, so "a/b/app.apk" gives "app.apk". With no slash,
        // lastIndexOf is -1 and the whole string is returned.
        return apkpath.substring(apkpath.lastIndexOf("/") + 1, apkpath.length());
    }

    /** 得到手机SD卡路径 */
    public String getSDPath() {
        File sdDir = null;
        String sdPath = null;
        // Returns null when external storage is not mounted, which the download task treats as
        // failure.
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();
        }
        if (sdDir != null) {
            sdPath = sdDir.toString();
        }
        return sdPath;
    }

    /** 退出服务时执行 */
    public void onDestroy() {
        super.onDestroy();
    }

    /** 获取当前日期 */
    public static String getCurDate() {
        // Formats today in the Asia/Shanghai zone as year, month and day joined by hyphens,
        // whatever the device's own zone is.
        Time t=new Time("Asia/Shanghai");
        t.setToNow(); //取得系统时间。
        String curDate = t.format("%Y-%m-%d");
        return curDate;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is started, not bound, so binding returns null.
        return null;
    }

}
