/*
 * A past order as shown in history: its id, company name and image, dealer name, creation time and
 * final total, plus a nested object with the cart-style totals and order lines. All values are
 * read-only and come from parsing.
 */
package com.calvitix.deflex.service.history;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HistoryInfo {

    @SerializedName("order_id")
    @Expose
    private Integer orderId;
    @SerializedName("company_name")
    @Expose
    private String companyName;
    @SerializedName("company_image_url")
    @Expose
    private String companyImageUrl;
    @SerializedName("dealer_name")
    @Expose
    private String dealerName;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * The final total stays a string, as sent, while createdAt is also unparsed text.
     */
    @SerializedName("final_total_amount")
    @Expose
    private String finalTotalAmount;
    /**
     * A single nested object, not a list; it carries the cart totals plus the order_data lines.
     */
    @SerializedName("order_details")
    @Expose
    private OrderDetails orderDetails;

    public Integer getOrderId() {
        return orderId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyImageUrl() {
        return companyImageUrl;
    }

    public String getDealerName() {
        return dealerName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getFinalTotalAmount() {
        return finalTotalAmount;
    }

    public OrderDetails getOrderDetails() {
        return orderDetails;
    }
}
