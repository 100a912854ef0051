/*
 * Callbacks that hand a view Retrofit radio responses; both methods use the ResRadioModel type.
 */
package com.priritec.priritec.view

import com.priritec.priritec.models.radio.ResRadioModel
import retrofit2.Response

interface IRadioView: IView{
    fun onRadioTune(response: Response<ResRadioModel>)
    fun onCurrentRadio(response: Response<ResRadioModel>)
}
