package com.zalneren.backupProd.nw;

/**
 * The type and version of the NSR resource, filled by NWVersionParser ("set" + attribute name).
 */
public class NSRVersion {
	private String type;
	private String version;

	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
}
