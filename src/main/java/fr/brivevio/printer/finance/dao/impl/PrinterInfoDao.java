/*
 * Data access for PrinterConfigInfo: inherits the shared-session CRUD methods and adds a lookup of
 * the row with the highest id.
 */
package fr.brivevio.printer.finance.dao.impl;

import fr.brivevio.printer.finance.dao.config.DaoConfig;
import fr.brivevio.printer.finance.dao.entities.PrinterConfigInfo;

import org.hibernate.Query;

public class PrinterInfoDao extends DaoConfig<PrinterConfigInfo> {
    @Override
    protected Class<PrinterConfigInfo> classType() {
        return PrinterConfigInfo.class;
    }

    public PrinterConfigInfo getLastInsered(){
        // Uses the shared session without the reopen check; uniqueResult gives null when the table
        // has no rows.
        Query q =  DaoConfig.s.createQuery("from PrinterConfigInfo m WHERE m.id = (SELECT MAX(p.id) FROM PrinterConfigInfo p)");
        return (PrinterConfigInfo) q.uniqueResult();
    }
}
