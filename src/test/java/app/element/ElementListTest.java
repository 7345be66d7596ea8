/*
 * Parses an element list from JSON and checks each element's type and diagnose texts and the
 * list's combined result. It covers how entries that are not objects, unknown types and the
 * not-done result 2 are handled.
 */
package app.element;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import results.CheckItem;

@RunWith(RobolectricTestRunner.class)
public class ElementListTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void fromJsonGivesElementsWithTheirTextsAndTheCombinedResult() throws Exception {
        // Four List entries, one of them a plain string, give three elements: the string is not
        // turned into an element.
        ElementList list = ElementList.fromJson(new JSONObject("{\"page_idx\":1,\"List\":["
                + "{\"ElementResult\":1,\"ElementType\":0,\"ElementDiagnose\":1},"
                + "{\"ElementResult\":2,\"ElementType\":99},"
                + "\"no element\","
                + "{\"ElementResult\":0,\"ElementType\":23}]}"));

        assertEquals(3, list.elements.size());
        CheckItem first = (CheckItem) list.elements.get(0);
        assertEquals(1, first.getResult());
        // the string resources' texts are their keys
        assertEquals("zc", first.typeText(context));
        assertEquals("T2", first.diagnoseText(context));
        // Type 99 gives its text followed by the number; type 23 gives the same text without one.
        assertEquals("ij 99", ((CheckItem) list.elements.get(1)).typeText(context));
        assertEquals("ij", ((CheckItem) list.elements.get(2)).typeText(context));
        // With 2 skipped as not done, results 1 and 0 combine to 0.
        assertEquals(0, list.overallResult());
    }

    @Test
    public void overallResultSkipsNotDoneAndIsNotDoneWhenEmpty() throws Exception {
        ElementList list = ElementList.fromJson(new JSONObject(
                "{\"List\":[{\"ElementResult\":2},{\"ElementResult\":1},{\"ElementResult\":2}]}"));
        // Both 2s are skipped, leaving 1; a JSON object without List gives no elements and so the
        // result 2.
        assertEquals(1, list.overallResult());
        assertEquals(2, ElementList.fromJson(new JSONObject("{}")).overallResult());
    }
}
