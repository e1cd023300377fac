/*
 * A list that is also a multi-item adapter entry; getItemType returns the public itemType field
 * that callers set.
 */
package com.telvevo.cfbsz.widget;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

public class CustomArrayList<E> extends ArrayList<E> implements MultiItemEntity {

    public int itemType;
    public boolean isEmpty;
    public int spanSize;

    @Override
    public int getItemType() {
        return itemType;
    }
}
