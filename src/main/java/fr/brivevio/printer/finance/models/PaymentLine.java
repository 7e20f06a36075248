/*
 * Mutable holder pairing a payment type label with an amount and the int count nombre, all set in
 * the constructor and changeable through setters.
 */
package fr.brivevio.printer.finance.models;

public class PaymentLine {

    private String m_PaymentType;
    /**
     * Boxed Double, so the amount can be null, unlike nombre; a caller that unboxes a null amount
     * gets a NullPointerException.
     */
    private Double m_PaymentValue;
    private int nombre;

    public PaymentLine(String m_PaymentType, Double m_PaymentValue, int nombre) {
        this.m_PaymentType = m_PaymentType;
        this.m_PaymentValue = m_PaymentValue;
        this.nombre = nombre;
    }


    public String getM_PaymentType() {
        return m_PaymentType;
    }

    public void setM_PaymentType(String m_PaymentType) {
        this.m_PaymentType = m_PaymentType;
    }

    public Double getM_PaymentValue() {
        return m_PaymentValue;
    }

    public void setM_PaymentValue(Double m_PaymentValue) {
        this.m_PaymentValue = m_PaymentValue;
    }

    public int getNombre() {
        return nombre;
    }

    public void setNombre(int nombre) {
        this.nombre = nombre;
    }


}
