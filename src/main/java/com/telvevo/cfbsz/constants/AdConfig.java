/*
 * Holds distinct int codes for ad placements; banner codes fall in 101–105 and reward codes in
 * 201–203.
 */
package com.telvevo.cfbsz.constants;

public interface AdConfig
{
    int SPLASH = 1;

    int INTER_ACTION = 10;

    int BANNER_DIALOG = 101;
    int BANNER_HOME = 102;
    int BANNER_BALLOON = 103;
    int BANNER_MINE = 104;
    int BANNER_SPORT = 105;

    int REWARD_BALLOON = 201;
    int REWARD_STEP = 202;
    int REWARD_QUESTION = 203;

    int MINI_PROGRAM = 1000;
}
