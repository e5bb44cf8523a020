/*
 * Thin wrappers over platform calls: back-invoked dispatcher access and callback registration,
 * typed Bundle parcelable lookup, and AccessibilityNodeInfo's unique id and text-selectable flag.
 */
package compat.platform

import android.app.Activity
import android.os.Bundle
import android.view.accessibility.AccessibilityNodeInfo
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import f.a_2

fun Activity.getBackInvokedDispatcher(): OnBackInvokedDispatcher = this.onBackInvokedDispatcher

fun getParcelableCompat(key: String, bundle: Bundle): Any? =
    bundle.getParcelable(key, a_2::class.java)

fun AccessibilityNodeInfo.getAccessibilityUniqueId(): String? = this.uniqueId

fun AccessibilityNodeInfo.isTextSelectableCompat(): Boolean = this.isTextSelectable

/**
 * The dispatcher and callback are passed as Any and cast here, so arguments of the wrong type
 * throw ClassCastException.
 */
fun registerBackCallback(dispatcher: Any, callback: Any) {
    (dispatcher as OnBackInvokedDispatcher).registerOnBackInvokedCallback(
        OnBackInvokedDispatcher.PRIORITY_DEFAULT,
        callback as OnBackInvokedCallback,
    )
}

/**
 * The callback must be the same instance passed to registerBackCallback for it to be removed.
 */
fun unregisterBackCallback(dispatcher: Any, callback: Any) {
    (dispatcher as OnBackInvokedDispatcher).unregisterOnBackInvokedCallback(callback as OnBackInvokedCallback)
}
