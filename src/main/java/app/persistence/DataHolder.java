/*
 * Bundles several unrelated helpers into one two-slot object, and the constructor used fixes its
 * kind and what first and second hold. Each method casts these slots to the types its constructor
 * stored, so calling a method on a holder built for another kind fails with a ClassCastException.
 * The variants cover a preference table over a work database, a fixed-point lookup table for a
 * curve element, and a size-bounded bitmap memory cache that hands oversized bitmaps to a weak
 * cache. Others cover child scanning for focus and visibility, paired int and float arrays, weak
 * maps of pending results to fail, handler dispatch by name, and a key=value description builder.
 */
package app.persistence;

import A.WeakBitmapCache;

import F4.BitmapUtils;

import G0.DepthComparator;
import G0.DepthSortedSet;

import P5.Checks;

import P8.Elm;
import P8.PrecompInfo;
import P8.Point;

import U4.LockHolder;
import U4.MemoryCache;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.view.View;

import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.internal.measurement.E_2;
import com.google.android.gms.internal.measurement.O;

import util.StringUtils;

import io.sentry.ILogger;
import io.sentry.SentryLevel;
import io.sentry.internal.debugmeta.IDebugMetaLoader;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.WeakHashMap;

import app.util2.DbUtils;

import app.list.FocusCandidate;
import app.list.LayoutAccess;
import app.list.SizedCache;

import app.db.observer.SqlQuery;

public final class DataHolder implements P8.PointTransform, V2.BitmapCache, e0.Mapper, IDebugMetaLoader {
    /**
     * Selects the variant; toString switches on it, so it must match what was put in first and
     * second.
     */
    public final int kind;
        /**
         * What each slot holds depends on kind; for example, kind 12 keeps an int array here and
         * kind 13 a synchronized weak map from pending results to flags.
         */
        public Object first;
    public Object second;

    /**
     * Stores obj in second and obj2 in first, the reverse of the three-argument constructor below;
     * the boolean has no effect here.
     */
    public DataHolder(int i, Object obj, Object obj2, boolean z) {
        this.kind = i;
        this.second = obj;
        this.first = obj2;
    }

    /**
     * Keeps the scalar holder in first, and wraps in second the field element built from its
     * value, which must be a BigInteger or the cast fails.
     */
    public DataHolder(P8.CurveField curveField, ScalarHolder scalarHolder) {
        this.kind = 4;
        this.first = scalarHolder;
        this.second = new com.cloudinary.android.n_2(curveField.fromBigInteger((BigInteger) scalarHolder.value));
    }

