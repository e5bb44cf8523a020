/*
 * Groups many unrelated roles in one class that keeps two untyped slots, owner and state. Each
 * method casts those slots to the types its role needs, so only the methods that match how an
 * instance was built can be called without a ClassCastException. The roles are: a cross-process
 * file lock (acquire, then releaseLock), loading Sentry debug-meta properties, a Sentry logger
 * that filters by SentryOptions, searching for non-whitespace boundaries over a CharSequence,
 * capping reused slots by content type, job work completion, flow forwarding, animator cancel
 * handling, and a cached settings lookup. The companion object also walks a UI node tree to
 * deliver position callbacks.
 */
package io.sentry.internal.debugmeta

import android.animation.Animator
import android.app.job.JobWorkItem
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import channels.UpstreamFlow
import collection.ObjectVector
import collectors.ForwardingCollector
import com.google.android.gms.cast.tv.internal.CastTvHostService
import com.google.android.gms.internal.cast_tv.H_2
import com.google.android.gms.internal.measurement.D1
import com.google.android.gms.internal.measurement.F1_2
import com.google.android.gms.internal.measurement.H1_2
import com.google.android.gms.internal.measurement.N1_2
import com.google.android.gms.internal.measurement.j2_2
import common.UnitValue
import coroutines.Continuation
import coroutines.SuspendState
import flow.Flow
import flow.FlowAction
import flow.FlowCollector
import fragments.EffectOperation
import io.sentry.ILogger
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.j1_2
import java.io.BufferedInputStream
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.text.BreakIterator
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Properties
import java.util.concurrent.LinkedBlockingDeque
import jobs.JobEngine
import jobs.WorkItem
import kotlin.jvm.internal.y_2
import layout.SlotIdSet
import layout.SlotReusePolicy
import lazy.ItemContentProvider
import modifier.ModifierNode
import observers.ChangeObserver
import os.CancelListener
import picker.UriListener
import screens.PickerScreen
import tasks.SuccessListener
import text.BreakIteratorWrapper
import text.SegmentFinder
import ui.DelegatingModifierNode
import ui.NodeUtils
import ui.PositionAwareNode
import ui.UiNode

/**
 * Two slots whose meaning depends on the constructor or factory that filled them. For example,
 * acquire stores the FileChannel in owner and the FileLock in state, and the logger constructor
 * stores an ILogger in owner and a deque in state.
 */
