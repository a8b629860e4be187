package com.ralnozo.discernclint.request;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.ralnozo.discernclint.utils.NetworkStatusUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;

/**
 * Wraps OkGo file downloads under the shared tag "down" so that finishDownTask can cancel them
 * together.
 */
public class DownLoadTaskListener {
    private Context context;

    public DownLoadTaskListener(Context context) {
        this.context = context;
    }

    /**
     * 默认下载
     *
     * @param url
     * @param fileName
     * @param downTaskChange
     */
    public void startDownLoadTask(String url, String fileName, DownTaskChange downTaskChange) {
        // The default target is the Download folder under the external storage root.
        startDownLoadTask(url, Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download", fileName, downTaskChange);
    }

    /**
     * 下载
     *
     * @param url
     * @param path
     * @param fileName
     * @param downTaskChange
     */
    public void startDownLoadTask(String url, String path, String fileName, DownTaskChange downTaskChange) {
        // 0 means no network. In that case onError is called and no request is made; onFailed is
        // only for errors reported by the download itself.
        if (NetworkStatusUtils.getNetWorkState(context) == 0) {
            downTaskChange.onError("网络尚未连接,数据加载失败,请设置");
        } else {
            OkGo.<File>get(url).tag("down").execute(new FileCallback(path, fileName) {
                @Override
                public void onSuccess(Response<File> response) {
                    downTaskChange.onSuccess(response.body());
                }

                @Override
                public void downloadProgress(Progress progress) {
                    super.downloadProgress(progress);
                    if (progress != null) {
                        // The percentage is computed with long division before it widens to
                        // double, so it has no fraction: 512 of 2048 bytes gives 25.0. With no
                        // known size it stays 0.
                        downTaskChange.onProgress(progress.totalSize, progress.currentSize, progress.totalSize > 0 ? (progress.currentSize * 100) / progress.totalSize : 0, progress.speed);
                    }
                }

                @Override
                public void onError(Response<File> response) {
                    super.onError(response);
                    // The message comes from the exception carried by the failed response.
                    downTaskChange.onFailed(response.getException().getMessage());
                }
            });
        }
    }

    public void finishDownTask() {
        try {
            // Cancels every OkGo request tagged "down", including downloads started by other
            // instances of this class.
            OkGo.getInstance().cancelTag("down");
        } catch (Exception e) {
            Log.e("down_task_error", ":" + e.toString());
        }
    }

    public interface DownTaskChange {
        void onSuccess(File file);

        void onProgress(long lentotal, long lenprogress, double percent, long speeds);

        void onFailed(String error);

        void onError(String error);
    }
}