    public DataHolder(Object obj, int i, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Kind 14 builder: second is the object being described, and first collects the key=value
     * strings that addParam appends and toString joins.
     */
    public DataHolder(Object obj) {
        this.kind = 14;
        this.second = obj;
        this.first = new ArrayList();
    }

    /**
     * Kind 7 leaves both slots null. Kind 13 creates two synchronized weak-key maps, whose entries
     * can disappear once their keys are no longer strongly reachable elsewhere. Every other kind
     * stores a helper result in first and a set ordered by DepthComparator(1) in second, which
     * addNode, removeNode and toString use.
     */
    public DataHolder(int i) {
        this.kind = i;
        switch (i) {
            case 7:
                return;
            case 13:
                this.first = Collections.synchronizedMap(new WeakHashMap());
                this.second = Collections.synchronizedMap(new WeakHashMap());
                return;
            default:
                this.first = io.sentry.util.f_2.h(z7.LazyMode.NONE, G0.NodeUpdater.DEFAULT);
                DepthComparator depthComparator = new DepthComparator(1);
                this.second = new DepthSortedSet(depthComparator);
                return;
        }
    }

    /**
     * Kind 0: insertPreference writes through the entity writer in second, while getLongPreference
     * queries the database in first directly.
     */
    public DataHolder(WorkDatabase_Impl workDatabase_Impl) {
        this.kind = 0;
        this.first = workDatabase_Impl;
        this.second = new EntityWriter(workDatabase_Impl, 1);
    }

    /**
     * Kind 5: the memory cache in second is sized by i and receives this holder, and the weak
     * cache in first takes bitmaps too large for it.
     */
    public DataHolder(int i, WeakBitmapCache weakBitmapCache) {
        this.kind = 5;
        this.first = weakBitmapCache;
        this.second = new MemoryCache(i, this);
    }

    /**
     * Kind 11: a single FocusCandidate is created here and reused by every scan, with its fields
     * rewritten before each isCandidate check.
     */
    public DataHolder(LayoutAccess layoutAccess) {
        this.kind = 11;
        this.first = layoutAccess;
        FocusCandidate focusCandidate = new FocusCandidate();
        focusCandidate.direction = 0;
        this.second = focusCandidate;
    }

    /**
     * Copies the boxed lists into primitive arrays sized by the first list; the second list must
     * be at least that long, and neither may hold nulls, or indexing or unboxing throws.
     */
    public DataHolder(ArrayList arrayList, ArrayList arrayList2) {
        this.kind = 12;
        int size = arrayList.size();
        this.first = new int[size];
        this.second = new float[size];
        for (int i = 0; i < size; i++) {
            ((int[]) this.first)[i] = ((Integer) arrayList.get(i)).intValue();
            ((float[]) this.second)[i] = ((Float) arrayList2.get(i)).floatValue();
        }
    }

    public DataHolder(int i, int i2) {
        this.kind = 12;
        this.first = new int[]{i, i2};
        this.second = new float[]{0.0f, 1.0f};
    }

    /**
     * Three values at positions 0, 0.5 and 1, so the middle value sits halfway.
     */
    public DataHolder(int i, int i2, int i3) {
        this.kind = 12;
        this.first = new int[]{i, i2, i3};
        this.second = new float[]{0.0f, 0.5f, 1.0f};
    }

    @Override // e0.Mapper
    public Object apply(e0.Key key, Object obj) {
        return ((M7.Function2) this.first).invoke(key, obj);
    }

    /**
     * Reads the properties asset through the Context in first and logs through the ILogger in
     * second. Every failure is logged and turned into null: a missing file at INFO, and read
     * errors or malformed content at ERROR.
     */
    @Override
    public Properties loadDebugMeta() {
        ILogger iLogger = (ILogger) this.second;
        AssetManager assets = ((Context) this.first).getAssets();
        try {
            Properties properties;
            // try-with-resources closes the stream before the properties are returned, even when
            // load throws.
            try (InputStream open = new BufferedInputStream(assets.open("sentry-debug-meta.properties"))) {
                properties = new Properties();
                properties.load(open);
            }
            return properties;
        } catch (FileNotFoundException e) {
            iLogger.log(SentryLevel.INFO, e, "%s file was not found.", "sentry-debug-meta.properties");
            return null;
        } catch (IOException e2) {
            iLogger.log(SentryLevel.ERROR, "Error getting Proguard UUIDs.", e2);
            return null;
        } catch (RuntimeException e3) {
            iLogger.log(SentryLevel.ERROR, e3, "%s file is malformed.", "sentry-debug-meta.properties");
            return null;
        }
    }

    /**
     * Only attached nodes enter the depth-sorted set; an unattached node is reported and a
     * NullPointerException is thrown without adding anything.
     */
    public void addNode(G0.LayoutNode layoutNode) {
        if (layoutNode.isAttached()) {
            ((DepthSortedSet) this.second).add(layoutNode);
        } else {
            Checks.reportError("DepthSortedSet.add called on an unattached node");
            throw null;
        }
    }

    /**
     * Builds or reuses a fixed-point lookup table for the element in second. Its size comes from
     * the bit length of the curve order, or from the field bit length plus one when the order is
     * null.
     */
    @Override // P8.PointTransform
    public Point transform(Point point) {
        int i;
        P8.PrecompTable precompTable = point instanceof P8.PrecompTable ? (P8.PrecompTable) point : null;
        P8.CurveCtx curveCtx = (P8.CurveCtx) this.first;
        BigInteger order = curveCtx.order;
        if (order == null) {
            i = curveCtx.bitLength() + 1;
        } else {
            i = order.bitLength();
        }
        // Width 6 above 250 bits, else 5; the table holds 2^width entries, for example 64 for a
        // 256-bit order.
        int i2 = i > 250 ? 6 : 5;
        int i3 = 1 << i2;
        // An existing table that is already large enough is reused
        if (precompTable != null) {
            PrecompInfo precompInfo = precompTable.info;
            if (precompInfo != null && precompInfo.size() >= i3) {
                return precompTable;
            }
        }
        Elm base = (Elm) this.second;
        // d is the bit length divided by the width, rounded up: 256 bits at width 6 gives 261/6 =
        // 43, and 192 bits at width 5 gives 196/5 = 39.
        int i5 = ((i + i2) - 1) / i2;
        int i6 = i2 + 1;
        Elm[] pow2Table = new Elm[i6];
        pow2Table[0] = base;
        // Entry k is entry k-1 passed through squareN(d), so each power entry is d steps further
        // from the base than the one before.
        for (int i7 = 1; i7 < i2; i7++) {
            pow2Table[i7] = pow2Table[i7 - 1].squareN(i5);
        }
        // The extra slot past the width combines entries 0 and 1 and later becomes the new table's
        // base.
        pow2Table[i2] = pow2Table[0].multiply(pow2Table[1]);
        curveCtx.normalize(pow2Table, 0, i6, null);
        Elm[] lookupTable = new Elm[i3];
        lookupTable[0] = pow2Table[0];
        // Fills the table from the top bit down. For bit j with step s = 2^j, entries s, 3s, 5s
        // and so on get the entry s below them plus power entry j. Each index therefore ends as
        // entry 0 plus power entry j for each of its set bits. At width 5, bit 4 sets entry 16,
        // bit 3 sets 8 and 24, and bit 0 finally fills every odd index.
        for (int i8 = i2 - 1; i8 >= 0; i8--) {
            Elm pow2 = pow2Table[i8];
            int i9 = 1 << i8;
            int i10 = i9;
            do {
                lookupTable[i10] = lookupTable[i10 - i9].add(pow2);
                i10 += i9 << 1;
            } while (i10 < i3);
        }
        curveCtx.normalize(lookupTable, 0, i3, null);
        // The fields are reset, then filled: info from combining the normalized table, base from
        // the extra slot, and width from the chosen width.
        P8.PrecompTable precompTable2 = new P8.PrecompTable();
        precompTable2.base = null;
        precompTable2.info = null;
        precompTable2.width = -1;
        precompTable2.info = curveCtx.combine(lookupTable, i3);
        precompTable2.base = pow2Table[i2];
        precompTable2.width = i2;
        return precompTable2;
    }

    /**
     * Appends one name=value string; a null value is written as the text null.
     */
    public void addParam(String str, Object obj) {
        ((ArrayList) this.first).add(StringUtils.concatThree(str, "=", String.valueOf(obj)));
    }

    /**
     * Walks child indices from i toward i2, excluding i2, stepping by +1 or -1. A child matching
     * the i3 flags is returned at once. Otherwise the last child matching the i4 flags is kept as
     * the fallback result. A zero flag skips that check, and i equal to i2 returns null.
     */
    public View findFocusCandidate(int i, int i2, int i3, int i4) {
        LayoutAccess layoutAccess = (LayoutAccess) this.first;
        int parentWidth = layoutAccess.getParentWidth();
        int parentHeight = layoutAccess.getParentHeight();
        int i5 = i2 > i ? 1 : -1;
        View view = null;
        while (i != i2) {
            View childAt = layoutAccess.getChildAt(i);
            int childLeft = layoutAccess.getChildLeft(childAt);
            int childTop = layoutAccess.getChildTop(childAt);
            FocusCandidate focusCandidate = (FocusCandidate) this.second;
            focusCandidate.parentWidth = parentWidth;
            focusCandidate.parentHeight = parentHeight;
            focusCandidate.childLeft = childLeft;
            focusCandidate.childTop = childTop;
            boolean z = false;
            if (i3 != 0) {
                focusCandidate.direction = i3;
                if (focusCandidate.isCandidate()) {
                    z = true;
                }
            }
            if (z) {
                return childAt;
            }
            if (i4 != 0) {
                focusCandidate.direction = i4;
                if (focusCandidate.isCandidate()) {
                    view = childAt;
                }
            }
            i += i5;
        }
        return view;
    }

    /**
     * Returns null both when no row has the key and when its long_value is null.
     */
    public Long getLongPreference(String str) {
        SqlQuery acquire = SqlQuery.acquire(1, "SELECT long_value FROM Preference where `key`=?");
        acquire.bindString(1, str);
        WorkDatabase_Impl workDatabase_Impl = (WorkDatabase_Impl) this.first;
        workDatabase_Impl.assertOpen();
        Cursor queryCopyingWindowedCursor = DbUtils.queryCopyingWindowedCursor(workDatabase_Impl, acquire, false);
        // The cursor is closed and the query released on success and on error alike.
        try {
            Long valueOf = queryCopyingWindowedCursor.moveToFirst() && !queryCopyingWindowedCursor.isNull(0) ? Long.valueOf(queryCopyingWindowedCursor.getLong(0)) : null;
            queryCopyingWindowedCursor.close();
            acquire.release();
            return valueOf;
        } catch (Throwable th) {
            queryCopyingWindowedCursor.close();
            acquire.release();
            throw th;
        }
    }

    /**
     * If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the insert
     * back.
     */
    public void insertPreference(PreferenceRecord preferenceRecord) {
        WorkDatabase_Impl workDatabase_Impl = (WorkDatabase_Impl) this.first;
        workDatabase_Impl.assertOpen();
        workDatabase_Impl.beginTransaction();
        try {
            ((EntityWriter) this.second).insert(preferenceRecord);
            workDatabase_Impl.setTransactionSuccessful();
        } finally {
            workDatabase_Impl.endTransaction();
        }
    }

    /**
     * A bitmap larger than the memory cache's whole maxSize, which is read under the cache lock,
     * is not kept there. Any old entry for the key is removed, and the bitmap goes to the weak
     * cache instead.
     */
    @Override // V2.BitmapCache
    public void put(V2.CacheKey cacheKey, Bitmap bitmap, Map map) {
        int byteCount = BitmapUtils.getByteCount(bitmap);
        SizedCache sizedCache = (MemoryCache) this.second;
        int maxSize;
        synchronized ((LockHolder) sizedCache.lock) {
            maxSize = sizedCache.maxSize;
        }
        if (byteCount <= maxSize) {
            ((MemoryCache) this.second).putEntry(cacheKey, new V2.CachedBitmap(bitmap, map, byteCount));
        } else {
            ((MemoryCache) this.second).removeEntry(cacheKey);
            ((WeakBitmapCache) this.first).storeEvicted(cacheKey, bitmap, map, byteCount);
        }
    }

    /**
     * Fills the shared FocusCandidate for this view against the parent size and tests it with a
     * fixed flag value, the same way findFocusCandidate tests each child.
     */
    public boolean isCompletelyVisible(View view) {
        LayoutAccess layoutAccess = (LayoutAccess) this.first;
        int parentWidth = layoutAccess.getParentWidth();
        int parentHeight = layoutAccess.getParentHeight();
        int childLeft = layoutAccess.getChildLeft(view);
        int childTop = layoutAccess.getChildTop(view);
        FocusCandidate focusCandidate = (FocusCandidate) this.second;
        focusCandidate.parentWidth = parentWidth;
        focusCandidate.parentHeight = parentHeight;
        focusCandidate.childLeft = childLeft;
        focusCandidate.childTop = childTop;
        focusCandidate.direction = 24579;
        return focusCandidate.isCandidate();
    }

    /**
     * Level 40 or above trims with a target of -1. Levels 10 to 19 halve the current size with
     * integer division, for example 8001 to 4000. Every other level leaves the cache alone.
     */
    @Override // V2.BitmapCache
    public void trimToLevel(int i) {
        if (i >= 40) {
            ((MemoryCache) this.second).trimToSize(-1);
        } else if (10 <= i && i < 20) {
            SizedCache sizedCache = (MemoryCache) this.second;
            int size;
            synchronized ((LockHolder) sizedCache.lock) {
                size = sizedCache.size;
            }
            sizedCache.trimToSize(size / 2);
        }
    }

    /**
     * Same attachment rule as addNode; returns whether the set held the node.
     */
    public boolean removeNode(G0.LayoutNode layoutNode) {
        if (layoutNode.isAttached()) {
            return ((DepthSortedSet) this.second).remove(layoutNode);
        }
        Checks.reportError("DepthSortedSet.remove called on an unattached node");
        throw null;
    }

    /**
     * Copies each synchronized map under its own lock, then works on the copies, so failures are
     * delivered without holding the locks, and concurrent changes cannot disturb the loops. With z
     * true every pending result and task is failed with status; otherwise only entries whose flag
     * is true are failed.
     */
    public void notifyResults(boolean z, Status status) {
        Map map;
        Map map2;
        synchronized ((Map) this.first) {
            map = new HashMap((Map) this.first);
        }
        synchronized ((Map) this.second) {
            map2 = new HashMap((Map) this.second);
        }
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            if (z || ((Boolean) entry.getValue()).booleanValue()) {
                ((BasePendingResult) entry.getKey()).forceFailureUnlessReady(status);
            }
        }
        for (Map.Entry entry2 : (Set<Map.Entry>) map2.entrySet()) {
            if (z || ((Boolean) entry2.getValue()).booleanValue()) {
                ((Y4.PendingTask) entry2.getKey()).fail(new w4.StatusException(status));
            }
        }
    }

