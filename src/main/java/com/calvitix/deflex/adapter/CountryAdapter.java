package com.calvitix.deflex.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.calvitix.deflex.service.country.CountryData;

import java.util.List;

// Rows of the picker dialog: each shows the country's name
public class CountryAdapter extends ArrayAdapter<CountryData> {

    public CountryAdapter(Context context, int resource, List<CountryData> list) {
        super(context, resource, list);
    }
}
