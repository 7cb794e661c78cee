/*
 * Response listing companies under its "data" key; the list is null when the key is missing.
 */
package com.calvitix.deflex.service.company;

import com.calvitix.deflex.service.CommenResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetCompany extends CommenResponse {

    @SerializedName("data")
    @Expose
    private List<CompanyInfo> data;

    public List<CompanyInfo> getData() {
        return data;
    }
}
