/*
 * Shows the signed-in user's order history, choosing the request by the stored user type. If that
 * type equals the distribute string resource, GetHistoryList sends distributor and company ids to
 * the GetHistory endpoint; for any other value GetDealerHistoryList sends dealer and company ids
 * to GetDealerHistory. Both requests fill the same mHistoryInfoArrayList behind a
 * HistoryListAdapter and share setList, which toggles between the list and the no-record text by
 * list size. init must run before either request, since the callbacks write into the list and
 * views it creates.
 */
package com.calvitix.deflex.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvitix.deflex.R;
import com.calvitix.deflex.adapter.HistoryListAdapter;
import com.calvitix.deflex.service.ApiHandler;
import com.calvitix.deflex.service.history.GetHistory;
import com.calvitix.deflex.service.history.HistoryInfo;
import com.calvitix.deflex.utilities.Constant;
import com.calvitix.deflex.utilities.MyPreferences;
import com.calvitix.deflex.utilities.VerticalLineDecorator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FrmHistoryDetail extends Fragment {
    private View rootView;
    protected MyPreferences mMyPreferences;
    private RecyclerView mRecycleView;
    private TextView mTxtMessage;
    private HistoryListAdapter mHistoryListAdapter;
    ArrayList<HistoryInfo> mHistoryInfoArrayList;
    private int confirm_type = 1;
    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frm_cartinfo, container, false);
        mContext = getActivity();
        mMyPreferences = new MyPreferences(mContext);
        init();
        // Only an exact match with the distribute resource string takes the distributor branch;
        // every other stored type, including differing case, falls to the dealer request.
        if (((String) mMyPreferences.getVelue_fromSharedPreferences(Constant.USERTYPE, "str")).equals(getResources().getString(R.string.distribute))) {
            GetHistoryList();
        } else {
            GetDealerHistoryList();
        }
        return rootView;

    }

    private void init() {
        mRecycleView = (RecyclerView) rootView.findViewById(R.id.frm_cartinfo_recycl_item);
        mTxtMessage = (TextView) rootView.findViewById(R.id.frm_cartinfo_no_record);
        // The cart layout's footer is removed from layout here, leaving just the list and the
        // no-record message.
        rootView.findViewById(R.id.frm_cart_info_footer).setVisibility(View.GONE);
        mHistoryInfoArrayList = new ArrayList<HistoryInfo>();
        mHistoryListAdapter = new HistoryListAdapter(mContext, mHistoryInfoArrayList);
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycleView.addItemDecoration(new VerticalLineDecorator(2));
        mRecycleView.setAdapter(mHistoryListAdapter);
    }

    private Map<String, String> passParameter() {
        Map<String, String> params = new HashMap<>();

        // A stored 9 is sent as "9"; String.valueOf on the next line gives the same text for a
        // number.
        params.put("distributor_id", "" + mMyPreferences.getVelue_fromSharedPreferences(Constant.DISTID, "integer"));
        params.put("company_id", String.valueOf(mMyPreferences.getVelue_fromSharedPreferences(Constant.COMPANYID, "integer")));
        Log.e("Map", params.toString());
        return params;
    }

    private void GetHistoryList() {
        // No network means no request, no dialog and no visibility change for either view.
        if (Constant.checkNetwork(mContext)) {
            Constant.showDialog(mContext);
            ApiHandler.getApiService("https://shop.example/app/api/").GetHistory(passParameter()).enqueue(new Callback<GetHistory>() {
                @Override
                public void onResponse(Call<GetHistory> call, Response<GetHistory> response) {
                    // A reply that arrives after the fragment is detached is dropped, since
                    // getString and getResources would throw then.
                    if (!isAdded()) return;
                    Log.e("Response :", "" + response.message());
                    if (response.code() == 200) {
                        Constant.dismissDialog();
                        // Status 1 counts as success; other statuses show the server's message and
                        // call setList only when OK is tapped.
                        if (response.body().getStatus() == 1) {
                            if (response.body().getData() != null && response.body().getData().size() > 0) {
                                // Entries are appended to the list the adapter was built over; it
                                // starts empty, so after one reply it holds exactly that reply's
                                // rows.
                                mHistoryInfoArrayList.addAll(response.body().getData());
                                Log.e("Size ", "" + mHistoryInfoArrayList.size());
                                mHistoryListAdapter.notifyDataChanged();
                                setList();
                            }
                        } else {
                            Constant.dismissDialog();
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                            builder.setMessage(response.body().getMessage()).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    setList();
                                }
                            }).show();
                        }
                    } else {
                        // On this distributor path a non-200 code shows the generic message and OK
                        // leaves both views as they are.
                        Constant.dismissDialog();
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                        builder.setMessage(getResources().getString(R.string.server_connection_problem)).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        }).show();
                    }
                }

                @Override
                public void onFailure(Call<GetHistory> call, Throwable t) {
                    if (!isAdded()) return;
                    Constant.dismissDialog();
                    // Nothing was added, so setList shows the no-record text ahead of the error
                    // dialog.
                    setList();
                    new AlertDialog.Builder(mContext, R.style.AlertDialogCustom).setMessage(getString(R.string.server_connection_problem))
                            .setPositiveButton(getString(R.string.ok), null).show();

                }
            });
        }
    }

    private void setList() {
        // Example: 2 entries make the list visible and hide the message; 0 entries do the
        // opposite.
        if (mHistoryInfoArrayList.size() > 0) {
            mRecycleView.setVisibility(View.VISIBLE);
            mTxtMessage.setVisibility(View.GONE);

        } else {
            mRecycleView.setVisibility(View.GONE);
            mTxtMessage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same shape as passParameter but keyed by the stored dealer id instead of the distributor id,
     * so a stored dealer 3 and company 1 send dealer_id "3" and company_id "1".
     */
    private Map<String, String> passDealerParameter() {
        Map<String, String> params = new HashMap<>();

        params.put("dealer_id", "" + mMyPreferences.getVelue_fromSharedPreferences(Constant.DEALERID, "integer"));
        params.put("company_id", String.valueOf(mMyPreferences.getVelue_fromSharedPreferences(Constant.COMPANYID, "integer")));
        Log.e("Map", params.toString());
        return params;
    }

    private void GetDealerHistoryList() {
        // With no network the dealer request is skipped entirely, leaving the views as laid out.
        if (Constant.checkNetwork(mContext)) {
            Constant.showDialog(mContext);
            ApiHandler.getApiService("https://shop.example/app/api/").GetDealerHistory(passDealerParameter()).enqueue(new Callback<GetHistory>() {
                @Override
                public void onResponse(Call<GetHistory> call, Response<GetHistory> response) {
                    if (!isAdded()) return;
                    Log.e("Response :", "" + response.message());
                    if (response.code() == 200) {
                        Constant.dismissDialog();
                        // Any status other than 1 shows the server's message, after which OK
                        // chooses the visible view.
                        if (response.body().getStatus() == 1) {
                            if (response.body().getData() != null && response.body().getData().size() > 0) {
                                // Dealer entries go into the same list and adapter the distributor
                                // branch uses; only one branch runs per view creation.
                                mHistoryInfoArrayList.addAll(response.body().getData());
                                Log.e("Size ", "" + mHistoryInfoArrayList.size());
                                mHistoryListAdapter.notifyDataChanged();
                                setList();
                            }
                        } else {
                            Constant.dismissDialog();
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                            builder.setMessage(response.body().getMessage()).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    setList();
                                }
                            }).show();
                        }
                    } else {
                        Constant.dismissDialog();
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                        // A non-200 response carries no parsed body
                        builder.setMessage(getResources().getString(R.string.server_connection_problem)).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Unlike the distributor request, OK here also calls setList, so
                                // after a server error the no-record text is shown.
                                setList();
                            }
                        }).show();
                    }
                }

                @Override
                public void onFailure(Call<GetHistory> call, Throwable t) {
                    if (!isAdded()) return;
                    // The dialog is dismissed before the views are updated and the connection
                    // message appears.
                    Constant.dismissDialog();
                    setList();
                    new AlertDialog.Builder(mContext, R.style.AlertDialogCustom).setMessage(getString(R.string.server_connection_problem))
                            .setPositiveButton(getString(R.string.ok), null).show();

                }
            });
        }

    }
}
