package androidx.compose.ui.graphics.drawscope;

/**
 * Stands in for Compose's ContentDrawScope, which d0 names only as a type.
 */
public interface ContentDrawScope {
}
