/*
 * Checked exception that can carry the name of the failing action and a NotifyBuilder. Only the
 * three-argument constructor sets them, so the getters return null otherwise.
 */
package ibbl.core.exception;

import ibbl.core.NotifyBuilder;

public class ActionProcessException extends Exception{

    private String action;
    private NotifyBuilder notify;
        
    public ActionProcessException() {
        super();
    }

    public ActionProcessException(String message) {
        super(message);
    }

    public ActionProcessException(String message, String action, NotifyBuilder notify)
    {
        super(message);
        this.action=action;
        this.notify=notify;
    }
    
    public String getAction(){
        return action;
    }
    
    public NotifyBuilder getNotify(){
        return notify;
    }
}
