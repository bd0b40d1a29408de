package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class SerializationUtils {

    /**
     * Find the value corresponding to the key in strLookArray, with the position of key corresponding
     * to the position of the value. Only positions present in both arrays are searched.

     * @param key - key to be searched in strLookArray
     * @param strLookArray - array where key will be searched
     * @param strValueArray - array from where value will be taken
     * @return array element from position of key element if found, null otherwise
     */
    public static String lookupValue(String key, String[] strLookArray, String[] strValueArray) {
        Checks.checkNotNull(strLookArray);
        Checks.checkNotNull(strValueArray);
        // Only indexes present in both arrays are searched; extra entries in the longer array are
        // ignored.
        int len = Math.min(strLookArray.length, strValueArray.length);
        for (int i = 0; i < len ; i++) {
            String  str = strLookArray[i];
            // A null key matches a null element. With duplicate keys the first match wins.
            if (key == null ? str == null : key.equals(str)) {
                return strValueArray[i];
            }
        }
        return null;
    }

    /**
     * Returns a copy made by serializing the object and reading it back. Null input gives null,
     * and so does any IOException or ClassNotFoundException, including a graph that is not
     * Serializable.
     */
    public static Object deepCopy(Object object) {
        if (null == object) {
            return null;
        }
        try {
            ObjectOutputStream outputStream = null;
            ObjectInputStream inputStream = null;
            try {
                // serialize the object and read it back
                ByteArrayOutputStream bOut = new ByteArrayOutputStream();
                outputStream = new ObjectOutputStream(bOut);
                outputStream.writeObject(object);
                // Flush before toByteArray so buffered stream data reaches bOut.
                outputStream.flush();
                inputStream = new ObjectInputStream(new ByteArrayInputStream(bOut.toByteArray()));
                return inputStream.readObject();
            } finally {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            }
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }
}
