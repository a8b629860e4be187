// Stand-in for the OkGo HTTP client (com.lzy.okgo), which no registry serves: file downloads over
// HttpURLConnection, with progress, answered on the main thread, and cancelled by tag.
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    private final List<GetRequest<?>> running = new CopyOnWriteArrayList<>();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public void cancelTag(Object tag) {
        for (GetRequest<?> request : running) {
            if (tag != null && tag.equals(request.getTag())) {
                request.cancel();
            }
        }
    }

    public void add(GetRequest<?> request) {
        running.add(request);
    }

    public void remove(GetRequest<?> request) {
        running.remove(request);
    }
}
