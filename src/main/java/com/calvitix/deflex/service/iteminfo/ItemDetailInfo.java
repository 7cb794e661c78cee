/*
 * Full details of one item as Gson parses them: names and codes, price, package, standard packing,
 * notes, up to four image URLs and a list of colours. There are only getters, and any field whose
 * key is absent stays null, including unused image slots.
 */
package com.calvitix.deflex.service.iteminfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ItemDetailInfo {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("hsn_code")
    @Expose
    private String hsnCode;
    @SerializedName("amount")
    @Expose
    private String amount;
    /**
     * The field is named _package because package is a Java keyword; the annotation maps it back
     * to the "package" key.
     */
    @SerializedName("package")
    @Expose
    private String _package;
    /**
     * Parsed as an Integer here, whereas cart lines keep standard packing as a string.
     */
    @SerializedName("standard_packing")
    @Expose
    private Integer standardPacking;
    @SerializedName("notes")
    @Expose
    private String notes;
    /**
     * Four fixed image slots, each its own key; they are separate fields, not a list, so absent
     * ones are simply null.
     */
    @SerializedName("image_url1")
    @Expose
    private String imageUrl1;
    @SerializedName("image_url2")
    @Expose
    private String imageUrl2;
    @SerializedName("image_url3")
    @Expose
    private String imageUrl3;
    @SerializedName("image_url4")
    @Expose
    private String imageUrl4;
    @SerializedName("item_color")
    @Expose
    private List<ItemColor> itemColor;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getHsnCode() {
        return hsnCode;
    }

    public String getAmount() {
        return amount;
    }

    public String getPackage() {
        return _package;
    }

    public Integer getStandardPacking() {
        return standardPacking;
    }

    public String getNotes() {
        return notes;
    }

    public String getImageUrl1() {
        return imageUrl1;
    }

    public String getImageUrl2() {
        return imageUrl2;
    }

    public String getImageUrl3() {
        return imageUrl3;
    }

    public String getImageUrl4() {
        return imageUrl4;
    }

    public List<ItemColor> getItemColor() {
        return itemColor;
    }
}
