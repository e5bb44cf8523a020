package app.ui.screens

// Content type of a lazy list item: reads the item at the index and reports no type
class ListItemAccessor(
    private val kind: Int,
    private val items: List<Any?>,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // The index must be within the list, or the read throws. Returning null gives every item
        // the same content type.
        val index = (p1 as Number).toInt()
        items[index]
        return null
    }
}
