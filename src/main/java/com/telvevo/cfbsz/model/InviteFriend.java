/*
 * One card of the home tab's invite row; the row is filled with blank cards.
 */
package com.telvevo.cfbsz.model;

public class InviteFriend {
}
