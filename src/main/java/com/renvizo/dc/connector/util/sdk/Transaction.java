/*
 * Jackson binds an entity type's transaction object, its removal type and its number of days, and
 * writes "type" before "days".
 */
package com.renvizo.dc.connector.util.sdk;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * The transaction of an entity type: how old records are removed ("hardDelete", "softDelete"
 * after a number of days, or "accumulate").
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "type",
    "days"
})
public class Transaction {

    @JsonProperty("type")
    private String type;
    // Defaults to 0 when the JSON has no "days". NON_NULL never drops a primitive, so days is
    // always written, even for types where it is not used.
    @JsonProperty("days")
    private int days;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    @Override
    public String toString() {
        return "Transaction{" +
                "type='" + type + '\'' +
                ", days=" + days +
                '}';
    }
}
