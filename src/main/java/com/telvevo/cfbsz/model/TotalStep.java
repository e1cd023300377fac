/*
 * Answer of a step claim or step upload: today's total steps, and for the timed claim the cooldown
 * betDate and the server time nowDate, both in seconds.
 */
package com.telvevo.cfbsz.model;

public class TotalStep {

    private int step;
    private int betDate;
    private long nowDate;

    public int getStep() {
        return step;
    }

    public int getBetDate() {
        return betDate;
    }

    public long getNowDate() {
        return nowDate;
    }
}
