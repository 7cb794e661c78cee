/*
 * Registers a new dealer or distributor account: the screen collects personal and company details,
 * a cascading country, state, city and distributor choice, and an optional profile picture, then
 * posts everything as one multipart form. onCreate builds the views through init, starts the
 * country fetch and routes every tap to onClick. Each pick in showDialog stores the chosen id,
 * resets the labels and ids of every lower level, clears the next list and fetches it again using
 * the new parent id. The four id fields and four lists are shared state read by the onClick
 * guards, the pass* parameter builders and passParameter. The registration button runs the field
 * checks in a fixed order, and only when all pass does RegistrationDealer send the form, attaching
 * the image path that onActivityResult left in file.
 */
package com.calvitix.deflex.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.IdRes;
import android.support.design.widget.TextInputLayout;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.calvitix.deflex.R;
import com.calvitix.deflex.adapter.CityAdapter;
import com.calvitix.deflex.adapter.CountryAdapter;
import com.calvitix.deflex.adapter.DistributorAdapter;
import com.calvitix.deflex.adapter.StateAdapter;
import com.calvitix.deflex.service.ApiHandler;
import com.calvitix.deflex.service.CommenResponse;
import com.calvitix.deflex.service.city.CityInfo;
import com.calvitix.deflex.service.city.GetCity;
import com.calvitix.deflex.service.country.CountryData;
import com.calvitix.deflex.service.country.GetCountry;
import com.calvitix.deflex.service.distributor.DistributorInfo;
import com.calvitix.deflex.service.distributor.GetDistributor;
import com.calvitix.deflex.service.state.GetState;
import com.calvitix.deflex.service.state.StateInfo;
import com.calvitix.deflex.utilities.Constant;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One onClick handles the taps on the pickers, the images, the login link and the registration
 * button, and switches on the view id.
 */
public class RegistrationActivity extends AppCompatActivity implements View.OnClickListener {

    //region DECLARATION :
    private Context mContext;
    /**
     * img_profile shows the chosen picture as a circle and opens the camera or gallery chooser;
     * imgClose leaves the screen.
     */
    private ImageView imgClose, img_profile;
    private EditText mEdtName, mEdtEmail, mEdtPass, mEdtConfPass, mEdtMobile, mEdtCompanyName;
    private EditText mEdtPhoneNumber, mEdtAddress, mEdtGstNumber;
    /**
     * Each TextInputLayout wraps the EditText of the same field and shows that field's validation
     * error.
     */
    private TextInputLayout mTILtName, mTILAddress, mTILGstNumber;
    private TextInputLayout mTILEmail, mTILPass, mTILConfPass, mTILMobile, mTILCompanyName, mTILPhoneNumber;
    /**
     * These lists back the four picker dialogs. The fetch callbacks and pick handlers only clear
     * and refill them and never replace them, so each adapter built in init keeps working on the
     * list it was given.
     */
    private ArrayList<CountryData> mCountryDatas;
    private ArrayList<StateInfo> mStateInfos;
    private ArrayList<CityInfo> mCityInfos;
    private ArrayList<DistributorInfo> mDistributorInfos;
    private CountryAdapter mCountryAdapter;
    private StateAdapter mStateAdapter;
    private CityAdapter mCityAdapter;
    private DistributorAdapter mDistributorAdapter;
    private LinearLayout mLinearDistributor;
    /**
     * An id of 0 means nothing is chosen at that level. onClick uses this to refuse a picker until
     * its parent level is set, and the pick handlers set lower ids back to 0 whenever a higher
     * level changes.
     */
    private Integer mIntCountryId = 0, mIntStateId = 0, mIntCityId = 0, mIntDistributorId = 0;
    private TextView mTxtCountry, mTxtState, mTxtCity, mTxtDistributor;
    private RadioGroup mRgUser;
    /**
     * Refreshed by ShowDistributor each time the user type changes. passParameter reads its text
     * to decide user_type, so ShowDistributor must have run at least once before a submission,
     * which init makes sure of.
     */
    private RadioButton rbSelectedButton;
    //endregion

    //region DECLARATION FOR CAMERA AND GALLERY:
    private final int SELECT_PICTURE = 3;
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private Intent mIntent;
    /**
     * Target URI for the camera output. It is saved in onSaveInstanceState and restored in
     * onCreate, so if the activity is recreated while the camera is in front, onActivityResult can
     * still find the captured file.
     */
    private Uri mFileUri = null;
    /**
     * Local path of the chosen image. While it is null or empty, RegistrationDealer sends no image
     * part.
     */
    private String file;
    //endregion

    //region REGION METHOD FOR INIT:
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending camera URI before anything else, so a camera result that arrives
        // after recreation still has its target.
        if (savedInstanceState != null)
            mFileUri = savedInstanceState.getParcelable("file_uri");
        setContentView(R.layout.activity_registration);
        mContext = this;
        // init must come before the listener lines below and before GetCountry, because it assigns
        // these views and creates the list that the country callback fills.
        init();

