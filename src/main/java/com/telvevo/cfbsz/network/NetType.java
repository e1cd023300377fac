/*
 * Lists the connection kinds a network check can report, including none.
 */
package com.telvevo.cfbsz.network;

public enum NetType {
    /**
     * wifi网络
     */
    WIFI,

    CMNET,

    CMWAP,

    /**
     * 无网络
     */
    NONE

}
