/*
 * Shows a search result list of ItemInfo rows, each bound by ClientHolder to a cat_row view with a
 * title and a Glide-loaded image. A row's type decides both its title (category name for type "1",
 * item name otherwise) and what a click does. A category click copies the row into the static
 * Constant.SELCATEGORYINFO and adds FrmItem through the given FragmentManager; any other row
 * starts ItemDetailActivity with its item id. The list is held by reference, so callers change it
 * and then call notifyDataChanged, which also clears isLoading.
 */
package com.calvitix.deflex.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calvitix.deflex.R;
import com.calvitix.deflex.activity.ItemDetailActivity;
import com.calvitix.deflex.fragment.FrmItem;
import com.calvitix.deflex.service.category.CategoryInfo;
import com.calvitix.deflex.service.item.ItemInfo;
import com.calvitix.deflex.utilities.Constant;

import java.util.List;

public class SearchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    List<ItemInfo> order;
    OnLoadMoreListener loadMoreListener;
    boolean isLoading = false, isMoreDataAvailable = true;
    private FragmentManager mFragmentManager;

    public SearchListAdapter(Context context, List<ItemInfo> items, FragmentManager fragmentManager) {
        mContext = context;
        order = items;
        mFragmentManager = fragmentManager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Only one row type exists, so every holder is a ClientHolder and the cast in
        // onBindViewHolder holds.
        return new ClientHolder(inflater.inflate(R.layout.cat_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ClientHolder) holder).bindData(order.get(position));
        // The listener is set again on every bind and uses the position captured at that bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "1" is a category: open its item list; otherwise open the item detail
                if (order.get(position).getType().equals("1")) {
                    // A fresh CategoryInfo replaces the shared selection before the fragment is
                    // added, and the three created, active and updated fields are set to empty
                    // strings rather than left null.
                    Constant.SELCATEGORYINFO = new CategoryInfo();
                    Constant.SELCATEGORYINFO.setType(order.get(position).getType());
                    Constant.SELCATEGORYINFO.setCategoryId(order.get(position).getCategoryId());
                    Constant.SELCATEGORYINFO.setName(order.get(position).getCategoryName());
                    Constant.SELCATEGORYINFO.setImageUrl(order.get(position).getImageUrl());
                    Constant.SELCATEGORYINFO.setCreatedAt("");
                    Constant.SELCATEGORYINFO.setIsActive("");
                    Constant.SELCATEGORYINFO.setUpdatedAt("");
                    Fragment itemFragment = new FrmItem();
                    Constant.addFragment(itemFragment, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentManager);
                } else {
                    Intent i = new Intent(mContext, ItemDetailActivity.class);
                    // The id is sent as a string extra under "itemId", so 42 becomes "42".
                    i.putExtra("itemId",""+order.get(position).getItemId());
                    mContext.startActivity(i);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return order.size();
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        this.isMoreDataAvailable = moreDataAvailable;
    }

    public void notifyDataChanged() {
        // Requests a rebind of all rows, then resets isLoading to false.
        notifyDataSetChanged();
        isLoading = false;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /* VIEW HOLDERS
     * Your holder should contain a member variable
     * for any view that will be set as you render a row
     */
    class ClientHolder extends RecyclerView.ViewHolder {
        ImageView imgProduct;
        TextView txtTitle;

        public ClientHolder(View itemView) {
            super(itemView);
            imgProduct = (ImageView) itemView.findViewById(R.id.cat_row_img_cat_product);
            txtTitle = (TextView) itemView.findViewById(R.id.cat_row_img_cat_name);
        }

        void bindData(ItemInfo clientModel) {
            // getType() must be non-null here, because equals is called on it directly.
            if (clientModel.getType().equals("1")) {
                txtTitle.setText(clientModel.getCategoryName());
            } else {
                txtTitle.setText(clientModel.getName());
            }
            // Both a null and an empty URL count as missing.
            if (clientModel.getImageUrl() != null && (!clientModel.getImageUrl().equals(""))) {
                Glide.with(mContext)
                        .load(clientModel.getImageUrl())
                        .error(R.drawable.frame)
                        .into(imgProduct);
            } else {
                // No image URL: show the app logo instead
                Glide.with(mContext)
                        .load(R.drawable.login_logo)
                        .error(R.drawable.frame)
                        .into(imgProduct);
            }
        }
    }

    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Stores the OnLoadMoreListener in loadMoreListener, replacing any earlier one.
     */
    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

}
