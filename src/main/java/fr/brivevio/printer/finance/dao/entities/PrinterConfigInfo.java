/*
 * Maps the printer settings to a database table through JPA, one row per saved set, with a key
 * that the database assigns.
 */
package fr.brivevio.printer.finance.dao.entities;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * The printer settings stored at each print; the newest row is restored at start.
 */
@Entity
public class PrinterConfigInfo {

    /**
     * The key is null until the database assigns it on insert; DaoConfigTest then looks the row up
     * again by this key.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    /**
     * All settings are free text with no rule checked here; DaoConfigTest stores "USB" in type and
     * reads it back.
     */
    private String addressIp;
    private String name;
    private String type;
    private String currency_format;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getAddressIp() {
        return addressIp;
    }

    public void setAddressIp(String addressIp) {
        this.addressIp = addressIp;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCurrency_format() {
        return currency_format;
    }

    public void setCurrency_format(String currency_format) {
        this.currency_format = currency_format;
    }
}
