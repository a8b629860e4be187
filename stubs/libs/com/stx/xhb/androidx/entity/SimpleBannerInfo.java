// Stand-in for XBanner's item type (com.stx.xhb.androidx.entity), which no registry serves.
package com.stx.xhb.androidx.entity;

public abstract class SimpleBannerInfo {
    public abstract Object getXBannerUrl();
}
