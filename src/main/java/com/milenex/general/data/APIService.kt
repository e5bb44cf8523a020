package com.milenex.general.data

import app.model.CurrencyRate
import app.trivia.model.TriviaGame
import app.trivia.model.TriviaGameReq
import com.milenex.auth.domain.ChangePasswordReq
import com.milenex.auth.domain.ConfirmAccountReq
import com.milenex.auth.domain.GetResetPasswordCodeReq
import com.milenex.auth.domain.LoginReq
import com.milenex.auth.domain.LoginResp
import com.milenex.auth.domain.ResendCodeReq
import com.milenex.auth.domain.SignupReq
import chat.ChatMessage
import chat.ChatPair
import com.milenex.general.domain.GenericResp
import feed.domain.Comment
import feed.domain.CreateCommentReq
import feed.domain.CreatePostReq
import feed.domain.DialogUiState
import feed.domain.Post
import profile.domain.UpdateProfileRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import wallet.domain.Account
import wallet.domain.AddWalletReq
import wallet.domain.CreateWalletReq
import wallet.domain.GetWalletReq
import wallet.domain.TransferReq

/**
 * The backend's REST API. One interface serves both bindings: the main API and the blockchain API
 * (a second base URL). Authenticated calls pass {"Authorization": <raw token>} as headers.
 */
interface APIService {

    // auth
    @POST("auth/login")
    suspend fun login2(@Body body: LoginReq): Response<GenericResp<LoginResp>>

    @POST("auth/signup")
    suspend fun signup(@Body body: SignupReq): Response<GenericResp<String>>

    @POST("auth/verify")
    suspend fun verifyAccount(@Body body: ConfirmAccountReq): Response<GenericResp<String>>

    @POST("auth/resend-code")
    suspend fun resendCode(@Body body: ResendCodeReq): Response<GenericResp<String>>

    @POST("auth/reset-code")
    suspend fun getResetPasswordCode(@Body body: GetResetPasswordCodeReq): Response<GenericResp<String>>

    @POST("auth/change-password")
    suspend fun changePassword(@Body body: ChangePasswordReq): Response<GenericResp<String>>

    // system
    @GET("system")
    suspend fun getSystemData(): Response<GenericResp<CurrencyRate>>

    // profile and friends
    @PUT("profile")
    suspend fun updateProfile(@Body body: UpdateProfileRequest, @HeaderMap headers: Map<String, String>): Response<GenericResp<String>>

    @POST("friends/requests/{id}/reject")
    suspend fun rejectFriendRequest(@Path("id") friendId: String, @HeaderMap headers: Map<String, String>): Response<GenericResp<String>>

    // feed
    @GET("posts")
    suspend fun getAllPosts(@HeaderMap headers: Map<String, String>): Response<GenericResp<List<Post>>>

    @POST("posts/{postId}/like")
    suspend fun likePost(@Path("postId") postId: String, @HeaderMap headers: Map<String, String>): Response<GenericResp<Post>>

    @POST("posts/{postId}/comments")
    suspend fun createComment(@Path("postId") postId: String, @Body body: CreateCommentReq, @HeaderMap headers: Map<String, String>): Response<GenericResp<Comment>>

    @GET("posts/{postId}")
    suspend fun getSinglePost(@Path("postId") postId: String, @HeaderMap headers: Map<String, String>): Response<GenericResp<DialogUiState>>

    @POST("posts")
    suspend fun createPost(@Body body: CreatePostReq, @HeaderMap headers: Map<String, String>): Response<GenericResp<Post>>

    // chat
    @GET("chats")
    suspend fun getChatPairs(@HeaderMap headers: Map<String, String>): Response<GenericResp<List<ChatPair>>>

    @GET("chats/with/{userName}")
    suspend fun getChatPair(@Path("userName") userName: String, @HeaderMap headers: Map<String, String>): Response<GenericResp<ChatPair>>

    @GET("chats/{pairId}/messages")
    suspend fun getChatMessages(@Path("pairId") pairId: String, @HeaderMap headers: Map<String, String>): Response<GenericResp<List<ChatMessage>>>

    // wallets (main API)
    @POST("wallets")
    suspend fun addWallet(@Body body: AddWalletReq, @HeaderMap headers: Map<String, String>): Response<GenericResp<String>>

    // trade: payment methods and orders
    @DELETE("payment-methods/{id}")
    suspend fun deletePaymentMethod(@Path("id") paymentMethodId: String, @HeaderMap headers: Map<String, String>): Response<GenericResp<String>>

    @POST("sell-orders/{id}/cancel")
    suspend fun cancelSellOrder(@Path("id") orderId: String, @HeaderMap headers: Map<String, String>): Response<GenericResp<String>>

    // earnings

    // trivia
    @GET("trivia")
    suspend fun getTriviaGame(@HeaderMap headers: Map<String, String>): Response<GenericResp<TriviaGame>>

    @POST("trivia/play")
    suspend fun playTriviaGame(@Body body: TriviaGameReq, @HeaderMap headers: Map<String, String>): Response<GenericResp<String>>

    // blockchain API (second base URL)
    @POST("chain/account")
    suspend fun getAccount(@Body body: GetWalletReq): Response<GenericResp<Account>>

    @POST("chain/accounts")
    suspend fun createWallet(@Body body: CreateWalletReq): Response<GenericResp<String>>

    @POST("chain/transfer")
    suspend fun transfer(@Body body: TransferReq): Response<GenericResp<String>>
}
