/*
 * Checks that IDUtil.getUserInfo decodes the text fields of a card read, returns no photo and
 * leaves the wltlib directory empty. The test builds a 1295-byte record whose only content is a
 * UTF-16LE text block at offset 14, with every field space-padded to a fixed width. It decodes the
 * record into a temporary directory, and also checks that a 100-byte record gives null.
 */
package com.renrazo.android.IDCReader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * An ID card read is decoded up to the photo, which the decoder refuses: it accepts no
 * licence.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IDUtilTest {

    static String pad(String s, int len) {
        // Left-justifies and pads with spaces to len characters; pad("张三", 15) is the two
        // characters followed by 13 spaces.
        return String.format("%-" + len + "s", s);
    }

    @Test
    public void decodesTheTextAndStopsAtTheLicence() throws Exception {
        // The field widths are 15, 1, 2, 8, 35, 18, 15, 8, 8 and 18 characters, 128 in all, which
        // is 256 bytes in UTF-16LE, exactly the number copied below.
        String text = pad("张三", 15) + "1" + "01" + "19900101" + pad("北京市东城区", 35) + "110101199001011234"
                + pad("北京市公安局", 15) + "20100101" + "20300101" + pad("", 18);
        // Every byte outside the copied text block stays zero.
        byte[] data = new byte[1295];
        byte[] utf16 = text.getBytes(StandardCharsets.UTF_16LE);
        System.arraycopy(utf16, 0, data, 14, 256);
        File dir = Files.createTempDirectory("idcard").toFile();

        UserIDCardInfo info = IDUtil.getUserInfo(data, dir.getPath());
        // The padded fields come back with their trailing spaces, hence the trim.
        assertEquals("张三", info.getuName().trim());
        // The sex code "1" decodes as 男 and the nation code "01" as 汉.
        assertEquals("男", info.getuSex());
        assertEquals("汉", info.getuNation());
        assertEquals("19900101", info.getuBirthday());
        assertEquals("110101199001011234", info.getuID());
        assertEquals("北京市公安局", info.getuAuthor().trim());
        assertEquals("20300101", info.getuExpDateEnd());
        assertNull(info.getuImage());
        // The wltlib directory is created under the given path, but nothing is written to it.
        assertEquals(0, new File(dir, "wltlib").list().length);
        // A 100-byte record with no directory gives null rather than a partial record.
        assertNull(IDUtil.getUserInfo(new byte[100], null));
    }
}
