/*
 * Opens the encrypted preferences file "secure_prefs", with every entry sealed under the MasterKey
 * the caller supplies.
 */
package app.security

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

/** The encrypted preferences that hold the session (auth_token). */
object SharedPrefsHelper {
    /**
     * AES256-SIV encrypts key names deterministically, so the same name always maps to the same
     * stored entry and lookups by name keep working; values use AES256-GCM.
     */
    fun encryptedPreferences(context: Context, masterKey: MasterKey): SharedPreferences =
        EncryptedSharedPreferences.create(
            context,
            "secure_prefs",
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
}
