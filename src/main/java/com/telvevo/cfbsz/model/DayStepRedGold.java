/*
 * Answer of the daily step red packet list (requestId 14).
 */
package com.telvevo.cfbsz.model;

import java.util.List;

public class DayStepRedGold {

    private List<StepRed> stepAwardList;

    public List<StepRed> getStepAwardList() {
        return stepAwardList;
    }
}
