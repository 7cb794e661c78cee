/*
 * Fetches the dealers linked to the stored distributor id once, when the view is created, and
 * shows them in a vertical list or, if there are none, a no-record message. onCreateView runs init
 * first, which binds the RecyclerView and the message view to an adapter over mDealerArrayList,
 * and only then starts GetDealerList. The Retrofit callback appends the returned dealers to that
 * same list, notifies the adapter and calls setList, which picks which of the two views is visible
 * from the list size.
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
import com.calvitix.deflex.adapter.DealerListAdapter;
import com.calvitix.deflex.service.ApiHandler;
import com.calvitix.deflex.service.GetDealerList;
import com.calvitix.deflex.service.login.Data;
import com.calvitix.deflex.utilities.Constant;
import com.calvitix.deflex.utilities.MyPreferences;
import com.calvitix.deflex.utilities.VerticalLineDecorator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FrmDealer extends Fragment {
    private View rootView;
    protected MyPreferences mMyPreferences;
    private RecyclerView mRecycleView;
    private TextView mTxtMessage;
    private DealerListAdapter mDealerListAdapter;
    /**
     * Backing list for mDealerListAdapter; in this class it is only ever added to, and setList
     * reads its size to choose the visible view.
     */
    ArrayList<Data> mDealerArrayList;
    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frm_delear, container, false);
        mContext = getActivity();
        mMyPreferences = new MyPreferences(mContext);
        init();
        GetDealerList();
        return rootView;

    }

    private void init() {
        mRecycleView = (RecyclerView) rootView.findViewById(R.id.frm_dealer_list);
        mTxtMessage = (TextView) rootView.findViewById(R.id.frm_dealer_txt_no_record);
        mDealerArrayList = new ArrayList<>();
        mDealerListAdapter = new DealerListAdapter(mContext, mDealerArrayList);
        // The RecyclerView's own bounds do not depend on how many rows it holds, so it can skip
        // re-measuring itself when the adapter reports changes.
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycleView.addItemDecoration(new VerticalLineDecorator(2));
        mRecycleView.setAdapter(mDealerListAdapter);
    }

    private Map<String, String> passParameter() {
        Map<String, String> params = new HashMap<>();

        // Concatenating with an empty string turns the stored id into form text, so a stored 12 is
        // sent as "12".
        params.put("distributor_id", "" + mMyPreferences.getVelue_fromSharedPreferences(Constant.DISTID, "integer"));

        Log.e("Map", params.toString());
        return params;
    }

    private void GetDealerList() {
        // With no network nothing is requested, no progress dialog appears and neither view's
        // visibility is changed.
        if (Constant.checkNetwork(mContext)) {
            Constant.showDialog(mContext);
            ApiHandler.getApiService("https://shop.example/app/api/").GetMyDealer(passParameter()).enqueue(new Callback<GetDealerList>() {
                @Override
                public void onResponse(Call<GetDealerList> call, Response<GetDealerList> response) {
                    // The reply can arrive after the fragment has left its activity, where
                    // getString and getResources would throw, so the result is dropped.
                    if (!isAdded()) return;
                    Log.e("Response :", "" + response.message());
                    if (response.code() == 200) {
                        Constant.dismissDialog();
                        // Status 1 is treated as success; any other status shows the server's
                        // message, and setList runs only when the user taps OK.
                        if (response.body().getStatus() == 1) {
                            if (response.body().getData() != null && response.body().getData().size() > 0) {
                                mDealerArrayList.addAll(response.body().getData());
                                Log.e("Size ", "" + mDealerArrayList.size());
                                mDealerListAdapter.notifyDataChanged();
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
                        // Any HTTP code other than 200 gets the generic connection message, and
                        // its OK button leaves the views as they are.
                        Constant.dismissDialog();
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                        builder.setMessage(getResources().getString(R.string.server_connection_problem)).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        }).show();
                    }
                }

                @Override
                public void onFailure(Call<GetDealerList> call, Throwable t) {
                    if (!isAdded()) return;
                    Constant.dismissDialog();
                    // The list is still empty at this point, so setList shows the no-record text
                    // before the error dialog opens.
                    setList();
                    new AlertDialog.Builder(mContext, R.style.AlertDialogCustom).setMessage(getString(R.string.server_connection_problem))
                            .setPositiveButton(getString(R.string.ok), null).show();

                }
            });
        }
    }

    private void setList() {
        // Example: after 3 dealers are added the size is 3, so the list shows and the message
        // hides; at 0 it is the other way round.
        if (mDealerArrayList.size() > 0) {
            mRecycleView.setVisibility(View.VISIBLE);
            mTxtMessage.setVisibility(View.GONE);

        } else {
            mRecycleView.setVisibility(View.GONE);
            mTxtMessage.setVisibility(View.VISIBLE);
        }
    }
}
