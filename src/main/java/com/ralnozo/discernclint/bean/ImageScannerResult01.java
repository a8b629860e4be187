/*
 * Adds no members; every field and accessor comes from ImageScannerResult00.
 */
package com.ralnozo.discernclint.bean;

public class ImageScannerResult01 extends ImageScannerResult00 {
}
