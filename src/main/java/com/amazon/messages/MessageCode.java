/*
 * Has a single constant, so EPUB_PROCESSOR_GENERAL_INFO is the only code a caller can pass.
 */
package com.amazon.messages;

/**
 * Codes of the messages that are logged.
 */
public enum MessageCode {
    EPUB_PROCESSOR_GENERAL_INFO
}
