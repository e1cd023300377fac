// Stand-in for the ByteDance ad SDK (not served by any registry): a blank rewarded video. Its one
// showing plays it through: onAdShow, onVideoComplete, onRewardVerify(true, the slot's reward
// amount and name), onAdClose, each posted to the main looper. Later show calls do nothing.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {

    private final int rewardAmount;
    private final String rewardName;
    private RewardAdInteractionListener listener;
    private boolean shown;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    TTRewardVideoAd(int rewardAmount, String rewardName) {
        this.rewardAmount = rewardAmount;
        this.rewardName = rewardName;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        if (shown) {
            return;
        }
        shown = true;
        for (int step = 0; step < 4; step++) {
            final int s = step;
            BlankAd.MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (listener == null) {
                        return;
                    }
                    switch (s) {
                        case 0:
                            listener.onAdShow();
                            break;
                        case 1:
                            listener.onVideoComplete();
                            break;
                        case 2:
                            listener.onRewardVerify(true, rewardAmount, rewardName);
                            break;
                        default:
                            listener.onAdClose();
                            break;
                    }
                }
            });
        }
    }
}
