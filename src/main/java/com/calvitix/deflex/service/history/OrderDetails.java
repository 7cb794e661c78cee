package com.calvitix.deflex.service.history;

import com.calvitix.deflex.service.getcartitem.GetCartDetail;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

// A placed order's totals, as its cart's, with its lines
public class OrderDetails extends GetCartDetail {

    @SerializedName("order_data")
    @Expose
    private List<OrderDatum> orderData;

    public List<OrderDatum> getOrderData() {
        return orderData;
    }
}
