/*
 * A distributor with id and company name; toString returns the company name, so an ArrayAdapter
 * shows that as the row text.
 */
package com.calvitix.deflex.service.distributor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DistributorInfo {

    @SerializedName("distributor_id")
    @Expose
    private Integer distributorId;
    @SerializedName("company_name")
    @Expose
    private String companyName;

    public Integer getDistributorId() {
        return distributorId;
    }

    public String getCompanyName() {
        return companyName;
    }

    @Override
    public String toString() {
        return companyName;
    }
}
