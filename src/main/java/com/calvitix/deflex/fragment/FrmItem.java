/*
 * Shows the items of the category held in Constant.SELCATEGORYINFO in a two-column grid. The items
 * are loaded once from the item API when the view is created and sorted by code. Tapping the
 * search row sends the typed key and the category id to the search API, and the grid's contents
 * are replaced with the results. Before the first successful search replaces the list, a copy of
 * it is saved in itemTempInfoArrayList, and erasing the search text copies that snapshot back.
 * itemInfoArrayList is the instance given to the adapter, so every change is made in place and
 * followed by notifyDataChanged and setList.
 */
package com.calvitix.deflex.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calvitix.deflex.R;
import com.calvitix.deflex.adapter.ItemListAdapter;
import com.calvitix.deflex.service.ApiHandler;
import com.calvitix.deflex.service.item.GetItem;
import com.calvitix.deflex.service.item.ItemInfo;
import com.calvitix.deflex.utilities.Constant;
import com.calvitix.deflex.utilities.MyPreferences;
import com.calvitix.deflex.utilities.VerticalLineDecorator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @summary Item list Screen
 */
public class FrmItem extends Fragment implements View.OnClickListener {

    private View rootView;
    private RecyclerView mRecycleView;
    private ItemListAdapter mItemListAdapter;
    private Context mContext;
    /**
     * The same instance is passed to ItemListAdapter in init. Code changes it only with clear and
     * addAll, then calls notifyDataChanged and setList so the grid and the empty message stay in
     * step with it.
     */
    ArrayList<ItemInfo> itemInfoArrayList = null;
    /**
     * This stays null until the first search replaces or clears the list. It then holds the list
     * as it was at that moment. Because it is only created when null, later searches never
     * overwrite it, so it keeps the pre-search contents.
     */
    ArrayList<ItemInfo> itemTempInfoArrayList = null;
    private EditText mEdtSearch;
    protected MyPreferences mMyPreferences;
    private TextView mTxtTitle;
    private TextView mTxtName;

