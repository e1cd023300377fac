/*
 * Posted after the WeChat step count was fetched, so the step total is sent again.
 */
package com.telvevo.cfbsz.event;

public class WXSyncStepEvent {
}
