/*
 * One card of the balloon screen's invite row; the row is filled with blank cards.
 */
package com.telvevo.cfbsz.model;

public class BalloonInvite {
}
