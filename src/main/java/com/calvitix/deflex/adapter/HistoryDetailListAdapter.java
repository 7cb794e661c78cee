/*
 * Shows the lines of one order (OrderDatum records) as read-only cart rows: bindData hides the
 * delete and update controls and fills name, price, quantity, tax and total. Each row holds a
 * horizontal RecyclerView that lists the line's order info through its own
 * ColorPagerHistoryAdapter. There is no click handling, so rows only display data, and
 * notifyDataChanged redraws them after the caller changes the list it passed in.
 */
package com.calvitix.deflex.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvitix.deflex.R;
import com.calvitix.deflex.service.history.OrderDatum;
import com.calvitix.deflex.utilities.VerticalLineDecorator;

import java.util.List;

public class HistoryDetailListAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    /**
     * Backing list, assigned without copying; it must not be null because getItemCount reads its
     * size.
     */
    List<OrderDatum> order;
    boolean isLoading = false;
    boolean isMoreDataAvailable = true;

    public HistoryDetailListAdapter(Context context, List<OrderDatum> lines) {
        mContext = context;
        this.order = lines;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Only one view type exists, so the cast to ClientHolder in onBindViewHolder always holds.
        return  new ClientHolder(inflater.inflate(R.layout.cart_info, parent, false));


    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 final int position) {
        ((ClientHolder) holder).bindData(order.get(position));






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
        TextView txtTitle,mTxtCode,mTxtPrice,mTxtQty,mTxtDiscount,mTxtGST,mTxtTOTAL,mTxtUPDATE ;
        LinearLayout mLinearMore;
        ImageView mImgClose;
        RecyclerView mRecycleColor;

        public ClientHolder(View itemView) {
            super(itemView);

            mTxtCode = (TextView) itemView
                    .findViewById(R.id.cart_info_row_txt_code);


            txtTitle = (TextView) itemView
                    .findViewById(R.id.cart_info_row_txt_name);

            mTxtPrice = (TextView) itemView
                    .findViewById(R.id.cart_info_row_txt_price);

            mTxtQty = (TextView) itemView
                    .findViewById(R.id.cart_info_row_txt_qty);



            mTxtGST = (TextView) itemView
                    .findViewById(R.id.cart_info_row_txt_gst);
            mLinearMore = (LinearLayout)itemView.findViewById(R.id.cart_info_row_linear_more);

            mTxtUPDATE = (TextView)itemView.findViewById(R.id.cart_info_row_txt_update_to_cart);
            mImgClose = (ImageView)itemView.findViewById(R.id.cart_info_row_img_delete);
            mTxtTOTAL = (TextView)itemView.findViewById(R.id.cart_info_row_txt_totalprice);

            // The nested list is set up in the holder's constructor, so its layout manager and
            // decoration are added once per holder; addItemDecoration stacks, so doing it in
            // bindData would add another divider on each rebind.
            mRecycleColor = (RecyclerView)itemView.findViewById(R.id.cart_info_row_recyle_color);
            // Tells the nested RecyclerView that its own size does not change with adapter
            // content, so swapping adapters in bindData does not trigger a relayout of the row.
            mRecycleColor.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            mRecycleColor.setLayoutManager(layoutManager);

            VerticalLineDecorator decorator = new VerticalLineDecorator(2);
            mRecycleColor.addItemDecoration(decorator);

        }

        void bindData(OrderDatum clientModel) {
            // Hidden again on every bind so that a recycled row never shows the edit controls of
            // the cart layout.
            mImgClose.setVisibility(View.GONE);
            mTxtUPDATE.setVisibility(View.GONE);
            txtTitle.setText(clientModel.getName());
            mTxtPrice.setText(clientModel.getItemAmount());
            mTxtQty.setText(clientModel.getQty());
            // intValue drops any fractional part of each rate before they are added; rates of 9
            // and 9 show as "18 %", and 2.5 and 2.5 show as "4 %". Neither getter may return null.
            mTxtGST.setText((clientModel.getTax().intValue() + clientModel.getTax1().intValue()) + " %");
            mTxtTOTAL.setText(clientModel.getTotalAmount());
            // A new nested adapter is made on each bind and replaces the one a recycled holder
            // had, so the color list always matches the bound line.
            ColorPagerHistoryAdapter mColorPagerHistoryAdapter = new ColorPagerHistoryAdapter(mContext,clientModel.getOrderinfo());
            mRecycleColor.setAdapter(mColorPagerHistoryAdapter);

        }
    }

    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }
}
