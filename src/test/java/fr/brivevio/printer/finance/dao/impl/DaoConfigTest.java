/*
 * Saves, reads back, lists and deletes rows through both data-access classes against the test
 * database, then checks the last-row lookup on empty tables.
 */
package fr.brivevio.printer.finance.dao.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fr.brivevio.printer.finance.dao.entities.MarqueInfo;
import fr.brivevio.printer.finance.dao.entities.PrinterConfigInfo;

import org.junit.Test;

/**
 * The shared data-layer calls on both entities; rows made here are removed again, and the
 * last-row lookups empty both tables of the test database.
 */
public class DaoConfigTest {

    @Test
    public void savedRowsAreFoundListedAndRemoved() {
        MarqueInfoDao marqueDao = new MarqueInfoDao();
        MarqueInfo marque = new MarqueInfo();
        marque.setCompany("Le Comptoir");
        marqueDao.save(marque);
        // The key is known only after save, since the database assigns it.
        Integer id = marque.getId();
        // clear comes before each lookup, so that the result is read back from the database rather
        // than handed back from the session.
        marqueDao.clear();

        assertEquals("Le Comptoir", marqueDao.find(id).getCompany());
        assertTrue(marqueDao.list().stream().anyMatch(m -> m.getId().equals(id)));
        // removeById and remove are each used, one per entity; find on a deleted key gives null.
        marqueDao.removeById(id);
        marqueDao.clear();
        assertNull(marqueDao.find(id));

        PrinterInfoDao printerDao = new PrinterInfoDao();
        PrinterConfigInfo printer = new PrinterConfigInfo();
        printer.setType("USB");
        printerDao.save(printer);
        printerDao.clear();
        PrinterConfigInfo stored = printerDao.find(printer.getId());
        assertEquals("USB", stored.getType());
        printerDao.remove(stored);
        printerDao.clear();
        assertFalse(printerDao.list().stream().anyMatch(p -> p.getId().equals(printer.getId())));
    }

    @Test
    public void lastInsertedIsNullOnEmptyTables() {
        MarqueInfoDao marqueDao = new MarqueInfoDao();
        // Removing every listed row leaves the table empty, which makes getLastInsered return
        // null.
        marqueDao.list().forEach(marqueDao::remove);
        assertNull(marqueDao.getLastInsered());
        PrinterInfoDao printerDao = new PrinterInfoDao();
        printerDao.list().forEach(printerDao::remove);
        assertNull(printerDao.getLastInsered());
    }
}
