package d0;

import androidx.compose.ui.Modifier;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The overscroll effect of a scrollable. applyToFling and applyToScroll each take a velocity or
 * a delta packed in a long, together with the fling or scroll to run.
 */
public interface OverscrollEffect {
    Object applyToFling(long velocity, Function2 performFling, Continuation continuation);

    boolean isInProgress();

    Modifier getEffectModifier();

    long applyToScroll(long delta, int source, Function1 performScroll);
}
