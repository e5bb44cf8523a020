/*
 * Builds the app-wide objects from AppModule's context: API services for two base urls, a
 * WebSocketManager, the Room database with its DAOs, and TokenStore. Each binding is a
 * javax.inject Provider, and callers get values with get().
 */
package app.dispatch

import androidx.room.Room
import app.general.WebSocketManager
import auth.TokenStore
import com.milenex.R
import com.milenex.general.data.APIService
import com.milenex.general.data.ApiClient
import com.milenex.general.data.AppDatabase
import feed.domain.LikedPostDao
import javax.inject.Provider
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient

/**
 * The app-wide bindings that [ServiceFactory] reads. Each provider builds its object once, on first
 * use, and then always hands out that same instance.
 */
class ServiceComponent(val appModule: AppModule) {
    private val context get() = appModule.provideContext()

    val apiService: Provider<APIService> = single { ApiClient.create(context.getString(R.string.base_url)) }
    val blockchainApiService: Provider<APIService> = single { ApiClient.create(context.getString(R.string.blockchain_base_url)) }
    /**
     * Not wrapped in single, so every get reads ApiClient.json again.
     */
    val jsonService: Provider<Json> = Provider { ApiClient.json }
    val webSocketManager: Provider<WebSocketManager> =
        single { WebSocketManager(OkHttpClient(), context.getString(R.string.websocket_url)) }
    private val database: Provider<AppDatabase> =
        single { Room.databaseBuilder(context, AppDatabase::class.java, "app_database").build() }
    /**
     * Both DAOs go through database.get(), so whichever is asked for first builds the database.
     */
    val feedRepository: Provider<LikedPostDao> = single { database.get().likedPostDao() }
    val walletDao = single { database.get().walletDao() }
    private val tokenStore: Provider<TokenStore> = single { TokenStore(context) }

    private fun <T> single(create: () -> T): Provider<T> {
        // lazy without a mode is synchronized, so concurrent first calls run create once. If
        // create throws, the next get tries again.
        val value by lazy(create)
        return Provider { value }
    }

    companion object {
        /**
         * The only way to reach the private TokenStore binding from outside this class.
         */
        fun tokenStoreOf(component: ServiceComponent): TokenStore = component.tokenStore.get()
    }
}
