/*
 * Each instance acts as one of many small adapters: the integer tag T records the role, and U
 * holds the object that role's methods cast and delegate to. These roles include emoji handling
 * for an EditText, accessibility collection info, a consent status, error-report outbox setup,
 * swipe dismissal, emoji matching, routing fragment activity results, bitmap caching, flow
 * collection, choosing a crypto provider, a toolbar menu, outlines, pointer-node dispatch,
 * keyboard focus, stack-frame building, session tracking, byte output and list item animations.
 * Apart from toString, no method checks T. Calling a method whose cast does not match what U holds
 * fails with a ClassCastException, so the caller must pair each constructor with the right
 * methods.
 */
package com.cloudinary.android;

import imagecache.WeakBitmapCache;

import viewsupport.ItemHolderInfo;
import viewsupport.ViewRegistry;
import viewsupport.ViewRunnable;

import timing.TimedSource;

import text.input.MultiValueHolder;

import glyph.MatchCallback;

import fragments.Fragment;
import fragments.FragmentRegistry;
import fragments.LaunchRecord;

import measurement.ConsentSettings;
import measurement.ConsentStatus;
import measurement.MeasurementLog;
import measurement.MeasurementPrefs;
import measurement.MeasurementService;
import measurement.SessionController;
import measurement.UploadFailure;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.emoji2.text.TypefaceEmojiRasterizer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.behavior.SwipeDismissBehavior;

import actionbar.CallbackWrapper;
import actionbar.ToolbarBar;

import io.sentry.DataCategory;
import io.sentry.K0_2;
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.clientreport.ClientReportKey;
import io.sentry.clientreport.DiscardReason;
import io.sentry.l0_2;
import io.sentry.s0_2;
import io.sentry.t0_2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import app.list.ListItemAnimator;
import app.list.ViewHolder;

import widget.PopupListener;

import shapes.OutlineShape;
import shapes.PathOutline;
import shapes.ShapeOutline;
import shapes.ShapePath;

import app.util.AppUtils;

import compat.platform.PlatformListener;

import callback.UploadListener;

import crypto.EngineSource;
import crypto.ProviderPolicy;

import result.ActivityOutcome;
import result.ResultCallback;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import adapters.CollectorAdapter;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import memorycache.BitmapMemoryCache;
import memorycache.CacheKey;
import memorycache.CacheValue;

import menu.MenuCallback;
import menu.MenuModel;

import emojiedit.EmojiInputWatcher;
import emojiedit.WatcherEditableFactory;

import vectors.ObjectVector;

import pointer.PointerNode;

import sparse.LongKeyMap;

import metrics.LayoutDir;
import metrics.ScreenDensity;

import asn1.EncodableValue;

/**
 * The class implements many callback interfaces so that one small type can be passed wherever any
 * of them is expected. Which interface methods actually work depends on the object given to the
 * constructor.
 */
public class j_2 implements UploadListener, OutlineShape, MatchCallback, ProviderPolicy, ResultCallback, Flow, BitmapMemoryCache, PlatformListener, com.google.android.gms.cast.tv.internal.d_2, PopupListener, MenuCallback, t0_2 {
    /**
     * Role tag that the constructors set. Within this class, only toString reads it, for kind 19.
     */
    public final int T;
    /**
     * Payload for the chosen role. It is final and set exactly once by each constructor, so an
     * instance never changes role.
     */
    public final Object U;

    /**
     * Stores the kind and value unchanged. For example, k_2 passes (0, this) so that g, j and w
     * can cast U back to k_2.
     */
    public j_2(int kind, Object value) {
        this.T = kind;
        this.U = value;
    }

