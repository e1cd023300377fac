// Stand-in for the ByteDance ad SDK (not served by any registry): a blank template (express) ad,
// used as a banner or as an interstitial. render() posts onRenderSuccess with the blank view, and
// onAdShow comes once that view is on screen. The view's "×" closes it: shown as an interstitial
// the dialog is dismissed (onAdDismiss); otherwise the dislike callback gets onSelected, and
// without one the view just leaves its parent.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class TTNativeExpressAd {

    private final Context context;
    private final float widthDp;
    private final float heightDp;
    private View adView;
    private Dialog dialog;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /** The interstitial form, which also hears when it is dismissed. */
    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    TTNativeExpressAd(Context context, float widthDp, float heightDp) {
        this.context = context;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    /** Blank ads are never download-type. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    public void render() {
        if (adView == null) {
            adView = BlankAd.view(context, heightDp > 0 ? heightDp : 50, "×", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
            adView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClicked(v, getInteractionType());
                    }
                }
            });
            BlankAd.whenShown(adView, new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdShow(adView, getInteractionType());
                    }
                }
            });
        }
        BlankAd.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRenderSuccess(adView, widthDp, heightDp);
                }
            }
        });
    }

    /** Shows the rendered view as an interstitial, in a dialog over the activity. */
    public void showInteractionExpressAd(Activity activity) {
        if (adView == null || dialog != null) {
            return;
        }
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(adView);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener instanceof AdInteractionListener) {
                    ((AdInteractionListener) listener).onAdDismiss();
                }
            }
        });
        dialog.show();
    }

    private void close() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (dislikeCallback != null) {
            dislikeCallback.onSelected(0, TTAdDislike.REASONS[0]);
        } else if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }
}
