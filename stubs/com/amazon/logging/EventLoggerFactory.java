// Stand-in for the logging library's logger factory, which can't be had: builds loggers on commons-logging.
package com.amazon.logging;

import org.apache.commons.logging.LogFactory;

/**
 * Creates the event logger of the calling class.
 */
public final class EventLoggerFactory {

    public static EventLogger getLogger() {
        final Class<?> caller = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass();
        return new EventLogger(LogFactory.getLog(caller));
    }
}
