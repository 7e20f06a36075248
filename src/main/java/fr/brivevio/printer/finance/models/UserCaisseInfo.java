/*
 * Serializable holder for an id, a name and a Double total; printTotal renders the total as text
 * through Formats.CURRENCY.
 */
package fr.brivevio.printer.finance.models;

import fr.brivevio.printer.finance.formats.Formats;

import java.io.Serializable;

public class UserCaisseInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps older serialized copies readable after compatible edits to
     * the class.
     */
    private static final long serialVersionUID = 7537578737839L;

    private String m_sId;
    private String m_sName;
    private Double  total;

    public UserCaisseInfo(String id, String name,Double total) {
        this.m_sId = id;
        this.m_sName = name;
        this.total = total;
    }

    public String getId() {
        return m_sId;
    }

    public String getName() {
        return m_sName;
    }
    public Double getTotal() {
        return total;
    }

    public void setM_sId(String m_sId) {
        this.m_sId = m_sId;
    }

    public void setM_sName(String m_sName) {
        this.m_sName = m_sName;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public String printTotal(){
        return Formats.CURRENCY.formatValue(getTotal());
    }



}
