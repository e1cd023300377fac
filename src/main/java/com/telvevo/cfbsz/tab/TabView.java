/*
 * Bottom tab bar of the tab host. setViewPager builds one item per page of the pager's adapter,
 * which must implement OnItemIconTextSelectListener: an icon over the title, with the selected
 * icon and colour for the current page. The bar follows page changes made on the pager itself
 * (a swipe or a direct setCurrentItem), and a tap on an item moves the pager. Each item has a
 * badge: a number, or a plain dot.
 */
package com.telvevo.cfbsz.tab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TabView extends LinearLayout {

    private static final int COLOR_SELECTED = 0xFFFF8F00;
    private static final int COLOR_NORMAL = 0xFF666666;

    private ViewPager mViewPager;
    private OnItemIconTextSelectListener mListener;
    private List<ImageView> mIconViews = new ArrayList<>();
    private List<TextView> mTextViews = new ArrayList<>();
    private List<TextView> mBageViews = new ArrayList<>();

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mListener = (OnItemIconTextSelectListener) viewPager.getAdapter();
        int count = viewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            addView(createItem(i), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        selectItem(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectItem(position);
            }
        });
    }

    private View createItem(final int position) {
        Context context = getContext();
        FrameLayout item = new FrameLayout(context);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(0, dp(5), 0, dp(5));
        ImageView icon = new ImageView(context);
        content.addView(icon, new LayoutParams(dp(24), dp(24)));
        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        text.setText(mListener.onTextSelect(position));
        content.addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        item.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        TextView bage = new TextView(context);
        bage.setTextColor(Color.WHITE);
        bage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        bage.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFE53935);
        background.setCornerRadius(dp(8));
        bage.setBackground(background);
        bage.setVisibility(GONE);
        FrameLayout.LayoutParams bageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        bageParams.leftMargin = dp(20);
        bageParams.topMargin = dp(2);
        item.addView(bage, bageParams);

        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                performItemClick(position);
            }
        });
        mIconViews.add(icon);
        mTextViews.add(text);
        mBageViews.add(bage);
        return item;
    }

    private void selectItem(int position) {
        for (int i = 0; i < mIconViews.size(); i++) {
            // onIconSelect gives the selected icon first and the normal icon second.
            int[] icons = mListener.onIconSelect(i);
            boolean selected = i == position;
            mIconViews.get(i).setImageResource(selected ? icons[0] : icons[1]);
            mTextViews.get(i).setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    /**
     * Selects the item and moves the pager to its page.
     */
    public void performItemClick(int position) {
        selectItem(position);
        mViewPager.setCurrentItem(position, false);
    }

    /**
     * Shows a number badge on the item; numbers over 99 show as "99+".
     */
    public void setViewBage(int index, int bageNum) {
        TextView bage = mBageViews.get(index);
        bage.setText(bageNum > 99 ? "99+" : String.valueOf(bageNum));
        bage.setMinWidth(dp(16));
        bage.setPadding(dp(4), 0, dp(4), 0);
        setBageSize(bage, FrameLayout.LayoutParams.WRAP_CONTENT, dp(16));
    }

    /**
     * Shows a dot badge without a number on the item.
     */
    public void setViewBage(int index) {
        TextView bage = mBageViews.get(index);
        bage.setText("");
        bage.setMinWidth(0);
        bage.setPadding(0, 0, 0, 0);
        setBageSize(bage, dp(8), dp(8));
    }

    private void setBageSize(TextView bage, int width, int height) {
        bage.getLayoutParams().width = width;
        bage.getLayoutParams().height = height;
        bage.setVisibility(VISIBLE);
        bage.requestLayout();
    }

    public void clearViewBage(int index) {
        mBageViews.get(index).setVisibility(GONE);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnItemIconTextSelectListener {

        /**
         * @return {selected icon, normal icon}
         */
        int[] onIconSelect(int position);

        String onTextSelect(int position);
    }
}
