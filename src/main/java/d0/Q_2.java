package d0;

import androidx.compose.ui.Modifier;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Four operations. a and d each take a long together with a Kotlin function.
 */
public interface Q_2 {
    Object a(long value, Function2 action, Continuation state);

    boolean b();

    Modifier c();

    long d(long value, int mode, Function1 action);
}
