/*
 * Stand-in for the business exception of the bank's common code, which can't be had here.
 */
package com.ibbl.core.exception;

/**
 * Thrown by AccessControlBL when the signed-in users can't be read.
 */
public class BusinessException extends Exception {

    public BusinessException(String message) {
        super(message);
    }
}
