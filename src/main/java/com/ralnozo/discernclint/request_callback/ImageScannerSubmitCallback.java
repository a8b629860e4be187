/*
 * Declares seven result methods, each pairing an int type with its own numbered result bean from
 * ImageScannerResult00 to ImageScannerResult06. getImageScannerFailed takes only a text. An
 * implementer must supply all eight methods, since none has a default body.
 */
package com.ralnozo.discernclint.request_callback;

import com.ralnozo.discernclint.bean.ImageScannerResult00;
import com.ralnozo.discernclint.bean.ImageScannerResult01;
import com.ralnozo.discernclint.bean.ImageScannerResult02;
import com.ralnozo.discernclint.bean.ImageScannerResult03;
import com.ralnozo.discernclint.bean.ImageScannerResult04;
import com.ralnozo.discernclint.bean.ImageScannerResult05;
import com.ralnozo.discernclint.bean.ImageScannerResult06;

public interface ImageScannerSubmitCallback {
    void getImageScannerSubmit00(int type , ImageScannerResult00 imageScannerResult00);
    void getImageScannerSubmit01(int type , ImageScannerResult01 imageScannerResult01);
    void getImageScannerSubmit02(int type , ImageScannerResult02 imageScannerResult02);
    void getImageScannerSubmit03(int type , ImageScannerResult03 imageScannerResult03);
    void getImageScannerSubmit04(int type , ImageScannerResult04 imageScannerResult04);
    void getImageScannerSubmit05(int type , ImageScannerResult05 imageScannerResult05);
    void getImageScannerSubmit06(int type , ImageScannerResult06 imageScannerResult06);
    void getImageScannerFailed(String result);
}
