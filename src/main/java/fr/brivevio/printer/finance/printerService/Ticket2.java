package fr.brivevio.printer.finance.printerService;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * A receipt as ESC/POS bytes (each 0-255). Text goes out in code page PC858, which holds é, è, à,
 * ° and €, and which the ticket selects on the printer first.
 */
public class Ticket2 {

    private static final Charset PC858 = Charset.forName("IBM00858");
    private static final int ESC = 27;
    private static final int GS = 29;

    /**
     * Header and footer of the customer tickets, set once by PrinterHelper.
     */
    static String header;
    /**
     * These are static, so all tickets share one header and footer, and a later init replaces them
     * for every ticket.
     */
    static String footer;

    public final List<Integer> bytes = new ArrayList<>();
    private final int width;

    /**
     * The width is the number of characters of a line at normal size; longer text is wrapped by
     * the printer itself.
     */
    public Ticket2(int width, int availableWidth) {
        this.width = width;
        // Reset the printer, then choose the code page PC858 (n = 19).
        add(ESC, '@', ESC, 't', 19);
    }

    public static void init(String header, String footer) {
        Ticket2.header = header;
        Ticket2.footer = footer;
    }

    private void add(int... values) {
        for (int value : values) {
            // Masking keeps every stored value in 0-255, so a negative byte from getBytes, such as
            // -23, is stored as 233.
            bytes.add(value & 0xFF);
        }
    }

    public void setBoldText(boolean bold) {
        add(ESC, 'E', bold ? 1 : 0);
    }

    /**
     * Width and height are 1 (normal) or 2 (double).
     */
    public void setTextSize(int w, int h) {
        // For example, w=2 and h=2 give 0x11, and w=1 and h=1 give 0. Values outside 1-2 are not
        // checked.
        add(GS, '!', ((w - 1) << 4) | (h - 1));
    }

    /**
     * Align is 0 left, 1 centre or 2 right; the text is followed by a line feed.
     */
    public void addNewLine(int align, String text) {
        add(ESC, 'a', align);
        // Characters that PC858 cannot encode are replaced by the charset's replacement byte.
        for (byte b : text.getBytes(PC858)) {
            add(b);
        }
        add('\n');
    }

    public void addLineOfDashes() {
        // Exactly one line at normal size; at double width the printer wraps it.
        addNewLine(0, "-".repeat(width));
    }

    public void blankLine(int n) {
        for (int i = 0; i < n; i++) {
            add('\n');
        }
    }

    public void cut() {
        // Full cut. The tests look for these bytes to know a ticket is complete.
        add(GS, 'V', 0);
    }
}
