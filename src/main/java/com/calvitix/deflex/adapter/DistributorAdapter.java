package com.calvitix.deflex.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.calvitix.deflex.service.distributor.DistributorInfo;

import java.util.List;

// Rows of the picker dialog: each shows the distributor's company name
public class DistributorAdapter extends ArrayAdapter<DistributorInfo> {

    public DistributorAdapter(Context context, int resource, List<DistributorInfo> list) {
        super(context, resource, list);
    }
}
