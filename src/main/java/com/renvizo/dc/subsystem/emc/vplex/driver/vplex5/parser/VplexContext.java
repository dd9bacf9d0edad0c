/*
 * Holds one parsed context: its type, the path of its parent, its children grouped by child type
 * and an optional built object. Every field starts null and is filled only through the setters.
 * Getters return the stored references directly.
 */
package com.renvizo.dc.subsystem.emc.vplex.driver.vplex5.parser;

import java.util.List;
import java.util.Map;

/**
 * One context of a VPLEX REST answer, as VplexJsonParser reads it: its type, the path of its
 * parent, the names of its children by child type, and the domain object built from its
 * attributes (null for a context of another type than the one asked for).
 */
public class VplexContext
{
    private String type;
    private String parent;
    /**
     * Keyed by child type, each value listing child names. Example: key "x" with ["a","b"] means
     * two children of type "x". The setter keeps the caller's map itself, so later changes to that
     * map show through the getter.
     */
    private Map<String, List<String>> childrens;
    /**
     * Typed as Object so one holder fits every domain class. Readers must check the type, or test
     * for null, before casting.
     */
    private Object domainObject;


    public String getType( ) {
        return type;
    }


    public void setType( String type ) {
        this.type = type;
    }


    public String getParent( ) {
        return parent;
    }


    public void setParent( String parent ) {
        this.parent = parent;
    }


    public Map<String, List<String>> getChildrens( ) {
        return childrens;
    }


    public void setChildrens( Map<String, List<String>> childrens ) {
        this.childrens = childrens;
    }


    public Object getDomainObject( ) {
        return domainObject;
    }


    public void setDomainObject( Object domainObject ) {
        this.domainObject = domainObject;
    }
}
