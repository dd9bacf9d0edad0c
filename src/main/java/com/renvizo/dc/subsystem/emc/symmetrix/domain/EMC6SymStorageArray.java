package com.renvizo.dc.subsystem.emc.symmetrix.domain;

import com.renvizo.dc.subsystem.emc.symmetrix.driverInterface.EMCSymStorageArray;
import com.renvizo.dc.util.ObjectUtil;

import java.util.StringTokenizer;

/**
 * Represents a Symmetrix Array.
 * 
 */
public class EMC6SymStorageArray
        extends EMC6StorageArray
        implements EMCSymStorageArray {

    /** raw cache value; its first token is converted to KB */
    private String strSymCache;

    /**
     * Stays 0 until parseLogicalValues runs with a non-null strSymCache. After that it holds the
     * first token of strSymCache times 1024.
     */
    private long   cacheInKB;

    /** product name */
    private String productName;

    @Override
    public String getProductName() {
        return productName;
    }



    @Override
    public void setProductName( String theProductName ) {
        productName = theProductName;
    }



    @Override
    public long getCacheInKB() {
        return cacheInKB;
    }



    @Override
    public void setCacheInKB( long theCacheInKB ) {
        cacheInKB = theCacheInKB;
    }



    /**
     * @return the strSymCache
     */
    public String getStrSymCache() {
        return strSymCache;
    }



    /**
     * @param theSymCache
     *            the strSymCache to set
     */
    public void setStrSymCache( String theSymCache ) {
        strSymCache = theSymCache;
    }


    /**
     * Converts Physical Attributes into Logical ones.
     */
    @Override
    public void parseLogicalValues() {

        // Convert the cache value to KB
        String strSymCache = getStrSymCache();
        // A null raw value leaves cacheInKB as it was. Only the first space-separated token is
        // read, so "512 MB" yields 512 * 1024 = 524288. A non-numeric first token throws
        // NumberFormatException, and a blank value throws NoSuchElementException.
        if (strSymCache != null) {
            StringTokenizer objTokens = new StringTokenizer( strSymCache, " " );
            int iSymCache = Integer.parseInt( objTokens.nextToken() );
            long iCacheInKB = iSymCache * 1024L;

            setCacheInKB( iCacheInKB );
        }

        // Determine what product type we are
        String strArrayType = getArrayType();
        // The product name is the raw array type. The family test is case-sensitive on exactly
        // "VMAX" or "vmax", so "Vmax" and every other type fall to Symmetrix DMX.
        setProductName( strArrayType );
        if (strArrayType.contains( "VMAX" ) || strArrayType.contains( "vmax" )) {
            setArrayFamily( "Symmetrix VMAX" );
        }
        else {
            setArrayFamily( "Symmetrix DMX" );
        }
    }



    @Override
    public String toString() {
        return ObjectUtil.toDataString( EMC6SymStorageArray.this );
    }
    
}
