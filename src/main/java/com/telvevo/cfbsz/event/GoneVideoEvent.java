/*
 * Posted when getInfo reports isOpen == 1; subscribers re-apply the video entries' visibility.
 */
package com.telvevo.cfbsz.event;

public class GoneVideoEvent {
}
