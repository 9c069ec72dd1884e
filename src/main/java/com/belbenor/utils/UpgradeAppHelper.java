/*
 * Checks for a newer version. It posts an encrypted request with style "android" to the version
 * endpoint and compares the server's version code with the installed one. When the server's is
 * higher, it shows a dialog whose update button starts UpdateService with the APK link. Manual
 * checks show a loading dialog and a toast when the app is already current; automatic checks stay
 * quiet in both cases.
 */
package com.belbenor.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.belbenor.bean.VersionInfo;
import com.belbenor.net.LoadingResponseHandler;
import com.belbenor.net.RestClient;
import com.belbenor.service.UpdateService;

import java.util.HashMap;
import java.util.Map;

/**
 * 检查新版本，有新版本时提示用户并由UpdateService下载
 */
public class UpgradeAppHelper {

    /**
     * 下载进度框所在的界面
     */
    public static Context progressContext;

    /**
     * @param isAuto 自动检查时，已是最新版本不提示
     */
    public static void checkAppVersion(final Context context, final boolean isAuto) {
        // Static field that each call overwrites with the latest caller's context and then holds
        // on to.
        progressContext = context;
        Map<String, String> map = new HashMap<>();
        map.put("style", "android");
        // The loading flag is !isAuto, so only manual checks show the loading dialog.
        RestClient.post(UrlUtils.version(), StringUtil.convertParams(map), context, new LoadingResponseHandler(context, !isAuto, null) {
            @Override
            protected void success(String result) {
                VersionInfo info = JSONObject.parseObject(StringUtil.convertResultData(result), VersionInfo.class);
                // The server sends the code as a string, so parseInt throws if it is not a number.
                // Example: server "12" against installed 11 shows the dialog.
                if (Integer.parseInt(info.getAndroid_versoncode()) > getVersionCode(context)) {
                    showUpdateDialog(context, info);
                } else if (!isAuto) {
                    Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns 0 when the package cannot be found, so any positive server code offers the
            // update.
            return 0;
        }
    }

    private static void showUpdateDialog(final Context context, final VersionInfo info) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + info.getAndroid_verson())
                .setMessage(info.getAndroid_verson_note())
                .setCancelable(false)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The APK link is passed to UpdateService in the "downloadurl" extra.
                        Intent intent = new Intent(context, UpdateService.class);
                        intent.putExtra("downloadurl", info.getAndroid_apk_path());
                        context.startService(intent);
                    }
                });
        // qzgx为1时强制更新，不能取消
        if (info.getQzgx() != 1) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }
}
