/*
 * Shows the results of an image recognition on an Android screen. It picks one of three layouts
 * from the integer "result_type" extra and fills it from the serialized "scanner_result" extra.
 * initView binds the views and prepares two RecyclerView adapters, then reads the type, turns the
 * type-specific result object into a list of ScannerResultBean rows, and gives that list either to
 * an XBanner carousel or to one of the adapters. A main-thread Handler runs two follow-up steps:
 * message 1 broadcasts a menu-change event on EventBus, and message 2, sent once a layout has been
 * chosen, loads a single express banner ad into discern_type_view.
 */
package com.ralnozo.discernclint.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ralnozo.discernclint.R;
import com.ralnozo.discernclint.adapter.DiscernItem02Adapter;
import com.ralnozo.discernclint.adapter.DiscernItem03Adapter;
import com.ralnozo.discernclint.base.BaseActivity;
import com.ralnozo.discernclint.base.BaseValue;
import com.ralnozo.discernclint.base.EventMessageBean;
import com.ralnozo.discernclint.bean.BaikeInfo;
import com.ralnozo.discernclint.bean.DiscernItemResult;
import com.ralnozo.discernclint.bean.ImageScannerResult00;
import com.ralnozo.discernclint.bean.ImageScannerResult01;
import com.ralnozo.discernclint.bean.ImageScannerResult02;
import com.ralnozo.discernclint.bean.ImageScannerResult03;
import com.ralnozo.discernclint.bean.ImageScannerResult04;
import com.ralnozo.discernclint.bean.ImageScannerResult05;
import com.ralnozo.discernclint.bean.ImageScannerResult06;
import com.ralnozo.discernclint.bean.ScannerResultBean;
import com.ralnozo.discernclint.ui.window.DislikeDialog;
import com.ralnozo.discernclint.utils.AutoZoomHeightView;
import com.ralnozo.discernclint.utils.ImagePlayerUtils;
import com.ralnozo.discernclint.utils.NumberUtils;
import com.ralnozo.discernclint.utils.RecycleViewLineDecoration;
import com.ralnozo.discernclint.utils.StringUtils;
import com.ralnozo.discernclint.utils.TTAdManagerHolder;
import com.ralnozo.discernclint.utils.ToastUtils;
import com.stx.xhb.androidx.XBanner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * All three result layouts are bound at once. Each handled result type makes exactly one of
 * discern_type01, discern_type02 and discern_type03 visible and sets the other two to GONE.
 */
public class CameraScannerResultActivity extends BaseActivity {
    @BindView(R.id.top_title)
    TextView top_title;
    @BindView(R.id.scanner_result_banner)
    XBanner scanner_result_banner;
    @BindView(R.id.discern_result_content)
    RecyclerView discern_result_content;
    @BindView(R.id.discern_result_page)
    RecyclerView discern_result_page;
    @BindView(R.id.discern_type01)
    RelativeLayout discern_type01;
    @BindView(R.id.discern_type02)
    LinearLayout discern_type02;
    @BindView(R.id.discern_type02_boot)
    AutoZoomHeightView discern_type02_boot;
    @BindView(R.id.discern_type03)
    RelativeLayout discern_type03;
    @BindView(R.id.discern_type03_boot)
    AutoZoomHeightView discern_type03_boot;
    @BindView(R.id.discern_type_view)
    FrameLayout discern_type_view;

