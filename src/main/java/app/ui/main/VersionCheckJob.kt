/*
 * When shouldCheck is set, compares appInfoState's version with currentVersion and sets
 * updateAvailableState: true when they differ, false when they match. Otherwise the state is left
 * unchanged.
 */
package app.ui.main

import android.util.Log
import androidx.compose.runtime.MutableState
import app.model.CurrencyRate

class VersionCheckJob(
    val shouldCheck: Boolean,
    val appInfoState: MutableState<CurrencyRate>,
    val currentVersion: String?,
    val updateAvailableState: MutableState<Boolean>,
) {
    fun run(): Unit {
        if (this.shouldCheck) {
            val remoteVersion = this.appInfoState.value.version
            // A null currentVersion counts as different unless the remote version is also null.
            val isSame = remoteVersion == this.currentVersion
            if (!isSame) {
                Log.d("NEW APP VERSION", "YEs")
                this.updateAvailableState.value = true
            } else {
                this.updateAvailableState.value = false
            }
        }
    }
}
