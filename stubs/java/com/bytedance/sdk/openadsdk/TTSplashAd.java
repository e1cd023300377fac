// Stand-in for the ByteDance ad SDK (not served by any registry): a blank splash ad. Once its view
// is on screen it reports onAdShow, then onAdTimeOver after SHOW_MILLIS; its "跳过" button skips.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Unlike the SDK's splash ad, whose view shows the ad's downloaded creative, this stub's
 * getSplashView returns a plain grey frame with a "跳过" corner button, the same frame that
 * BlankAd.view builds for the other ad types.
 */
public class TTSplashAd {

    static final long SHOW_MILLIS = 3000;

    private final Context context;
    private View splashView;
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    TTSplashAd(Context context) {
        this.context = context;
    }

    private final Runnable timeOver = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onAdTimeOver();
            }
        }
    };

    public View getSplashView() {
        if (splashView != null) {
            return splashView;
        }
        splashView = BlankAd.view(context, 0, "跳过", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BlankAd.MAIN.removeCallbacks(timeOver);
                if (listener != null) {
                    listener.onAdSkip();
                }
            }
        });
        splashView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        splashView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(v, TTAdConstant.INTERACTION_TYPE_LANDING_PAGE);
                }
            }
        });
        BlankAd.whenShown(splashView, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow(splashView, TTAdConstant.INTERACTION_TYPE_LANDING_PAGE);
                }
                BlankAd.MAIN.postDelayed(timeOver, SHOW_MILLIS);
            }
        });
        return splashView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
