package com.renvizo.dc.spi.protocolHandler;

import java.io.PrintWriter;
import java.util.Observable;
import java.util.Observer;

public class PrintWriterEmittingObserver implements Observer {
	private final PrintWriter writer;

	public PrintWriterEmittingObserver(PrintWriter writer) {
		this.writer = writer;
	}

	/**
	 * A null notification closes the writer; every other one writes its toString(), a line that
	 * keeps its own line ending.
	 */
	public void update(Observable o, Object arg) {
		if (writer == null) {
			return;
		} else if (arg == null) {
			writer.close();
		} else {
			writer.print(arg.toString());
		}
	}
}
