// Stand-in for GuideView (com.blog.www.guideview, not served by any registry): the guide overlay.
// show() lays a dimmed mask over the activity's content with a clear rounded hole around the
// target view and the components placed beside it; a tap on the mask (outside a component that
// handles its own clicks) dismisses it.
package com.blog.www.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Guide {

    private final GuideBuilder builder;
    private MaskView mask;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    public void show(Activity activity) {
        if (mask != null) {
            return;
        }
        mask = new MaskView(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : builder.components) {
            mask.addView(component.getView(inflater), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(mask, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.listener != null) {
            builder.listener.onShown();
        }
    }

    public void dismiss() {
        if (mask == null) {
            return;
        }
        ((ViewGroup) mask.getParent()).removeView(mask);
        mask = null;
        if (builder.listener != null) {
            builder.listener.onDismiss();
        }
    }

    private class MaskView extends FrameLayout {

        private final float density;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final RectF target = new RectF();

        MaskView(Context context) {
            super(context);
            density = context.getResources().getDisplayMetrics().density;
            paint.setColor(Color.argb(builder.alpha, 0, 0, 0));
            setWillNotDraw(false);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            View view = builder.targetView;
            int[] targetAt = new int[2];
            int[] maskAt = new int[2];
            view.getLocationInWindow(targetAt);
            getLocationInWindow(maskAt);
            float pad = builder.padding * density;
            float x = targetAt[0] - maskAt[0];
            float y = targetAt[1] - maskAt[1];
            target.set(x - pad, y - pad, x + view.getWidth() + pad, y + view.getHeight() + pad);

            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Component component = builder.components.get(i);
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                float cx;
                float cy;
                switch (component.getAnchor()) {
                    case Component.ANCHOR_LEFT:
                        cx = target.left - w;
                        cy = fit(component, target.top, target.bottom, h);
                        break;
                    case Component.ANCHOR_RIGHT:
                        cx = target.right;
                        cy = fit(component, target.top, target.bottom, h);
                        break;
                    case Component.ANCHOR_BOTTOM:
                        cx = fit(component, target.left, target.right, w);
                        cy = target.bottom;
                        break;
                    case Component.ANCHOR_OVER:
                        cx = target.centerX() - w / 2f;
                        cy = target.centerY() - h / 2f;
                        break;
                    default:
                        cx = fit(component, target.left, target.right, w);
                        cy = target.top - h;
                        break;
                }
                cx += component.getXOffset() * density;
                cy += component.getYOffset() * density;
                // Kept on the mask, so a target near an edge still leaves its component readable.
                int l = (int) Math.max(0, Math.min(cx, getWidth() - w));
                int t = (int) Math.max(0, Math.min(cy, getHeight() - h));
                child.layout(l, t, l + w, t + h);
            }
        }

        /** Where a view of size along the target's side from start to end begins. */
        private float fit(Component component, float start, float end, int size) {
            switch (component.getFitPosition()) {
                case Component.FIT_START:
                    return start;
                case Component.FIT_END:
                    return end - size;
                default:
                    return (start + end - size) / 2f;
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float radius = builder.corner * density;
            path.reset();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            path.addRoundRect(target, radius, radius, Path.Direction.CW);
            canvas.drawPath(path, paint);
        }
    }
}
