/*
 * Starts the Compose screen and ties the chat web socket to the activity lifecycle. Creation
 * installs the splash screen, requests the messaging token, asks for notification permission on
 * Android 13 and later, sets up Sentry, then shows FactoryProvider. onResume asks the chat view
 * model to connect, and onPause and onDestroy close its socket.
 */
package com.milenex

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.ViewModelProvider
import app.dispatch.ServiceViewModelFactory
import app.chat.ChatViewModel
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.AndroidEntryPoint
import io.sentry.Hint
import io.sentry.SentryEvent
import io.sentry.SentryOptions
import io.sentry.android.core.SentryAndroid

@AndroidEntryPoint
class MainActivity:ComponentActivity (){

    /**
     * Created lazily through the factory below on first access, which in this activity is
     * onResume.
     */
    private val socketViewModel: ChatViewModel by viewModels()

    /** Every view model of this activity (here and in FactoryProvider) comes from the app's bindings. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory by lazy {
        // The cast needs the application class to be MilenexApplication; any other class throws
        // ClassCastException.
        ServiceViewModelFactory((application as MilenexApplication).component)
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)



        installSplashScreen()

        Firebase.analytics
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener { _ ->
            Log.d("FCM", "FCM token received")
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // POST_NOTIFICATIONS exists only from API 33; 101 is the request code handed back with
            // the result.
            requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 101)
        }

        SentryAndroid.init(this) { options ->
            // Events are passed on to Sentry unchanged
            options.beforeSend =
                SentryOptions.BeforeSendCallback { event: SentryEvent, _: Hint ->
                    event
                }
        }

        setContent {
            FactoryProvider()
        }
    }


    override fun onResume() {
        super.onResume()

        // Runs on every return to the foreground, pairing with the close in onPause.
        socketViewModel.connectWebSocket()

    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)


    }

    override fun onDestroy() {

        super.onDestroy()

        Log.d("on Destroy","yes")


        val webSocket=socketViewModel.webSocketManager.webSocket
        // Code 1000 is the WebSocket normal closure; the safe call skips this when no socket is
        // held.
        webSocket?.close(1000, "App closed")



    }

    override fun onPause() {
        super.onPause()

        val webSocket=socketViewModel.webSocketManager.webSocket
        webSocket?.close(1000, "App closed")


    }

}
