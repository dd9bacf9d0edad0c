/*
 * Jackson binds the product schema JSON to this class: the "type-def" array becomes a list of
 * TypeDef, and any other top-level key is kept in a side map. Because that map is written back
 * through the any-getter, reading and then writing a schema keeps the unknown keys, and NON_NULL
 * leaves null fields out of the output.
 */
package com.renvizo.dc.connector.util.sdk;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The product schema of an SDK subsystem (<code>&lt;product&gt;_schema.json</code>): its entity
 * type definitions.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "type-def"
})
public class Schema {

    // Starts as an empty list, so getTypeDef returns null only after setTypeDef has been given
    // null.
    @JsonProperty("type-def")
    private List<TypeDef> typeDef = new ArrayList<TypeDef>();
    // Excluded as a normal property: it is filled and written only through the any-setter and
    // any-getter below, and LinkedHashMap keeps the keys in the order they were read.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new LinkedHashMap<String, Object>();

    /**
     * @return The typeDef
     */
    @JsonProperty("type-def")
    public List<TypeDef> getTypeDef() {
        return typeDef;
    }

    /**
     * @param typeDef The type-def
     */
    @JsonProperty("type-def")
    public void setTypeDef(List<TypeDef> typeDef) {
        this.typeDef = typeDef;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for each JSON key that matches no declared property; a repeated key
    // replaces the earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @Override
    public String toString() {
        return "Schema{" +
                "typeDef=" + typeDef +
                ", additionalProperties=" + additionalProperties +
                '}';
    }
}
