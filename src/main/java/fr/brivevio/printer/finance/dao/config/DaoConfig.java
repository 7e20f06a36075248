/*
 * Generic Hibernate data-access base: each subclass names its entity through classType(), and
 * every method works on one static Session shared by all subclasses. Most methods first reopen
 * that session if it has been closed, then query, load or write the entity. list builds its HQL
 * from the entity class name, and find loads by primary key. remove is the only method that begins
 * and commits its own transaction; the other writes run in whatever transaction is open on the
 * session.
 */
package fr.brivevio.printer.finance.dao.config;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.Transaction;

public abstract class DaoConfig<T> {

    protected abstract Class<T> classType();

    protected static Session s = HibernateUtils.getSession();

    protected void openSession() {
        // Replaces the session only when it exists and is closed; a null session stays null.
        if (s != null && !s.isOpen()) {
            s = HibernateUtils.getSession();
        }
    }

    public Session getCurrentSession() {
        if (!s.isOpen()) {
            openSession();
        }
        return s;
    }

    public void close() {
        if (s != null) {
            s.close();
        }
    }

    public List<T> list() {
        if (!s.isOpen()) {
            openSession();
        }
        Query query = s.createQuery("from " + classType().getName());
        return query.list();
    }

    public T find(Object _id){
        if (!s.isOpen()) {
            openSession();
        }
        // Session.find returns null when no row has this id, and removeById relies on that.
        return s.find(classType(), _id);
    }
    public void save(Object o){
        if (!s.isOpen()) {
            openSession();
        }
        if(o != null)
            s.save(o);
    }

    public void saveOrUpdate(Object o){
        if (!s.isOpen()) {
            openSession();
        }
        if(o != null)
            s.saveOrUpdate(o);
    }

    public void update(Object o){
        if (!s.isOpen()) {
            openSession();
        }
        if(o != null)
            s.update(o);
    }

    public void remove(Object o){
        if (!s.isOpen()) {
            openSession();
        }
        if(o != null) {
            Transaction tx = null;
            try {
                // Any failure prints the stack trace and rolls back, but nothing is rethrown, so
                // callers cannot tell that the delete failed.
                tx = s.beginTransaction();
                s.remove(o);
                tx.commit();
            }catch (Exception e){
                e.printStackTrace();
                if(tx != null)
                tx.rollback();
            }


        }
    }
    public void removeById(Object _id){
        T o = find(_id);
        if(o!= null)
            remove(o);
    }

    public void persist(Object o){
        if (!s.isOpen()) {
            openSession();
        }
        if(o != null)
            s.persist(o);
    }

    public T merge(Object o){
        if (!s.isOpen()) {
            openSession();
        }
        // Unchecked cast to the entity type; a null argument gives null back.
        if(o!= null)
           return  (T) s.merge(o);
        else
            return null;
    }

    public void flush(){
        if(s != null)
            s.flush();
    }
    public void clear(){
        if(s != null)
            s.clear();
    }
}
