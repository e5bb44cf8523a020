/*
 * Builds the password-change block for this view model and runs it on the IO dispatcher.
 */
package auth.login

import com.milenex.auth.domain.ChangePasswordReq
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AuthViewModel.changePasswordCoroutine(req: ChangePasswordReq) {
    val block = changePasswordBlock(owner = this, req = req)
    withContext(Dispatchers.IO, block)
}
