/*
 * Holds one system drive behind the HNASSystemDrive interface. Most values arrive as strings,
 * while block size, LUN, capacity, space used and one flag are primitives. Every setter only
 * assigns its own field, so values from the two listings can be applied in either order without
 * overwriting each other. Primitives default to 0 or false and strings to null, and no setter
 * validates its input.
 */
package com.renvizo.dc.subsystem.hitachi.hnas.domain.hnas11;

import com.renvizo.dc.subsystem.hitachi.hnas.driverInterface.HNASSystemDrive;
import com.renvizo.dc.util.ObjectUtil;

/**
 * One system drive (a LUN of the storage behind the cluster), from sd-list --wwn -C, with the
 * label and array serial number of sd-list -R.
 */
public class HNAS11SystemDrive implements HNASSystemDrive {

    /**
     * Access state kept as reported text, separate from status.
     */
    private String accessStatus;
    /**
     * Free-form comment; may be null or empty when the drive has none.
     */
    private String sdComment;
    /**
     * An int, defaulting to 0 when unset. It is stored as given and not used here to scale
     * capacity.
     */
    private int blocksize;
    /**
     * A long, defaulting to 0. Nothing here relates it to blocksize or spaceUsed; any such
     * arithmetic happens in callers.
     */
    private long capacity;
    /**
     * One string even when several nodes are reported; it is not split into a list here.
     */
    private String ctlNodeNames;
    private String ctlPortName;
    /**
     * Text here, while HNASSet keeps drive ids as Long, so joining a drive to its stripe set needs
     * a parse, for example the string "12" to 12L.
     */
    private String deviceID;
    private String filesystemCod;
    private String hdsCtrlrPort;
    private String hdsDevName;
    /**
     * The LUN identifier is kept verbatim as text, separate from the numeric lun field.
     */
    private String luid;
    /**
     * Defaults to 0, which is also a valid LUN, so unset and LUN 0 cannot be told apart.
     */
    private int lun;
    private String role;
    private String sdGroup;
    /**
     * The drive's own serial number; arraySerialNumber is a separate field, and each setter leaves
     * the other untouched.
     */
    private String serialnumber;
    private String siteId;
    /**
     * A long defaulting to 0. It is not checked against capacity, so a value above capacity is
     * stored unchanged.
     */
    private long spaceUsed;
    private String status;
    private String submodel;
    private String superflush;
    /**
     * Tier stored as text; HNAS11Set.tierName uses the same text form.
     */
    private String tier;
    private String type;
    /**
     * A primitive boolean, so an unset flag reads false, just like an explicit false.
     */
    private boolean unloadableCod;
    /**
     * Kept as text naming the span, if any. An unused drive may hold null or an empty string,
     * depending on what the caller sets.
     */
    private String usedInSpan;
    /**
     * Set on its own, so a drive missing from the second listing keeps a null label while its
     * other fields are filled.
     */
    private String label;
    private String arraySerialNumber;

    @Override
    public String getAccessStatus() {
        return accessStatus;
    }
    @Override
    public void setAccessStatus(String accessStatus) {
        this.accessStatus = accessStatus;
    }
    @Override
    public String getSdComment() {
        return sdComment;
    }
    @Override
    public void setSdComment(String sdComment) {
        this.sdComment = sdComment;
    }
    @Override
    public int getBlocksize() {
        return blocksize;
    }
    @Override
    public void setBlocksize(int blocksize) {
        this.blocksize = blocksize;
    }
    @Override
    public long getCapacity() {
        return capacity;
    }
    @Override
    public void setCapacity(long capacity) {
        this.capacity = capacity;
    }
    @Override
    public String getCtlNodeNames() {
        return ctlNodeNames;
    }
    @Override
    public void setCtlNodeNames(String ctlNodeNames) {
        this.ctlNodeNames = ctlNodeNames;
    }
    @Override
    public String getCtlPortName() {
        return ctlPortName;
    }
    @Override
    public void setCtlPortName(String ctlPortName) {
        this.ctlPortName = ctlPortName;
    }
    @Override
    public String getDeviceID() {
        return deviceID;
    }
    @Override
    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }
    @Override
    public String getFilesystemCod() {
        return filesystemCod;
    }
    @Override
    public void setFilesystemCod(String filesystemCod) {
        this.filesystemCod = filesystemCod;
    }
    @Override
    public String getHdsCtrlrPort() {
        return hdsCtrlrPort;
    }
    @Override
    public void setHdsCtrlrPort(String hdsCtrlrPort) {
        this.hdsCtrlrPort = hdsCtrlrPort;
    }
    @Override
    public String getHdsDevName() {
        return hdsDevName;
    }
    @Override
    public void setHdsDevName(String hdsDevName) {
        this.hdsDevName = hdsDevName;
    }
    @Override
    public String getLuid() {
        return luid;
    }
    @Override
    public void setLuid(String luid) {
        this.luid = luid;
    }
    @Override
    public int getLun() {
        return lun;
    }
    @Override
    public void setLun(int lun) {
        this.lun = lun;
    }
    @Override
    public String getRole() {
        return role;
    }
    @Override
    public void setRole(String role) {
        this.role = role;
    }
    @Override
    public String getSdGroup() {
        return sdGroup;
    }
    @Override
    public void setSdGroup(String sdGroup) {
        this.sdGroup = sdGroup;
    }
    @Override
    public String getSerialnumber() {
        return serialnumber;
    }
    @Override
    public void setSerialnumber(String serialnumber) {
        this.serialnumber = serialnumber;
    }
    @Override
    public String getSiteId() {
        return siteId;
    }
    @Override
    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }
    @Override
    public long getSpaceUsed() {
        return spaceUsed;
    }
    @Override
    public void setSpaceUsed(long spaceUsed) {
        this.spaceUsed = spaceUsed;
    }
    @Override
    public String getStatus() {
        return status;
    }
    @Override
    public void setStatus(String status) {
        this.status = status;
    }
    @Override
    public String getSubmodel() {
        return submodel;
    }
    @Override
    public void setSubmodel(String submodel) {
        this.submodel = submodel;
    }
    @Override
    public String getSuperflush() {
        return superflush;
    }
    @Override
    public void setSuperflush(String superflush) {
        this.superflush = superflush;
    }
    @Override
    public String getTier() {
        return tier;
    }
    @Override
    public void setTier(String tier) {
        this.tier = tier;
    }
    @Override
    public String getType() {
        return type;
    }
    @Override
    public void setType(String type) {
        this.type = type;
    }
    @Override
    public boolean getUnloadableCod() {
        return unloadableCod;
    }
    @Override
    public void setUnloadableCod(boolean unloadableCod) {
        this.unloadableCod = unloadableCod;
    }
    @Override
    public String getUsedInSpan() {
        return usedInSpan;
    }
    @Override
    public void setUsedInSpan(String usedInSpan) {
        this.usedInSpan = usedInSpan;
    }
    @Override
    public String getLabel() {
        return label;
    }
    @Override
    public void setLabel(String label) {
        this.label = label;
    }
    @Override
    public String getArraySerialNumber() {
        return arraySerialNumber;
    }
    @Override
    public void setArraySerialNumber(String arraySerialNumber) {
        this.arraySerialNumber = arraySerialNumber;
    }

    @Override
    public String toString() {
        return ObjectUtil.toDataString(this);
    }

}
