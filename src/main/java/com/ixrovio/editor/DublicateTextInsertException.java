package com.ixrovio.editor;

/**
 * Exception to show that an inserted text is a duplicate.
 */
public class DublicateTextInsertException extends RuntimeException {

    /**
     * Constructor
     */
    public DublicateTextInsertException() {
        // Unchecked because it extends RuntimeException, so throwing methods need not declare it.
        super();
    }

    /**
     * Constructor with message string
     * @param message exception message.
     */
    public DublicateTextInsertException(String message) {
        super(message);
    }

}
