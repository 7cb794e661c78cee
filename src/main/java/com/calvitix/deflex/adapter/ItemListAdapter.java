package com.calvitix.deflex.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calvitix.deflex.R;
import com.calvitix.deflex.activity.ItemDetailActivity;
import com.calvitix.deflex.service.item.ItemInfo;

import java.util.List;

public class ItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static Context mContext;
    List<ItemInfo> order;

    public ItemListAdapter(Context context, List<ItemInfo> movies) {
        mContext = context;
        order = movies;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        return new ClientHolder(inflater.inflate(R.layout.cat_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ClientHolder) holder).bindData(order.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, ItemDetailActivity.class);
                i.putExtra("itemId", "" + order.get(position).getItemId());
                mContext.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return order.size();
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    static class ClientHolder extends RecyclerView.ViewHolder {
        ImageView imgProduct;
        TextView txtTitle;

        public ClientHolder(View itemView) {
            super(itemView);
            imgProduct = (ImageView) itemView.findViewById(R.id.cat_row_img_cat_product);
            txtTitle = (TextView) itemView.findViewById(R.id.cat_row_img_cat_name);
        }

        void bindData(ItemInfo clientModel) {
            txtTitle.setText(clientModel.getName() + " (" + clientModel.getCode() + ")");
            if (clientModel.getImageUrl() != null && !clientModel.getImageUrl().equals("")) {
                Glide.with(mContext).load(clientModel.getImageUrl()).error(R.drawable.frame).into(imgProduct);
            } else {
                Glide.with(mContext).load(R.drawable.login_logo).error(R.drawable.frame).into(imgProduct);
            }
        }
    }
}
