/*
 * Lists categories as rows with a name and an image, and turns a tap on a row into navigation. The
 * chosen CategoryInfo is written to a shared static in Constant, and an FrmItem fragment is then
 * added through the FragmentManager given to the constructor.
 */
package com.calvitix.deflex.adapter;

import android.content.Context;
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
import com.calvitix.deflex.fragment.FrmItem;
import com.calvitix.deflex.service.category.CategoryInfo;
import com.calvitix.deflex.utilities.Constant;

import java.util.List;

public class CategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    OnLoadMoreListener loadMoreListener;
    /**
     * isLoading goes back to false in notifyDataChanged, and isMoreDataAvailable changes only
     * through its setter.
     */
    boolean isLoading = false, isMoreDataAvailable = true;

    Context mContext;
    List<CategoryInfo> order;
    /**
     * Used only for the fragment transaction started when a row is tapped.
     */
    private FragmentManager mFragmentManager;

    public CategoryListAdapter(Context mContext, List<CategoryInfo> order,FragmentManager fragmentManager) {
        this.mContext = mContext;
        this.order = order;
        this.mFragmentManager=fragmentManager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;

        LayoutInflater mInflater = LayoutInflater.from(mContext);
        // One layout is used for every row, which the cast in onBindViewHolder relies on.
        vh = new ClientHolder(mInflater.inflate(R.layout.cat_row, parent, false));

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ClientHolder) holder).bindData(order.get(position));
        // Set on each bind, replacing any listener left from the holder's previous row. position
        // is the value captured at this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is stored before FrmItem is created and added, so it is already in
                // place when the fragment transaction is started.
                Constant.SELCATEGORYINFO=order.get(position);
                // Open the item list for the selected category
                Fragment itemFragment = new FrmItem();
                Constant.addFragment(itemFragment, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN,mFragmentManager);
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

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }

    class ClientHolder extends RecyclerView.ViewHolder {
        ImageView imgProduct;
        TextView txtTitle;

        public ClientHolder(View itemView) {
            super(itemView);
            imgProduct=(ImageView)itemView.findViewById(R.id.cat_row_img_cat_product);
            txtTitle=(TextView)itemView.findViewById(R.id.cat_row_img_cat_name);

        }
        void bindData(CategoryInfo clientModel)
        {
            txtTitle.setText(clientModel.getName());

            // A null or empty URL loads the bundled logo directly. Otherwise the URL is loaded
            // with the same logo as the error fallback, so the image view always gets something to
            // show.
            if (clientModel.getImageUrl() == null || clientModel.getImageUrl().equals("")) {
                Glide.with(mContext).load(R.drawable.login_logo).error(R.drawable.login_logo).into(imgProduct);
            } else {
                Glide.with(mContext).load(clientModel.getImageUrl()).error(R.drawable.login_logo).into(imgProduct);
            }

        }

    }
}
