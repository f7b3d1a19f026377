/*
 * Stand-in for the exception of the bank's persistence layer, which can't be had here.
 */
package com.ibbl.exception;

/**
 * Thrown by TxController when a transaction can't be begun, found or ended.
 */
public class PersistentLayerException extends Exception {

    public PersistentLayerException(String message) {
        super(message);
    }
}
