/*
 * Data access for MarqueInfo: inherits the shared-session CRUD methods and adds a lookup of the
 * row with the highest id.
 */
package fr.brivevio.printer.finance.dao.impl;

import fr.brivevio.printer.finance.dao.config.DaoConfig;
import fr.brivevio.printer.finance.dao.entities.MarqueInfo;

import org.hibernate.Query;

public class MarqueInfoDao extends DaoConfig<MarqueInfo> {
    @Override
    protected Class<MarqueInfo> classType() {
        return MarqueInfo.class;
    }

    public MarqueInfo getLastInsered(){
        // Uses the shared session without the reopen check; uniqueResult gives null on an empty
        // table.
        Query q =  DaoConfig.s.createQuery("from MarqueInfo m WHERE m.id = (SELECT MAX(p.id) FROM MarqueInfo p)");
        return (MarqueInfo) q.uniqueResult();
    }
}
