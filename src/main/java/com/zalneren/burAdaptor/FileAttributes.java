package com.zalneren.burAdaptor;

import java.io.Serializable;

public interface FileAttributes extends Serializable {

    /**
     * File-type codes are char digits, not ints. FILE_TYPE_FILE is '1', whose numeric value is 49,
     * so compare getFileType() with these constants, never with the int 1.
     */
    public static final char FILE_TYPE_FILE = '1';
    public static final char FILE_TYPE_DIRECTORY = '2';
    public static final char FILE_TYPE_LINK = '4';

    public String getName ();
    public void setName (String name);

    public char getFileType ();
    public void setFileType (char fileType);

    public String getFileOwner ();
    public void setFileOwner (String fileOwner);

    public long getByteSize ();
    public void setByteSize (long byteSize);

    public long getDateLastModified ();
    public void setDateLastModified (long dateLastModified);

    public long getBlock ();
    public void setBlock (long block);

}
