package d0;

import androidx.compose.ui.graphics.drawscope.ContentDrawScope;

/**
 * Draws the indication of an interaction (a press, a focus, ...) over the content of the scope.
 */
public interface IndicationInstance {
    void drawIndication(ContentDrawScope scope);
}
