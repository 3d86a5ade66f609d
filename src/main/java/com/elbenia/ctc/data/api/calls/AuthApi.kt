/*
 * Retrofit builds the implementation from these annotations. Each suspend method sends one
 * request, with its path taken relative to the base URL of the Retrofit instance, and returns the
 * decoded response body.
 */
package com.elbenia.ctc.data.api.calls

import com.elbenia.ctc.data.api.models.auth.EmailPasswordInfo
import com.elbenia.ctc.data.api.models.auth.RegisterEmailRequest
import com.elbenia.ctc.domain.models.AuthResponse
import com.elbenia.ctc.domain.models.VerificationResponse
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Email accounts: login, registration, the check that an email has an account, password reset.
 */
interface AuthApi {

    @POST("user/v1/email/login/")
    suspend fun loginEmail(@Body info: EmailPasswordInfo): AuthResponse

    @POST("user/v1/email/register/")
    suspend fun registerEmail(@Body request: RegisterEmailRequest): AuthResponse

    /**
     * The email goes in the query string of the GET.
     */
    @GET("user/v1/email/validate/")
    suspend fun validateEmail(@Query("email") email: String): VerificationResponse

    /**
     * FormUrlEncoded sends the email as a form field, not a JSON body, and the Unit return drops
     * the response body.
     */
    @FormUrlEncoded
    @POST("user/v1/password/reset/request/")
    suspend fun resetPassword(@Field("email") email: String)
}
