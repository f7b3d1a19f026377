package ibbl.core.bean;

import org.hibernate.Session;

/**
 * Carries the Hibernate session of a transaction to the caller of SessionManager.getSession.
 */
public class SessionBean {
    private Session session;

    public Session getSession() {
        return session;
    }

    public void setSession(Session session) {
        this.session = session;
    }
}
