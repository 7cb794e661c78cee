/*
 * Search response holding two separate lists, parsed from the "category" and "item" keys, so one
 * result can hold both matching categories and matching items; either list is null when its key is
 * missing.
 */
package com.calvitix.deflex.service;

import com.calvitix.deflex.service.category.CategoryInfo;
import com.calvitix.deflex.service.item.ItemInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetSearchItem extends CommenResponse {

    @SerializedName("category")
    @Expose
    private List<CategoryInfo> category;
    @SerializedName("item")
    @Expose
    private List<ItemInfo> item;

    public List<CategoryInfo> getCategory() {
        return category;
    }

    public List<ItemInfo> getItem() {
        return item;
    }
}
