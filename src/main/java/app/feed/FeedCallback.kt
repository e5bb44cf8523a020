package app.feed

import app.feed2.FeedEffectResult

/** Kinds 0 and 1 do nothing; any other kind returns the feed's disposable effect result. */
class FeedCallback(
    val viewModel: FeedViewModel,
    val kind: Int
) : (Any?) -> Any {
    /**
     * Every call for other kinds builds a new FeedEffectResult.
     */
    override fun invoke(p1: Any?): Any = when (kind) {
        0, 1 -> Unit
        else -> FeedEffectResult(viewModel, 1)
    }
}
