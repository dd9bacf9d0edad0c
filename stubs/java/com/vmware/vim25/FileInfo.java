package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type FileInfo: the members the collector uses. */
@XmlType(name = "FileInfo")
public class FileInfo extends DynamicData {
    protected Long fileSize;
    protected XMLGregorianCalendar modification;
    protected String path;

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long value) {
        this.fileSize = value;
    }

    public XMLGregorianCalendar getModification() {
        return modification;
    }

    public void setModification(XMLGregorianCalendar value) {
        this.modification = value;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String value) {
        this.path = value;
    }
}
