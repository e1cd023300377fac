/*
 * With no stored height or weight, the BMI screen shows 0.0, and 0.0 falls in the band 偏瘦, which
 * is the lowest.
 */
package com.telvevo.cfbsz.business.ui.activity;

import com.telvevo.cfbsz.AppTestCase;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class BMIActivityTest extends AppTestCase {

    @Test
    public void withoutHeightOrWeightShowsZeroAndTheLowestBand() {
        start(BMIActivity.class);
        assertTrue(screen(), screen().contains("tv_bmi_amount: 0.0"));
        assertTrue(screen().contains("tv_bmi_status: 偏瘦"));
    }
}