class c_2(
    @JvmField var owner: Any?,
    @JvmField var state: Any?,
) : a_2,
    SlotReusePolicy,
    CancelListener,
    SegmentFinder,
    Flow,
    SuccessListener,
    ILogger,
    WorkItem,
    UriListener {

    // Same as the primary constructor with the arguments in the other order; the flag only tells the overloads apart.
    constructor(state: Any?, owner: Any?, swapped: Boolean) : this(owner, state)

    /**
     * Stores the logger in owner and a new deque in state, then pushes the item onto the front of
     * the deque so peekEvent returns it. The deque is created before the logger check runs.
     */
    constructor(logger: ILogger?, item: j1_2?) :
        this(logger, LinkedBlockingDeque<j1_2?>()) {
        io.sentry.util.c_2.k("logger is required", logger)
        (state as LinkedBlockingDeque<j1_2?>).push(item)
    }

    constructor() : this(owner = null, state = null)

    companion object {
        @JvmStatic
        fun acquire(context: Context): c_2? {
            var channel: FileChannel? = null
            var lock: FileLock? = null
            try {
                val fidFile = File(context.filesDir, "generatefid.lock")
                val raf = RandomAccessFile(fidFile, "rw")
                channel = raf.channel
                lock = channel.lock()
                return c_2(channel, lock)
            } catch (e: IOException) {
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
            } catch (e: Error) {
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
            } catch (e: OverlappingFileLockException) {
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
            }
            // Cleanup failures are ignored so that acquire still returns null instead of throwing.
            if (lock != null) {
                try {
                    lock.release()
                } catch (ignored: IOException) {
                }
            }
            if (channel != null) {
                try {
                    channel.close()
                } catch (ignored: IOException) {
                }
            }
            return null
        }

        @JvmStatic
        fun dispatchPositionedCallbacks(node: UiNode) {
            val layoutState = node.layoutState
            val currentState = layoutState.state
            // Callbacks fire only when the layout state equals 5, no measure or layout is pending,
            // and the node is attached and not deactivated.
            if (currentState == 5 && !layoutState.measurePending && !layoutState.layoutPending && !node.deactivated && node.isAttached()) {
                val head = node.nodes.head as ModifierNode
                // 0x100 marks nodes that want to hear about their global position.
                if ((head.childKindSet and 0x100) != 0) {
                    // Walks the modifier chain from its head. The walk stops as soon as
                    // childKindSet shows that no later node carries the 0x100 bit.
                    var current: ModifierNode? = head
                    while (current != null) {
                        if ((current.kindSet and 0x100) != 0) {
                            var pending: ModifierNode? = current
                            var stack: ObjectVector? = null
                            // Depth-first walk of one node and its delegates. A lone matching
                            // delegate is followed directly; when several match, all of them go
                            // onto a stack. For example, with delegates A (bit), B (no bit) and C
                            // (bit), A is first held in pending, then A and C are both pushed once
                            // C is found.
                            while (pending != null) {
                                // A position-aware node receives its coordinator for kind 256,
                                // which is the same 0x100 bit. Its own delegates are not visited.
                                if (pending is PositionAwareNode) {
                                    pending.onPositioned(NodeUtils.requireCoordinator(pending, 256))
                                } else if ((pending.kindSet and 0x100) != 0 && pending is DelegatingModifierNode) {
                                    var count = 0
                                    var delegate = pending.delegate
                                    while (delegate != null) {
                                        if ((delegate.kindSet and 0x100) != 0) {
                                            if (++count == 1) {
                                                pending = delegate
                                            } else {
                                                if (stack == null) {
                                                    stack = ObjectVector(arrayOfNulls<ModifierNode>(16))
                                                }
                                                if (pending != null) {
                                                    stack.add(pending)
                                                    pending = null
                                                }
                                                stack.add(delegate)
                                            }
                                        }
                                        delegate = delegate.child
                                    }
                                    // Exactly one matching delegate means pending already points
                                    // at it, so the loop continues without taking from the stack.
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                pending = NodeUtils.pop(stack)
                            }
                        }
                        if ((current.childKindSet and 0x100) == 0) break
                        current = current.child
                    }
                }
            }
            // The flag is cleared for every visited node, even when the conditions above skipped
            // the callbacks.
            node.needsPositionDispatch = false
            val children = node.children()
            val size = children.size
            if (size > 0) {
                val content = children.content
                var n2 = 0
                do {
                    dispatchPositionedCallbacks(content[n2] as UiNode)
                } while (++n2 < size)
            }
        }
    }

    /**
     * Holds the engine's lock so that completing work cannot interleave with other users of that
     * lock. When params is null, nothing is completed.
     */
    override fun completeJobWork() {
        synchronized((state as JobEngine).lock) {
            val params = (state as JobEngine).params
            if (params != null) {
                params.completeWork(owner as JobWorkItem)
            }
        }
    }

    /**
     * Reads the debug-meta properties resource through the class loader held in state and logs
     * through the logger held in owner. It returns null whenever the resource is missing or cannot
     * be loaded.
     */
    override fun b(): Properties? {
        val debugMetaPropertiesInputStream = (state as ClassLoader).getResourceAsStream("sentry-debug-meta.properties")
        val logger = owner as ILogger
        if (debugMetaPropertiesInputStream != null) {
            try {
                // use closes the stream on both success and failure.
                return BufferedInputStream(debugMetaPropertiesInputStream).use { stream ->
                    val properties = Properties()
                    properties.load(stream)
                    properties
                }
            } catch (e: IOException) {
                logger.log(SentryLevel.ERROR, e, "Failed to load %s", "sentry-debug-meta.properties")
                return null
            } catch (e: RuntimeException) {
                logger.log(SentryLevel.ERROR, e, "%s file is malformed.", "sentry-debug-meta.properties")
                return null
            }
        } else {
            logger.log(SentryLevel.INFO, "%s file was not found.", "sentry-debug-meta.properties")
            return null
        }
    }

    /**
     * Moves back through the iterator's boundaries until the character at a boundary is not
     * whitespace. For example, if the boundaries before 5 are 4 and 2 and the character at 4 is a
     * space, the result is 2 when the character at 2 is not whitespace. It returns -1 when no
     * earlier boundary qualifies.
     */
    override fun findPrecedingNonWhitespace(offset: Int): Int {
        var p = offset
        do {
            val f = state as BreakIteratorWrapper
            f.checkOffset(p)
            p = (f.iterator as BreakIterator).preceding(p)
            if (p == -1) return -1
        } while (Character.isWhitespace((owner as CharSequence).get(p)))
        return p
    }

    /**
     * Moves forward through boundaries until the character just before a boundary is not
     * whitespace, so the result ends a non-whitespace run. It returns -1 when the iterator runs
     * out.
     */
    override fun findFollowingNonWhitespace(offset: Int): Int {
        var p = offset
        do {
            val f = state as BreakIteratorWrapper
            f.checkOffset(p)
            p = (f.iterator as BreakIterator).following(p)
            if (p == -1) return -1
        } while (Character.isWhitespace((owner as CharSequence).get(p - 1)))
        return p
    }

    override fun onLaunchSupportChecked(result: Any?) {
        val taskCompletionSource = state as H_2
        (owner as CastTvHostService).`_lambda$checkLaunchSupported$1$com_google_android_gms_cast_tv_internal_CastTvHostService`(
            taskCompletionSource,
            result as Boolean?,
        )
    }

    /**
     * Passes both the Uri stored when this listener was built and the newly reported Uri to the
     * screen's handler.
     */
    override fun notifyUriChanged(uri: Uri?) {
        (state as PickerScreen).uriHandler.handle(owner as Uri?, uri)
    }

    /**
     * Forwards the message only when a delegate logger exists and isEnabled accepts the level. The
     * other two log overloads apply the same rule.
     */
    override fun log(level: SentryLevel?, message: String?, vararg args: Any?) {
        val logger = owner as ILogger?
        if (logger != null && this.isEnabled(level)) {
            logger.log(level, message, *args)
        }
    }

    override fun getIntent(): Intent {
        return (owner as JobWorkItem).intent
    }

    /**
     * Two items count as the same key when their content types are equal; two null types also
     * match.
     */
    override fun isSameKey(obj1: Any?, obj2: Any?): Boolean {
        val provider = owner as ItemContentProvider
        return provider.getContentType(obj1) == provider.getContentType(obj2)
    }

    /**
     * Like the following search, but it tests the character at the boundary. A boundary equal to
     * the text length has no character, so that case returns -1 before indexing past the end.
     */
    override fun findNextNonWhitespace(offset: Int): Int {
        var p = offset
        while (true) {
            val p2: Int
            val f = state as BreakIteratorWrapper
            f.checkOffset(p)
            p2 = (f.iterator as BreakIterator).following(p)
            if (p2 == -1) return -1
            val p3 = p2
            if (p3 == (owner as CharSequence).length) return -1
            if (!Character.isWhitespace((owner as CharSequence).get(p3))) return p2
            p = p2
        }
    }

    /**
     * Tests the character before each earlier boundary. A boundary of 0 has no preceding character
     * and is treated as not found.
     */
    override fun findPreviousNonWhitespace(offset: Int): Int {
        var p = offset
        do {
            val f = state as BreakIteratorWrapper
            f.checkOffset(p)
            p = (f.iterator as BreakIterator).preceding(p)
            if (p == -1 || p == 0) return -1
        } while (Character.isWhitespace((owner as CharSequence).get(p - 1)))
        return p
    }

    /**
     * Removes items from the set in place, keeping at most seven per content type in iteration
     * order. For example, nine items of one type keep the first seven and lose the last two. The
     * counting map is cleared on every call, so counts never carry over between calls.
     */
    override fun limitRepeatedItems(slotIds: SlotIdSet) {
        val map = state as LinkedHashMap<Any?, Int>
        map.clear()
        val iterator: MutableIterator<*> = slotIds.ids.iterator()
        while (iterator.hasNext()) {
            val element = iterator.next()
            val key = (owner as ItemContentProvider).getContentType(element)
            val i = map[key] ?: 0
            // At most seven items of the same content type are kept.
            if (i == 7) {
                iterator.remove()
            } else {
                map[key] = 1 + i
            }
        }
    }

    /**
     * A null level is always rejected. Otherwise debug mode must be on and the level must rank at
     * or above the diagnostic level. With diagnostic level WARNING, ERROR passes and INFO is
     * dropped.
     */
    override fun isEnabled(level: SentryLevel?): Boolean {
        val options = state as SentryOptions
        val diagnosticLevel = options.diagnosticLevel
        return if (level == null) false else options.isDebug && level.ordinal >= diagnosticLevel.ordinal
    }

    /**
     * Collects the upstream flow through a forwarding collector built from the downstream
     * collector and the action in state. The suspension marker is passed through unchanged; any
     * other result becomes Unit.
     */
    override fun collect(value: FlowCollector<Any?>, d: Continuation<Any?>): Any? {
        val y = y_2()
        val o = (owner as UpstreamFlow).collect(ForwardingCollector(y, value, state as FlowAction, 2), d)
        return if (o === SuspendState.COROUTINE_SUSPENDED) o else UnitValue.INSTANCE
    }

    override fun log(level: SentryLevel?, throwable: Throwable?, message: String?, vararg args: Any?) {
        val logger = owner as ILogger?
        if (logger != null && this.isEnabled(level)) {
            logger.log(level, throwable, message, *args)
        }
    }

    /**
     * Jumps the animator to its end, then logs the cancel only when verbose logging is enabled for
     * the tag.
     */
    override fun onCancel() {
        (owner as Animator).end()
        if (Log.isLoggable("FragmentManager", 2)) {
            Log.v("FragmentManager", "Animator from operation " + (state as EffectOperation) + " has been canceled.")
        }
    }

    override fun log(level: SentryLevel?, message: String?, throwable: Throwable?) {
        val logger = owner as ILogger?
        if (logger != null && this.isEnabled(level)) {
            logger.log(level, message, throwable)
        }
    }

    /**
     * Returns the head of the deque without removing it, or null when the deque is empty.
     */
    fun peekEvent(): j1_2? {
        return (state as LinkedBlockingDeque<j1_2?>).peek()
    }

    /**
     * The lock is released before the channel is closed. If release throws, the close is skipped
     * and the error is only logged.
     */
    fun releaseLock() {
        try {
            (state as FileLock).release()
            (owner as FileChannel).close()
        } catch (e: IOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e)
        }
    }

    /**
     * Looks up a named setting through a cache shared by all callers. Name, cache and resolver
     * come from the slots and the D1.a instance.
     */
    fun getGservicesValue(): Any? {
        val supplier = owner as N1_2
        val name = state as String
        val contentResolver = (supplier.U as Context).contentResolver
        val gservices = D1.a
        if (contentResolver == null) {
            throw IllegalStateException("ContentResolver needed with GservicesDelegateSupplier.init()")
        }
        // The first call creates the map in b, a fresh version object in g, and a content
        // observer. On later calls, a set flag in a clears every cache map, replaces the version
        // object and resets h.
        val currentVersion = synchronized(gservices) {
            if (gservices.b == null) {
                gservices.a.set(false)
                gservices.b = HashMap(16, 1.0F)
                gservices.g = Any()
                contentResolver.registerContentObserver(F1_2.a, true, ChangeObserver(2, gservices))
            } else if (gservices.a.getAndSet(false)) {
                gservices.b.clear()
                gservices.c.clear()
                gservices.d.clear()
                gservices.e.clear()
                gservices.f.clear()
                gservices.g = Any()
                gservices.h = false
            }

            // The version object is captured so that a reset during the unlocked query below can
            // be detected.
            val version = gservices.g
            if (gservices.b.containsKey(name)) {
                return gservices.b[name] as String?
            }
            // For a name under one of the prefixes in i, the prefixed entries are bulk-loaded
            // once, when h is still false. After that the name is answered from the cache or as
            // null, without a single-key query.
            for (prefix in gservices.i) {
                if (name.startsWith(prefix)) {
                    if (!gservices.h) {
                        val prefixes = gservices.i
                        try {
                            val map = j2_2.e(contentResolver, prefixes, j2_2(2))
                            if (!map.isEmpty()) {
                                val keys = map.keys
                                // Keys already held in the c, d, e or f maps are dropped before
                                // the merge.
                                keys.removeAll(gservices.c.keys)
                                keys.removeAll(gservices.d.keys)
                                keys.removeAll(gservices.e.keys)
                                keys.removeAll(gservices.f.keys)
                            }
                            if (!map.isEmpty()) {
                                if (gservices.b.isEmpty()) {
                                    gservices.b = map
                                } else {
                                    gservices.b.putAll(map)
                                }
                            }
                            gservices.h = true
                        } catch (e: H1_2) {
                        }
                        if (gservices.b.containsKey(name)) {
                            return gservices.b[name] as String?
                        }
                    }
                    return null
                }
            }
            version
        }

        // The single-key query runs outside the lock. A failed query returns null and caches
        // nothing.
        var value: String?
        try {
            value = j2_2.d(contentResolver, name)
        } catch (e: H1_2) {
            return null
        }
        if (value != null && value.equals(null)) {
            value = null
        }
        synchronized(gservices) {
            // The result is cached only if no reset replaced the version object in the meantime,
            // so a value read before a reset never enters the new cache. Null results are cached
            // as well.
            if (currentVersion === gservices.g) {
                gservices.b[name] = value
            }
        }
        return value
    }
}
