/*
 * Carries one value between workflow steps, with its cache key and data fixed at construction, and
 * its type and content type set afterwards.
 */
package com.renvizo.dc.framework.collector.probe;

/**
 * A value passed between workflow steps, under the key it is cached with, together with the type
 * and content type its step's OutputParam declares.
 */
public class InputOutputDataWrapper {

	private final String id;

	private final Object data;

	/**
	 * Both type fields stay null until their setters run.
	 */
	private String dataType;

	private String contentType;

	public InputOutputDataWrapper(String id, Object data) {
		this.id = id;
		this.data = data;
	}

	public String getId() {
		return id;
	}

	public Object getData() {
		return data;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
}
