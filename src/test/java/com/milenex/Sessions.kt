/*
 * Helpers for tests without a compose rule: one drives the main looper until a condition holds,
 * and the other signs a user in on the shared backend and stores the token.
 */
package com.milenex

import android.content.Context
import android.os.Looper
import androidx.security.crypto.MasterKey
import app.security.SharedPrefsHelper
import com.milenex.general.data.signedIn
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds; fails after about ten seconds. */
fun awaitMain(what: String, done: () -> Boolean) {
    // 200 rounds, each an idle and a 50 ms sleep, make about ten seconds. done() is checked right
    // after each idle, so a condition that already holds returns in the first round.
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(50)
    }
    throw AssertionError("timed out: $what")
}

/** Signs [name] in on the shared stand-in and stores the token as login does; returns the Authorization headers. */
fun storedSession(context: Context, name: String): Map<String, String> {
    keystore.FakeAndroidKeyStore.install()
    val headers = JobTest.backend.signedIn(JobTest.api, name)
    val masterKey = MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
    SharedPrefsHelper.encryptedPreferences(context, masterKey).edit().putString("auth_token", headers.getValue("Authorization")).commit()
    return headers
}
