/*
 * Packs many unrelated background jobs into one Runnable: the kind chosen at construction selects
 * a branch in run(), and target and payload hold that branch's two operands, cast to whatever
 * types the branch expects. The branches cover worker start and result handling for androidx.work,
 * constraint tracking and serial execution, platform job dispatch, measurement startup and consent
 * handling, trigger and session bookkeeping, service binding messages, and task continuation and
 * listener callbacks. An instance keeps no state beyond its three fields, so locking and thread
 * rules come from the objects passed in, and several of those objects assert that they are on
 * their worker thread. A kind paired with operands of the wrong types fails with
 * ClassCastException when run.
 */
package app.tasks;

import animation.StreamTrackList;
import animation.ViewAnimations;

import app.di.IdScreens;
import app.util.AppUtils;

import binders.BinderProxy;

import text.input.MultiValueHolder;

import channelevents.Event;

import channels.EventBus;
import channels.ExecutorDispatcher;

import components.ConsentBroker;

import flowtypes.StateSource;

import futurehelpers.FutureHelpers;

import futures.CancelledFuture;
import futures.SettableFuture;

import jobcompat.AlarmCompat;

import joblogging.JobLogger;

import jobs.ComposableSingletons;
import jobs.JobExecutor;
import jobs.JobRecord;
import jobs.JobRequestInfo;

import measurement.AnalyticsBroker;
import measurement.AnalyticsJobService;
import measurement.AppConfig;
import measurement.AppIdUtils;
import measurement.AppIdentity;
import measurement.AppServiceBridge;
import measurement.BindingHolder;
import measurement.ConfigFlag;
import measurement.ConsentHelper;
import measurement.ConsentSettings;
import measurement.ConsentSnapshot;
import measurement.ConsentTask;
import measurement.ConsentType;
import measurement.ConsentValue;
import measurement.CurrentScreenInfo;
import measurement.DeferredFetcher;
import measurement.DelayedInit;
import measurement.EventBatcher;
import measurement.EventRecord;
import measurement.EventRouter;
import measurement.EventTask;
import measurement.FirstOpenTracker;
import measurement.FlagDefinitions;
import measurement.InitCheck;
import measurement.JobSchedulerHelper;
import measurement.LogSink;
import measurement.MeasurementLogger;
import measurement.MeasurementScheduler;
import measurement.MeasurementService;
import measurement.PlatformUtils;
import measurement.PrefsChangeListener;
import measurement.Recycler;
import measurement.ReferrerTask;
import measurement.ScreenTrackerService;
import measurement.ServiceDisconnectListener;
import measurement.ServiceHandle;
import measurement.ServiceStartTask;
import measurement.ServiceUpdateTask;
import measurement.SessionState;
import measurement.StartupParams;
import measurement.StreamSelection;
import measurement.TimedTask;
import measurement.TriggerUri;
import measurement.Uploader;

import preconditions.ValueUtils;

import preferences.StringPreference;

import receivers.AppReceiver;

import strings.ToStringHelper;

import taskapi.ContinuationHolder;
import taskapi.ListenerEntry;
import taskapi.TaskExecutors;

import threads.ThreadChecks;

import work.ScheduledTask;

import workapi.WorkLogger;
import workapi.WorkStatus;
import workapi.WorkerResult;

import workforeground.SchedulerHolder;

import app.persistence.AnimationOwner;
import app.persistence.DataHolder;
import workmodel.StatusRecord;

import workscheduling.DelayedScheduler;

import workutils.ForegroundUpdateTask;
import workutils.HandlerExecutor;
import workutils.NotificationRegistry;
import workutils.NotificationUpdater;
import workutils.SerialExecutor;
import workutils.ValueTracker;

import wrappers.DeviceInfo;

import android.animation.ValueAnimator;
import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import androidx.work.ForegroundInfo;
import androidx.work.impl.Processor;
import androidx.work.impl.WorkerWrapper;
import androidx.work.impl.model.WorkSpec;

