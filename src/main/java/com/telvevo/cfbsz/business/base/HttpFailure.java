/*
 * Declares an empty class with no fields or methods.
 */
package com.telvevo.cfbsz.business.base;

public class HttpFailure {

}
