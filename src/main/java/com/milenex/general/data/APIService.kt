/*
 * Declares the backend endpoints as Retrofit suspend functions that return the raw Response, so a
 * non-2xx answer does not throw. Callers test isSuccessful and read the GenericResp envelope or
 * the error body themselves. Only network or conversion failures throw. Auth and chain calls carry
 * just a JSON body. The rest take a header map, path arguments that Retrofit URL-encodes and, for
 * search, a q query parameter.
 */
package com.milenex.general.data

import app.model.CurrencyRate
import app.trivia.model.TriviaGame
import app.trivia.model.TriviaGameReq
import com.milenex.auth.domain.ChangePasswordReq
import com.milenex.auth.domain.ConfirmAccountReq
import com.milenex.auth.domain.GetResetPasswordCodeReq
import app.sellorder.BuyOrder
import app.sellorder.PaymentMethodData
import app.sellorder.SellOrder
import com.milenex.auth.domain.LoginReq
import com.milenex.auth.domain.LoginResp
import com.milenex.auth.domain.ResendCodeReq
import com.milenex.auth.domain.SignupReq
import chat.ChatMessage
import chat.ChatPair
import com.milenex.general.domain.GenericResp
import app.earnings.model.Earnings
import app.earnings.model.RecordEarningsReq
import feed.domain.Comment
import feed.domain.CreateCommentReq
import feed.domain.CreatePostReq
import feed.domain.DialogUiState
import feed.domain.Post
import profile.domain.FriendItem
import profile.domain.Profile
import profile.domain.ProfileListItem
import profile.domain.ProfileWithFriends
import profile.domain.SendFriendRequest
import profile.domain.UpdateProfileRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import trade.requests.CreateBuyOrder
import trade.requests.CreatePaymentMethod
import trade.requests.CreateSellOrder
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
    suspend fun login(@Body body: LoginReq): Response<GenericResp<LoginResp>>

    /**
     * SignupCoroutine reads only isSuccessful here; the data string is not used on success.
     */
    @POST("auth/signup")
    suspend fun signup(@Body body: SignupReq): Response<GenericResp<String>>

    /**
     * Sent without headers, like every auth call, so no token is needed.
     */
    @POST("auth/verify")
    suspend fun verifyAccount(@Body body: ConfirmAccountReq): Response<GenericResp<String>>

    /**
     * ResendCodeLauncher treats any 2xx as success and reads the error body only on failure.
     */
    @POST("auth/resend-code")
    suspend fun resendCode(@Body body: ResendCodeReq): Response<GenericResp<String>>

    /**
     * Asks for a password reset code; the answer's data is only a message string.
     */
    @POST("auth/reset-code")
    suspend fun getResetPasswordCode(@Body body: GetResetPasswordCodeReq): Response<GenericResp<String>>

    /**
     * Body-only, like the other auth calls; the answer's data is a plain string.
     */
    @POST("auth/change-password")
    suspend fun changePassword(@Body body: ChangePasswordReq): Response<GenericResp<String>>

    // system
    @GET("system")
    suspend fun getSystemData(): Response<GenericResp<CurrencyRate>>

    // profile and friends
    @PUT("profile")
    suspend fun updateProfile(@Body body: UpdateProfileRequest, @HeaderMap headers: Map<String, String>): Response<GenericResp<String>>

    /**
     * friendId fills {id}, and Retrofit encodes it, so a slash in it stays inside that one
     * segment.
     */
    @POST("friends/requests/{id}/reject")
    suspend fun rejectFriendRequest(@Path("id") friendId: String, @HeaderMap headers: Map<String, String>): Response<GenericResp<String>>

    /**
     * Uses the same profile path as updateProfile and deleteAccount; the GET answers
     * ProfileWithFriends.
     */
    @GET("profile")
    suspend fun getMyProfile(@HeaderMap headers: Map<String, String>): Response<GenericResp<ProfileWithFriends>>

    /**
     * The search text goes out as ?q=..., URL-encoded; an empty string still sends q= with no
     * value.
     */
    @GET("profile/search")
    suspend fun searchProfiles(@Query("q") query: String, @HeaderMap headers: Map<String, String>): Response<GenericResp<List<ProfileListItem>>>

    @GET("users/{userName}")
    suspend fun getUserProfile(@Path("userName") userName: String, @HeaderMap headers: Map<String, String>): Response<GenericResp<Profile>>

    /**
     * Sends a SendFriendRequest body with the headers; the answer carries only a message.
     */
    @POST("friends/requests")
    suspend fun sendFriendRequest(@Body body: SendFriendRequest, @HeaderMap headers: Map<String, String>): Response<GenericResp<String>>

    /**
     * Answers FriendItem rows: each request's id with the sender's name fields and image.
     */
    @GET("friends/requests")
    suspend fun getMyFriendRequests(@HeaderMap headers: Map<String, String>): Response<GenericResp<List<FriendItem>>>

    /**
     * Accepts by the id in the path, mirroring rejectFriendRequest; the answer carries only a
     * message.
     */
    @POST("friends/requests/{id}/accept")
    suspend fun acceptFriendRequest(@Path("id") id: String, @HeaderMap headers: Map<String, String>): Response<GenericResp<String>>

    /**
     * Only the HTTP method separates this call from getMyProfile and updateProfile on the profile
     * path.
     */
    @DELETE("profile")
    suspend fun deleteAccount(@HeaderMap headers: Map<String, String>): Response<GenericResp<String>>

    // feed
    @GET("posts")
    suspend fun getAllPosts(@HeaderMap headers: Map<String, String>): Response<GenericResp<List<Post>>>

    /**
     * Answers the Post after the change, not just a message.
     */
    @POST("posts/{postId}/like")
    suspend fun likePost(@Path("postId") postId: String, @HeaderMap headers: Map<String, String>): Response<GenericResp<Post>>

    /**
     * Takes both a path id and a JSON body, and answers the created Comment.
     */
    @POST("posts/{postId}/comments")
    suspend fun createComment(@Path("postId") postId: String, @Body body: CreateCommentReq, @HeaderMap headers: Map<String, String>): Response<GenericResp<Comment>>

    /**
     * One call answers both the post and its comments, as a DialogUiState.
     */
    @GET("posts/{postId}")
    suspend fun getSinglePost(@Path("postId") postId: String, @HeaderMap headers: Map<String, String>): Response<GenericResp<DialogUiState>>

    /**
     * POSTs to the same path that getAllPosts reads, and answers the new Post.
     */
    @POST("posts")
    suspend fun createPost(@Body body: CreatePostReq, @HeaderMap headers: Map<String, String>): Response<GenericResp<Post>>

    // chat
    @GET("chats")
    suspend fun getChatPairs(@HeaderMap headers: Map<String, String>): Response<GenericResp<List<ChatPair>>>

    /**
     * Finds a pair by a user name, not by pair id, and answers one ChatPair.
     */
    @GET("chats/with/{userName}")
    suspend fun getChatPair(@Path("userName") userName: String, @HeaderMap headers: Map<String, String>): Response<GenericResp<ChatPair>>

    /**
     * Takes a pair id in the path and answers that chat's messages as a list.
     */
    @GET("chats/{pairId}/messages")
    suspend fun getChatMessages(@Path("pairId") pairId: String, @HeaderMap headers: Map<String, String>): Response<GenericResp<List<ChatMessage>>>

    // wallets (main API)
    @POST("wallets")
    suspend fun addWallet(@Body body: AddWalletReq, @HeaderMap headers: Map<String, String>): Response<GenericResp<String>>

    @GET("wallets")
    suspend fun getMyWallets(@HeaderMap headers: Map<String, String>): Response<GenericResp<String>>

    // trade: payment methods and orders
    @DELETE("payment-methods/{id}")
    suspend fun deletePaymentMethod(@Path("id") paymentMethodId: String, @HeaderMap headers: Map<String, String>): Response<GenericResp<String>>

    /**
     * Answers only a message, whereas cancelBuyOrder answers the BuyOrder.
     */
    @POST("sell-orders/{id}/cancel")
    suspend fun cancelSellOrder(@Path("id") orderId: String, @HeaderMap headers: Map<String, String>): Response<GenericResp<String>>

    /**
     * Answers the created method as PaymentMethodData, the same type getMyPaymentMethods lists.
     */
    @POST("payment-methods")
    suspend fun addPaymentMethods(@Body body: CreatePaymentMethod, @HeaderMap headers: Map<String, String>): Response<GenericResp<PaymentMethodData>>

    @GET("payment-methods")
    suspend fun getMyPaymentMethods(@HeaderMap headers: Map<String, String>): Response<GenericResp<List<PaymentMethodData>>>

    /**
     * Answers the new SellOrder; getSellOrders and getMySellOrders list the same type.
     */
    @POST("sell-orders")
    suspend fun createSellOrder(@Body body: CreateSellOrder, @HeaderMap headers: Map<String, String>): Response<GenericResp<SellOrder>>

    @GET("sell-orders")
    suspend fun getSellOrders(@HeaderMap headers: Map<String, String>): Response<GenericResp<List<SellOrder>>>

    /**
     * Has its own path under sell-orders and answers a list, unlike getSingleSellOrder, which
     * answers one order.
     */
    @GET("sell-orders/mine")
    suspend fun getMySellOrders(@HeaderMap headers: Map<String, String>): Response<GenericResp<List<SellOrder>>>

    @GET("sell-orders/{id}")
    suspend fun getSingleSellOrder(@Path("id") orderId: String, @HeaderMap headers: Map<String, String>): Response<GenericResp<SellOrder>>

    /**
     * The body names the sell order, the amount and the receiving wallet; the answer is a
     * BuyOrder.
     */
    @POST("buy-orders")
    suspend fun createBuyOrder(@Body body: CreateBuyOrder, @HeaderMap headers: Map<String, String>): Response<GenericResp<BuyOrder>>

    @GET("buy-orders/mine")
    suspend fun getMyBuyOrders(@HeaderMap headers: Map<String, String>): Response<GenericResp<List<BuyOrder>>>

    @GET("buy-orders/{id}")
    suspend fun getSingleBuyOrder(@Path("id") orderId: String, @HeaderMap headers: Map<String, String>): Response<GenericResp<BuyOrder>>

    /**
     * markBuyOrderPaid, confirmBuyOrder and cancelBuyOrder each POST with no body to a sub-path of
     * the order id, and each answers the BuyOrder.
     */
    @POST("buy-orders/{id}/paid")
    suspend fun markBuyOrderPaid(@Path("id") orderId: String, @HeaderMap headers: Map<String, String>): Response<GenericResp<BuyOrder>>

    @POST("buy-orders/{id}/confirm")
    suspend fun confirmBuyOrder(@Path("id") orderId: String, @HeaderMap headers: Map<String, String>): Response<GenericResp<BuyOrder>>

    @POST("buy-orders/{id}/cancel")
    suspend fun cancelBuyOrder(@Path("id") orderId: String, @HeaderMap headers: Map<String, String>): Response<GenericResp<BuyOrder>>

    // earnings
    @GET("earnings")
    suspend fun getEarnings(@HeaderMap headers: Map<String, String>): Response<GenericResp<Earnings>>

    /**
     * Takes a RecordEarningsReq body and answers only a message.
     */
    @POST("earnings")
    suspend fun recordEarnings(@Body body: RecordEarningsReq, @HeaderMap headers: Map<String, String>): Response<GenericResp<String>>

    /**
     * Sends no body: the headers are the only input.
     */
    @POST("earnings/cashout")
    suspend fun cashout(@HeaderMap headers: Map<String, String>): Response<GenericResp<String>>

    // trivia
    @GET("trivia")
    suspend fun getTriviaGame(@HeaderMap headers: Map<String, String>): Response<GenericResp<TriviaGame>>

    /**
     * Posts a TriviaGameReq; the answer's data is a plain string.
     */
    @POST("trivia/play")
    suspend fun playTriviaGame(@Body body: TriviaGameReq, @HeaderMap headers: Map<String, String>): Response<GenericResp<String>>

    // blockchain API (second base URL)
    @POST("chain/account")
    suspend fun getAccount(@Body body: GetWalletReq): Response<GenericResp<Account>>

    /**
     * Chain calls take no header map; only their JSON body is sent.
     */
    @POST("chain/accounts")
    suspend fun createWallet(@Body body: CreateWalletReq): Response<GenericResp<String>>

    /**
     * Answers only a message string, not an updated Account.
     */
    @POST("chain/transfer")
    suspend fun transfer(@Body body: TransferReq): Response<GenericResp<String>>
}
