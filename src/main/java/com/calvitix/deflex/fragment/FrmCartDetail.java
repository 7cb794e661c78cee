/*
 * Shows the cart of the signed-in dealer or distributor, lets each line be updated or removed, and
 * opens DeliveryInfoActivity for checkout. onCreateView inflates the layout and init wires the
 * views and the CartInfoListAdapter. GetCartList then fetches the cart with Retrofit and fills
 * mCartInfoArrayList, the totals and the tax rows, and setList switches between the list and the
 * empty message. The adapter's update and delete callbacks call UpdateTocart and RemoveItem; after
 * a successful reply and the user's OK, both clear the shared item_color_id and stock strings and
 * reload the cart through GetCartList. Every network callback returns early once the fragment is
 * no longer added.
 */
package com.calvitix.deflex.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvitix.deflex.R;
import com.calvitix.deflex.activity.DeliveryInfoActivity;
import com.calvitix.deflex.adapter.CartInfoListAdapter;
import com.calvitix.deflex.service.ApiHandler;
import com.calvitix.deflex.service.CommenResponse;
import com.calvitix.deflex.service.getcartitem.CartInfo;
import com.calvitix.deflex.service.getcartitem.GetCartDetail;
import com.calvitix.deflex.service.getcartitem.Orderinfo;
import com.calvitix.deflex.utilities.Constant;
import com.calvitix.deflex.utilities.MyPreferences;
import com.calvitix.deflex.utilities.QtyBunchUpdateClickListener;
import com.calvitix.deflex.utilities.VerticalLineDecorator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FrmCartDetail extends Fragment implements View.OnClickListener{

    private View rootView;
    private Context mContext;
    private RecyclerView mRecycleView;
    private CartInfoListAdapter mCartInfoListAdapter;
    private TextView mTxtMessage,mTxtTotalAmount,mTxtTotalSgst,mTxtTotalCgst,mTxtFinalTotalAmount,mTxtTotalIgst;
    protected MyPreferences mMyPreferences;
    /**
     * Rows shown by the adapter; this list is cleared and refilled in place and never reassigned
     * after init.
     */
    ArrayList<CartInfo> mCartInfoArrayList;
    /**
     * Comma-separated colour ids and stock counts, built in onUpdate and sent by setItem, then
     * reset to empty after a successful update or removal is acknowledged.
     */
    String item_color_id="",stock="";
    private RelativeLayout mLinearCheckout;
    private LinearLayout mLinearTotalSgst,mLinearTotalIgst,mLinearTotalCgst,mLinearFooter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frm_cartinfo, container, false);
        mContext = getActivity();
        mMyPreferences=new MyPreferences(mContext);
        // init must run before GetCartList and the click listener, since both use the views and
        // list it creates.
        init();
        // The fetch runs each time the view is created, so coming back to this fragment reloads
        // the cart.
        GetCartList();
        mLinearCheckout.setOnClickListener(this);
        return rootView;
    }

    private void init() {
        mRecycleView = (RecyclerView) rootView.findViewById(R.id.frm_cartinfo_recycl_item);
        mTxtMessage=(TextView) rootView.findViewById(R.id.frm_cartinfo_no_record);
        mTxtTotalAmount=(TextView) rootView.findViewById(R.id.frm_dealer_txt_totalamount);
        mTxtTotalSgst=(TextView) rootView.findViewById(R.id.frm_dealer_txt_totalsgst);
        mTxtTotalCgst=(TextView) rootView.findViewById(R.id.frm_dealer_txt_totalcgst);
        mTxtTotalIgst=(TextView) rootView.findViewById(R.id.frm_dealer_txt_totaligst);
        mLinearTotalSgst=(LinearLayout) rootView.findViewById(R.id.cart_footer_linear_sgst);
        mLinearTotalCgst=(LinearLayout) rootView.findViewById(R.id.cart_footer_linear_cgst);
        mLinearTotalIgst=(LinearLayout) rootView.findViewById(R.id.cart_footer_linear_igst);
        mTxtFinalTotalAmount=(TextView) rootView.findViewById(R.id.frm_dealer_txt_finalamount);
        mLinearCheckout=(RelativeLayout) rootView.findViewById(R.id.frm_detail_linear_buy);
        mLinearFooter=(LinearLayout) rootView.findViewById(R.id.frm_cart_info_footer);
        mCartInfoArrayList=new ArrayList<>();
        mCartInfoListAdapter=new CartInfoListAdapter(mContext, mCartInfoArrayList, new QtyBunchUpdateClickListener() {
            @Override
            public void onUpdate(int pos, ArrayList<Orderinfo> item) {
                // Build comma-separated color id and stock lists for the update request
                item_color_id = "";
                stock = "";
                // Both strings are rebuilt from scratch for every update. For two entries with
                // colour ids 4 and 7 and stock 10 and 2, the loop yields item_color_id "4,7" and
                // stock "10,2"; an empty list leaves both empty.
                for(int i = 0;i<item.size();i++){
                    // The first value is written without a leading comma, and each later one is
                    // appended after a comma.
                    if(item_color_id.equals("")){
                        item_color_id = String.valueOf(item.get(i).getItemColorId());
                    }else{
                        item_color_id += ","+item.get(i).getItemColorId();
                    }
                    if(stock.equals("")){
                        stock = String.valueOf(item.get(i).getStock());
                    }else{
                        stock += ","+item.get(i).getStock();
                    }
                }
                // The order matters: the strings are filled before UpdateTocart, whose setItem
                // reads them. The item and cart ids come from the row at pos in the current list.
                UpdateTocart(mCartInfoArrayList.get(pos).getItemId(),mCartInfoArrayList.get(pos).getCartId());
            }

            @Override
            public void DeleteItem(int pos, int cart_id) {
                RemoveItem(pos,cart_id);
            }
        });
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycleView.addItemDecoration(new VerticalLineDecorator(2));
        mRecycleView.setAdapter(mCartInfoListAdapter);
    }

    /**
     * Builds the cart request. Distributors send distributor_id with user_type "1", any other user
     * sends dealer_id with user_type "2", and company_id is added in both cases.
     */
    private Map<String, String> passParameter() {
        Map<String, String> map = new HashMap<>();
        String UserType=(String) mMyPreferences.getVelue_fromSharedPreferences(Constant.USERTYPE,"str");
        // The stored user type is compared exactly with the distribute string resource, so any
        // other value takes the dealer branch; a null stored value would throw here.
        if (UserType.equals(getResources().getString(R.string.distribute))){
            // Prefixing "" turns the stored value into text, so 15 becomes "15" and a null value
            // becomes "null".
            map.put("distributor_id",""+mMyPreferences.getVelue_fromSharedPreferences(Constant.DISTID, "integer"));
            map.put("user_type", "1");
        }else {
            map.put("dealer_id",""+mMyPreferences.getVelue_fromSharedPreferences(Constant.DEALERID, "integer"));
            map.put("user_type", "2");
        }

        map.put("company_id",String.valueOf(mMyPreferences.getVelue_fromSharedPreferences(Constant.COMPANYID, "integer")));
        Log.e("Map", map.toString());
        return map;
    }

    private void GetCartList(){
        // With no network, nothing is requested and the current list and views stay as they are.
        if(Constant.checkNetwork(mContext)) {
            Call<GetCartDetail> call= ApiHandler.getApiService("https://catalog.example/mobileapp/api/").GetCartDetail(passParameter());
            call.enqueue(new Callback<GetCartDetail>() {
                @Override
                public void onResponse(Call<GetCartDetail> call, Response<GetCartDetail> response) {
                    // Callbacks can arrive after the fragment is detached, when getString and
                    // getResources would throw, so the callback stops here.
                    if (!isAdded()) return;
                    Log.e("Response :", "" + response.message());
                    // Only HTTP 200 is read as a reply; any other code shows the
                    // connection-problem dialog and leaves the list unchanged.
                    if (response.code()==200) {
                        // GetCartList does not show the progress dialog itself, but it dismisses
                        // it on every outcome it handles.
                        Constant.dismissDialog();
                        if (response.body().getStatus()==1){
                            // Status 1 with non-empty data replaces the rows and totals. Status 1
                            // with null or empty data only clears the rows, leaving the previous
                            // totals text in place.
                            if (response.body().getData() != null && response.body().getData().size() > 0) {
                                mCartInfoArrayList.clear();
                                mCartInfoArrayList.addAll(response.body().getData());
                                Log.e("Size ",""+mCartInfoArrayList.size());
                                mCartInfoListAdapter.notifyDataChanged();
                                // The subtotal field shows the server's discounted amount and the
                                // final field its total amount, both as strings, unchanged.
                                mTxtTotalAmount.setText(response.body().getDiscountedAmount());
                                mTxtFinalTotalAmount.setText(response.body().getTotalAmount());
                                // A zero second tax amount means IGST only; otherwise show SGST and CGST
                                if (response.body().getTaxAmount1().equals("0")){
                                    // getTaxAmount1 is compared as text, so only exactly "0"
                                    // selects IGST. For example, taxAmount "90" with taxAmount1
                                    // "0" shows one IGST row of 90, while "45" and "45" show SGST
                                    // 45 and CGST 45; "0.00" would take the SGST and CGST branch.
                                    mTxtTotalIgst.setText(response.body().getTaxAmount());
                                    mLinearTotalIgst.setVisibility(View.VISIBLE);
                                    mLinearTotalCgst.setVisibility(View.GONE);
                                    mLinearTotalSgst.setVisibility(View.GONE);
                                }else {
                                    mLinearTotalIgst.setVisibility(View.GONE);
                                    mLinearTotalCgst.setVisibility(View.VISIBLE);
                                    mLinearTotalSgst.setVisibility(View.VISIBLE);
                                    mTxtTotalSgst.setText(response.body().getTaxAmount());
                                    mTxtTotalCgst.setText(response.body().getTaxAmount1());
                                }

                                // setList runs after the rows are refilled so that the list and
                                // footer become visible.
                                setList();
                            } else {
                                mCartInfoArrayList.clear();
                                setList();
                            }
                        }else {
                            Constant.dismissDialog();
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                            // A status other than 1 shows the server message; only after OK is the
                            // list emptied and the empty view shown.
                            builder.setMessage(response.body().getMessage())
                                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            mCartInfoArrayList.clear();
                                            setList();
                                        }
                                    }).show();

                        }
                    } else {
                        Constant.dismissDialog();
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                        builder.setMessage(getResources().getString(R.string.server_connection_problem))
                                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
                    }
                }

                @Override
                public void onFailure(Call<GetCartDetail> call, Throwable t) {
                    // On a transport failure the rows are kept, and setList only re-applies
                    // visibility for them.
                    if (!isAdded()) return;
                    Constant.dismissDialog();
                    setList();
                }
            });
        }
    }

    /**
     * Switches between the list and the empty message by row count. The checkout button and totals
     * footer follow the list, so an empty cart offers no checkout here.
     */
    private void setList(){
        if (mCartInfoArrayList.size()>0){
            mRecycleView.setVisibility(View.VISIBLE);
            mTxtMessage.setVisibility(View.GONE);
            mLinearCheckout.setVisibility(View.VISIBLE);
            mLinearFooter.setVisibility(View.VISIBLE);
        }else {
            mRecycleView.setVisibility(View.GONE);
            mTxtMessage.setVisibility(View.VISIBLE);
            mLinearCheckout.setVisibility(View.GONE);
            mLinearFooter.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Only the checkout view is registered with this listener, and it opens
            // DeliveryInfoActivity with no extras.
            case R.id.frm_detail_linear_buy:
                Intent mIntent=new Intent(mContext,DeliveryInfoActivity.class);
                startActivity(mIntent);
                break;
        }
    }

    /**
     * Builds the update request with the same user fields as passParameter but without company_id.
     * It adds the item and cart ids and the comma-separated item_color_id and stock strings built
     * in onUpdate.
     */
    private Map<String, String> setItem(int itemId, int cart_id) {
        Map<String, String> map = new HashMap<>();
        String UserType=(String) mMyPreferences.getVelue_fromSharedPreferences(Constant.USERTYPE,"str");
        if (UserType.equals(getResources().getString(R.string.distribute))){
            map.put("distributor_id",""+mMyPreferences.getVelue_fromSharedPreferences(Constant.DISTID, "integer"));
            map.put("user_type", "1");
        }else {
            map.put("dealer_id",""+mMyPreferences.getVelue_fromSharedPreferences(Constant.DEALERID, "integer"));
            map.put("user_type", "2");
        }
        map.put("item_id", "" + itemId);
        map.put("cart_id", "" + cart_id);
        map.put("item_color_id", item_color_id);
        map.put("stock", stock);
        Log.e("Map", map.toString());
        return map;
    }

    private void UpdateTocart(int itemId, int cart_id){
        if(Constant.checkNetwork(mContext)) {
            // The progress dialog shown here is dismissed in each callback that runs while the
            // fragment is attached.
            Constant.showDialog(mContext);
            // The update is sent through the AddToCart call, carrying the row's cart_id alongside
            // item_id.
            Call<CommenResponse> call= ApiHandler.getApiService("https://catalog.example/mobileapp/api/").AddToCart(setItem(itemId, cart_id));
            call.enqueue(new Callback<CommenResponse>() {
                @Override
                public void onResponse(Call<CommenResponse> call, Response<CommenResponse> response) {
                    if (!isAdded()) return;
                    Log.e("Response :", "" + response.message());
                    if (response.code() == 200) {
                        Constant.dismissDialog();
                        // On status 1 the server message is shown and the reload waits for OK. On
                        // any other status the message is shown and nothing is reloaded, so
                        // item_color_id and stock keep their last values until the next onUpdate
                        // rebuilds them.
                        if (response.body().getStatus()==1) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                            builder.setMessage(response.body().getMessage())
                                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The update strings are cleared only once the user
                                            // has acknowledged success; the whole cart is then
                                            // refetched so the rows and totals match the server
                                            // reply.
                                            item_color_id="";
                                            stock="";
                                            GetCartList();
                                        }
                                    }).show();
                        }else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                            builder.setMessage(response.body().getMessage())
                                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).show();
                        }
                    } else {
                        Constant.dismissDialog();
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                        builder.setMessage(getResources().getString(R.string.server_connection_problem))
                                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).show();
                    }
                }

                @Override
                public void onFailure(Call<CommenResponse> call, Throwable t) {
                    if (!isAdded()) return;
                    // A transport failure shows the generic connection message and leaves the cart
                    // as displayed.
                    Constant.dismissDialog();
                    new AlertDialog.Builder(mContext, R.style.AlertDialogCustom).setMessage(getString(R.string.server_connection_problem))
                            .setPositiveButton(getString(R.string.ok), null).show();
                }
            });
        }
    }

    /**
     * Removal sends only the cart_id, with no user or company fields.
     */
    private Map<String, String> removeItem(int cart_id) {
        Map<String, String> map = new HashMap<>();
        map.put("cart_id", "" + cart_id);
        Log.e("Map", map.toString());
        return map;
    }

    /**
     * Follows the same flow as UpdateTocart but through RemoveCartIteam: a progress dialog, then a
     * reset and full reload after status 1 and OK. The list itself is not edited here, so the row
     * leaves the screen only when the reload returns.
     */
    private void RemoveItem(int pos, int cart_id){
        if(Constant.checkNetwork(mContext)) {
            Constant.showDialog(mContext);
            Call<CommenResponse> call= ApiHandler.getApiService("https://catalog.example/mobileapp/api/").RemoveCartIteam(removeItem(cart_id));
            call.enqueue(new Callback<CommenResponse>() {
                @Override
                public void onResponse(Call<CommenResponse> call, Response<CommenResponse> response) {
                    if (!isAdded()) return;
                    Log.e("Response :", "" + response.message());
                    if (response.code() == 200) {
                        Constant.dismissDialog();
                        // Any status other than 1 shows the server message and keeps the row.
                        if (response.body().getStatus()==1) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                            builder.setMessage(response.body().getMessage())
                                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            item_color_id="";
                                            stock="";
                                            GetCartList();
                                        }
                                    }).show();
                        }else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                            builder.setMessage(response.body().getMessage())
                                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).show();
                        }
                    } else {
                        Constant.dismissDialog();
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                        builder.setMessage(getResources().getString(R.string.server_connection_problem))
                                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).show();
                    }
                }

                @Override
                public void onFailure(Call<CommenResponse> call, Throwable t) {
                    // When the fragment is detached nothing is shown; otherwise the progress
                    // dialog is dismissed and a connection message appears.
                    if (!isAdded()) return;
                    Constant.dismissDialog();
                    new AlertDialog.Builder(mContext, R.style.AlertDialogCustom).setMessage(getString(R.string.server_connection_problem))
                            .setPositiveButton(getString(R.string.ok), null).show();
                }
            });
        }
    }
}
