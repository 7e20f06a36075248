/*
 * Hands out Hibernate sessions from one factory that the whole program shares, built on the first
 * call.
 */
package fr.brivevio.printer.finance.dao.config;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/**
 * Builds the SessionFactory once from hibernate.cfg.xml.
 */
public class HibernateUtils {

    private static SessionFactory sessionFactory;

    /**
     * Synchronized so two first calls cannot build two factories; each call opens a new session.
     */
    public static synchronized Session getSession() {
        if (sessionFactory == null) {
            sessionFactory = new Configuration().configure().buildSessionFactory();
        }
        return sessionFactory.openSession();
    }
}
