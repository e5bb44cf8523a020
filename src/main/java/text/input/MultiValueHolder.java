/*
 * Wraps two slots, primary and secondary, whose types are set by whichever constructor built the
 * instance; each method casts them back to the types that constructor stored. The same holder type
 * serves several unrelated jobs: streaming JSON through a writer, deterministic elliptic-curve
 * signing with an HMAC-derived nonce, building a view-to-window transform, completing a job work
 * item, reacting to failed trigger registrations, and keeping registries of crypto primitive
 * constructors and wrappers. Methods meant for one constructor fail with ClassCastException on a
 * holder built by another, so callers must pair them.
 */
package text.input;

import platform.MatrixMath;
import platform.MatrixToWindowCalculator;
import platform.ServiceBase;

import measurement.DelayedTask;
import measurement.LogArg;
import measurement.MeasurementHost;
import measurement.MeasurementLog;
import measurement.MeasurementPrefs;
import measurement.MeasurementService;
import measurement.TriggerUri;

import android.animation.Animator;
import android.app.job.JobParameters;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

import app.compat.ContextAdapter;

import com.google.android.gms.cast.tv.internal.CastTvHostService;
import com.google.android.gms.internal.cast_tv.H_2;
import com.google.crypto.tink.internal.p_2;
import com.google.crypto.tink.internal.q_2;

import io.sentry.ILogger;
import io.sentry.X0_2;
import io.sentry.k0_2;
import io.sentry.vendor.gson.stream.b_2;

import java.io.IOException;
import java.io.Writer;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import graphics.MatrixConversion;

import okio.Buffer;
import okio.ByteString;
import okio.Options;

public final class MultiValueHolder implements ec.EcConstants, MatrixToWindowCalculator, tasks.FailureListener, k0_2, jobs.WorkItem {

    /**
     * Final after construction; its type depends on the constructor used.
     */
    public final Object primary;
    /**
     * Left null by the constructors that take only primary, and replaced later by init for
     * signing.
     */
    public Object secondary;

    /**
     * The work item goes in primary and the job engine in secondary, the reverse of the argument
     * order, as complete and getIntent expect.
     */
    public MultiValueHolder(Object secondary, Parcelable jobWorkItem) {
        this.primary = jobWorkItem;
        this.secondary = secondary;
    }

