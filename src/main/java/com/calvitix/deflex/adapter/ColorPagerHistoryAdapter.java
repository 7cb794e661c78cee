/*
 * Read-only strip of color swatches, each showing an Orderinfo's stock as its number. It takes no
 * listener and handles no clicks.
 */
package com.calvitix.deflex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvitix.deflex.R;
import com.calvitix.deflex.service.getcartitem.Orderinfo;

import java.util.List;

public class ColorPagerHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    boolean isLoading = false, isMoreDataAvailable = true;

    Context mContext;
    List<Orderinfo> order;

    public ColorPagerHistoryAdapter(Context mContext, List<Orderinfo> order) {
        this.mContext = mContext;
        this.order = order;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;

        LayoutInflater mInflater = LayoutInflater.from(mContext);
        // Shares the color_row layout and its view ids with ColorPagerAdapter.
        vh = new ColorPagerHistoryAdapter.ClientHolder(mInflater.inflate(R.layout.color_row, parent, false));

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ColorPagerHistoryAdapter.ClientHolder) holder).bindData(order.get(position));

    }


    @Override
    public int getItemCount() {
        return order.size();
    }


    class ClientHolder extends RecyclerView.ViewHolder {
        ImageView imgProduct;
        TextView mTxtQty;
        public ClientHolder(View itemView) {
            super(itemView);
            imgProduct = (ImageView) itemView.findViewById(R.id.color_row_img_color);
            mTxtQty = (TextView) itemView.findViewById(R.id.color_row_txt_qty);
        }

        void bindData(final Orderinfo clientModel) {

            // Forced visible on each bind, so a stock of 0 is still shown as 0.
            mTxtQty.setVisibility(View.VISIBLE);
            mTxtQty.setText("" + clientModel.getStock());
            // Tints only when a color code is present. parseColor throws on an unrecognized
            // format, and the cast needs a GradientDrawable background.
            if (clientModel.getColorCode() != null && !clientModel.getColorCode().equals("")) {
                GradientDrawable drawable = (GradientDrawable) imgProduct.getBackground();
                drawable.setColor(Color.parseColor("" + clientModel.getColorCode()));
            }
        }

    }
}
