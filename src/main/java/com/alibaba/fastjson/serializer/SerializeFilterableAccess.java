/*
 * Static getters that return the serializer's and writer's own fields directly: the filter lists
 * come back as the same list objects the serializer holds, and the flags as their current values.
 * None of the methods keep any state of their own.
 */
package com.alibaba.fastjson.serializer;

import java.util.List;

/**
 * Reads the filter lists and write-direct flags fastjson keeps protected, for json.serializer's
 * SerializeFilterable, which runs a serializer's own filters before its own. It sits in fastjson's
 * package because only that package can read them.
 */
public final class SerializeFilterableAccess {

    private SerializeFilterableAccess() {
    }

    public static List<PropertyPreFilter> propertyPreFilters(JSONSerializer serializer) {
        // The list returned is the serializer's own, so adding to it changes that serializer's
        // filters.
        return serializer.propertyPreFilters;
    }

    public static List<PropertyFilter> propertyFilters(JSONSerializer serializer) {
        return serializer.propertyFilters;
    }

    public static List<NameFilter> nameFilters(JSONSerializer serializer) {
        return serializer.nameFilters;
    }

    public static List<ValueFilter> valueFilters(JSONSerializer serializer) {
        return serializer.valueFilters;
    }

    public static List<ContextValueFilter> contextValueFilters(JSONSerializer serializer) {
        return serializer.contextValueFilters;
    }

    /**
     * Two overloads read the flag from either the serializer or the writer.
     */
    public static boolean writeDirect(JSONSerializer serializer) {
        return serializer.writeDirect;
    }

    public static boolean writeDirect(SerializeWriter out) {
        return out.writeDirect;
    }
}
