/*
 * Builds the app's storage directory path from the app_name string resource, caching the name and
 * base directory in a lazily created shared instance; the CANCEL, CAMERA and ALBUM codes pick the
 * image source.
 */
package com.ralnozo.discernclint.imagecheck;

import android.content.Context;
import android.text.TextUtils;

import com.ralnozo.discernclint.R;

import java.io.File;

public class Constant {

    /**
     * 取消使用相机
     */
    public final static int CANCEL = 0;

    /**
     * 使用相机
     */
    public final static int CAMERA = 1;

    /**
     * 使用相册
     */
    public final static int ALBUM = 2;


    private static Constant constant;

    private String APP_NAME;
    private String BASE_DIR;
    private String DIR_ROOT;

    public static Constant getConstant(){
        if(constant == null){
            constant = new Constant();
        }
        return constant;
    }

    public String getApp_Name(Context context){
        APP_NAME = context.getResources().getString(R.string.app_name);
        return APP_NAME;
    }
    /**
     * Always rebuilds BASE_DIR from the cached name, even when it is already set.
     */
    public String getBase_Dir(Context context){
        if(TextUtils.isEmpty(APP_NAME)){
            APP_NAME = getApp_Name(context);
        }
        BASE_DIR = APP_NAME + File.separator;
        return BASE_DIR;
    }

    /**
     * Fills any empty cached value first, so with app_name Foo the result is the root path, a
     * separator, then Foo/.
     */
    public String getDIR_Root(Context context){
        if(TextUtils.isEmpty(APP_NAME)){
            APP_NAME = getApp_Name(context);
        }
        if(TextUtils.isEmpty(BASE_DIR)){
            BASE_DIR = getBase_Dir(context);
        }
        return FileUtils.getRootPath() + File.separator+ BASE_DIR;
    }

}