    /**
     * Returns null on a miss; a hit is rebuilt as a CacheEntry from the stored bitmap and map.
     */
    @Override // V2.BitmapCache
    public V2.CacheEntry get(V2.CacheKey cacheKey) {
        V2.CachedBitmap cachedBitmap = (V2.CachedBitmap) ((MemoryCache) this.second).getEntry(cacheKey);
        if (cachedBitmap != null) {
            return new V2.CacheEntry(cachedBitmap.bitmap, cachedBitmap.map);
        }
        return null;
    }

    /**
     * Values that are not calls pass through unchanged. A call's name picks the handler registered
     * in first, falling back to the default handler in second, which then receives the name, the
     * scope and the argument list.
     */
    public com.google.android.gms.internal.measurement.n_2 dispatchCall(p6.ExecutionScope scope,
            com.google.android.gms.internal.measurement.n_2 value) {
        O.h(scope);
        if (!(value instanceof com.google.android.gms.internal.measurement.q_2)) {
            return value;
        }
        com.google.android.gms.internal.measurement.q_2 call = (com.google.android.gms.internal.measurement.q_2) value;
        ArrayList arrayList = call.U;
        String str = call.T;
        com.google.android.gms.internal.measurement.s_2 handler = ((HashMap) this.first).containsKey(str)
                ? (com.google.android.gms.internal.measurement.s_2) ((HashMap) this.first).get(str)
                : (com.google.android.gms.internal.measurement.s_2) this.second;
        return handler.b(str, scope, arrayList);
    }

