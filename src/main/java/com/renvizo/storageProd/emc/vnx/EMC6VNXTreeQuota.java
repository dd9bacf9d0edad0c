/*
 * Holds one tree quota's file system, path, tree and comment, plus a limits object held by
 * reference.
 */
package com.renvizo.storageProd.emc.vnx;

import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXLimits;
import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXTreeQuota;

/**
 * Tree quota record, from a TreeQuota element; its Limits child is set on it.
 */
public class EMC6VNXTreeQuota implements EMCVNXTreeQuota {

	private String comment;
	private String fileSystem;
	private String path;
	private String tree;
	/**
	 * Null until setLimits is called; the object passed in is stored as is, so later changes to it
	 * show through getLimits.
	 */
	private EMCVNXLimits limits;

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getFileSystem() {
		return fileSystem;
	}

	public void setFileSystem(String fileSystem) {
		this.fileSystem = fileSystem;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getTree() {
		return tree;
	}

	public void setTree(String tree) {
		this.tree = tree;
	}

	public EMCVNXLimits getLimits() {
		return limits;
	}

	public void setLimits(EMCVNXLimits limits) {
		this.limits = limits;
	}

	/**
	 * limits prints through its own toString, or as null when unset; string fields print
	 * single-quoted.
	 */
	public String toString() {
		return "EMC6VNXTreeQuota{" +
				"comment='" + comment + '\'' +
				", fileSystem='" + fileSystem + '\'' +
				", path='" + path + '\'' +
				", tree='" + tree + '\'' +
				", limits=" + limits +
				'}';
	}
}
