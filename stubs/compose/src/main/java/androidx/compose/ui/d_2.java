package androidx.compose.ui;

/**
 * Stands in for Compose's Modifier (androidx.compose.ui.Modifier), which d0 names only as a type.
 */
public interface d_2 {
}
