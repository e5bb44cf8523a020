package app.constraints.tracking

import z2.p_2

/**
 * Tags for logging.
 *
 *
 * 用于日志的标签
 */
object ConstraintTrackingTags {
    /**
     * Evaluated once, on first access to this object, then reused by every caller.
     */
    val tag: String = p_2.f("ConstraintTrkngWrkr")
}
