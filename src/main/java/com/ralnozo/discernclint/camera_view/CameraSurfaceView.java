/*
 * Ties the lifetime of the legacy Camera to this view's surface. surfaceCreated opens the camera
 * and starts the preview unless the view is marked as in the background, and surfaceDestroyed
 * releases it. capture takes a JPEG, saves it on the main thread and reports through
 * CameraOpenChange, so a listener must be set before capture is called. setRunBack pauses and
 * resumes the preview, and switchLight changes the torch on the open camera.
 */
package com.ralnozo.discernclint.camera_view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ralnozo.discernclint.imagecheck.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Camera preview: the camera opens when the surface is made and is released when it goes, or by closeCamera.
 * capture() writes the shot to a file and hands its path to cameraTaskSuccess.
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private Camera camera;
    /**
     * Kept across surface recreation, so a surface created while in the background opens the
     * camera without starting the preview.
     */
    private boolean isRunBack;
    private CameraOpenChange cameraOpenChange;

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() with no argument opens the first back-facing camera. It either throws,
            // or returns null when there is no back camera so that the next line throws; both
            // cases land in the catch.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            if (!isRunBack) {
                camera.startPreview();
            }
        } catch (Exception e) {
            Log.e("camera_open_error", e.toString());
            // Releases a camera that opened but failed afterwards, so that a later surface can
            // open it again.
            closeCamera();
            if (cameraOpenChange != null) {
                cameraOpenChange.cameraTaskFailed("相机打开失败");
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // released with its surface, and opened again when the surface comes back
        closeCamera();
    }

    // 拍照
    public void capture() {
        // the outcome is handed on from the main thread's queue, after capture() has returned
        if (camera == null) {
            post(() -> cameraOpenChange.cameraTaskFailed("相机未打开"));
            return;
        }
        // takePicture stops the preview. The JPEG bytes are written in a post to the main thread,
        // and the preview restarts afterwards unless the view is in the background or the camera
        // was closed in the meantime.
        camera.takePicture(null, null, (data, shot) -> post(() -> {
            File dir = new File(Constant.getConstant().getDIR_Root(getContext()));
            dir.mkdirs();
            // A millisecond timestamp in the name keeps successive shots from overwriting each
            // other.
            File file = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
                // The callback runs inside the try, before the stream closes; FileOutputStream is
                // unbuffered, so the bytes are already in the file.
                cameraOpenChange.cameraTaskSuccess(file.getAbsolutePath());
            } catch (IOException e) {
                cameraOpenChange.cameraTaskFailed("图片保存失败");
            }
            if (!isRunBack && camera != null) {
                camera.startPreview();
            }
        }));
    }

    // 闪光灯
    public void switchLight(boolean open) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        // Torch mode keeps the light on continuously rather than firing it only with the shot.
        parameters.setFlashMode(open ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }

    /**
     * true when the screen goes to the background: the preview stops until it comes back.
     */
    public void setRunBack(boolean runBack) {
        isRunBack = runBack;
        if (camera == null) {
            return;
        }
        if (runBack) {
            camera.stopPreview();
        } else {
            camera.startPreview();
        }
    }

    public void closeCamera() {
        if (camera != null) {
            // The preview is stopped before release and the field is then cleared, so repeated
            // calls and the null checks elsewhere see a closed camera.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void setOnCameraOpenChangeListener(CameraOpenChange cameraOpenChange) {
        this.cameraOpenChange = cameraOpenChange;
    }

    public interface CameraOpenChange {
        void cameraTaskSuccess(String path);

        void cameraTaskFailed(String content);
    }
}
