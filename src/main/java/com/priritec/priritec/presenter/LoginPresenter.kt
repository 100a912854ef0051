/*
 * Drives login by sending three authentication requests through the app-wide API service and
 * handing each result to the attached ILoginView. Each method shows a loading bar, enqueues the
 * Retrofit call asynchronously, hides the bar when a callback arrives, then forwards the raw
 * response or a null error to the view.
 */
package com.priritec.priritec.presenter

import android.app.Activity

import com.priritec.priritec.PririTecApps
import com.priritec.priritec.R
import com.priritec.priritec.models.login.ResLoginModel
import com.priritec.priritec.models.token.ReqLoginAccessTokenModel
import com.priritec.priritec.models.token.ReqTokenModel
import com.priritec.priritec.models.token.TokenResponse
import com.priritec.priritec.view.ILoginView

class LoginPresenter : BasePresenter<ILoginView>() {

    fun getAuth(activity: Activity, reqTokenModel: ReqTokenModel) {
        view?.enableLoadingBar(activity, true, activity.resources.getString(R.string.loading))
        // enqueue returns at once and the callback comes later; every view access uses a safe
        // call, so nothing happens if no view is attached by then.
        PririTecApps.getInstance().getApiService().getToken(reqTokenModel).enqueue(object : retrofit2.Callback<TokenResponse> {

            // Retrofit calls this for any HTTP reply, error statuses included, so the view must
            // check the status and body itself.
            override fun onResponse(
                call: retrofit2.Call<TokenResponse>,
                response: retrofit2.Response<TokenResponse>
            ) {
                view?.enableLoadingBar(activity, false, "")
                view?.onAuth(response!!)
            }

            override fun onFailure(call: retrofit2.Call<TokenResponse>, t: Throwable) {
                view?.enableLoadingBar(activity, false, "")
                try {
                    t.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Reached on network or conversion errors; passing null means the view gets no
                // detail of the cause.
                view?.onError(null)
            }
        })
    }

    /**
     * Same flow as getAuth but with the access-token request; both results go to onAuth, so the
     * view cannot tell them apart by callback alone.
     */
    fun getAccessLogin(activity: Activity, reqLoginAccessTokenModel: ReqLoginAccessTokenModel) {
        view?.enableLoadingBar(activity, true, activity.resources.getString(R.string.loading))
        PririTecApps.getInstance().getApiService().getLoginAccessToken(reqLoginAccessTokenModel).enqueue(object : retrofit2.Callback<TokenResponse> {

            override fun onResponse(
                call: retrofit2.Call<TokenResponse>,
                response: retrofit2.Response<TokenResponse>
            ) {
                view?.enableLoadingBar(activity, false, "")
                view?.onAuth(response!!)
            }

            override fun onFailure(call: retrofit2.Call<TokenResponse>, t: Throwable) {
                view?.enableLoadingBar(activity, false, "")
                try {
                    t.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                view?.onError(null)
            }
        })
    }


    /**
     * isPurchased plays no part in the request; it is only passed through to onLogin together with
     * the response.
     */
    fun getLogin(activity: Activity, isPurchased: Boolean) {
        view?.enableLoadingBar(activity, true, activity.resources.getString(R.string.loading))
        PririTecApps.getInstance().getApiService().getLogin().enqueue(object : retrofit2.Callback<ResLoginModel> {

            override fun onResponse(call: retrofit2.Call<ResLoginModel>, response: retrofit2.Response<ResLoginModel>) {
                view?.enableLoadingBar(activity, false, "")
                view?.onLogin(response!!, isPurchased)
            }

            override fun onFailure(call: retrofit2.Call<ResLoginModel>, t: Throwable) {
                view?.enableLoadingBar(activity, false, "")
                try {
                    t.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                view?.onError(null)
            }
        })
    }

}
