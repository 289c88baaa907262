package app.plugin.executer;

/**
 * The class that each type name of DataType stands for, so that the method is found whose
 * parameters take the values that DataParser makes for the same names.
 */
public final class DataTypeClass {
    
    /**
     * Names that DataType does not list fall back the way DataParser does: String, or String[]
     * for a name ending in "[]".
     */
    public static Class<?> get(String type) {
        // Each name must give the exact declared parameter class, since getDeclaredMethod tells
        // int from Integer; a null type throws NullPointerException from this switch.
        switch (type) {
            case DataType.TYPE_Number: return Number.class;
            // int.class is the primitive class, so add(int, int) is found but add(Integer,
            // Integer) is not.
            case DataType.TYPE_int: return int.class;
            case DataType.TYPE_Integer: return Integer.class;
            case DataType.TYPE_long: return long.class;
            case DataType.TYPE_Long: return Long.class;
            case DataType.TYPE_short: return short.class;
            case DataType.TYPE_Short: return Short.class;
            case DataType.TYPE_float: return float.class;
            case DataType.TYPE_Float: return Float.class;
            case DataType.TYPE_double: return double.class;
            case DataType.TYPE_Double: return Double.class;
            case DataType.TYPE_boolean: return boolean.class;
            case DataType.TYPE_Boolean: return Boolean.class;
            case DataType.TYPE_String: return String.class;
            // Arrays keep the same split: int[] and Integer[] find different methods.
            case DataType.TYPE_Number_array: return Number[].class;
            case DataType.TYPE_int_array: return int[].class;
            case DataType.TYPE_Integer_array: return Integer[].class;
            case DataType.TYPE_long_array: return long[].class;
            case DataType.TYPE_Long_array: return Long[].class;
            case DataType.TYPE_short_array: return short[].class;
            case DataType.TYPE_Short_array: return Short[].class;
            case DataType.TYPE_float_array: return float[].class;
            case DataType.TYPE_Float_array: return Float[].class;
            case DataType.TYPE_double_array: return double[].class;
            case DataType.TYPE_Double_array: return Double[].class;
            case DataType.TYPE_boolean_array: return boolean[].class;
            case DataType.TYPE_Boolean_array: return Boolean[].class;
            case DataType.TYPE_String_array: return String[].class;
            // A method declaring char is therefore never found under "char"; only one declaring
            // String is, which is what DataParser hands it.
            default: return DataType.isArray(type) ? String[].class : String.class;
        }
    }
    
}
