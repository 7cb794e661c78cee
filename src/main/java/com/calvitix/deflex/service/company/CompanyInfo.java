/*
 * A company record as Gson parses it, with its id, display name, separate manufacturer name and
 * contact fields. There are only getters, so values come from parsing alone, and any field whose
 * key is absent stays null.
 */
package com.calvitix.deflex.service.company;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CompanyInfo {

    @SerializedName("company_id")
    @Expose
    private Integer companyId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("mfg_company")
    @Expose
    private String mfgCompany;
    @SerializedName("site_url")
    @Expose
    private String siteUrl;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("phone")
    @Expose
    private String phone;

    public Integer getCompanyId() {
        return companyId;
    }

    public String getName() {
        return name;
    }

    public String getMfgCompany() {
        return mfgCompany;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }
}
