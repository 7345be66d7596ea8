package androidx.compose.ui.unit;

/**
 * Stands in for Compose's Density, which d0 names only as a type.
 */
public interface Density {
}
