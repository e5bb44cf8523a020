package app.persistence

import android.content.Context

/** The chat's local store; [kind] is the store's number as its binding gives it. */
class PersistenceStore(val context: Context, val kind: Int)
