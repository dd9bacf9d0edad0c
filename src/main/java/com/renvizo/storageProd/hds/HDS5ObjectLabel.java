/*
 * Plain bean pairing a target ID with its label text. The parser fills both through the setters,
 * and toString defers to ObjectUtil.toDataString.
 */
package com.renvizo.storageProd.hds;

import com.renvizo.dc.util.ObjectUtil;
import com.renvizo.driver.storageAdaptor.hds.HDSObjectLabel;

/**
 * The label a user gave an object (an LDEV), from an ObjectLabel element.
 */
public class HDS5ObjectLabel implements HDSObjectLabel {

	/**
	 * The ID of the labelled object, kept as text.
	 */
	private String targetID;
	private String label;

	public String getTargetID() {
		return targetID;
	}

	public void setTargetID(String targetID) {
		this.targetID = targetID;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String toString() {
		return ObjectUtil.toDataString(this);
	}
}
