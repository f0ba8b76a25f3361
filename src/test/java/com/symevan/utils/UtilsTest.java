/*
 * Checks static helpers. Base16EnDecoder encodes in uppercase, skips spaces and pads an odd
 * trailing digit when decoding. StringUtils hex is lowercase. JsonUtil round-trips the Item class
 * through JSON, arrays, lists and URL encoding. DevilUtil provides a time stamp, distinct random
 * picks, map sorting, click debouncing and a network check.
 */
package com.symevan.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Base16, JsonUtil, DevilUtil, and the SDK's hex rules.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilsTest {

    /**
     * Plain fields without accessors. JsonUtil writes them in declared order, name then count, as
     * the expected JSON shows.
     */
    public static class Item {
        String name;
        int count;
    }

    @Test
    public void base16EncodesAndDecodes() {
        byte[] data = {0x0a, (byte) 0xff, 0x1b, 0x00};
        assertEquals("0AFF1B00", Base16EnDecoder.Encode(data));
        // Offset 1, length 2 selects 0xff and 0x1b, giving "FF1B".
        assertEquals("FF1B", Base16EnDecoder.Encode(data, 1, 2));
        // The space is skipped and case is ignored when decoding.
        assertArrayEquals(new byte[]{0x0a, 0x1b}, Base16EnDecoder.Decode("0a 1B"));
        // An odd digit count pads the last nibble with 0: "ABC" decodes as 0xAB, 0xC0.
        assertArrayEquals(new byte[]{(byte) 0xab, (byte) 0xc0}, Base16EnDecoder.Decode("ABC"));
        // Empty input yields null, not an empty string.
        assertNull(Base16EnDecoder.Encode(new byte[0]));
        assertArrayEquals(new char[]{'F', 'F'}, Base16EnDecoder.byteToHexChar((byte) -1));
    }

    @Test
    public void hexOfTheSdkIsLowercase() {
        assertEquals("0aff", StringUtils.convertBytesToHex(new byte[]{0x0a, (byte) 0xff}));
        assertArrayEquals(new byte[]{0x0a, (byte) 0xff}, StringUtils.convertHexToBytes("0AfF"));
        assertEquals("ESC", StringUtils.covertHexToASCII("455343"));
    }

    @Test
    public void jsonUtilWritesAndReads() {
        Item item = new Item();
        item.name = "可乐";
        item.count = 2;
        String json = JsonUtil.format(item);
        assertEquals("{\"name\":\"可乐\",\"count\":2}", json);
        assertEquals(2, JsonUtil.parse(json, Item.class).count);
        // The JSON is percent-encoded with UTF-8, so each Chinese character becomes three %XX
        // escapes.
        assertEquals("%7B%22name%22%3A%22%E5%8F%AF%E4%B9%90%22%2C%22count%22%3A2%7D", JsonUtil.formatURLString(item));
        assertEquals(2, JsonUtil.parseArr("[" + json + "," + json + "]", Item[].class).length);
        assertEquals("可乐", JsonUtil.parseList("[" + json + "]", Item[].class).get(0).name);
    }

    @Test
    public void devilUtilHelpers() {
        assertTrue(DevilUtil.getCurrentTime().matches("\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // Five distinct picks from 1..5 must be a permutation; asking for six distinct values from
        // that range returns null instead.
        int[] picks = DevilUtil.randomArray(1, 5, 5);
        HashSet<Integer> distinct = new HashSet<>();
        for (int p : picks) {
            assertTrue(p >= 1 && p <= 5);
            distinct.add(p);
        }
        assertEquals(5, distinct.size());
        assertNull(DevilUtil.randomArray(1, 5, 6));

        List<Map<String, String>> rows = new ArrayList<>();
        for (String n : new String[]{"b", "c", "a"}) {
            Map<String, String> row = new HashMap<>();
            row.put("name", n);
            rows.add(row);
        }
        // false sorts in descending order: c, b, a.
        DevilUtil.sortData(rows, "name", false);
        assertEquals("c", rows.get(0).get("name"));
        assertEquals("a", rows.get(2).get("name"));

        // The first call records the time, so an immediate second call counts as a fast click.
        DevilUtil.isFastClick();
        assertTrue(DevilUtil.isFastClick());
        // Reports false when run under Robolectric here.
        assertFalse(DevilUtil.NetType(RuntimeEnvironment.getApplication()));
    }
}
