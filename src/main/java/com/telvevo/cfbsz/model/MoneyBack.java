/*
 * Answer of a reward (balloon hit, correct quiz answer): the money gained, in 1/10000 yuan.
 */
package com.telvevo.cfbsz.model;

public class MoneyBack {

    private int money;

    public int getMoney() {
        return money;
    }
}
