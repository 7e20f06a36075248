package fr.brivevio.printer.finance.models;

import fr.brivevio.printer.finance.dao.entities.MarqueInfo;

/**
 * The company (brand) block printed at the top of the report; it holds the same fields as the
 * stored brand details.
 */
public class MarqueNFC extends MarqueInfo {

    /**
     * Always a new instance, so that saving it inserts a new row; the stored defaults (null when
     * nothing was stored yet) are not modified.
     */
    public MarqueInfo toMarqueInfo(MarqueInfo defaults) {
        // The id is left unset, so saving this object makes the database assign a new one.
        MarqueInfo marqueInfo = new MarqueInfo();
        // Every field of MarqueInfo must be copied here. A field added there but not here is saved
        // as null.
        marqueInfo.setSiret(getSiret());
        marqueInfo.setCompany(getCompany());
        marqueInfo.setAdresse1(getAdresse1());
        marqueInfo.setZipCode(getZipCode());
        marqueInfo.setCity(getCity());
        marqueInfo.setCountry(getCountry());
        marqueInfo.setTvaIntra(getTvaIntra());
        marqueInfo.setCodeNaf(getCodeNaf());
        marqueInfo.setIce(getIce());
        marqueInfo.setRc(getRc());
        marqueInfo.setPatente(getPatente());
        marqueInfo.setId_fiscal(getId_fiscal());
        return marqueInfo;
    }
}
