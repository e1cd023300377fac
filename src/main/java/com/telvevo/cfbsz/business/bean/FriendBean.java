/*
 * Serializable friend entry with avatar, user name and an isEmpty flag.
 */
package com.telvevo.cfbsz.business.bean;

import java.io.Serializable;

public class FriendBean implements Serializable {
    public String headImg;
    public String userName;
    public boolean isEmpty;
}
