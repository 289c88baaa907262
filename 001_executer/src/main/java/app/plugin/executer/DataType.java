/*
 * Names the argument types the executer accepts, as the exact strings matched by the switches in
 * DataParser. Each scalar name has an array form made by appending "[]", and isArray relies on
 * that suffix alone.
 */
package app.plugin.executer;

public final class DataType {
    
    /**
     * Number has no primitive counterpart, so it is the only numeric scalar name without a
     * lowercase twin.
     */
    public static final String TYPE_Number = "Number";
    public static final String TYPE_int = "int";
    public static final String TYPE_Integer = "Integer";
    public static final String TYPE_long = "long";
    public static final String TYPE_Long = "Long";
    public static final String TYPE_short = "short";
    public static final String TYPE_Short = "Short";
    public static final String TYPE_float = "float";
    public static final String TYPE_Float = "Float";
    public static final String TYPE_double = "double";
    public static final String TYPE_Double = "Double";
    public static final String TYPE_boolean = "boolean";
    public static final String TYPE_Boolean = "Boolean";
    public static final String TYPE_String = "String";
    
    /**
     * The lowercase array names are unboxed into primitive arrays by DataParser, while the
     * capitalised ones stay as wrapper arrays.
     */
    public static final String TYPE_Number_array = "Number[]";
    public static final String TYPE_int_array = "int[]";
    public static final String TYPE_Integer_array = "Integer[]";
    public static final String TYPE_long_array = "long[]";
    public static final String TYPE_Long_array = "Long[]";
    public static final String TYPE_short_array = "short[]";
    public static final String TYPE_Short_array = "Short[]";
    public static final String TYPE_float_array = "float[]";
    public static final String TYPE_Float_array = "Float[]";
    public static final String TYPE_double_array = "double[]";
    public static final String TYPE_Double_array = "Double[]";
    public static final String TYPE_boolean_array = "boolean[]";
    public static final String TYPE_Boolean_array = "Boolean[]";
    public static final String TYPE_String_array = "String[]";
    
    public static boolean isArray(String type) {
        // Any name with the suffix counts, including ones with no constant here, such as "char[]".
        return type.endsWith("[]");
    }
    
}
