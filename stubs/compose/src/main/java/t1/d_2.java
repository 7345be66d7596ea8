package t1;

/**
 * Stands in for Compose's Density (androidx.compose.ui.unit.Density), which d0 names only as a
 * type.
 */
public interface d_2 {
}
