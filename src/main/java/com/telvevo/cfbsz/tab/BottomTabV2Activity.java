/*
 * Base activity with a swipeable pager above a bottom tab bar. Subclasses supply the fragments,
 * the tab titles and icons through MainTab, and the default page. onCreate wires the pager
 * adapter, selects the default page, binds the TabView to the pager and forwards later page
 * changes to onItemSelected. The badge and colour helpers call into the tab bar and the divider
 * line, so they work only after onCreate has found those views.
 */
package com.telvevo.cfbsz.tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.telvevo.cfbsz.R;
import com.telvevo.cfbsz.ui.activity.BaseActivity;

public abstract class BottomTabV2Activity extends BaseActivity {

    private boolean canScroll;
    private TabView mTabView;
    private View topLine;
    protected JazzyViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lib_tab_main_v2);
        mViewPager = findViewById(R.id.id_view_pager);
        PageAdapter adapter = new PageAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mTabView = findViewById(R.id.id_tab);
        // The default page is set before the page-change listener is added, so onItemSelected is
        // not called for it. Smooth scrolling is off, so no slide animation runs.
        mViewPager.setCurrentItem(getDefaultItem(), false);
        mTabView.setViewPager(mViewPager);
        topLine = findViewById(R.id.split_line_view);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onItemSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The limit equals the page count, so every page stays within the retained range and its
        // fragment is not destroyed when the user moves away.
        mViewPager.setOffscreenPageLimit(adapter.getCount());
    }

    public void setBageView(int index, int bageNum) {
        mTabView.setViewBage(index, bageNum);
    }

    public void setBageView(int index) {
        mTabView.setViewBage(index);
    }

    public void clearBageView(int index) {
        mTabView.clearViewBage(index);
    }

    /**
     * Selection goes through the tab bar's item click rather than setting the pager directly.
     */
    public void setCurrentItem(int position) {
        mTabView.performItemClick(position);
    }

    class PageAdapter extends FragmentStatePagerAdapter implements TabView.OnItemIconTextSelectListener {

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getCount() comes from the title array, so the fragment array must have at least as
            // many entries or this index fails.
            return getTabContentFragments()[position];
        }

        @Override
        public int[] onIconSelect(int position) {
            // Returns a pair for the tab at position: the selected icon first, then the normal
            // icon.
            return new int[]{getMainTab().getIconSelect()[position], getMainTab().getIconNormal()[position]};
        }

        @Override
        public String onTextSelect(int position) {
            return getMainTab().getTitle()[position];
        }

        @Override
        public int getCount() {
            return getMainTab().getTitle().length;
        }
    }

    /**
     * 页面切换后回调
     */
    public void onItemSelected(int position) {

    }

    /**
     * An inner, non-static class, so instances need an enclosing activity. Colours left at 0 are
     * treated as unset by setConfigs.
     */
    public class ConfigBuilder {

        private int tabBackGroundColor;
        private int topLineColor;
        private boolean canScroll = true;

        public int getBackGroundColor() {
            return tabBackGroundColor;
        }

        public int getTopLineColor() {
            return topLineColor;
        }

        public ConfigBuilder setTabBackGroundColor(int tabBackGroundColor) {
            this.tabBackGroundColor = tabBackGroundColor;
            return this;
        }

        public ConfigBuilder setTopLineColor(int topLineColor) {
            this.topLineColor = topLineColor;
            return this;
        }

        public ConfigBuilder setCanScroll(boolean canScroll) {
            this.canScroll = canScroll;
            return this;
        }
    }

    public void setConfigs(ConfigBuilder configBuilder) {
        // Zero means not configured, so the colour value 0 (fully transparent) cannot be applied
        // through this method.
        if (configBuilder.getBackGroundColor() != 0)
            mTabView.setBackgroundColor(configBuilder.getBackGroundColor());
        if (configBuilder.getTopLineColor() != 0)
            topLine.setBackgroundColor(configBuilder.getTopLineColor());
    }

    public abstract Fragment[] getTabContentFragments();

    public abstract int getDefaultItem();

    public abstract MainTab getMainTab();

    @Override
    protected void onResume() {
        super.onResume();
    }

}
