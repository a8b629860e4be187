// Stand-in for OkGo's GET request (com.lzy.okgo.request): runs the download on its own thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class GetRequest<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String url;
    private Object tag;
    private volatile boolean cancelled;

    public GetRequest(String url) {
        this.url = url;
    }

    public GetRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public void cancel() {
        cancelled = true;
    }

    public void execute(FileCallback callback) {
        OkGo.getInstance().add(this);
        new Thread(() -> {
            File file = callback.getFile();
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("下载失败: HTTP " + connection.getResponseCode());
                }
                file.getParentFile().mkdirs();
                long total = connection.getContentLengthLong();
                long done = 0;
                long start = SystemClock.elapsedRealtime();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1 && !cancelled; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        Progress step = new Progress();
                        step.totalSize = total;
                        step.currentSize = done;
                        step.speed = step.currentSize * 1000 / Math.max(1, SystemClock.elapsedRealtime() - start);
                        MAIN.post(() -> callback.downloadProgress(step));
                    }
                }
                if (cancelled) {
                    file.delete();
                } else {
                    MAIN.post(() -> callback.onSuccess(Response.success(file)));
                }
            } catch (IOException e) {
                file.delete();
                if (!cancelled) {
                    MAIN.post(() -> callback.onError(Response.<File>error(e)));
                }
            } finally {
                OkGo.getInstance().remove(this);
            }
        }).start();
    }
}
