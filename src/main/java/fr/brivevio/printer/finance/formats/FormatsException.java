/*
 * Checked exception that carries an optional message and adds no state of its own.
 */
package fr.brivevio.printer.finance.formats;

public class FormatsException extends Exception{

    public FormatsException() {
    }

    public FormatsException(String msg) {
        super(msg);
    }

}