    /**
     * Read in initPageData with a default of 0. A missing extra is therefore handled like type 0,
     * which then expects an ImageScannerResult00 under "scanner_result".
     */
    private int result_type;
    /**
     * Replaced by a new list on every run of updateScannerResult. That same instance is then
     * handed to the banner or to an adapter, so rows are never added to an older list.
     */
    private List<ScannerResultBean> scannerResultList;
    /**
     * Created in initPlugAdvView. It must be set before message 2 reaches initPlugAdvContent,
     * which calls loadBannerExpressAd on it.
     */
    private TTAdNative plug_native;
    /**
     * Feeds discern_result_content, which holds the rows for result types 1 and 4.
     */
    private DiscernItem02Adapter discernItem02Adapter;
    /**
     * Feeds discern_result_page, which holds the label/value rows for result type 6.
     */
    private DiscernItem03Adapter discernItem03Adapter;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_camera_scanner_result);
        ButterKnife.bind(this);
        initAdapter();
        initPageData();
        updateScannerResult();
    }

    /**
     * The ad client is created before updateScannerResult queues message 2. Messages sent here
     * only run after this method returns, so message 2 is handled before message 1.
     */
    private void initPageData() {
        top_title.setText("识别结果");
        result_type = getIntent().getIntExtra("result_type",0);
        Log.e("++++","="+result_type);
        initPlugAdvView();
        updateScannerResult();
        handler.sendEmptyMessage(1);
    }

    /**
     * Uses the application context to create the native ad loader. The activity itself is passed
     * to requestPermissionIfNecessary, so that any permission prompt can be shown from this
     * screen.
     */
    private void initPlugAdvView() {
        TTAdManager ttAdManager = TTAdManagerHolder.get(getApplication());
        plug_native = ttAdManager.createAdNative(getApplication());
        ttAdManager.requestPermissionIfNecessary(this);
    }

    /**
     * Both lists get a vertical LinearLayoutManager and a line decoration. The
     * getItemDecorationCount check adds the decoration only when none is present, so a repeated
     * call does not stack dividers. The content list uses a light grey line and the page list a
     * white one.
     */
    private void initAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(getApplication());
        discern_result_content.setLayoutManager(manager);
        discernItem02Adapter = new DiscernItem02Adapter(getApplication());
        discern_result_content.setAdapter(discernItem02Adapter);
        if (discern_result_content.getItemDecorationCount()==0) {
            discern_result_content.addItemDecoration(new RecycleViewLineDecoration(getApplication(), 1, BaseValue.sp2px(getApplication(),32),
                    Color.parseColor("#f3f3f3")));
        }

        LinearLayoutManager manager01 = new LinearLayoutManager(getApplication());
        discern_result_page.setLayoutManager(manager01);
        discernItem03Adapter = new DiscernItem03Adapter(getApplication());
        discern_result_page.setAdapter(discernItem03Adapter);
        if (discern_result_page.getItemDecorationCount()==0) {
            discern_result_page.addItemDecoration(new RecycleViewLineDecoration(getApplication(), 1, BaseValue.sp2px(getApplication(),32),
                    Color.parseColor("#ffffff")));
        }
    }

    /**
     * Requests one express banner ad at the given size, using the same width and height for the
     * express view and the image. The result arrives later through the listener. Each failure path
     * empties frameLayout, and only a successful render puts a view into it.
     */
    private void initPlugAdvContent(FrameLayout frameLayout, int width, int high) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("942649987")  //广告id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, high) //express广告尺寸
                .setImageAcceptedSize(width, high)
                .build();
        //请求广告信息
        plug_native.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            // On a load error the SDK message is shown as a toast and the container is emptied, so
            // no older ad remains visible.
            @Override
            public void onError(int i, String s) {
                ToastUtils.showContent(getApplication(),s);
                frameLayout.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty response ends here without rendering, and the container is left
                // as it was.
                if (list==null||list.size()<=0)
                    return;
                // Only the first ad is used, matching the count of 1 requested in the AdSlot.
                TTNativeExpressAd mTTAd = list.get(0);
                // Rendering is reported through this listener. Success swaps the ad view into the
                // container, while render failure and dismissal clear it.
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        ToastUtils.showContent(getApplication(),msg);
                        frameLayout.removeAllViews();
                    }
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Existing children are removed first, so the container holds at most one
                        // ad view even if a render succeeds more than once.
                        frameLayout.removeAllViews();
                        frameLayout.addView(view);
                    }
                    @Override
                    public void onAdDismiss() {
                        frameLayout.removeAllViews();
                    }
                });
                // Passing false selects the SDK's default dislike popup rather than the
                // DislikeDialog.
                bindDislike(frameLayout,mTTAd, false);
                // A download listener is attached only when getInteractionType() returns 4. A
                // paused download just shows a toast and keeps the ad. A failed download or a
                // finished install removes it.
                if (mTTAd.getInteractionType() == 4) {
                    mTTAd.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {

                        }
                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                        }
                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            ToastUtils.showContent(getApplication(),"应用下载暂停");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            ToastUtils.showContent(getApplication(),"应用下载失败");
                            frameLayout.removeAllViews();
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            frameLayout.removeAllViews();
                        }
                    });
                }
                // Called after every listener is attached, so that render success or failure
                // reaches the handlers set above.
                mTTAd.render();
            }
        });
    }

    /**
     * With customStyle true, builds a DislikeDialog from the ad's filter words, and picking any
     * word removes the ad. With false, registers the SDK's default dislike popup, where selecting
     * a reason removes the ad and cancelling only shows a toast.
     */
    private void bindDislike(FrameLayout frameLayout, TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
            // Without filter words no dialog is attached at all, and the method returns before the
            // default callback is reached.
            if (words == null || words.isEmpty()) {
                return;
            }
            DislikeDialog dislikeDialog = new DislikeDialog(this, words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //屏蔽广告
                    frameLayout.removeAllViews();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                frameLayout.removeAllViews();
            }
            @Override
            public void onCancel() {
                ToastUtils.showContent(getApplication(),"取消");
            }
        });
    }


    /**
     * Converts the intent's result object into display rows, depending on result_type. Types 0, 2,
     * 3 and 5 use the carousel layout, types 1 and 4 use the list layout with a header image, and
     * type 6 uses the label/value layout. Any other value matches no case: no layout is switched,
     * the list stays empty and no ad is requested.
     */
    private void updateScannerResult() {
        scannerResultList = new ArrayList<>();
        switch (result_type) {
            // Unlike every other carousel case, the title comes from getRoot rather than getName.
            case 0://ImageScannerResult00
                discern_type01.setVisibility(View.VISIBLE);
                discern_type02.setVisibility(View.GONE);
                discern_type03.setVisibility(View.GONE);
                ImageScannerResult00 imageScannerResult00 = (ImageScannerResult00) getIntent().getSerializableExtra("scanner_result");
                for (int i = 0; i < imageScannerResult00.getResult().size(); i++) {
                    DiscernItemResult discernItemResult = imageScannerResult00.getResult().get(i);
                    ScannerResultBean scannerResultBean = new ScannerResultBean();
                    scannerResultBean.setTitle(discernItemResult.getRoot());
                    // The score is multiplied by 100 before NumberUtils.round with 3 is applied. A
                    // score of 0.8765 becomes 87.65 and is later shown with a trailing percent
                    // sign, such as "87.65%".
                    double result=NumberUtils.round(discernItemResult.getScore()*100,3);
                    scannerResultBean.setSimilarity(result+"%");
                    // The description, image and link are copied only when encyclopedia info is
                    // present. Otherwise they stay unset, and bannerSet hides or blanks the
                    // matching views.
                    if (discernItemResult.getBaike_info()!=null) {
                        BaikeInfo baikeInfo = discernItemResult.getBaike_info();
                        scannerResultBean.setStr(baikeInfo.getDescription());
                        scannerResultBean.setImg_res(baikeInfo.getImage_url());
                        scannerResultBean.setClick_url(baikeInfo.getBaike_url());
                    }
                    scannerResultList.add(scannerResultBean);
                }
                // Called only after the list is complete, because bannerSet hands this list to the
                // banner as its data.
                bannerSet();
                handler.sendEmptyMessage(2);
                break;
            // List layout: the header image is loaded from the result's path, which is passed
            // through StringUtils with "https". Each row carries only a name and a similarity,
            // with no encyclopedia data.
            case 1://ImageScannerResult01
                discern_type02.setVisibility(View.VISIBLE);
                discern_type01.setVisibility(View.GONE);
                discern_type03.setVisibility(View.GONE);
                ImageScannerResult01 scannerResult01 = (ImageScannerResult01) getIntent().getSerializableExtra("scanner_result");
                ImagePlayerUtils.getPlayer().loadImage(getApplication(), discern_type02_boot,
                        StringUtils.getString().getHtmlUrl(scannerResult01.getPath(),"https"));
                List<DiscernItemResult> resultList = scannerResult01.getResult();
                for (int i = 0; i < resultList.size(); i++) {
                    DiscernItemResult discernItemResult = resultList.get(i);
                    ScannerResultBean bean = new ScannerResultBean();
                    bean.setTitle(discernItemResult.getName());
                    double result=NumberUtils.round(discernItemResult.getScore()*100,3);
                    bean.setSimilarity(result + "%");
                    scannerResultList.add(bean);
                }
                // The finished list is pushed once, after the loop, instead of row by row.
                discernItem02Adapter.updateDiscernResultPage(scannerResultList);
                handler.sendEmptyMessage(2);
                break;
            // Same row building as case 0, except that titles come from getName.
            case 2://ImageScannerResult02
                discern_type01.setVisibility(View.VISIBLE);
                discern_type02.setVisibility(View.GONE);
                discern_type03.setVisibility(View.GONE);
                ImageScannerResult02 scannerResult02 = (ImageScannerResult02) getIntent().getSerializableExtra("scanner_result");
                for (int i = 0; i < scannerResult02.getResult().size(); i++) {
                    DiscernItemResult discernItemResult02 = scannerResult02.getResult().get(i);
                    ScannerResultBean scannerResultBean = new ScannerResultBean();
                    scannerResultBean.setTitle(discernItemResult02.getName());
                    double result=NumberUtils.round(discernItemResult02.getScore()*100,3);
                    scannerResultBean.setSimilarity(result + "%");
                    if (discernItemResult02.getBaike_info()!=null) {
                        BaikeInfo baikeInfo = discernItemResult02.getBaike_info();
                        scannerResultBean.setStr(baikeInfo.getDescription());
                        scannerResultBean.setImg_res(baikeInfo.getImage_url());
                        scannerResultBean.setClick_url(baikeInfo.getBaike_url());
                    }
                    scannerResultList.add(scannerResultBean);
                }
                bannerSet();
                handler.sendEmptyMessage(2);
                break;
            // Same as case 2, but a row without encyclopedia info is also marked with
            // setOpen(false). No other case sets that flag.
            case 3://ImageScannerResult03
                discern_type01.setVisibility(View.VISIBLE);
                discern_type02.setVisibility(View.GONE);
                discern_type03.setVisibility(View.GONE);
                ImageScannerResult03 scannerResult03 = (ImageScannerResult03) getIntent().getSerializableExtra("scanner_result");
                for (int i = 0; i < scannerResult03.getResult().size(); i++) {
                    DiscernItemResult discernItemResult03 = scannerResult03.getResult().get(i);
                    ScannerResultBean scannerResultBean = new ScannerResultBean();
                    scannerResultBean.setTitle(discernItemResult03.getName());
                    double result=NumberUtils.round(discernItemResult03.getScore()*100,3);
                    scannerResultBean.setSimilarity(result + "%");
                    if (discernItemResult03.getBaike_info() != null) {
                        BaikeInfo baikeInfo = discernItemResult03.getBaike_info();
                        scannerResultBean.setStr(baikeInfo.getDescription());
                        scannerResultBean.setImg_res(baikeInfo.getImage_url());
                        scannerResultBean.setClick_url(baikeInfo.getBaike_url());
                    }else {
                        scannerResultBean.setOpen(false);
                    }
                    scannerResultList.add(scannerResultBean);
                }
                bannerSet();
                handler.sendEmptyMessage(2);
                break;
            // Same handling as case 1, applied to an ImageScannerResult04 object.
            case 4://ImageScannerResult04
                discern_type02.setVisibility(View.VISIBLE);
                discern_type01.setVisibility(View.GONE);
                discern_type03.setVisibility(View.GONE);
                ImageScannerResult04 scannerResult04 = (ImageScannerResult04) getIntent().getSerializableExtra("scanner_result");
                ImagePlayerUtils.getPlayer().loadImage(getApplication(), discern_type02_boot,
                        StringUtils.getString().getHtmlUrl(scannerResult04.getPath(),"https"));
                List<DiscernItemResult> resultList04 = scannerResult04.getResult();
                for (int i = 0; i < resultList04.size(); i++) {
                    DiscernItemResult discernItemResult = resultList04.get(i);
                    ScannerResultBean bean = new ScannerResultBean();
                    bean.setTitle(discernItemResult.getName());
                    double result=NumberUtils.round(discernItemResult.getScore()*100,3);
                    bean.setSimilarity(result + "%");
                    scannerResultList.add(bean);
                }
                discernItem02Adapter.updateDiscernResultPage(scannerResultList);
                handler.sendEmptyMessage(2);
                break;
            // Same handling as case 2, applied to an ImageScannerResult05 object.
            case 5://ImageScannerResult05
                discern_type01.setVisibility(View.VISIBLE);
                discern_type02.setVisibility(View.GONE);
                discern_type03.setVisibility(View.GONE);
                ImageScannerResult05 imageScannerResult05 = (ImageScannerResult05) getIntent().getSerializableExtra("scanner_result");
                for (int i = 0; i < imageScannerResult05.getResult().size(); i++) {
                    DiscernItemResult discernItemResult = imageScannerResult05.getResult().get(i);
                    ScannerResultBean scannerResultBean = new ScannerResultBean();
                    scannerResultBean.setTitle(discernItemResult.getName());
                    double result=NumberUtils.round(discernItemResult.getScore()*100,3);
                    scannerResultBean.setSimilarity(result + "%");
                    if (discernItemResult.getBaike_info() != null) {
                        BaikeInfo baikeInfo = discernItemResult.getBaike_info();
                        scannerResultBean.setStr(baikeInfo.getDescription());
                        scannerResultBean.setImg_res(baikeInfo.getImage_url());
                        scannerResultBean.setClick_url(baikeInfo.getBaike_url());
                    }
                    scannerResultList.add(scannerResultBean);
                }
                bannerSet();
                handler.sendEmptyMessage(2);
                break;
            // Label/value layout for a single detected item. The header image comes from the
            // result path, and the rows are built from whichever text fields are present.
            case 6://ImageScannerResult06
                discern_type03.setVisibility(View.VISIBLE);
                discern_type02.setVisibility(View.GONE);
                discern_type01.setVisibility(View.GONE);
                ImageScannerResult06 scannerResult06 = (ImageScannerResult06) getIntent().getSerializableExtra("scanner_result");
                ImagePlayerUtils.getPlayer().loadImage(getApplication(), discern_type03_boot,
                        StringUtils.getString().getHtmlUrl(scannerResult06.getPath(),"https"));
                ImageScannerResult06.DiscernResult result = scannerResult06.getResult();
                // A hasdetail value of 0 yields at most one name row. When both names are empty,
                // no row is added and the adapter is not updated. Values other than 0 and 1 add no
                // rows.
                if (result.getHasdetail()==0){//只有名称
                    if (!TextUtils.isEmpty(result.getWineNameCn())||!TextUtils.isEmpty(result.getWineNameEn())){
                        ScannerResultBean bean = new ScannerResultBean();
                        bean.setTitle("名称:");
                        // The Chinese text is preferred, and the English text is used only when
                        // the Chinese one is empty. The country, region and winery rows below
                        // follow the same rule.
                        if (!TextUtils.isEmpty(result.getWineNameCn())) {
                            bean.setStr(result.getWineNameCn());
                        }else {
                            bean.setStr(result.getWineNameEn());
                        }
                        scannerResultList.add(bean);
                        discernItem03Adapter.updateDiscernResultPage(scannerResultList);
                    }
                }else if (result.getHasdetail()==1){//有详情
                    if (!TextUtils.isEmpty(result.getWineNameCn())||!TextUtils.isEmpty(result.getWineNameEn())){
                        ScannerResultBean bean = new ScannerResultBean();
                        bean.setTitle("名称:");
                        if (!TextUtils.isEmpty(result.getWineNameCn())) {
                            bean.setStr(result.getWineNameCn());
                        }else if (!TextUtils.isEmpty(result.getWineNameEn())) {
                            bean.setStr(result.getWineNameEn());
                        }
                        scannerResultList.add(bean);
                    }
                    if (!TextUtils.isEmpty(result.getCountryCn())||!TextUtils.isEmpty(result.getCountryEn())){
                        ScannerResultBean bean = new ScannerResultBean();
                        bean.setTitle("国家:");
                        if (!TextUtils.isEmpty(result.getCountryCn())) {
                            bean.setStr(result.getCountryCn());
                        }else if (!TextUtils.isEmpty(result.getCountryEn())) {
                            bean.setStr(result.getCountryEn());
                        }
                        scannerResultList.add(bean);
                    }
                    // The sub-region is joined with a hyphen only within the same language. With
                    // RegionCn "A" and SubRegionCn "B" the value is "A-B". If RegionCn is set, the
                    // English sub-region is ignored even when SubRegionCn is empty.
                    if (!TextUtils.isEmpty(result.getRegionCn())||!TextUtils.isEmpty(result.getRegionEn())){
                        ScannerResultBean bean = new ScannerResultBean();
                        bean.setTitle("产地:");
                        if (!TextUtils.isEmpty(result.getRegionCn())) {
                            if (!TextUtils.isEmpty(result.getSubRegionCn())){
                                bean.setStr(result.getRegionCn()+"-"+result.getSubRegionCn());
                            }else {
                                bean.setStr(result.getRegionCn());
                            }
                        }else if (!TextUtils.isEmpty(result.getRegionEn())) {
                            if (!TextUtils.isEmpty(result.getSubRegionEn())){
                                bean.setStr(result.getRegionEn()+"-"+result.getSubRegionEn());
                            }else {
                                bean.setStr(result.getRegionEn());
                            }

                        }
                        scannerResultList.add(bean);
                    }
                    if (!TextUtils.isEmpty(result.getWineryCn())||!TextUtils.isEmpty(result.getWineryEn())){
                        ScannerResultBean bean = new ScannerResultBean();
                        bean.setTitle("酒庄:");

                        if (!TextUtils.isEmpty(result.getWineryCn())) {
                            bean.setStr(result.getWineryCn());
                        }else if (!TextUtils.isEmpty(result.getWineryEn())) {
                            bean.setStr(result.getWineryEn());
                        }
                        scannerResultList.add(bean);
                    }
                    // The sugar classification and the description have a single variant each, so
                    // each row depends only on its own field.
                    if (!TextUtils.isEmpty(result.getClassifyBySugar())){
                        ScannerResultBean bean = new ScannerResultBean();
                        bean.setTitle("糖分:");
                        bean.setStr(result.getClassifyBySugar());
                        scannerResultList.add(bean);
                    }
                    if (!TextUtils.isEmpty(result.getDescription())){
                        ScannerResultBean bean = new ScannerResultBean();
                        bean.setTitle("描述:");
                        bean.setStr(result.getDescription());
                        scannerResultList.add(bean);
                    }
                    // All detail rows are pushed to the adapter together, once every field has
                    // been checked.
                    discernItem03Adapter.updateDiscernResultPage(scannerResultList);
                }
                // The ad request is queued for type 6 even when no rows were produced.
                handler.sendEmptyMessage(2);
                break;
        }
    }

    /**
     * Fills the carousel with one page per ScannerResultBean, using the item layout. The
     * XBannerAdapter binds each page's views from its model whenever XBanner asks for it.
     */
    private void bannerSet() {
        scanner_result_banner.setBannerData(R.layout.layout_scanner_result_content, scannerResultList);
        scanner_result_banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                ImageView result_img = view.findViewById(R.id.result_img);
                TextView result_title = view.findViewById(R.id.result_title);
                TextView result_similar = view.findViewById(R.id.result_similar);
                TextView result_open = view.findViewById(R.id.result_open);
                TextView result_content = view.findViewById(R.id.result_content);
                LinearLayout similar_content = view.findViewById(R.id.similar_content);
                // The model is the list element itself, so every entry in scannerResultList has to
                // be a ScannerResultBean.
                ScannerResultBean scannerResult = (ScannerResultBean) model;
                result_title.setText(scannerResult.getTitle());
                // An empty similarity hides the whole similarity row, not only its text.
                if (TextUtils.isEmpty(scannerResult.getSimilarity())){
                    similar_content.setVisibility(View.GONE);
                }else {
                    similar_content.setVisibility(View.VISIBLE);
                    result_similar.setText(scannerResult.getSimilarity());
                }
                // Without an image, the view becomes INVISIBLE rather than GONE, so it keeps its
                // space and the text layout does not shift. A rounded image is loaded from
                // getXBannerUrl.
                if(scannerResult.getImg_res()!=null) {
                    result_img.setVisibility(View.VISIBLE);
                    ImagePlayerUtils.getPlayer().roundImgLoad(banner.getContext(), scannerResult.getXBannerUrl().toString(),
                            BaseValue.sp2px(getApplication(),7), result_img);
                }else {
                    result_img.setVisibility(View.INVISIBLE);
                }
                // An empty description removes the content view entirely.
                if (!TextUtils.isEmpty(scannerResult.getStr())) {
                    result_content.setVisibility(View.VISIBLE);
                    result_content.setText(scannerResult.getStr());
                }else {
                    result_content.setVisibility(View.GONE);
                }
                // The open button is shown only for rows with a link. Rows without encyclopedia
                // info therefore have no visible button.
                if (!TextUtils.isEmpty(scannerResult.getClick_url())) {
                    result_open.setVisibility(View.VISIBLE);
                }else {
                    result_open.setVisibility(View.GONE);
                }
                //设置点击事件
                result_open.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        String url;
                        // With no stored link, the page address is built from the encyclopedia
                        // item path plus the row title. With a link, that link is used as it is.
                        if (TextUtils.isEmpty(scannerResult.getClick_url())){
                            url = "https://baike.baidu.com/item/"+scannerResult.getTitle();
                        }else {
                            url = scannerResult.getClick_url();
                        }
                        // Opens WebContentActivity with an empty title and the chosen address as
                        // "web_url".
                        intent.setClass(banner.getContext(), WebContentActivity.class);
                        intent.putExtra("web_title", "");
                        intent.putExtra("web_url", url);
                        startActivity(intent);
                    }
                });
            }
        });
        scanner_result_banner.setAutoPlayAble(false);
        scanner_result_banner.startAutoPlay();
     }

    /**
     * The only bound click is the back button, which closes this screen.
     */
    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * The no-argument Handler uses the Looper of the thread that constructs the activity, so
     * handleMessage runs there. Message 1 announces the menu change, and message 2 starts the ad
     * request.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Posts an EventMessageBean keyed "scanner_menu_change" with status true to the
                // default EventBus, so any subscriber registered for it elsewhere is told that
                // this screen opened.
                case 1:
                    EventMessageBean messageBean = new EventMessageBean();
                    messageBean.setKey("scanner_menu_change");
                    messageBean.setStatus(true);
                    EventBus.getDefault().post(messageBean);
                    break;
                case 2:
                    // View.post defers the request until the container is attached and laid out,
                    // so the ad is loaded into a container that already has its place.
                    discern_type_view.post(new Runnable() {//广告在布局加载完毕后加载
                        @Override
                        public void run() {
                            // A 540 by 96 size is requested, and it is used both as the express
                            // view size and as the accepted image size.
                            initPlugAdvContent(discern_type_view,540,96);
                        }
                    });
                    break;
            }
        }
    };
}
