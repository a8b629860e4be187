/*
 * Opens the login screen, and signs the user out by clearing the in-memory user and login flag on
 * the app object and the stored Authorization value.
 */
package com.ralnozo.discernclint.utils;

import android.content.Context;
import android.content.Intent;

import com.ralnozo.discernclint.application.DiscernApp;
import com.ralnozo.discernclint.ui.activity.UserLineStatusActivity;

public class UserStatusHelperUtils {

    private static UserStatusHelperUtils userStatusHelper;

    public static UserStatusHelperUtils getHelper(){
        if(userStatusHelper==null){
            userStatusHelper=new UserStatusHelperUtils();
        }
        return userStatusHelper;
    }


    /********获取登录界面********/
    public void getUserLogin(Context context){
        Intent intent=new Intent();
        intent.setClass(context, UserLineStatusActivity.class);
        // NEW_TASK lets the launch work from a context that is not an Activity, such as the
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void getUserLoginExit(Context context){
        DiscernApp.discern.userInfo=null;
        DiscernApp.discern.isUserLogin=false;
        SharePreferenceUtils.getContent(context).setString("Authorization","");
    }

}
