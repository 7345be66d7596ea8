/*
 * Holds a mutable, untyped list that starts empty.
 */
package results;

import java.util.ArrayList;
import java.util.List;

/**
 * The authenticity checks of a document, one group per check type.
 */
public class AuthenticityResults {
    public List checks = new ArrayList();
}
