/*
 * Pairs a type code with an untyped list that starts empty.
 */
package results;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of authenticity checks: the check type and its items (CheckItem).
 */
public class CheckGroup {
    public int type;
    public List elements = new ArrayList();
}
