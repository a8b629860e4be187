/*
 * initWindow must run first, because it builds the non-cancellable dialog and binds the three
 * buttons. The change listener must be set before any click, since every branch calls it. Submit
 * either installs an APK already saved in the download folder under a name that includes the
 * version, or downloads it through DownLoadTaskListener with progress on the bar, then hands the
 * path to onVersionInstall. up_status blocks a second download while one runs, and close stops a
 * running download before reporting.
 */
package com.ralnozo.discernclint.ui.window;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ralnozo.discernclint.R;
import com.ralnozo.discernclint.request.DownLoadTaskListener;
import com.ralnozo.discernclint.utils.ToastUtils;

import java.io.File;

public class AppVersionUpdateContentWindow implements View.OnClickListener {

    private Context context;
    private ImageView window_close;
    private TextView update_content;
    private ProgressBar down_ratio;
    private TextView update_submit;
    private TextView update_ext;
    private String app_up_url;
    private String version_name;
    private File install;
    /**
     * When true, update_ext is hidden, and the flag is passed back in every callback.
     */
    private boolean isCoerce;

    public void initWindow(Context context, String version_name, String app_up_url, String update_content, boolean isCoerce) {
        this.context = context;
        this.app_up_url = app_up_url;
        this.version_name = version_name;
        this.isCoerce = isCoerce;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_window_app_version_update, null);
        window_close = view.findViewById(R.id.window_close);
        this.update_content = view.findViewById(R.id.update_content);
        this.down_ratio = view.findViewById(R.id.down_ratio);
        this.update_submit = view.findViewById(R.id.update_submit);
        this.update_ext = view.findViewById(R.id.update_ext);
        // Not cancellable, so back presses and outside taps leave it open until closeWindow
        // dismisses it.
        builder.setCancelable(false);
        builder.create();
        dialog = builder.show();
        // Set after show, once the window exists, so the inflated layout replaces the
        // AlertDialog's own content.
        dialog.setContentView(view);
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.update_content.setText(update_content);
        down_ratio.setVisibility(View.GONE);
        if (isCoerce) {
            this.update_ext.setVisibility(View.GONE);
        } else {
            this.update_ext.setVisibility(View.VISIBLE);
        }
        window_close.setOnClickListener(this);
        this.update_submit.setOnClickListener(this);
        this.update_ext.setOnClickListener(this);
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.window_close:
                ToastUtils.showContent(context, "点击关闭更新");
                // Null until a download has started, so closing before submit only reports the
                // exit.
                if (null != downLoadTaskListener) {
                    downLoadTaskListener.finishDownTask();
                }
                appVersionChange.onVersionExt(view, isCoerce);
                break;
            case R.id.update_submit:
                // The bar is revealed on every submit tap, even while a download is already
                // running.
                down_ratio.setVisibility(View.VISIBLE);
                // Set before the download starts and cleared in every outcome, so a second tap in
                // the meantime only shows a toast.
                if (up_status) {
                    ToastUtils.showContent(context, "应用正在更新");
                } else {
                    up_status = true;
                    ToastUtils.showContent(context, "应用版本开始更新");
                    // For example, version 2.1 is saved as the app name followed by "_2.1.apk" in
                    // the download folder of external storage.
                    String mSavePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/download";
                    String mFileName = context.getResources().getString(R.string.app_name) + "_" + version_name + ".apk";
                    install = new File(mSavePath, mFileName);
                    // An existing file with that name is taken as already downloaded: the bar is
                    // filled and the file is installed at once.
                    if (install.exists()) {
                        down_ratio.setProgress(100);
                        up_status = false;
                        appVersionChange.onVersionInstall(view, install.getAbsolutePath(), isCoerce);
                    } else {
                        // 开启下载任务
                        downLoadTaskListener = new DownLoadTaskListener(context);
                        downLoadTaskListener.startDownLoadTask(app_up_url, mSavePath, mFileName, new DownLoadTaskListener.DownTaskChange() {
                            @Override
                            public void onSuccess(File appfile) {
                                // The file the task reports replaces the expected one, so the
                                // install uses the path that was actually written.
                                install = appfile;
                                up_status = false;
                                appVersionChange.onVersionInstall(view, install.getAbsolutePath(), isCoerce);
                            }

                            @Override
                            public void onProgress(long fileSize, long downLoadSize, double downLoadRatio, long downLoadSpeed) {
                                // The ratio is truncated to an int, so 42.9 shows as 42; the bar's
                                // default maximum is 100, so the ratio is read as a percentage.
                                down_ratio.setProgress((int) downLoadRatio);
                            }

                            @Override
                            public void onFailed(String message) {
                                // Both failure and error clear the flag, so the next tap starts a
                                // new download.
                                up_status = false;
                                ToastUtils.showContent(context, message);
                            }

                            @Override
                            public void onError(String error) {
                                up_status = false;
                                ToastUtils.showContent(context, error);
                            }
                        });
                    }
                }
                break;
            case R.id.update_ext:
                appVersionChange.onVersionCancel(view, isCoerce);
                break;
        }
    }

    /**
     * Assigned in initView; isOpen and closeWindow need that call to have happened first.
     */
    private AlertDialog dialog;
    private AppVersionChange appVersionChange;
    private boolean up_status;
    private DownLoadTaskListener downLoadTaskListener;

    public boolean isOpen() {
        return dialog.isShowing();
    }

    public void closeWindow() {
        dialog.dismiss();
    }

    public void setOnAppVersionUpdateChangeListener(AppVersionChange appVersionChange) {
        this.appVersionChange = appVersionChange;
    }

    public interface AppVersionChange {
        void onVersionExt(View view, boolean isCoerce);

        void onVersionCancel(View view, boolean isCoerce);

        void onVersionInstall(View view, String installPath, boolean isCoerce);
    }

}
