/*
 * One cart line as Gson parses it: the item's identity and codes, quantity, amounts, two tax rates
 * each with its own tax amount, and a nested list of order info. Field types are mixed, so callers
 * must convert before doing arithmetic. There are only getters, and any field whose key is absent
 * stays null.
 */
package com.calvitix.deflex.service.getcartitem;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CartInfo {

    @SerializedName("cart_id")
    @Expose
    private Integer cartId;
    @SerializedName("item_id")
    @Expose
    private Integer itemId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("hsn_code")
    @Expose
    private String hsnCode;
    /**
     * Amounts and quantity arrive as strings and are kept as text; only the tax fields below are
     * parsed as Double.
     */
    @SerializedName("item_amount")
    @Expose
    private String itemAmount;
    @SerializedName("qty")
    @Expose
    private String qty;
    @SerializedName("standard_packing")
    @Expose
    private String standardPacking;
    /**
     * tax and tax1 are separate rates, each paired with its own amount in taxAmount and
     * taxAmount1.
     */
    @SerializedName("tax")
    @Expose
    private Double tax;
    @SerializedName("tax1")
    @Expose
    private Double tax1;
    @SerializedName("tax_amount")
    @Expose
    private Double taxAmount;
    @SerializedName("tax_amount1")
    @Expose
    private Double taxAmount1;
    @SerializedName("discount_amount")
    @Expose
    private String discountAmount;
    @SerializedName("discounted_amount")
    @Expose
    private String discountedAmount;
    @SerializedName("total_amount")
    @Expose
    private String totalAmount;
    @SerializedName("orderinfo")
    @Expose
    private List<Orderinfo> orderinfo;

    public Integer getCartId() {
        return cartId;
    }

    public Integer getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getHsnCode() {
        return hsnCode;
    }

    public String getItemAmount() {
        return itemAmount;
    }

    public String getQty() {
        return qty;
    }

    public String getStandardPacking() {
        return standardPacking;
    }

    public Double getTax() {
        return tax;
    }

    public Double getTax1() {
        return tax1;
    }

    public Double getTaxAmount() {
        return taxAmount;
    }

    public Double getTaxAmount1() {
        return taxAmount1;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public String getDiscountedAmount() {
        return discountedAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public List<Orderinfo> getOrderinfo() {
        return orderinfo;
    }
}
