/*
 * Response listing past orders under its "data" key; the list is null when the key is missing.
 */
package com.calvitix.deflex.service.history;

import com.calvitix.deflex.service.CommenResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetHistory extends CommenResponse {

    @SerializedName("data")
    @Expose
    private List<HistoryInfo> data;

    public List<HistoryInfo> getData() {
        return data;
    }
}
