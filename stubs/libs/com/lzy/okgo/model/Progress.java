// Stand-in for OkGo's download progress (com.lzy.okgo.model): sizes in bytes, speed in bytes/s.
package com.lzy.okgo.model;

public class Progress {
    public long totalSize;
    public long currentSize;
    public long speed;
}
