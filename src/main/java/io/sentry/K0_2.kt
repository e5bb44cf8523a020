/*
 * Bundles many unrelated jobs behind two untyped slots, T and U, whose meaning depends on the
 * constructor used and which each method casts to the type it needs, so calling a method on an
 * instance built for another role fails with a ClassCastException. The companion holds a lazily
 * created shared instance, a reader for a binary list of strings tagged with a CPU architecture,
 * and a helper that wraps a failure for a request. Instance methods cover converting a response
 * body, snapshotting thread stacks, action-mode callbacks, window insets, image request options,
 * constraint XML parsing, and saved-state restore and save. For saved state, l fills the
 * registry's h, which m later merges into its output.
 */
package io.sentry

import android.content.Context
import android.content.res.XmlResourceParser
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.util.SparseArray
import android.util.Xml
import android.view.ActionMode
import android.view.Menu
import android.view.View
import androidx.viewpager.widget.ViewPager
import okhttp3.ResponseBody
import org.xmlpull.v1.XmlPullParserException
import retrofit2.Converter
import util.Utils
import java.io.DataInputStream
import java.io.IOException
import java.io.InputStream
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashMap
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.math.min
import kotlin.synchronized

class K0_2 : com.google.android.gms.internal.measurement.B_2, A1.t_2,
  Converter<ResponseBody, Any> {

  /**
   * Casts U to String and T to p6.r_2, passes the string and the value to r.C, and returns that
   * same r.
   */
  override fun a(value: com.google.android.gms.internal.measurement.n_2): p6.r_2 {
    val s = U as String
    val r = T as p6.r_2

    r.C(s, value)

    return r
  }

  @JvmField
  var T: Any? = null

  @JvmField
  var U: Any? = null

  constructor(first: Any?, second: Any?) {
    this.T = first
    this.U = second
  }

  /**
   * The flag is ignored; its only effect is to swap the arguments, so first lands in U and second
   * in T.
   */
  constructor(first: Any?, second: Any?, z: Boolean): this(second, first)

  constructor(registry: H0.F0_2): this(registry, com.google.android.gms.internal.measurement.N1_2(registry))

  companion object {

    @Volatile
    @JvmField
    var V: K0_2? = null

    @JvmStatic
    fun d(): K0_2 {
      // Double-checked locking: the volatile V lets callers skip the lock once the instance
      // exists, and the second check inside the lock stops two threads from both creating one.
      if (V == null) {
        synchronized(K0_2::class.java) {
          if (V == null) {
            // Argument 0 is not 4, so both slots start as empty CopyOnWriteArraySets.
            V = K0_2(0)
          }
        }
      }
      return V!!
    }

    @JvmStatic
    fun b(request: X2.h_2, e: Throwable): X2.d_2 {
      // Uses request.u.l only when the throwable is an X2.k_2 and l is not null; every other case
      // falls back to request.u.k.
      return X2.d_2(if (e is X2.k_2) request.u.l ?: request.u.k else request.u.k, request, e)
    }

    @JvmStatic
    @Throws(IOException::class)
    fun n(`is`: InputStream): K0_2 {
      val bytes = DataInputStream(`is`).run {

        // Format: one byte of architecture id (1 to 4), an unsigned 16-bit count, then each string
        // as an unsigned 16-bit length followed by that many UTF-8 bytes.
        val s = when (val arch = readByte().toInt()) {
          1 -> "arm64-v8a"
          2 -> "armeabi-v7a"
          3 -> "x86_64"
          4 -> "x86"
          else -> throw RuntimeException(
            Utils.concatIntString(
              arch,
              "Unrecognized arch id: ",
            ),
          )
        }

        // Masking reads the short as unsigned, so a stored 0xFFFF gives 65535 strings rather than
        // -1.
        val l = readShort().toInt() and 0xffff
        val asVectorList = ArrayList<String>()

        repeat(l) {
          val nextLength = readShort().toInt() and 0xffff
          val duration = ByteArray(nextLength)
          readFully(duration)
          asVectorList.add(String(duration, StandardCharsets.UTF_8))
        }

        // Result holds the architecture name in T and a read-only view of the strings in U.
        K0_2()
          .apply {
            T = s
            U = Collections.unmodifiableList(asVectorList)
          }
      }

      return bytes
    }
  }

  override fun convert(value: ResponseBody): Any? {
    val serializer = U as o4.k_2
    val strategy = T as f8.b_2
    // string() reads the whole body into memory at once.
    val body = value.string()
    return (serializer.T as k8.q_2).a(strategy, body)
  }

  fun c(
    map: MutableMap<Thread, Array<StackTraceElement>>,
    list: java.util.ArrayList<Long?>?,
    ignoreCurrentThread: Boolean,
  ): java.util.ArrayList<io.sentry.protocol.y_2>? {
    val currentThread = Thread.currentThread()
    var arrayList: java.util.ArrayList<io.sentry.protocol.y_2>? = null
    // An empty map returns null rather than an empty list.
    if (!map.isEmpty()) {
      arrayList = java.util.ArrayList()
      if (!map.containsKey(currentThread)) {
        // Adds the calling thread to the caller's map if absent, so the snapshot always includes
        // it.
        map.put(currentThread, currentThread.stackTrace)
      }
      for (entry in map.entries) {
        val key = entry.key
        // A thread is marked current if it is the calling thread (unless ignoreCurrentThread is
        // set) or its id is in the list.
        val current = (key === currentThread && !ignoreCurrentThread) || (list != null && list.contains(key.id))
        val stackTrace = entry.value

        val thread = entry.key

        val sentryThread = io.sentry.protocol.y_2().also {
          it.V = thread.name
          it.U = thread.priority
          it.T = thread.id
          it.Z = thread.isDaemon
          it.W = thread.state.name
          it.X = current
        }

        val buildStackFrames = (T as com.cloudinary.android.j_2).y(stackTrace)
        // A stack trace is attached only when the U setting allows it and the frame list is
        // non-null and non-empty.
        if ((U as X0_2).isAttachStacktrace() && buildStackFrames != null &&
          !buildStackFrames.isEmpty()
        ) {
          val sentryStackTrace = io.sentry.protocol.x_2(buildStackFrames)

          sentryStackTrace.V = true

          sentryThread.b0 = sentryStackTrace
        }

        arrayList.add(sentryThread)
      }
    }
    return arrayList
  }

  constructor(frame: io.sentry.android.core.j_2?): this(null, frame)
  constructor(): this(null, null)
  /**
   * Argument 4 gives both slots a LinkedHashMap; any other value gives both a CopyOnWriteArraySet.
   */
  constructor(i: Int): this() {
    when(i) {
      4 -> {
        this.T = LinkedHashMap<Any, Any>()
        this.U = LinkedHashMap<Any, Any>()
      }
      else -> {
        this.T = CopyOnWriteArraySet<Any>()
        this.U = CopyOnWriteArraySet<Any>()
      }
    }
  }

  @Synchronized
  fun e(): Any? {
    // Reads from U's a() only while T is null; the lock ensures two concurrent first calls do not
    // both fetch, and later calls reuse T.
    if ((T as Boolean?) == null) {
      val frame = (U as io.sentry.android.core.j_2).a()
      this.T = frame
    }
    return T as Boolean?
  }

  fun f(mode: k.a_2) {
    val wrapper = T as p6.r_2
    val actionMode = wrapper.j(mode)
    (wrapper.T as ActionMode.Callback).onDestroyActionMode(actionMode)
    val delegate = U as i.u_2
    // Removes the pending q0 callback from the decor view before the mode is cleared.
    if (delegate.p0 != null) {
      delegate.e0.decorView.removeCallbacks(delegate.q0)
    }
    if (delegate.o0 != null) {
      // Any running r0 animation has b() called on it before a new one targeting 0.0f is stored,
      // so r0 always refers to the latest animator.
      val running = delegate.r0
      running?.b()
      val animator = A1.S_2.a(delegate.o0)
      animator.a(0.0f)
      delegate.r0 = animator
      animator.d(i.n_2(2, this))
    }
    delegate.n0 = null
    val group = delegate.u0
    A1.H_2.c(group)
    delegate.I()
  }

  fun g(mode: k.a_2, view: l.l_2): Boolean {
    val delegate = U as i.u_2
    val group = delegate.u0
    A1.H_2.c(group)
    val wrapper = T as p6.r_2
    val actionMode = wrapper.j(mode)
    // Reuse the menu wrapper cached for this menu, creating it on first use
    val menus = wrapper.W as p.G_2<Menu, Menu>
    // Menu wrappers are cached in wrapper.W keyed by the view, so repeated prepares reuse one
    // wrapper.
    val orDefault = menus.get(view) ?: l.C_2(wrapper.U as Context?, view).also { menus.put(view, it) }

    val callback = wrapper.T as ActionMode.Callback
    return callback.onPrepareActionMode(actionMode, orDefault)
  }

  fun h(result: w1.e_2) {
    val code = result.b
    val executor = U as v1.e_2
    val callback = T as j9.a_2
    // Code 0 goes to one task carrying result.a; any other code goes to a task carrying the code.
    if (code == 0) {
      executor.execute(Y4.n_2(18, callback, result.a, false))
    } else {
      executor.execute(H2.c_2(code, 4, callback))
    }
  }

  override fun i(view: View?, originalInsets: A1.r0_2?): A1.r0_2 {
    val applied = A1.S_2.h(view, originalInsets)
    // When applied.a.n() is true the insets are returned unchanged and no child is visited.
    if (applied.a.n()) return applied

    val windowInsetsCompat = applied

    val left = windowInsetsCompat
      .b()

    val rect = T as Rect

    rect.left = left
    rect.top = windowInsetsCompat.d()
    rect.right = windowInsetsCompat.c()
    rect.bottom = windowInsetsCompat.a()

    val viewPager = U as ViewPager
    val count = viewPager.childCount
    for (i in 0 until count) {
      val childInsets = A1.S_2.b(viewPager.getChildAt(i), applied)

      // Each side keeps the smallest value among the parent and all children; for example parent
      // left 10 with children at 4 and 6 gives 4.
      rect.left =
        min(childInsets.b(), rect.left)

      rect.top =
        min(
          childInsets.d(),
          rect.top,
        )

      rect.right =
        min(
          childInsets.c(),
          rect.right,
        )
      rect.bottom =
        min(
          childInsets.a(),
          rect.bottom,
        )
    }

    return applied.f(rect.left, rect.top, rect.right, rect.bottom)
  }

  fun j(request: X2.h_2, size: Y2.e_2): X2.l_2 {

    var config = request.d
    // A HARDWARE config falls back to ARGB_8888 when request.j is false or U's check rejects the
    // size.
    if (config == Bitmap.Config.HARDWARE
      && (config == Bitmap.Config.HARDWARE && !request.j || !(U as a3.h_2).b(size))
    ) {
      config = Bitmap.Config.ARGB_8888
    }
    // y becomes 4 whenever T's W flag is false.
    val y = if ((T as a3.k_2).W) request.y else 4
    // i becomes 2 when either dimension equals Y2.b_2.d.
    val i = if (!size.a.equals(Y2.b_2.d) && !size.b.equals(Y2.b_2.d)) request.z else 2
    // ALPHA_8 always turns this option off, whatever request.k says.
    val f = request.k && config != Bitmap.Config.ALPHA_8

    return X2.l_2(
      request.a,
      config,
      null,
      size,
      i,
      a3.d_2.a(request),
      f,
      request.l,
      null,
      request.g,
      request.h,
      request.s_3,
      request.w,
      request.x,
      y,
    )
  }

  fun k(context: Context, parser: XmlResourceParser) {
    val l_ = l1.l_2()
    val attributeCount = parser.attributeCount

    var i = 0
    while (i < attributeCount) {

      // Only the first id attribute is handled; the break at the end of the loop body ends the
      // scan after it.
      if ("id" != parser.getAttributeName(i)) {
        i++
        continue
      }
      val attributeValue = parser.getAttributeValue(i)
      // A value with a slash is resolved by the name after the slash, e.g. "@+id/title" looks up
      // "title".
      var id = if (attributeValue.contains("/")) {
        val substring = attributeValue.substring(attributeValue.indexOf('/') + 1)
        context.resources
          .getIdentifier(substring, "id", context.packageName)
      } else {
        -1
      }
      if (id == -1) {
        if (attributeValue.length > 1) {
          // Without a resolved id, the text after the first character is parsed as a number, e.g.
          // "x42" gives 42; a single character logs an error and leaves -1.
          id = Integer.parseInt(attributeValue.substring(1))
        } else {
          Log.e("ConstraintLayoutStates", "error in parsing id")
        }
      }
      try {
        var eventType = parser.eventType
        var constraint: l1.g? = null
        // XmlPullParser event codes: 1 ends the document, 2 starts a tag, 3 ends one.
        loop@ while (eventType != 1) {
          when (eventType) {
            0 -> parser.name
            2 -> {
              when (parser.name) {
                "Barrier" -> {
                  constraint = l1.l_2.d(context, Xml.asAttributeSet(parser))
                  // Barrier sets d.c0 to 1 and Guideline sets d.a to true; otherwise both are read
                  // like Constraint.
                  constraint.d.c0 = 1
                }
                "Constraint" -> {
                  constraint = l1.l_2.d(context, Xml.asAttributeSet(parser))
                }
                "CustomAttribute" -> {
                  // Child tags need an open Constraint to attach to; one outside it throws with
                  // the line number.
                  if (constraint == null) {
                    throw RuntimeException(
                      "XML parser error must be within a Constraint " +
                      parser.lineNumber,
                    )
                  }
                  l1.a_2.a(context, parser, constraint.f)
                }
                "Guideline" -> {
                  constraint = l1.l_2.d(context, Xml.asAttributeSet(parser))
                  constraint.d.a = true
                }
                "Layout" -> {
                  if (constraint == null) {
                    throw RuntimeException(
                      "XML parser error must be within a Constraint " +
                      parser.lineNumber,
                    )
                  }
                  constraint.d.a(context, Xml.asAttributeSet(parser))
                }
                "Motion" -> {
                  if (constraint == null) {
                    throw RuntimeException(
                      "XML parser error must be within a Constraint " + parser.lineNumber,
                    )
                  }
                  constraint.c.a(context, Xml.asAttributeSet(parser))
                }
                "PropertySet" -> {
                  if (constraint == null) {
                    throw RuntimeException(
                      "XML parser error must be within a Constraint " +
                      parser.lineNumber,
                    )
                  }
                  constraint.b.a(context, Xml.asAttributeSet(parser))
                }
                "Transform" -> {
                  if (constraint == null) {
                    throw RuntimeException(
                      "XML parser error must be within a Constraint " +
                      parser.lineNumber,
                    )
                  }
                  constraint.e.a(context, Xml.asAttributeSet(parser))
                }
              }
            }
            3 -> {
              val name = parser.name
              if ("ConstraintSet" == name) {
                break@loop
              }
              if (name.equals("Constraint", ignoreCase = true)) {
                // A closing Constraint tag stores the built entry under its a field and clears it
                // so later child tags cannot reach it.
                l_.c.put(
                  constraint!!.a,
                  constraint,
                )
                constraint = null
              }
            }
          }
          eventType = parser.next()
        }
      } catch (e: XmlPullParserException) {
        // Parse errors are printed, not rethrown, so whatever was collected so far is still stored
        // under the id.
        e.printStackTrace()
      } catch (e: IOException) {
        e.printStackTrace()
      }
      (U as SparseArray<l1.l_2>).put(id, l_)
      break
    }
  }

  fun l(bundle: Bundle?) {
    val registry = T as H0.F0_2
    // Ensures the registry's d() setup has run before restore.
    if (!registry.a) {
      registry.d()
    }

    val lifecycle = (registry.d as o2.d_2).i()
    // Restore must happen before the owner reaches STARTED and only once; later calls throw.
    if (lifecycle.h().compareTo(androidx.lifecycle.o_2.STARTED) >= 0) {
      throw IllegalStateException(
        "performRestore cannot be called when owner is " + lifecycle.h()
      )
    }
    if (registry.b) {
      throw IllegalStateException("SavedStateRegistry was already restored.")
    }
    // Keeps only the nested bundle under the registry key, or null when it is missing, for m to
    // merge later.
    registry.h = if (bundle != null && bundle.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key")) {
      j.a_2.j("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle)
    } else {
      null
    }

    registry.b = true
  }

  fun m(bundle: Bundle) {
    val registry = T as H0.F0_2
    val g = k7.l_2.g()
    val components = registry.h as Bundle?
    if (components != null) {
      g.putAll(components)
    }

    // Holds the registry's f lock while iterating g, so providers are not changed during the loop.
    synchronized(registry.f as U4.B_2) {
      for ((key, value) in (registry.g as LinkedHashMap<String?, o2.c_2>)) {
        // Fresh provider output is written after the restored h entries, so a provider's key
        // replaces the same key from h.
        g.putBundle(key, value.a())
      }
    }
    // Nothing is written when there is no restored or provided state.
    if (!g.isEmpty) {
      bundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", g)
    }
  }
}