    /**
     * Uses kind 9. It wires a text watcher into the EditText, installs the shared editable
     * factory, and only then stores the helper as U, because U is final and is assigned once at
     * the end.
     */
    public j_2(EditText text) {
        this.T = 9;
        K0_2 helper = new K0_2();
        helper.T = text;
        EmojiInputWatcher watcher = new EmojiInputWatcher(text);
        helper.U = watcher;
        text.addTextChangedListener(watcher);
        // Lazily create the shared editable factory once (double-checked).
        if (WatcherEditableFactory.instance == null) {
            synchronized (WatcherEditableFactory.lock) {
                if (WatcherEditableFactory.instance == null) {
                    WatcherEditableFactory factory = new WatcherEditableFactory();
                    // Class.forName is called with initialize set to false, so the class is only
                    // loaded, not initialised. Any failure is swallowed, and the factory is still
                    // published with watcherClass left as it was.
                    try {
                        WatcherEditableFactory.watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, WatcherEditableFactory.class.getClassLoader());
                    } catch (Throwable ignored) {
                    }
                    // The instance is assigned last, inside the lock, so the inner null check
                    // stays true for other threads until the class lookup has run.
                    WatcherEditableFactory.instance = factory;
                }
            }
        }
        // Every EditText set up this way receives the same shared factory object.
        text.setEditableFactory(WatcherEditableFactory.instance);
        this.U = helper;
    }

    /**
     * Picks a default payload by kind: 18 gets a SparseArray with capacity 10, 23 gets the byte
     * stream used by v, t and G, and 28 gets a map of counters. Any other kind gets a 16-slot
     * vector of PointerNode children, used by r, x and E.
     */
    public j_2(int kind) {
        this.T = kind;
        switch (kind) {
            case 18:
                this.U = new SparseArray(10);
                return;
            case 23:
                this.U = new ByteArrayOutputStream();
                return;
            case 28:
                // Creates one counter at zero for every pair of discard reason and data category.
                // Because every key already exists, callers can increment a counter without
                // inserting. For example, 3 reasons and 4 categories would give 12 keys.
                ConcurrentHashMap counts = new ConcurrentHashMap();
                for (DiscardReason reason : DiscardReason.values()) {
                    for (DataCategory category : DataCategory.values()) {
                        counts.put(new ClientReportKey(reason.getReason(), category.getCategory()), new AtomicLong(0L));
                    }
                }
                // The unmodifiable wrapper fixes the set of keys, but each AtomicLong value can
                // still be changed.
                this.U = Collections.unmodifiableMap(counts);
                return;
            default:
                this.U = new ObjectVector(new PointerNode[16]);
                return;
        }
    }

    /**
     * Builds kind 4 around non-hierarchical collection info with the given row count, column count
     * and selection mode.
     */
    public static j_2 B(int rowCount, int columnCount, int selectionMode) {
        return new j_2(4, AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode));
    }

    /**
     * TextUtils.isEmpty also covers null, so charAt is never reached on a null or empty string.
     * Only a one-character string is mapped. For example, "ab" stays UNINITIALIZED, while "x"
     * becomes statusFor('x').
     */
    public static j_2 H(String str) {
        ConsentStatus status = ConsentStatus.UNINITIALIZED;
        boolean isEmpty = TextUtils.isEmpty(str);
        if (!isEmpty && str.length() <= 1) {
            status = ConsentSettings.statusFor(str.charAt(0));
        }
        return new j_2(15, status);
    }

    @Override
    public String toString() {
        // Only kind 19 has custom text, and it assumes U is a ComponentName. All other kinds fall
        // back to the default Object form.
        switch (this.T) {
            case 19:
                StringBuilder sb = new StringBuilder("ProviderMetadata{ componentName=");
                sb.append(((ComponentName) this.U).flattenToShortString());
                sb.append(" }");
                return sb.toString();
            default:
                return super.toString();
        }
    }

    @Override
    public void a(String requestId, long bytes, long totalBytes) {
    }

    @Override
    public Object b() {
        return this;
    }

    @Override
    public s0_2 c(SentryAndroidOptions options) {
        String outboxPath = ((io.sentry.android.core.j_2) this.U).a.getOutboxPath();
        if (outboxPath == null || !t0_2.s(outboxPath, options.getLogger())) {
            options.getLogger().g(SentryLevel.ERROR, "No outbox dir path is defined in options.");
            return null;
        }
        return new s0_2(options.getLogger(), outboxPath, new l0_2(options.getEnvelopeReader(), options.getSerializer(), options.getLogger(), options.getFlushTimeoutMillis()), new File(outboxPath));
    }

    @Override
    public boolean d(View view) {
        WeakHashMap weakHashMap;
        SwipeDismissBehavior behavior = (SwipeDismissBehavior) this.U;
        if (!behavior.r(view)) {
            return false;
        }
        weakHashMap = ViewRegistry.views;
        // A layout direction of 1 is right-to-left, matching the variable's name.
        boolean rtl = view.getLayoutDirection() == 1;
        int direction = behavior.c;
        // Moves the view one full width sideways. The shift is to the left when direction is 0 in
        // right-to-left layout or 1 in left-to-right layout, and to the right otherwise. For
        // example, with width 300, direction 0 and left-to-right layout, the offset is +300.
        view.offsetLeftAndRight((direction == 0 && rtl) || (direction == 1 && !rtl) ? -view.getWidth() : view.getWidth());
        view.setAlpha(0.0f);
        return true;
    }

    @Override
    public boolean e(MenuModel menu, MenuItem menuItem) {
        return false;
    }

    @Override
    public boolean f(CharSequence charSequence, int start, int end, TypefaceEmojiRasterizer rasterizer) {
        if (!TextUtils.equals(charSequence.subSequence(start, end), (String) this.U)) {
            return true;
        }
        // Keeps the two low bits and sets the bit worth 4, clearing all other bits. For example,
        // flags 9 become (9 & 3) | 4 = 5, and flags 7 stay 7.
        rasterizer.flags = (rasterizer.flags & 3) | 4;
        return false;
    }

    @Override
    public void g(String requestId, UploadFailure error) {
        ((k_2) this.U).b.b();
    }

    @Override
    public void h(Object obj) {
        ActivityOutcome outcome = (ActivityOutcome) obj;
        FragmentRegistry registry = (FragmentRegistry) this.U;
        // The record is removed before the fragment lookup, so a result for an unknown fragment
        // still uses up the record.
        LaunchRecord record = (LaunchRecord) registry.launchQueue.pollFirst();
        if (record == null) {
            Log.w("FragmentManager", "No Activities were started for result for " + this);
            return;
        }
        String who = record.who;
        Fragment fragment = registry.store.findByWho(who);
        if (fragment == null) {
            Log.w("FragmentManager", "Activity result delivered for unknown Fragment " + who);
            return;
        }
        fragment.onActivityResult(record.requestCode, outcome.resultCode, outcome.data);
    }

    @Override
    public void i(CacheKey key, Bitmap bitmap, Map extras) {
        int byteCount = AppUtils.getByteCount(bitmap);
        ((WeakBitmapCache) this.U).put(key, bitmap, extras, byteCount);
    }

    @Override
    public void j(String requestId, UploadFailure error) {
        ((k_2) this.U).b.b();
    }

    @Override
    public void k(int value) {
    }

    @Override
    public void l(String requestId) {
    }

    @Override
    public Object m(FlowCollector collector, Continuation continuation) {
        Object result = ((Z7.H_2) this.U).m(new CollectorAdapter(collector, 0), continuation);
        // Reports suspension only when the delegate suspended; a delegate that completed at once
        // gives Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    @Override
    public CacheValue n(CacheKey key) {
        return null;
    }

    @Override
    public Object o(String algorithm) throws GeneralSecurityException {
        String[] providerNames = {"GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt"};
        ArrayList providers = new ArrayList();
        for (int index = 0; index < 3; index++) {
            Provider provider = Security.getProvider(providerNames[index]);
            if (provider != null) {
                providers.add(provider);
            }
        }
        // Only the first failure is kept, and it becomes the cause of the final exception. When no
        // listed provider is installed, that cause is null.
        Exception firstError = null;
        for (Provider provider : (ArrayList<Provider>) providers) {
            try {
                return ((EngineSource) this.U).create(algorithm, provider);
            } catch (Exception e) {
                if (firstError == null) {
                    firstError = e;
                }
            }
        }
        // This is reached either when no listed provider exists or when every installed provider
        // threw.
        throw new GeneralSecurityException("No good Provider found.", firstError);
    }

    @Override
    public void p(MenuModel menu) {
        ToolbarBar bar = (ToolbarBar) this.U;
        boolean overflowShowing = bar.decor.toolbar.isOverflowShowing();
        CallbackWrapper callback = bar.callback;
        if (overflowShowing) {
            callback.onPanelClosed(108, menu);
        } else if (callback.onPreparePanel(0, null, menu)) {
            callback.onMenuOpened(108, menu);
        }
    }

    @Override
    public ShapeOutline q(long size, LayoutDir layoutDirection, ScreenDensity density) {
        return new PathOutline((ShapePath) this.U);
    }

    /**
     * Returns true when at least one child reports that it dispatched the event. With no children,
     * it returns false.
     */
    public boolean r(LongKeyMap changes, TimedSource coordinates, MultiValueHolder event, boolean inBounds) {
        boolean dispatched = false;
        ObjectVector children = (ObjectVector) this.U;
        int count = children.size;
        if (count > 0) {
            Object[] content = children.content;
            int index = 0;
            do {
                // dispatchEvent is evaluated before the "or", so every child receives the event
                // even after an earlier child has returned true.
                if (((PointerNode) content[index]).dispatchEvent(changes, coordinates, event, inBounds) || dispatched) {
                    dispatched = true;
                }
                index++;
            } while (index < count);
        }
        return dispatched;
    }

    /**
     * Hides the soft keyboard using the stored view's window token. A null view does nothing.
     */
    public void z() {
        View view = (View) this.U;
        if (view != null) {
            ((InputMethodManager) view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Returns TRUE for a null or empty name. Include prefixes are checked before exclude prefixes,
     * so a name that matches both counts as TRUE. For example, with includes ["com.app"] and
     * excludes ["com"], "com.app.Main" gives TRUE and "com.other.X" gives FALSE.
     */
    public Boolean A(String className) {
        if (className == null || className.isEmpty()) {
            return Boolean.TRUE;
        }
        SentryOptions options = (SentryOptions) this.U;
        for (String prefix : options.getInAppIncludes()) {
            if (className.startsWith(prefix)) {
                return Boolean.TRUE;
            }
        }
        for (String prefix : options.getInAppExcludes()) {
            if (className.startsWith(prefix)) {
                return Boolean.FALSE;
            }
        }
        // null means undecided: the name matched neither list, as with "org.x" in the example
        // above.
        return null;
    }

    /**
     * Must run on the worker thread. When the session has expired at the current time, it marks a
     * new session as pending. It starts that session right away only if the process is currently
     * in the foreground.
     */
    public void I() {
        SessionController controller = (SessionController) this.U;
        controller.checkOnWorkerThread();
        MeasurementPrefs prefs = controller.prefs();
        if (prefs.isSessionExpired(System.currentTimeMillis())) {
            controller.prefs().newSessionPending.set(true);
            ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(processInfo);
            // An importance of 100 is the case this code logs as foreground. For any other
            // importance, the pending flag stays set so that a later J call can start the session.
            if (processInfo.importance == 100) {
                controller.logger().verbose.log("Detected application was in foreground");
                K(System.currentTimeMillis());
            }
        }
    }

    /**
     * Records activity at timestamp. An expired session sets the pending flag and resets the
     * lifecycle's session. The last activity time is then always updated. After that, a pending
     * flag, whether from this call or an earlier one such as I, starts a new session.
     */
    public void J(boolean foreground, long timestamp) {
        SessionController controller = (SessionController) this.U;
        controller.checkOnWorkerThread();
        controller.checkInitialized();
        if (controller.prefs().isSessionExpired(timestamp)) {
            controller.prefs().newSessionPending.set(true);
            ((MeasurementService) controller.service).lifecycle().resetSession();
        }
        controller.prefs().lastActivityTime.set(timestamp);
        if (controller.prefs().newSessionPending.get()) {
            K(timestamp);
        }
    }

    /**
     * Returns early while the service is disabled, which leaves any pending flag set. Otherwise it
     * records the activity time, stores the new session id, clears the pending flag and logs the
     * session-start event.
     */
    public void K(long timestamp) {
        SessionController controller = (SessionController) this.U;
        controller.checkOnWorkerThread();
        if (!((MeasurementService) controller.service).isEnabled()) {
            return;
        }
        controller.prefs().lastActivityTime.set(timestamp);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        MeasurementLog log = controller.logger();
        log.verbose.logValue("Session started, time", Long.valueOf(elapsedRealtime));
        // The session id is the start time in seconds.
        long sessionId = timestamp / 1000;
        Long boxedSessionId = Long.valueOf(sessionId);
        // For example, timestamp 12345678 gives session id 12345, which is saved both as the
        // "_sid" user property and in prefs.
        controller.events().setUserProperty(timestamp, boxedSessionId, "auto", "_sid");
        controller.prefs().sessionId.set(sessionId);
        controller.prefs().newSessionPending.set(false);
        Bundle bundle = new Bundle();
        bundle.putLong("_sid", sessionId);
        controller.events().logEvent("auto", "_s", timestamp, bundle);
        // The extra "_ssr" event is sent only when a feature rollout value is stored. A null or
        // empty value skips it.
        String rollout = controller.prefs().featureRollout.get();
        if (TextUtils.isEmpty(rollout)) {
            return;
        }
        Bundle rolloutBundle = new Bundle();
        rolloutBundle.putString("_ffr", rollout);
        controller.events().logEvent("auto", "_ssr", timestamp, rolloutBundle);
    }

    /**
     * Drops every child that no longer tracks any pointer ids.
     */
    public void x(MultiValueHolder event) {
        ObjectVector children = (ObjectVector) this.U;
        for (int index = children.size - 1; -1 < index; index--) {
            // The loop walks backwards, so each removeAt shifts only entries that have already
            // been checked.
            if (((PointerNode) children.content[index]).pointerIds.size == 0) {
                children.removeAt(index);
            }
        }
    }

    /**
     * Picks a target view and posts a ViewRunnable of kind 0 to it. Nothing happens when the
     * stored view is null or the chosen target lacks window focus.
     */
    public void F() {
        View view = (View) this.U;
        if (view == null) {
            return;
        }
        View target;
        // A view that is in edit mode or acts as a text editor is focused and used directly. Any
        // other view defers to whatever currently has focus in its window.
        if (view.isInEditMode() || view.onCheckIsTextEditor()) {
            view.requestFocus();
            target = view;
        } else {
            target = view.getRootView().findFocus();
        }
        // When nothing has focus, the window's content view is the fallback target.
        if (target == null) {
            target = view.getRootView().findViewById(android.R.id.content);
        }
        if (target == null || !target.hasWindowFocus()) {
            return;
        }
        target.post(new ViewRunnable(0, target));
    }

    /**
     * Appends the bytes to the stream in U and rethrows any exception unchecked, keeping its
     * message and cause.
     */
    public void v(byte[] bytes) {
        try {
            ((ByteArrayOutputStream) this.U).write(bytes);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * Appends the value's encoded bytes, wrapping failures the same way v does.
     */
    public void t(EncodableValue value) {
        try {
            ((ByteArrayOutputStream) this.U).write(value.getEncoded());
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * Writes the int as four bytes, most significant first. For example, 0x01020304 becomes 01 02
     * 03 04. write(int) keeps only the low 8 bits, so sign extension from the byte cast does no
     * harm.
     */
    public void G(int value) {
        ByteArrayOutputStream stream = (ByteArrayOutputStream) this.U;
        stream.write((byte) (value >>> 24));
        stream.write((byte) (value >>> 16));
        stream.write((byte) (value >>> 8));
        stream.write((byte) value);
    }

    @Override
    public void w(String requestId, HashMap resultData) {
        ((k_2) this.U).b.b();
    }

    /**
     * Prepares an appearance animation. The holder stays non-recyclable while it runs. Whenever an
     * animation is scheduled, the RecyclerView's S() is called.
     */
    public void C(ViewHolder holder, ItemHolderInfo preInfo, ItemHolderInfo postInfo) {
        RecyclerView recyclerView = (RecyclerView) this.U;
        holder.setIsRecyclable(false);
        ListItemAnimator animator = (ListItemAnimator) recyclerView.F0;
        boolean scheduled;
        // A move is animated only when there is earlier layout info and the position changed. For
        // example, pre (0,0) and post (0,100) animate a move. With no pre info, or the same
        // position, the item fades in from alpha 0 as a pending addition.
        if (preInfo != null && (preInfo.left != postInfo.left || preInfo.top != postInfo.top)) {
            scheduled = animator.animateMove(holder, preInfo.left, preInfo.top, postInfo.left, postInfo.top);
        } else {
            animator.resetAnimation(holder);
            holder.itemView.setAlpha(0.0f);
            animator.pendingAdditions.add(holder);
            scheduled = true;
        }
        if (scheduled) {
            recyclerView.S();
        }
    }

    /**
     * Prepares a disappearance animation. It first hands the holder to recyclerView.U.j and
     * recyclerView.f, then marks it non-recyclable.
     */
    public void D(ViewHolder holder, ItemHolderInfo preInfo, ItemHolderInfo postInfo) {
        RecyclerView recyclerView = (RecyclerView) this.U;
        recyclerView.U.j(holder);
        recyclerView.f(holder);
        holder.setIsRecyclable(false);
        ListItemAnimator animator = (ListItemAnimator) recyclerView.F0;
        int oldLeft = preInfo.left;
        int oldTop = preInfo.top;
        View itemView = holder.itemView;
        // A null postInfo falls back to the view's current left and top, so the position
        // comparison below still works.
        int newLeft = postInfo == null ? itemView.getLeft() : postInfo.left;
        int newTop = postInfo == null ? itemView.getTop() : postInfo.top;
        boolean scheduled;
        // A holder that is not removed and whose position changed is laid out at its new place and
        // animated there. For example, pre (0,0) and post (50,0) give a move. Removed or unmoved
        // holders are queued as pending removals instead.
        if (!holder.isRemoved() && (oldLeft != newLeft || oldTop != newTop)) {
            itemView.layout(newLeft, newTop, itemView.getWidth() + newLeft, itemView.getHeight() + newTop);
            scheduled = animator.animateMove(holder, oldLeft, oldTop, newLeft, newTop);
        } else {
            animator.resetAnimation(holder);
            animator.pendingRemovals.add(holder);
            scheduled = true;
        }
        if (scheduled) {
            recyclerView.S();
        }
    }

    // Disposes and drops children whose modifier node is detached; recurses into the rest.
    public void E() {
        int index = 0;
        while (true) {
            ObjectVector children = (ObjectVector) this.U;
            if (index >= children.size) {
                return;
            }
            PointerNode child = (PointerNode) children.content[index];
            if (!child.modifierNode.isAttached) {
                child.dispose();
                children.removeAt(index);
                // The index is not advanced, because removeAt has shifted the next child into this
                // slot.
                continue;
            }
            index++;
            child.removeDetached();
        }
    }

    /**
     * Turns a stack trace into frames, skipping null elements and the SDK's own classes. A null or
     * empty array gives null rather than an empty list.
     */
    public ArrayList y(StackTraceElement[] elements) {
        ArrayList frames;
        if (elements != null && elements.length > 0) {
            frames = new ArrayList();
            for (StackTraceElement element : elements) {
                if (element != null) {
                    String className = element.getClassName();
                    // Skip the SDK's own frames, except its samples and mobile packages.
                    if (!className.startsWith("io.sentry.") || className.startsWith("io.sentry.samples.") || className.startsWith("io.sentry.mobile.")) {
                        io.sentry.protocol.w_2 frame = new io.sentry.protocol.w_2();
                        frame.a0 = A(className);
                        frame.V = className;
                        frame.U = element.getMethodName();
                        frame.T = element.getFileName();
                        // Negative line numbers, such as the -2 used for native methods, leave the
                        // frame's line unset.
                        if (element.getLineNumber() >= 0) {
                            frame.W = element.getLineNumber();
                        }
                        frame.c0 = element.isNativeMethod();
                        frames.add(frame);
                    }
                }
            }
            // Reverses the input order. For example, elements [a, b, c] become frames [c, b, a],
            // so the outermost call comes first.
            Collections.reverse(frames);
        } else {
            frames = null;
        }
        return frames;
    }
}
