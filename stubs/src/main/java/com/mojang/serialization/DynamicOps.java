// Stand-in for DataFixerUpper's DynamicOps: how a codec reads and writes one data format (here JSON).
package com.mojang.serialization;

import java.util.List;
import java.util.Map;

public interface DynamicOps<T> {
    T empty();
    T createNumeric(Number value);
    T createString(String value);
    T createBoolean(boolean value);
    T createList(List<T> values);
    T createMap(Map<String, T> values);

    DataResult<Number> getNumberValue(T input);
    DataResult<String> getStringValue(T input);
    DataResult<Boolean> getBooleanValue(T input);
    DataResult<List<T>> getList(T input);
    /** The entries of a map, in their order. */
    DataResult<Map<String, T>> getMap(T input);
}
