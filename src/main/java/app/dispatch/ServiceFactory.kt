/*
 * Builds view models for their classes from dependencies held by a ServiceComponent.
 * ServiceViewModelFactory looks up the index for the requested class, wraps the component in a new
 * ServiceFactory and calls get. Every call to get constructs a new view model for that index. Most
 * branches pull the API service and token store from the component and turn the provided context
 * into an Application. Adding a view model needs both a branch in get and an entry in the index
 * map with the same number.
 */
package app.dispatch

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.chat.ChatViewModel
import app.data.WalletCache
import app.data.WalletRepository
import app.earnings.EarningsViewModel
import app.exchangerate.OrderViewModel
import app.feed.FeedViewModel
import app.general.GeneralViewModel
import app.persistence.ChatSounds
import app.profile.ProfileViewModel
import app.viewmodel.TriviaViewModel
import app.wallet.WalletViewModel
import auth.login.AuthViewModel
import dagger.hilt.android.internal.Contexts
import dagger.internal.Preconditions
import javax.inject.Provider

/**
 * Builds the view model selected by [index], taking its dependencies from [component].
 */
class ServiceFactory(
    val component: ServiceComponent,
    val viewModelBindings: ViewModelBindings,
    val index: Int,
) : Provider<Any?> {
    /**
     * An index outside 0..8 falls to the else branch and throws AssertionError carrying that
     * index.
     */
    override fun get(): Any? {
        return when (index) {
            0 -> {
                val service = component.apiService.get()
                // Contexts.getApplication derives the Application from the module's context.
                // checkNotNullFromProvides then throws if the result is null, so the view model
                // never receives a null Application.
                val application: Application = Contexts.getApplication(component.appModule.provideContext())
                Preconditions.checkNotNullFromProvides(application)
                val json = component.jsonService.get()
                AuthViewModel(service, application, json)
            }
            1 -> {
                val service = component.apiService.get()
                // The token store comes from a static helper on ServiceComponent rather than from
                // a provider field on the instance.
                val tokenStore = ServiceComponent.tokenStoreOf(component)
                val webSocketManager = component.webSocketManager.get()
                val appModule = component.appModule
                val application: Application = Contexts.getApplication(appModule.provideContext())
                Preconditions.checkNotNullFromProvides(application)
                // The plain context is read again for the sounds, separately from the Application
                // taken from it above.
                val context: Context = appModule.provideContext()
                // Throws if provideContext returned null, before ChatSounds receives the context.
                Preconditions.checkNotNullFromProvides(context)
                val sounds = ChatSounds(context, 10)
                ChatViewModel(service, tokenStore, webSocketManager, application, sounds)
            }
            2 -> {
                val service = component.apiService.get()
                val tokenStore = ServiceComponent.tokenStoreOf(component)
                val application: Application = Contexts.getApplication(component.appModule.provideContext())
                Preconditions.checkNotNullFromProvides(application)
                // Argument order differs between view models: ChatViewModel takes the service
                // first, while this one takes the token store first. Each constructor call must
                // therefore follow its own signature.
                EarningsViewModel(tokenStore, application, service)
            }
            3 -> {
                val service = component.apiService.get()
                val application: Application = Contexts.getApplication(component.appModule.provideContext())
                Preconditions.checkNotNullFromProvides(application)
                val tokenStore = ServiceComponent.tokenStoreOf(component)
                val feedRepository = component.feedRepository.get()
                FeedViewModel(service, application, tokenStore, feedRepository)
            }
            4 -> {
                val service = component.apiService.get()
                val application: Application = Contexts.getApplication(component.appModule.provideContext())
                Preconditions.checkNotNullFromProvides(application)
                val json = component.jsonService.get()
                GeneralViewModel(service, application, json)
            }
            5 -> {
                val service = component.apiService.get()
                val application: Application = Contexts.getApplication(component.appModule.provideContext())
                Preconditions.checkNotNullFromProvides(application)
                val tokenStore = ServiceComponent.tokenStoreOf(component)
                OrderViewModel(tokenStore, application, service)
            }
            6 -> {
                val tokenStore = ServiceComponent.tokenStoreOf(component)
                val service = component.apiService.get()
                val application: Application = Contexts.getApplication(component.appModule.provideContext())
                Preconditions.checkNotNullFromProvides(application)
                ProfileViewModel(tokenStore, application, service)
            }
            7 -> {
                val service = component.apiService.get()
                val tokenStore = ServiceComponent.tokenStoreOf(component)
                val application: Application = Contexts.getApplication(component.appModule.provideContext())
                Preconditions.checkNotNullFromProvides(application)
                TriviaViewModel(tokenStore, application, service)
            }
            8 -> {
                val cache = WalletCache(17)
                viewModelBindings.dependencies.walletDao.get()
                val repository = WalletRepository(17)
                val application: Application = Contexts.getApplication(component.appModule.provideContext())
                Preconditions.checkNotNullFromProvides(application)
                val service = component.apiService.get()
                val json = component.jsonService.get()
                val tokenStore = ServiceComponent.tokenStoreOf(component)
                // Only the wallet view model receives blockchainApiService, in addition to the
                // shared API service.
                val blockchainService = component.blockchainApiService.get()
                WalletViewModel(application, service, json, tokenStore, blockchainService)
            }
            else -> throw AssertionError(index)
        }
    }
}

/** Gives each view model class the instance that its [ServiceFactory] index builds. */
class ServiceViewModelFactory(private val component: ServiceComponent) : ViewModelProvider.Factory {
    /**
     * The cast to T is unchecked. It holds only while each class in indexes maps to the index
     * whose branch builds an instance of that class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ServiceFactory(component, ViewModelBindings(component), indexes.getValue(modelClass)).get() as T

    private companion object {
        /**
         * The numbers must match the branches of ServiceFactory.get. For example, WalletViewModel
         * maps to 8, which selects the branch that builds a WalletViewModel.
         */
        val indexes = mapOf(
            AuthViewModel::class.java to 0, ChatViewModel::class.java to 1, EarningsViewModel::class.java to 2,
            FeedViewModel::class.java to 3, GeneralViewModel::class.java to 4, OrderViewModel::class.java to 5,
            ProfileViewModel::class.java to 6, TriviaViewModel::class.java to 7, WalletViewModel::class.java to 8,
        )
    }
}
