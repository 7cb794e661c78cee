/*
 * Response listing states under its "data" key; the list is null when the key is missing.
 */
package com.calvitix.deflex.service.state;

import com.calvitix.deflex.service.CommenResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetState extends CommenResponse {

    @SerializedName("data")
    @Expose
    private List<StateInfo> data;

    public List<StateInfo> getData() {
        return data;
    }
}
