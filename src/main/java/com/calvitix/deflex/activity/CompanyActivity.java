/*
 * A screen that fetches the company list once on creation and shows it in a vertical RecyclerView.
 * init must run before GetCompany, because the response callback fills the same list the adapter
 * was built on and then notifies that adapter. A failed call, a non-200 code, a missing body or
 * null data all show a connection-problem dialog instead. No progress dialog is used on this
 * screen.
 */
package com.calvitix.deflex.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.calvitix.deflex.R;
import com.calvitix.deflex.adapter.CompanyListAdapter;
import com.calvitix.deflex.service.ApiHandler;
import com.calvitix.deflex.service.company.CompanyInfo;
import com.calvitix.deflex.service.company.GetCompany;
import com.calvitix.deflex.utilities.Constant;
import com.calvitix.deflex.utilities.VerticalLineDecorator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompanyActivity extends AppCompatActivity {
    private ArrayList<CompanyInfo> mCompanyInfoArrayList;
    private CompanyListAdapter mCompanyListAdapter;
    private Context mContext;
    private RecyclerView mRecycleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_company);
        this.mContext = this;
        init();
        GetCompany();
    }

    private void init() {
        this.mRecycleView = (RecyclerView) findViewById(R.id.act_company_recycler_list);
        // Tells the RecyclerView that changes to the adapter's contents do not change its own
        // size.
        this.mRecycleView.setHasFixedSize(true);
        this.mRecycleView.setLayoutManager(new LinearLayoutManager(this.mContext));
        this.mRecycleView.addItemDecoration(new VerticalLineDecorator(2));
        // The callback changes this same list in place and then notifies the adapter, so the field
        // is never replaced after the adapter is built on it.
        this.mCompanyInfoArrayList = new ArrayList<>();
        this.mCompanyListAdapter = new CompanyListAdapter(this.mContext, this.mCompanyInfoArrayList);
        this.mRecycleView.setAdapter(this.mCompanyListAdapter);
    }

    /**
     * Builds an empty parameter map, so the company request sends no fields.
     */
    private Map<String, String> pass() {
        Map<String, String> data = new HashMap<>();
        Log.e("Map", data.toString());
        return data;
    }

    private void GetCompany() {
        // Without a network, nothing is requested, no message appears and the list stays empty.
        if (Constant.checkNetwork(this)) {
            ApiHandler.getApiService("https://backend.example/mobileapp/api/").GetCompany(pass()).enqueue(new Callback<GetCompany>() {
                @Override
                public void onResponse(Call<GetCompany> call, Response<GetCompany> response) {
                    Log.e("Response :", "" + response.message());
                    // Null data is treated as an error, but an empty data list is accepted and
                    // simply shows no rows.
                    if (response.code() == 200 && response.body() != null && response.body().getData() != null) {
                        // Clearing first makes each reply replace the rows instead of adding to
                        // them; a 3-item reply after a 5-item one leaves 3 rows.
                        if (mCompanyInfoArrayList.size() > 0) {
                            mCompanyInfoArrayList.clear();
                        }
                        mCompanyInfoArrayList.addAll(response.body().getData());
                        mCompanyListAdapter.notifyDataSetChanged();
                        return;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                    builder.setMessage(getResources().getString(R.string.server_connection_problem)).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
                }

                @Override
                public void onFailure(Call<GetCompany> call, Throwable t) {
                    // With no progress dialog to dismiss, a failure only shows the
                    // connection-problem message, and OK just closes it.
                    new AlertDialog.Builder(mContext, R.style.AlertDialogCustom).setMessage(getString(R.string.server_connection_problem))
                            .setPositiveButton(getString(R.string.ok), null).show();
                }
            });
        }
    }
}
