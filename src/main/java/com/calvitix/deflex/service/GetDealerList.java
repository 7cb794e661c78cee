/*
 * Response whose "data" array is parsed into dealer records of the login Data shape; the list is
 * null when the key is missing.
 */
package com.calvitix.deflex.service;

import com.calvitix.deflex.service.login.Data;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetDealerList extends CommenResponse {

    @SerializedName("data")
    @Expose
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }
}
