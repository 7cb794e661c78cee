/*
 * Response whose "data" key holds one item's details as a single object, not a list.
 */
package com.calvitix.deflex.service.iteminfo;

import com.calvitix.deflex.service.CommenResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetItemInfo extends CommenResponse {

    @SerializedName("data")
    @Expose
    private ItemDetailInfo data;

    public ItemDetailInfo getData() {
        return data;
    }
}
