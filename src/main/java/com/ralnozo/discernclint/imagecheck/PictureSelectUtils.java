/*
 * Works through Activity results. getByAlbum starts the picker; the caller passes the picked uri
 * to crop and starts the returned intent with CROP as its request code; onActivityResult then
 * recognises the finished crop. The output path is held in a static field between crop and the
 * result, so only one crop can be pending at a time.
 */
package com.ralnozo.discernclint.imagecheck;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.ralnozo.discernclint.camera_view.FileUtil;

import java.io.File;

/**
 * Picks a picture from the album and crops it; the crop is written to a file under the app's
 * folder (Constant.getDIR_Root), whose path onActivityResult hands back.
 */
public class PictureSelectUtils {

    public static final int GET_BY_ALBUM = 17;
    public static final int CROP = 19;
    /**
     * Set by crop and never cleared, so a result is always checked against the latest crop's file.
     */
    private static String cropPath;

    /**
     * 打开相册, answered in onActivityResult with GET_BY_ALBUM
     */
    public static void getByAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, GET_BY_ALBUM);
    }

    /**
     * 裁剪图片: the intent for the crop screen, writing to a new file
     */
    public static Intent crop(Activity activity, Uri uri) {
        File dir = new File(Constant.getConstant().getDIR_Root(activity));
        dir.mkdirs();
        File output = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        cropPath = output.getAbsolutePath();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // With return-data false, the crop screen writes to EXTRA_OUTPUT instead of returning a
        // bitmap in the result.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getFileUri(activity, output));
        intent.putExtra("outputFormat", "JPEG");
        return intent;
    }

    /**
     * The cropped file's path, or null unless this is a completed crop.
     */
    public static String onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // File.length() is 0 for a file that was never created, so an empty or missing output
        // gives null, just like a cancelled crop or any other request code.
        if (requestCode == CROP && resultCode == Activity.RESULT_OK && cropPath != null && new File(cropPath).length() > 0) {
            return cropPath;
        }
        return null;
    }
}
