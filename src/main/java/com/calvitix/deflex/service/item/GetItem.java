/*
 * Response listing items under its "data" key; the list is null when the key is missing.
 */
package com.calvitix.deflex.service.item;

import com.calvitix.deflex.service.CommenResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetItem extends CommenResponse {

    @SerializedName("data")
    @Expose
    private List<ItemInfo> data;

    public List<ItemInfo> getData() {
        return data;
    }
}
