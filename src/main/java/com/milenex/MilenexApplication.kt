/*
 * Once per process, sets up Firebase and then the app-wide ServiceComponent over this Application.
 */
package com.milenex

import android.app.Application
import app.dispatch.AppModule
import app.dispatch.ServiceComponent
import com.google.firebase.FirebaseApp

/** The Application that the manifest names; it holds the app-wide bindings. */
class MilenexApplication : Application() {
    /**
     * lateinit: reading it before onCreate assigns it throws.
     */
    lateinit var component: ServiceComponent

    override fun onCreate() {
        super.onCreate()
        // Firebase reads its (placeholder) options from the string resources.
        FirebaseApp.initializeApp(this)
        component = ServiceComponent(AppModule(this))
    }
}
