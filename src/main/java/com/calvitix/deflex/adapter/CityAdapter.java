package com.calvitix.deflex.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.calvitix.deflex.service.city.CityInfo;

import java.util.List;

// Rows of the picker dialog: each shows the city's name
public class CityAdapter extends ArrayAdapter<CityInfo> {

    public CityAdapter(Context context, int resource, List<CityInfo> list) {
        super(context, resource, list);
    }
}
