/*
 * Lets the user take a photo with the embedded camera view or pick one from the album, sends
 * either through a crop screen, and uploads the cropped file with the scan type and id from the
 * launching intent. Capture results arrive through the camera view's callbacks. Album and crop
 * results arrive through onActivityResult with request codes from PictureSelectUtils, and a CROP
 * result sets pic_file and calls upLoadPicFile. Each success callback of the submit request opens
 * CameraScannerResultActivity with the result and closes this page, while a failure only shows a
 * toast. isCamera_open blocks a second capture until the first one reports back, and the lifecycle
 * methods resume, pause and close the camera view.
 */
package com.ralnozo.discernclint.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnozo.discernclint.R;
import com.ralnozo.discernclint.base.BaseActivity;
import com.ralnozo.discernclint.bean.ImageScannerResult00;
import com.ralnozo.discernclint.bean.ImageScannerResult01;
import com.ralnozo.discernclint.bean.ImageScannerResult02;
import com.ralnozo.discernclint.bean.ImageScannerResult03;
import com.ralnozo.discernclint.bean.ImageScannerResult04;
import com.ralnozo.discernclint.bean.ImageScannerResult05;
import com.ralnozo.discernclint.bean.ImageScannerResult06;
import com.ralnozo.discernclint.camera_view.CameraSurfaceView;
import com.ralnozo.discernclint.camera_view.FileUtil;
import com.ralnozo.discernclint.imagecheck.PictureSelectUtils;
import com.ralnozo.discernclint.request.ImageScannerSubmitRequest;
import com.ralnozo.discernclint.request_callback.ImageScannerSubmitCallback;
import com.ralnozo.discernclint.utils.Base64Utils;
import com.ralnozo.discernclint.utils.ToastUtils;

import java.io.File;

public class PicScanneringActivity extends BaseActivity {
    /**
     * Set true as soon as capture() is called and cleared by either camera callback; while it is
     * true the shutter only shows a wait toast.
     */
    private boolean isCamera_open;//判断是否正在拍摄图片
    /**
     * Starts false, so the first tap on the light button switches the light on.
     */
    private boolean isLamplightOpen;//判断是否打开闪光灯
    @BindView(R.id.top_layout)
    RelativeLayout top_layout;
    @BindView(R.id.top_title)
    TextView top_title;
    @BindView(R.id.camera_content)
    CameraSurfaceView camera_content;
    @BindView(R.id.camera_open)
    ImageView camera_open;
    @BindView(R.id.camera_lamplight)
    ImageView camera_lamplight;
    /**
     * Required: an empty or missing extra closes the page in initPageData.
     */
    private String scanner_type;//扫描类型：
    /**
     * Falls back to 0 when the intent carries no scanner_id.
     */
    private int scanner_id;//扫描主体id
    /**
     * Set only from the crop result, just before upLoadPicFile reads it.
     */
    private File pic_file;
    private ImageScannerSubmitRequest imageScannerSubmitRequest;

    @Override
    public void initView(Bundle savedInstanceState) {
        // The layout must be inflated before binding, and binding must happen before initPageData
        // and playerListener touch the bound views.
        setContentView(R.layout.activity_pic_scannering);
        ButterKnife.bind(this);
        initPageData();
        playerListener();
    }

    /**
     * 初始化页面数据
     */
    private void initPageData() {
        // Calling finish does not stop initView, so playerListener still runs for a page that is
        // closing.
        if (TextUtils.isEmpty(getIntent().getStringExtra("scanner_type"))) {
            finish();
        } else {
            top_layout.setBackgroundColor(Color.WHITE);
            scanner_type = getIntent().getStringExtra("scanner_type");
            scanner_id=getIntent().getIntExtra("scanner_id",0);
            Log.e("+++++++++","++++++"+scanner_id);
            top_title.setText(scanner_type);
        }
    }

    /**
     * Registers the camera callbacks; a successful capture goes to the crop screen, not straight
     * to upload.
     */
    private void playerListener() {
        // Both callbacks clear isCamera_open, so the shutter works again after a success or a
        // failure.
        camera_content.setOnCameraOpenChangeListener(new CameraSurfaceView.CameraOpenChange() {
            @Override
            public void cameraTaskSuccess(String path) {
                File file = new File(path);
                // The path is turned into a Uri through FileUtil so the crop intent can open it;
                // the crop result comes back in onActivityResult under PictureSelectUtils.CROP.
                Uri uri = FileUtil.getFileUri(getApplication(), file);
                startActivityForResult(PictureSelectUtils.crop(PicScanneringActivity.this, uri), PictureSelectUtils.CROP);
                isCamera_open = false;
            }

            @Override
            public void cameraTaskFailed(String content) {
                ToastUtils.showContent(getApplication(), content);
                isCamera_open = false;
            }
        });
    }

