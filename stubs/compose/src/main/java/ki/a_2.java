package ki;

/**
 * Stands in for Kotlin's coroutine Continuation (kotlin.coroutines.Continuation), which d0 names
 * only as a type.
 */
public interface a_2 {
}
