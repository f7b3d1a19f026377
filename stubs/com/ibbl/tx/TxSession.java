/*
 * Stand-in for the bank's transaction session, which can't be had here.
 */
package com.ibbl.tx;

import org.hibernate.Session;

/**
 * The Hibernate session of one open transaction.
 */
public class TxSession {
    private final Session session;

    TxSession(Session session) {
        this.session = session;
    }

    public Session getSession() {
        return session;
    }
}
