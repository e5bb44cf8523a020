package app.pool

/**
* Simple pool implementation for reusing objects
*/
class ObjectPool<T: Any> private constructor(
  /**
   * mode == 0: pool created with the default size
   *
   * mode == 1: pool created with a caller-given size
   *
   * Both modes hand out the most recently released object first.
   */
  private val mode: Int,
  maxSize: Int) {

  /**
   * Capacity 256 when no size is given.
   */
  internal companion object {
    const val DEFAULT_MAX_SIZE = 0x100
  }

  constructor(): this(0, DEFAULT_MAX_SIZE)

  /**
   * @param maxSize the maximum number of objects this pool can hold.
   */
  constructor(maxSize: Int): this(1, maxSize.also {
    require(it > 0) { "The max pool size must be > 0" }
  })

  /**
   * Slots below size hold objects; slots at or above it are kept null so nothing released stays
   * reachable.
   */
  private val items = arrayOfNulls<Any>(maxSize)
  var size = 0
    private set

  @Suppress("UNCHECKED_CAST")
  internal fun acquire(): T? {
    // An empty pool returns null.
    return when(mode) {
      0 -> { // STACK fashion
        var result : Any? = null
        if (size > 0) {
          result = items[(size - 1)]
          items[(size - 1)] = null
          size--
        }

        result as T?
      }
      else -> {

        var result : Any? = null
        if( size > 0) {
          size--
          result = items[size]
          items[size] = null
        }

        result as T?
      }
    }
  }

  /**
   * A full pool drops the instance silently.
   */
  fun release(instance: PoolEntry) {
    if (size < items.size) {
      items[size] = instance
      size++
    }
  }

  /**
   * Adds [instance] if there is room; raises an exception if it is already in the pool.
   * Returns whether the object was added.
   */
  internal fun releaseUnique(instance: Any): Boolean {
    // Identity comparison, checked before capacity, so a duplicate throws even when the pool is
    // full.
    val isAlreadyInPool = (0 until size).any { items[it] === instance }
    check(!isAlreadyInPool) { "Already in the pool!" }
    return if (size < items.size) {
      items[size] = instance
      size++
      true
    } else {
      false
    }
  }
}
