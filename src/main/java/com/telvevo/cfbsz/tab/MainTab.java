/*
 * The tab host's page set: one title, one normal icon and one selected icon per page, all three
 * arrays in the same page order.
 */
package com.telvevo.cfbsz.tab;

public class MainTab {

    private String[] title;
    private int[] iconNormal;
    private int[] iconSelect;

    public MainTab(String[] title, int[] iconNormal, int[] iconSelect) {
        this.title = title;
        this.iconNormal = iconNormal;
        this.iconSelect = iconSelect;
    }

    public String[] getTitle() {
        return title;
    }

    public int[] getIconNormal() {
        return iconNormal;
    }

    public int[] getIconSelect() {
        return iconSelect;
    }
}
