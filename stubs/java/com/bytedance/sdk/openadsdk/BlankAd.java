// Stand-in for the ByteDance ad SDK (not served by any registry): shared parts of its plain blank
// ads, the main-looper handler every callback is posted to and the blank ad view.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

class BlankAd {

    static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * A light frame with the label "广告" in its middle and, at its top right, a corner button
     * (close or skip) with the given text and click action. minHeightDp 0 leaves the height to
     * the label.
     */
    static FrameLayout view(Context context, float minHeightDp, String cornerText, View.OnClickListener cornerClick) {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        FrameLayout frame = new FrameLayout(context);
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        frame.setMinimumHeight((int) (minHeightDp * density));
        frame.setBackgroundColor(Color.parseColor("#EEEEEE"));

        TextView label = new TextView(context);
        label.setText("广告");
        label.setTextColor(Color.parseColor("#333333"));
        label.setPadding(pad, pad, pad, pad);
        frame.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        TextView corner = new TextView(context);
        corner.setText(cornerText);
        corner.setTextColor(Color.parseColor("#333333"));
        corner.setPadding(pad / 2, pad / 2, pad / 2, pad / 2);
        corner.setOnClickListener(cornerClick);
        frame.addView(corner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return frame;
    }

    /** Posts shown once the view is on a window (at once if it already is). */
    static void whenShown(View view, final Runnable shown) {
        if (view.isAttachedToWindow()) {
            MAIN.post(shown);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                MAIN.post(shown);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
