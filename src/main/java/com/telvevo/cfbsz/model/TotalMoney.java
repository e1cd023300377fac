/*
 * Answer of a money claim: the user's new total money (1/10000 yuan), and for timed claims the
 * cooldown betDate and the server time nowDate, both in seconds.
 */
package com.telvevo.cfbsz.model;

public class TotalMoney {

    private long money;
    private int betDate;
    private long nowDate;

    public long getMoney() {
        return money;
    }

    public int getBetDate() {
        return betDate;
    }

    public long getNowDate() {
        return nowDate;
    }
}
