package com.calvitix.deflex.service.history;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderDetails {

    @SerializedName("discount_amount")
    @Expose
    private String discountAmount;
    @SerializedName("tax_amount")
    @Expose
    private String taxAmount;
    @SerializedName("tax_amount1")
    @Expose
    private String taxAmount1;
    @SerializedName("total_amount")
    @Expose
    private String totalAmount;
    @SerializedName("order_data")
    @Expose
    private List<OrderDatum> orderData;

    public String getDiscountAmount() {
        return discountAmount;
    }

    public String getTaxAmount() {
        return taxAmount;
    }

    public String getTaxAmount1() {
        return taxAmount1;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public List<OrderDatum> getOrderData() {
        return orderData;
    }
}
