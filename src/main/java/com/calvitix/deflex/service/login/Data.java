/*
 * A dealer record, returned as a single object at login and as list entries in dealer lists. It
 * holds the dealer's and its distributor's ids, contact details, company, address, and city, state
 * and country each as an id with a name, plus an image, a discount, an active flag and an auth
 * key. Only discount and isActive have setters, so those two can be changed after parsing while
 * the rest stay as parsed.
 */
package com.calvitix.deflex.service.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("dealer_id")
    @Expose
    private Integer dealerId;
    /**
     * Links the dealer to a distributor by id only; no distributor object is nested here.
     */
    @SerializedName("distributor_id")
    @Expose
    private Integer distributorId;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("number")
    @Expose
    private String number;
    @SerializedName("company_name")
    @Expose
    private String companyName;
    @SerializedName("company_number")
    @Expose
    private String companyNumber;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * Each place is sent as an id and a name side by side, so it can be shown without a lookup by
     * id.
     */
    @SerializedName("city_id")
    @Expose
    private Integer cityId;
    @SerializedName("city_name")
    @Expose
    private String cityName;
    @SerializedName("state_id")
    @Expose
    private Integer stateId;
    @SerializedName("state_name")
    @Expose
    private String stateName;
    @SerializedName("country_id")
    @Expose
    private Integer countryId;
    @SerializedName("country_name")
    @Expose
    private String countryName;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    /**
     * Parsed as a whole number; a missing key leaves it null rather than 0.
     */
    @SerializedName("discount")
    @Expose
    private Integer discount;
    /**
     * Kept as the raw string, not a boolean, so callers compare the text themselves.
     */
    @SerializedName("is_active")
    @Expose
    private String isActive;
    @SerializedName("auth_key")
    @Expose
    private String authKey;

    public Integer getDealerId() {
        return dealerId;
    }

    public Integer getDistributorId() {
        return distributorId;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyNumber() {
        return companyNumber;
    }

    public String getAddress() {
        return address;
    }

    public Integer getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public Integer getStateId() {
        return stateId;
    }

    public String getStateName() {
        return stateName;
    }

    public Integer getCountryId() {
        return countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Integer getDiscount() {
        return discount;
    }

    public void setDiscount(Integer discount) {
        this.discount = discount;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getAuthKey() {
        return authKey;
    }
}
