/*
 * Holds one CIFS share's name, path, owning file system and mover as plain properties, with a
 * toString that lists them all.
 */
package com.renvizo.storageProd.emc.vnx;

import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXCifsShare;

/**
 * CIFS share record, filled by EMC6VNXAllDataParser from a CifsShare element.
 */
public class EMC6VNXCifsShare implements EMCVNXCifsShare {

	private String comment;
	private String fileSystem;
	/**
	 * A primitive, so a share whose maxUsers was never set reads as 0 and cannot be told apart
	 * from an explicit 0.
	 */
	private int maxUsers;
	private String mover;
	/**
	 * Defaults to false when never set, just as maxUsers defaults to 0.
	 */
	private boolean moverIdIsVdm;
	private String name;
	private String path;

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

	public int getMaxUsers() {
		return maxUsers;
	}

	public void setMaxUsers(int maxUsers) {
		this.maxUsers = maxUsers;
	}

	public String getMover() {
		return mover;
	}

	public void setMover(String mover) {
		this.mover = mover;
	}

	public boolean isMoverIdIsVdm() {
		return moverIdIsVdm;
	}

	public void setMoverIdIsVdm(boolean moverIdIsVdm) {
		this.moverIdIsVdm = moverIdIsVdm;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * Text fields print single-quoted and the two primitives unquoted, so an untouched record also
	 * shows maxUsers=0 and moverIdIsVdm=false.
	 */
	public String toString() {
		return "EMC6VNXCifsShare{" +
				"comment='" + comment + '\'' +
				", fileSystem='" + fileSystem + '\'' +
				", maxUsers=" + maxUsers +
				", mover='" + mover + '\'' +
				", moverIdIsVdm=" + moverIdIsVdm +
				", name='" + name + '\'' +
				", path='" + path + '\'' +
				'}';
	}
}
