/*
 * Response carrying one number from the JSON "count" key; Gson leaves it null when the key is
 * absent.
 */
package com.calvitix.deflex.service;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Counter extends CommenResponse {

    @SerializedName("count")
    @Expose
    private Integer count;

    public Integer getCount() {
        return count;
    }
}
