/*
 * Checks that each personal data row stores its pick in SPUtils and shows it. It also checks that
 * the stored height and weight feed the BMI shown on this screen, on the BMI screen and on the
 * home card.
 */
package com.telvevo.cfbsz.business.ui.activity;

import android.widget.TextView;

import com.telvevo.cfbsz.AppTestCase;
import com.telvevo.cfbsz.R;
import com.telvevo.cfbsz.ui.activity.MainActivity;
import com.telvevo.cfbsz.utils.SPUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PersonalDataActivityTest extends AppTestCase {

    @Test
    public void eachRowPicksAValueThatIsStoredAndShown() {
        start(PersonalDataActivity.class);
        // The age wheel keeps its first item; the others take the row below it.
        String[][] rows = {{"1", "女", SPUtils.PERSONAL_GREND}, {"2", "5", SPUtils.PERSONAL_AGE},
                {"3", "156cm", SPUtils.PERSONAL_HEIGHT}, {"4", "51kg", SPUtils.PERSONAL_WEIGHT},
                {"5", "3000步", SPUtils.PERSONAL_STEP}};
        // Each entry is row number, value, SPUtils key. The value is both the wheel item tapped
        // and the exact string that must be stored and displayed.
        for (String[] row : rows) {
            tap("rl_personal_data_" + row[0]);
            if (!row[2].equals(SPUtils.PERSONAL_AGE)) tap(row[1]);
            tap("tv_pop_data_choose_confirm");
            assertEquals(row[1], SPUtils.getString(app, row[2]));
            assertTrue(screen(), screen().contains("tv_personal_data_" + row[0] + ": " + row[1]));
        }
        // 51 / 1.56² = 20.96
        assertTrue(screen(), screen().contains("tv_data_bmi: 20.96"));
        assertTrue(screen().contains("tv_data_bmi_status: 理想"));
    }

    @Test
    public void bmiRowOpensTheBmiScreenWithItsBand() {
        // Stored values keep their unit suffix, as the picker writes them; 80 / 1.6² = 80 / 2.56 =
        // 31.25, which the BMI screen ranks as 肥胖.
        SPUtils.putString(app, SPUtils.PERSONAL_HEIGHT, "160cm");
        SPUtils.putString(app, SPUtils.PERSONAL_WEIGHT, "80kg");
        start(PersonalDataActivity.class);
        tap("rl_personal_data_6");
        next(BMIActivity.class);
        assertTrue(screen(), screen().contains("tv_bmi_amount: 31.25"));
        assertTrue(screen().contains("tv_bmi_status: 肥胖"));
    }

    @Test
    public void leavingRefreshesTheHomeCard() {
        // The card is read from the home activity, which stays alive under the personal screen;
        // while no height or weight exist, it shows 查询 instead of a number.
        MainActivity main = launch();
        TextView card = (TextView) main.findViewById(R.id.tv_data_bmi);
        assertEquals("查询", card.getText().toString());
        tap("ll_data_bmi");
        next(PersonalDataActivity.class);
        tap("rl_personal_data_3");
        tap("155cm");
        tap("tv_pop_data_choose_confirm");
        tap("rl_personal_data_4");
        tap("50kg");
        tap("tv_pop_data_choose_confirm");
        // The card is only checked after the personal screen has been left through its back row
        // and closed.
        tap("rl_back");
        close();
        // 50 / 1.55² = 20.81
        assertEquals("20.81", card.getText().toString());
    }
}
