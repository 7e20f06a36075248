package fr.brivevio.printer.finance.formats;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Formats values for the tickets; CURRENCY follows the shared currency pattern.
 */
public class Formats {

    /**
     * Chosen by the controller at each print, for example "#0.00 €" or "#0.00 DH".
     */
    public static NumberFormat m_currencyformat = new DecimalFormat("#0.00 €");

    /**
     * A single shared instance with no state of its own.
     */
    public static final Formats CURRENCY = new Formats();

    /**
     * A null value gives an empty text.
     */
    public String formatValue(Object value) {
        if (value == null) {
            return "";
        }
        // A value that is not a Number throws ClassCastException. The pattern used is whichever
        // was last assigned to the static field.
        return m_currencyformat.format(DoubleUtils.fixDecimals((Number) value));
    }
}
