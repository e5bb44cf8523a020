package app.ui.main

import android.util.Log
import app.model.CurrencyRate
import V.Y_2

class VersionCheckJob(
    val shouldCheck: Boolean,
    val appInfoState: Y_2<CurrencyRate>,
    val currentVersion: String?,
    val updateAvailableState: Y_2<Boolean>,
) {
    fun run(): Unit {
        // When shouldCheck is false, updateAvailableState is left untouched.
        if (this.shouldCheck) {
            val remoteVersion = this.appInfoState.value.version
            // Plain equality, not ordering: an older remote version also counts as an update.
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
