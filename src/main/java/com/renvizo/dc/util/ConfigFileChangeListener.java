/*
 * Callback run after a configuration file being listened to is reloaded.
 */
package com.renvizo.dc.util;

/**
 * Told when a configuration file it listens to has been reloaded.
 */
public interface ConfigFileChangeListener {

	public void refresh(boolean refreshEverything);
}
