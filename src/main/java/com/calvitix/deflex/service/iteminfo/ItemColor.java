/*
 * Describes one color variant of an item, which Gson fills from the keys named in the annotations.
 * Two extra unannotated fields carry client-side state alongside the server data.
 */
package com.calvitix.deflex.service.iteminfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemColor {

    @SerializedName("item_color_id")
    @Expose
    private Integer itemColorId;
    @SerializedName("item_id")
    @Expose
    private Integer itemId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("color_code")
    @Expose
    private String colorCode;
    @SerializedName("stock")
    @Expose
    private String stock;
    /**
     * orderqty and isSelected carry no JSON mapping and start at 0 and false until a setter
     * changes them.
     */
    private Integer orderqty=0;
    private Boolean isSelected=false;

    public Integer getItemColorId() {
        return itemColorId;
    }

    public void setItemColorId(Integer itemColorId) {
        this.itemColorId = itemColorId;
    }

    public Integer getItemId() {
        return itemId;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public Integer getOrderqty() {
        return orderqty;
    }

    public void setOrderqty(Integer orderqty) {
        this.orderqty = orderqty;
    }

    /**
     * Returns a boxed Boolean, which is null only after setSelected(null), and unboxing that null
     * in a condition throws.
     */
    public Boolean getSelected() {
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
