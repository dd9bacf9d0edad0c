/*
 * Plain bean for the echo of one request. The parser fills its five string fields through the
 * setters; the driver reads messageID after a refresh request and status when polling that
 * request.
 */
package com.renvizo.storageProd.hds;

import com.renvizo.dc.util.ObjectUtil;
import com.renvizo.driver.storageAdaptor.hds.HDSEchoCommand;

/**
 * The echo of a request in a Device Manager answer: the command, its status (PROCESSING, COMPLETED, FAILED), result and the message id that follows an asynchronous request.
 */
public class HDS5EchoCommand implements HDSEchoCommand {

	private String name;
	private String status;
	private String result;
	private String resultSource;
	/**
	 * Null until set. The driver sends it back as the messageID attribute of a RequestStatus
	 * request.
	 */
	private String messageID;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getResultSource() {
		return resultSource;
	}

	public void setResultSource(String resultSource) {
		this.resultSource = resultSource;
	}

	public String getMessageID() {
		return messageID;
	}

	public void setMessageID(String messageID) {
		this.messageID = messageID;
	}

	public String toString() {
		return ObjectUtil.toDataString(this);
	}
}
