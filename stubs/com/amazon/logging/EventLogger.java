// Stand-in for the logging library's event logger, which can't be had: hands each message on to commons-logging.
package com.amazon.logging;

import org.apache.commons.logging.Log;

import com.amazon.messages.MessageCode;

/**
 * Logs coded messages through commons-logging.
 */
public class EventLogger {

    private final Log log;

    EventLogger(final Log log) {
        this.log = log;
    }

    public void info(final MessageCode code, final String message) {
        log.info(code + ": " + message);
    }
}
