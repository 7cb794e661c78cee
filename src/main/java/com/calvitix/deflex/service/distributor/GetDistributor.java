/*
 * Response listing distributors under its "data" key; the list is null when the key is missing.
 */
package com.calvitix.deflex.service.distributor;

import com.calvitix.deflex.service.CommenResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetDistributor extends CommenResponse {

    @SerializedName("data")
    @Expose
    private List<DistributorInfo> data;

    public List<DistributorInfo> getData() {
        return data;
    }
}
