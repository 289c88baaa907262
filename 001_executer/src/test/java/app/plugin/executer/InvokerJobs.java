package app.plugin.executer;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs that both programs do, run through the Invoker of the module under test, the first on
 * its class path, so that 002's InvokerTest reaches 002's own Invoker through the same calls.
 */
public abstract class InvokerJobs {
    
    /**
     * println ends lines with this separator, so expectations built with NL hold on every
     * platform.
     */
    protected static final String NL = System.lineSeparator();
    
    /** The user's jar, relative to the module's folder, where the tests run. */
    protected static final String JAR = "target/demo.jar";
    
    /** What the last run wrote to System.err. */
    protected static String err = "";
    
    /**
     * Compiles the demo class from demo/Solution.java and packs it into the jar.
     */
    @BeforeClass
    public static void buildJar() throws IOException {
        // Paths are relative to the working directory, so the tests must run from the module
        // folder.
        File source = new File("target/demo/demo/Solution.java");
        source.getParentFile().mkdirs();
        InputStream in = InvokerJobs.class.getResourceAsStream("/demo/Solution.java");
        Files.copy(in, source.toPath(), StandardCopyOption.REPLACE_EXISTING);
        in.close();
        // Null streams mean System.in, out and err; a runtime without a compiler gives a null tool
        // here.
        if (ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", "target/demo", source.getPath()) != 0) {
            throw new IOException("demo/Solution.java does not compile");
        }
        JarOutputStream out = new JarOutputStream(Files.newOutputStream(new File(JAR).toPath()));
        out.putNextEntry(new JarEntry("demo/Solution.class"));
        Files.copy(new File("target/demo/demo/Solution.class").toPath(), out);
        out.close();
    }
    
    /** Runs Invoker.main and returns what it printed to System.out. */
    protected static String run(String... args) throws Exception {
        final PrintStream out = System.out;
        final PrintStream errStream = System.err;
        final ByteArrayOutputStream outBuffer = new ByteArrayOutputStream();
        final ByteArrayOutputStream errBuffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(outBuffer, true));
        System.setErr(new PrintStream(errBuffer, true));
        // The finally restores both streams and records err even when main throws, so tests that
        // catch the exception can still check err.
        try {
            Invoker.main(args);
        } finally {
            System.setOut(out);
            System.setErr(errStream);
            err = errBuffer.toString();
        }
        return outBuffer.toString();
    }
    
    @Test
    public void versionPrintsThePomVersion() throws Exception {
        // projectVersion must be set for the test JVM; if it is unset, the expected text is "null"
        // plus NL.
        assertEquals(System.getProperty("projectVersion") + NL, run("version"));
    }
    
    @Test
    public void returnValueIsPrinted() throws Exception {
        // A returned value is printed with no line end, unlike the println output of void methods.
        assertEquals("42", run(JAR, "demo.Solution.add(int, int)", "2", "40"));
    }
    
    @Test
    public void arrayIsPrintedAsJson() throws Exception {
        assertEquals("[2,4,6]", run(JAR, "demo.Solution.twice(int[])", "[1, 2, 3]"));
    }
    
    @Test
    public void voidMethodPrintsWhatItPrinted() throws Exception {
        assertEquals("hello world" + NL, run(JAR, "demo.Solution.hello(String)", "world"));
        // plain text keeps its backslashes and quotes
        assertEquals("hello C:\\tmp \"x\"" + NL, run(JAR, "demo.Solution.hello(String)", "C:\\tmp \"x\""));
    }
    
    @Test
    public void methodWithoutParameters() throws Exception {
        assertEquals("ran" + NL, run(JAR, "demo.Solution.run()"));
        assertEquals("42", run(JAR, "demo.Solution.answer()"));
    }
    
}
