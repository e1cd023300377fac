/*
 * Defines seven distinct int codes, numbered 1 to 7, for achievement kinds.
 */
package com.telvevo.cfbsz.constants;

public interface AchieveCode
{
    int ACHIEVE_GOLD = 1;


    int ACHIEVE_RED_POCKET = 2;

    int ACHIEVE_COUPON = 3;

    int ACHIEVE_STEP = 4;

    int ACHIEVE_BUY_REWARD = 5;

    int ACHIEVE_SIGN_IN = 6;

    int ACHIEVE_APPLE = 7;
}
