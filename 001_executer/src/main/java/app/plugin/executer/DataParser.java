/*
 * Turns one command-line text value into a Java value of the type named by a DataType constant,
 * using org.json to read the text. Array types are read as JSON arrays, and each item is converted
 * by the element type. A single value is wrapped in brackets and read as a one-element array, so
 * scalars and arrays go through the same item conversion. Primitive array types are read as the
 * matching wrapper arrays first and then unboxed. Any type name the switches do not list is
 * handled as String. parse is the one entry point, and every other method is private.
 */
package app.plugin.executer;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataParser {
    
    /**
     * Creates the array with the concrete component type, so that "Integer[]" returns a real
     * Integer[] and not a plain Object[]; any unlisted name gives a String[].
     */
    private static Object[] newArray(String type, int length) {
        switch (type) {
            case DataType.TYPE_Number_array: return new Number[length];
            case DataType.TYPE_Integer_array: return new Integer[length];
            case DataType.TYPE_Long_array: return new Long[length];
            case DataType.TYPE_Short_array: return new Short[length];
            case DataType.TYPE_Float_array: return new Float[length];
            case DataType.TYPE_Double_array: return new Double[length];
            case DataType.TYPE_Boolean_array: return new Boolean[length];
            case DataType.TYPE_String_array:
            default: return new String[length];
        }
    }
    
    /**
     * Fills dest in item order using the JSONArray getter that matches the type, so dest must hold
     * at least src.length() slots; a getter throws JSONException when an item cannot be converted.
     */
    private static void setArrayItem(String type, JSONArray src, Object[] dest) {
        for (int i=0; i<src.length(); i++) {
            switch (type) {
                case DataType.TYPE_Number_array: dest[i] = src.getNumber(i); break;
                case DataType.TYPE_Integer_array: dest[i] = src.getInt(i); break;
                case DataType.TYPE_Long_array: dest[i] = src.getLong(i); break;
                // JSONArray has no short getter, so the number is narrowed, and out-of-range
                // values wrap: 70000 becomes 70000 - 65536 = 4464.
                case DataType.TYPE_Short_array: dest[i] = src.getNumber(i).shortValue(); break;
                case DataType.TYPE_Float_array: dest[i] = src.getFloat(i); break;
                case DataType.TYPE_Double_array: dest[i] = src.getDouble(i); break;
                case DataType.TYPE_Boolean_array: dest[i] = src.getBoolean(i); break;
                case DataType.TYPE_String_array:
                default: dest[i] = src.getString(i); break;
            }
        }
    }
    
    private static Object[] parseArrayValue(String type, String str) {
        // Trimming allows padded input such as " [1, 2] "; text that is not a JSON array, such as
        // "1,2", makes the constructor throw JSONException.
        JSONArray arr = new JSONArray(str.trim());
        // The array is sized from the parsed item count, so "[]" gives an empty array of the
        // requested type.
        Object[] result = newArray(type, arr.length());
        setArrayItem(type, arr, result);
        return result;
    }
    
    // A single value is parsed as a one-element JSON array and its first item is returned
    private static Object parseValue(String type, String str) {
        switch (type) {
            // For example, "42" becomes "[42]", which is parsed into a one-element Number array
            // whose item is returned.
            case DataType.TYPE_Number: return parseArrayValue(DataType.TYPE_Number_array, "[" + str + "]")[0];
            case DataType.TYPE_int:
            case DataType.TYPE_Integer: return parseArrayValue(DataType.TYPE_Integer_array, "[" + str + "]")[0];
            case DataType.TYPE_long:
            case DataType.TYPE_Long: return parseArrayValue(DataType.TYPE_Long_array, "[" + str + "]")[0];
            case DataType.TYPE_short:
            case DataType.TYPE_Short: return parseArrayValue(DataType.TYPE_Short_array, "[" + str + "]")[0];
            case DataType.TYPE_float:
            case DataType.TYPE_Float: return parseArrayValue(DataType.TYPE_Float_array, "[" + str + "]")[0];
            case DataType.TYPE_double:
            case DataType.TYPE_Double: return parseArrayValue(DataType.TYPE_Double_array, "[" + str + "]")[0];
            case DataType.TYPE_boolean:
            case DataType.TYPE_Boolean: return parseArrayValue(DataType.TYPE_Boolean_array, "[" + str + "]")[0];
            case DataType.TYPE_String:
            default: {
                // Unquoted text is quoted and escaped so that hello becomes "hello" and a backslash
                // or quote in it is kept as typed; text already in quotes keeps its JSON escapes.
                if (!(str.length() > 1 && str.startsWith("\"") && str.endsWith("\""))) str = JSONObject.quote(str);
                return parseArrayValue(DataType.TYPE_String_array, "[" + str + "]")[0];
            }
        }
    }
    
    protected static Object parse(String type, String str) {
        // The choice between array and scalar rests only on the "[]" suffix, checked by
        // DataType.isArray.
        if (DataType.isArray(type)) {
            switch (type) {
                case DataType.TYPE_int_array: return correctIntArray(str);
                case DataType.TYPE_long_array: return correctLongArray(str);
                case DataType.TYPE_short_array: return correctShortArray(str);
                case DataType.TYPE_float_array: return correctFloatArray(str);
                case DataType.TYPE_double_array: return correctDoubleArray(str);
                case DataType.TYPE_boolean_array: return correctBooleanArray(str);
                // Wrapper, Number and String array names land here, as does any other name ending
                // in "[]", such as "char[]", which newArray turns into a String[].
                default: return parseArrayValue(type, str);
            }
        } else {
            return parseValue(type, str);
        }
    }
    
    // The correct*Array methods unbox the parsed wrapper arrays into primitive arrays
    private static int[] correctIntArray(String methodArg) {
        Object[] tmp = parseArrayValue(DataType.TYPE_Integer_array, methodArg);
        int[] corrected = new int[tmp.length];
        // Each element was filled by getInt as an Integer, so the cast and the automatic unboxing
        // succeed for every index.
        for (int j=0; j<tmp.length; j++) corrected[j] = (Integer)tmp[j];
        return corrected;
    }
    
    private static long[] correctLongArray(String methodArg) {
        Object[] tmp = parseArrayValue(DataType.TYPE_Long_array, methodArg);
        long[] corrected = new long[tmp.length];
        for (int j=0; j<tmp.length; j++) corrected[j] = (Long)tmp[j];
        return corrected;
    }
    
    private static short[] correctShortArray(String methodArg) {
        Object[] tmp = parseArrayValue(DataType.TYPE_Short_array, methodArg);
        short[] corrected = new short[tmp.length];
        for (int j=0; j<tmp.length; j++) corrected[j] = (Short)tmp[j];
        return corrected;
    }
    
    private static float[] correctFloatArray(String methodArg) {
        Object[] tmp = parseArrayValue(DataType.TYPE_Float_array, methodArg);
        float[] corrected = new float[tmp.length];
        for (int j=0; j<tmp.length; j++) corrected[j] = (Float)tmp[j];
        return corrected;
    }
    
    private static double[] correctDoubleArray(String methodArg) {
        Object[] tmp = parseArrayValue(DataType.TYPE_Double_array, methodArg);
        double[] corrected = new double[tmp.length];
        for (int j=0; j<tmp.length; j++) corrected[j] = (Double)tmp[j];
        return corrected;
    }
    
    private static boolean[] correctBooleanArray(String methodArg) {
        Object[] tmp = parseArrayValue(DataType.TYPE_Boolean_array, methodArg);
        boolean[] corrected = new boolean[tmp.length];
        for (int j=0; j<tmp.length; j++) corrected[j] = (Boolean)tmp[j];
        return corrected;
    }
    
}
