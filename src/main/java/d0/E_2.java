package d0;

import androidx.compose.ui.graphics.drawscope.ContentDrawScope;

/**
 * Single-method callback that receives one ContentDrawScope value.
 */
public interface E_2 {
    void d(ContentDrawScope value);
}
