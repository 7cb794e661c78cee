/*
 * Declares the app's HTTP API as a Retrofit interface, where each method names a POST path under
 * the base URL and the type that the configured converter builds from the reply. Most methods send
 * a caller-built map as form fields. The two signup overloads send multipart bodies so that an
 * image can travel with the text fields. Each method returns an unexecuted Call, so nothing is
 * sent until the caller runs execute or enqueue on it.
 */
package com.calvitix.deflex.service;

import com.calvitix.deflex.service.category.GetCategory;
import com.calvitix.deflex.service.city.GetCity;
import com.calvitix.deflex.service.company.GetCompany;
import com.calvitix.deflex.service.country.GetCountry;
import com.calvitix.deflex.service.distributor.GetDistributor;
import com.calvitix.deflex.service.getcartitem.GetCartDetail;
import com.calvitix.deflex.service.history.GetHistory;
import com.calvitix.deflex.service.item.GetItem;
import com.calvitix.deflex.service.iteminfo.GetItemInfo;
import com.calvitix.deflex.service.login.GetDealer;
import com.calvitix.deflex.service.slider.GetSlider;
import com.calvitix.deflex.service.state.GetState;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface WebServices {

    //region Before Login
    //region Login, Forgot Password and Change Password
    @FormUrlEncoded
    @POST("beforeauth/changepassword")
    Call<CommenResponse> changePassword(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("beforeauth/forgotpassword")
    Call<CommenResponse> forgotPassword(@FieldMap Map<String, String> param);

    /**
     * Shares the login path with GetLoginDistributor and differs only in the reply type, so the
     * caller picks the method that matches the kind of user logging in.
     */
    @FormUrlEncoded
    @POST("beforeauth/login")
    Call<GetDealer> GetLoginDealer(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("beforeauth/login")
    Call<com.calvitix.deflex.service.login.GetDistributor> GetLoginDistributor(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("beforeauth/dealeractivedeactive")
    Call<CommenResponse> ActiveDeactive(@FieldMap Map<String, String> param);
    //endregion

    //region Other Reference
    @FormUrlEncoded
    @POST("beforeauth/getcategory")
    Call<GetCategory> GetCategory(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("beforeauth/getdistributor")
    Call<GetDistributor> GetDistributor(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("beforeauth/getcompany")
    Call<GetCompany> GetCompany(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("beforeauth/getcity")
    Call<GetCity> GetCity(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("beforeauth/getstate")
    Call<GetState> GetState(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("beforeauth/getcountry")
    Call<GetCountry> GetCountry(@FieldMap Map<String, String> param);
    //endregion

    //region Common Functionalty
    @Multipart
    @POST("beforeauth/signup")
    Call<CommenResponse> SignupwithImage(@Part MultipartBody.Part image, @PartMap Map<String, RequestBody> params);

    /**
     * Overloads the signup above with the map first and the file second. Both post to the same
     * path, and Retrofit writes parts in parameter order, so only the order of parts in the body
     * differs.
     */
    @Multipart
    @POST("beforeauth/signup")
    Call<CommenResponse> SignupwithImage(@PartMap() Map<String, RequestBody> params, @Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("beforeauth/getitemdetails")
    Call<GetItemInfo> GetItemDetail(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("beforeauth/getslider")
    Call<GetSlider> GetAdvertiseItem(@FieldMap Map<String, String> param);

    /**
     * GetItem and GetSearchItem differ only in path and both decode into GetItem, so the same code
     * can handle either reply.
     */
    @FormUrlEncoded
    @POST("beforeauth/getitem")
    Call<GetItem> GetItem(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("beforeauth/searchitems")
    Call<GetItem> GetSearchItem(@FieldMap Map<String, String> param);

    /**
     * Unlike GetSearchItem above, this call decodes into its own GetSearchItem type for the
     * combined item-and-category search.
     */
    @FormUrlEncoded
    @POST("beforeauth/searchitemsandcategory")
    Call<GetSearchItem> GetSearchMainItem(@FieldMap Map<String, String> param);
    //endregion
    //region Cart
    @FormUrlEncoded
    @POST("beforeauth/addtocart")
    Call<CommenResponse> AddToCart(@FieldMap Map<String, String> param);

    /**
     * Brings back only a Counter rather than the full GetCartDetail with its totals.
     */
    @FormUrlEncoded
    @POST("beforeauth/getcartcount")
    Call<Counter> GetCounter(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("beforeauth/getcartitemdetails")
    Call<GetCartDetail> GetCartDetail(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("beforeauth/removefromcartcart")
    Call<CommenResponse> RemoveCartIteam(@FieldMap Map<String, String> param);
    //endregion

    //region History and select dealer
    @FormUrlEncoded
    @POST("beforeauth/getdistributororderdetails")
    Call<GetHistory> GetHistory(@FieldMap Map<String, String> param);

    /**
     * The three history calls hit different paths but all decode into GetHistory, so one handler
     * can read distributor, dealer or company-wise dealer orders.
     */
    @FormUrlEncoded
    @POST("beforeauth/getdealerorderdetails")
    Call<GetHistory> GetDealerHistory(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("beforeauth/getcompanywisedealerorderdetails")
    Call<GetHistory> DealerOrder(@FieldMap Map<String, String> param);
    @FormUrlEncoded
    @POST("beforeauth/getmydealer")
    Call<GetDealerList> GetMyDealer(@FieldMap Map<String, String> param);
    //endregion

    //region Confirm Order
    @FormUrlEncoded
    @POST("beforeauth/placeorderdealer")
    Call<CommenResponse> ConfirmProductDealer(@FieldMap Map<String, String> param);

    /**
     * Dealer and distributor orders go to separate paths, and both answer with the generic
     * CommenResponse.
     */
    @FormUrlEncoded
    @POST("beforeauth/placeorderdistributor")
    Call<CommenResponse> ConfirmProductDistributor(@FieldMap Map<String, String> param);
    //endregion
}
