/*
 * Runs as a command line: it loads a class from a jar, calls one method named by a signature, and
 * prints the outcome. The first argument is either "version" or the jar path, the second is the
 * signature, and the rest are method arguments, one per listed type. Each argument is converted by
 * DataParser and its class is looked up through DataTypeClass. Standard output is redirected into
 * a buffer while the method runs and restored before anything is printed. Arrays are written as
 * JSON, and other results are written through their string form.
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
     * Keeps the current System.out so recover can restore it; calling recover more than once only
     * sets the same stream again.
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
    
    public static void version() throws Exception {
        final Properties properties = new Properties();
        // When the resource is absent, the stream is null and Properties.load throws
        // NullPointerException, which the catch reports and rethrows.
        try (InputStream in = Invoker.class.getResourceAsStream("/project.properties")) {
            properties.load(in);
            System.out.println(properties.getProperty("version"));
        } catch(Exception e){
            System.err.println("Check version failed");
            throw (Exception) e.fillInStackTrace();
        }
    }
    
    public static void main(String[] args) throws Exception {
        if (args[0].equals("version")) {
            version();
            return;
        }

        final ByteArrayOutputStream outContent = new ByteArrayOutputStream();
        final Invoker.StdoutRecoverer recoverer = Invoker.redirectStdout(outContent);
        
        String jarName = "", className = "", methodName = "";
        String[] argTypes = new String[0];
        
        // Signature format: fully.qualified.Class.method(type1,type2,...)
        try {
            jarName = args[0];
            String methodSignature = args[1];
            
            int methodTypesStartFrom = methodSignature.indexOf("(");
            // For "com.x.Calc.add(int,int)", the types become "(int,int)" and the full name
            // becomes "com.x.Calc.add"; without a "(" the index is -1 and substring throws, which
            // ends in "Invalid parameters".
            String types = methodSignature.substring(methodTypesStartFrom, methodSignature.length());
            String methodFullName = methodSignature.substring(0, methodTypesStartFrom);
            
            int methodNameStartFrom = methodFullName.lastIndexOf('.');
            className = methodFullName.substring(0, methodNameStartFrom);
            methodName = methodFullName.substring(methodNameStartFrom + 1, methodFullName.length());
            
            // Strips the surrounding parentheses, so "(int,int)" becomes "int,int" and splits into
            // two entries.
            types = types.substring(1, types.length() - 1);
            // An empty list "()" gives no type entries, so a no-argument method takes no arguments.
            argTypes = types.trim().isEmpty() ? new String[0] : types.split(",");
        } catch (Exception e) {
            System.err.println("Invalid parameters");
            throw (Exception) e.fillInStackTrace();
        }
        
        Class<?>[] argTypeClass = new Class[argTypes.length];
        Object[] parsedArgs = new Object[argTypes.length];
        
        for (int i=0; i<parsedArgs.length; i++) {
            // Method arguments start at args[2]; fewer arguments than types throws
            // ArrayIndexOutOfBoundsException here, and extra arguments are ignored.
            String methodArg = args[i + 2];
            // Trimming lets signatures such as "add(int, int)" match the type names exactly.
            String argType = argTypes[i].trim();
            
            argTypeClass[i] = DataTypeClass.get(argType);
            parsedArgs[i] = DataParser.parse(argType, methodArg);
        }
        
        // The jar path is used as a file URL, so a relative path is resolved by URL handling, not
        // by the class loader.
        String path = "file:" + jarName;
        URLClassLoader urlClassLoader = null;
        Class<?> clazz = null;

        try {
            urlClassLoader = new URLClassLoader(new URL[]{new URL(path)});
            clazz = urlClassLoader.loadClass(className);
            Constructor<?> constructor = ReflectUtil.findConstructor(clazz);
            Object instance = constructor.newInstance();
            
            Method method = ReflectUtil.findMethod(clazz, methodName, argTypeClass);
            
            // For a static method, Method.invoke ignores the instance.
            Object res = method.invoke(instance, parsedArgs);
            // Restoring before printing sends the result to the real stdout rather than into the
            // buffer.
            recoverer.recover();
            
            // Captured output is printed only when the method returned nothing
            if (res == null) {
                System.out.print(outContent.toString());
            } else if (Invoker.isArray(res)) {
                // Handles primitive and object arrays alike, so int[]{1,2} prints as [1,2].
                System.out.print(JSONWriter.valueToString(res));
            } else {
                System.out.print(res);
            }
        } finally {
            // Also runs when loading or invoking throws, so the caller's System.out is never left
            // pointing at the buffer.
            recoverer.recover();
            try { urlClassLoader.close(); } catch (IOException ignored) {}
        }
        
    }
    
    private static boolean isArray(Object obj) {
        return obj != null && obj.getClass().isArray();
    }
    
}
