/*
 * Shows each cart line as a row with name, code and HSN, unit price, quantity, tax percent, tax
 * split, discounted and total amounts, plus a horizontal strip of per-color quantities. Each row
 * nests a ColorStockUpdateAdapter over the same Orderinfo list that the CartInfo holds, so edits
 * made with its plus and minus buttons are written straight into that list. Any edit reveals the
 * row's update button, and pressing it hides the button and hands the whole list and the row
 * position to the QtyBunchUpdateClickListener. The delete icon asks for confirmation before
 * passing the row position and cart id to the same listener.
 */
package com.calvitix.deflex.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvitix.deflex.R;
import com.calvitix.deflex.service.getcartitem.CartInfo;
import com.calvitix.deflex.service.getcartitem.Orderinfo;
import com.calvitix.deflex.utilities.QtyBunchUpdateClickListener;
import com.calvitix.deflex.utilities.QtyUpdateClickListener;
import com.calvitix.deflex.utilities.VerticalLineDecorator;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CartInfoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    OnLoadMoreListener loadMoreListener;
    /**
     * isLoading goes back to false in notifyDataChanged, and isMoreDataAvailable changes only
     * through setMoreDataAvailable.
     */
    boolean isLoading = false, isMoreDataAvailable = true;
    Context mContext;
    /**
     * Held by reference, not copied, and read live by getItemCount and binding. After the caller
     * changes it, notifyDataChanged must run before the rows reflect the change.
     */
    List<CartInfo> order;
    private QtyBunchUpdateClickListener qtyUpdateClickListener;
    static boolean status = false;
    /**
     * Shared by all instances. It keeps at most two decimals and drops trailing zeros, so 7.456
     * shows as 7.46 and 100.0 shows as 100.
     */
    static DecimalFormat df = new DecimalFormat("#.##");

    public CartInfoListAdapter(Context mContext, List<CartInfo> order, QtyBunchUpdateClickListener qtyUpdateClickListener) {
        this.mContext = mContext;
        this.order = order;
        this.qtyUpdateClickListener = qtyUpdateClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;

        // Every row uses the cart_info layout and viewType is not consulted, so every holder is a
        // ClientHolder and the cast in onBindViewHolder always holds.
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        vh = new CartInfoListAdapter.ClientHolder(mInflater.inflate(R.layout.cart_info, parent, false));

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((CartInfoListAdapter.ClientHolder) holder).bindData(order.get(position), qtyUpdateClickListener, position);

    }


    @Override
    public int getItemCount() {
        return order.size();
    }


    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /**
     * Refreshes all rows first, then clears isLoading.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }

    class ClientHolder extends RecyclerView.ViewHolder {
        TextView txtTitle;
        TextView mTxtCode;
        TextView mTxtPrice;
        TextView mTxtQty;
        TextView mTxtGST;

        LinearLayout mLinearMore;
        LinearLayout mLinearSgst;
        LinearLayout mLinearCgst;
        LinearLayout mLinearIgst;


        TextView mTxtUPDATE, mTxtTOTAL;
        TextView mTxtSgst;
        TextView mTxtCgst;
        TextView mTxtIgst;
        TextView mTxtToal;
        TextView mTxtDiscount, mTxtMORE;
        RecyclerView mRecycleColor;
        ImageView mImgClose;


        ColorStockUpdateAdapter mColorPagerHistoryAdapter;


        public ClientHolder(View itemView) {
            super(itemView);
            mTxtCode = (TextView) itemView.findViewById(R.id.cart_info_row_txt_code);
            txtTitle = (TextView) itemView.findViewById(R.id.cart_info_row_txt_name);
            mTxtPrice = (TextView) itemView.findViewById(R.id.cart_info_row_txt_price);
            mTxtQty = (TextView) itemView.findViewById(R.id.cart_info_row_txt_qty);
            mTxtGST = (TextView) itemView.findViewById(R.id.cart_info_row_txt_gst);

            mLinearMore = (LinearLayout) itemView.findViewById(R.id.cart_info_row_linear_more);

            mLinearSgst = (LinearLayout) itemView.findViewById(R.id.cart_info_row_linear_sgst);
            mLinearCgst = (LinearLayout) itemView.findViewById(R.id.cart_info_row_linear_cgst);
            mLinearIgst = (LinearLayout) itemView.findViewById(R.id.cart_info_row_linear_igst);

            mTxtUPDATE = (TextView) itemView.findViewById(R.id.cart_info_row_txt_update_to_cart);
            mTxtTOTAL = (TextView) itemView.findViewById(R.id.cart_info_row_txt_totalprice);

            mTxtSgst = (TextView) itemView.findViewById(R.id.cart_info_row_txt_sgst);
            mTxtCgst = (TextView) itemView.findViewById(R.id.cart_info_row_txt_cgst);
            mTxtIgst = (TextView) itemView.findViewById(R.id.cart_info_row_txt_igst);
            mTxtToal = (TextView) itemView.findViewById(R.id.cart_info_row_txt_total_price);

            mImgClose = (ImageView) itemView.findViewById(R.id.cart_info_row_img_delete);
            mRecycleColor = (RecyclerView) itemView.findViewById(R.id.cart_info_row_recyle_color);
            // Fixed size, the horizontal layout manager and the divider decoration are set once
            // per holder rather than per bind, so rebinding a recycled holder does not stack extra
            // decorations.
            mRecycleColor.setHasFixedSize(true);


            LinearLayoutManager layoutManager = new LinearLayoutManager(
                    mContext, LinearLayoutManager.HORIZONTAL, false);
            mRecycleColor.setLayoutManager(layoutManager);
            mRecycleColor.addItemDecoration(new VerticalLineDecorator(2));


        }

        /**
         * Fills one row from clientModel. pos is the adapter position at bind time, and the update
         * and delete callbacks report that value.
         */
        void bindData(final CartInfo clientModel, final QtyBunchUpdateClickListener listener, final int pos) {

            txtTitle.setText(clientModel.getName());
            mTxtCode.setText(mContext.getResources().getString(R.string.code_no) + " " + clientModel.getCode() + " HSN:" + clientModel.getHsnCode());
            // The amounts arrive as strings and are parsed before formatting, so a non-numeric
            // value throws NumberFormatException from Double.parseDouble.
            mTxtPrice.setText(df.format(Double.parseDouble(clientModel.getItemAmount())));
            mTxtQty.setText(clientModel.getQty());
            // The integer addition runs before the string concatenation, so taxes of 9 and 9 give
            // "18%", not "99%". intValue truncates any fractional part.
            mTxtGST.setText(clientModel.getTax().intValue() + clientModel.getTax1().intValue() + "%");
            mTxtToal.setText(df.format(Double.parseDouble(clientModel.getDiscountAmount())));

            // A zero second tax amount shows only the IGST row with getTaxAmount. Any other value
            // shows the SGST and CGST rows with getTaxAmount and getTaxAmount1. Both branches set
            // every row's visibility, so a recycled holder never keeps the previous line's layout.
            if (clientModel.getTaxAmount1() == 0) {
                mTxtIgst.setText("" + df.format(clientModel.getTaxAmount()));
                mLinearIgst.setVisibility(View.VISIBLE);
                mLinearSgst.setVisibility(View.GONE);
                mLinearCgst.setVisibility(View.GONE);
            } else {
                mLinearSgst.setVisibility(View.VISIBLE);
                mLinearCgst.setVisibility(View.VISIBLE);
                mLinearIgst.setVisibility(View.GONE);
                mTxtSgst.setText("" + df.format(clientModel.getTaxAmount()));
                mTxtCgst.setText("" + df.format(clientModel.getTaxAmount1()));
            }
            mTxtToal.setText(df.format(Double.parseDouble(clientModel.getDiscountedAmount())));
            mTxtTOTAL.setText(df.format(Double.parseDouble(clientModel.getTotalAmount())));
            // Hidden on every bind, so a recycled holder never carries a pending-update state over
            // from another cart line.
            mTxtUPDATE.setVisibility(View.GONE);

            // A new nested adapter is built on each bind over this cart line's own Orderinfo list.
            // The standard packing is parsed as its plus and minus step, so a non-numeric packing
            // value throws here.
            mColorPagerHistoryAdapter = new ColorStockUpdateAdapter(mContext, clientModel.getOrderinfo(), Integer.parseInt(clientModel.getStandardPacking()), new QtyUpdateClickListener() {
                @Override
                public void onAddClick(int pos, Orderinfo colorModel) {
                    // The nested adapter has already changed colorModel in place. Setting it back
                    // at pos keeps the list slot pointing at that object, and revealing the update
                    // button marks the row as edited.
                    mTxtUPDATE.setVisibility(View.VISIBLE);
                    clientModel.getOrderinfo().set(pos, colorModel);
                }

                @Override
                public void onMinuesClick(int pos, Orderinfo colorModel) {
                    mTxtUPDATE.setVisibility(View.VISIBLE);
                    clientModel.getOrderinfo().set(pos, colorModel);

                }

                @Override
                public void onUpdate(int pos) {
                    // Every flag is cleared first, so after the refresh only the color at pos
                    // shows its plus and minus buttons.
                    for (int i = 0; i < clientModel.getOrderinfo().size(); i++) {
                        clientModel.getOrderinfo().get(i).setUpdate(false);
                    }
                    clientModel.getOrderinfo().get(pos).setUpdate(true);
                    mColorPagerHistoryAdapter.notifyDataSetChanged();
                }
            });
            mRecycleColor.setAdapter(mColorPagerHistoryAdapter);

            mTxtUPDATE.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hidden before the listener runs, so the same list cannot be sent again until
                    // another edit reveals the button.
                    mTxtUPDATE.setVisibility(View.GONE);
                    // The cast requires getOrderinfo to return an ArrayList. The list sent is the
                    // same one the nested adapter edited.
                    listener.onUpdate(pos, (ArrayList<Orderinfo>) clientModel.getOrderinfo());
                }
            });

            mImgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the positive button calls DeleteItem, with the bound position and cart
                    // id. The negative button does nothing beyond closing the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                    builder.setMessage(mContext.getResources().getString(R.string.delete_item));
                    builder.setPositiveButton(mContext.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            listener.DeleteItem(pos, clientModel.getCartId());
                        }
                    }).setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    }).show();


                }
            });
        }

    }
}