import com.evernote.android.job.v14.PlatformAlarmServiceExact;
import com.evernote.android.job.v21.PlatformJobService;
import com.google.android.gms.common.wrappers.InstantApps;
import com.google.android.gms.internal.measurement.E3_2;
import com.google.android.gms.internal.measurement.I_2;
import com.google.android.gms.internal.measurement.K_2;
import com.google.android.gms.internal.measurement.U_2;
import com.google.android.gms.internal.measurement.b0_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class TaskDispatcher implements Runnable {
    /**
     * Selects the branch in run() and toString(). Kinds 0 to 28 each have their own case, and any
     * other value falls to the default branch, which treats target as a listener entry and payload
     * as a task.
     */
    public final int kind;
    /**
     * First operand. Its type depends on kind, for example a WorkerWrapper for kinds 2 and 3 and a
     * MeasurementService for kind 12, so it must match the branch that will read it.
     */
    public Object target;
    /**
     * Second operand. Its type also depends on kind, for example a SettableFuture for kinds 2 and
     * 8, JobParameters for kind 9 and StartupParams for kind 12.
     */
    public Object payload;

    /**
     * Leaves target and payload null, so the caller must assign both before run(); every branch
     * casts and dereferences at least one of them.
     */
    public TaskDispatcher(int kind) {
        this.kind = kind;
    }

    public TaskDispatcher(int kind, Object target, Object payload, boolean startImmediately) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Fills the same fields as the four-argument form but takes payload first. Mixing up the two
     * argument orders swaps the operands, and the branch's casts then fail.
     */
    public TaskDispatcher(Object payload, int kind, Object target) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Always builds kind 11: the referrer task becomes target and the service proxy becomes
     * payload, which is the pairing case 11 casts to.
     */
    public TaskDispatcher(ReferrerTask referrerTask, I_2 referrerService, ReferrerTask unusedTask) {
        this.kind = 11;
        this.payload = referrerService;
        this.target = referrerTask;
    }

    /**
     * Always builds kind 1, which needs only the view, kept as payload, and the animator, kept as
     * target.
     */
    public TaskDispatcher(View x, StreamTrackList scoreDatabase /*unused*/,
                          DataHolder galleryData /*unused*/, ValueAnimator scaleInAnimator) {
        this.kind = 1;
        this.payload = x;
        this.target = scaleInAnimator;
    }

    @Override
    public String toString() {
        // Only kind 0 formats its holder through ToStringHelper. Every other kind prints the
        // default Object.toString form.
        switch (kind) {
            case 0: {
                ToStringHelper helper = new ToStringHelper(TaskDispatcher.class.getSimpleName());
                io.sentry.internal.debugmeta.c_2 holder = new io.sentry.internal.debugmeta.c_2();
                ((io.sentry.internal.debugmeta.c_2) helper.state).U = holder;
                helper.state = holder;
                holder.T = (MultiValueHolder) target;
                return helper.toString();
            }
            default:
                return super.toString();
        }
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                // Kind 0 waits for the trigger registration future. ExecutionException is
                // unwrapped so onFailure sees the future's own cause, while runtime exceptions and
                // errors raised during the wait are passed on as they are. Either failure returns
                // before any broker state is touched.
                MultiValueHolder holder = (MultiValueHolder) target;
                TriggerFuture future = (TriggerFuture) payload;
                try {
                    FutureHelpers.awaitDone(future);
                } catch (ExecutionException e) {
                    holder.onFailure(e.getCause());
                    return;
                } catch (RuntimeException | Error e) {
                    holder.onFailure(e);
                    return;
                }
                // Reached only on success. The holder is completed first, then the broker clears
                // fetchingTriggers, resets backoffFactor to 1 and processes whatever triggers are
                // still queued.
                AnalyticsBroker broker = (AnalyticsBroker) holder.secondary;
                broker.checkOnWorkerThread();
                holder.complete();
                broker.fetchingTriggers = false;
                broker.backoffFactor = 1;
                MeasurementLogger logger = broker.getLogger();
                TriggerUri triggerUri = (TriggerUri) holder.primary;
                logger.debug.logOne("Successfully registered trigger URI", triggerUri.uri);
                broker.processTriggerQueue();
                return;
            }
            case 1: {
                ViewAnimations.prepareForAnimation((View) payload);
                ((ValueAnimator) target).start();
                return;
            }
            case 2: {
                // Kind 2 starts the worker only if its result future has not already been
                // cancelled. get() on payload blocks until that prerequisite future completes and
                // throws if it failed. Any Throwable, including one from startWork, is stored as
                // the result future's exception rather than escaping run().
                if (!(((WorkerWrapper) target).resultFuture.value instanceof CancelledFuture)) {
                    try {
                        ((SettableFuture) payload).get();
                        WorkLogger.get().debug(WorkerWrapper.TAG, "Starting work for " + ((WorkerWrapper) target).workSpec.workerClassName);
                        WorkerWrapper wrapper = (WorkerWrapper) target;
                        // setFuture ties the result future to the worker's own future, so the
                        // worker's outcome becomes the wrapper's outcome.
                        wrapper.resultFuture.setFuture(wrapper.worker.startWork());
                    } catch (Throwable e) {
                        ((WorkerWrapper) target).resultFuture.setException(e);
                    }
                }
                return;
            }
            case 3: {
                // Kind 3 reads the finished result. Payload is only the description that the
                // cancellation and failure log messages use.
                String workDescription = (String) payload;
                WorkerWrapper workerWrapper = (WorkerWrapper) target;
                try {
                    try {
                        WorkerResult result = (WorkerResult) workerWrapper.resultFuture.get();
                        // A null result is only logged as an error. The wrapper's result field
                        // keeps its previous value, and the finally block still reports the work
                        // as finished.
                        if (result == null) {
                            WorkLogger.get().error(WorkerWrapper.TAG, workerWrapper.workSpec.workerClassName + " returned a null result. Treating it as a failure.");
                        } else {
                            WorkLogger logger = WorkLogger.get();
                            String tag = WorkerWrapper.TAG;
                            StringBuilder sb = new StringBuilder();
                            sb.append(workerWrapper.workSpec.workerClassName);
                            sb.append(" returned a ");
                            sb.append(result);
                            sb.append(".");
                            logger.debug(tag, sb.toString());
                            workerWrapper.result = result;
                        }
                    } catch (CancellationException e) {
                        WorkLogger logger = WorkLogger.get();
                        String tag = WorkerWrapper.TAG;
                        String message = workDescription + " was cancelled";
                        if (logger.minimumLevel <= 4) {
                            Log.i(tag, message, e);
                        }
                    } catch (InterruptedException | ExecutionException e) {
                        WorkLogger.get().errorWithCause(WorkerWrapper.TAG, workDescription + " failed because it threw an exception/error", e);
                    }
                    return;
                } finally {
                    workerWrapper.onWorkFinished();
                }
            }
            case 4: {
                // Kind 4 logs the spec id and then hands the WorkSpec in payload to the wrapped
                // scheduler.
                WorkLogger logger = WorkLogger.get();
                String tag = DelayedScheduler.TAG;
                WorkSpec workSpec = (WorkSpec) payload;
                logger.debug(tag, "Scheduling work " + workSpec.id);
                ((DelayedScheduler) target).scheduler.schedule(workSpec);
                return;
            }
            case 5: {
                // Kind 5 looks up the spec by id, first among active workers and then among
                // pending ones. The lookup holds the processor's lock so neither map is read
                // mid-update. An id found in neither map yields null, and the branch then does
                // nothing.
                Processor processor = ((SchedulerHolder) target).workManager.processor;
                String workSpecId = (String) payload;
                Object lock = processor.lock;
                WorkSpec workSpec;
                synchronized (lock) {
                    WorkerWrapper wrapper = (WorkerWrapper) processor.activeWorkers.get(workSpecId);
                    if (wrapper == null) {
                        wrapper = (WorkerWrapper) processor.pendingWorkers.get(workSpecId);
                    }
                    if (wrapper != null) {
                        workSpec = wrapper.workSpec;
                    } else {
                        workSpec = null;
                    }
                }
                // Only specs with constraints are tracked. The scheduler lock is taken after the
                // processor lock has been released, so the two are never held together. The
                // tracker is handed the whole updated constrainedSpecs set, not only the new spec.
                if (workSpec != null && workSpec.hasConstraints()) {
                    Object schedulerLock = ((SchedulerHolder) target).lock;
                    synchronized (schedulerLock) {
                        ((SchedulerHolder) target).trackedSpecs.put(IdScreens.toKey(workSpec), workSpec);
                        ((SchedulerHolder) target).constrainedSpecs.add(workSpec);
                        SchedulerHolder holder = (SchedulerHolder) target;
                        holder.constraintsTracker.replace(holder.constrainedSpecs);
                    }
                }
                return;
            }
            case 6: {
                // Kind 6 turns the first record of the query result into a status. A null or empty
                // list gives a null status.
                synchronized (((ValueTracker) target).lock) {
                    StateSource source = ((ValueTracker) target).source;
                    List list = (List) payload;
                    WorkStatus status;
                    if (list != null && list.size() > 0) {
                        status = ((StatusRecord) list.get(0)).toStatus();
                    } else {
                        status = null;
                    }
                    ValueTracker tracker = (ValueTracker) target;
                    Object current = tracker.current;
                    // A value is published only when it differs from the last one. Examples:
                    // current null with new A publishes A; current A with new B publishes B;
                    // current A with new null publishes null; current A with an equal A, or null
                    // with null, publishes nothing.
                    if (current == null && status != null) {
                        tracker.current = status;
                        tracker.sink.onChanged(status);
                    } else if (current != null && !current.equals(status)) {
                        ValueTracker changedTracker = (ValueTracker) target;
                        changedTracker.current = status;
                        changedTracker.sink.onChanged(status);
                    }
                }
                return;
            }
            case 7: {
                // Kind 7 runs the queued task and then, in finally, schedules the next one under
                // the executor's lock. A task that throws still lets the queue move on, and its
                // exception propagates only after scheduleNext has run.
                try {
                    ((Runnable) target).run();
                    return;
                } finally {
                    synchronized (((SerialExecutor) payload).lock) {
                        ((SerialExecutor) payload).scheduleNext();
                    }
                }
            }
            case 8: {
                // Kind 8 mirrors kind 2 for foreground updates. It is skipped when the update
                // future is already cancelled, and every failure, including a null ForegroundInfo
                // from the worker, becomes that future's exception.
                if (!(((ForegroundUpdateTask) target).future.value instanceof CancelledFuture)) {
                    try {
                        ForegroundInfo foregroundInfo = (ForegroundInfo) ((SettableFuture) payload).get();
                        if (foregroundInfo == null) {
                            throw new IllegalStateException("Worker was marked important (" + ((ForegroundUpdateTask) target).workSpec.workerClassName + ") but did not provide ForegroundInfo");
                        }
                        WorkLogger.get().debug(ForegroundUpdateTask.TAG, "Updating notification for " + ((ForegroundUpdateTask) target).workSpec.workerClassName);
                        ForegroundUpdateTask updateTask = (ForegroundUpdateTask) target;
                        SettableFuture future = updateTask.future;
                        NotificationRegistry foregroundUpdater = updateTask.foregroundUpdater;
                        Context context = updateTask.context;
                        UUID uuid = updateTask.worker.parameters.id;
                        // getClass() throws NullPointerException when the updater is null, before
                        // any update future is created or queued.
                        foregroundUpdater.getClass();
                        SettableFuture updateFuture = new SettableFuture();
                        // The notification update runs on the updater's own executor. Chaining its
                        // future into the task's future makes the task complete only when that
                        // update does.
                        NotificationUpdater notificationUpdater = new NotificationUpdater(foregroundUpdater, updateFuture, uuid, foregroundInfo, context, 0);
                        foregroundUpdater.taskExecutor.execute(notificationUpdater);
                        future.setFuture(updateFuture);
                    } catch (Throwable e) {
                        ((ForegroundUpdateTask) target).future.setException(e);
                    }
                }
                return;
            }
            case 9: {
                runJob();
                return;
            }
            case 10: {
                ((MeasurementScheduler) payload).ensureReady();
                if (ThreadChecks.isMainThread()) {
                    ((MeasurementScheduler) payload).getScheduler().post(this);
                } else {
                    // scheduledAt is read and cleared before execute, so each non-zero value fires
                    // at most once. For example, scheduledAt 5000 is cleared to 0 and execute
                    // runs; a following run sees 0 and skips.
                    boolean scheduled = ((DelayedInit) target).scheduledAt != 0L;
                    ((DelayedInit) target).scheduledAt = 0L;
                    if (scheduled) {
                        ((DelayedInit) target).execute();
                    }
                }
                return;
            }
            case 11: {
                // Kind 11 sends a bundle holding the package name through the proxy in payload,
                // using transaction code 1, and reads a Bundle back. A null response or any
                // exception is only logged as a warning.
                ReferrerTask referrerTask = (ReferrerTask) target;
                BindingHolder binding = referrerTask.binding;
                MeasurementService service = binding.service;
                InitCheck initCheck = service.initCheck;
                MeasurementService.checkNotNull(initCheck);
                initCheck.checkOnWorkerThread();
                I_2 referrerService = (I_2) payload;
                MeasurementLogger logger = service.logger;
                Bundle bundle = new Bundle();
                bundle.putString("package_name", referrerTask.packageName);
                try {
                    BinderProxy proxy = (K_2) referrerService;
                    Parcel data = proxy.obtainData();
                    com.google.android.gms.internal.measurement.F_2.c(data, bundle);
                    Parcel reply = proxy.transact(data, 1);
                    Bundle response = (Bundle) com.google.android.gms.internal.measurement.F_2.a(reply, Bundle.CREATOR);
                    reply.recycle();
                    if (response == null) {
                        MeasurementService.checkNotNull(logger);
                        logger.warning.log("Install Referrer Service returned a null response");
                    }
                } catch (Exception e) {
                    MeasurementService.checkNotNull(logger);
                    String message = e.getMessage();
                    logger.warning.logOne("Exception occurred while retrieving the Install Referrer", message);
                }
                // Whatever the exchange returns, the branch checks the worker thread again and
                // then throws IllegalStateException, so every run of this kind ends in that
                // exception.
                InitCheck clientInitCheck = binding.service.initCheck;
                MeasurementService.checkNotNull(clientInitCheck);
                clientInitCheck.checkOnWorkerThread();
                throw new IllegalStateException("Unexpected call on client side");
            }
            case 12: {
                initMeasurement();
                return;
            }
            case 13: {
                // Kind 13 looks up the service that owns the record's name, and the name must be
                // non-null. A null value sends a remove, and any other value sends an update. When
                // findService returns null, nothing is sent.
                EventTask eventTask = (EventTask) target;
                eventTask.router.ensureInit();
                EventRecord record = (EventRecord) payload;
                Object value = record.valueHolder.getValue();
                EventRouter router = eventTask.router;
                if (value == null) {
                    router.getClass();
                    String name = record.name;
                    ValueUtils.requireNonNull(name);
                    ServiceHandle handle = router.findService(name);
                    if (handle != null) {
                        router.dispatchRemove(record, handle);
                    }
                } else {
                    router.getClass();
                    String name = record.name;
                    ValueUtils.requireNonNull(name);
                    ServiceHandle handle = router.findService(name);
                    if (handle != null) {
                        router.dispatchUpdate(record, handle);
                    }
                }
                return;
            }
            case 14: {
                // Kind 14 always stores the new id. It resets the app instance only when an
                // existing non-null id is replaced by a different one. For example, null to "a"
                // stores without reset, "a" to "b" resets, "a" to null resets, and "a" to "a" does
                // nothing more.
                ConsentBroker broker = (AnalyticsBroker) payload;
                Recycler recycler = ((MeasurementService) broker.owner).getRecycler();
                String sessionId = recycler.sessionId;
                String newSessionId = (String) target;
                boolean changed = sessionId != null && !sessionId.equals(newSessionId);
                recycler.sessionId = newSessionId;
                if (changed) {
                    ((MeasurementService) broker.owner).getRecycler().resetAppInstance();
                }
                return;
            }
            case 15: {
                // Kind 15 does nothing below API level 30. A trigger is queued when its key has no
                // stored timestamp or the stored one is lower than the trigger's value. For
                // example, stored 100 with value 150 is queued, while stored 150 with value 150 is
                // not. The queue is processed once, after the whole list has been checked.
                AnalyticsBroker broker = (AnalyticsBroker) payload;
                broker.checkOnWorkerThread();
                if (Build.VERSION.SDK_INT >= 30) {
                    SparseArray timestamps = broker.getStore().getTriggerTimestamps();
                    for (TriggerUri triggerUri : (List<TriggerUri>) target) {
                        if (!timestamps.contains(triggerUri.key) || ((Long) timestamps.get(triggerUri.key)).longValue() < triggerUri.value) {
                            broker.getTriggerQueue().add(triggerUri);
                        }
                    }
                    broker.processTriggerQueue();
                    return;
                }
                return;
            }
            case 16: {
                // Kind 16 yields a session id only when analytics storage consent is granted, the
                // session has not expired at the current wall-clock time and the stored id is
                // non-zero. The preference is read a second time for the value that is delivered.
                AnalyticsBroker broker = (AnalyticsBroker) target;
                ConsentBroker sessionComponent = broker.getSessionComponent();
                Long sessionId = null;
                if (!sessionComponent.getStore().getConsentSettings().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                    sessionComponent.getLogger().notice.log("Analytics storage consent denied; will not get session id");
                } else {
                    StreamSelection store = sessionComponent.getStore();
                    ((MeasurementService) sessionComponent.owner).clock.getClass();
                    if (!store.isSessionExpired(System.currentTimeMillis()) && sessionComponent.getStore().sessionIdPref.get() != 0L) {
                        sessionId = sessionComponent.getStore().sessionIdPref.get();
                    }
                }
                MeasurementService service = (MeasurementService) broker.owner;
                U_2 callback = (U_2) payload;
                // A found id is delivered through deliverLong. Otherwise null is passed to the
                // callback's i method, and a RemoteException from that call is only logged.
                if (sessionId != null) {
                    PlatformUtils utils = service.platform;
                    MeasurementService.checkReady(utils);
                    utils.deliverLong(callback, sessionId);
                    return;
                }
                try {
                    callback.i(null);
                    return;
                } catch (RemoteException e) {
                    MeasurementLogger logger = service.logger;
                    MeasurementService.checkNotNull(logger);
                    logger.warning.logOne("getSessionId failed with exception", e);
                    return;
                }
            }
            case 17: {
                // Kind 17 replaces the stored DMA snapshot only when hasPrecedence(proposed
                // source, stored source) holds. Otherwise it just logs the proposed source at info
                // level.
                ConsentBroker broker = (AnalyticsBroker) target;
                StreamSelection store = broker.getStore();
                store.checkOnWorkerThread();
                store.checkOnWorkerThread();
                ConsentSnapshot stored = ConsentSnapshot.fromString(store.getPrefs().getString("dma_consent_settings", null));
                ConsentSnapshot proposed = (ConsentSnapshot) payload;
                int storedSource = stored.source;
                int proposedSource = proposed.source;
                if (ConsentSettings.hasPrecedence(proposedSource, storedSource)) {
                    SharedPreferences.Editor editor = store.getPrefs().edit();
                    editor.putString("dma_consent_settings", proposed.serialized);
                    editor.apply();
                    broker.getLogger().verbose.logOne("Setting DMA consent(FE)", proposed);
                    MeasurementService service = (MeasurementService) broker.owner;
                    AppServiceBridge bridge = AppUtils.getServiceBridge(service);
                    // The new consent is pushed by submitting a start task when no remote service
                    // is in use, or when the remote service version is at least 241200. An older
                    // remote service instead gets an update task with code 4, and only if the
                    // bridge can submit to it; otherwise nothing is sent.
                    if (!bridge.usesRemoteService() || bridge.getUtils().getServiceVersion() >= 241200) {
                        AppServiceBridge startBridge = AppUtils.getServiceBridge(service);
                        ServiceStartTask startTask = new ServiceStartTask(0);
                        startTask.bridge = startBridge;
                        startBridge.submit(startTask);
                    } else {
                        AppServiceBridge updateBridge = AppUtils.getServiceBridge(service);
                        if (updateBridge.canSubmitToService()) {
                            ServiceHandle handle = updateBridge.getServiceHandle(false);
                            updateBridge.submit(new ServiceUpdateTask(updateBridge, handle, 4));
                        }
                    }
                } else {
                    MeasurementLogger logger = broker.getLogger();
                    Integer proposedValue = proposedSource;
                    logger.info.logOne("Lower precedence consent source ignored, proposed source", proposedValue);
                }
                return;
            }
            case 18: {
                ((AnalyticsBroker) target).setMeasurementEnabled((Boolean) payload, true);
                return;
            }
            case 19: {
                // Kind 19 needs a bound service and only logs a warning without one. A null screen
                // info sends timestamp 0 with null name and class. markServiceUsed runs only after
                // a successful call.
                AppServiceBridge bridge = (AppServiceBridge) target;
                ScreenTrackerService screenService = bridge.service;
                if (screenService == null) {
                    bridge.getLogger().warning.log("Failed to send current screen to service");
                    return;
                }
                try {
                    CurrentScreenInfo screenInfo = (CurrentScreenInfo) payload;
                    if (screenInfo == null) {
                        screenService.setCurrentScreen(0L, null, null, ((MeasurementService) bridge.owner).context.getPackageName());
                    } else {
                        screenService.setCurrentScreen(screenInfo.timestamp, screenInfo.screenName, screenInfo.screenClass, ((MeasurementService) bridge.owner).context.getPackageName());
                    }
                    bridge.markServiceUsed();
                    return;
                } catch (RemoteException e) {
                    bridge.getLogger().warning.logOne("Failed to send current screen to the service", e);
                    return;
                }
            }
            case 20: {
                // Kind 20 allows at most one interceptor. Setting the same instance again passes;
                // replacing a different current interceptor, including replacing it with null,
                // fails requireTrue. When none is set, any value is accepted.
                AnalyticsBroker broker = ((AppMeasurementDynamiteService) target).d.broker;
                MeasurementService.checkInitializedObj(broker);
                io.sentry.K0_2 interceptor = (io.sentry.K0_2) payload;
                broker.checkOnWorkerThread();
                broker.checkInitialized();
                io.sentry.K0_2 currentInterceptor = broker.interceptor;
                if (interceptor != currentInterceptor) {
                    ValueUtils.requireTrue("EventInterceptor already set.", currentInterceptor == null);
                }
                broker.interceptor = interceptor;
                return;
            }
            case 21: {
                // Kind 21 acts only while a service is set: it clears the service and reconnects.
                // A repeated disconnect notice therefore finds null and does nothing.
                AppServiceBridge bridge = ((ServiceDisconnectListener) target).bridge;
                bridge.checkOnWorkerThread();
                if (bridge.service != null) {
                    bridge.service = null;
                    bridge.getLogger().verbose.logOne("Disconnected from device MeasurementService", (ComponentName) payload);
                    bridge.checkOnWorkerThread();
                    bridge.reconnect();
                    return;
                }
                return;
            }
            case 22: {
                Log.v("FA", "AppMeasurementJobService processed last Scion upload request.");
                ((AnalyticsJobService) ((Service) ((AnimationOwner) payload).service)).finishJob((JobParameters) target);
                return;
            }
            case 23: {
                // Kind 23 creates the pending list on first use, appends the runnable from target
                // and flushes straight away. Whether the runnable runs now or stays queued is up
                // to flushPending.
                EventRouter router = (EventRouter) payload;
                router.ensureInit();
                router.getScheduler().checkOnWorkerThread();
                if (router.pendingTasks == null) {
                    router.pendingTasks = new ArrayList<>();
                }
                router.pendingTasks.add((Runnable) target);
                router.flushPending();
                return;
            }
            case 24: {
                ((EventBus) target).attach((ExecutorDispatcher) payload);
                return;
            }
            case 25: {
                ((EventBus) payload).send((Event) target);
                return;
            }
            case 26: {
                // A canceled source cancels the result without calling the continuation. A
                // RuntimeExecutionException is unwrapped when its cause is an Exception, so listeners
                // see the original failure. A wrapper whose cause is an Error is kept as is.
                ContinuationHolder holder = (ContinuationHolder) target;
                if (((Task) payload).canceled) {
                    holder.resultTask.cancel();
                    return;
                }
                Object result;
                try {
                    result = holder.continuation.then((Task) payload);
                } catch (RuntimeExecutionException e) {
                    if (e.getCause() instanceof Exception) {
                        holder.resultTask.setException((Exception) e.getCause());
                        return;
                    }
                    holder.resultTask.setException(e);
                    return;
                } catch (Exception e) {
                    holder.resultTask.setException(e);
                    return;
                }
                // Only a normal return from the continuation reaches setResult. Each path
                // completes the result task exactly once: cancel, setException or setResult.
                holder.resultTask.setResult(result);
                return;
            }
            case 27: {
                // Kind 27 chains a continuation that returns a task. Exceptions are unwrapped as
                // in kind 26, but unlike kind 26 it does not check whether the source was
                // cancelled before calling the continuation.
                ContinuationHolder holder = (ContinuationHolder) target;
                Task nextTask;
                try {
                    nextTask = (Task) holder.continuation.then((Task) payload);
                } catch (RuntimeExecutionException e) {
                    if (e.getCause() instanceof Exception) {
                        holder.resultTask.setException((Exception) e.getCause());
                        return;
                    }
                    holder.resultTask.setException(e);
                    return;
                } catch (Exception e) {
                    holder.resultTask.setException(e);
                    return;
                }
                // A null returned task fails the holder with NullPointerException. Otherwise the
                // holder is registered for success, failure and cancellation on the main executor.
                // flushIfComplete delivers at once if the returned task had already finished
                // before the listeners were added.
                if (nextTask == null) {
                    holder.onFailure(new NullPointerException("Continuation returned null"));
                } else {
                    HandlerExecutor executor = TaskExecutors.main;
                    nextTask.addSuccessListener(executor, holder);
                    nextTask.addFailureListener(executor, holder);
                    ListenerEntry listener = new ListenerEntry(executor, (OnCanceledListener) holder);
                    nextTask.listenerQueue.add(listener);
                    nextTask.flushIfComplete();
                }
                return;
            }
            case 28: {
                completeTask();
                return;
            }
            default: {
                // Any other kind passes the task's exception to the entry's failure listener while
                // holding the entry's lock. A listener that is already null is skipped, and a task
                // without an exception fails requireNonNull.
                synchronized (((ListenerEntry) target).lock) {
                    OnFailureListener failureListener = (OnFailureListener) ((ListenerEntry) target).listener;
                    if (failureListener != null) {
                        Exception exception = ((Task) payload).getException();
                        ValueUtils.requireNonNull(exception);
                        failureListener.onFailure(exception);
                    }
                }
                return;
            }
        }
    }

    /**
     * Calls the complete listener while holding the entry's lock, the same lock the default branch
     * uses around its listener field.
     */
    private final void completeTask() {
        synchronized (((ListenerEntry) target).lock) {
            ((OnCompleteListener) ((ListenerEntry) target).listener).onComplete((Task) payload);
        }
    }

    /**
     * Runs a platform job by id. An unknown id returns at once, a transient job may be handed to
     * the alarm-based service, and any other job is registered as running and then executed. The
     * finally block calls jobFinished with no reschedule on every path, including the early return
     * and delegation.
     */
    private final void runJob() {
        JobParameters params = (JobParameters) payload;
        JobService jobService = (PlatformJobService) target;
        try {
            int jobId = params.getJobId();
            JobLogger jobLogger = PlatformJobService.T;
            JobExecutor jobExecutor = new JobExecutor(jobService, jobLogger, jobId);
            JobRecord jobRecord = jobExecutor.findJob(false);
            if (jobRecord == null) {
                return;
            }
            JobRequestInfo jobRequestInfo = jobRecord.request;
            // For a transient job, a pending intent for the alarm service is looked up with a
            // fixed flag value. Only a successful send counts as delegation, and when the record
            // has not started yet its alarm is cancelled after the send. A CanceledException is
            // logged, and the job then runs here instead.
            if (jobRequestInfo.isTransient) {
                JobLogger alarmLogger = AlarmCompat.LOGGER;
                Intent intent = PlatformAlarmServiceExact.b(jobService, jobRequestInfo.jobId, null);
                PendingIntent pendingIntent = PendingIntent.getService(jobService, jobRequestInfo.jobId, intent, 536870912);
                boolean delegated = false;
                if (pendingIntent != null) {
                    boolean sent = true;
                    try {
                        alarmLogger.debug("Delegating transient job %s to API 14", jobRecord);
                        pendingIntent.send();
                    } catch (PendingIntent.CanceledException e) {
                        alarmLogger.error(e);
                        sent = false;
                    }
                    if (sent) {
                        if (!jobRecord.hasStarted()) {
                            AlarmCompat.cancel(jobService, jobRequestInfo.jobId, pendingIntent);
                        }
                        delegated = true;
                    }
                }
                if (delegated) {
                    jobLogger.warn("PendingIntent for transient bundle is not null although running on O, using compat mode, request %s", jobRecord);
                    return;
                }
            }
            // The job is added to runningJobs under the registry's lock before execute, so it is
            // listed while it runs.
            ComposableSingletons registry = jobExecutor.manager.registry;
            synchronized (registry) {
                registry.runningJobs.add(jobRecord);
            }
            // getClass() throws NullPointerException for a null service before the job executes.
            jobService.getClass();
            jobExecutor.execute(jobRecord, params.getTransientExtras());
        } finally {
            jobService.jobFinished(params, false);
        }
    }

    /**
     * Builds and initializes the measurement components on the worker thread in a fixed order,
     * then applies consent defaults, checks upload prerequisites and schedules trigger fetching.
     * Each component's initialized flag makes a second init throw IllegalStateException. Each
     * completed init increments activeCounter, which is later compared with expectedComponents.
     */
    private final void initMeasurement() {
        MeasurementService connection = (MeasurementService) this.target;
        StartupParams startupParams = (StartupParams) this.payload;
        InitCheck lifecycleState = connection.initCheck;
        MeasurementService.checkNotNull(lifecycleState);
        lifecycleState.checkOnWorkerThread();
        // The session state, recycler, uploader and service bridge are created and assigned first.
        // Later steps read connection.recycler back for its identity setup.
        SessionState controller = new SessionState(connection);
        controller.start();
        connection.sessionState = controller;
        long eventLogTimestamp = startupParams.startTime;
        Recycler trailerRepository = new Recycler(connection);
        // The new recycler starts with no session and takes its firstOpenTime from the start time
        // in the startup parameters.
        trailerRepository.sessionStartTime = 0L;
        trailerRepository.sessionId = null;
        trailerRepository.firstOpenTime = eventLogTimestamp;
        trailerRepository.initialize();
        connection.recycler = trailerRepository;
        Uploader uploader = new Uploader(connection);
        uploader.initialize();
        connection.uploader = uploader;
        AppServiceBridge serviceBridge = new AppServiceBridge(connection);
        serviceBridge.initialize();
        connection.serviceBridge = serviceBridge;
        PlatformUtils utils = connection.platform;
        if (utils.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        utils.checkOnWorkerThread();
        // When the first draw is zero, a second draw is tried. If that is also zero, an alert is
        // logged and zero is stored as the random id.
        Random rng = new SecureRandom();
        long nextLong = rng.nextLong();
        if (nextLong == 0L) {
            nextLong = rng.nextLong();
            if (nextLong == 0L) {
                utils.getLogger().alert.log("Utils falling back to Random for random id");
            }
        }
        utils.randomId.set(nextLong);
        ((MeasurementService) utils.owner).activeCounter.incrementAndGet();
        utils.initialized = true;
        StreamSelection prefsController = connection.prefsStore;
        if (prefsController.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        // has_been_opened is written as true only when it was missing or false. hasBeenOpened
        // keeps the value read before that write, so it is false exactly on the first start.
        prefsController.prefs = ((MeasurementService) prefsController.owner).context.getSharedPreferences("com.google.android.gms.measurement.prefs", 0);
        boolean hasOpened = prefsController.prefs.getBoolean("has_been_opened", false);
        prefsController.hasBeenOpened = hasOpened;
        if (!hasOpened) {
            SharedPreferences.Editor edit = prefsController.prefs.edit();
            edit.putBoolean("has_been_opened", true);
            edit.apply();
        }
        // A negative delay from the flag is clamped to 0 ms for the deferred fetcher.
        long millis = Math.max(0L, ((Long) FlagDefinitions.DEFERRED_FETCH_DELAY.get(null)).longValue());
        prefsController.deferredFetcher = new DeferredFetcher(prefsController, millis);
        ((MeasurementService) prefsController.owner).activeCounter.incrementAndGet();
        prefsController.initialized = true;
        Recycler trailerRepository2 = connection.recycler;
        if (trailerRepository2.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        MeasurementService recyclerService = (MeasurementService) trailerRepository2.owner;
        Context context = recyclerService.context;
        String appIdOverride = recyclerService.appIdOverride;
        String packageName = context.getPackageName();
        Context appContext = recyclerService.context;
        PackageManager packageManager = appContext.getPackageManager();
        // These defaults apply when PackageManager is null or a lookup fails: installer "unknown",
        // versionName "Unknown" and versionCode Integer.MIN_VALUE.
        String installerPackage = "unknown";
        String versionName = "Unknown";
        int versionCode = Integer.MIN_VALUE;
        String appName;
        if (packageManager == null) {
            MeasurementLogger logger = trailerRepository2.getLogger();
            AppIdentity appId = MeasurementLogger.toAppIdentity(packageName);
            logger.warning.logOne("PackageManager is null, app identity information might be inaccurate. appId", appId);
            installerPackage = "unknown";
            versionName = "Unknown";
            appName = "Unknown";
        } else {
            try {
                installerPackage = packageManager.getInstallerPackageName(packageName);
            } catch (IllegalArgumentException e) {
                MeasurementLogger logger = trailerRepository2.getLogger();
                AppIdentity appId = MeasurementLogger.toAppIdentity(packageName);
                logger.warning.logOne("Error retrieving app installer package name. appId", appId);
            }
            // A null installer becomes manual_install and one specific store package becomes an
            // empty string; any other installer name is kept. An IllegalArgumentException leaves
            // installerPackage as "unknown".
            if (installerPackage == null) {
                installerPackage = "manual_install";
            } else if ("com.android.vending".equals(installerPackage)) {
                installerPackage = "";
            }
            appName = "Unknown";
            // The app label falls back to Unknown when it is empty. The version fields change only
            // when package info is found, so a NameNotFoundException leaves "Unknown" and
            // MIN_VALUE in place.
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(appContext.getPackageName(), 0);
                if (packageInfo != null) {
                    CharSequence label = packageManager.getApplicationLabel(packageInfo.applicationInfo);
                    if (!TextUtils.isEmpty(label)) {
                        appName = label.toString();
                    } else {
                        appName = "Unknown";
                    }
                    versionName = packageInfo.versionName;
                    versionCode = packageInfo.versionCode;
                } else {
                    appName = "Unknown";
                }
            } catch (PackageManager.NameNotFoundException e) {
                MeasurementLogger logger = trailerRepository2.getLogger();
                AppIdentity appId = MeasurementLogger.toAppIdentity(packageName);
                logger.warning.logTwo("Error retrieving package info. appId, appName", appId, appName);
            }
        }
        trailerRepository2.packageName = packageName;
        trailerRepository2.installerPackage = installerPackage;
        trailerRepository2.versionName = versionName;
        trailerRepository2.versionCode = versionCode;
        trailerRepository2.appName = appName;
        trailerRepository2.sessionCount = 0L;
        String measurementUrlString = recyclerService.sourceLabel;
        // The source label is used as adMobAppId only when it is non-empty and the source type is
        // exactly "am".
        boolean appMeasurementSDK = !TextUtils.isEmpty(measurementUrlString) && "am".equals(recyclerService.sourceType);
        int firebaseDisabledReason = recyclerService.getDisableReason();
        // The disable reason only chooses the log message and its level. Codes 1 to 8 have their
        // own messages, and any other non-zero code also logs an error. Collection counts as
        // enabled only for code 0.
        switch (firebaseDisabledReason) {
            case 0:
                trailerRepository2.getLogger().verbose.log("App measurement collection enabled");
                break;
            case 1:
                trailerRepository2.getLogger().info.log("App measurement deactivated via the manifest");
                break;
            case 2:
                trailerRepository2.getLogger().verbose.log("App measurement deactivated via the init parameters");
                break;
            case 3:
                trailerRepository2.getLogger().info.log("App measurement disabled by setAnalyticsCollectionEnabled(false)");
                break;
            case 4:
                trailerRepository2.getLogger().info.log("App measurement disabled via the manifest");
                break;
            case 5:
                trailerRepository2.getLogger().verbose.log("App measurement disabled via the init parameters");
                break;
            case 6:
                trailerRepository2.getLogger().notice.log("App measurement deactivated via resources. This method is being deprecated. Please refer to https://firebase.google.com/support/guides/disable-analytics");
                break;
            case 7:
                trailerRepository2.getLogger().info.log("App measurement disabled via the global data collection setting");
                break;
            case 8:
                trailerRepository2.getLogger().info.log("App measurement disabled due to denied storage consent");
                break;
            default:
                trailerRepository2.getLogger().info.log("App measurement disabled");
                trailerRepository2.getLogger().error.log("Invalid scion state in identity");
                break;
        }
        boolean hasMeasurementEnabled = firebaseDisabledReason == 0;
        trailerRepository2.gmpAppId = "";
        trailerRepository2.adMobAppId = "";
        if (appMeasurementSDK) {
            trailerRepository2.adMobAppId = measurementUrlString;
        }
        List safelistedEvents = null;
        try {
            ValueUtils.requireNonNull(appContext);
            Resources resources = appContext.getResources();
            // The google_app_id resource is looked up in the override package when one is set, and
            // otherwise in the package from AppIdUtils. A zero resource id or a missing resource
            // gives null, which is stored as an empty gmpAppId.
            int resourceId = resources.getIdentifier("google_app_id", "string", !TextUtils.isEmpty(appIdOverride) ? appIdOverride : AppIdUtils.getAppId(appContext));
            String firebaseGoogleAppId;
            if (resourceId != 0) {
                try {
                    firebaseGoogleAppId = resources.getString(resourceId);
                } catch (Resources.NotFoundException e) {
                    firebaseGoogleAppId = null;
                }
            } else {
                firebaseGoogleAppId = null;
            }
            trailerRepository2.gmpAppId = !TextUtils.isEmpty(firebaseGoogleAppId) ? firebaseGoogleAppId : "";
            // When a gmpAppId is found, adMobAppId is replaced by the admob_app_id resource, which
            // may be null. For example, source label X with type am plus both resources present
            // ends with the resource value instead of X; with no admob_app_id resource it ends as
            // null.
            if (!TextUtils.isEmpty(firebaseGoogleAppId)) {
                ValueUtils.requireNonNull(appContext);
                Resources resources2 = appContext.getResources();
                int resourceId2 = resources2.getIdentifier("admob_app_id", "string", TextUtils.isEmpty(appIdOverride) ? AppIdUtils.getAppId(appContext) : appIdOverride);
                String firebaseAdMobAppId;
                if (resourceId2 != 0) {
                    try {
                        firebaseAdMobAppId = resources2.getString(resourceId2);
                    } catch (Resources.NotFoundException e) {
                        firebaseAdMobAppId = null;
                    }
                } else {
                    firebaseAdMobAppId = null;
                }
                trailerRepository2.adMobAppId = firebaseAdMobAppId;
            }
            if (hasMeasurementEnabled) {
                trailerRepository2.getLogger().verbose.logTwo("App measurement enabled for app package, google app id", trailerRepository2.packageName,
                        TextUtils.isEmpty(trailerRepository2.gmpAppId) ? trailerRepository2.adMobAppId : trailerRepository2.gmpAppId);
            }
        } catch (IllegalStateException e) {
            MeasurementLogger logger = trailerRepository2.getLogger();
            AppIdentity appId = MeasurementLogger.toAppIdentity(packageName);
            logger.warning.logTwo("Fetching Google App Id failed with exception. appId", appId, e);
        }
        trailerRepository2.safelistedEvents = null;
        AppConfig metadataConfig = recyclerService.appConfig;
        metadataConfig.getClass();
        ValueUtils.requireNotEmpty("analytics.safelisted_events");
        // The safelist comes from a metadata integer that names a string-array resource. A null
        // bundle or a missing key leaves it null.
        BaseBundle metadata = metadataConfig.getMetadata();
        Integer safelistResource;
        if (metadata == null) {
            metadataConfig.getLogger().warning.log("Failed to load metadata: Metadata bundle is null");
            safelistResource = null;
        } else if (metadata.containsKey("analytics.safelisted_events")) {
            safelistResource = metadata.getInt("analytics.safelisted_events");
        } else {
            safelistResource = null;
        }
        if (safelistResource != null) {
            try {
                String[] stringArray = ((MeasurementService) metadataConfig.owner).context.getResources().getStringArray(safelistResource);
                if (stringArray != null) {
                    safelistedEvents = Arrays.asList(stringArray);
                }
            } catch (Resources.NotFoundException e) {
                metadataConfig.getLogger().warning.logOne("Failed to load string array from metadata: resource not found", e);
            }
        }
        // The list is adopted only when it is non-empty and every name passes isValidEventName.
        // The first invalid name ends the loop and leaves safelistedEvents null, and an empty list
        // is logged and ignored.
        if (safelistedEvents == null || safelistedEvents.isEmpty()) {
            if (safelistedEvents != null) {
                trailerRepository2.getLogger().notice.log("Safelisted event list is empty. Ignoring");
            }
        } else {
            Iterator it = safelistedEvents.iterator();
            while (true) {
                if (it.hasNext()) {
                    String event = (String) it.next();
                    if (!trailerRepository2.getUtils().isValidEventName("safelisted event", event)) {
                        break;
                    }
                } else {
                    trailerRepository2.safelistedEvents = safelistedEvents;
                    break;
                }
            }
        }
        // Instant-app detection is skipped and the flag left at 0 when PackageManager is null.
        if (packageManager != null) {
            trailerRepository2.instantAppFlag = InstantApps.isInstantApp(appContext) ? 1 : 0;
        } else {
            trailerRepository2.instantAppFlag = 0;
        }
        ((MeasurementService) trailerRepository2.owner).activeCounter.incrementAndGet();
        trailerRepository2.initialized = true;
        JobSchedulerHelper jobSchedulerHelper = new JobSchedulerHelper(connection);
        jobSchedulerHelper.initialize();
        connection.jobHelper = jobSchedulerHelper;
        if (jobSchedulerHelper.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        jobSchedulerHelper.jobScheduler = (JobScheduler) ((MeasurementService) jobSchedulerHelper.owner).context.getSystemService("jobscheduler");
        ((MeasurementService) jobSchedulerHelper.owner).activeCounter.incrementAndGet();
        jobSchedulerHelper.initialized = true;
        MeasurementLogger analyticsLogger = connection.logger;
        MeasurementService.checkNotNull(analyticsLogger);
        Long version = 114010L;
        LogSink abstractLogger = analyticsLogger.info;
        abstractLogger.logOne("App measurement initialized, version", version);
        MeasurementService.checkNotNull(analyticsLogger);
        abstractLogger.log("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
        // The debug hints use the app instance id from the recycler created above. They are
        // printed only when no source label is set, and the wording depends on whether debug mode
        // is already on for that id and the configured package.
        String debugAppName = trailerRepository.getAppInstanceId();
        boolean noSourceLabel = TextUtils.isEmpty(connection.sourceLabel);
        AppConfig controller3 = connection.appConfig;
        if (noSourceLabel) {
            if (utils.isDebugMode(debugAppName, controller3.packageName)) {
                MeasurementService.checkNotNull(analyticsLogger);
                abstractLogger.log("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
            } else {
                MeasurementService.checkNotNull(analyticsLogger);
                abstractLogger.log("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app " + debugAppName);
            }
        }
        MeasurementService.checkNotNull(analyticsLogger);
        analyticsLogger.debug.log("Debug-level message logging enabled");
        int expectedComponents = connection.expectedComponents;
        AtomicInteger activeCounter = connection.activeCounter;
        // A mismatch between expectedComponents and the number of completed inits is only logged.
        // isInitialized is set to true either way.
        if (expectedComponents != activeCounter.get()) {
            MeasurementService.checkNotNull(analyticsLogger);
            Integer expectedValue = connection.expectedComponents;
            Integer activeValue = activeCounter.get();
            analyticsLogger.warning.logTwo("Not all components initialized", expectedValue, activeValue);
        }
        connection.isInitialized = true;
        b0_2 referrer = startupParams.referrer;
        InitCheck lifecycleState2 = connection.initCheck;
        MeasurementService.checkNotNull(lifecycleState2);
        lifecycleState2.checkOnWorkerThread();
        ConfigFlag batchesFlag = FlagDefinitions.BATCHES_AVAILABLE_FLAG;
        // flag holds only when the batches flag is on and the settings status equals 2. It also
        // decides whether a settings delay is applied below.
        boolean flag = controller3.isEnabled(null, batchesFlag) && connection.getSettings().getStatus() == 2;
        E3_2.a();
        // The receiver is registered when trigger fetching is available or the batches flag is set
        boolean registerReceiver;
        if (controller3.isEnabled(null, FlagDefinitions.TRIGGERS_AVAILABLE_FLAG)) {
            MeasurementService.checkReady(utils);
            utils.checkOnWorkerThread();
            registerReceiver = utils.getTriggerApiState() == 1L || flag;
        } else {
            registerReceiver = flag;
        }
        if (registerReceiver) {
            MeasurementService.checkReady(utils);
            utils.checkOnWorkerThread();
            // The filter always has the triggers action; the batches action is added only when the
            // batches flag is on in the receiver service's config. API 33 and above pass a
            // different flags value to registerReceiver than older levels.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
            MeasurementService receiverService = (MeasurementService) utils.owner;
            if (receiverService.appConfig.isEnabled(null, batchesFlag)) {
                intentFilter.addAction("com.google.android.gms.measurement.BATCHES_AVAILABLE");
            }
            AppReceiver appReceiver = new AppReceiver(receiverService);
            int sdkInt = Build.VERSION.SDK_INT;
            Context receiverContext = receiverService.context;
            if (sdkInt >= 33) {
                receiverContext.registerReceiver(appReceiver, intentFilter, null, null, 2);
            } else {
                receiverContext.registerReceiver(appReceiver, intentFilter, null, null, 0);
            }
            utils.getLogger().debug.log("Registered app receiver");
        }
        if (flag) {
            connection.getSettings().setDelay((Long) FlagDefinitions.SETTINGS_DELAY.get(null));
        }
        MeasurementService.checkReady(prefsController);
        ConsentSettings consentSettings = prefsController.getConsentSettings();
        ConsentValue adStorage = controller3.getConsentFlag("google_analytics_default_allow_ad_storage", false);
        ConsentValue analyticsStorage = controller3.getConsentFlag("google_analytics_default_allow_analytics_storage", false);
        ConsentValue uninitialized = ConsentValue.UNINITIALIZED;
        ConsentType analyticsType = ConsentType.ANALYTICS_STORAGE;
        AnalyticsBroker broker = connection.broker;
        ConsentSettings newSettings = null;
        // Manifest defaults are used only when at least one of the two flags is initialized and
        // hasPrecedence(-10, stored consent_source) holds, with the stored source read as 100 when
        // absent. Otherwise the code may set a default, or with no gmpAppId it may take consent
        // from the referrer bundle.
        if (adStorage == uninitialized && analyticsStorage == uninitialized
                || !ConsentSettings.hasPrecedence(-10, prefsController.getPrefs().getInt("consent_source", 100))) {
            boolean defaulted = false;
            if (!TextUtils.isEmpty(connection.getRecycler().getGmpAppId())) {
                int source = consentSettings.source;
                // With a gmpAppId and a current source of 0, 10, 30 or 40, a plain
                // ConsentSettings(-10) is set with false as the second argument. Setting it marks
                // defaulted, which skips the referrer path.
                if (source == 0 || source == 30 || source == 10 || source == 30 || source == 30 || source == 40) {
                    MeasurementService.checkInitializedObj(broker);
                    broker.setConsent(new ConsentSettings(-10), false);
                    defaulted = true;
                }
            }
            if (!defaulted && TextUtils.isEmpty(connection.getRecycler().getGmpAppId()) && referrer != null) {
                Bundle extras = referrer.Z;
                // Referrer consent is considered only when it has precedence at source 30. It is
                // adopted only if at least one of its states is initialized; an all-uninitialized
                // bundle leaves newSettings null.
                if (extras != null && ConsentSettings.hasPrecedence(30, prefsController.getPrefs().getInt("consent_source", 100))) {
                    ConsentSettings referrerSettings = ConsentSettings.fromBundle(30, extras);
                    Iterator iterator = referrerSettings.states.values().iterator();
                    while (iterator.hasNext()) {
                        if ((ConsentValue) iterator.next() != uninitialized) {
                            newSettings = referrerSettings;
                            break;
                        }
                    }
                }
            }
        } else {
            EnumMap<ConsentType, ConsentValue> enumMap = new EnumMap<>(ConsentType.class);
            enumMap.put(ConsentType.AD_STORAGE, adStorage);
            enumMap.put(analyticsType, analyticsStorage);
            newSettings = new ConsentSettings(enumMap, -10);
        }
        // Only newly built settings are set with true and then handed to applyConsent. Otherwise
        // the settings read from prefs are applied as they are.
        if (newSettings != null) {
            MeasurementService.checkInitializedObj(broker);
            broker.setConsent(newSettings, true);
            consentSettings = newSettings;
        }
        MeasurementService.checkInitializedObj(broker);
        broker.applyConsent(consentSettings);
        prefsController.checkOnWorkerThread();
        // The stored DMA source, read from dma_consent_settings, decides which of the three paths
        // below may replace it.
        int dmaConsentSource = ConsentSnapshot.fromString(prefsController.getPrefs().getString("dma_consent_settings", null)).source;
        ConsentValue dmaConsent = controller3.getConsentFlag("google_analytics_default_allow_ad_personalization_signals", true);
        if (dmaConsent != uninitialized) {
            MeasurementService.checkNotNull(analyticsLogger);
            analyticsLogger.verbose.logOne("Default ad personalization consent from Manifest", dmaConsent);
        }
        ConsentValue dmaAdUserDataConsent = controller3.getConsentFlag("google_analytics_default_allow_ad_user_data", true);
        MeasurementService brokerService = (MeasurementService) broker.owner;
        // Three mutually exclusive paths follow. A manifest ad user data flag that takes
        // precedence over the stored DMA source becomes a snapshot. Otherwise, with a gmpAppId and
        // a stored source of 0 or 30, an all-null snapshot at -10 is set. Otherwise, with no
        // gmpAppId, the referrer may supply a snapshot and a personalization property.
        if (dmaAdUserDataConsent != uninitialized && ConsentSettings.hasPrecedence(-10, dmaConsentSource)) {
            MeasurementService.checkInitializedObj(broker);
            EnumMap<ConsentType, ConsentValue> enumMap2 = new EnumMap<>(ConsentType.class);
            enumMap2.put(ConsentType.AD_USER_DATA, dmaAdUserDataConsent);
            broker.setDmaConsent(new ConsentSnapshot(enumMap2, -10, null, null), true);
        } else if (!TextUtils.isEmpty(connection.getRecycler().getGmpAppId()) && (dmaConsentSource == 0 || dmaConsentSource == 30)) {
            MeasurementService.checkInitializedObj(broker);
            broker.setDmaConsent(new ConsentSnapshot((Boolean) null, -10, (Boolean) null, (String) null), true);
        } else {
            if (TextUtils.isEmpty(connection.getRecycler().getGmpAppId()) && referrer != null) {
                Bundle extras = referrer.Z;
                if (extras != null && ConsentSettings.hasPrecedence(30, dmaConsentSource)) {
                    ConsentSnapshot referrerSnapshot = ConsentSnapshot.fromBundle(30, extras);
                    Iterator iterator = referrerSnapshot.states.values().iterator();
                    while (iterator.hasNext()) {
                        if ((ConsentValue) iterator.next() != uninitialized) {
                            MeasurementService.checkInitializedObj(broker);
                            broker.setDmaConsent(referrerSnapshot, true);
                            break;
                        }
                    }
                }
            }
            if (TextUtils.isEmpty(connection.getRecycler().getGmpAppId()) && referrer != null) {
                Bundle extras2 = referrer.Z;
                // The allow_personalized_ads property comes from the referrer only when no value
                // is stored yet and the bundle yields a non-null Boolean. It is stamped with the
                // current wall-clock time.
                if (extras2 != null && prefsController.adPersonalizationPref.get() == null) {
                    Boolean allowAdPersonalizationFromReferrer = ConsentSnapshot.readAdPersonalization(extras2);
                    if (allowAdPersonalizationFromReferrer != null) {
                        MeasurementService.checkInitializedObj(broker);
                        String adPersonalizationValue = allowAdPersonalizationFromReferrer.toString();
                        brokerService.clock.getClass();
                        long currentTimeMillis = System.currentTimeMillis();
                        broker.setUserProperty(referrer.X, "allow_personalized_ads", adPersonalizationValue, false, currentTimeMillis);
                    }
                }
            }
        }
        Boolean tcfFlag = controller3.getNullableFlag("google_analytics_tcf_data_enabled");
        // TCF handling is on unless the flag is explicitly false. The listener and its callback
        // are created only once per broker, but registration with the TCF preferences and
        // refreshTcfData happen on every pass through this branch.
        if (tcfFlag == null ? true : tcfFlag.booleanValue()) {
            MeasurementService.checkNotNull(analyticsLogger);
            analyticsLogger.debug.log("TCF client enabled.");
            MeasurementService.checkInitializedObj(broker);
            broker.checkOnWorkerThread();
            broker.getLogger().debug.log("Register tcfPrefChangeListener.");
            if (broker.prefsListener == null) {
                broker.prefsCallback = new TimedTask(broker, brokerService, 2);
                PrefsChangeListener prefsChangeListener = new PrefsChangeListener();
                prefsChangeListener.broker = broker;
                broker.prefsListener = prefsChangeListener;
            }
            broker.getStore().getTcfPrefs().registerOnSharedPreferenceChangeListener(broker.prefsListener);
            MeasurementService.checkInitializedObj(broker);
            broker.refreshTcfData();
        }
        FirstOpenTracker firstOpenTracker = prefsController.firstOpenTracker;
        long firstOpenTime = firstOpenTracker.get();
        long installTime = connection.installTime;
        // First open is persisted from installTime only when the stored value is 0, so an earlier
        // first-open time is never overwritten here.
        if (firstOpenTime == 0L) {
            MeasurementService.checkNotNull(analyticsLogger);
            Long installTimeValue = installTime;
            analyticsLogger.verbose.logOne("Persisting first open", installTimeValue);
            firstOpenTracker.set(installTime);
        }
        MeasurementService.checkInitializedObj(broker);
        ConsentHelper consentHelper = broker.consentHelper;
        // The stored trigger state is cleared only when the consent helper is both configured and
        // available.
        if (consentHelper.isConfigured() && consentHelper.isAvailable()) {
            StreamSelection helperStore = consentHelper.service.prefsStore;
            MeasurementService.checkReady(helperStore);
            helperStore.triggerState.set(null);
        }
        // When uploading is impossible and measurement is enabled, missing permissions and
        // components are only logged. The receiver and service checks are skipped for instant apps
        // and for service-side configs.
        if (!connection.canUpload()) {
            if (connection.isMeasurementEnabled()) {
                MeasurementService.checkReady(utils);
                if (!utils.hasPermission("android.permission.INTERNET")) {
                    MeasurementService.checkNotNull(analyticsLogger);
                    analyticsLogger.warning.log("App is missing INTERNET permission");
                }
                if (!utils.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                    MeasurementService.checkNotNull(analyticsLogger);
                    analyticsLogger.warning.log("App is missing ACCESS_NETWORK_STATE permission");
                }
                Context serviceContext = connection.context;
                if (!DeviceInfo.from(serviceContext).isCallerInstantApp() && !controller3.isServiceSide()) {
                    if (!PlatformUtils.isReceiverEnabled(serviceContext)) {
                        MeasurementService.checkNotNull(analyticsLogger);
                        analyticsLogger.warning.log("AppMeasurementReceiver not registered/enabled");
                    }
                    if (!PlatformUtils.isServiceEnabled(serviceContext)) {
                        MeasurementService.checkNotNull(analyticsLogger);
                        analyticsLogger.warning.log("AppMeasurementService not registered/enabled");
                    }
                }
                MeasurementService.checkNotNull(analyticsLogger);
                analyticsLogger.warning.log("Uploading is not possible. App measurement disabled");
            }
        } else {
            boolean noGmpAppId = TextUtils.isEmpty(connection.getRecycler().getGmpAppId());
            StringPreference consentRequest = prefsController.consentRequest;
            // Stored ids are compared and rewritten only when at least one of gmpAppId or
            // adMobAppId is non-empty.
            boolean hasAppIds = true;
            if (noGmpAppId) {
                Recycler recycler = connection.getRecycler();
                recycler.checkInitialized();
                if (TextUtils.isEmpty(recycler.adMobAppId)) {
                    hasAppIds = false;
                }
            }
            if (hasAppIds) {
                connection.flushSettings();
                String gmpAppId = connection.getRecycler().getGmpAppId();
                prefsController.checkOnWorkerThread();
                String storedGmpAppId = prefsController.getPrefs().getString("gmp_app_id", null);
                Recycler recycler = connection.getRecycler();
                recycler.checkInitialized();
                String admobAppId = recycler.adMobAppId;
                prefsController.checkOnWorkerThread();
                // When appIdsChanged reports a change, all prefs are cleared except
                // measurement_enabled, which is written back if it was present. The database and
                // service connection are then reset, first open is persisted again and the consent
                // request is cleared. For example, stored measurement_enabled false survives as
                // false.
                if (PlatformUtils.appIdsChanged(gmpAppId, storedGmpAppId, admobAppId, prefsController.getPrefs().getString("admob_app_id", null))) {
                    MeasurementService.checkNotNull(analyticsLogger);
                    analyticsLogger.info.log("Rechecking which service to use due to a GMP App Id change");
                    prefsController.checkOnWorkerThread();
                    prefsController.checkOnWorkerThread();
                    Boolean localOptOut;
                    if (prefsController.getPrefs().contains("measurement_enabled")) {
                        localOptOut = prefsController.getPrefs().getBoolean("measurement_enabled", true);
                    } else {
                        localOptOut = null;
                    }
                    SharedPreferences.Editor edit = prefsController.getPrefs().edit();
                    edit.clear();
                    edit.apply();
                    if (localOptOut != null) {
                        prefsController.checkOnWorkerThread();
                        SharedPreferences.Editor disabledEdit = prefsController.getPrefs().edit();
                        disabledEdit.putBoolean("measurement_enabled", localOptOut);
                        disabledEdit.apply();
                    }
                    connection.getStorage().resetDatabase();
                    connection.serviceBridge.reset();
                    connection.serviceBridge.reconnect();
                    firstOpenTracker.set(installTime);
                    consentRequest.set(null);
                }
                // The current ids are written after any reset, so the next start compares against
                // them.
                String currentGmpAppId = connection.getRecycler().getGmpAppId();
                prefsController.checkOnWorkerThread();
                SharedPreferences.Editor gmpEdit = prefsController.getPrefs().edit();
                gmpEdit.putString("gmp_app_id", currentGmpAppId);
                gmpEdit.apply();
                Recycler currentRecycler = connection.getRecycler();
                currentRecycler.checkInitialized();
                String currentAdmobAppId = currentRecycler.adMobAppId;
                prefsController.checkOnWorkerThread();
                SharedPreferences.Editor admobEdit = prefsController.getPrefs().edit();
                admobEdit.putString("admob_app_id", currentAdmobAppId);
                admobEdit.apply();
            }
            // Without analytics storage consent, the stored consent request is cleared before it
            // is applied.
            if (!prefsController.getConsentSettings().isGranted(analyticsType)) {
                consentRequest.set(null);
            }
            MeasurementService.checkInitializedObj(broker);
            broker.applyConsentRequest(consentRequest.get());
            MeasurementService.checkReady(utils);
            // If the remote config class cannot be loaded and a rollout state is stored, that
            // state is cleared with an alert. If the class loads, nothing changes.
            try {
                ((MeasurementService) utils.owner).context.getClassLoader().loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
            } catch (ClassNotFoundException e) {
                StringPreference rolloutState = prefsController.rolloutState;
                if (!TextUtils.isEmpty(rolloutState.get())) {
                    MeasurementService.checkNotNull(analyticsLogger);
                    analyticsLogger.alert.log("Remote config removed with active feature rollouts");
                    rolloutState.set(null);
                }
            }
            boolean hasAnyAppId = true;
            if (TextUtils.isEmpty(connection.getRecycler().getGmpAppId())) {
                Recycler recycler = connection.getRecycler();
                recycler.checkInitialized();
                if (TextUtils.isEmpty(recycler.adMobAppId)) {
                    hasAnyAppId = false;
                }
            }
            if (hasAnyAppId) {
                boolean isMeasurementEnabled = connection.isMeasurementEnabled();
                SharedPreferences preferences = prefsController.prefs;
                // When prefs are not yet loaded or lack deferred_analytics_collection, and the
                // deactivation flag is not true, setAnalyticsEnabled receives the negation of
                // isMeasurementEnabled.
                if (preferences == null ? true : !preferences.contains("deferred_analytics_collection")) {
                    Boolean deactivated = controller3.getNullableFlag("firebase_analytics_collection_deactivated");
                    if (!(deactivated != null && deactivated.booleanValue())) {
                        prefsController.setAnalyticsEnabled(!isMeasurementEnabled);
                    }
                }
                if (isMeasurementEnabled) {
                    MeasurementService.checkInitializedObj(broker);
                    broker.onMeasurementStart();
                }
                // With some app id present, the batch receiver is reset, an app instance id is
                // requested and a task with code 13 carrying the DMA parameters is submitted to
                // the service.
                EventBatcher batcher = connection.batcher;
                MeasurementService.checkInitializedObj(batcher);
                batcher.receiver.reset();
                connection.getServiceBridge().requestAppInstanceId(new AtomicReference<>());
                AppServiceBridge bridge = connection.getServiceBridge();
                Bundle dmaParams = prefsController.dmaParams.getBundle();
                bridge.checkOnWorkerThread();
                bridge.checkInitialized();
                ServiceHandle handle = bridge.getServiceHandle(false);
                bridge.submit(new ScheduledTask(bridge, handle, dmaParams, 13, false));
            }
        }
        E3_2.a();
        if (controller3.isEnabled(null, FlagDefinitions.TRIGGERS_AVAILABLE_FLAG)) {
            MeasurementService.checkReady(utils);
            utils.checkOnWorkerThread();
            if (utils.getTriggerApiState() == 1L) {
                ConfigFlag delayFlag = FlagDefinitions.TRIGGER_FETCH_DELAY_SECONDS;
                if (((Integer) delayFlag.get(null)).intValue() > 0) {
                    // fetchAt is the flag in seconds times 1000 plus a random 0 to 4999 ms,
                    // measured from boot. For example, flag 30 with jitter 2000 at 10000 ms uptime
                    // gives a delay of 22000 ms. Once uptime passes fetchAt, the delay floors at
                    // 500 ms.
                    long fetchAt = ((Integer) delayFlag.get(null)).intValue() * 1000L + new Random().nextInt(5000);
                    connection.clock.getClass();
                    long delay = Math.max(500L, fetchAt - SystemClock.elapsedRealtime());
                    if (delay > 500L) {
                        MeasurementService.checkNotNull(analyticsLogger);
                        Long delayValue = delay;
                        analyticsLogger.verbose.logOne("Waiting to fetch trigger URIs until some time after boot. Delay in millis", delayValue);
                    }
                    MeasurementService.checkInitializedObj(broker);
                    broker.checkOnWorkerThread();
                    // The trigger timer is created once per broker and rescheduled with the new
                    // delay on each pass.
                    if (broker.triggerTimer == null) {
                        broker.triggerTimer = new TimedTask(broker, brokerService, 0);
                    }
                    broker.triggerTimer.schedule(delay);
                } else {
                    MeasurementService.checkInitializedObj(broker);
                    ConsentTask consentTask = new ConsentTask(0);
                    consentTask.target = broker;
                    new Thread(consentTask).start();
                }
            }
        }
        // Set last, so it is true only when every step above finished without throwing.
        prefsController.initCompleteFlag.set(true);
    }
}