        // The fetch is asynchronous. Until it answers, the country picker reports "No Country
        // Found".
        GetCountry();
        mTxtCountry.setOnClickListener(this);
        mTxtState.setOnClickListener(this);
        mTxtCity.setOnClickListener(this);
        mTxtDistributor.setOnClickListener(this);
        img_profile.setOnClickListener(this);
        imgClose.setOnClickListener(this);
    }
    //endregion

    //region METHOD FOR INIALIZED COMONENT :
    private void init() {
        // The login link and the registration button are not kept in fields; only their click
        // listener is set.
        findViewById(R.id.activity_registration_linear_login).setOnClickListener(this);
        findViewById(R.id.activity_registration_btn_registration).setOnClickListener(this);
        mTILtName = findViewById(R.id.activity_registration_layout_name);
        mTILEmail = findViewById(R.id.activity_registration_layout_email);
        mTILPass = findViewById(R.id.activity_registration_layout_password);
        mTILConfPass = findViewById(R.id.activity_registration_layout_conf_password);
        mTILMobile = findViewById(R.id.activity_registration_layout_moblie);
        mTILCompanyName = findViewById(R.id.activity_registration_layout_companyname);
        mTILPhoneNumber = findViewById(R.id.activity_registration_layout_phone_number);
        mTILAddress = findViewById(R.id.activity_registration_layout_address);
        mTILGstNumber = findViewById(R.id.activity_registration_layout_gstnumber);
        mEdtName = findViewById(R.id.activity_registration_edt_name);
        mEdtEmail = findViewById(R.id.activity_registration_edt_email);
        mEdtPass = findViewById(R.id.activity_registration_edt_password);
        mEdtConfPass = findViewById(R.id.activity_registration_edt_conf_password);
        mEdtMobile = findViewById(R.id.activity_registration_edt_mobile);
        mEdtCompanyName = findViewById(R.id.activity_registration_edt_companyname);
        mEdtPhoneNumber = findViewById(R.id.activity_registration_edt_phone_number);
        mEdtAddress = findViewById(R.id.activity_registration_edt_address);
        mEdtGstNumber = findViewById(R.id.activity_registration_edt_gstnumber);
        imgClose = findViewById(R.id.activity_registration_img_close);
        mRgUser = findViewById(R.id.activity_registration_rg_type);
        mLinearDistributor = findViewById(R.id.activity_registration_linear_distributor);
        mTxtCountry = findViewById(R.id.activity_registration_txt_country);
        mTxtState = findViewById(R.id.activity_registration_txt_state);
        mTxtCity = findViewById(R.id.activity_registration_txt_city);
        mTxtDistributor = findViewById(R.id.activity_registration_txt_distributor);

        // The lists are created before the adapters that wrap them.
        mCountryDatas = new ArrayList<>();
        mStateInfos = new ArrayList<>();
        mCityInfos = new ArrayList<>();
        mDistributorInfos = new ArrayList<>();
        mCountryAdapter = new CountryAdapter(mContext, R.layout.txt, mCountryDatas);
        mStateAdapter = new StateAdapter(mContext, R.layout.txt, mStateInfos);
        mCityAdapter = new CityAdapter(mContext, R.layout.txt, mCityInfos);
        mDistributorAdapter = new DistributorAdapter(mContext, R.layout.txt, mDistributorInfos);
        // img_profile is assigned here, and onCreate attaches its listener after init returns.
        img_profile = findViewById(R.id.activity_registration_img_profile);
        // Level 0 puts the placeholder text on all four picker labels.
        setData(0);
        // Called once at start so that rbSelectedButton is set and the distributor row matches the
        // radio button checked in the layout.
        ShowDistributor();
        // Every change of user type shows or hides the distributor row again.
        mRgUser.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                ShowDistributor();
            }
        });
    }
    //endregion

    //region REGION METHOD FOR CLICK:
    @Override
    public void onClick(View view) {
        // The picker cases enforce the cascade. For example, while mIntCountryId is 0 a tap on the
        // state label only shows "Select Country First".
        switch (view.getId()) {
            case R.id.activity_registration_btn_registration:
                CheckValidation();
                break;
            case R.id.activity_registration_img_close:
                onBackPressed();
                break;
            case R.id.activity_registration_img_profile:
                // The image chooser opens only when Constant.checkCameraPermissions returns true;
                // otherwise this tap does nothing more here.
                if (Constant.checkCameraPermissions(RegistrationActivity.this))
                    openDialog_toSelectImage();
                break;
            case R.id.activity_registration_linear_login:
                onBackPressed();
                break;
            case R.id.activity_registration_txt_city:
                // The city picker needs a chosen state. An empty mCityInfos means the fetch has
                // not answered yet or returned nothing.
                if (mIntStateId == 0)
                    Toast.makeText(RegistrationActivity.this, "Select State First", Toast.LENGTH_SHORT).show();
                else {
                    if (mCityInfos.size() > 0)
                        showDialog("city");
                    else
                        Toast.makeText(RegistrationActivity.this, "No City Found", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.activity_registration_txt_country:
                // The country list has no parent level, so only its size is checked.
                if (mCountryDatas.size() > 0)
                    showDialog("country");
                else
                    Toast.makeText(RegistrationActivity.this, "No Country Found", Toast.LENGTH_SHORT).show();
                break;
            case R.id.activity_registration_txt_distributor:
                // The distributor picker needs a chosen city, because its list was fetched for
                // mIntCityId.
                if (mIntCityId == 0)
                    Toast.makeText(RegistrationActivity.this, "Select City First", Toast.LENGTH_SHORT).show();
                else {
                    if (mDistributorInfos.size() > 0)
                        showDialog("distributor");
                    else
                        Toast.makeText(RegistrationActivity.this, "No Distributor Found", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.activity_registration_txt_state:
                if (mIntCountryId == 0)
                    Toast.makeText(RegistrationActivity.this, "Select Country First", Toast.LENGTH_SHORT).show();
                else {
                    if (mStateInfos.size() > 0)
                        showDialog("state");
                    else
                        Toast.makeText(RegistrationActivity.this, "No State Found", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void CheckValidation() {
        // The && chain runs left to right and stops at the first failing check, so only that field
        // gets its error and the focus. For example, with an empty name and a bad email, only the
        // name is flagged. RegistrationDealer runs only when all nine pass.
        if (checkName() && checkEmail() && checkPassword() && checkConfPassword() && checkMobileNumber() && checkCompanyName() && checkCompanyMobile() && checkCompanyAddress() && checkGSTNumber()) {
            RegistrationDealer();
        }
    }
    //endregion

    //region METHOD FOR BACK START:
    @Override
    public void onBackPressed() {
        // This handler is also reached from the close icon, the login link and the success
        // dialog's OK button, so all of them leave the screen the same way.
        super.onBackPressed();
        finish();
    }
    //endregion

    //region HIDE AND SHOW FOR DISTRIBUTOR:

    /*
     * METHOD FOR SHOW AND HIDE DISTRIBUTOR WHEN SELECTED USER TYPE DEALER OR DISTRIBUTOR
     */
    private void ShowDistributor() {
        // Reads whichever radio button is currently checked in the user type group.
        rbSelectedButton = (RadioButton) findViewById(mRgUser.getCheckedRadioButtonId());
        // The test compares the button's visible text with the distribute string resource. That
        // type hides the distributor row; any other type shows it and fetches distributors for the
        // current mIntCityId, which is still 0 until a city is picked.
        if (rbSelectedButton.getText().equals(getResources().getString(R.string.distribute)))
            mLinearDistributor.setVisibility(View.GONE);
        else {
            mLinearDistributor.setVisibility(View.VISIBLE);
            GetDistributor();
        }
    }
    //endregion

    //region GET COUNTRY, STATE, CITY AND DISTRIBUTOR API:

    /*
     * METHOD FOR PASSING COUNTRY PARAMETER
     */
    private Map<String, String> passCountry() {
        // The country request takes no parameters, so an empty map is sent.
        Map<String, String> map = new HashMap<>();
        Log.e("Map", map.toString());
        return map;
    }

    /*
     * METHOD FOR CALL GET COUNTRY WEB SERVICE
     */
    private void GetCountry() {
        // Each fetch does nothing when Constant.checkNetwork returns false, so the list keeps its
        // old contents.
        if (Constant.checkNetwork(this)) {
            Call<GetCountry> call = ApiHandler.getApiService("https://app-server.example/mobileapp/api/").GetCountry(passCountry());
            call.enqueue(new Callback<GetCountry>() {
                @Override
                public void onResponse(Call<GetCountry> call, Response<GetCountry> response) {
                    Log.e("Response :", "" + response.message());
                    // Only HTTP 200 updates the list. Any other status shows the un_user message
                    // and leaves the list unchanged.
                    if (response.code() == 200) {
                        // A null data field keeps the current list. Otherwise the old entries are
                        // cleared and the new ones are added, so the list holds exactly the latest
                        // response.
                        if (response.body().getData() != null) {
                            if (mCountryDatas.size() > 0)
                                mCountryDatas.clear();
                            mCountryDatas.addAll(response.body().getData());
                            // Tells the adapter to redraw from the refilled list, including in a
                            // dialog that is already open.
                            mCountryAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(mContext, getResources().getString(R.string.un_user), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<GetCountry> call, Throwable t) {
                    // Any transport failure, such as no connection or a timeout, shows the
                    // connection problem message.
                    Toast.makeText(mContext, getResources().getString(R.string.server_connection_problem), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /*
     * METHOD FOR PASSING PARAMETER
     */
    private Map<String, String> passState() {
        Map<String, String> map = new HashMap<>();
        // The id is sent as a decimal string; for example, country 5 becomes "5".
        map.put("country_id", "" + mIntCountryId);
        Log.e("Map", map.toString());
        return map;
    }

    /*
     * METHOD FOR CALL GET STATE WEB SERVICE
     */
    private void GetStates() {
        if (Constant.checkNetwork(this)) {
            // passState runs here, so it reads mIntCountryId as set by the country pick handler
            // just before.
            Call<GetState> call = ApiHandler.getApiService("https://app-server.example/mobileapp/api/").GetState(passState());
            call.enqueue(new Callback<GetState>() {
                @Override
                public void onResponse(Call<GetState> call, Response<GetState> response) {
                    Log.e("Response :", "" + response.message());
                    if (response.code() == 200) {
                        if (response.body().getData() != null) {
                            if (mStateInfos.size() > 0)
                                mStateInfos.clear();
                            mStateInfos.addAll(response.body().getData());
                            mStateAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(mContext, getResources().getString(R.string.un_user), Toast.LENGTH_SHORT).show();
                    }
                }

                // A failed state fetch shows nothing. The list stays empty after the clear in the
                // country pick handler, so the state picker then says "No State Found".
                @Override
                public void onFailure(Call<GetState> call, Throwable t) {
                }
            });
        }
    }

    /*
     * METHOD FOR PASSING PARAMETER
     */
    private Map<String, String> passCity() {
        Map<String, String> map = new HashMap<>();
        // Built from mIntStateId when GetCity is called.
        map.put("state_id", "" + mIntStateId);
        Log.e("Map", map.toString());
        return map;
    }

    /*
     * METHOD FOR CALL GET CITY WEB SERVICE
     */
    private void GetCity() {
        if (Constant.checkNetwork(this)) {
            Call<GetCity> call = ApiHandler.getApiService("https://app-server.example/mobileapp/api/").GetCity(passCity());
            call.enqueue(new Callback<GetCity>() {
                @Override
                public void onResponse(Call<GetCity> call, Response<GetCity> response) {
                    Log.e("Response :", "" + response.message());
                    if (response.code() == 200) {
                        if (response.body().getData() != null) {
                            if (mCityInfos.size() > 0)
                                mCityInfos.clear();
                            mCityInfos.addAll(response.body().getData());
                            mCityAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(mContext, getResources().getString(R.string.un_user), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<GetCity> call, Throwable t) {
                    // On failure only Constant.dismissDialog runs. The city list stays empty from
                    // the clear done when the state was picked.
                    Constant.dismissDialog();
                }
            });
        }
    }

    /*
     * METHOD FOR PASSING PARAMETER
     */
    private Map<String, String> passDistributor() {
        Map<String, String> map = new HashMap<>();
        map.put("city_id", "" + mIntCityId);
        // Only the city id is logged, not the whole map.
        Log.e("city_id", "" + mIntCityId);
        return map;
    }

    /*
     * METHOD FOR CALL GET DISTRIBUTOR WEB SERVICE
     */
    private void GetDistributor() {
        if (Constant.checkNetwork(this)) {
            // Also called from ShowDistributor, so the list can be fetched with a city id of 0
            // before any city is chosen.
            Call<GetDistributor> call = ApiHandler.getApiService("https://app-server.example/mobileapp/api/").GetDistributor(passDistributor());
            call.enqueue(new Callback<GetDistributor>() {
                @Override
                public void onResponse(Call<GetDistributor> call, Response<GetDistributor> response) {
                    Log.e("Response :", "" + response.message());
                    if (response.code() == 200) {
                        if (response.body().getData() != null) {
                            if (mDistributorInfos.size() > 0)
                                mDistributorInfos.clear();
                            mDistributorInfos.addAll(response.body().getData());
                            mDistributorAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(mContext, getResources().getString(R.string.un_user), Toast.LENGTH_SHORT).show();
                    }
                }

                // A failed distributor fetch leaves the list as it was, which is empty after a
                // city pick cleared it.
                @Override
                public void onFailure(Call<GetDistributor> call, Throwable t) {

                }
            });
        }
    }
    //endregion

    //region METHOD FOR SET DATA:
    /*
     * METHOD FOR SET DATA
     */
    private void setData(int i) {
        // i is the first level to reset: 0 resets all four labels, 1 state and below, 2 city and
        // below, 3 only the distributor; any other value changes nothing. Each label is the select
        // string, a space, then the lower-cased level name.
        if (i == 0) {
            mTxtCountry.setText(getResources().getString(R.string.select) + " " + getResources().getString(R.string.country).toLowerCase());
            mTxtState.setText(getResources().getString(R.string.select) + " " + getResources().getString(R.string.state).toLowerCase());
            mTxtCity.setText(getResources().getString(R.string.select) + " " + getResources().getString(R.string.city).toLowerCase());
            mTxtDistributor.setText(getResources().getString(R.string.select) + " " + getResources().getString(R.string.distribute).toLowerCase());
        } else if (i == 1) {
            mTxtState.setText(getResources().getString(R.string.select) + " " + getResources().getString(R.string.state).toLowerCase());
            mTxtCity.setText(getResources().getString(R.string.select) + " " + getResources().getString(R.string.city).toLowerCase());
            mTxtDistributor.setText(getResources().getString(R.string.select) + " " + getResources().getString(R.string.distribute).toLowerCase());
        } else if (i == 2) {
            mTxtCity.setText(getResources().getString(R.string.select) + " " + getResources().getString(R.string.city).toLowerCase());
            mTxtDistributor.setText(getResources().getString(R.string.select) + " " + getResources().getString(R.string.distribute).toLowerCase());
        } else if (i == 3) {
            mTxtDistributor.setText(getResources().getString(R.string.select) + " " + getResources().getString(R.string.distribute).toLowerCase());
        }
    }
    //endregion

    //region SHOW DIALOG FOR COUNTRY, STATE, CITY AND DISTRIBUTOR:

    /*
     * METHOD FOR OPEN POPUP COUNTRY, STATE CITY AND DISTRIBUTOR
     * @param selObj: (country, state, city or distributor, according to the selected click)
     */
    private void showDialog(String selObj) {
        // A new dialog is built on every call. selObj chooses the title, the adapter and the pick
        // handler; any other value shows a dialog with no title text and no adapter.
        final Dialog dialog = new Dialog(this);
        // The dialog fills the screen width and is as tall as its content.
        dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(R.layout.list);
        TextView txtTitle = dialog.findViewById(R.id.list_txt_title);
        ListView lv = (ListView) dialog.findViewById(R.id.list_detaillist);
        if (selObj.equalsIgnoreCase("country")) {
            txtTitle.setText(getResources().getString(R.string.select) + " " + getResources().getString(R.string.country).toLowerCase());
            lv.setAdapter(mCountryAdapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    dialog.dismiss();
                    // i is the tapped row, which is also the index into mCountryDatas because the
                    // adapter shows that list in order.
                    mIntCountryId = mCountryDatas.get(i).getCountryId();
                    mTxtCountry.setText(mCountryDatas.get(i).getName());
                    // Changing the country invalidates everything below it. Only the state list is
                    // cleared here; the city and distributor lists keep stale rows, but with
                    // mIntStateId and mIntCityId at 0, onClick refuses those pickers until a new
                    // state and city are picked, and each of those picks refills its list.
                    setData(1);
                    mIntStateId = 0;
                    mIntCityId = 0;
                    mIntDistributorId = 0;
                    mStateInfos.clear();
                    // GetStates reads mIntCountryId through passState, which is why the id is
                    // stored before this call.
                    GetStates();
                }
            });
        } else if (selObj.equalsIgnoreCase("state")) {
            txtTitle.setText(getResources().getString(R.string.select) + " " + getResources().getString(R.string.state).toLowerCase());
            lv.setAdapter(mStateAdapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    dialog.dismiss();
                    // As with country, the id is stored before GetCity, which reads it through
                    // passCity.
                    mIntStateId = mStateInfos.get(i).getStateId();
                    mTxtState.setText(mStateInfos.get(i).getName());
                    setData(2);
                    mIntCityId = 0;
                    mIntDistributorId = 0;
                    // The city list is cleared so the city picker reports no city until the new
                    // fetch answers.
                    mCityInfos.clear();
                    GetCity();
                }
            });
        } else if (selObj.equalsIgnoreCase("city")) {
            txtTitle.setText(getResources().getString(R.string.select) + " " + getResources().getString(R.string.city).toLowerCase());
            lv.setAdapter(mCityAdapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    dialog.dismiss();
                    mIntCityId = mCityInfos.get(i).getCityId();
                    mTxtCity.setText(mCityInfos.get(i).getName());
                    setData(3);
                    // Resetting mIntDistributorId after starting the fetch is harmless, because
                    // passDistributor reads only mIntCityId and the request runs asynchronously.
                    mDistributorInfos.clear();
                    GetDistributor();
                    mIntDistributorId = 0;
                }
            });
        } else if (selObj.equalsIgnoreCase("distributor")) {
            txtTitle.setText(getResources().getString(R.string.select) + " " + getResources().getString(R.string.distribute).toLowerCase());
            lv.setAdapter(mDistributorAdapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    dialog.dismiss();
                    mIntDistributorId = mDistributorInfos.get(i).getDistributorId();
                    // The label shows the distributor's company name; only the id is sent at
                    // registration.
                    mTxtDistributor.setText(mDistributorInfos.get(i).getCompanyName());
                }
            });
        }
        // Shown only after the adapter and handler are set, so the list is ready when it appears.
        dialog.show();
    }
    //endregion

    //region METHOD FOR CHACK FIELD VALIDATION :

    /*
     * METHOD FOR CHECK VALIDATION FOR EMAIL
     */
    private boolean checkEmail() {
        String email = mEdtEmail.getText().toString().trim();

        // Blank text fails without calling Constant.isValidEmail; otherwise that helper decides
        // whether the address is valid.
        if (email.isEmpty() || !Constant.isValidEmail(email)) {
            mTILEmail.setError(getString(R.string.err_msg_email));
            requestFocus(mEdtEmail);
            return false;
        } else {
            // Removes an error left over from an earlier failed attempt.
            mTILEmail.setErrorEnabled(false);
        }

        return true;
    }

    /*
     * METHOD FOR CHECK VALIDATION FOR PASSWORD
     */
    private boolean checkPassword() {
        // Only blankness is checked; a password of any length or form passes.
        if (mEdtPass.getText().toString().trim().isEmpty()) {
            mTILPass.setError(getString(R.string.err_msg_password));
            requestFocus(mEdtPass);
            return false;
        } else {
            mTILPass.setErrorEnabled(false);
        }

        return true;
    }

    /*
     * METHOD FOR CHECK VALIDATION FOR CONFIRM PASSWORD
     */
    private boolean checkConfPassword() {

        // Confirmation must be non-blank and match the password after both are trimmed, so "abc "
        // matches "abc". passParameter still sends the password untrimmed.
        if (mEdtConfPass.getText().toString().trim().isEmpty()) {
            mTILConfPass.setError(getString(R.string.err_msg_confirm_password));
            requestFocus(mEdtConfPass);
            return false;
        } else if (!mEdtConfPass.getText().toString().trim().equals(mEdtPass.getText().toString().trim())) {
            mTILConfPass.setError(getString(R.string.err_msg_match_confirm_password));
            requestFocus(mEdtConfPass);
            return false;
        } else {
            mTILConfPass.setErrorEnabled(false);
        }

        return true;
    }

    /*
     * METHOD FOR CHECK VALIDATION FOR NAME
     */
    private boolean checkName() {
        // This and the checks below only require non-blank text; for example, "   " fails while
        // any visible character passes.
        if (mEdtName.getText().toString().trim().isEmpty()) {
            mTILtName.setError(getString(R.string.err_msg_name));
            requestFocus(mEdtName);
            return false;
        } else {
            mTILtName.setErrorEnabled(false);
        }

        return true;
    }

    /*
     * METHOD FOR CHECK VALIDATION FOR MOBILE
     */
    private boolean checkMobileNumber() {
        // No format or length check is applied to the mobile number.
        if (mEdtMobile.getText().toString().trim().isEmpty()) {
            mTILMobile.setError(getString(R.string.err_msg_mobile));
            requestFocus(mEdtMobile);
            return false;
        } else {
            mTILMobile.setErrorEnabled(false);
        }

        return true;
    }

    /*
     * METHOD FOR CHECK VALIDATION FOR COMPANY NAME
     */
    private boolean checkCompanyName() {
        if (mEdtCompanyName.getText().toString().trim().isEmpty()) {
            mTILCompanyName.setError(getString(R.string.err_msg_company_name));
            requestFocus(mEdtCompanyName);
            return false;
        } else {
            mTILCompanyName.setErrorEnabled(false);
        }

        return true;
    }

    /*
     * METHOD FOR CHECK VALIDATION FOR COMPANY MOBILE
     */
    private boolean checkCompanyMobile() {
        // Checks the company phone field; its error uses the err_msg_number string.
        if (mEdtPhoneNumber.getText().toString().trim().isEmpty()) {
            mTILPhoneNumber.setError(getString(R.string.err_msg_number));
            requestFocus(mEdtPhoneNumber);
            return false;
        } else {
            mTILPhoneNumber.setErrorEnabled(false);
        }

        return true;
    }

    /*
     * METHOD FOR CHECK VALIDATION FOR COMPANY ADDRESS
     */
    private boolean checkCompanyAddress() {
        if (mEdtAddress.getText().toString().trim().isEmpty()) {
            mTILAddress.setError(getString(R.string.err_msg_address));
            requestFocus(mEdtAddress);
            return false;
        } else {
            mTILAddress.setErrorEnabled(false);
        }

        return true;
    }

    /*
     * METHOD FOR CHECK VALIDATION FOR GST NUMBER
     */
    private boolean checkGSTNumber() {
        // Only non-blankness is required for the GST number, with no format check.
        if (mEdtGstNumber.getText().toString().trim().isEmpty()) {
            mTILGstNumber.setError(getString(R.string.err_msg_gst));
            requestFocus(mEdtGstNumber);
            return false;
        } else {
            mTILGstNumber.setErrorEnabled(false);
        }

        return true;
    }

    /*
     * METHOD FOR CHECK VALIDATION FOR REQUEST FOCUS
     * @param view
     */
    private void requestFocus(View view) {
        // The keyboard is forced visible only when the field actually took focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    //endregion

    //region REGISTRATION API CALL:

    /*
     * METHOD FOR PASSING PARAMETER
     */
    private Map<String, RequestBody> passParameter() {

        // Every value is sent as its own multipart form part with the field's raw text, not the
        // trimmed text used by the validators.
        Map<String, RequestBody> map = new HashMap<>();
        RequestBody _email = RequestBody.create(MediaType.parse("multipart/form-data"), mEdtEmail.getText().toString());
        map.put("email", _email);

        RequestBody _pass = RequestBody.create(MediaType.parse("multipart/form-data"), mEdtPass.getText().toString());
        map.put("password", _pass);

        RequestBody _companyName = RequestBody.create(MediaType.parse("multipart/form-data"), mEdtCompanyName.getText().toString());
        map.put("company_name", _companyName);

        RequestBody _companyNumber = RequestBody.create(MediaType.parse("multipart/form-data"), mEdtPhoneNumber.getText().toString());
        map.put("company_number", _companyNumber);

        RequestBody _name = RequestBody.create(MediaType.parse("multipart/form-data"), mEdtName.getText().toString());
        map.put("name", _name);

        RequestBody _number = RequestBody.create(MediaType.parse("multipart/form-data"), mEdtMobile.getText().toString());
        map.put("number", _number);

        RequestBody _address = RequestBody.create(MediaType.parse("multipart/form-data"), mEdtAddress.getText().toString());
        map.put("address", _address);

        // The chosen city id, or "0" if no city was picked.
        RequestBody _cityId = RequestBody.create(MediaType.parse("multipart/form-data"), "" + mIntCityId);
        map.put("city_id", _cityId);

        // Device type, device token and, further down, app version come from Constant helpers, not
        // from the form.
        RequestBody _deviceType = RequestBody.create(MediaType.parse("multipart/form-data"), Constant.DeviceType());
        map.put("device_type", _deviceType);

        RequestBody _deviceToken = RequestBody.create(MediaType.parse("multipart/form-data"), Constant.UniqueNumber(mContext));
        map.put("device_token", _deviceToken);

        RequestBody _type, _dist;
        // If the checked button's text equals the dealer string, user_type is "2" and
        // distributor_id is the chosen id, for example "7". Any other type sends user_type "1" and
        // an empty distributor_id.
        if (rbSelectedButton.getText().equals(getResources().getString(R.string.dealer))) {
            _type = RequestBody.create(MediaType.parse("multipart/form-data"), "2");
            _dist = RequestBody.create(MediaType.parse("multipart/form-data"), "" + mIntDistributorId);
        } else {
            _type = RequestBody.create(MediaType.parse("multipart/form-data"), "1");
            _dist = RequestBody.create(MediaType.parse("multipart/form-data"), "");
        }
        map.put("user_type", _type);
        map.put("distributor_id", _dist);
        RequestBody _appVersion = RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getVersionInfo(mContext));
        map.put("app_version", _appVersion);

        RequestBody _gstnumber = RequestBody.create(MediaType.parse("multipart/form-data"), mEdtGstNumber.getText().toString());
        map.put("gst_number", _gstnumber);

        // Logs only the map's keys and RequestBody objects, not their contents.
        Log.e("Map", map.toString());
        return map;
    }

    /*
     * METHOD FOR CALL REGISTRATION API
     */
    private void RegistrationDealer() {
        // Without network nothing happens at all: no progress dialog and no message.
        if (Constant.checkNetwork(this)) {
            // Every callback branch below dismisses this progress dialog before showing its own.
            Constant.showDialog(RegistrationActivity.this);
            MultipartBody.Part imagenPerfil = null;
            //Add if image is exist with user creation
            if (file != null && !file.equals("")) {
                File imageFile = new File(file);
                Log.e("File upload ", imageFile.getName());
                RequestBody requestFile =
                        RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
                // The part is named image_url and carries the file's own name, for example
                // "IMG_1.jpg".
                imagenPerfil =
                        MultipartBody.Part.createFormData(
                                "image_url",
                                imageFile.getName(),
                                requestFile);
            }

            // passParameter runs now, so it reads the form fields and ids as they are at
            // submission time.
            Call<CommenResponse> call = ApiHandler.getApiService("https://app-server.example/mobileapp/api/").SignupwithImage(passParameter(), imagenPerfil);
            call.enqueue(new Callback<CommenResponse>() {
                @Override
                public void onResponse(Call<CommenResponse> call, Response<CommenResponse> response) {
                    Log.e("Response :", "" + response.message());
                    // HTTP 200 with status 1 in the body means success, and the dialog's OK button
                    // then closes the screen. Any other status shows the server's message and
                    // leaves the form open for correction.
                    if (response.code() == 200) {
                        Constant.dismissDialog();
                        if (response.body().getStatus() == 1) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                            builder.setMessage(response.body().getMessage()).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    onBackPressed();
                                }
                            }).show();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                            builder.setMessage(response.body().getMessage()).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // nothing

                                }
                            }).show();
                        }
                    } else {
                        // A non-200 HTTP status shows the generic connection problem message
                        // instead of a server message.
                        Constant.dismissDialog();
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                        builder.setMessage(getResources().getString(R.string.server_connection_problem)).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // nothing
                            }
                        }).show();
                    }
                }

                @Override
                public void onFailure(Call<CommenResponse> call, Throwable t) {
                    // A transport failure is handled like a non-200 status, and the form stays as
                    // it was.
                    Constant.dismissDialog();
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                    builder.setMessage(getResources().getString(R.string.server_connection_problem)).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // nothing
                        }
                    }).show();
                }
            });
        }
    }
    //endregion

    //region COMMON FOR SELECT PICTURE FROM CAMERA OR GALLERY:

    /*
     * THIS METHOD IS USED FOR OPEN DIALOG FOR SELECT IMAGE FROM CAMERA AND GALLERY
     */
    private void openDialog_toSelectImage() {
        // Any exception while building or showing the chooser is caught and ignored, so in that
        // case no dialog appears.
        try {
            final Dialog mBottomSheetDialog;

            View view = getLayoutInflater().inflate(R.layout.take_picture, null);
            TextView txt_capture = view.findViewById(R.id.take_picture_txt_capture);
            TextView txt_gallery = view.findViewById(R.id.take_picture_txt_gallary);


            // A plain centered Dialog with a transparent window background, so only the inflated
            // take_picture layout is visible.
            mBottomSheetDialog = new Dialog(mContext);
            mBottomSheetDialog.setContentView(view);
            mBottomSheetDialog.setCancelable(true);
            mBottomSheetDialog.getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
            mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER);
            mBottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mBottomSheetDialog.show();

            txt_capture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each option closes the chooser before starting the other app.
                    mBottomSheetDialog.dismiss();
                    mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Constant.getOutputMediaFileUri supplies the target, which goes to the camera
                    // through EXTRA_OUTPUT. The camera writes the image there, and
                    // onActivityResult later reads mFileUri instead of the returned Intent.
                    mFileUri = Constant.getOutputMediaFileUri(Constant.MEDIA_TYPE_IMAGE, mContext);
                    mIntent.putExtra(MediaStore.EXTRA_OUTPUT, mFileUri);
                    startActivityForResult(mIntent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
                }
            });

            txt_gallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mBottomSheetDialog.dismiss();
                    mIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    mIntent.setType("image/*");
                    mIntent.setAction(Intent.ACTION_PICK);
                    startActivityForResult(Intent.createChooser(mIntent, getResources().getString(R.string.sel_picture)), SELECT_PICTURE);
                }
            });
        } catch (Exception ex) {
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate, so a pending camera target outlives recreation of
        // the activity.
        outState.putParcelable("file_uri", mFileUri);
    }

    /*
     * THIS OVERRIDE METHOD IS USED FOR GETTING IMAGE URI OF CAMERA AND GALLERY
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // A cancelled or failed result is ignored, so file keeps any earlier choice.
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
                    // The camera result uses the stored target URI's path, because the image was
                    // written to the EXTRA_OUTPUT location.
                    file = mFileUri.getPath();
                    setImage(file);
                } else if (requestCode == SELECT_PICTURE) {
                    // The gallery result gives a content URI, which getPath turns into a file path
                    // that File can open at upload time.
                    mFileUri = data.getData();
                    file = getPath(mFileUri);
                    setImage(file);
                }
            }
        } catch (final Exception e) {
            // Exceptions here, such as a missing result Intent, are only printed, and the previous
            // image stays selected.
            e.printStackTrace();
        }
    }

    /*
     * THIS METHOD IS USED FOR SET IMAGE IN IMAGE VIEW FROM CAMERA WHEN USER CAPTURE AND GALLERY
     * @param file
     */
    private void setImage(final String file) {
        // Glide loads the file path as a center-cropped bitmap, and shows login_logo while loading
        // and if loading fails.
        Glide.with(mContext)
                .load(file)
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.login_logo)
                .error(R.drawable.login_logo)
                .into(new BitmapImageViewTarget(img_profile) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        img_profile.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /*
     * THIS METHOD IS USED FOR GET PATH OF SELECTED IMAGE FORM GALLARY OR CAMERA
     * @param contentURI
     * @return
     */
    public String getPath(Uri contentURI) {
        // Queries the URI with all columns so that the DATA column can be looked up below.
        Cursor cursor = mContext.getContentResolver().query(contentURI, null, null, null, null);
        if (cursor == null) { // no content provider result, use the URI path itself
            // When no provider answers, the URI's own path is used, which fits file URIs.
            return contentURI.getPath();
        } else {
            try {
                // Reads the first row. DATA holds the file path; getColumnIndex returns -1 when
                // that column is absent.
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                return cursor.getString(idx);
            } finally {
                // The cursor is closed in every case, including when reading the column throws.
                cursor.close();
            }
        }
    }
    //endregion

}
