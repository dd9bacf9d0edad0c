package com.renvizo.dc.util.event.events;

/**
 * Signals the collection or testing encountered an error that IS NOT RECOVERABLE.
 * 
 */
public class UnrecoverableErrorEvent extends ErrorEvent {

    public UnrecoverableErrorEvent(Exception source, String message, Level level) {
        super(source, message, level);
    }

    public UnrecoverableErrorEvent(Exception source, String message) {
        super(source, message, Level.ERROR);
    }

    /**
     * Uses the exception's description as the message, at ERROR.
     */
    public UnrecoverableErrorEvent(Exception source) {
        super(source, String.valueOf(source), Level.ERROR);
    }
}
