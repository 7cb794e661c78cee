package com.calvitix.deflex.adapter;

import android.content.Context;

import com.calvitix.deflex.service.item.ItemInfo;

import java.util.List;

// A category's items: rows as the search's, whose tap opens the item's detail
public class ItemListAdapter extends SearchListAdapter {

    /**
     * The search adapter's third argument is always null for a category's items.
     */
    public ItemListAdapter(Context context, List<ItemInfo> items) {
        super(context, items, null);
    }
}
