/*
 * Describes one color line of a cart item as the server sends it, with id and stock kept as
 * strings, plus a local isUpdate flag.
 */
package com.calvitix.deflex.service.getcartitem;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Orderinfo {

    @SerializedName("item_color_id")
    @Expose
    private String itemColorId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("stock")
    @Expose
    private String stock;
    @SerializedName("color_code")
    @Expose
    private String colorCode;
    private boolean isUpdate;

    public String getItemColorId() {
        return itemColorId;
    }

    public void setItemColorId(String itemColorId) {
        this.itemColorId = itemColorId;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
