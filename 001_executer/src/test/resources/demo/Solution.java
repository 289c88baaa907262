/*
 * Demo methods that each take one path through Invoker: a return value, an array, console output
 * from a void method, no parameters, an exception, and every scalar and array type name.
 */
package demo;

/** The user's class that the tests compile into a jar; not public, as users often write it. */
class Solution {
    public int add(int a, int b) { return a + b; }
    /**
     * Doubles the elements in place and returns the same array, so [1, 2, 3] gives [2, 4, 6].
     */
    public int[] twice(int[] a) { for (int i = 0; i < a.length; i++) a[i] *= 2; return a; }
    public void hello(String name) { System.out.println("hello " + name); }
    public void run() { System.out.println("ran"); }
    public int answer() { return 42; }
    public int fail(int a) { throw new IllegalStateException("failed with " + a); }
    public String all(Number n, int i, Integer ii, long l, Long ll, short s, Short ss, float f, Float ff,
            double d, Double dd, boolean b, Boolean bb, String str) {
        return n + " " + i + " " + ii + " " + l + " " + ll + " " + s + " " + ss + " " + f + " " + ff
                + " " + d + " " + dd + " " + b + " " + bb + " " + str;
    }
    /**
     * Returning the arrays in an Object[] lets one printed value show how each parameter was
     * parsed.
     */
    public Object[] arrays(Number[] n, int[] i, Integer[] ii, long[] l, Long[] ll, short[] s, Short[] ss,
            float[] f, Float[] ff, double[] d, Double[] dd, boolean[] b, Boolean[] bb, String[] str) {
        return new Object[] { n, i, ii, l, ll, s, ss, f, ff, d, dd, b, bb, str };
    }
}
