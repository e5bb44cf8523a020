package ids

import functions.ClickAction
import java.util.UUID
import kotlin.jvm.internal.Lambda

class UuidSupplier(arity: Int, val kind: Int) : Lambda<Any?>(arity), ClickAction {

	// Kind 0 yields a fresh UUID string, every other kind yields null
	override fun invoke(): Any? {
		return when (kind) {
			0 -> UUID.randomUUID().toString()
			1 -> null
			else -> null
		}
	}

	companion object {
		/**
		 * These are shared instances. Only uuidSupplier yields values; the other two always return
		 * null.
		 */
		val uuidSupplier = UuidSupplier(0, 0)
		val emptySupplier = UuidSupplier(0, 1)
		val defaultSupplier = UuidSupplier(0, 2)
	}
}
