/*
 * Posted when getInfo reports isForward == 1; subscribers re-apply the step-sync entry's visibility.
 */
package com.telvevo.cfbsz.event;

public class Gone2MiniEvent {
}
