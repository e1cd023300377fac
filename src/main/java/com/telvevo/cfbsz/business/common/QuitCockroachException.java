/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package com.telvevo.cfbsz.business.common;

public class QuitCockroachException extends RuntimeException{
    public QuitCockroachException(String message) {
        super(message);
    }
}
