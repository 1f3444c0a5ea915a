/*
 * The constructor does everything. It shows a non-cancelable horizontal progress dialog, then
 * enqueues an OkHttp GET whose callback streams the body into the target file and posts each
 * percent increase to the dialog. On success, install dismisses the dialog and launches the
 * package installer through a FileProvider URI. On a failed call, a non-2xx status or an
 * IOException while writing, onFail dismisses it and shows a toast. Every UI change goes through
 * runOnUiThread, since the callbacks run on OkHttp's threads.
 */
package com.example.huoying.download;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.norbenor.utils.YLog;
import com.norbenor.utils.YToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载新版本安装包到 存储根目录/FirstFolder/fileName，显示进度，完成后打开安装
 */
public class DownloadUtils {

    private final AppCompatActivity activity;
    private final ProgressDialog dialog;

    public DownloadUtils(AppCompatActivity activity, String url, String fileName) {
        this.activity = activity;
        dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMessage("正在下载新版本...");
        dialog.setMax(100);
        dialog.setCancelable(false);
        // The dialog is shown directly, so the constructor has to be called on the UI thread.
        dialog.show();
        File file = new File(Constant.getRootPath() + File.separator + CreateFileUtil.FirstFolder, fileName);
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onFail(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // The thrown IOException reaches the catch below, and the try-with-resources
                    // still closes the body.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when the size is unknown, so the floor of 1 prevents
                    // division by zero; in that case the bar jumps to 100 after the first chunk.
                    long total = Math.max(body.contentLength(), 1);
                    file.getParentFile().mkdirs();
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        long done = 0;
                        int shown = 0;
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                            done += len;
                            // For a 2,000,000-byte file, 8192 bytes give 819200/2000000 = 0
                            // percent, and updates begin once done reaches 20,000.
                            int percent = (int) Math.min(100, done * 100 / total);
                            // Posting only when the percent rises caps UI updates at 100 per
                            // download.
                            if (percent > shown) {
                                shown = percent;
                                activity.runOnUiThread(() -> dialog.setProgress(percent));
                            }
                        }
                    }
                    // Runs after both streams are closed, so the file is fully written before the
                    // installer opens it.
                    activity.runOnUiThread(() -> install(file));
                } catch (IOException e) {
                    onFail(e);
                }
            }
        });
    }

    private void onFail(IOException e) {
        YLog.e("DownloadUtils", "下载失败 " + e);
        activity.runOnUiThread(() -> {
            dialog.dismiss();
            YToast.shortToast(activity, "下载失败");
        });
    }

    private void install(File apk) {
        dialog.dismiss();
        // The authority must match a FileProvider configured as the package name plus
        // .fileprovider, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI, and NEW_TASK starts it as its
        // own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}
