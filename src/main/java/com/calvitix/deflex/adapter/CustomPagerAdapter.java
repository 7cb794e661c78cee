/*
 * Supplies the pages of a ViewPager slider from a list of Datum items, each page showing the
 * item's name and an image loaded with Glide. instantiateItem adds the inflated view to the
 * container and returns that same view as the page key. isViewFromObject matches that key by
 * identity, and destroyItem removes it again.
 */
package com.calvitix.deflex.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calvitix.deflex.R;
import com.calvitix.deflex.service.slider.Datum;

import java.util.ArrayList;

public class CustomPagerAdapter extends PagerAdapter {

    private Context mContext;
    private ArrayList<Datum> mSliderArrayList;
    LayoutInflater mLayoutInflater;

    public CustomPagerAdapter(Context context, ArrayList<Datum> list) {
        mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mSliderArrayList = list;

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(R.layout.advertisement_row, container, false);

        ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
        TextView txtName = (TextView) itemView.findViewById(R.id.advertisement_row_txt_name);

        Datum object = mSliderArrayList.get(position);
        // A null or empty URL falls back to the bundled logo; in both branches the frame drawable
        // is shown if loading fails.
        if (object.getImageUrl() != null && !object.getImageUrl().equals("")) {
            Glide.with(mContext).load(object.getImageUrl()).error(R.drawable.frame)
                    .into(imageView);
        } else {
            Glide.with(mContext).load(R.drawable.login_logo).error(R.drawable.frame)
                    .into(imageView);
        }



        txtName.setText(object.getName());
        txtName.setVisibility(View.VISIBLE);
        // The pager does not attach page views itself, so the view must be added here before it is
        // returned.
        container.addView(itemView);


        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        // The object passed in is the view returned by instantiateItem, so the cast to View holds.
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        return mSliderArrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }




}
