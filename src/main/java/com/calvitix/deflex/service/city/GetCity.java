/*
 * Response listing cities under its "data" key; the list is null when the key is missing.
 */
package com.calvitix.deflex.service.city;

import com.calvitix.deflex.service.CommenResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetCity extends CommenResponse {

    @SerializedName("data")
    @Expose
    private List<CityInfo> data;

    public List<CityInfo> getData() {
        return data;
    }
}
