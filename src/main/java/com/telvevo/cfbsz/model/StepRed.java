/*
 * One daily step-threshold red packet: reaching step steps lets the user claim money (1/10000
 * yuan). isClick 1 means still claimable.
 */
package com.telvevo.cfbsz.model;

public class StepRed {

    private int id;
    private int step;
    private int money;
    private int isClick;

    public int getId() {
        return id;
    }

    public int getStep() {
        return step;
    }

    public int getMoney() {
        return money;
    }

    public int getIsClick() {
        return isClick;
    }

    public void setIsClick(int isClick) {
        this.isClick = isClick;
    }
}
