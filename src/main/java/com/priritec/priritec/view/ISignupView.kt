/*
 * A single callback that passes a signup Retrofit response, successful or not, to a view.
 */
package com.priritec.priritec.view

import com.priritec.priritec.models.signup.ResSignUp
import retrofit2.Response

interface ISignupView: IView {

    fun onSignUp(response: Response<ResSignUp>)

}
