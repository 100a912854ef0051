/*
 * A single callback that passes a subscription-creation Retrofit response, alongside IView's
 * loading and error hooks.
 */
package com.priritec.priritec.view

import com.priritec.priritec.models.subscribe.createsubs.ResCreateSubsModel
import retrofit2.Response

interface ISubscriptionView : IView {

    fun onCreateSubcription(response: Response<ResCreateSubsModel>)
}
