/*
 * Two strings and one flag with plain accessors and no other behaviour. It is Serializable for
 * Java serialization.
 */
package com.ralnozo.discernclint.bean;

import java.io.Serializable;

/**
 * 侧拉菜单bean
 *
 */
public class SideMenuBean implements Serializable {
    private String menu_title;
    private String menu_str;
    /**
     * The accessors are isGo/setGo, so the bean property name is go.
     */
    private boolean isGo;

    public String getMenu_title() {
        return menu_title;
    }

    public void setMenu_title(String menu_title) {
        this.menu_title = menu_title;
    }

    public String getMenu_str() {
        return menu_str;
    }

    public void setMenu_str(String menu_str) {
        this.menu_str = menu_str;
    }

    public boolean isGo() {
        return isGo;
    }

    public void setGo(boolean go) {
        isGo = go;
    }
}
