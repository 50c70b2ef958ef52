/*
 * A checked exception that carries only a message; TaskFactory throws it when a group and a type
 * do not match.
 */
package com.amazon.errors;

/**
 * Thrown when a document cannot be converted.
 */
public class ConversionException extends Exception {

    private static final long serialVersionUID = 1L;

    public ConversionException(final String message) {
        super(message);
    }
}
