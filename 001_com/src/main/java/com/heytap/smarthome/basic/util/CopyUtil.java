/*
 * Deep-copies a list by serializing it into a byte array, then deserializing a separate object
 * graph from those bytes.
 */
package com.heytap.smarthome.basic.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class CopyUtil {
    public static <T> List<T> deepCopyList(List<T> original) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
        // The list and every object reachable from it must be Serializable, or writeObject throws
        // NotSerializableException, an IOException.
        objectOutputStream.writeObject(original);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
        ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
        // The cast is unchecked; the object read back has the original list's runtime class.
        return (List<T>) objectInputStream.readObject();
    }
}
