package results;

import geometry.DocumentPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * The results of one recognition, parsed from the core's answer.
 */
public class DocumentResults {
    public String sessionId;
    public int rfidResultCode;
    public List<DocumentPosition> documentPositions = new ArrayList<>();

    public void clear() {
        sessionId = null;
        rfidResultCode = 0;
        documentPositions.clear();
    }
}
