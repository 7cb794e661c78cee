package com.calvitix.deflex.service.history;

import com.calvitix.deflex.service.getcartitem.Orderinfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderDatum {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("item_amount")
    @Expose
    private String itemAmount;
    @SerializedName("qty")
    @Expose
    private String qty;
    @SerializedName("tax")
    @Expose
    private Double tax;
    @SerializedName("tax1")
    @Expose
    private Double tax1;
    @SerializedName("total_amount")
    @Expose
    private String totalAmount;
    @SerializedName("orderinfo")
    @Expose
    private List<Orderinfo> orderinfo;

    public String getName() {
        return name;
    }

    public String getItemAmount() {
        return itemAmount;
    }

    public String getQty() {
        return qty;
    }

    public Double getTax() {
        return tax;
    }

    public Double getTax1() {
        return tax1;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public List<Orderinfo> getOrderinfo() {
        return orderinfo;
    }
}
