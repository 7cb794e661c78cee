/*
 * Builds the home screen: an auto-advancing slider of adverts, a two-column grid of categories,
 * and a search that swaps the category grid for a results grid. onCreateView calls init, which
 * wires both grids to empty lists shared with their adapters, and then starts the advert request.
 * The advert response, whether it succeeds or fails, chains into the category request, which fills
 * the shared category list. Tapping the search bar runs the search request and replaces the search
 * results. A Handler reposts runnable to step the slider every delay milliseconds; onResume starts
 * it and onPause stops it.
 */
package com.calvitix.deflex.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvitix.deflex.R;
import com.calvitix.deflex.adapter.CategoryListAdapter;
import com.calvitix.deflex.adapter.CustomPagerAdapter;
import com.calvitix.deflex.adapter.SearchListAdapter;
import com.calvitix.deflex.service.ApiHandler;
import com.calvitix.deflex.service.GetSearchItem;
import com.calvitix.deflex.service.category.CategoryInfo;
import com.calvitix.deflex.service.category.GetCategory;
import com.calvitix.deflex.service.item.ItemInfo;
import com.calvitix.deflex.service.slider.Datum;
import com.calvitix.deflex.service.slider.GetSlider;
import com.calvitix.deflex.utilities.Constant;
import com.calvitix.deflex.utilities.MyPreferences;
import com.calvitix.deflex.utilities.VerticalLineDecorator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so the search bar's click, registered in init, is handled by
 * onClick.
 */
public class FrmHome extends Fragment implements View.OnClickListener {
    private RecyclerView mRecycleView;
    private RecyclerView mRecycleSearchView;
    private TextView mTxtMsg;
    private EditText mEdtSearch;

    private View rootView;
    private Context mContext;
    ViewPager mViewPager;
    private CustomPagerAdapter mCustomPagerAdapter;
    private CategoryListAdapter mCategoryListAdapter;
    private SearchListAdapter mSearchListAdapter;
    /**
     * The same list instance is passed to CategoryListAdapter, so the category response's addAll
     * followed by the adapter notification updates the grid. It is null until init replaces it,
     * and every use comes after init.
     */
    ArrayList<CategoryInfo> mCategoryInfoArrayList = null;
    private ArrayList<Datum> mSliderArrayList;
    /**
     * Shared with SearchListAdapter in the same way; it is cleared and refilled on each search
     * response with status 1.
     */
    private ArrayList<ItemInfo> mItemInfoSearchArrayList;
    FragmentManager mFragmentManager;
    /**
     * Holds one indicator ImageView per slider page, built by setPageViewIndicator; dotsCount is
     * that array's length.
     */
    private ImageView[] dots;
    private int dotsCount;
    private Handler handler;
    private int delay = 5000; //milliseconds
    /**
     * Index of the slider page as advanced by runnable; it is reset to 0 whenever new advert data
     * is bound.
     */
    private int page = 0;
    private LinearLayout pager_indicator;
    protected MyPreferences mMyPreferences;

