/*
 * Callbacks that deliver raw Retrofit login and token responses to a view.
 */
package com.priritec.priritec.view

import com.priritec.priritec.models.login.ResLoginModel
import com.priritec.priritec.models.token.TokenResponse
import retrofit2.Response

interface ILoginView: IView{

    /**
     * is_purchased arrives beside the response, not inside it.
     */
    fun onLogin(response: Response<ResLoginModel>,is_purchased:Boolean)
    fun onAuth(response: Response<TokenResponse>)

}
