/*
 * A Kotlin function reference that calls ValueEmitter.emit through the three-argument Function3
 * interface.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class EmitFunctionRef extends FunctionReferenceImpl implements Function3 {
    /**
     * One shared instance. Arity 3 counts the receiver together with the two parameters of emit.
     */
    public static final EmitFunctionRef INSTANCE = new EmitFunctionRef(3, ValueEmitter.class, "emit", "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
            0);

    // Object / Continuation / Object으로 emit(Object, Continuation)를 바로 부를 수 있는 함수 참조
    @Override
    public final Object invoke(Object thiz, Object value, Object continuation) {
        // Casts the receiver and the continuation. Passing the wrong types throws
        // ClassCastException.
        return ((ValueEmitter) thiz).emit(value, (Continuation) continuation);
    }

    public EmitFunctionRef(int arity, Class owner, String name, String descriptor, int flags) {
        super(arity, owner, name, descriptor, flags);
    }
}
