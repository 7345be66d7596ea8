package androidx.compose.foundation;

/**
 * Stands in for Compose's MagnifierStyle, which d0 names only as a type.
 */
public final class MagnifierStyle {
}
