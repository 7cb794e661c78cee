/*
 * Lists past orders (HistoryInfo records) in a RecyclerView, each row showing the order number,
 * company name, order date, final total and a company image. Tapping a row stores that order in
 * the static Constant.SELHISTORY and starts HistoryDetailActivity with an Intent that has no
 * extras. The caller's list is held by reference, and notifyDataChanged redraws every row after
 * the caller changes it.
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
import com.calvitix.deflex.activity.HistoryDetailActivity;
import com.calvitix.deflex.service.history.HistoryInfo;
import com.calvitix.deflex.utilities.Constant;

import java.util.List;

public class HistoryListAdapter  extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    /**
     * Backing list, assigned without copying; it must not be null because getItemCount reads its
     * size.
     */
    List<HistoryInfo> order;
    boolean isLoading = false;
    boolean isMoreDataAvailable = true;

    public HistoryListAdapter(Context context, List<HistoryInfo> orders) {
        mContext = context;
        this.order = orders;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Uses the same layout as DealerOrderListAdapter, but the dealer name view is never looked
        // up or shown here.
        return  new ClientHolder(inflater.inflate(R.layout.history_row, parent, false));


    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 final int position) {
        ((ClientHolder) holder).bindData(order.get(position));

        // Set on every bind because a recycled row view may now belong to a different order.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order is stored before the activity starts, so the static field already
                // holds the tapped row when the detail screen is created.
                Constant.SELHISTORY = order.get(position);
                mContext.startActivity(new Intent(mContext,HistoryDetailActivity.class));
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
        TextView txtTitle,txtDate,txtAmount,txtOrderId ;
        ImageView imgProduct;

        public ClientHolder(View itemView) {
            super(itemView);
            imgProduct = (ImageView) itemView
                    .findViewById(R.id.history_row_img_prduct);
            txtTitle = (TextView) itemView
                    .findViewById(R.id.second_row_txt_prduct);

            txtDate = (TextView) itemView
                    .findViewById(R.id.second_row_txt_date);

            txtAmount = (TextView) itemView
                    .findViewById(R.id.second_row_txttotal);

            txtOrderId = (TextView) itemView
                    .findViewById(R.id.second_row_txt_orderid);

        }

        void bindData(HistoryInfo clientModel) {

            // Each line joins a string resource label, ": " and the raw value; an order id of 105
            // shows as the order_no label followed by ": 105".
            txtOrderId.setText(mContext.getResources().getString(R.string.order_no)+": "+clientModel.getOrderId());
            txtTitle.setText(clientModel.getCompanyName());
            txtDate.setText(mContext.getResources().getString(R.string.order_date)+": "+clientModel.getCreatedAt());
            txtAmount.setText(mContext.getResources().getString(R.string.total_amount)+": "+clientModel.getFinalTotalAmount());

            // A null or empty URL loads the bundled logo instead; in both branches the frame
            // drawable is shown if loading fails.
            if (clientModel.getCompanyImageUrl() != null && !clientModel.getCompanyImageUrl().equals("")) {
                Glide.with(mContext).load(clientModel.getCompanyImageUrl()).error(R.drawable.frame)
                        .into(imgProduct);
            } else {
                Glide.with(mContext).load(R.drawable.login_logo).error(R.drawable.frame)
                        .into(imgProduct);
            }

        }
    }

    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }
}
