/*
 * Repeats 001's failing cases against 002's Invoker, which prints nothing to System.out and
 * reports the problem on System.err instead of throwing to the caller.
 */
package app.plugin.executer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class InvokerTest extends InvokerJobs {
    
    @Test
    public void signatureWithoutParenthesesIsReported() throws Exception {
        assertEquals("", run(JAR, "demo.Solution.add", "2", "40"));
        assertEquals("Invalid parameters" + NL, err);
    }
    
    @Test
    public void methodThatThrowsIsReported() throws Exception {
        assertEquals("", run(JAR, "demo.Solution.fail(int)", "3"));
        assertTrue(err, err.contains("IllegalStateException: failed with 3"));
    }
    
}
