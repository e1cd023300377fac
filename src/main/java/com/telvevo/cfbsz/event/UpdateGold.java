/*
 * Posted after the user's coin balance was changed, so money labels refresh.
 */
package com.telvevo.cfbsz.event;

public class UpdateGold {
}
