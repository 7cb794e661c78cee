/*
 * Lists the colors of one cart line with an editable stock count for each. Tapping a swatch asks
 * the listener to make that color the one in update mode, and only colors whose isUpdate flag is
 * set show plus and minus buttons. Plus and minus change the Orderinfo stock in place by a fixed
 * step and refresh the shown count. They then report the position and the changed object to the
 * QtyUpdateClickListener.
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
import com.calvitix.deflex.utilities.QtyUpdateClickListener;

import java.util.List;

public class ColorStockUpdateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Step applied by each plus or minus press; CartInfoListAdapter passes the cart line's
     * standard packing. A zero step leaves the stock unchanged on both buttons.
     */
    private int counter;
    boolean isLoading = false, isMoreDataAvailable = true;

    Context mContext;
    List<Orderinfo> order;
    private QtyUpdateClickListener qtyUpdateClickListener;

    public ColorStockUpdateAdapter(Context mContext, List<Orderinfo> order, int counter, QtyUpdateClickListener qtyUpdateClickListener) {
        this.mContext = mContext;
        this.order = order;
        this.qtyUpdateClickListener = qtyUpdateClickListener;
        this.counter = counter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;

        LayoutInflater mInflater = LayoutInflater.from(mContext);
        vh = new ColorStockUpdateAdapter.ClientHolder(mInflater.inflate(R.layout.qty_update, parent, false));

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ColorStockUpdateAdapter.ClientHolder) holder).bindData(order.get(position), qtyUpdateClickListener, position);

    }


    @Override
    public int getItemCount() {
        return order.size();
    }


    class ClientHolder extends RecyclerView.ViewHolder {
        TextView mTxtQty;
        ImageView imgProduct, imgPlus, imgMinus;
        TextView mEdtQty;

        public ClientHolder(View itemView) {
            super(itemView);
            imgPlus = (ImageView) itemView.findViewById(R.id.fqty_update_img_plus);
            imgMinus = (ImageView) itemView.findViewById(R.id.qty_update_img_minus);
            imgProduct = (ImageView) itemView.findViewById(R.id.qty_update_img_color);
            mEdtQty = (TextView) itemView.findViewById(R.id.qty_update_edt_qty);

        }

        void bindData(final Orderinfo clientModel, final QtyUpdateClickListener listener, final int pos) {
            mEdtQty.setText("" + clientModel.getStock());


            // The model flag, not holder state, decides button visibility. After onUpdate changes
            // the flags and the data set is refreshed, each row shows the right buttons.
            if (clientModel.isUpdate()) {
                imgPlus.setVisibility(View.VISIBLE);
                imgMinus.setVisibility(View.VISIBLE);
            } else {
                imgPlus.setVisibility(View.GONE);
                imgMinus.setVisibility(View.GONE);
            }

            // A swatch tap only reports the position. Showing the buttons depends on the listener
            // setting isUpdate and refreshing the adapter.
            imgProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onUpdate(pos);
                }
            });
            imgPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Stock is kept as a string and parsed on each press, so a non-numeric value
                    // throws NumberFormatException. For example, stock "12" with a step of 6
                    // becomes "18". The model changes before the listener runs, so the listener
                    // receives the updated object.
                    clientModel.setStock(String.valueOf(Integer.parseInt(clientModel.getStock()) + counter));
                    mEdtQty.setText(clientModel.getStock());
                    listener.onAddClick(pos, clientModel);
                }
            });

            imgMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The stock is decreased only when at least one full step remains. With a step
                    // of 6, "6" goes to "0" but "4" stays "4", and in that case the listener is
                    // not called.
                    if (Integer.parseInt(clientModel.getStock()) >= counter) {
                        clientModel.setStock(String.valueOf(Integer.parseInt(clientModel.getStock()) - counter));
                        mEdtQty.setText(clientModel.getStock());
                        listener.onMinuesClick(pos, clientModel);
                    }
                }
            });

            if (clientModel.getColorCode() != null && !clientModel.getColorCode().equals("")) {
                GradientDrawable drawable = (GradientDrawable) imgProduct.getBackground();
                drawable.setColor(Color.parseColor("" + clientModel.getColorCode()));
            }
        }

    }
}