    public MultiValueHolder(Object primary, Object secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Signing setup: secondary stays null until init supplies the key parameters, and
     * generateSignature reads the HMAC state and key and value buffers from this shared state.
     */
    public MultiValueHolder(common.SharedState drbg) {
        this.primary = drbg;
    }

    public MultiValueHolder(api.ApiContext context, measurement.ClientOptions options) {
        this.secondary = "ClientTelemetry.API";
        this.primary = context;
    }

    /**
     * JSON mode: the writer methods below drive the wrapped writer in primary, and s hands values
     * to the adapter in secondary.
     */
    public MultiValueHolder(Writer writer, int kind) {
        this.primary = new b_2(writer);
        this.secondary = new ContextAdapter(kind);
    }

    public MultiValueHolder(X0_2 options) {
        io.sentry.util.c_2.k("options are required", options);
        SecureRandom random = new SecureRandom();
        this.primary = options;
        this.secondary = random;
    }

    /**
     * Kind 12 makes a pair of SparseIntArrays, which clear expects; every other kind makes a pair
     * of HashMaps.
     */
    public MultiValueHolder(int kind) {
        switch (kind) {
            case 12:
                this.primary = new SparseIntArray();
                this.secondary = new SparseIntArray();
                return;
            default:
                this.primary = new HashMap<>();
                this.secondary = new HashMap<>();
                return;
        }
    }

    public MultiValueHolder(pipeline.Processor processor, sources.InputProvider provider, sources.OutputConsumer consumer) {
        common.SharedState state = new common.SharedState(provider, consumer, new pipeline.Decorator(new measurement.TaskFactory(23)));
        this.primary = processor;
        this.secondary = state;
    }

    /**
     * The registry's two maps are copied into new HashMaps, so later registrations here leave the
     * source maps unchanged.
     */
    public MultiValueHolder(com.google.crypto.tink.internal.r_2 internalRegistry) {
        this.primary = new HashMap<>(internalRegistry.a);
        this.secondary = new HashMap<>(internalRegistry.b);
    }

    /**
     * getInputMethodManager later reads its value from the holder built here in secondary.
     */
    public MultiValueHolder(View view) {
        this.primary = view;
        this.secondary = io.sentry.util.f_2.h(lazy.ThreadSafetyMode.NONE, new callbacks.IndexedCallback(18, this));
    }

    public MultiValueHolder(Animation animation) {
        this.primary = animation;
        this.secondary = null;
    }

    public MultiValueHolder(Animator animator) {
        this.primary = null;
        this.secondary = animator;
    }

    public MultiValueHolder(hosting.Host host) {
        this.secondary = host;
        this.primary = new hosting.HostWrapper(host);
    }

    /**
     * The scratch array is reused for each transform step, and the two-int array receives window
     * coordinates from getLocationInWindow.
     */
    public MultiValueHolder(float[] scratchMatrix) {
        this.primary = scratchMatrix;
        this.secondary = new int[2];
    }

    /**
     * Counts only completed rows: for rowSize of at least one, inRow stays below rowSize after the
     * loop, so the result is itemCount / rowSize, e.g. 7 items in rows of 3 give 2. With rowSize 0
     * every item takes the second branch, giving itemCount + 1.
     */
    public static int countRows(int itemCount, int rowSize) {
        int inRow = 0;
        int rows = 0;
        for (int index = 0; index < itemCount; index++) {
            inRow++;
            if (inRow == rowSize) {
                inRow = 0;
                rows++;
            } else if (inRow > rowSize) {
                inRow = 1;
                rows++;
            }
        }
        return (inRow + 1 <= rowSize) ? rows : rows + 1;
    }

    /**
     * Requires init to have stored key parameters in secondary and primary to be the shared state;
     * returns the pair r and s.
     */
    public BigInteger[] generateSignature(byte[] message) {
        ecparams.PrivateKeyParams keyParams = (ecparams.PrivateKeyParams) secondary;
        ecparams.DomainParams domain = keyParams.domain;
        BigInteger order = domain.order;
        BigInteger secret = keyParams.secret;
        int bitLength = order.bitLength();
        int length = message.length;
        // The message is read as an unsigned big-endian integer; for a 64-byte message and a
        // 256-bit order, 512 bits exceed 256, so the shift keeps only the leading 32 bytes.
        BigInteger digest = new BigInteger(1, message);
        int messageBits = length * 8;
        if (bitLength < messageBits) {
            digest = digest.shiftRight(messageBits - bitLength);
        }
        common.SharedState calculator = (common.SharedState) primary;
        calculator.order = order;
        int hashBits = message.length * 8;
        int orderBits = order.bitLength();
        BigInteger zero = math.BigIntegerUtils.ZERO;
        BigInteger truncatedHash = new BigInteger(1, message);
        if (hashBits > orderBits) {
            truncatedHash = truncatedHash.shiftRight(hashBits - orderBits);
        }
        // After truncation the value is below twice the order, so a single subtraction brings it
        // under the order.
        if (truncatedHash.compareTo(order) >= 0) {
            truncatedHash = truncatedHash.subtract(order);
        }
        // Both inputs to the nonce derivation are fixed-width big-endian byte strings, e.g. 32
        // bytes for a 256-bit order, so equal values always feed identical bytes.
        int byteLength = order.equals(math.BigIntegerUtils.ZERO) ? 1 : (order.bitLength() + 7) / 8;
        byte[] secretBytes = math.BigIntegerUtils.toUnsignedBytes(byteLength, secret);
        byte[] hashBytes = math.BigIntegerUtils.toUnsignedBytes(byteLength, truncatedHash);
        byte[] key = (byte[]) calculator.keyBytes;
        // Resets the key to all zeros and the value to all ones before each signature, so the
        // nonce depends only on the secret and the hash.
        Arrays.fill(key, (byte) 0);
        byte[] value = (byte[]) calculator.valueBytes;
        Arrays.fill(value, (byte) 1);
        com.cloudinary.android.n_2 keyParameter = new com.cloudinary.android.n_2(key);
        mac.MacEngine hmac = (mac.MacEngine) calculator.hmac;
        // First key update: key becomes HMAC(value, 0x00, secret, hash), then value becomes HMAC
        // of value under that key.
        hmac.init(keyParameter);
        hmac.update(value, value.length);
        hmac.digest.update((byte) 0);
        hmac.update(secretBytes, secretBytes.length);
        hmac.update(hashBytes, hashBytes.length);
        hmac.doFinal(key);
        hmac.init(new com.cloudinary.android.n_2(key));
        hmac.update(value, value.length);
        hmac.doFinal(value);
        hmac.update(value, value.length);
        // Second key update repeats the first with separator byte 1, again followed by refreshing
        // value.
        hmac.digest.update((byte) 1);
        hmac.update(secretBytes, secretBytes.length);
        hmac.update(hashBytes, hashBytes.length);
        hmac.doFinal(key);
        hmac.init(new com.cloudinary.android.n_2(key));
        hmac.update(value, value.length);
        hmac.doFinal(value);
        ec.PointMultiplier multiplier = new ec.DefaultMultiplier(0);
        // Retries until a nonce yields nonzero r and s; each attempt consumes fresh HMAC output.
        while (true) {
            BigInteger currentOrder = (BigInteger) calculator.order;
            int nonceLength = currentOrder.equals(math.BigIntegerUtils.ZERO) ? 1 : (currentOrder.bitLength() + 7) / 8;
            byte[] nonceBytes = new byte[nonceLength];
            int offset = 0;
            // Chains value through the HMAC to fill the nonce, e.g. a 66-byte nonce with 64-byte
            // outputs takes two rounds, copying 64 and then 2 bytes.
            while (offset < nonceLength) {
                hmac.update(value, value.length);
                hmac.doFinal(value);
                int min = Math.min(nonceLength - offset, value.length);
                System.arraycopy(value, 0, nonceBytes, offset, min);
                offset += min;
            }
            int nonceBits = nonceLength * 8;
            int currentOrderBits = ((BigInteger) calculator.order).bitLength();
            BigInteger zeroValue = math.BigIntegerUtils.ZERO;
            BigInteger nonce = new BigInteger(1, nonceBytes);
            // Drops extra low bits so the nonce has the order's bit length, e.g. 528 nonce bits
            // against a 521-bit order shift right by 7.
            if (nonceBits > currentOrderBits) {
                nonce = nonce.shiftRight(nonceBits - currentOrderBits);
            }
            // Only nonces strictly between zero and the order are used; others fall through to the
            // key update below.
            if (nonce.signum() > 0 && nonce.compareTo((BigInteger) calculator.order) < 0) {
                ec.CurvePoint point = multiplier.multiply(domain.generator, nonce).normalize();
                point.assertValid();
                // r is the x-coordinate of the nonce times the generator, reduced modulo the
                // order.
                BigInteger r = point.x.toBigInteger().mod(order);
                BigInteger zeroConstant = ec.EcConstants.ZERO;
                if (!r.equals(zeroConstant)) {
                    // s is modInverse(order, nonce) times (digest + secret·r), reduced modulo the
                    // order.
                    BigInteger s = math.BigIntegerUtils.modInverse(order, nonce).multiply(digest.add(secret.multiply(r))).mod(order);
                    if (!s.equals(zeroConstant)) {
                        return new BigInteger[]{r, s};
                    }
                }
                // A zero r or s draws the next nonce without updating the key first.
                continue;
            }
            // Out-of-range nonce: the key is re-derived from value and byte 0 and value refreshed
            // before the next draw.
            hmac.update(value, value.length);
            hmac.digest.update((byte) 0);
            hmac.doFinal(key);
            hmac.init(new com.cloudinary.android.n_2(key));
            hmac.update(value, value.length);
            hmac.doFinal(value);
        }
    }

    /**
     * Builds okio Options from JSON-quoted, escaped forms of the names, keeping a clone of the
     * names in primary alongside them in secondary.
     */
    public static MultiValueHolder createOptions(String... names) {
        try {
            if (false) {
                throw (IOException) null;
            }
            ByteString[] encodedNames = new ByteString[names.length];
            Buffer buffer = new Buffer();
            for (int index = 0; index < names.length; index++) {
                String name = names[index];
                String[] replacements = jsonio.JsonEscapes.REPLACEMENT_CHARS;
                // Byte 34 is the double quote placed before and after each name.
                buffer.writeByte(34);
                int length = name.length();
                int last = 0;
                for (int position = 0; position < length; position++) {
                    char charAt = name.charAt(position);
                    String replacement;
                    // ASCII characters use the replacement table, where null means no escaping;
                    // U+2028 and U+2029 are escaped explicitly and other non-ASCII characters are
                    // copied unchanged.
                    if (charAt < 128) {
                        replacement = replacements[charAt];
                        if (replacement == null) {
                            continue;
                        }
                    } else if (charAt == 8232) {
                        replacement = "\\u2028";
                    } else if (charAt == 8233) {
                        replacement = "\\u2029";
                    } else {
                        continue;
                    }
                    // Flushes the unescaped run before the escape so characters keep their order.
                    if (last < position) {
                        buffer.writeUtf8(name, last, position);
                    }
                    buffer.writeUtf8(replacement);
                    last = position + 1;
                }
                if (last < length) {
                    buffer.writeUtf8(name, last, length);
                }
                buffer.writeByte(34);
                // Discards the opening quote, so a name like id is stored as the bytes id followed
                // by a closing quote.
                buffer.readByte();
                encodedNames[index] = buffer.readByteString();
            }
            return new MultiValueHolder(names.clone(), Options.of(encodedNames));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Marks the work item done while holding the engine's lock; without active parameters nothing
     * happens, and a SecurityException from completeWork is printed rather than thrown.
     */
    @Override
    public void complete() {
        synchronized (((jobs.JobEngine) secondary).lock) {
            JobParameters jobParameters = ((jobs.JobEngine) secondary).params;
            if (jobParameters != null) {
                try {
                    jobParameters.completeWork((JobWorkItem) primary);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Starts from identity so the result holds only the view's own chain of transforms.
     */
    @Override
    public void calculateMatrixToWindow(View view, float[] matrix) {
        graphics.MatrixArrays.resetToIdentity(matrix);
        transformMatrixToWindow(view, matrix);
    }

    /**
     * Scans the batch's changes for the first entry whose id matches; a duplicate id later in the
     * list is never seen, and no match yields false.
     */
    public boolean isPressed(long pointerId) {
        Object change;
        ArrayList changes = (ArrayList) ((app.persistence.EventBatch) secondary).changes;
        int size = changes.size();
        int index = 0;
        while (true) {
            if (index >= size) {
                change = null;
                break;
            }
            change = changes.get(index);
            if (pointer.PointerIds.same(((pointer.PointerChange) change).id, pointerId)) {
                break;
            }
            index++;
        }
        pointer.PointerChange found = (pointer.PointerChange) change;
        if (found != null) {
            return found.pressed;
        }
        return false;
    }

    @Override
    public void onFailure(Exception exc) {
        ((CastTvHostService) this.primary)._lambda$checkLaunchSupported$2$com_google_android_gms_cast_tv_internal_CastTvHostService((H_2) this.secondary, exc);
    }

    /**
     * Recurses to the topmost ancestor first, so ancestors' transforms enter the matrix before
     * this view's own. For pure translations the net result is the root's window location plus
     * each level's left and top minus its scroll, e.g. a root at (0, 50) and a child at (10, 20)
     * scrolled 5 in x give (5, 70). Scratch and location arrays are shared by every call on this
     * holder, so calls must not overlap.
     */
    public void transformMatrixToWindow(View view, float[] matrix) {
        float[] scratch = (float[]) this.primary;
        ViewParent parent = view.getParent();
        boolean hasViewParent = parent instanceof View;
        Object location = this.secondary;
        // A view whose parent is a View is placed by its parent-relative left and top.
        if (hasViewParent) {
            View parentView = (View) parent;
            transformMatrixToWindow(parentView, matrix);
            float scrollX = -(float) view.getScrollX();
            float scrollY = -(float) view.getScrollY();
            graphics.MatrixArrays.resetToIdentity(scratch);
            graphics.MatrixArrays.translate(scratch, scrollX, scrollY);
            MatrixMath.preConcat(matrix, scratch);
            float left = view.getLeft();
            float top = view.getTop();
            graphics.MatrixArrays.resetToIdentity(scratch);
            graphics.MatrixArrays.translate(scratch, left, top);
            MatrixMath.preConcat(matrix, scratch);
        } else {
            int[] windowLocation = (int[]) location;
            view.getLocationInWindow(windowLocation);
            float scrollX = -(float) view.getScrollX();
            float scrollY = -(float) view.getScrollY();
            graphics.MatrixArrays.resetToIdentity(scratch);
            graphics.MatrixArrays.translate(scratch, scrollX, scrollY);
            MatrixMath.preConcat(matrix, scratch);
            float windowX = windowLocation[0];
            float windowY = windowLocation[1];
            graphics.MatrixArrays.resetToIdentity(scratch);
            graphics.MatrixArrays.translate(scratch, windowX, windowY);
            MatrixMath.preConcat(matrix, scratch);
        }
        // Any extra view matrix is applied last and skipped when it is identity.
        Matrix viewMatrix = view.getMatrix();
        if (!viewMatrix.isIdentity()) {
            MatrixConversion.setFrom(viewMatrix, scratch);
            MatrixMath.preConcat(matrix, scratch);
        }
    }

    @Override
    public Intent getIntent() {
        return ((JobWorkItem) this.primary).getIntent();
    }

    public InputMethodManager getInputMethodManager() {
        return (InputMethodManager) ((lazy.LazyValue) this.secondary).getValue();
    }

    /**
     * Must run before generateSignature; getClass on the registry's current value throws
     * NullPointerException when that value is null.
     */
    public void init(ecparams.PrivateKeyParams keyParams) {
        this.secondary = keyParams;
        keyParams.domain.curve.validate();
        ((registry.ServiceProperties) registry.ServicesRegistry.CURRENT.get()).getClass();
    }

    /**
     * Writes the number's decimal text directly after calling j and a, and returns this for
     * chaining.
     */
    public MultiValueHolder r(long number) throws IOException {
        b_2 jsonWriter = (b_2) this.primary;
        jsonWriter.j();
        jsonWriter.a();
        jsonWriter.T.write(Long.toString(number));
        return this;
    }

    /**
     * Only valid on a holder built with kind 12.
     */
    public void clear() {
        ((SparseIntArray) primary).clear();
    }

    public MultiValueHolder w(boolean flag) throws IOException {
        b_2 jsonWriter = (b_2) this.primary;
        jsonWriter.j();
        jsonWriter.a();
        jsonWriter.T.write(flag ? "true" : "false");
        return this;
    }

    /**
     * Stores the name in Y only when no name is pending and V is nonzero, otherwise throws; a null
     * name throws NullPointerException.
     */
    public MultiValueHolder l(String name) {
        b_2 jsonWriter = (b_2) this.primary;
        if (name != null) {
            if (jsonWriter.Y != null) {
                throw new IllegalStateException();
            }
            if (jsonWriter.V != 0) {
                jsonWriter.Y = name;
                return this;
            }
            throw new IllegalStateException("JsonWriter is closed.");
        }
        jsonWriter.getClass();
        throw new NullPointerException("name == null");
    }

    /**
     * Sorts the failure into three outcomes: retriable, retry with backoff, or drop. With the flag
     * off or a null message, it always takes the backoff path.
     */
    public void handleTriggerFailure(Throwable cause) {
        MeasurementService service = (MeasurementService) secondary;
        service.checkThread();
        service.triggerInProgress = false;
        MeasurementHost host = (MeasurementHost) service.host;
        int outcome;
        if (host.config.isEnabled(null, measurement.Flags.TRIGGER_ERROR_HANDLING)) {
            String message = cause.getMessage();
            service.backgroundRestricted = false;
            if (message != null) {
                // An IllegalStateException, a message about garbage collection or a
                // ServiceUnavailableException counts as retriable, and a message mentioning
                // Background also marks the service as background-restricted.
                if ((cause instanceof IllegalStateException) || message.contains("garbage collected") || cause.getClass().getSimpleName().equals("ServiceUnavailableException")) {
                    if (message.contains("Background")) {
                        service.backgroundRestricted = true;
                    }
                    outcome = 1;
                } else if ((cause instanceof SecurityException) && !message.endsWith("READ_DEVICE_CONFIG")) {
                    outcome = 3;
                } else {
                    outcome = 2;
                }
            } else {
                outcome = 2;
            }
        } else {
            outcome = 2;
        }
        int kind = outcome - 1;
        TriggerUri trigger = (TriggerUri) this.primary;
        // The drop branch logs an error, records the URI through persistTriggerUris, resets the
        // delay and moves to the next trigger.
        if (kind != 0) {
            if (kind != 1) {
                if (kind == 2) {
                    MeasurementLog log = service.getLog();
                    LogArg appId = MeasurementLog.wrap(host.getIdentity().getAppId());
                    log.error.log("registerTriggerAsync failed. Dropping URI. App ID, Throwable", appId, cause);
                    persistTriggerUris();
                    service.retryDelaySeconds = 1;
                    service.processNextTrigger();
                }
                return;
            }
            service.getPendingTriggers().add(trigger);
            // Once the delay exceeds the configured maximum, it resets to 1 and nothing is
            // scheduled, leaving the trigger queued.
            if (service.retryDelaySeconds > ((Integer) measurement.Flags.MAX_RETRY_DELAY.get(null)).intValue()) {
                service.retryDelaySeconds = 1;
                MeasurementLog log = service.getLog();
                LogArg appId = MeasurementLog.wrap(host.getIdentity().getAppId());
                LogArg error = MeasurementLog.wrap(cause.toString());
                log.warn.log("registerTriggerAsync failed. May try later. App ID, throwable", appId, error);
                return;
            }
            MeasurementLog log = service.getLog();
            LogArg appId = MeasurementLog.wrap(host.getIdentity().getAppId());
            LogArg delay = MeasurementLog.wrap(String.valueOf(service.retryDelaySeconds));
            LogArg error = MeasurementLog.wrap(cause.toString());
            log.warn.logDetailed("registerTriggerAsync failed. App ID, delay in seconds, throwable", appId, delay, error);
            int delaySeconds = service.retryDelaySeconds;
            if (service.retryTask == null) {
                service.retryTask = new DelayedTask(service, host, 1);
            }
            // Schedules a retry after the current delay and doubles it, e.g. 1, 2, 4 and 8 seconds
            // on successive failures.
            service.retryTask.schedule(delaySeconds * 1000L);
            service.retryDelaySeconds <<= 1;
            return;
        }
        // Retriable failures requeue the trigger and reset the delay without scheduling a retry.
        MeasurementLog log = service.getLog();
        LogArg appId = MeasurementLog.wrap(host.getIdentity().getAppId());
        LogArg error = MeasurementLog.wrap(cause.toString());
        log.warn.log("registerTriggerAsync failed with retriable error. Will try later. App ID, throwable", appId, error);
        service.retryDelaySeconds = 1;
        service.getPendingTriggers().add(trigger);
    }

    /**
     * Adds this trigger's source and timestamp to the stored map, replacing any earlier timestamp
     * for the same source, then writes the whole map back.
     */
    public void persistTriggerUris() {
        ServiceBase service = (MeasurementService) this.secondary;
        SparseArray uriMap = service.getPrefs().getTriggerUriMap();
        TriggerUri trigger = (TriggerUri) this.primary;
        uriMap.put(trigger.source, trigger.timestamp);
        MeasurementPrefs prefs = service.getPrefs();
        int[] sources = new int[uriMap.size()];
        long[] timestamps = new long[uriMap.size()];
        // Flattens the map into parallel arrays in ascending key order, e.g. {3: 100} plus (5,
        // 200) become [3, 5] and [100, 200].
        for (int index = 0; index < uriMap.size(); index++) {
            sources[index] = uriMap.keyAt(index);
            timestamps[index] = ((Long) uriMap.valueAt(index)).longValue();
        }
        Bundle bundle = new Bundle();
        bundle.putIntArray("uriSources", sources);
        bundle.putLongArray("uriTimestamps", timestamps);
        prefs.triggerUris.set(bundle);
    }

    /**
     * Keys constructors by the pair from a and b; registering again under the same key is accepted
     * only when both objects report equality in each direction.
     */
    public void registerPrimitiveConstructor(p_2 constructor) {
        try {
            q_2 index = new q_2(constructor.a, constructor.b);
            HashMap hashMap = (HashMap) this.primary;
            if (!hashMap.containsKey(index)) {
                hashMap.put(index, constructor);
            } else {
                p_2 existing = (p_2) hashMap.get(index);
                if (!existing.equals(constructor) || !constructor.equals(existing)) {
                    throw new GeneralSecurityException("Attempt to register non-equal PrimitiveConstructor object for already existing object of type: " + index);
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow's return type lets the compiler treat this line as ending the method,
            // while the original exception, checked or not, propagates unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same rule as for constructors, keyed by the wrapper's primitive class in secondary; a null
     * wrapper throws NullPointerException.
     */
    public void registerPrimitiveWrapper(wrappers.WrapperEntry wrapper) {
        try {
            if (wrapper == null) {
                throw new NullPointerException("wrapper must be non-null");
            }
            Class primitiveClass = wrapper.getPrimitiveClass();
            HashMap hashMap = (HashMap) this.secondary;
            if (!hashMap.containsKey(primitiveClass)) {
                hashMap.put(primitiveClass, wrapper);
                return;
            }
            wrappers.WrapperEntry existing = (wrappers.WrapperEntry) hashMap.get(primitiveClass);
            if (existing.equals(wrapper) && wrapper.equals(existing)) {
                return;
            }
            throw new GeneralSecurityException("Attempt to register non-equal PrimitiveWrapper object or input class object for already existing object of type" + primitiveClass);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Delegates to the adapter from the Writer constructor, passing this holder with the logger.
     */
    public MultiValueHolder s(ILogger logger, Object value) throws IOException {
        ((ContextAdapter) this.secondary).serializeValue(this, logger, value);
        return this;
    }

    public MultiValueHolder t(Boolean value) throws IOException {
        b_2 jsonWriter = (b_2) this.primary;
        if (value == null) {
            jsonWriter.f();
        } else {
            jsonWriter.j();
            jsonWriter.a();
            jsonWriter.T.write(value.booleanValue() ? "true" : "false");
        }
        return this;
    }

    /**
     * Null values go to the writer's f; non-finite values are rejected by their text, e.g. a
     * Double infinity prints as Infinity and throws.
     */
    public MultiValueHolder u(Number number) throws IOException {
        b_2 jsonWriter = (b_2) this.primary;
        if (number == null) {
            jsonWriter.f();
        } else {
            jsonWriter.j();
            String text = number.toString();
            if (text.equals("-Infinity") || text.equals("Infinity") || text.equals("NaN")) {
                throw new IllegalArgumentException("Numeric values must be finite, but was " + number);
            }
            jsonWriter.a();
            jsonWriter.T.append(text);
        }
        return this;
    }

    public MultiValueHolder v(String value) throws IOException {
        b_2 jsonWriter = (b_2) this.primary;
        if (value == null) {
            jsonWriter.f();
        } else {
            jsonWriter.j();
            jsonWriter.a();
            jsonWriter.i(value);
        }
        return this;
    }

    /**
     * Doubles U when it is full, pushes 3 at index V and writes the brace character 123.
     */
    public MultiValueHolder e() throws IOException {
        b_2 jsonWriter = (b_2) this.primary;
        jsonWriter.j();
        jsonWriter.a();
        int stackSize = jsonWriter.V;
        int[] stack = jsonWriter.U;
        if (stackSize == stack.length) {
            jsonWriter.U = Arrays.copyOf(stack, stackSize * 2);
        }
        int[] grownStack = jsonWriter.U;
        int top = jsonWriter.V;
        jsonWriter.V = top + 1;
        grownStack[top] = 3;
        jsonWriter.T.write(123);
        return this;
    }

    /**
     * Passes 3, 5 and a closing brace to b, pairing with the 3 that e pushed.
     */
    public MultiValueHolder f() throws IOException {
        ((b_2) this.primary).b(3, 5, '}');
        return this;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
