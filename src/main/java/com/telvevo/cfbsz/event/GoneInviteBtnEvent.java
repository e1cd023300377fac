/*
 * Posted when getInfo reports isgundong == 1; subscribers re-apply the invite views' visibility.
 */
package com.telvevo.cfbsz.event;

public class GoneInviteBtnEvent {
}
