/*
 * Runs an update download off the calling thread: it saves the APK under the external storage
 * download folder, pauses 100 ms, starts installation, and then dismisses the progress dialog.
 */
package cn.synevel.android.common.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;

import java.io.File;

final class DownloadThread extends Thread {

    private final String url;
    private final ProgressDialog progressDialog;
    private final Context context;

    DownloadThread(String url, ProgressDialog progressDialog, Context context) {
        this.url = url;
        this.progressDialog = progressDialog;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            File apkFile = UpdateManager.downloadApk(
                    url, Environment.getExternalStorageDirectory().getPath()
                    + "/download", progressDialog);
            sleep(100);
            UpdateManager.installApk(context, apkFile);
        } catch (Exception e) {
            // ignore
        }
        // Reached after success or any caught exception, so the dialog is closed either way.
        progressDialog.dismiss();
    }

}
