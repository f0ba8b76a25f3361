package com.symevan.utils;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders rows by the text of one attribute, ascending or descending; a missing value sorts first.
 */
public class DataComparator implements Comparator<Map<String, String>> {

    private final String attribute;
    private final boolean asc;

    public DataComparator(String attribute, boolean asc) {
        this.attribute = attribute;
        this.asc = asc;
    }

    @Override
    public int compare(Map<String, String> o1, Map<String, String> o2) {
        String v1 = o1.get(attribute);
        String v2 = o2.get(attribute);
        int c = v1 == null ? (v2 == null ? 0 : -1) : (v2 == null ? 1 : v1.compareTo(v2));
        return asc ? c : -c;
    }
}
