/*
 * Coroutine body that reads the current value of the captured $valueState once, casts it to
 * Boolean and checks it for null, then returns Unit without acting on the value.
 */
package app.profile2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ValueObserverAction extends SuspendLambda implements Function2 {
    public final V.Y_2 $valueState;

    public ValueObserverAction(V.Y_2 valueState, Continuation continuation) {
        super(2, continuation);
        this.$valueState = valueState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ValueObserverAction(this.$valueState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ValueObserverAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        j.a_2.o(obj);
        ((Boolean) $valueState.getValue()).getClass();
        // Reached only when the value was a non-null Boolean; a value of another type fails the
        // cast with ClassCastException, and null fails getClass with NullPointerException.
        return Unit.INSTANCE;
    }
}
