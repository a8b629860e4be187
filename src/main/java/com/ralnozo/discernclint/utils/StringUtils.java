/*
 * Gathers stateless string helpers reached through one lazily created shared instance: an MD5 hex
 * digest, length checks returning 0 for empty, 1 for accepted and 2 for rejected input, clipboard
 * copying, and asterisk masking. The range checks all funnel into getStringLengthListener, and the
 * three-argument mask delegates to the four-argument one with midleng 0.
 */
package com.ralnozo.discernclint.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringUtils {

    public static StringUtils stringUtils;

    public static StringUtils getString() {
        if (stringUtils==null){
            stringUtils=new StringUtils();
        }
        return stringUtils;
    }

    /**
     * Returns null for an empty string, and a null str throws. The bytes are taken in the platform
     * default charset.
     */
    public String getMD5String(String str) {  //MD5加密
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        byte[] btInput = str.getBytes();
        if (btInput == null || btInput.length <= 0) {
            return null;
        }
        MessageDigest mdMd5;
        try {
            mdMd5 = MessageDigest.getInstance("MD5");
            mdMd5.update(btInput);
            byte[] md = mdMd5.digest();
            if (md == null) {
                return null;
            }
            int j = md.length;
            if (j <= 0) {
                return null;
            }
            char hexChars[] = new char[j * 2];
            int k = 0;
            for (byte b : md) {
                // b is sign-extended to int, so the mask keeps a single nibble: byte 0xA3 gives
                // 'A' then '3', which the lowercase step turns into "a3". A 16-byte digest gives
                // 32 characters.
                hexChars[k++] = hexDigits[b >>> 4 & 0xf];
                hexChars[k++] = hexDigits[b & 0xf];
            }
            return new String(hexChars).toLowerCase();//转换成小写
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Accepts 1 to length characters, while the Min variant below accepts length to 25. Both
     * bounds are inclusive.
     */
    public int getStringLengthMaxListener(String str, int length) {  //字符串长度监听
        return getStringLengthListener(str, 1, length);
    }

    public int getStringLengthMinListener(String str, int length) {  //字符串长度监听
        return getStringLengthListener(str, length, 25);
    }



    public int getStringLengthListener(String str, int startLength, int length) {  //字符串长度监听
        //0为字符串为空参数,1为合格内容,2为不合格内容
        if (TextUtils.isEmpty(str)) {
            return 0;
        } else {
            int stringLength = str.length();
            if (stringLength > length || stringLength < startLength) {
                return 2;
            }
        }
        return 1;
    }

    public int isStringLengthListener(String str, int length) {  //字符串长度监听
        //0为字符串为空参数,1为合格内容,2为不合格
        if (TextUtils.isEmpty(str)) {
            return 0;
        } else {
            if (str.length() == length) {
                return 1;
            }
        }
        return 2;
    }

    /**
     * Puts s on the system clipboard as plain text labelled "text". Any failure, such as a missing
     * clipboard service, is logged and reported as false.
     */
    public boolean cropString(Context context, String s) {
        try {
            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("text", s);
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
            return true;
        }catch (Exception e){
            Log.e("crop_text_error",e.toString());
            return false;
        }
    }
    /***
     * 手机号码校验
     * 长度必须是11位，第一位必须是1
     * 0为空，1为合格，2为不合格
     */
    public int getPhoneVer(String content){
        if(TextUtils.isEmpty(content)){
            return 0;
        }
        Log.e("++++length","="+content.length());
        if(content.length()==11&&content.startsWith("1")){
            return 1;
        }
        return 2;
    }

    /**
     * Replaces the first len characters with asterisks, so "13812345678" with 3 gives
     * "***12345678". len must lie between 0 and the string length, or substring throws.
     */
    public String getStringHideStart(String content,int len){
        String leng=content.substring(len,content.length());
        String str="";
        for(int i=0;i<len;i++){
            str+="*";
        }
        leng=str+leng;
        return leng;
    }

    public String getStringHideModile(String modile,int start,int end){
        return getStringHideModile(modile,start,0,end);
    }
    /*****//*屏手机号**/
    public String getStringHideModile(String modile,int start,int midleng,int end){
        // The string comes back unchanged unless start+end+midleng is below its length. With
        // "13812345678", 3, 4 and midleng 0, the middle count becomes 11-3-4=4, giving
        // "138****5678". A nonzero midleng fixes the asterisk count whatever it replaces, so 3, 2,
        // 4 gives "138**5678".
        if(start+end+midleng<modile.length()){
            String moStart=modile.substring(0,start);
            String moEnd=modile.substring(modile.length()-end,modile.length());
            String moNo="";
            if(midleng==0){
                midleng=modile.length()-start-end;
            }
            for(int i=0;i<midleng;i++){
                moNo=moNo+"*";
            }
            modile=moStart+moNo+moEnd;
        }
        return modile;
    }

    public String getStringHideEnd(String content,int len){
        String leng=content.substring(0,content.length()-len);
        String str="";
        for(int i=0;i<len;i++){
            str+="*";
        }
        leng=leng+str;
        return leng;
    }

    public String getHtmlUrl(String str,String html){
        if(str.startsWith("http:")){
            return str;
        }
        if(str.startsWith("https:")){
            return str;
        }
        return html+"://"+str;
    }
}
