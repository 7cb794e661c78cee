/*
 * An item in a list or search result as Gson builds it: its ids, category name, display name,
 * code, price, image and type. Every field has a setter, so code can change an item after parsing,
 * and a field whose key is absent stays null.
 */
package com.calvitix.deflex.service.item;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemInfo {

    @SerializedName("item_id")
    @Expose
    private Integer itemId;
    @SerializedName("category_id")
    @Expose
    private Integer categoryId;
    /**
     * The category's name travels with its id, so a row can show it without a separate category
     * lookup.
     */
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("code")
    @Expose
    private String code;
    /**
     * The price is kept as text, as sent; callers parse it before any arithmetic.
     */
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("type")
    @Expose
    private String type;

    public Integer getItemId() {
        return itemId;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
