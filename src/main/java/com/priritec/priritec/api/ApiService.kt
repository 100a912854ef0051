/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Retrofit builds the implementation
 * from the annotations, and each method only returns a Call, which sends nothing until the caller
 * runs execute or enqueue on it. Request bodies are serialized, and responses parsed into the
 * named model types, by whatever converter the Retrofit instance was built with. Paths without a
 * leading slash resolve against the full base URL. The subscription paths start with "/", so they
 * resolve from the host root and drop any path segment in the base URL.
 */
package com.priritec.priritec.api

import com.priritec.priritec.models.likeUnLikeStation.LikesListModel
import com.priritec.priritec.models.likeUnLikeStation.ResDisLikeStationModel
import com.priritec.priritec.models.likeUnLikeStation.ResLikeStationModel
import com.priritec.priritec.models.login.ResLoginModel
import com.priritec.priritec.models.radio.ReqRadioModel
import com.priritec.priritec.models.radio.ResRadioModel
import com.priritec.priritec.models.signup.ReqSignupModel
import com.priritec.priritec.models.signup.ResSignUp
import com.priritec.priritec.models.stationBlock.ResBlockListModel
import com.priritec.priritec.models.stationBlock.ResDeleteBlockStation
import com.priritec.priritec.models.stationBlock.ResStationBlockModel
import com.priritec.priritec.models.stationlist.ResStationListModel
import com.priritec.priritec.models.subscribe.cancelsubs.ReqCancelSubsModel
import com.priritec.priritec.models.subscribe.cancelsubs.ResCancelSubsModel
import com.priritec.priritec.models.subscribe.createsubs.ReqCreateSubsModel
import com.priritec.priritec.models.subscribe.createsubs.ResCreateSubsModel
import com.priritec.priritec.models.subscribe.getsubs.ResSubscriptionModel
import com.priritec.priritec.models.subscribe.reactivatesubs.ReqReActiveSubsModel
import com.priritec.priritec.models.subscribe.reactivatesubs.ResReactiveSubsModel
import com.priritec.priritec.models.subscribe.updatesubs.ReqUpdateSubsModel
import com.priritec.priritec.models.subscribe.updatesubs.ResUpdateSubsModel
import com.priritec.priritec.models.token.ReqLoginAccessTokenModel
import com.priritec.priritec.models.token.ReqTokenModel
import com.priritec.priritec.models.token.TokenResponse
import com.priritec.priritec.models.track.ReqNextTrackModel
import com.priritec.priritec.models.track.ResDislikeTrackModel
import com.priritec.priritec.models.track.ResLikeTrackModel
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface ApiService {


//--------------- Pre-login ---------------------

    //---Register----
    @POST("api/v1/users")
    @Headers("Content-Type: application/json")
    fun getSignup(@Body reqRegisterModel: ReqSignupModel?): Call<ResSignUp>




    //--- Login access Token ---
    @POST("oauth/v2/token")
    @Headers("Content-Type: application/json")
    fun getLoginAccessToken(@Body reqLoginAccessTokenModel: ReqLoginAccessTokenModel?): Call<TokenResponse>



//--------------- Login --------------------------


    //------SignUp Access Token api ------------
    @POST("oauth/v2/token")
    @Headers("Content-Type: application/json")
    fun getToken(@Body reqTokenModel: ReqTokenModel?): Call<TokenResponse>



    //--------Login Api ---------
    @GET("api/v1/users")
    @Headers("Content-Type: application/json")
    fun getLogin(): Call<ResLoginModel>



    //-----------Set Radio--------------
    @POST("api/v1/radio")
    @Headers("Content-Type: application/json")
    fun getradioTuneCall(@Body reqRadioModel: ReqRadioModel?): Call<ResRadioModel>


    //--------------Get Radio--------------
    @GET("api/v1/radio")
    @Headers("Content-Type: application/json")
    fun getCurrentRadioCall(): Call<ResRadioModel>




    //----------Station List-------
    @GET("api/v1/stations")
    @Headers("Content-Type: application/json")
    fun getStationList(): Call<ResStationListModel>

//---------------Block station------------------
    // set block station
    @POST("api/v1/stations/{stationId}/blocks")
    @Headers("Content-Type: application/json")
    fun setBlockStation(@Path("stationId") stationId: String): Call<ResStationBlockModel>

    // remove station block
    @DELETE("api/v1/stations/{stationId}/blocks")
    @Headers("Content-Type: application/json")
    fun deleteBlockStation(@Path("stationId") stationId: String): Call<ResDeleteBlockStation>



    // ------ Like dis-like Station ---------

    //----set like station---
    @POST("api/v1/stations/{stationId}/likes")
    @Headers("Content-Type: application/json")
    fun setLikeStation(@Path("stationId") stationId: String): Call<ResLikeStationModel>

    //------ set dis-like station---
    @DELETE("api/v1/stations/{stationId}/likes")
    @Headers("Content-Type: application/json")
    fun setDislikeStation(@Path("stationId") stationId: String): Call<ResDisLikeStationModel>




    // ------ Like dis-like Track ---------

    //----set Like track -----
    @POST("api/v1/tracks/{trackId}/likes")
    @Headers("Content-Type: application/json")
    fun setLikeTrack(@Path("trackId") trackId: Int): Call<ResLikeTrackModel>

    //----set dis-like track ------
    @DELETE("api/v1/tracks/{trackId}/likes")
    @Headers("Content-Type: application/json")
    fun setDislikeTrack(@Path("trackId") trackId: Int): Call<ResDislikeTrackModel>




    // ----- Set next track -----
    @PUT("api/v1/radio")
    @Headers("Content-Type: application/json")
    fun setNextTrack(@Body reqNextTrackModel: ReqNextTrackModel): Call<ResRadioModel>



    // ----- Get Liked Station list ----
    @GET("api/v1/stations/likes")
    @Headers("Content-Type: application/json")
    fun getLikedStationList():Call<LikesListModel>


    // ----- Get Blocked Station list ----
    @GET("api/v1/stations/blocks")
    @Headers("Content-Type: application/json")
    fun getBlockedStationList():Call<ResBlockListModel>



//------------- Subscription Api ---------------

    //------- Get subscription ----------
    @GET("/api/v1/subscriptions")
    @Headers("Content-Type: application/json")
    fun getSubscription(): Call<ResSubscriptionModel>

    //------ Create subscription ----
    @POST("/api/v1/subscriptions")
    @Headers("Content-Type: application/json")
    fun createSubscription(@Body reqCreateSubsModel: ReqCreateSubsModel?): Call<ResCreateSubsModel>

    //------ Update subscription ----
    @PUT("/api/v1/subscriptions")
    @Headers("Content-Type: application/json")
    fun updateSubscription(@Body reqUpdateSubsModel: ReqUpdateSubsModel?): Call<ResUpdateSubsModel>

    //------ Cancel subscription ----
    @PUT("/api/v1/subscriptions/cancel")
    @Headers("Content-Type: application/json")
    fun cancelSubscription(@Body reqCancelSubsModel: ReqCancelSubsModel?): Call<ResCancelSubsModel>

    //------ Re-activate subscription ----
    @PUT("/api/v1/subscriptions/reactivate")
    @Headers("Content-Type: application/json")
    fun reActiveSubscription(@Body reqReActiveSubsModel: ReqReActiveSubsModel?): Call<ResReactiveSubsModel>





}
