/*
 * Describes one mapped object: its name, its use-case ID and the ActionBeans it owns. The action
 * maps index these by action name.
 */
package ibbl.core.bean;

import java.io.Serializable;
import java.util.Vector;

public class ObjectBean implements Serializable {
    private String  useCaseID;
    private String name;    
    private Vector<ActionBean> actionVector = new Vector<ActionBean>();
	
    public String getName() {
		return name;
    }

    public void setName(String name) {
		this.name = name;
    }
    
    public String getUseCaseID() {
		return useCaseID;
    }

    public void setUseCaseID(String useCaseID) {
		this.useCaseID = useCaseID;
    }

    /**
     * Returns the live Vector, so callers that add to it change this object.
     */
    public Vector getActions() {
        return actionVector;
    }
    
    public void addAction(ActionBean action) {
        actionVector.addElement(action);
    }
}
