/*
 * Downloads an APK over HTTP and hands it to the system installer. downloadUpdate shows a
 * non-cancelable progress dialog and starts a DownloadThread, which calls downloadApk to stream
 * the file while advancing the dialog, then installApk to open the package installer and finish
 * the calling activity.
 */
package cn.synevel.android.common.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载应用和安装应用
 */


public class UpdateManager{

    public UpdateManager() {
    }

    /**
     * 下载apk，提示安装更新
     */
    public static void downloadUpdate(final Context context, String url) {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载更新");
        progressDialog.setCancelable(false);
        progressDialog.show();
        new DownloadThread(url, progressDialog, context).start();
    }

    /**
     * 下载apk到destDir，并在进度条上显示进度。
     * sd卡不存在时返回null。
     */
    public static File downloadApk(String url, String destDir, ProgressDialog progressDialog) throws Exception
    {
        // 判断sd卡是否存在
        String sdcardState = Environment.getExternalStorageState();
        // Without mounted external storage nothing is downloaded and null is returned.
        if (sdcardState.equals(Environment.MEDIA_MOUNTED)) {
            URL server = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) server.openConnection();
            // Only connecting is limited to 20 seconds; reads keep the connection's default
            // timeout.
            connection.setConnectTimeout(20000);
            // 获取进度条的最大进度
            int progressMax = connection.getContentLength();
            // getContentLength gives -1 when the server sends no length, and that value then
            // becomes the dialog maximum.
            progressDialog.setMax(progressMax);
            InputStream in = connection.getInputStream();
            File saveFileDir = new File(destDir);
            if (!saveFileDir.exists()) {
                // mkdir creates only the last directory, so its parent must already exist.
                saveFileDir.mkdir();
            }
            File apkFile = new File(destDir, "jujiazhushou.apk");
            // Any earlier download under the fixed file name is deleted before writing.
            if (apkFile.exists()) {
                apkFile.delete();
            }

            FileOutputStream out = null;
            BufferedInputStream bin = new BufferedInputStream(in);
            try {
                out = new FileOutputStream(apkFile);
                byte[] buffer = new byte[1024];
                int len = -1;
                int progress = 0;
                while ((len = bin.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    progress += len;
                    // Progress is the running byte total, matching the maximum taken from the
                    // content length.
                    progressDialog.setProgress(progress);
                }
            } finally {
                // The nested finally blocks close the file, then the input streams, then
                // disconnect, each step running even if an earlier close throws.
                try {
                    if (out != null) {
                        out.close();
                    }
                } finally {
                    try {
                        bin.close();
                        in.close();
                    } finally {
                        connection.disconnect();
                    }
                }
            }
            return apkFile;
        }

        return null;
    }


    public static void installApk(Context context, File apkFile) {
        // 安装APK
        Intent in = new Intent();
        in.setAction(Intent.ACTION_VIEW);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        in.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        context.startActivity(in);
        // The context must be an Activity, since it is cast and finished right after the installer
        // is started.
        Activity activity = (Activity) context;
        activity.finish();
    }
}
