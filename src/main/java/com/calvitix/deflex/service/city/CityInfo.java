/*
 * A city with id and name; toString returns the name, so an ArrayAdapter shows it as the row text.
 */
package com.calvitix.deflex.service.city;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CityInfo {

    @SerializedName("city_id")
    @Expose
    private Integer cityId;
    @SerializedName("name")
    @Expose
    private String name;

    public Integer getCityId() {
        return cityId;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
