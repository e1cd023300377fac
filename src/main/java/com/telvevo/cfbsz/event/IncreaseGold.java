/*
 * Posted when coins were gained; carries the gained amount (1/10000 yuan), not the new total.
 */
package com.telvevo.cfbsz.event;

public class IncreaseGold {

    private int increaseGold;

    public IncreaseGold(int increaseGold) {
        this.increaseGold = increaseGold;
    }

    public int getIncreaseGold() {
        return increaseGold;
    }
}
