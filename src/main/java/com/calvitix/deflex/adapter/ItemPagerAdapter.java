/*
 * Pages a list of image URLs in a ViewPager, showing one advertisement_row view per entry, with
 * Glide loading each image into the row. instantiateItem inflates the row, adds it to the
 * container and returns the view itself as the page key. isViewFromObject compares against that
 * key, and destroyItem removes it.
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

import java.util.ArrayList;

public class ItemPagerAdapter extends PagerAdapter {
    private Context mContext;
    LayoutInflater mLayoutInflater;
    private ArrayList<String> mImageList;

    public ItemPagerAdapter(Context context, ArrayList<String> mImageList) {
        this.mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mImageList = mImageList;
    }

    @Override
    public int getCount() {
        return mImageList.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity check works because the page key returned by instantiateItem is the
        // inflated view itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(R.layout.advertisement_row, container, false);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
        TextView textView = (TextView) itemView.findViewById(R.id.advertisement_row_txt_name);
        // The row's name label is hidden, so each page shows only the image.
        textView.setVisibility(View.GONE);

        String image=mImageList.get(position);
        // A null or empty entry takes the logo branch; in either branch a failed load shows the
        // frame drawable.
        if (image!=null && !image.equals("")) {
            Glide.with(mContext)
                    .load(image)
                    .error(R.drawable.frame)
                    .into(imageView);
        }else {
            // No image URL: show the app logo instead
            Glide.with(mContext)
                    .load(R.drawable.login_logo)
                    .error(R.drawable.frame)
                    .into(imageView);
        }
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

}
