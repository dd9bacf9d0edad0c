/*
 * Defines what a log event exposes: its text and a severity Level whose number rises with
 * verbosity, so a threshold check compares numbers, e.g. DEBUG at 4 passes an INFO threshold of 3.
 */
package com.renvizo.dc.util.event.log;

/**
 * Something that carries a message to log at a level.
 */
public interface Loggable {

    /**
     * Log levels; a greater value is more verbose.
     */
    enum Level {
        ERROR(1),
        WARN(2),
        INFO(3),
        DEBUG(4),
        TRACE(5);

        private final int value;

        Level(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    String getMessage();

    Level getLevel();
}
