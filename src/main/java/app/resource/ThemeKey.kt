package app.resource

import android.content.res.Resources

/** Key made of a theme and a resource id. */
data class ThemeKey(val theme: Resources.Theme, val resourceId: Int) {
    /**
     * Only toString is overridden; equality still uses both theme and resourceId.
     */
    override fun toString(): String = "Key(theme=$theme, id=$resourceId)"
}
