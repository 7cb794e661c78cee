/*
 * Response listing slider entries under its "data" key; the list is null when the key is missing.
 */
package com.calvitix.deflex.service.slider;

import com.calvitix.deflex.service.CommenResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetSlider extends CommenResponse {

    @SerializedName("data")
    @Expose
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }
}