    /**
     * Advances the slider one page and wraps after the last one; with 3 pages, page goes 0, 1, 2,
     * 0. It reposts itself, so it keeps running until removeCallbacks is called. It counts from
     * its own page value, so a manual swipe or a dot touch does not change where the next tick
     * goes.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            if (mCustomPagerAdapter.getCount() - 1 == page) {
                page = 0;
            } else {
                page++;
            }
            mViewPager.setCurrentItem(page, true);
            handler.postDelayed(this, delay);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager attaches the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.frm_home, container, false);
        // The hosting activity serves as the Context for the adapters, dialogs, toasts and
        // preferences.
        mContext = getActivity();
        mMyPreferences = new MyPreferences(mContext);


        // init must run before GetAdvertisement and before the listener below, because both rely
        // on the views and lists it assigns.
        init();
        GetAdvertisement();

        // Only reacts when the field becomes empty, restoring the category grid or the no-record
        // message and hiding results; typing text does not search, since searching happens on a
        // tap of the search bar.
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (mEdtSearch.getText().toString().length() == 0) {
                    if (mCategoryInfoArrayList.size() > 0) {
                        mRecycleView.setVisibility(View.VISIBLE);
                        mRecycleSearchView.setVisibility(View.GONE);
                        mTxtMsg.setVisibility(View.GONE);
                    } else {
                        mRecycleView.setVisibility(View.GONE);
                        mRecycleSearchView.setVisibility(View.GONE);
                        mTxtMsg.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        return rootView;
    }

    private void init() {
        // Handler() binds to the current thread's Looper, which is the main thread here, so
        // runnable can touch the ViewPager.
        handler = new Handler();
        LinearLayout lnrSearch = (LinearLayout) rootView.findViewById(R.id.frm_home_linear_search);
        lnrSearch.setOnClickListener(this);
        mEdtSearch = (EditText) rootView.findViewById(R.id.frm_home_edt_search);
        mFragmentManager = getFragmentManager();
        mRecycleView = (RecyclerView) rootView.findViewById(R.id.frm_home_recycle_cat);
        mRecycleView.setHasFixedSize(true);

        // Both grids use the same two-column GridLayoutManager setup.
        int numberOfColumns = 2;
        mRecycleView.setLayoutManager(new GridLayoutManager(mContext, numberOfColumns));
        mRecycleView.addItemDecoration(new VerticalLineDecorator(2));
        mCategoryInfoArrayList = new ArrayList<>();
        mCategoryListAdapter = new CategoryListAdapter(mContext, mCategoryInfoArrayList, mFragmentManager);
        mRecycleView.setAdapter(mCategoryListAdapter);

        mViewPager = (ViewPager) rootView.findViewById(R.id.frm_home_viewpager_advertise);
        pager_indicator = (LinearLayout) rootView.findViewById(R.id.frm_home_viewPagerCountDots);
        mTxtMsg = (TextView) rootView.findViewById(R.id.frm_home_txt_no_record);

        //Initialization For Search View
        mRecycleSearchView = (RecyclerView) rootView.findViewById(R.id.frm_home_recycle_item);
        mRecycleSearchView.setHasFixedSize(true);
        mRecycleSearchView.setLayoutManager(new GridLayoutManager(mContext, numberOfColumns));
        mRecycleSearchView.addItemDecoration(new VerticalLineDecorator(2));
        mItemInfoSearchArrayList = new ArrayList<>();
        mSearchListAdapter = new SearchListAdapter(mContext, mItemInfoSearchArrayList, mFragmentManager);
        mRecycleSearchView.setAdapter(mSearchListAdapter);

        // The category list is still empty at this point, so this shows the no-record message
        // until categories arrive.
        setList();
    }

    /**
     * Shows the category grid when it has entries and the no-record message otherwise; in both
     * cases it hides the search results grid.
     */
    private void setList() {
        if (mCategoryInfoArrayList.size() > 0) {
            mRecycleView.setVisibility(View.VISIBLE);
            mRecycleSearchView.setVisibility(View.GONE);
            mTxtMsg.setVisibility(View.GONE);
        } else {
            mRecycleView.setVisibility(View.GONE);
            mRecycleSearchView.setVisibility(View.GONE);
            mTxtMsg.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.frm_home_linear_search:
                // Only an empty field shows the toast; whitespace-only text is not equal to "" and
                // is still searched.
                if (!mEdtSearch.getText().toString().equals("")) {
                    GetSearchList();
                } else {
                    Toast.makeText(mContext, "Enter " + getResources().getString(R.string.search_here), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    //---------------------------Get Advertisement List-------------------------------------------
    private Map<String, String> passParameter() {
        Map<String, String> map = new HashMap<>();

        Log.e("Map", map.toString());
        return map;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the auto-advance while the fragment is not visible; onResume restarts it.
        handler.removeCallbacks(runnable);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Guards on the adapter because runnable calls mCustomPagerAdapter.getCount(), which would
        // throw a NullPointerException before the first advert response binds one.
        if (mCustomPagerAdapter != null) handler.postDelayed(runnable, delay);
    }

    private void GetAdvertisement() {
        // Without a network, neither the advert nor the category request is made, so the no-record
        // message set by init stays in place.
        if (Constant.checkNetwork(mContext)) {
            // This loading dialog is dismissed either by onFailure below or by the category
            // request's response handling.
            Constant.showDialog(mContext);
            ApiHandler.getApiService("https://shop.example/app/api/")
                    .GetAdvertiseItem(passParameter()).enqueue(new Callback<GetSlider>() {
                @Override
                public void onResponse(Call<GetSlider> call, Response<GetSlider> response) {
                    // Responses can arrive after the fragment is detached, and getResources and
                    // getString would then throw, so the callback returns early.
                    if (!isAdded()) return;
                    Log.e("Response :", "" + response.message());
                    // A slider is built only for a 200 response with a non-empty data list;
                    // otherwise the pager keeps whatever it had.
                    if (response.code() == 200 && response.body().getData() != null && response.body().getData().size() > 0) {

                        mSliderArrayList = new ArrayList<>();
                        mSliderArrayList.addAll(response.body().getData());

                        mCustomPagerAdapter = new CustomPagerAdapter(mContext, mSliderArrayList);
                        mViewPager.setAdapter(mCustomPagerAdapter);

                        page = 0;


                        mViewPager.setCurrentItem(page);
                        // Removing any pending tick before posting keeps at most one auto-advance
                        // loop running.
                        handler.removeCallbacks(runnable);
                        // If the fragment is not resumed, the loop is left for onResume to start,
                        // since the adapter is now non-null.
                        if (isResumed()) handler.postDelayed(runnable, delay);

                        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                Log.d("###onPageSelected, pos ", String.valueOf(position));
                                // Resets every dot to the unselected drawable, then highlights the
                                // selected position, so exactly one dot is marked.
                                for (int i = 0; i < dotsCount; i++) {
                                    dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));
                                }

                                dots[position].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));

                                if (position + 1 == dotsCount) {
                                } else {

                                }
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                        // The dots are built right after the listener is registered, and this only
                        // runs after a non-empty advert list has been bound.
                        setPageViewIndicator();
                    }
                    // Categories are requested after every advert response, including an empty or
                    // non-200 one, so the two requests run in sequence and never overlap.
                    GetCategoryList();
                 }

                @Override
                public void onFailure(Call<GetSlider> call, Throwable t) {
                    if (!isAdded()) return;
                    Constant.dismissDialog();
                    // A failed advert request still goes on to load the categories.
                    GetCategoryList();
                }
            });
        }
    }

