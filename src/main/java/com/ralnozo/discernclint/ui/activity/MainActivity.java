/*
 * Runs the app's main screen. A server request loads the recognition menu: the first entry becomes
 * a featured item and the rest fill a three-column grid, with a right-hand drawer for user, VIP
 * and settings rows. A tap on any menu entry checks the free and bought counts held in the loaded
 * page content. It then either requests storage and camera permissions and opens the scanning
 * screen with a type and index, or opens the watch-ads window. At start the screen also asks for
 * the newest app version; a differing one goes through the update window and the install
 * permission before the installer runs. A Handler with message codes 1 to 4 drives drawer refresh,
 * user info display, version recheck and process exit. onActivityResult re-runs the permission
 * step that matches each request code, and EventBus events close the update window or reload the
 * menu.
 */
package com.ralnozo.discernclint.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnozo.discernclint.R;
import com.ralnozo.discernclint.adapter.MainMenuContentAdapter;
import com.ralnozo.discernclint.adapter.SideMenuContentAdapter;
import com.ralnozo.discernclint.application.DiscernApp;
import com.ralnozo.discernclint.base.BaseActivity;
import com.ralnozo.discernclint.base.BaseValue;
import com.ralnozo.discernclint.base.EventMessageBean;
import com.ralnozo.discernclint.base.MainPageContentBean;
import com.ralnozo.discernclint.bean.AppUpBean;
import com.ralnozo.discernclint.bean.MainMenuBean;
import com.ralnozo.discernclint.bean.SideMenuBean;
import com.ralnozo.discernclint.request.AppBestNewRequest;
import com.ralnozo.discernclint.request.MainCategoryContentRequest;
import com.ralnozo.discernclint.request.UserLoginExitRequest;
import com.ralnozo.discernclint.request_callback.AppBestNewCallback;
import com.ralnozo.discernclint.request_callback.MainPageCategoryContentCallback;
import com.ralnozo.discernclint.request_callback.UserMessageCallback;
import com.ralnozo.discernclint.ui.window.AppVersionUpdateContentWindow;
import com.ralnozo.discernclint.ui.window.WatchTheAdsWrongContentWindow;
import com.ralnozo.discernclint.utils.AppBaseUtils;
import com.ralnozo.discernclint.utils.ClickUtils;
import com.ralnozo.discernclint.utils.DataCleanManageUtils;
import com.ralnozo.discernclint.utils.DeviceMessageUtils;
import com.ralnozo.discernclint.utils.FileManagerUtils;
import com.ralnozo.discernclint.utils.ImagePlayerUtils;
import com.ralnozo.discernclint.utils.PermissionUtils;
import com.ralnozo.discernclint.utils.RecycleViewTableDecoration;
import com.ralnozo.discernclint.utils.StringUtils;
import com.ralnozo.discernclint.utils.ToastUtils;
import com.ralnozo.discernclint.utils.UserStatusHelperUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    /**
     * These view fields are injected by ButterKnife.bind in initView, so any code reaching them
     * before that call would see null.
     */
    @BindView(R.id.main_drawer)
    DrawerLayout main_drawer;
    @BindView(R.id.user_photo_log)
    ImageView user_photo_log;
    @BindView(R.id.user_photo)
    ImageView user_photo;
    @BindView(R.id.user_nick)
    TextView user_nick;
    @BindView(R.id.login_no)
    TextView login_no;
    @BindView(R.id.login_at)
    LinearLayout login_at;
    @BindView(R.id.vip_log)
    ImageView vip_log;
    @BindView(R.id.count_title)
    TextView count_title;
    @BindView(R.id.vip_count)
    TextView vip_count;
    @BindView(R.id.vip_no)
    TextView vip_no;
    @BindView(R.id.vip_at)
    RelativeLayout vip_at;
    @BindView(R.id.login_out)
    RelativeLayout login_out;
    @BindView(R.id.side_menu_content)
    ListView side_menu_content;
    @BindView(R.id.main_page)
    SmartRefreshLayout main_page;
    @BindView(R.id.menu_top_log)
    ImageView menu_top_log;
    @BindView(R.id.menu_top_title)
    TextView menu_top_title;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Custom window view from the layout, opened whenever an entry has no free, bought, user or
     * device count left.
     */
    @BindView(R.id.watch_ads_window)
    WatchTheAdsWrongContentWindow watch_ads_window;

    private SideMenuContentAdapter sideMenuContentAdapter;
    private MainMenuContentAdapter mainMenuContentAdapter;

    /**
     * Rebuilt from scratch by initSideMenuPage; its three titles must match the cases in the side
     * menu click switch.
     */
    private List<SideMenuBean> sideMenuBeanList;
    private MainCategoryContentRequest mainCategoryContentRequest;
    /**
     * Set only when the menu request succeeds, so drawer opening and the per-user counts depend on
     * that first load.
     */
    private MainPageContentBean mainPageContent;
    /**
     * Holds the server list's first entry, which is removed from the list after it is shown as the
     * featured item.
     */
    private MainMenuBean menu_top;
    private String cache_size;
    /**
     * The type string handed to the scanning screen; it must be set before imageScannerPermission,
     * whose success callback reads it.
     */
    private String image_scanner_type;
    /**
     * Index passed as scanner_id: 0 for the featured item, grid position plus one for the others,
     * so it matches the entry's place in the server list.
     */
    private int menu_check;
    private AppBestNewRequest appBestNewRequest;

    /**
     * Filled only inside updateAppVersion; initSideMenuPage reads its "version_name", so
     * updateAppVersion must have run once before the side menu is built.
     */
    private HashMap<String, String> appInfo;
    /**
     * Stays null until a version request returns status 1; pull-to-refresh and the version row use
     * the null to decide whether to ask the server again.
     */
    private AppUpBean appUpMessage;

    private AppVersionUpdateContentWindow appVersionUpdateContentWindow;
    private String install_file;
    private UserLoginExitRequest userLoginExitRequest;

    /**
     * True for a forced update (server flag "1"), false for "2"; any other flag leaves the
     * previous value. When it is true, failed or cancelled updates end the process.
     */
    private boolean version_coerce;

    /**
     * Request codes must all differ, because onActivityResult picks the permission step to repeat
     * by matching them.
     */
    private final int PERMISSION_REQUEST_CODE = 0X00C8;
    private final int PERMISSION_WINDOW_CODE = 0X00C9;
    private final int PERMISSION_NOTIF_CODE = 0X00CA;
    private final int PERMISSION_SCANNER_CODE = 0X7D4;
    private final int PERMISSION_INSTALL_CODE = 0X00CD;
    /**
     * Storage, camera and phone-state permissions asked for at start; assigned in initPage, which
     * initView runs before initPermission.
     */
    private String[] permissions;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        // initPage creates both adapters before playerListener attaches click listeners to them;
        // swapping these calls would leave the adapters null there.
        initPage();
        updateAppVersion();
        initPermission(0);
        playerListener();
    }


    /**
     * Runs only while isUpdated is false. Success with a differing version sets isUpdated and
     * opens the update window; an equal version shows the server message and clears isUpdated so
     * later checks can run again.
     */
    private void updateAppVersion() {
        if (!isUpdated) {
            appInfo = AppBaseUtils.getAppBase().getAppInfoMessage(getApplication());
            appBestNewRequest = new AppBestNewRequest(MainActivity.this, new AppBestNewCallback() {
                @Override
                public void getAppBestNewContent(int status, AppUpBean app, String message) {
                    if (status == 1) {
                        isUpdated = true;
                        appUpMessage = app;
                        // 当前版本
                        String current = appInfo.get("version_name");
                        // 最新版本
                        String newest = appUpMessage.getAndroid_version();
                        // Plain string comparison: "1.0.2" against "1.0.3" opens the update
                        // window, and so does any server string that is not exactly equal, even an
                        // older one.
                        if (!newest.equals(current)) {
                            // Example: newest "1.0.3" with android_update "1" sets version_coerce
                            // true, so the window opens as a forced update.
                            if (appUpMessage.getAndroid_update().equals("1")) {
                                version_coerce = true;
                            } else if (appUpMessage.getAndroid_update().equals("2")) {
                                version_coerce = false;
                            }
                            updateVersionListener();
                        } else {
                            ToastUtils.showContent(getApplication(), message);
                            // Although the flag is cleared, appUpMessage stays set, so
                            // pull-to-refresh will not send message 3 again.
                            isUpdated = false;
                        }
                    }
                }
            });
            appBestNewRequest.getAppBestNewContent(true);
        }
    }

    // 版本升级
    private void updateVersionListener() {
        // A new window object replaces the field each time; later closeWindow calls, including the
        // one in onEvent, act on the newest one.
        appVersionUpdateContentWindow = new AppVersionUpdateContentWindow();
        appVersionUpdateContentWindow.initWindow(MainActivity.this, appUpMessage.getAndroid_version(), appUpMessage.getAndroid_url(), appUpMessage.getAndroid_update_content(), version_coerce);
        appVersionUpdateContentWindow.setOnAppVersionUpdateChangeListener(new AppVersionUpdateContentWindow.AppVersionChange() {
            // 开始升级
            @Override
            public void onVersionInstall(View view, String install_file, boolean force_type) {
                // Kept in a field so appInstallPermission can rebuild the File when it is re-run
                // from onActivityResult.
                MainActivity.this.install_file = install_file;
                // 安装器权限
                appInstallPermission(true);
            }

            // 更新失败
            @Override
            public void onVersionExt(View view, boolean force_type) {
                if (force_type) {
                    ToastUtils.showContent(getApplication(), "应用更新失败,应用将退出本次使用");
                    // Message 4 is delayed by 1200 ms so the toast can appear before System.exit
                    // ends the process.
                    handler.sendEmptyMessageDelayed(4, 1200);
                } else {
                    ToastUtils.showContent(getApplication(), "应用更新失败");
                    appVersionUpdateContentWindow.closeWindow();
                }
            }

            // 取消升级
            @Override
            public void onVersionCancel(View view, boolean force_type) {
                // 强制更新,退出应用
                if (force_type) {
                    ToastUtils.showContent(getApplication(), "应用更新失败,应用将退出本次使用");
                    handler.sendEmptyMessageDelayed(4, 1200);
                } else {
                    ToastUtils.showContent(getApplication(), "应用更新失败");
                    appVersionUpdateContentWindow.closeWindow();
                }
            }

        });
    }

    public void initPage() {
        // 适配器初始化
        initAdapter();
        // 主页菜单内容初始化
        initMainScannerMenu(true);

        // Used by initPermission for types 0 and 1; the scanner path builds its own smaller list
        // without phone state.
        permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE};

        // 关闭抽屉
        main_drawer.closeDrawers();
        // 禁用上拉加载
        main_page.setEnableLoadMore(false);

    }

    // 主页菜单内容初始化
    private void initMainScannerMenu(boolean show_dialog) {
        // 主页信息获取
        mainCategoryContentRequest = new MainCategoryContentRequest(MainActivity.this, new MainPageCategoryContentCallback() {
            @Override
            public void getMainPageCategoryContent(int status, MainPageContentBean content, String message) {
                // Any status other than 1 leaves the previous menu and mainPageContent in place
                // and only shows the server message.
                if (status == 1) {
                    mainPageContent = content;
                    // 推荐菜单设置
                    menu_top = mainPageContent.getList().get(0);
                    initMenuTopLayout(menu_top);
                    // 其他菜单
                    mainPageContent.getList().remove(0);
                    // 其他菜单数据更新
                    mainMenuContentAdapter.updateMainMenuContent(mainPageContent.getList());
                } else {
                    ToastUtils.showContent(getApplication(), message);
                }
            }
        });
        // The flag is true for the first load and for reloads after events, and false on
        // pull-to-refresh.
        mainCategoryContentRequest.getMainCategoryContent(show_dialog);
    }

    // 菜单顶部推荐菜单
    private void initMenuTopLayout(MainMenuBean menu_top) {
        menu_top_title.setText(menu_top.getTitle());
        ImagePlayerUtils.getPlayer().loadImage(getApplication(), menu_top_log, StringUtils.getString().getHtmlUrl(menu_top.getIcon(), "https"));
    }

    // 适配器
    private void initAdapter() {
        sideMenuContentAdapter = new SideMenuContentAdapter(getApplication());
        side_menu_content.setAdapter(sideMenuContentAdapter);
        // 菜单
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplication(), 3);
        recycler.setLayoutManager(gridLayoutManager);
        mainMenuContentAdapter = new MainMenuContentAdapter(getApplication());
        recycler.setAdapter(mainMenuContentAdapter);
        // Each addItemDecoration call stacks another decoration, so the count check keeps spacing
        // from doubling if initAdapter runs again.
        if (recycler.getItemDecorationCount() == 0) {
            // The 20 sp spacing is converted to pixels for the current display before the
            // decoration is built.
            recycler.addItemDecoration(new RecycleViewTableDecoration(3, BaseValue.sp2px(getApplication(), 20), 1));
        }
    }

    // 图像扫描权限
    private void imageScannerPermission(boolean detail) {
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // detail is true for a user tap and false when re-run from onActivityResult under
        // PERMISSION_SCANNER_CODE.
        PermissionUtils.getPermission().requestPermission(MainActivity.this, detail, permissions, PERMISSION_SCANNER_CODE, new PermissionUtils.PermissionChangeListener() {
            @Override
            public void onPermissionSuccess() {
                // 跳转到图像上传界面
                getPicScannerLayout(image_scanner_type);
            }

            @Override
            public void onPermissionFailed(boolean dialog_status, String call_message) {
                // The failure message is toasted only when dialog_status is false.
                if (!dialog_status) {
                    ToastUtils.showContent(getApplication(), call_message);
                }
            }

            @Override
            public void onPermissionPadlock(String padlock_message) {
                ToastUtils.showContent(getApplication(), padlock_message);
            }
        });
    }

    // 抽屉用户信息更新
    private void updateDrawOpenStatus() {
        // Logged in with cached info: message 2 draws it now. Logged in without info: a fetch
        // starts and message 2 re-reads userInfo after 1200 ms; if it is still null then, the
        // logged-out layout is shown.
        if (DiscernApp.discern.isUserLogin) {
            if (DiscernApp.discern.userInfo != null) {
                // 用户信息更新
                handler.sendEmptyMessage(2);
            } else {
                DiscernApp.discern.getUserInfoMessage(false);
                // 用户信息更新
                handler.sendEmptyMessageDelayed(2, 1200);
            }
        } else {
            Log.e("++++", "用户未登录");
            login_no.setVisibility(View.VISIBLE);
            vip_no.setVisibility(View.VISIBLE);
            vip_at.setVisibility(View.GONE);
            login_at.setVisibility(View.GONE);
            login_out.setVisibility(View.GONE);
        }
    }

    // 各项事件监听
    private void playerListener() {
        // 下拉刷新监听
        main_page.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // 主页信息更新
                initMainScannerMenu(false);
                // 抽屉信息更新
                handler.sendEmptyMessage(1);
                // 版本信息更新
                if (appUpMessage == null) {
                    // Message 3 only fires when no version answer has ever arrived; once
                    // appUpMessage is set, refresh never rechecks.
                    handler.sendEmptyMessage(3);
                }
                // The header closes after a fixed 1500 ms, marked successful, whether or not the
                // menu request has finished.
                refreshLayout.finishRefresh(1500, true, false);
            }
        });
        // 抽屉菜单点击事件
        sideMenuContentAdapter.setOnSideMenuClickChangeListener(new SideMenuContentAdapter.OnSideMenuChange() {
            @Override
            public void onSideMenuChange(String title) {
                // Cases match the titles built in initSideMenuPage, so renaming a row needs both
                // places changed.
                switch (title) {
                    case "关于我们": {
                        Intent aboutJump = new Intent();
                        aboutJump.setClass(getApplication(), AboutUsActivity.class);
                        startActivity(aboutJump);
                    }
                    break;
                    case "清除缓存": {
                        // Empties both the cache and files directories, then initSideMenuPage
                        // recomputes the size shown on the row.
                        FileManagerUtils.getFileManager().deleteFolder(getCacheDir());
                        FileManagerUtils.getFileManager().deleteFolder(getFilesDir());
                        ToastUtils.showContent(getApplication(), "缓存清理完毕");
                        initSideMenuPage();
                    }
                    break;
                    case "当前版本": {
                        HashMap<String, String> appMap = AppBaseUtils.getAppBase().getAppInfoMessage(getApplication());
                        // With a known newest version, an equal one only toasts. A differing one
                        // opens the window as non-forced, even if the server marked it forced,
                        // because version_coerce is set false first.
                        if (appUpMessage != null) {
                            if (appMap.get("version_name").equals(appUpMessage.getAndroid_version())) {
                                ToastUtils.showContent(getApplication(), "当前已是最新版本");
                            } else {
                                version_coerce = false;
                                updateVersionListener();
                            }
                        } else {
                            // This branch runs only while appUpMessage is null, which means
                            // isUpdated is still false, so updateAppVersion really sends a
                            // request; its callback may then set version_coerce again from the
                            // server flag.
                            version_coerce = false;
                            updateAppVersion();
                        }
                    }
                    break;
                }
            }
        });
        // 菜单选项点击事件
        mainMenuContentAdapter.setOnScannerItemChangeListener(new MainMenuContentAdapter.ScannerItemChange() {
            @Override
            public void onScannerItemChange(int index, MainMenuBean menuBean) {
                // Scan allowance is checked in order: the entry's own free_num, then the bought
                // count, then the user free count if logged in or the device free count if not.
                // Example: free_num "0", user_buy_number "3" starts the scan. All counts arrive as
                // strings and must parse as integers.
                if (Integer.valueOf(menuBean.getFree_num()) > 0) {
                    menu_check = index + 1;
                    image_scanner_type = menuBean.getTitle();
                    imageScannerPermission(true);
                } else if (Integer.valueOf(mainPageContent.getUser_buy_number()) > 0) {
                    menu_check = index + 1;
                    image_scanner_type = menuBean.getTitle();
                    imageScannerPermission(true);
                } else {
                    if (DiscernApp.discern.isUserLogin) {
                        if (Integer.valueOf(mainPageContent.getUser_free_num()) > 0) {
                            menu_check = index + 1;
                            image_scanner_type = menuBean.getTitle();
                            imageScannerPermission(true);
                        } else {
                            watch_ads_window.windowOpen();
                        }
                    } else {
                        if (Integer.valueOf(mainPageContent.getDevice_free_num()) > 0) {
                            menu_check = index + 1;
                            image_scanner_type = menuBean.getTitle();
                            imageScannerPermission(true);
                        } else {
                            watch_ads_window.windowOpen();
                        }
                    }
                }
            }
        });
        // 广告监听事件
        watch_ads_window.setOnWatchAdsChangeListener(new WatchTheAdsWrongContentWindow.WatchAdsChange() {
            @Override
            public void onWatchAdsOpen(View watch_at_window) {
                // Opens the ad screen and closes the window in the same tap; the counts are
                // refreshed only by later reloads.
                Intent adsJump = new Intent();
                adsJump.setClass(getApplication(), LaunchAdvertisingActivity.class);
                startActivity(adsJump);
                watch_ads_window.windowClose();
            }
        });
    }


    /*
     * 权限申请
     * */
    private void initPermission(int type) {
        // Type 0 at startup asks for all three groups, with the custom dialog only for the first;
        // types 1 to 3 each repeat one group from onActivityResult without that dialog.
        boolean custom_dialog;
        if (type == 0) {
            custom_dialog = true;
        } else {
            custom_dialog = false;
        }
        // 存储、相机、电话权限
        if (type == 0 || type == 1) {
            // The success callback is empty; granting needs no follow-up here.
            PermissionUtils.getPermission().requestPermission(MainActivity.this, custom_dialog, permissions, PERMISSION_REQUEST_CODE, new PermissionUtils.PermissionChangeListener() {
                @Override
                public void onPermissionSuccess() {
                }

                @Override
                public void onPermissionFailed(boolean dialog_status, String call_message) {
                    if (!dialog_status) {
                        Toast.makeText(getApplication(), call_message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onPermissionPadlock(String padlock_message) {
                    Toast.makeText(getApplication(), padlock_message, Toast.LENGTH_SHORT).show();
                }
            });
        }
        // 悬浮窗口权限
        if (type == 0 || type == 2) {
            // The floating-window request is made only on Android N and later, and always with the
            // dialog flag set to true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                PermissionUtils.getPermission().floatingWindowPermission(MainActivity.this, true, PERMISSION_WINDOW_CODE, new PermissionUtils.PermissionChangeListener() {
                    @Override
                    public void onPermissionSuccess() {
                    }

                    @Override
                    public void onPermissionFailed(boolean dialog_status, String call_message) {
                        if (!dialog_status) {
                            Toast.makeText(getApplication(), call_message, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onPermissionPadlock(String padlock_message) {
                        Toast.makeText(getApplication(), padlock_message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
        // 通知权限
        if (type == 0 || type == 3) {
            // The notification request is made only on Android O and later, likewise always with
            // the flag set to true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                PermissionUtils.getPermission().notificationPermission(MainActivity.this, true, PERMISSION_NOTIF_CODE, new PermissionUtils.PermissionChangeListener() {
                    @Override
                    public void onPermissionSuccess() {
                    }

                    @Override
                    public void onPermissionFailed(boolean dialog_status, String call_message) {
                        if (!dialog_status) {
                            ToastUtils.showContent(getApplication(), call_message);
                        }
                    }

                    @Override
                    public void onPermissionPadlock(String padlock_message) {
                        ToastUtils.showContent(getApplication(), padlock_message);
                    }
                });
            }
        }
    }

    // 安装包权限申请
    private void appInstallPermission(boolean custom_dialog) {
        // Needs install_file set by the update window. It runs the installer on success and
        // re-runs without the custom dialog from onActivityResult.
        PermissionUtils.getPermission().installApkPermission(MainActivity.this, custom_dialog, new File(install_file), PERMISSION_INSTALL_CODE, new PermissionUtils.PermissionChangeListener() {
            @Override
            public void onPermissionSuccess() {
                // 安装应用
                DeviceMessageUtils.getDevice().appInstall(getApplication(), install_file);
            }

            @Override
            public void onPermissionFailed(boolean dialog_status, String call_message) {
                if (!dialog_status) {
                    // Failure follows the forced flag: a forced update exits after 1200 ms, and an
                    // optional one just closes the update window.
                    if (version_coerce) {
                        ToastUtils.showContent(getApplication(), "应用更新失败,应用将退出本次使用");
                        handler.sendEmptyMessageDelayed(4, 1200);
                    } else {
                        ToastUtils.showContent(getApplication(), "应用更新失败");
                        appVersionUpdateContentWindow.closeWindow();
                    }
                }
            }

            @Override
            public void onPermissionPadlock(String padlock_message) {
                ToastUtils.showContent(getApplication(), padlock_message);
            }
        });
    }

    /*
     * 抽屉、用户信息、版本更新与退出消息处理
     * */
    private boolean isUpdated;
    /**
     * Message codes: 1 refreshes the drawer state, 2 draws user info, 3 rechecks the version, 4
     * ends the process. Returning false lets the Handler call its own handleMessage next.
     */
    private Handler.Callback userBackCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1: {
                    updateDrawOpenStatus();
                }
                break;
                case 2: {
                    if (DiscernApp.discern.userInfo != null) {
                        Log.e("++++", "用户已登录");
                        login_at.setVisibility(View.VISIBLE);
                        login_out.setVisibility(View.VISIBLE);
                        login_no.setVisibility(View.GONE);
                        user_nick.setText(DiscernApp.discern.userInfo.getPhone());
                        // "0" selects the no-VIP layout; any other value is shown as text followed
                        // by "次".
                        if (DiscernApp.discern.userInfo.getVip_expired_time().equals("0")) {
                            vip_no.setVisibility(View.VISIBLE);
                            vip_at.setVisibility(View.GONE);
                            vip_log.setVisibility(View.GONE);
                        } else {
                            vip_at.setVisibility(View.VISIBLE);
                            vip_log.setVisibility(View.VISIBLE);
                            vip_no.setVisibility(View.GONE);
                            vip_count.setText(DiscernApp.discern.userInfo.getVip_expired_time() + "次");
                        }
                    } else {
                        Log.e("++++", "用户未登录");
                        login_no.setVisibility(View.VISIBLE);
                        vip_no.setVisibility(View.VISIBLE);
                        vip_at.setVisibility(View.GONE);
                        login_at.setVisibility(View.GONE);
                        login_out.setVisibility(View.GONE);
                    }
                }
                break;
                case 3: {
                    updateAppVersion();
                }
                break;
                case 4: {
                    System.exit(0);
                }
                break;
            }
            return false;
        }
    };
    /**
     * Created with the no-Looper constructor, so it posts to the looper of the thread that builds
     * the activity. Delayed messages such as 2 and 4 run on it.
     */
    private Handler handler = new Handler(userBackCallback) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While onDoubleClick(1500) returns true the back key only shows a warning; otherwise
        // System.exit ends the process. super is skipped for back either way, so the default back
        // handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ClickUtils.onDoubleClick(1500)) {
                ToastUtils.showContent(getApplication(), "再次点击,应用将直接退出本次使用");
                return false;
            } else {
                System.exit(0);
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /*
     * 侧边菜单界面
     * */
    public void initSideMenuPage() {
        // Rebuilt on every resume and after clearing the cache, so the size text and version shown
        // stay current.
        cache_size = DataCleanManageUtils.getInstance().getCacheSize(getApplication());
        sideMenuBeanList = new ArrayList<>();
        SideMenuBean about = new SideMenuBean();
        about.setMenu_title("关于我们");
        about.setMenu_str(null);
        about.setGo(true);
        sideMenuBeanList.add(about);
        SideMenuBean explain = new SideMenuBean();
        explain.setMenu_title("清除缓存");
        explain.setMenu_str(cache_size);
        explain.setGo(true);
        sideMenuBeanList.add(explain);
        SideMenuBean versionCurrent = new SideMenuBean();
        versionCurrent.setMenu_title("当前版本");
        // Shows the installed version from appInfo, not the server's newest version.
        versionCurrent.setMenu_str(appInfo.get("version_name"));
        versionCurrent.setGo(true);
        sideMenuBeanList.add(versionCurrent);
        sideMenuContentAdapter.updateSideMenuContent(sideMenuBeanList);
    }

    /*
     * OnResume
     * */
    @Override
    protected void onResume() {
        super.onResume();
        // 更新抽屉信息
        initSideMenuPage();
        // 主页用户信息更新
        handler.sendEmptyMessage(1);
    }


    @OnClick({R.id.user_photo_log, R.id.login_out, R.id.vip_content, R.id.nav_close, R.id.login_no, R.id.scanner_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Same allowance chain as the grid, but with menu_check 0 and a fixed type string
            // instead of the entry title. The tap is ignored until the first menu load sets
            // menu_top.
            case R.id.scanner_top: {
                if (menu_top != null) {
                    if (Integer.valueOf(menu_top.getFree_num()) > 0) {
                        menu_check = 0;
                        image_scanner_type = "万能识别";
                        imageScannerPermission(true);
                    } else if (Integer.valueOf(mainPageContent.getUser_buy_number()) > 0) {
                        menu_check = 0;
                        image_scanner_type = "万能识别";
                        imageScannerPermission(true);
                    } else {
                        if (DiscernApp.discern.isUserLogin) {
                            if (Integer.valueOf(mainPageContent.getUser_free_num()) > 0) {
                                menu_check = 0;
                                image_scanner_type = "万能识别";
                                imageScannerPermission(true);
                            } else {
                                watch_ads_window.windowOpen();
                            }
                        } else {
                            if (Integer.valueOf(mainPageContent.getDevice_free_num()) > 0) {
                                menu_check = 0;
                                image_scanner_type = "万能识别";
                                imageScannerPermission(true);
                            } else {
                                watch_ads_window.windowOpen();
                            }
                        }
                    }
                }
            }
            break;
            // 关闭抽屉
            case R.id.nav_close: {
                main_drawer.closeDrawers();
            }
            break;
            // 用户头像调起抽屉
            case R.id.user_photo_log: {
                // The drawer opens from the right only after page content has loaded; before that,
                // a tap retries the menu request with a dialog.
                if (mainPageContent != null) {
                    main_drawer.openDrawer(Gravity.RIGHT);
                } else {
                    initMainScannerMenu(true);
                }
            }
            break;
            // 用户登录跳转
            case R.id.login_no: {
                // The login screen opens only when onDoubleClick() returns true.
                if (ClickUtils.onDoubleClick())
                    UserStatusHelperUtils.getHelper().getUserLogin(getApplication());
            }
            break;
            // 用户退出
            case R.id.login_out: {
                // On status 1 the posted "scanner_menu_change" event comes back to onEvent here,
                // which reloads the menu and redraws the drawer as logged out.
                userLoginExitRequest = new UserLoginExitRequest(MainActivity.this, new UserMessageCallback() {
                    @Override
                    public void onUserMessageCallback(int status, String message) {
                        ToastUtils.showContent(getApplication(), message);
                        if (status == 1) {
                            // Clears the stored token, the login flag and userInfo, so the next
                            // login shows its own user.
                            UserStatusHelperUtils.getHelper().getUserLoginExit(getApplication());
                            // 关闭抽屉菜单
                            main_drawer.closeDrawers();
                            // 更新图像识别菜单结构
                            EventMessageBean event = new EventMessageBean();
                            event.setKey("scanner_menu_change");
                            event.setStatus(true);
                            EventBus.getDefault().post(event);
                        }
                    }
                });
                userLoginExitRequest.getUserLoginExit(true);
            }
            break;
            // vip购买跳转
            case R.id.vip_content: {
                // Logged in without cached info only starts a fetch; the user must tap again once
                // it has arrived to reach the VIP screen.
                if (ClickUtils.onDoubleClick()) {
                    if (DiscernApp.discern.isUserLogin) {
                        if (DiscernApp.discern.userInfo != null) {
                            // 已登录, 跳转vip购买页面
                            Intent vipJump = new Intent();
                            vipJump.setClass(getApplication(), UserVIPContentActivity.class);
                            startActivity(vipJump);
                        } else {
                            ToastUtils.showContent(getApplication(), "正在更新用户信息");
                            DiscernApp.discern.getUserInfoMessage(true);
                        }
                    } else {
                        UserStatusHelperUtils.getHelper().getUserLogin(getApplication());
                    }
                }
            }
            break;
        }
    }

    // 跳转图像扫描页面
    private void getPicScannerLayout(String type) {
        Intent picScanner = new Intent();
        picScanner.setClass(getApplication(), PicScanneringActivity.class);
        // The scanning screen receives both extras; scanner_id carries menu_check as set by the
        // last tap.
        picScanner.putExtra("scanner_type", type);
        picScanner.putExtra("scanner_id", menu_check);
        startActivity(picScanner);
    }

    /*
     * Activity 返回数据接口
     * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each code repeats its own permission step without the custom dialog, so it re-checks the
        // state the user left after returning.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                initPermission(1);
                break;
            case PERMISSION_WINDOW_CODE:
                initPermission(2);
                break;
            case PERMISSION_NOTIF_CODE:
                initPermission(3);
                break;
            case PERMISSION_SCANNER_CODE:
                imageScannerPermission(false);
                break;
            case PERMISSION_INSTALL_CODE:
                appInstallPermission(false);
                break;
        }
    }

    /*
    * EventBus 接收信息接口
    * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessageBean event) {
        // Delivered on the main thread because of ThreadMode.MAIN, so views and the window can be
        // touched directly.
        switch (event.getKey()) {
            // Closes the newest update window created by updateVersionListener.
            case "app_install_success": {
                // 关闭弹窗
                appVersionUpdateContentWindow.closeWindow();
            }
            break;
            case "scanner_menu_change": {
                // Only a true status reloads the menu, with a dialog, and sends message 1 to
                // redraw the drawer.
                if (event.isStatus()) {
                    Log.e("+++++", "更新主页信息");
                    initMainScannerMenu(true);
                    handler.sendEmptyMessage(1);
                }
            }
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the bus drops this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
