package M0;

/**
 * Stands in for Compose's ContentDrawScope (androidx.compose.ui.graphics.drawscope), which d0
 * names only as a type.
 */
public interface c_2 {
}
