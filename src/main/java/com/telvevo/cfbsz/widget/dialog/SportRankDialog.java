/*
 * Shows a sport ranking result with a gold reward amount and a close icon. Amount and rank are
 * stored on the dialog and turned into text once in onCreate. The nested Builder creates it as
 * cancelable, with no menu buttons and no title, and exposes chained setters for both values.
 */
package com.telvevo.cfbsz.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telvevo.cfbsz.R;

public class SportRankDialog extends BaseDialog {

    /**
     * In ten-thousandths of the displayed unit, and read only in onCreate.
     */
    private int goldNum;
    /**
     * Taken as text and concatenated as is; a rank never set shows as "null" in the message.
     */
    private String rank;
    private TextView goldTv;
    private TextView rankTv;


    public SportRankDialog(Context context) {
        super(context);
    }

    public SportRankDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public SportRankDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        goldTv = findViewById(R.id.tv_gold);
        rankTv = findViewById(R.id.tv_sport_rank);
        // For example, 15000 becomes 1.5 and reads as "奖励1.5元".
        goldTv.setText("奖励"+String.valueOf(goldNum/10000f)+"元");
        rankTv.setText("恭喜获得第" + rank + "名");
    }

    public void setGoldNum(int goldNum) {
        this.goldNum = goldNum;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_sport_rank;
    }

    public static class Builder extends BaseBuilder {
        private SportRankDialog dialog;


        public Builder setGold(int goldNum) {
            dialog.setGoldNum(goldNum);
            return this;
        }

        public Builder setRank(String rank) {
            dialog.setRank(rank);
            return this;
        }

        /**
         * The dialog exists from construction, so setGold and setRank can be called in any order
         * before building.
         */
        public Builder(Context context) {
            super(context);
            dialog = new SportRankDialog(context);
            dialog.setCancelAble(true);
            dialog.setNoneMeueButton(true);
            dialog.showTitle(false);
            setDialog(dialog);
        }
    }
}