    @OnClick({R.id.back, R.id.book_find, R.id.camera_lamplight, R.id.camera_open})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.book_find:
                // The album result comes back in onActivityResult under GET_BY_ALBUM and is
                // cropped before any upload.
                PictureSelectUtils.getByAlbum(this);
                break;
            case R.id.camera_lamplight:
                // The icon is chosen from the old state, then the flag is flipped and the new
                // state is passed to the camera: starting from false, one tap sets lamplight_off,
                // makes the flag true and calls switchLight(true).
                if (!isLamplightOpen) {
                    camera_lamplight.setBackgroundResource(R.mipmap.lamplight_off);
                } else {
                    camera_lamplight.setBackgroundResource(R.mipmap.lamplight_on);
                }
                isLamplightOpen = !isLamplightOpen;
                camera_content.switchLight(isLamplightOpen);
                break;
            case R.id.camera_open:
                // The flag is set after capture() returns and stays set until cameraTaskSuccess or
                // cameraTaskFailed clears it.
                if (!isCamera_open) {
                    camera_content.capture();
                    isCamera_open = true;
                } else {
                    ToastUtils.showContent(getApplication(), "正在处理图片,请稍后");
                }
                break;
        }
    }

    /**
     * 将获取的图片上传
     */
    public void upLoadPicFile() {
        String base64Str = Base64Utils.getBase().encrypt(pic_file);
        imageScannerSubmitRequest = new ImageScannerSubmitRequest(this, new ImageScannerSubmitCallback() {
            @Override
            public void getImageScannerSubmit00(int type, ImageScannerResult00 imageScannerResult00) {
                Intent intent = new Intent();
                intent.setClass(getApplication(), CameraScannerResultActivity.class);
                intent.putExtra("result_type", type);
                intent.putExtra("scanner_result", imageScannerResult00);
                startActivity(intent);
                finish();
            }

            @Override
            public void getImageScannerSubmit01(int type, ImageScannerResult01 imageScannerResult01) {
                Intent intent = new Intent();
                intent.setClass(getApplication(), CameraScannerResultActivity.class);
                intent.putExtra("result_type", type);
                intent.putExtra("scanner_result", imageScannerResult01);
                startActivity(intent);
                finish();
            }

            @Override
            public void getImageScannerSubmit02(int type, ImageScannerResult02 imageScannerResult02) {
                Intent intent = new Intent();
                intent.setClass(getApplication(), CameraScannerResultActivity.class);
                intent.putExtra("result_type", type);
                intent.putExtra("scanner_result", imageScannerResult02);
                startActivity(intent);
                finish();
            }

            @Override
            public void getImageScannerSubmit03(int type, ImageScannerResult03 imageScannerResult03) {
                Intent intent = new Intent();
                intent.setClass(getApplication(), CameraScannerResultActivity.class);
                intent.putExtra("result_type", type);
                intent.putExtra("scanner_result", imageScannerResult03);
                startActivity(intent);
                finish();
            }

            @Override
            public void getImageScannerSubmit04(int type, ImageScannerResult04 imageScannerResult04) {
                Intent intent = new Intent();
                intent.setClass(getApplication(), CameraScannerResultActivity.class);
                intent.putExtra("result_type", type);
                intent.putExtra("scanner_result", imageScannerResult04);
                startActivity(intent);
                finish();
            }

            @Override
            public void getImageScannerSubmit05(int type, ImageScannerResult05 imageScannerResult05) {
                Intent intent = new Intent();
                intent.setClass(getApplication(), CameraScannerResultActivity.class);
                intent.putExtra("result_type", type);
                intent.putExtra("scanner_result", imageScannerResult05);
                startActivity(intent);
                finish();
            }

            @Override
            public void getImageScannerSubmit06(int type, ImageScannerResult06 imageScannerResult06) {
                Intent intent = new Intent();
                intent.setClass(getApplication(), CameraScannerResultActivity.class);
                intent.putExtra("result_type", type);
                intent.putExtra("scanner_result", imageScannerResult06);
                startActivity(intent);
                finish();
            }

            @Override
            public void getImageScannerFailed(String failed) {
                ToastUtils.showContent(getApplication(), failed);
            }
        });
        imageScannerSubmitRequest.getImageScannerSubmit(scanner_type, base64Str,scanner_id, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code is ignored.
        switch (requestCode) {
            case PictureSelectUtils.GET_BY_ALBUM://相册选图后裁剪
                try {
                    startActivityForResult(PictureSelectUtils.crop(this, data.getData()), PictureSelectUtils.CROP);
                } catch (Exception e) {
                    Log.e("+++++", e.toString());
                }
                break;
            case PictureSelectUtils.CROP://裁剪完成后上传
                try {
                    // PictureSelectUtils.onActivityResult turns the crop result into a file path;
                    // if that step or the upload setup throws, the error is only logged and no
                    // request is sent.
                    String path = PictureSelectUtils.onActivityResult(this, requestCode, resultCode, data);
                    pic_file = new File(path);
                    upLoadPicFile();
                } catch (Exception e) {
                    Log.e("+++++", e.toString());
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera view gets false on resume and true on pause; the null check covers a call
        // made while the view is not bound.
        if (camera_content != null) {
            camera_content.setRunBack(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera_content != null) {
            camera_content.setRunBack(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the camera once the page is destroyed.
        camera_content.closeCamera();
    }
}
