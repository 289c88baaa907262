/*
 * Checks that DataParser and DataTypeClass agree on type names. Unlisted names fall back to String
 * or String[], an empty array keeps its requested array type, and text that does not fit the type
 * raises JSONException.
 */
package app.plugin.executer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.json.JSONException;
import org.junit.Test;

public class DataParserTest {
    
    @Test
    public void unlistedNamesFallBackToString() {
        assertEquals("x", DataParser.parse("char", "x"));
        assertEquals(String.class, DataTypeClass.get("char"));
        // The unquoted element a still comes back as a String.
        assertArrayEquals(new String[] { "a" }, (String[]) DataParser.parse("char[]", "[a]"));
        assertEquals(String[].class, DataTypeClass.get("char[]"));
    }
    
    @Test
    public void emptyArrayKeepsItsType() {
        // Spaces around the brackets are accepted.
        assertEquals(0, ((int[]) DataParser.parse("int[]", " [] ")).length);
        assertEquals(0, ((Long[]) DataParser.parse("Long[]", "[]")).length);
    }
    
    @Test
    public void textThatIsNotTheTypeIsRefused() {
        // Each pair is a type name, then text; "1, 2" lacks brackets and "[1, x]" has an element
        // that is not a number.
        String[][] cases = { { "int", "abc" }, { "boolean", "yes" }, { "int[]", "1, 2" }, { "double[]", "[1, x]" } };
        for (String[] c : cases) {
            try {
                DataParser.parse(c[0], c[1]);
                fail(c[0] + " took " + c[1]);
            } catch (JSONException e) {
                // refused as expected
            }
        }
    }
    
}
