package androidx.compose.ui;

/**
 * Stands in for Compose's Modifier, which d0 names only as a type.
 */
public interface Modifier {
}