    private TextView mTxtMsg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.frm_product, container, false);
        // The host activity is kept here because the asynchronous callbacks and dialogs need a
        // context after onCreateView returns.
        mContext = getActivity();
        mMyPreferences = new MyPreferences(mContext);
        // init must run first. It creates itemInfoArrayList, the adapter and mEdtSearch, which the
        // request callbacks and the listener below all use.
        init();
        GetProductList();
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Restore the list saved before the first search, if any
                if (mEdtSearch.getText().toString().length() == 0 && itemTempInfoArrayList != null) {
                    itemInfoArrayList.clear();
                    itemInfoArrayList.addAll(itemTempInfoArrayList);
                    Log.e("Size ", itemInfoArrayList.size() + "");
                    mItemListAdapter.notifyDataChanged();
                    setList();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        return rootView;
    }

    private void init() {
        // A tap on the search row goes to onClick, which sends the search request. Typing alone
        // only ever restores the list.
        rootView.findViewById(R.id.frm_home_linear_search).setOnClickListener(this);
        mEdtSearch = (EditText) rootView.findViewById(R.id.frm_home_edt_search);
        mRecycleView = (RecyclerView) rootView.findViewById(R.id.frm_product_recycle_productname);
        mRecycleView.setHasFixedSize(true);
        int numberOfColumns = 2;
        // The grid has two columns, and VerticalLineDecorator is given the same count.
        mRecycleView.setLayoutManager(new GridLayoutManager(mContext, numberOfColumns));
        mRecycleView.addItemDecoration(new VerticalLineDecorator(2));
        itemInfoArrayList = new ArrayList<>();
        mItemListAdapter = new ItemListAdapter(mContext, itemInfoArrayList);
        mRecycleView.setAdapter(mItemListAdapter);
        mTxtTitle = (TextView) getActivity().findViewById(R.id.main_header_txt_title);
        mTxtTitle.setText(getResources().getString(R.string.cat_product));
        mTxtMsg = (TextView) rootView.findViewById(R.id.frm_product_txt_no_record);
        mTxtName = (TextView) rootView.findViewById(R.id.frm_product_txt_cat_name);
        // Constant.SELCATEGORYINFO must already be set when this fragment is created. Its name
        // labels the screen here, and its category id is sent with both requests.
        mTxtName.setText(Constant.SELCATEGORYINFO.getName());
        // The list is still empty at this point, so the no-record message shows until the item
        // request fills the list.
        setList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frm_home_linear_search:
                // An empty field shows a toast and sends no request. Text made only of spaces
                // passes this check and is sent as the search key.
                if (!mEdtSearch.getText().toString().equals("")) {
                    GetSearchProductList();
                } else {
                    Toast.makeText(mContext, "Enter " + getResources().getString(R.string.search_here), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Builds the parameter map for the item request. The category id becomes a string through
     * concatenation.
     */
    private Map<String, String> passParameter() {
        Map<String, String> params = new HashMap<>();
        params.put("category_id", Constant.SELCATEGORYINFO.getCategoryId() + "");
        Log.e("Map", params.toString());
        return params;
    }

    /**
     * @summary Call GetItem api for item list
     */
    private void GetProductList() {
        // When checkNetwork returns false, nothing else happens: no progress dialog is shown and
        // no request is made.
        if (Constant.checkNetwork(mContext)) {
            Constant.showDialog(mContext);
            // enqueue returns at once, and one of the callbacks below runs later with the result.
            Call<GetItem> getItemCall = ApiHandler.getApiService("https://catalog.example/app/api/").GetItem(passParameter());
            getItemCall.enqueue(new Callback<GetItem>() {
                @Override
                public void onResponse(Call<GetItem> call, Response<GetItem> response) {
                    // By the time the response arrives, the fragment may no longer be attached.
                    // getResources and getString in the branches below need it attached, so the
                    // callback stops here instead.
                    if (!isAdded()) return;
                    Log.e("Response :", "" + response.message());
                    // Only HTTP 200 counts as success. Any other code shows the server-problem
                    // dialog. The progress dialog is dismissed on both paths.
                    if (response.code() == 200) {
                        Constant.dismissDialog();
                        // Null or empty data leaves the list as it is, so the no-record message
                        // stays visible.
                        if (response.body().getData() != null && response.body().getData().size() > 0) {
                            // The results are added to whatever the list already holds rather than
                            // replacing it.
                            itemInfoArrayList.addAll(response.body().getData());
                            Log.e("Size ", itemInfoArrayList.size() + "");
                            // The list is sorted in ascending order of getCode using its own
                            // compareTo before the adapter is notified.
                            Collections.sort(itemInfoArrayList, new Comparator<ItemInfo>() {
                                @Override
                                public int compare(ItemInfo itemInfo, ItemInfo t1) {


                                    return itemInfo.getCode().compareTo(t1.getCode());
                                }
                            });
                            mItemListAdapter.notifyDataChanged();
                            setList();
                        }
                    } else {
                        Constant.dismissDialog();
                        // The OK button only closes the dialog, and the list is left untouched.
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                        builder.setMessage(getResources().getString(R.string.server_connection_problem))
                                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                }).show();
                    }
                }

                @Override
                public void onFailure(Call<GetItem> call, Throwable t) {
                    // This runs when the request could not complete or its response could not be
                    // converted. The same server-problem dialog is shown.
                    if (!isAdded()) return;
                    Constant.dismissDialog();
                    new AlertDialog.Builder(mContext, R.style.AlertDialogCustom).setMessage(getString(R.string.server_connection_problem))
                            .setPositiveButton(getString(R.string.ok), null).show();
                }
            });
        }
    }

    /**
     * Sends the same category id as passParameter plus the current search text as search_key.
     */
    private Map<String, String> passSearchParameter() {
        Map<String, String> params = new HashMap<>();
        params.put("category_id", Constant.SELCATEGORYINFO.getCategoryId() + "");
        params.put("search_key", mEdtSearch.getText().toString());
        Log.e("Map", params.toString());
        return params;
    }

    /**
     * @summary Call GetSearchItem api to search products
     */
    private void GetSearchProductList() {
        if (Constant.checkNetwork(mContext)) {
            Constant.showDialog(mContext);
            Call<GetItem> getItemCall = ApiHandler.getApiService("https://catalog.example/app/api/").GetSearchItem(passSearchParameter());
            getItemCall.enqueue(new Callback<GetItem>() {
                @Override
                public void onResponse(Call<GetItem> call, Response<GetItem> response) {
                    if (!isAdded()) return;
                    Log.e("Response :", "" + response.message());
                    if (response.code() == 200) {
                        Constant.dismissDialog();
                        // A status of 1 with data replaces the list with the results. Any other
                        // status shows the server's message, and the list is cleared once OK is
                        // tapped.
                        if (response.body().getStatus() == 1) {
                            if (response.body().getData() != null && response.body().getData().size() > 0) {
                                // The snapshot is taken once, from what the grid shows before the
                                // first search replaces or clears it. For example, if the first
                                // search takes the list from 20 items to 3, the copy keeps the 20
                                // for the restore in onTextChanged.
                                if (itemTempInfoArrayList == null) {
                                    itemTempInfoArrayList = new ArrayList<>();
                                    itemTempInfoArrayList.addAll(itemInfoArrayList);
                                }
                                itemInfoArrayList.clear();
                                itemInfoArrayList.addAll(response.body().getData());
                                Log.e("Size ", itemInfoArrayList.size() + "");
                                mItemListAdapter.notifyDataChanged();
                                setList();
                            } else {
                                // With status 1 but no data, the old results stay on screen until
                                // OK is tapped. The list is then snapshotted if needed and
                                // emptied, which shows the no-record message.
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                                builder.setMessage(response.body().getMessage())
                                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                if (itemTempInfoArrayList == null) {
                                                    itemTempInfoArrayList = new ArrayList<>();
                                                    itemTempInfoArrayList.addAll(itemInfoArrayList);
                                                }
                                                itemInfoArrayList.clear();
                                                Log.e("Size ", itemInfoArrayList.size() + "");
                                                mItemListAdapter.notifyDataChanged();
                                                setList();
                                            }
                                        }).show();
                            }
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                            builder.setMessage(response.body().getMessage())
                                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            if (itemTempInfoArrayList == null) {
                                                itemTempInfoArrayList = new ArrayList<>();
                                                itemTempInfoArrayList.addAll(itemInfoArrayList);
                                            }
                                            itemInfoArrayList.clear();
                                            Log.e("Size ", itemInfoArrayList.size() + "");
                                            mItemListAdapter.notifyDataChanged();
                                            setList();
                                        }
                                    }).show();

                        }
                    } else {
                        // A non-200 search reply also clears the list after OK is tapped, unlike
                        // the initial load, which keeps its list.
                        Constant.dismissDialog();
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                        builder.setMessage(getResources().getString(R.string.server_connection_problem))
                                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        if (itemTempInfoArrayList == null) {
                                            itemTempInfoArrayList = new ArrayList<>();
                                            itemTempInfoArrayList.addAll(itemInfoArrayList);
                                        }
                                        itemInfoArrayList.clear();
                                        Log.e("Size ", itemInfoArrayList.size() + "");
                                        mItemListAdapter.notifyDataChanged();
                                        setList();
                                    }
                                }).show();
                    }
                }

                @Override
                public void onFailure(Call<GetItem> call, Throwable t) {
                    if (!isAdded()) return;
                    Constant.dismissDialog();
                    new AlertDialog.Builder(mContext, R.style.AlertDialogCustom).setMessage(getString(R.string.server_connection_problem))
                            .setPositiveButton(getString(R.string.ok), null).show();
                }
            });
        }
    }

    /**
     * Shows the grid when the list has items and the no-record text when it is empty. It must
     * follow every change to itemInfoArrayList.
     */
    private void setList() {
        if (itemInfoArrayList.size() > 0) {
            mRecycleView.setVisibility(View.VISIBLE);
            mTxtMsg.setVisibility(View.GONE);
        } else {
            mRecycleView.setVisibility(View.GONE);
            mTxtMsg.setVisibility(View.VISIBLE);
        }
    }
}
