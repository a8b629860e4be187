/*
 * Has the same path field as ImageScannerResult00 but holds a single DiscernResult in place of a
 * list, so it sits outside that class family. Only path has a setter, so result and every field
 * inside it can only be filled reflectively.
 */
package com.ralnozo.discernclint.bean;

import java.io.Serializable;

/**
 * 红酒识别结果: hasdetail 0 gives only the name, 1 the details too.
 */
public class ImageScannerResult06 implements Serializable {
    private String path;
    private DiscernResult result;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public DiscernResult getResult() {
        return result;
    }

    /**
     * Static nested, so it serializes without an outer instance. Most fields come as a Chinese and
     * English pair; hasdetail, classifyBySugar and description are single values.
     */
    public static class DiscernResult implements Serializable {
        /**
         * An int defaults to 0 when absent, which reads as name only; in that case the detail
         * fields may be null, so check this value before showing them.
         */
        private int hasdetail;
        private String wineNameCn;
        private String wineNameEn;
        private String countryCn;
        private String countryEn;
        private String regionCn;
        private String regionEn;
        private String subRegionCn;
        private String subRegionEn;
        private String wineryCn;
        private String wineryEn;
        private String classifyBySugar;
        private String description;

        public int getHasdetail() {
            return hasdetail;
        }

        public String getWineNameCn() {
            return wineNameCn;
        }

        public String getWineNameEn() {
            return wineNameEn;
        }

        public String getCountryCn() {
            return countryCn;
        }

        public String getCountryEn() {
            return countryEn;
        }

        public String getRegionCn() {
            return regionCn;
        }

        public String getRegionEn() {
            return regionEn;
        }

        public String getSubRegionCn() {
            return subRegionCn;
        }

        public String getSubRegionEn() {
            return subRegionEn;
        }

        public String getWineryCn() {
            return wineryCn;
        }

        public String getWineryEn() {
            return wineryEn;
        }

        public String getClassifyBySugar() {
            return classifyBySugar;
        }

        public String getDescription() {
            return description;
        }
    }
}
