/*
 * Runs one database or store lookup, chosen by kind, when called; first holds the data source or
 * helper, and second the query or request. Kind 0 reads rows with two related lists each inside a
 * transaction, and kind 1 reads a single string column. Kinds 2 and 3 query a store, and any other
 * kind returns an app instance id only when analytics storage consent allows it. Kind 1 releases
 * its query at the end of call, while kind 0 releases it in finalize.
 */
package app.persistence;

import U3.StateMapper;

import U4.AnalyticsHelper;
import U4.ConsentState;
import U4.ConsentType;
import U4.InstanceRequest;
import U4.StoreHolder;

import M6.LikedPostDao;

import app.util2.DbUtils;

import app.db.observer.DatabaseHolder;
import app.db.observer.SqlQuery;

import z4.ValueUtils;

import android.database.Cursor;

import com.milenex.general.data.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class QueryTask implements Callable {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Fields are final and set only here, so kind must match the types passed for first and
     * second.
     */
    public QueryTask(Object obj, int i, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                RelationSource relationSource = (RelationSource) this.first;
                DatabaseHolder databaseHolder = relationSource.db;
                databaseHolder.beginTransaction();
                try {
                    // The first pass collects each distinct column 0 value as a key with an empty
                    // list in both maps, so the source can fill both relations in bulk before any
                    // record is built.
                    Cursor queryCopyingWindowedCursor = DbUtils.queryCopyingWindowedCursor(databaseHolder, (SqlQuery) this.second, true);
                    try {
                        p.ArrayMap arrayMap = new p.ArrayMap(0);
                        p.ArrayMap arrayMap2 = new p.ArrayMap(0);
                        while (queryCopyingWindowedCursor.moveToNext()) {
                            String string = queryCopyingWindowedCursor.getString(0);
                            if (((ArrayList) arrayMap.get(string)) == null) {
                                arrayMap.put(string, new ArrayList());
                            }
                            String string2 = queryCopyingWindowedCursor.getString(0);
                            if (((ArrayList) arrayMap2.get(string2)) == null) {
                                arrayMap2.put(string2, new ArrayList());
                            }
                        }
                        // Rewinds to before the first row so the second pass sees every row again.
                        queryCopyingWindowedCursor.moveToPosition(-1);
                        relationSource.populateFirst(arrayMap);
                        relationSource.populateSecond(arrayMap2);
                        ArrayList arrayList = new ArrayList(queryCopyingWindowedCursor.getCount());
                        while (queryCopyingWindowedCursor.moveToNext()) {
                            // Column 0 is the nullable key, 1 a state code mapped by StateMapper,
                            // 2 an optional blob turned into a payload, and 3 and 4 plain ints.
                            String string3 = queryCopyingWindowedCursor.isNull(0) ? null : queryCopyingWindowedCursor.getString(0);
                            int workState = StateMapper.toWorkState(queryCopyingWindowedCursor.getInt(1));
                            byte[] blob = null;
                            if (!queryCopyingWindowedCursor.isNull(2)) {
                                blob = queryCopyingWindowedCursor.getBlob(2);
                            }
                            z2.Payload payload = z2.Payload.fromBytes(blob);
                            int i4 = queryCopyingWindowedCursor.getInt(3);
                            int i5 = queryCopyingWindowedCursor.getInt(4);
                            ArrayList arrayList2 = (ArrayList) arrayMap.get(queryCopyingWindowedCursor.getString(0));
                            // A key without a list in the map gets a fresh empty list, so a record
                            // never receives a null list.
                            if (arrayList2 == null) {
                                arrayList2 = new ArrayList();
                            }
                            ArrayList arrayList3 = arrayList2;
                            ArrayList arrayList4 = (ArrayList) arrayMap2.get(queryCopyingWindowedCursor.getString(0));
                            if (arrayList4 == null) {
                                arrayList4 = new ArrayList();
                            }
                            arrayList.add(new ItemRecord(string3, workState, payload, i4, i5, arrayList3, arrayList4));
                        }
                        // Marked successful only after every row is built; an exception skips
                        // this, and endTransaction rolls back.
                        databaseHolder.setTransactionSuccessful();
                        return arrayList;
                    } finally {
                        queryCopyingWindowedCursor.close();
                    }
                } finally {
                    databaseHolder.endTransaction();
                }
            // Reads column 0 of each row as a string or null; the cursor is closed and the query
            // released in finally, whether or not reading succeeds.
            case 1:
                Object obj = this.first;
                AppDatabase_Impl appDatabase_Impl = ((LikedPostDao) obj).database;
                SqlQuery sqlQuery = (SqlQuery) this.second;
                Cursor queryCopyingWindowedCursor2 = DbUtils.queryCopyingWindowedCursor(appDatabase_Impl, sqlQuery, false);
                try {
                    ArrayList arrayList5 = new ArrayList(queryCopyingWindowedCursor2.getCount());
                    while (queryCopyingWindowedCursor2.moveToNext()) {
                        arrayList5.add(queryCopyingWindowedCursor2.isNull(0) ? null : queryCopyingWindowedCursor2.getString(0));
                    }
                    return arrayList5;
                } finally {
                    queryCopyingWindowedCursor2.close();
                    sqlQuery.release();
                }
            case 2:
                StoreHolder storeHolder = (StoreHolder) this.first;
                // Throws if the database is closed, and the store is checked for non-null before
                // the name lookup.
                storeHolder.database.assertNotClosed();
                U4.Store store = storeHolder.database.store;
                AnalyticsHelper.requireNonNull(store);
                return store.findByName((String) this.second);
            case 3:
                StoreHolder storeHolder2 = (StoreHolder) this.first;
                storeHolder2.database.assertNotClosed();
                return new U4.RowResult(storeHolder2.database.fetchRow(((InstanceRequest) this.second).appId));
            // The app id must not be blank. The resolved instance id is returned only when both
            // the app's stored consent and the request's own consent settings grant analytics
            // storage; otherwise the denial is logged and null is returned.
            default:
                InstanceRequest instanceRequest = (InstanceRequest) this.second;
                String str = instanceRequest.appId;
                ValueUtils.requireNonBlank(str);
                AnalyticsHelper analyticsHelper = (AnalyticsHelper) this.first;
                ConsentState consent = analyticsHelper.getConsent(str);
                ConsentType consentType = ConsentType.ANALYTICS_STORAGE;
                String instanceId;
                if (consent.isGranted(consentType) && ConsentState.forValue(100, instanceRequest.consentSettings).isGranted(consentType)) {
                    instanceId = analyticsHelper.resolveInstanceId(instanceRequest).getValue();
                } else {
                    analyticsHelper.getLogger().logChannel.log("Analytics storage consent denied. Returning null app instance id");
                    instanceId = null;
                }
                return instanceId;
        }
    }

    /**
     * Kind 0 releases its query here because its call path leaves the query held; other kinds
     * defer to Object.finalize.
     */
    @Override // java.lang.Object
    public void finalize() throws Throwable {
        switch (this.kind) {
            case 0:
                ((SqlQuery) this.second).release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
