package com.calvitix.deflex.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.calvitix.deflex.service.state.StateInfo;

import java.util.List;

// Rows of the picker dialog: each shows the state's name
public class StateAdapter extends ArrayAdapter<StateInfo> {

    public StateAdapter(Context context, int resource, List<StateInfo> list) {
        super(context, resource, list);
    }
}
