/*
 * Holds the product identifier, kept as a string, and its display name.
 */
package com.telvevo.cfbsz.constants;

public interface BaseConstants
{
    String productId = "80";

    String productName = "幸运金钱树[APP]";
}
