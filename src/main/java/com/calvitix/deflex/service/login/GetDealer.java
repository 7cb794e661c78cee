/*
 * Response whose "data" key holds a single dealer record, not a list.
 */
package com.calvitix.deflex.service.login;

import com.calvitix.deflex.service.CommenResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetDealer extends CommenResponse {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }
}
