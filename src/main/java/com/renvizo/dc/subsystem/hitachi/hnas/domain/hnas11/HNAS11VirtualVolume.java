/*
 * Holds one virtual volume behind the HNASVirtualVolume interface: its name, root path, owning
 * file-system instance and EVS, a notification address, and two counters for file count and usage.
 * The counters are longs defaulting to 0, so an unset value and an empty volume look the same.
 */
package com.renvizo.dc.subsystem.hitachi.hnas.domain.hnas11;

import com.renvizo.dc.subsystem.hitachi.hnas.driverInterface.HNASVirtualVolume;
import com.renvizo.dc.util.ObjectUtil;

/**
 * One virtual volume of a file system on an EVS, with its usage (KB) and file count.
 */
public class HNAS11VirtualVolume implements HNASVirtualVolume {

    /**
     * Stored verbatim; it is not checked for format.
     */
    private String email;
    /**
     * A long, so counts beyond the int range fit.
     */
    private long files;
    private String instanceName;
    private String name;
    /**
     * The volume's root path, kept as the reported string.
     */
    private String root;
    /**
     * In KB, so 1048576 here means 1 GB. Multiply by 1024 for bytes, using long arithmetic.
     */
    private long usage;
    /**
     * Defaults to 0. It matches HNAS11Evs.evsId to find the EVS serving the volume.
     */
    private int evsId;

    @Override
    public String getEmail() {
        return email;
    }
    @Override
    public void setEmail(String email) {
        this.email = email;
    }
    @Override
    public long getFiles() {
        return files;
    }
    @Override
    public void setFiles(long files) {
        this.files = files;
    }
    @Override
    public String getInstanceName() {
        return instanceName;
    }
    @Override
    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }
    @Override
    public String getName() {
        return name;
    }
    @Override
    public void setName(String name) {
        this.name = name;
    }
    @Override
    public String getRoot() {
        return root;
    }
    @Override
    public void setRoot(String root) {
        this.root = root;
    }
    @Override
    public long getUsage() {
        return usage;
    }
    @Override
    public void setUsage(long usage) {
        this.usage = usage;
    }
    @Override
    public int getEvsId() {
        return evsId;
    }
    @Override
    public void setEvsId(int evsId) {
        this.evsId = evsId;
    }

    @Override
    public String toString() {
        return ObjectUtil.toDataString(this);
    }

}
