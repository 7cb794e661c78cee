/*
 * A state with id and name; toString returns the name, so an ArrayAdapter shows it as the row
 * text.
 */
package com.calvitix.deflex.service.state;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StateInfo {

    @SerializedName("state_id")
    @Expose
    private Integer stateId;
    @SerializedName("name")
    @Expose
    private String name;

    public Integer getStateId() {
        return stateId;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
