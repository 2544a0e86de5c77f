// Stand-in for DataFixerUpper's JsonOps: reads and writes codec data as gson trees.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    private JsonOps() {}

    @Override public JsonElement empty() { return JsonNull.INSTANCE; }
    @Override public JsonElement createNumeric(Number value) { return new JsonPrimitive(value); }
    @Override public JsonElement createString(String value) { return new JsonPrimitive(value); }
    @Override public JsonElement createBoolean(boolean value) { return new JsonPrimitive(value); }

    @Override
    public JsonElement createList(List<JsonElement> values) {
        JsonArray array = new JsonArray();
        values.forEach(array::add);
        return array;
    }

    @Override
    public JsonElement createMap(Map<String, JsonElement> values) {
        JsonObject object = new JsonObject();
        values.forEach(object::add);
        return object;
    }

    @Override
    public DataResult<Number> getNumberValue(JsonElement input) {
        // Only a JSON number passes here; DataFixerUpper's JsonOps also reads a JSON boolean as 1
        // or 0.
        if (input != null && input.isJsonPrimitive() && input.getAsJsonPrimitive().isNumber()) return DataResult.success(input.getAsNumber());
        return DataResult.error(() -> "Not a number: " + input);
    }

    @Override
    public DataResult<String> getStringValue(JsonElement input) {
        if (input != null && input.isJsonPrimitive() && input.getAsJsonPrimitive().isString()) return DataResult.success(input.getAsString());
        return DataResult.error(() -> "Not a string: " + input);
    }

    @Override
    public DataResult<Boolean> getBooleanValue(JsonElement input) {
        // Only a JSON boolean passes here; DataFixerUpper's JsonOps also reads a JSON number, as
        // true when its byte value is not 0.
        if (input != null && input.isJsonPrimitive() && input.getAsJsonPrimitive().isBoolean()) return DataResult.success(input.getAsBoolean());
        return DataResult.error(() -> "Not a boolean: " + input);
    }

    @Override
    public DataResult<List<JsonElement>> getList(JsonElement input) {
        if (input == null || !input.isJsonArray()) return DataResult.error(() -> "Not a list: " + input);
        List<JsonElement> out = new ArrayList<>();
        input.getAsJsonArray().forEach(out::add);
        return DataResult.success(out);
    }

    @Override
    public DataResult<Map<String, JsonElement>> getMap(JsonElement input) {
        if (input == null || !input.isJsonObject()) return DataResult.error(() -> "Not a map: " + input);
        Map<String, JsonElement> out = new LinkedHashMap<>();
        input.getAsJsonObject().entrySet().forEach(e -> out.put(e.getKey(), e.getValue()));
        return DataResult.success(out);
    }
}