    /**
     * Registers the handler under the text of each of its commands; a later registration for the
     * same name replaces the earlier one.
     */
    public void registerHandlers(com.google.android.gms.internal.measurement.s_2 handler) {
        for (E_2 command : (ArrayList<E_2>) handler.a) {
            String name = command.toString();
            ((HashMap) this.first).put(name, handler);
        }
    }

    /**
     * Kind 1 prints both slots as bounds, and kind 2 delegates to the node set. Kind 14 prints the
     * described object's simple class name with the collected params, so addParam("id", 5) and
     * addParam("x", null) give Name{id=5, x=null}. Other kinds use Object's default.
     */
    public String toString() {
        String sb;
        switch (this.kind) {
            case 1:
                return "Bounds{lower=" + this.first + " upper=" + this.second + "}";
            case 2:
                return ((DepthSortedSet) this.second).toString();
            case 14:
                int size = ((ArrayList) this.first).size();
                StringBuilder sb2 = new StringBuilder(100);
                sb2.append(this.second.getClass().getSimpleName());
                sb2.append('{');
                for (int i = 0; i < size; i++) {
                    sb2.append((String) ((ArrayList) this.first).get(i));
                    if (i < size - 1) {
                        sb2.append(", ");
                    }
                }
                sb2.append('}');
                sb = sb2.toString();
                break;
            default:
                return super.toString();
        }
        return sb;
    }
}
