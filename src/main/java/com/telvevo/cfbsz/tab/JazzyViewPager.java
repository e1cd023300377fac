/*
 * The tab host's pager, inflated from activity_lib_tab_main_v2; it pages like a plain ViewPager.
 */
package com.telvevo.cfbsz.tab;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class JazzyViewPager extends ViewPager {

    public JazzyViewPager(Context context) {
        super(context);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
