/*
 * Stand-in for the POS terminal's built-in printer service (the vendor's printer service that
 * AidlUtil reaches on the device). It prints nothing: it keeps what it is sent, in order, as the
 * text lines of the slips and a count of paper cuts, for tests and tries to read.
 */
package standin.printer;

import android.content.Context;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class BuiltInPrinterService {

    private static final Charset GBK = Charset.forName("GBK");
    private static BuiltInPrinterService service;

    private final List<String> lines = new ArrayList<>();
    private final StringBuilder line = new StringBuilder();
    private int alignment;
    private float fontSize;
    private boolean bold;
    private boolean underline;
    private int cuts;

    /**
     * Stands for binding the device's printer service: there is one printer per terminal.
     */
    public static synchronized BuiltInPrinterService bind(Context context) {
        if (service == null) {
            service = new BuiltInPrinterService();
        }
        return service;
    }

    public synchronized void printerInit() {
        alignment = 0;
        fontSize = 24;
        bold = false;
        underline = false;
    }

    /** 0 left, 1 center, 2 right */
    public synchronized void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public synchronized void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public synchronized void setBold(boolean bold) {
        this.bold = bold;
    }

    public synchronized void setUnderline(boolean underline) {
        this.underline = underline;
    }

    /**
     * Text goes into the current line; a '\n' ends it.
     */
    public synchronized void printText(String text) {
        for (char c : String.valueOf(text).toCharArray()) {
            if (c == '\n') {
                endLine();
            } else {
                line.append(c);
            }
        }
    }

    /**
     * One line of columns: each cell padded to its width (a Chinese character takes two
     * columns) and aligned by its align value (0 left, 1 center, 2 right).
     */
    public synchronized void printColumnsText(String[] text, int[] width, int[] align) {
        if (line.length() > 0) {
            endLine();
        }
        StringBuilder row = new StringBuilder();
        for (int i = 0; i < text.length; i++) {
            String cell = String.valueOf(text[i]);
            int pad = Math.max(0, width[i] - cell.getBytes(GBK).length);
            int before = align[i] == 2 ? pad : align[i] == 1 ? pad / 2 : 0;
            row.append(spaces(before)).append(cell).append(spaces(pad - before));
        }
        line.append(row);
        endLine();
    }

    public synchronized void lineWrap(int count) {
        for (int i = 0; i < count; i++) {
            endLine();
        }
    }

    public synchronized void cutPaper() {
        if (line.length() > 0) {
            endLine();
        }
        cuts++;
    }

    public synchronized List<String> getLines() {
        return new ArrayList<>(lines);
    }

    public synchronized int getCutCount() {
        return cuts;
    }

    public synchronized void clear() {
        lines.clear();
        line.setLength(0);
        cuts = 0;
    }

    private void endLine() {
        lines.add(line.toString());
        line.setLength(0);
    }

    private static String spaces(int count) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < count; i++) {
            s.append(' ');
        }
        return s.toString();
    }
}
