/*
 * A country with id and name; toString returns the name, so an ArrayAdapter shows it as the row
 * text.
 */
package com.calvitix.deflex.service.country;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CountryData {

    @SerializedName("country_id")
    @Expose
    private Integer countryId;
    @SerializedName("name")
    @Expose
    private String name;

    public Integer getCountryId() {
        return countryId;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
