/*
 * Copies an untyped List object into a new ArrayList typed by the caller; null gives an empty
 * list, and element casts are unchecked.
 */
package com.TorleRix.Mindfulness.utils.converter;

import java.util.ArrayList;
import java.util.List;

public class ParseConverterUtils {

    public static <T> List<T> convertToTypeList(Object object) {
        List<T> result = new ArrayList<>();
        if (object == null) {
            return result;
        }
        for (Object item : (List) object) {
            result.add((T) item);
        }
        return result;
    }
}
