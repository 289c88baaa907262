/*
 * Runs the shared InvokerJobs plus cases where 001's Invoker lets failures escape to the caller.
 * Every type name reaches one demo method in a single call. A signature without parentheses ends
 * in StringIndexOutOfBoundsException after a message goes to System.err, and an exception from the
 * user's method surfaces as InvocationTargetException.
 */
package app.plugin.executer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.InvocationTargetException;

import org.junit.Test;

public class InvokerTest extends InvokerJobs {
    
    @Test
    public void everyTypeNameReachesTheMethod() throws Exception {
        // 70000 narrows to 4464 for short and Short; a quoted string keeps its JSON escapes
        assertEquals("2.5 1 2 3 4 4464 4464 7.5 8.5 9.5 10.5 true false a\nb", run(JAR,
                "demo.Solution.all(Number,int,Integer,long,Long,short,Short,float,Float,double,Double,boolean,Boolean,String)",
                "2.5", "1", "2", "3", "4", "70000", "70000", "7.5", "8.5", "9.5", "10.5", "true", "false", "\"a\\nb\""));
        // Short[] gets "[6]", so only the short[] element narrows to 4464; the Object[] result
        // prints with each array nested inside one JSON array.
        assertEquals("[[1.5],[1],[2],[3],[4],[4464],[6],[7.5],[8.5],[9.5],[10.5],[true],[false],[\"x\",\"y\"]]",
                run(JAR, "demo.Solution.arrays(Number[],int[],Integer[],long[],Long[],short[],Short[],"
                + "float[],Float[],double[],Double[],boolean[],Boolean[],String[])",
                "[1.5]", "[1]", "[2]", "[3]", "[4]", "[70000]", "[6]", "[7.5]", "[8.5]", "[9.5]", "[10.5]",
                "[true]", "[false]", "[\"x\", \"y\"]"));
    }
    
    @Test
    public void signatureWithoutParenthesesThrows() throws Exception {
        try {
            run(JAR, "demo.Solution.add", "2", "40");
            fail("no exception");
        } catch (StringIndexOutOfBoundsException e) {
            // run sets err in its finally block, so the message is readable even though the call
            // threw.
            assertEquals("Invalid parameters" + NL, err);
        }
    }
    
    @Test
    public void methodThatThrowsEndsTheRun() throws Exception {
        try {
            run(JAR, "demo.Solution.fail(int)", "3");
            fail("no exception");
        } catch (InvocationTargetException e) {
            // The cause is the exception that the demo method threw.
            assertTrue(e.getCause() instanceof IllegalStateException);
        }
    }
    
}
