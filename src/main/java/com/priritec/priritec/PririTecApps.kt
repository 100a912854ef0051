package com.priritec.priritec

import android.app.Application

import androidx.core.content.ContextCompat

import com.priritec.priritec.api.ApiService
import com.priritec.priritec.preference.AppPreferenceManager

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Keeps the one instance of the app and its Retrofit service for the presenters. The base URL is
 * the string resource base_url; every request carries the stored access token, when there is one.
 */
class PririTecApps : Application() {

    private lateinit var service: ApiService

    override fun onCreate() {
        super.onCreate()
        // Set before the client is built, so getInstance works from here on. Calling getInstance
        // before onCreate throws, because instance is lateinit.
        instance = this
        // The interceptor reads the stored token on each request. A token saved or cleared later
        // applies to the next call without building a new client.
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val token = AppPreferenceManager.getAccessToken(this)
                val request = chain.request().newBuilder()
                // With no token, or an empty one, the request goes out without an Authorization
                // header.
                if (!token.isNullOrEmpty()) {
                    request.header("Authorization", "Bearer $token")
                }
                chain.proceed(request.build())
            }
            .build()
        service = Retrofit.Builder()
            .baseUrl(getString(R.string.base_url))
            .client(client)
            // Answers reach the screens on the main thread, on any host
            .callbackExecutor(ContextCompat.getMainExecutor(this))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }

    fun getApiService(): ApiService {
        return service
    }

    companion object {
        private lateinit var instance: PririTecApps

        fun getInstance(): PririTecApps {
            return instance
        }
    }
}
