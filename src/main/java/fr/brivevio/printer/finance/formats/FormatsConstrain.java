/*
 * Base for checks that take a value, return a checked value, and may throw ParseException.
 */
package fr.brivevio.printer.finance.formats;

import java.text.ParseException;

public abstract class FormatsConstrain {

    public abstract Object check(Object value) throws ParseException;
}
