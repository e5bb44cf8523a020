/*
 * Acts as one callback whose behaviour is chosen by kind. Kinds 0 and 1 only require a WorkInfo
 * argument. Kind 2 passes a picked Uri to viewModel.uploadImage. Any other kind returns a
 * ResetCallback built with the same view model and kind 2.
 */
package app.profile

import android.net.Uri
import android.util.Log
import androidx.compose.runtime.DisposableEffectScope
import app.profile2.ResetCallback
import androidx.work.WorkInfo

class ProfilePickerCallback(private val viewModel: ProfileViewModel, private val kind: Int) : (Any?) -> Any {

    override fun invoke(p: Any?): Any = when (this.kind) {
        0 -> {
            // The cast throws ClassCastException for anything but a WorkInfo, including null.
            p as WorkInfo
            Unit
        }
        1 -> {
            p as WorkInfo
            Unit
        }
        2 -> {
            val filePart = p as Uri?
            if (filePart != null) {
                // Exceptions from logging or uploadImage are logged and swallowed, so kind 2
                // always returns Unit.
                try {
                    filePart.also { fileUri ->
                        Log.d(
                            "FILE NAME",
                            fileUri.toString()
                        )
                    viewModel.uploadImage(fileUri)
                    }

                } catch (e: Exception) {
                    Log.e("FilePicker", "Error processing file: ${e.message}")
                }
            } else {
                Log.e("FilePicker", "No URI selected") // Log if no file is selected
            }
            Unit;
        }
        else -> {
            // The argument is only checked by this cast and is otherwise unused.
            p as DisposableEffectScope
            ResetCallback(this.viewModel, 2)
        }
    }

}
