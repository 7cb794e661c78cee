/*
 * Holds the decoded cart reply: a status, the order totals as text, a message, an HSN code and the
 * list of CartInfo lines. Gson fills each field from the JSON key named in its @SerializedName
 * annotation, and the getters and setters only pass values through.
 */
package com.calvitix.deflex.service.getcartitem;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetCartDetail {

    /**
     * Boxed Integer, so a reply without status leaves null rather than 0, and unboxing that null
     * throws.
     */
    @SerializedName("status")
    @Expose
    private Integer status;

    /**
     * Totals arrive as strings, so callers must parse them before any arithmetic, and a missing
     * key leaves the field null.
     */
    @SerializedName("totalqty")
    @Expose
    private String totalqty;
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("discount_amount")
    @Expose
    private String discountAmount;
    @SerializedName("discounted_amount")
    @Expose
    private String discountedAmount;
    @SerializedName("tax_amount")
    @Expose
    private String taxAmount;
    /**
     * tax_amount and tax_amount1 are two separate figures in the reply, and this class keeps them
     * apart without summing them.
     */
    @SerializedName("tax_amount1")
    @Expose
    private String taxAmount1;
    @SerializedName("total_amount")
    @Expose
    private String totalAmount;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("hsn_code")
    @Expose
    private String hsnCode;
    /**
     * Stays null when the reply has no data key, so callers check for null before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<CartInfo> data = null;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<CartInfo> getData() {
        return data;
    }

    public void setData(List<CartInfo> data) {
        this.data = data;
    }

    public String getTotalqty() {
        return totalqty;
    }

    public void setTotalqty(String totalqty) {
        this.totalqty = totalqty;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getDiscountedAmount() {
        return discountedAmount;
    }

    public void setDiscountedAmount(String discountedAmount) {
        this.discountedAmount = discountedAmount;
    }

    public String getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(String taxAmount) {
        this.taxAmount = taxAmount;
    }

    public String getTaxAmount1() {
        return taxAmount1;
    }

    public void setTaxAmount1(String taxAmount1) {
        this.taxAmount1 = taxAmount1;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getHsnCode() {
        return hsnCode;
    }

    public void setHsnCode(String hsnCode) {
        this.hsnCode = hsnCode;
    }
}
