/*
 * Shows a list of CompanyInfo records in a RecyclerView, with ClientHolder copying six text fields
 * of each company into one inflated row. Tapping a row saves that company's id in shared
 * preferences through MyPreferences under Constant.COMPANYID, starts DashboardActivity and
 * finishes the current screen. The caller's list is kept by reference, so the caller changes that
 * list and then calls notifyDataChanged to redraw.
 */
package com.calvitix.deflex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvitix.deflex.R;
import com.calvitix.deflex.activity.DashboardActivity;
import com.calvitix.deflex.service.company.CompanyInfo;
import com.calvitix.deflex.utilities.Constant;
import com.calvitix.deflex.utilities.MyPreferences;

import java.util.List;

public class CompanyListAdapter  extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate rows and, on a tap, cast to Activity so it can be finished, so it must be an
     * Activity context.
     */
    Context mContext;
    /**
     * Backing list, assigned without copying; it must not be null because getItemCount reads its
     * size.
     */
    List<CompanyInfo> order;
    boolean isLoading = false;
    boolean isMoreDataAvailable = true;
    public static int sCorner = 20;
    public static int sMargin = 0;

    public CompanyListAdapter(Context context, List<CompanyInfo> companies) {
        mContext = context;
        this.order = companies;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // There is only one view type, so every holder is a ClientHolder, which the cast in
        // onBindViewHolder relies on.
        return  new ClientHolder(inflater.inflate(R.layout.secod_row, parent, false));


    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 final int position) {
        ((ClientHolder) holder).bindData(order.get(position));

        // The listener is set again on every bind because holders are recycled and a row view may
        // now show a different company.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("id",""+order.get(position).getCompanyId());
                MyPreferences myPreferences = new MyPreferences(mContext);
                // The id is written before the dashboard is started, so it is already stored when
                // the new screen is created.
                myPreferences.storeValue_inSharedPrefereces(Constant.COMPANYID,order.get(position).getCompanyId());
                Intent mIntent = new Intent(mContext, DashboardActivity.class);
                // The value under the key "page" is passed as the string "0", not as an int.
                mIntent.putExtra("page","0");
                mContext.startActivity(mIntent);
                ((Activity) mContext).finish();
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
        // Redraws every row from the shared list, then clears isLoading.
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
        TextView txtTitle,txtMfg,txtWeb,txtEmail,txtAddress,txtPhone ;


        public ClientHolder(View itemView) {
            super(itemView);

            txtTitle = (TextView) itemView
                    .findViewById(R.id.second_row_txt_prduct);

            txtMfg = (TextView) itemView
                    .findViewById(R.id.second_row_txt_mfg);

            txtWeb = (TextView) itemView
                    .findViewById(R.id.second_row_txt_web);

            txtEmail = (TextView) itemView
                    .findViewById(R.id.second_row_txt_email);


            txtAddress = (TextView) itemView
                    .findViewById(R.id.second_row_txt_add);

            txtPhone = (TextView) itemView
                    .findViewById(R.id.second_row_txt_phone);

        }

        /**
         * A null getter result is handed straight to setText, so that view shows as blank.
         */
        void bindData(CompanyInfo clientModel) {
            txtTitle.setText(clientModel.getName());
            txtMfg.setText(clientModel.getMfgCompany());
            txtWeb.setText(clientModel.getSiteUrl());
            txtEmail.setText(clientModel.getEmail());
            txtAddress.setText(clientModel.getAddress());
            txtPhone.setText(clientModel.getPhone());



        }
    }

    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }
}