    /**
     * Creates one dot per adapter page, adds each to pager_indicator, and marks dot 0 as selected
     * to match the page set after binding. Touching a dot jumps the pager to that page, and
     * returning true consumes the touch.
     */
    private void setPageViewIndicator() {
        Log.d("###setPageViewIndicator", " : called");
        dotsCount = mCustomPagerAdapter.getCount();
        dots = new ImageView[dotsCount];

        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(mContext);
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // setMargins takes pixels, so each dot gets 4 px on its left and right.
            params.setMargins(4, 0, 4, 0);

            // A final copy of the loop index lets each anonymous listener capture its own dot's
            // position.
            final int presentPosition = i;
            dots[presentPosition].setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mViewPager.setCurrentItem(presentPosition);
                    return true;
                }
            });

            pager_indicator.addView(dots[i], params);
        }

        dots[0].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
    }

    //---------------------------Get Category List-----------------------------------------------------------
    private Map<String, String> passCategoryParameter() {
        Map<String, String> map = new HashMap<>();
        // company_id is read from the saved preferences, with "integer" passed as the type
        // argument, and String.valueOf turns the result into the form value.
        map.put("company_id", String.valueOf(mMyPreferences.getVelue_fromSharedPreferences(Constant.COMPANYID, "integer")));
        Log.e("Map", map.toString());
        return map;
    }

    private void GetCategoryList() {
        if (Constant.checkNetwork(mContext)) {
            // No dialog is shown here; the one opened by GetAdvertisement is the one dismissed
            // below.
            ApiHandler.getApiService("https://shop.example/app/api/")
                    .GetCategory(passCategoryParameter()).enqueue(new Callback<GetCategory>() {
                @Override
                public void onResponse(Call<GetCategory> call, Response<GetCategory> response) {
                    if (!isAdded()) return;
                    Log.e("Response :", "" + response.message());
                    if (response.code() == 200) {
                        Constant.dismissDialog();
                        // Status 1 means success; the data is appended to the list the adapter
                        // holds, and setList then shows the grid.
                        if (response.body().getStatus() == 1) {
                            if (response.body().getData() != null && response.body().getData().size() > 0) {
                                mCategoryInfoArrayList.addAll(response.body().getData());
                                Log.e("Size ", "" + mCategoryInfoArrayList.size());
                                mCategoryListAdapter.notifyDataChanged();
                                setList();
                            }
                        } else {
                            // For any other status, the server's message is shown, and pressing OK
                            // reapplies setList.
                            Constant.dismissDialog();
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                            alertDialogBuilder.setMessage(response.body().getMessage()).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    setList();
                                }
                            }).show();
                        }
                    } else {
                        // A non-200 response shows the generic server-problem dialog and leaves
                        // the visibility unchanged.
                        Constant.dismissDialog();
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                        alertDialogBuilder.setMessage(getResources().getString(R.string.server_connection_problem)).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        }).show();
                    }
                }

                @Override
                public void onFailure(Call<GetCategory> call, Throwable t) {
                    if (!isAdded()) return;
                    Constant.dismissDialog();
                    // On failure, setList shows the message, or the grid if the list already holds
                    // earlier categories.
                    setList();

                }
            });
        }

    }

    //---------------------------Get Search List-----------------------------------------------------------
    private Map<String, String> passSearchParameter() {
        Map<String, String> map = new HashMap<>();
        // The raw text of the field is sent as-is, with no trimming.
        map.put("search_key", mEdtSearch.getText().toString());
        Log.e("Map", map.toString());
        return map;
    }

    private void GetSearchList() {
        if (Constant.checkNetwork(mContext)) {
            ApiHandler.getApiService("https://shop.example/app/api/")
                    .GetSearchMainItem(passSearchParameter()).enqueue(new Callback<GetSearchItem>() {
                @Override
                public void onResponse(Call<GetSearchItem> call, Response<GetSearchItem> response) {
                    if (!isAdded()) return;
                    Log.e("Response :", "" + response.message());
                    if (response.code() == 200) {
                        Constant.dismissDialog();
                        if (response.body().getStatus() == 1) {
                            // Previous results are cleared only when the status is 1; with any
                            // other status the old results remain and decide the visibility below.
                            mItemInfoSearchArrayList.clear();
                            if (response.body().getCategory().size() > 0) {
                                // Each matched category becomes an ItemInfo with an empty name,
                                // amount and code, item id 0, and the category's id, name, image
                                // and type. These entries come before the matched items; for
                                // example, 2 categories and 3 items give 5 rows, with the
                                // categories first.
                                for (int i = 0; i < response.body().getCategory().size(); i++) {
                                    CategoryInfo ca = response.body().getCategory().get(i);
                                    ItemInfo item = new ItemInfo();
                                    item.setName("");
                                    item.setAmount("");
                                    item.setCategoryId(ca.getCategoryId());
                                    item.setCategoryName(ca.getName());
                                    item.setCode("");
                                    item.setImageUrl(ca.getImageUrl());
                                    item.setItemId(0);
                                    item.setType(ca.getType());
                                    mItemInfoSearchArrayList.add(item);
                                }
                            }
                            if (response.body().getItem().size() > 0){
                                mItemInfoSearchArrayList.addAll(response.body().getItem());
                            }
                            mSearchListAdapter.notifyDataSetChanged();
                        } else {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                            alertDialogBuilder.setMessage(response.body().getMessage()).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            }).show();
                        }
                        // After a 200 response, the category grid is always hidden; the results
                        // grid is shown if the list has entries, otherwise the no-record message.
                        if (mItemInfoSearchArrayList.size() > 0) {
                            mRecycleView.setVisibility(View.GONE);
                            mRecycleSearchView.setVisibility(View.VISIBLE);
                            mTxtMsg.setVisibility(View.GONE);
                        } else {
                            mRecycleView.setVisibility(View.GONE);
                            mRecycleSearchView.setVisibility(View.GONE);
                            mTxtMsg.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Constant.dismissDialog();
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                        alertDialogBuilder.setMessage(getResources().getString(R.string.server_connection_problem)).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        }).show();
                    }
                }

                @Override
                public void onFailure(Call<GetSearchItem> call, Throwable t) {
                    if (!isAdded()) return;
                    Constant.dismissDialog();
                    // A null positive-button listener still shows an OK button, which simply
                    // closes the dialog.
                    new AlertDialog.Builder(mContext, R.style.AlertDialogCustom).setMessage(getString(R.string.server_connection_problem))
                            .setPositiveButton(getString(R.string.ok), null).show();
                }
            });

        }

    }


}
