/*
 * Gets the session token from encrypted preferences, building an AES-256-GCM master key and
 * reading the store afresh on every call.
 */
package auth

import android.content.Context
import androidx.security.crypto.MasterKey
import app.security.SharedPrefsHelper

/** Reads the session token that login stores under auth_token; "" when there is none. */
class TokenStore(private val context: Context) {
    fun token(): String {
        val masterKey = MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
        return SharedPrefsHelper.encryptedPreferences(context, masterKey).getString("auth_token", null) ?: ""
    }
}
