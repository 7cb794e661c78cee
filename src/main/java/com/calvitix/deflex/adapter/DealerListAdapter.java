/*
 * Lists dealers (Data records) in a RecyclerView, each row showing the company name, person name,
 * an active or inactive status and an image loaded with Glide. Tapping a row stores that dealer in
 * the static Constant.SELDEALER and starts DealerDetailActivity with an Intent that has no extras.
 * The caller's list is held by reference, and notifyDataChanged redraws every row after the caller
 * changes it.
 */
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
import com.calvitix.deflex.activity.DealerDetailActivity;
import com.calvitix.deflex.service.login.Data;
import com.calvitix.deflex.utilities.Constant;

import java.util.List;

public class DealerListAdapter  extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    /**
     * Backing list, assigned without copying; it must not be null because getItemCount reads its
     * size.
     */
    List<Data> order;
    boolean isLoading = false;
    boolean isMoreDataAvailable = true;

    public DealerListAdapter(Context context, List<Data> dealers) {
        mContext = context;
        this.order = dealers;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Only one view type exists, so the cast to ClientHolder in onBindViewHolder always holds.
        return  new ClientHolder(inflater.inflate(R.layout.delare_row, parent, false));


    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 final int position) {
        ((ClientHolder) holder).bindData(order.get(position));

        // Set on every bind because a recycled row view may now show a different dealer.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dealer is stored before the activity starts, so the static field already
                // holds the tapped row when the new screen is created.
                Constant.SELDEALER = order.get(position);
                mContext.startActivity(new Intent(mContext,DealerDetailActivity.class));
            }
        });




    }

    @Override
    public int getItemCount() {
        return order.size();
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    OnLoadMoreListener loadMoreListener;

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    class ClientHolder extends RecyclerView.ViewHolder {
        TextView txtTitle,mTxtUsername,mTxtStatus ;
        ImageView imgProduct;

        public ClientHolder(View itemView) {
            super(itemView);
            imgProduct = (ImageView) itemView
                    .findViewById(R.id.delare_row_img_image);
            txtTitle = (TextView) itemView
                    .findViewById(R.id.delare_row_txt_name);

            mTxtUsername = (TextView) itemView
                    .findViewById(R.id.delare_row_txt_personname);

            mTxtStatus = (TextView) itemView
                    .findViewById(R.id.delare_row_txt_status);




        }

        void bindData(Data clientModel) {
            txtTitle.setText(clientModel.getCompanyName());
            mTxtUsername.setText(clientModel.getName());
            // Only the exact string "Y" counts as active; "N", "y" or an empty string all take the
            // inactive branch, and a null value would throw here.
            if(clientModel.getIsActive().equals("Y")){
                mTxtStatus.setText(mContext.getResources().getString(R.string.active));
                mTxtStatus.setTextColor(mContext.getResources().getColor(R.color.green));
            } else {
                mTxtStatus.setText(mContext.getResources().getString(R.string.inactive));
                mTxtStatus.setTextColor(mContext.getResources().getColor(R.color.sign_btn_color));
            }


            // A null or empty URL loads the bundled logo instead; in both branches the frame
            // drawable is shown if loading fails.
            if (clientModel.getImageUrl() != null && !clientModel.getImageUrl().equals("")) {
                Glide.with(mContext).load(clientModel.getImageUrl()).error(R.drawable.frame)
                        .into(imgProduct);
            } else {
                Glide.with(mContext).load(R.drawable.login_logo).error(R.drawable.frame)
                        .into(imgProduct);
            }

        }
    }

    /**
     * Only a plain ViewHolder around the given view; it keeps no fields of its own.
     */
    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }
}
