/*
 * Runs one method from a jar named on the command line and prints its result, or prints the
 * project version when the first argument is version. The second argument is a signature such as
 * pkg.Calc.add(int, int); it is split into a class name, a method name and parameter type names,
 * and each later argument is parsed by its matching type. Standard output is sent to a buffer
 * before the call and restored afterwards, so whatever the invoked code prints is held back and
 * shown only when the method returns null.
 */
package app.plugin.executer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Properties;

import org.json.JSONWriter;

public class Invoker {
    private interface StdoutRecoverer {
        void recover();
    }

    /**
     * Swaps System.out for a stream writing into outContent; the returned recoverer restores the
     * stream that was current when this was called, so recover must run before anything is meant
     * to reach the real console.
     */
    private static StdoutRecoverer redirectStdout(ByteArrayOutputStream outContent) {
        final PrintStream originalOut = System.out;
        System.setOut(new PrintStream(outContent));
        return new StdoutRecoverer() {
            @Override
            public void recover() {
                System.setOut(originalOut);
            }
        };
    }

    public static void version() {
        Properties properties = new Properties();
        // If the resource is absent, in is null and load throws, which the catch below prints as a
        // stack trace.
        try (InputStream in = Invoker.class.getResourceAsStream("/project.properties")) {
            properties.load(in);
            System.out.println(properties.getProperty("version"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void main(String[] args) {
        if (args[0].equals("version")) {
            version();
            return;
        }

        ByteArrayOutputStream outContent = new ByteArrayOutputStream();
        StdoutRecoverer recoverer = redirectStdout(outContent);

        String jarName = "";
        String className = "";
        String methodName = "";

        String[] argTypes = new String[0];

        try {
            jarName = args[0];
            String methodSignature = args[1];
            // For pkg.Calc.add(int, int) the paren is at index 12 and the last dot at 8, giving
            // class pkg.Calc and method add; with no paren, indexOf returns -1 and substring
            // throws into the catch.
            int methodTypesStartFrom = methodSignature.indexOf("(");
            String types = methodSignature.substring(methodTypesStartFrom, methodSignature.length());

            String methodFullName = methodSignature.substring(0, methodTypesStartFrom);
            int methodNameStartFrom = methodFullName.lastIndexOf('.');
            className = methodFullName.substring(0, methodNameStartFrom);
            methodName = methodFullName.substring(methodNameStartFrom+1, methodFullName.length());

            types = types.substring(1, types.length()-1);

            // A blank list means no arguments; split keeps the spaces, giving int and " int",
            // which are trimmed when each argument is read.
            argTypes = types.trim().isEmpty() ? new String[0] : types.split(",");
        } catch (Exception e) {
            // Standard error is not redirected, so this message reaches the console.
            System.err.println("Invalid parameters");
            return;
        }

        Class<?>[] argTypeClass = new Class[argTypes.length];
        Object[] parsedArgs = new Object[argTypes.length];

        for (int i = 0; i < parsedArgs.length; i++) {
            // Method arguments start after the jar and signature; a type's class and its parsed
            // value share index i, so the method lookup and the invoke line up.
            String methodArg = args[i+2];
            String argType = argTypes[i].trim();

            argTypeClass[i] = DataTypeClass.get(argType);
            parsedArgs[i] = DataParser.parse(argType, methodArg);
        }

        String path = "file:" + jarName;
        URLClassLoader urlClassLoader = null;
        try {
            urlClassLoader = new URLClassLoader(new URL[] { new URL(path) });
            Class<?> clazz = urlClassLoader.loadClass(className);
            Constructor<?> constructor = ReflectUtil.findConstructor(clazz);
            Object instance = constructor.newInstance();
            Method method = ReflectUtil.findMethod(clazz, methodName, argTypeClass);
            Object res = method.invoke(instance, parsedArgs);
            // Restored before printing, otherwise the result would go into the buffer instead of
            // the console.
            recoverer.recover();
            // Without a return value, the output captured from the invoked method is printed instead
            if (res == null) {
                System.out.print(outContent.toString());
            } else if (isArray(res)) {
                // Printed directly, an array shows only its type and hash code, so it is written
                // as JSON.
                System.out.print(JSONWriter.valueToString(res));
            } else {
                System.out.print(res);
            }
        } catch (Exception e) {
            recoverer.recover();
            e.printStackTrace();
        } finally {
            try {
                urlClassLoader.close();
            } catch (IOException e) { }
        }
    }

    private static boolean isArray(Object obj) {
        return obj != null && obj.getClass().isArray();
    }
}
