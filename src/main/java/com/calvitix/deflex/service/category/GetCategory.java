/*
 * Response listing categories under its "data" key; the list is null, not empty, when the key is
 * missing.
 */
package com.calvitix.deflex.service.category;

import com.calvitix.deflex.service.CommenResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetCategory extends CommenResponse {

    @SerializedName("data")
    @Expose
    private List<CategoryInfo> data;

    public List<CategoryInfo> getData() {
        return data;
    }
}
