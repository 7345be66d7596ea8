package d0;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Four operations. a and d each take a long together with a Kotlin function.
 */
public interface Q_2 {
    Object a(long value, Function2 action, Continuation state);

    boolean b();

    androidx.compose.ui.d_2 c();

    long d(long value, int mode, Function1 action);
}
