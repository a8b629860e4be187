/*
 * Read-only menu entry made of a title, an icon string and a free count; with no setters, it can
 * only be filled reflectively.
 */
package com.ralnozo.discernclint.bean;

/**
 * 识别类型菜单bean; free_num is a string of an integer.
 */
public class MainMenuBean {
    private String title;
    private String icon;
    private String free_num;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getFree_num() {
        return free_num;
    }
}
