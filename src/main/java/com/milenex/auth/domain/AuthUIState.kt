package com.milenex.auth.domain

/**
 * The state of the auth screens: one loading flag, one error flag with its message and one
 * success flag per request. The screens' effects act on a flag and the view model clears it.
 */
data class AuthUIState(
    val isLoginButtonLoading: Boolean = false,
    val isLoginError: Boolean = false,
    val loginErrorMessage: String = "",
    val isLoginSuccess: Boolean = false,
    val isSignupButtonLoading: Boolean = false,
    val isSignupError: Boolean = false,
    val signupErrorMessage: String = "",
    val isSignupSuccess: Boolean = false,
    val isVerifyAccountLoading: Boolean = false,
    val isVerifyAccountError: Boolean = false,
    val verifyAccountErrorMessage: String = "",
    val isVerifyAccountSuccess: Boolean = false,
    val isResendCodeLoading: Boolean = false,
    val resendCodeError: Boolean = false,
    val resendCodeErrorMessage: String = "",
    val resendCodeSuccess: Boolean = false,
    val isSendResetPasswordCodeError: Boolean = false,
    val sendResetPasswordCodeErrorMessage: String = "",
    val isSendResetPasswordCodeSuccess: Boolean = false,
    val changePasswordLoading: Boolean = false,
    val isChangePasswordError: Boolean = false,
    val changePasswordErrorMessage: String = "",
    val isChangePasswordSuccess: Boolean = false,
)
