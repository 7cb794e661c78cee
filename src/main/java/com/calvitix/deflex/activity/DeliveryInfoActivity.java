/*
 * Collects the delivery address for an order before confirming it. The user either keeps the
 * stored address, which is read from preferences into labels, or enters a custom address,
 * consignee, transporter and state. onCreate binds the views, fills the stored-address labels and
 * starts a state-list request whose results fill mStateInfos, which the state picker dialog later
 * shows. Pressing the yes button runs CheckValidation, which validates the custom fields when
 * needed and then posts either the distributor or the dealer confirmation, chosen by the stored
 * user type. Both confirmations build their request from the same radio selection and text fields,
 * guard on Constant's progress dialog, and open ThankActivity when the server returns status 1.
 */
package com.calvitix.deflex.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.calvitix.deflex.R;
import com.calvitix.deflex.adapter.CityAdapter;
import com.calvitix.deflex.adapter.CountryAdapter;
import com.calvitix.deflex.adapter.StateAdapter;
import com.calvitix.deflex.service.ApiHandler;
import com.calvitix.deflex.service.CommenResponse;
import com.calvitix.deflex.service.city.CityInfo;
import com.calvitix.deflex.service.city.GetCity;
import com.calvitix.deflex.service.country.CountryData;
import com.calvitix.deflex.service.country.GetCountry;
import com.calvitix.deflex.service.state.GetState;
import com.calvitix.deflex.service.state.StateInfo;
import com.calvitix.deflex.utilities.Constant;
import com.calvitix.deflex.utilities.MyPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeliveryInfoActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView mImgBack;
    private TextView mTxtTitle;
    private Context mContext;
    /**
     * Picker labels; mTxtState shows the chosen state name, and tapping it opens the state picker
     * dialog.
     */
    private TextView mTxtCountry, mTxtState, mTxtCity;
    /**
     * Each adapter holds a reference to its list, so the network callbacks refill these lists in
     * place instead of replacing them.
     */
    private ArrayList<CountryData> mCountryDatas;
    private CountryAdapter mCountryAdapter;
    private ArrayList<StateInfo> mStateInfos;
    private StateAdapter mStateAdapter;
    private ArrayList<CityInfo> mCityInfos;
    private CityAdapter mCityAdapter;
    /**
     * Ids picked in the dialogs; 0 means nothing has been picked yet, which CheckValidation uses
     * to block a custom-address submit without a state.
     */
    private Integer mIntCountryId = 0, mIntStateId = 0, mIntCityId = 0;
    /**
     * Source of the stored address, names, user type and the distributor, dealer and company ids
     * sent with the confirmation.
     */
    protected MyPreferences mMyPreferences;
    private TextView mTxtNo, mTxtYes, mTxtConsigner;
    private EditText edtContAddress, edtConsigning, edtTrasport;
    private TextInputLayout inputContAddress, inputConsigning, inputTrasport;
    private RadioGroup rgbAddresstype;
    private RadioButton rbSelectedButton;
    /**
     * mLinearDefault shows the stored address and mLinearCustom holds the custom address inputs;
     * the radio group shows exactly one of them.
     */
    private LinearLayout mLinearDefault, mLinearCustom;
    private TextView mTxtAdd, mTxt_City, mTxt_State;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_orderinfo);
        mContext = this;
        // The preferences object must exist before init runs, because init reads the stored
        // address and names from it.
        mMyPreferences = new MyPreferences(mContext);
        init();
        // The state list is requested up front so it is ready by the time the user taps the state
        // label; until the response arrives, that tap only shows a "No State Found" toast.
        GetStates();
        mTxtYes.setOnClickListener(this);
        mTxtState.setOnClickListener(this);
    }

    /**
     * Binds the views, creates the three list adapters over the empty lists, fills the
     * stored-address labels and wires the radio group that switches between the stored and custom
     * address forms.
     */
    private void init() {
        mTxtState = (TextView) findViewById(R.id.act_orderinfo_txt_state);
        mTxtYes = (TextView) findViewById(R.id.act_orderinfo_txt_yes);
        mTxtNo = (TextView) findViewById(R.id.act_orderinfo_txt_no);
        mTxtConsigner = (TextView) findViewById(R.id.act_orderinfo_txt_consigner);
        edtContAddress = (EditText) findViewById(R.id.act_orderinfo_edt_address);
        inputContAddress = (TextInputLayout) findViewById(R.id.act_orderinfo_layout_address);
        edtConsigning = (EditText) findViewById(R.id.act_orderinfo_edt_consigning);
        inputConsigning = (TextInputLayout) findViewById(R.id.act_orderinfo_layout_consigning);
        edtTrasport = (EditText) findViewById(R.id.act_orderinfo_edt_trasportname);
        inputTrasport = (TextInputLayout) findViewById(R.id.act_orderinfo_layout_trasportname);
        rgbAddresstype = (RadioGroup) findViewById(R.id.act_orderinfo_rg_type);
        mImgBack = (ImageView) findViewById(R.id.main_header_img_menu);
        // The header's menu icon is reused as a back button here; onClick maps its id to
        // onBackPressed.
        mImgBack.setImageDrawable(getResources().getDrawable(R.drawable.icon_back));
        mImgBack.setOnClickListener(this);
        mTxtTitle = (TextView) findViewById(R.id.main_header_txt_title);
        mTxtTitle.setText(getResources().getString(R.string.address_cof));
        mCountryDatas = new ArrayList<>();
        mStateInfos = new ArrayList<>();
        mCityInfos = new ArrayList<>();
        mCountryAdapter = new CountryAdapter(mContext, R.layout.txt, mCountryDatas);
        mStateAdapter = new StateAdapter(mContext, R.layout.txt, mStateInfos);
        mCityAdapter = new CityAdapter(mContext, R.layout.txt, mCityInfos);
        mLinearDefault = (LinearLayout) findViewById(R.id.act_orderinfo_linear_default);
        mLinearCustom = (LinearLayout) findViewById(R.id.act_orderinfo_linear_to);
        mTxtAdd = (TextView) findViewById(R.id.act_orderinfo_txt_address);
        mTxt_City = (TextView) findViewById(R.id.act_orderinfo_txt_city_);
        mTxt_State = (TextView) findViewById(R.id.act_orderinfo_txt_state_);
        // The "str" type tag asks MyPreferences for a string value; the address is cast to String,
        // while the other values are concatenated after a leading space.
        mTxtAdd.setText((String) mMyPreferences.getVelue_fromSharedPreferences(Constant.ADDRESS, "str"));
        mTxt_City.setText(" " + mMyPreferences.getVelue_fromSharedPreferences(Constant.CITYNAME, "str"));
        mTxt_State.setText(" " + mMyPreferences.getVelue_fromSharedPreferences(Constant.STATENAME, "str"));
        mTxtConsigner.setText(" " + mMyPreferences.getVelue_fromSharedPreferences(Constant.COMPANYNAME, "str"));
        rgbAddresstype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // The checked button is looked up by id and compared by its visible text with
                // R.string.home_, so the branch depends on the button label matching that resource
                // exactly; any other label shows the custom form.
                rbSelectedButton = (RadioButton) findViewById(rgbAddresstype.getCheckedRadioButtonId());
                if (rbSelectedButton.getText().equals(getResources().getString(R.string.home_))) {
                    mLinearDefault.setVisibility(View.VISIBLE);
                    mLinearCustom.setVisibility(View.GONE);
                } else {
                    mLinearDefault.setVisibility(View.GONE);
                    mLinearCustom.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids other than these three are ignored.
        switch (v.getId()) {
            case R.id.main_header_img_menu:
                onBackPressed();
                break;
            case R.id.act_orderinfo_txt_state:
                // mStateInfos stays empty until the GetStates callback fills it, so the picker
                // opens only after a successful state response.
                if (mStateInfos.size() > 0) {
                    showDialog("state");
                } else {
                    Toast.makeText(this, "No State Found", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.act_orderinfo_txt_yes:
                CheckValidation();
                break;
        }
    }

    /**
     * Home selection skips all field checks; the custom selection requires address, consignee and
     * transporter to be filled and a state to be picked before anything is sent.
     */
    private void CheckValidation() {
        rbSelectedButton = (RadioButton) findViewById(rgbAddresstype.getCheckedRadioButtonId());
        if (rbSelectedButton.getText().equals(getResources().getString(R.string.home_))) {
            // The stored user type is compared with R.string.distribute; any other value,
            // including an unset one, takes the dealer route.
            if (((String) mMyPreferences.getVelue_fromSharedPreferences(Constant.USERTYPE, "str")).equals(getResources().getString(R.string.distribute))) {
                ConfirmDistributorCart();
            } else {
                ConfirmDealerCart();
            }
        } else {
            // The && chain stops at the first empty field, so only that field gets an error and
            // focus; with both address and consignee empty, only the address error shows until the
            // address is filled.
            if (checkAddress() && Consigning() && trasport()) {
                // mIntStateId becomes non-zero only when a state is picked in the dialog.
                if (mIntStateId == 0) {
                    Toast.makeText(this, "Select State First", Toast.LENGTH_SHORT).show();
                } else if (((String) mMyPreferences.getVelue_fromSharedPreferences(Constant.USERTYPE, "str")).equals(getResources().getString(R.string.distribute))) {
                    ConfirmDistributorCart();
                } else {
                    ConfirmDealerCart();
                }
            }
        }
    }

    /**
     * Input made only of spaces counts as empty because of trim(); a valid value turns off any
     * error left by an earlier attempt.
     */
    private boolean checkAddress() {
        boolean isValid = false;
        if (edtContAddress.getText().toString().trim().isEmpty()) {
            inputContAddress.setError(getString(R.string.err_msg_address));
            requestFocus(edtContAddress);
        } else {
            inputContAddress.setErrorEnabled(false);
            isValid = true;
        }
        return isValid;
    }

    private boolean Consigning() {
        boolean isValid = false;
        if (edtConsigning.getText().toString().trim().isEmpty()) {
            inputConsigning.setError(getString(R.string.err_msg_consigner));
            requestFocus(edtConsigning);
        } else {
            inputConsigning.setErrorEnabled(false);
            isValid = true;
        }
        return isValid;
    }

    private boolean trasport() {
        boolean isValid = false;
        if (edtTrasport.getText().toString().trim().isEmpty()) {
            inputTrasport.setError(getString(R.string.err_msg_transportername));
            requestFocus(edtTrasport);
        } else {
            inputTrasport.setErrorEnabled(false);
            isValid = true;
        }
        return isValid;
    }

    /**
     * The soft keyboard mode is changed only when the view actually accepted focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * The country request carries no parameters; the map is empty.
     */
    private Map<String, String> passCountry() {
        Map<String, String> map = new HashMap<>();
        Log.e("Map", map.toString());
        return map;
    }

    /**
     * Fetches countries when a network is available and replaces mCountryDatas with the response
     * data; without a network nothing is sent and no message is shown.
     */
    private void GetCountry() {
        if (Constant.checkNetwork(DeliveryInfoActivity.this)) {
            ApiHandler.getApiService("https://shop.example/app/api/").GetCountry(passCountry()).enqueue(new Callback<GetCountry>() {
                @Override
                public void onResponse(Call<GetCountry> call, Response<GetCountry> response) {
                    Log.e("Response :", "" + response.message());
                    // Only HTTP 200 counts as success; any other code shows the un_user toast and
                    // leaves the current list untouched.
                    if (response.code() == 200) {
                        if (response.body().getData() != null) {
                            // Clearing before addAll keeps a repeated fetch from duplicating
                            // entries.
                            if (mCountryDatas.size() > 0) {
                                mCountryDatas.clear();
                            }
                            mCountryDatas.addAll(response.body().getData());
                            mCountryAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(mContext, getResources().getString(R.string.un_user), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<GetCountry> call, Throwable t) {

                }
            });
        }
    }

    /**
     * The state request always carries the same fixed country_id literal, whatever mIntCountryId
     * holds.
     */
    private Map<String, String> passState() {
        Map<String, String> map = new HashMap<>();
        map.put("country_id", "101");
        Log.e("Map", map.toString());
        return map;
    }

    /**
     * Retrofit delivers these callbacks on the main thread, which is why the list and adapter are
     * updated directly inside them.
     */
    private void GetStates() {
        if (Constant.checkNetwork(DeliveryInfoActivity.this)) {
            ApiHandler.getApiService("https://shop.example/app/api/").GetState(passState()).enqueue(new Callback<GetState>() {
                @Override
                public void onResponse(Call<GetState> call, Response<GetState> response) {
                    Log.e("Response :", "" + response.message());
                    if (response.code() == 200) {
                        // A 200 response with null data leaves the previous list in place without
                        // any message.
                        if (response.body().getData() != null) {
                            if (mStateInfos.size() > 0) {
                                mStateInfos.clear();
                            }
                            mStateInfos.addAll(response.body().getData());
                            mStateAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(mContext, getResources().getString(R.string.un_user), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<GetState> call, Throwable t) {
                    // Only a transport failure reaches here; HTTP error codes go through
                    // onResponse.
                    Toast.makeText(mContext, getResources().getString(R.string.server_connection_problem), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * The picked state id is sent as text; with no state picked it is "0".
     */
    private Map<String, String> passCity() {
        Map<String, String> map = new HashMap<>();
        map.put("state_id", "" + mIntStateId);
        Log.e("Map", map.toString());
        return map;
    }

    private void GetCity() {
        if (Constant.checkNetwork(DeliveryInfoActivity.this)) {
            ApiHandler.getApiService("https://shop.example/app/api/").GetCity(passCity()).enqueue(new Callback<GetCity>() {
                @Override
                public void onResponse(Call<GetCity> call, Response<GetCity> response) {
                    Log.e("Response :", "" + response.message());
                    if (response.code() == 200) {
                        if (response.body().getData() != null) {
                            if (mCityInfos.size() > 0) {
                                mCityInfos.clear();
                            }
                            mCityInfos.addAll(response.body().getData());
                            mCityAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(mContext, getResources().getString(R.string.un_user), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<GetCity> call, Throwable t) {
                    // A failed city request only dismisses Constant's progress dialog; the city
                    // list keeps its previous entries.
                    Constant.dismissDialog();
                }
            });
        }
    }

    /**
     * Builds a new dialog for "country", "state" or "city" (compared ignoring case), titled
     * "select" plus the lower-cased item name; each item click dismisses the dialog first, then
     * stores the picked id and name.
     */
    private void showDialog(String selType) {
        final Dialog dialog = new Dialog(this);
        // The dialog window is stretched to full width and wraps its content in height.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(R.layout.list);
        TextView txtTitle = (TextView) dialog.findViewById(R.id.list_txt_title);
        ListView lv = (ListView) dialog.findViewById(R.id.list_detaillist);
        if (selType.equalsIgnoreCase("country")) {
            txtTitle.setText(getResources().getString(R.string.select) + " " + getResources().getString(R.string.country).toLowerCase());
            lv.setAdapter(mCountryAdapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    dialog.dismiss();
                    mIntCountryId = mCountryDatas.get(position).getCountryId();
                    mTxtCountry.setText(mCountryDatas.get(position).getName());
                    // Picking a country resets the state and city labels, clears both dependent
                    // ids to 0 and refetches states, so a state from the previous country cannot
                    // remain selected.
                    setData(1);
                    mIntStateId = 0;
                    mIntCityId = 0;
                    GetStates();
                }
            });
        } else if (selType.equalsIgnoreCase("state")) {
            txtTitle.setText(getResources().getString(R.string.select) + " " + getResources().getString(R.string.state).toLowerCase());
            lv.setAdapter(mStateAdapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    dialog.dismiss();
                    // The id is what CheckValidation tests, while the label text set next is what
                    // the confirmation appends to the custom address.
                    mIntStateId = mStateInfos.get(position).getStateId();
                    mTxtState.setText(mStateInfos.get(position).getName());
                }
            });
        } else if (selType.equalsIgnoreCase("city")) {
            txtTitle.setText(getResources().getString(R.string.select) + " " + getResources().getString(R.string.city).toLowerCase());
            lv.setAdapter(mCityAdapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    dialog.dismiss();
                    mIntCityId = mCityInfos.get(position).getCityId();
                    mTxtCity.setText(mCityInfos.get(position).getName());
                    setData(3);
                }
            });
        }
        dialog.show();
    }

    /**
     * Resets picker labels to their "select ..." prompts: stage 0 resets country, state and city,
     * stage 1 resets state and city, stage 2 resets only city, and any other stage changes
     * nothing.
     */
    private void setData(int stage) {
        if (stage == 0) {
            mTxtCountry.setText(getResources().getString(R.string.select) + " " + getResources().getString(R.string.country).toLowerCase());
            mTxtState.setText(getResources().getString(R.string.select) + " " + getResources().getString(R.string.state).toLowerCase());
            mTxtCity.setText(getResources().getString(R.string.select) + " " + getResources().getString(R.string.city).toLowerCase());
        } else if (stage == 1) {
            mTxtState.setText(getResources().getString(R.string.select) + " " + getResources().getString(R.string.state).toLowerCase());
            mTxtCity.setText(getResources().getString(R.string.select) + " " + getResources().getString(R.string.city).toLowerCase());
        } else if (stage == 2) {
            mTxtCity.setText(getResources().getString(R.string.select) + " " + getResources().getString(R.string.city).toLowerCase());
        }
    }

    /**
     * Builds the distributor confirmation body: distributor_id and company_id from preferences,
     * then selAddress "1" for the home address, or "2" with the consignee, transporter and address
     * fields for a custom one.
     */
    private Map<String, String> ChechOut() {
        Map<String, String> map = new HashMap<>();
        // "" + value and String.valueOf both turn the stored integer into text for the form map.
        map.put("distributor_id", "" + mMyPreferences.getVelue_fromSharedPreferences(Constant.DISTID, "integer"));
        map.put("company_id", String.valueOf(mMyPreferences.getVelue_fromSharedPreferences(Constant.COMPANYID, "integer")));
        rbSelectedButton = (RadioButton) findViewById(rgbAddresstype.getCheckedRadioButtonId());
        if (!rbSelectedButton.getText().equals(getResources().getString(R.string.home_))) {
            map.put("selAddress", "2");
            // receiver_contact is always sent as an empty string.
            map.put("receiver_contact", "");
            map.put("receiver_name", edtConsigning.getText().toString());
            map.put("trasportation_name", edtTrasport.getText().toString());
            // The address is joined with the state label by a comma, so "Block A" with state
            // "State X" is sent as "Block A,State X".
            map.put("address", edtContAddress.getText().toString() + "," + mTxtState.getText().toString());
        } else {
            map.put("selAddress", "1");
        }
        Log.e("Map", map.toString());
        return map;
    }

    /**
     * Starts the distributor confirmation only when a network is available and no progress dialog
     * is showing, so a second tap during an active request does nothing; the progress dialog is
     * dismissed on every outcome.
     */
    private void ConfirmDistributorCart() {
        if (Constant.checkNetwork(mContext) && !Constant.isShowing()) {
            Constant.showDialog(mContext);
            ApiHandler.getApiService("https://shop.example/app/api/").ConfirmProductDistributor(ChechOut()).enqueue(new Callback<CommenResponse>() {
                @Override
                public void onResponse(Call<CommenResponse> call, Response<CommenResponse> response) {
                    Log.e("Response :", "" + response.message());
                    if (response.code() == 200) {
                        // Only status 1 counts as success; any other status shows the server's
                        // message and keeps the user on this screen to retry.
                        if (response.body().getStatus() == 1) {
                            Constant.dismissDialog();
                            Intent mIntent = new Intent(mContext, ThankActivity.class);
                            // NEW_TASK with CLEAR_TASK starts ThankActivity as the only activity
                            // of a fresh task, so back cannot return to this checkout screen.
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(mIntent);
                        } else {
                            Constant.dismissDialog();
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                            builder.setMessage(response.body().getMessage()).setPositiveButton(getString(R.string.ok),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                        }
                                    }).show();
                        }
                    } else {
                        // The progress dialog is dismissed before the error dialog so a later
                        // retry passes the isShowing guard.
                        Constant.dismissDialog();
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                        // a non-200 response carries no parsed body
                        builder.setMessage(getResources().getString(R.string.server_connection_problem)).setPositiveButton(getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                    }
                                }).show();
                    }
                }

                @Override
                public void onFailure(Call<CommenResponse> call, Throwable t) {
                    Constant.dismissDialog();
                    new AlertDialog.Builder(mContext, R.style.AlertDialogCustom).setMessage(getString(R.string.server_connection_problem))
                            .setPositiveButton(getString(R.string.ok), null).show();
                }
            });
        }
    }

    /**
     * Same body as ChechOut, except that the user is identified by dealer_id read from DEALERID.
     */
    private Map<String, String> ChechDealerOut() {
        Map<String, String> map = new HashMap<>();
        map.put("dealer_id", "" + mMyPreferences.getVelue_fromSharedPreferences(Constant.DEALERID, "integer"));
        map.put("company_id", String.valueOf(mMyPreferences.getVelue_fromSharedPreferences(Constant.COMPANYID, "integer")));
        rbSelectedButton = (RadioButton) findViewById(rgbAddresstype.getCheckedRadioButtonId());
        if (!rbSelectedButton.getText().equals(getResources().getString(R.string.home_))) {
            map.put("selAddress", "2");
            map.put("receiver_contact", "");
            map.put("receiver_name", edtConsigning.getText().toString());
            map.put("trasportation_name", edtTrasport.getText().toString());
            map.put("address", edtContAddress.getText().toString() + "," + mTxtState.getText().toString());
        } else {
            map.put("selAddress", "1");
        }
        Log.e("Map", map.toString());
        return map;
    }

    /**
     * Follows the distributor flow, but on success it first shows the server's message and starts
     * ThankActivity only when OK is pressed.
     */
    private void ConfirmDealerCart() {
        if (Constant.checkNetwork(mContext) && !Constant.isShowing()) {
            Constant.showDialog(mContext);
            ApiHandler.getApiService("https://shop.example/app/api/").ConfirmProductDealer(ChechDealerOut()).enqueue(new Callback<CommenResponse>() {
                @Override
                public void onResponse(Call<CommenResponse> call, Response<CommenResponse> response) {
                    Log.e("Response :", "" + response.message());
                    if (response.code() == 200) {
                        if (response.body().getStatus() == 1) {
                            Constant.dismissDialog();
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                            builder.setMessage(response.body().getMessage()).setPositiveButton(getString(R.string.ok),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // Navigation waits for the OK button; if the dialog is
                                            // cancelled another way, the user stays on this screen
                                            // although the order was already confirmed.
                                            Intent mIntent = new Intent(mContext, ThankActivity.class);
                                            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(mIntent);
                                        }
                                    }).show();
                        } else {
                            Constant.dismissDialog();
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                            // A non-1 status shows the server's message, and OK just closes the
                            // dialog.
                            builder.setMessage(response.body().getMessage()).setPositiveButton(getString(R.string.ok),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                        }
                                    }).show();
                        }
                    } else {
                        Constant.dismissDialog();
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                        builder.setMessage(getResources().getString(R.string.server_connection_problem)).setPositiveButton(getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                    }
                                }).show();
                    }
                }

                @Override
                public void onFailure(Call<CommenResponse> call, Throwable t) {
                    // Dismissing here matters because both confirm methods refuse to start while
                    // Constant.isShowing() is true, so the user can retry after the failure
                    // dialog.
                    Constant.dismissDialog();
                    new AlertDialog.Builder(mContext, R.style.AlertDialogCustom).setMessage(getString(R.string.server_connection_problem))
                            .setPositiveButton(getString(R.string.ok), null).show();
                }
            });
        }
    }
}
