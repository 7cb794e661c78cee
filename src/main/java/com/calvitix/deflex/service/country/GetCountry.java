/*
 * Response listing countries under its "data" key; the list is null when the key is missing.
 */
package com.calvitix.deflex.service.country;

import com.calvitix.deflex.service.CommenResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetCountry extends CommenResponse {

    @SerializedName("data")
    @Expose
    private List<CountryData> data;

    public List<CountryData> getData() {
        return data;
    }
}
