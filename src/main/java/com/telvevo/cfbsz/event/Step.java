/*
 * Posted when today's step total changes; carries the new total.
 */
package com.telvevo.cfbsz.event;

public class Step {

    private int stepCount;

    public Step(int stepCount) {
        this.stepCount = stepCount;
    }

    public int getStepCount() {
        return stepCount;
    }
}
