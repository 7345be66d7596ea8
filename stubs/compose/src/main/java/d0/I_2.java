package d0;

/**
 * Stands in for Compose's MagnifierStyle (androidx.compose.foundation.MagnifierStyle), which d0
 * names only as a type.
 */
public final class I_2 {
}
