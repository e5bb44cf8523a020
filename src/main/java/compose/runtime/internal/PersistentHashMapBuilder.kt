/*
 * A mutable map over a persistent hash trie. Each change replaces root with the node returned by a
 * TrieNode call, which also receives this builder. put and removeKey read oldValue back after that
 * call, and remove compares size before and after. build wraps the current root and size in a
 * PersistentHashMap and returns the last built map again if root has not changed since. Lookups
 * and removals by key return early for keys that are not MapKey, and containsValue does the same
 * for values that are not MapValue.
 */
package compose.runtime.internal

import mutation.EditsToken
import mutation.MutationCount
import persistent.MapView
import persistent.PersistentMap
import persistent.TrieNode
import runtime.MapKey
import runtime.MapValue
import views.ValuesCollection

class PersistentHashMapBuilder(map: PersistentHashMap) : AbstractMutableMap<Any?, Any?>(), MutableMap<Any?, Any?> {

	/**
	 * Every assignment bumps modCount, even one that keeps the same value.
	 */
	override var size: Int
		get() = _size
		set(value) {
			_size = value
			modCount++
		}

	/**
	 * MapView with mode 1 gives a key view, while mode 0 below gives the entry view, both backed
	 * by this builder.
	 */
	override val keys: MutableSet<Any?>
		get() {
			return MapView(1, this)
		}

	override val values: MutableCollection<Any?>
		get() {
			return ValuesCollection(this)
		}

	override val entries: MutableSet<MutableMap.MutableEntry<Any?, Any?>>
		get() {
			return MapView(0, this)
		}

	override fun clear() {
		// Resets to the shared empty trie instead of removing entries one by one.
		root = TrieNode.empty
		size = 0
	}

	override fun get(key: Any?): Any? {
		// Keys that are not MapKey give null without searching the trie.
		return if (key !is MapKey) null else getValueOf(key)
	}

	override fun getOrDefault(key: Any?, defaultValue: Any?): Any? {
		return if (key !is MapKey) defaultValue else super.getOrDefault(key, defaultValue)
	}

	override fun containsKey(key: Any?): Boolean {
		return if (key !is MapKey) false else hasKey(key)
	}

	override fun containsValue(value: Any?): Boolean {
		return if (value !is MapValue) false else super.containsValue(value)
	}

	override fun put(key: Any?, value: Any?): Any? {
		// Cleared first so an insert of a new key returns null instead of a value left by an
		// earlier call.
		this.oldValue = null
		// A null key hashes to 0; the trie starts at depth 0.
		val newRoot = root.put(key?.hashCode() ?: 0, key, value, 0, this)
		root = newRoot
		return oldValue
	}

	override fun putAll(from: Map<out Any?, Any?>) {
		// A builder source is first built into a PersistentHashMap so its trie can be merged
		// directly.
		val fromMap = if (from is PersistentMap) {
			from
		} else {
			(from as? PersistentHashMapBuilder)?.build()
		}
		if (fromMap != null) {
			val mutableCount = MutationCount()
			mutableCount.count = 0
			val sizeBefore = size
			// mutableCount collects the number of keys present in both maps, which the size
			// formula subtracts.
			root = root.putAll(fromMap.root, 0, mutableCount, this)
			// E.g. 5 entries here, 3 in fromMap and 1 shared key give 3 + 5 - 1 = 7.
			val sizeAfter = fromMap.count + sizeBefore - mutableCount.count
			// Skipping an unchanged size avoids bumping modCount through the setter.
			if (sizeBefore != sizeAfter) {
				size = sizeAfter
			}
		} else {
			// Other maps go through the default putAll, one put per entry.
			super.putAll(from)
		}
	}

	override fun remove(key: Any?, value: Any?): Boolean {
		val sizeBefore = size
		val newRoot = root.removeEntry(key?.hashCode() ?: 0, key, value, 0, this)
		// A null result means the trie became empty, so the shared empty node is used.
		root = newRoot ?: TrieNode.empty
		// Returns true only if the entry was removed, detected by the size change.
		return sizeBefore != size
	}

	override fun remove(key: Any?): Any? {
		return if (key !is MapKey) null else removeKey(key)
	}

	fun build(): PersistentHashMap {
		val map: PersistentHashMap
		// An unchanged root returns the map built before, so repeated build calls give the same
		// instance.
		if (root === persistentMap.root) {
			map = persistentMap
		} else {
			// A fresh EditsToken is taken before the new map shares the current root.
			edits = EditsToken()
			map = PersistentHashMap(root, size)
		}
		persistentMap = map
		return map
	}

	fun hasKey(key: Any?): Boolean {
		return root.containsKey(key?.hashCode() ?: 0, 0, key)
	}

	fun getValueOf(key: Any?): Any? {
		return root.get(key?.hashCode() ?: 0, 0, key)
	}

	fun removeKey(key: Any?): Any? {
		oldValue = null
		// As in remove, a null trie result stands for an empty map.
		root = root.remove(key?.hashCode() ?: 0, key, 0, this) ?: TrieNode.empty
		return oldValue
	}

	/**
	 * Token handed out for edits; build replaces it each time it makes a new map.
	 */
	var edits = EditsToken()
	var root: TrieNode = map.root
	/**
	 * Holds the value replaced or removed by the last put or removeKey.
	 */
	var oldValue: Any? = null
	private var _size = map.count
	var modCount = 0
	/**
	 * The map last returned by build, first the source map; its root is compared in build.
	 */
	var persistentMap = map
}
