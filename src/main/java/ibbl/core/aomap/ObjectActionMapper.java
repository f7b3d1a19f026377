/*
 * Holds the ObjectBean list that a Digester parse of a mapping file returns. getObjects hands back
 * the live Vector in the order objects were added.
 */
package ibbl.core.aomap;

import ibbl.core.bean.ObjectBean;

import java.util.Vector;

public class ObjectActionMapper implements java.io.Serializable {
    private Vector<ObjectBean> objects = new Vector<ObjectBean>();
    public ObjectActionMapper() {
        super();
    }
    public Vector<ObjectBean> getObjects() {
        return objects;
    }
    public void addObject(ObjectBean anObject) {
        objects.addElement(anObject);
    }
}
