/*
 * Shows the signed-in user's company and contact details, all read from MyPreferences, with no
 * network request. onCreateView fills the text views once through init. It loads a circular
 * profile picture with Glide, using the stored image value if one is present and the bundled logo
 * otherwise. A change button opens ChangePassowrdActivity.
 */
package com.calvitix.deflex.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.calvitix.deflex.R;
import com.calvitix.deflex.activity.ChangePassowrdActivity;
import com.calvitix.deflex.utilities.Constant;
import com.calvitix.deflex.utilities.MyPreferences;

/**
 * @summary Company and Personal Information Screen
 */
public class FrmPersonalInfo extends Fragment implements View.OnClickListener {

    private View rootView;
    /**
     * These views are filled once in init and never refreshed, so values changed in preferences
     * while the screen is open only appear when the view is created again.
     */
    private TextView mTxtName, mTxtBusName, mTxtCity, mTxtState, mTxtEmail, mTxtCompanyContact, mTxtPersonalContact, mTxtDiscount, mTxtaddress, mTxtTitle;
    protected MyPreferences mMyPreferences;
    private Context mContext;
    private ImageView imgProfile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.info, container, false);
        mContext = getActivity();
        mMyPreferences = new MyPreferences(mContext);
        init();
        return rootView;
    }

    private void init() {
        // The title view belongs to the activity's header, not to this fragment's layout, so the
        // host activity must contain it.
        mTxtTitle = (TextView) getActivity().findViewById(R.id.main_header_txt_title);
        mTxtTitle.setText(getResources().getString(R.string.company_info));
        mTxtBusName = (TextView) rootView.findViewById(R.id.activity_dealerinfo_txt_businessname);
        mTxtaddress = (TextView) rootView.findViewById(R.id.activity_dealerinfo_txt_address);
        mTxtCity = (TextView) rootView.findViewById(R.id.activity_dealerinfo_txt_city);
        mTxtState = (TextView) rootView.findViewById(R.id.activity_dealerinfo_txt_state);
        mTxtDiscount = (TextView) rootView.findViewById(R.id.activity_dealerinfo_txt_discount);
        mTxtName = (TextView) rootView.findViewById(R.id.activity_dealerinfo_txt_per_name);
        mTxtCompanyContact = (TextView) rootView.findViewById(R.id.activity_dealerinfo_txt_call);
        mTxtEmail = (TextView) rootView.findViewById(R.id.activity_dealerinfo_txt_email);
        mTxtPersonalContact = (TextView) rootView.findViewById(R.id.activity_dealerinfo_txt_per_call);

        // Each value is read by its Constant key with the "str" type tag, and the result is cast
        // to String before being shown.
        mTxtBusName.setText((String) mMyPreferences.getVelue_fromSharedPreferences(Constant.COMPANYNAME, "str"));
        mTxtaddress.setText((String) mMyPreferences.getVelue_fromSharedPreferences(Constant.ADDRESS, "str"));
        mTxtCity.setText((String) mMyPreferences.getVelue_fromSharedPreferences(Constant.CITYNAME, "str"));
        mTxtState.setText((String) mMyPreferences.getVelue_fromSharedPreferences(Constant.STATENAME, "str"));
        // The discount is read with the "integer" tag and not cast. String concatenation turns it
        // into text, so a stored 15 shows as "15%".
        mTxtDiscount.setText(mMyPreferences.getVelue_fromSharedPreferences(Constant.DISCOUT, "integer") + "%");
        mTxtCompanyContact.setText((String) mMyPreferences.getVelue_fromSharedPreferences(Constant.COMPANYNUMBER, "str"));
        mTxtEmail.setText((String) mMyPreferences.getVelue_fromSharedPreferences(Constant.EMAIL, "str"));
        mTxtName.setText((String) mMyPreferences.getVelue_fromSharedPreferences(Constant.NAME, "str"));
        mTxtPersonalContact.setText((String) mMyPreferences.getVelue_fromSharedPreferences(Constant.NUMBER, "str"));
        // The change button is a TextView whose clicks go to onClick.
        TextView mBtnchange = (TextView) rootView.findViewById(R.id.info_btn_change);
        mBtnchange.setOnClickListener(this);
        imgProfile = (ImageView) rootView.findViewById(R.id.activity_dealerinfo_img_company);
        // A null or empty stored image falls back to the bundled login_logo. The preference is
        // read once for each check and once again for the load.
        if (mMyPreferences.getVelue_fromSharedPreferences(Constant.IMAGE, "str") != null && !((String) mMyPreferences.getVelue_fromSharedPreferences(Constant.IMAGE, "str")).equals("")) {
            // asBitmap makes Glide hand a Bitmap to the target. The overridden setResource wraps
            // that Bitmap in a circular RoundedBitmapDrawable instead of showing it square. The
            // logo is used both as the placeholder and on error, so a failed load still shows it.
            Glide
                    .with(mContext)
                    .load((String) mMyPreferences.getVelue_fromSharedPreferences(Constant.IMAGE, "str"))
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.login_logo)
                    .error(R.drawable.login_logo)
                    .into(new BitmapImageViewTarget(imgProfile) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            imgProfile.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        } else {
            // The fallback logo goes through the same bitmap target, so it is also drawn as a
            // circle.
            Glide
                    .with(mContext)
                    .load(R.drawable.login_logo)
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.login_logo)
                    .error(R.drawable.login_logo)
                    .into(new BitmapImageViewTarget(imgProfile) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            imgProfile.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.info_btn_change:
                // Opens the password change screen on top. This fragment stays behind it and does
                // not reload when the user returns.
                startActivity(new Intent(mContext, ChangePassowrdActivity.class));
                break;
        }
    }
}
