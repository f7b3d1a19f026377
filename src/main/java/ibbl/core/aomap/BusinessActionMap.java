/*
 * Builds process-wide lookup tables from XML mapping files parsed with Commons Digester, both
 * keyed by action name: one maps to the owning ObjectBean and one to the ActionBean itself.
 * initialize must run before lookups. Until it has succeeded, every lookup returns an empty string
 * or false without touching the tables. After the first successful run, further initialize calls
 * return at once, so the files are read only once per class loader.
 */
package ibbl.core.aomap;

import ibbl.core.bean.ActionBean;
import ibbl.core.bean.ObjectBean;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.xmlrules.DigesterLoader;

public class BusinessActionMap implements java.io.Serializable {
    /**
     * Created anew at the start of each initialize run that gets past the guard. A name shared by
     * actions in several objects maps to the last object parsed.
     */
    private static Hashtable<String, ObjectBean> map;
    /**
     * Created once with the class and never cleared, unlike map. Later entries for the same action
     * name overwrite earlier ones.
     */
    private static Hashtable<String, ActionBean> actionMap= new Hashtable<String, ActionBean>();
    private static boolean isLoaded;

    public BusinessActionMap() {
        super();
    }

    public static void initialize(String objectPath, String rulePath)
    throws IOException, org.xml.sax.SAXException {
        String[] objectPaths =  { objectPath };
        initialize(objectPaths, rulePath);
    }

    public static void initialize(String[] objectPath, String rulePath)
    throws IOException, org.xml.sax.SAXException {
        if(isLoaded()) {
            return;
        }
        File ruleMapping = new File(rulePath);
        Digester digester = DigesterLoader.createDigester(ruleMapping.toURL());
        map = new Hashtable<String, ObjectBean>();
        // Every path is parsed with the same rule set. For an object holding actions "a" and "b",
        // both names end up mapped to that object and to their own ActionBean.
        for(int i = 0; i < objectPath.length; i++) {
            File objectMapping = new File(objectPath[i]);
            ObjectActionMapper objectActionMapper = (ObjectActionMapper)digester.parse(objectMapping);
            Vector v = objectActionMapper.getObjects();
            for(int j = 0; j < v.size(); j++) {
                ObjectBean obj = (ObjectBean)v.get(j);
                Vector va = obj.getActions();
                for (int k = 0; k < va.size(); k++) {
                    ActionBean action = (ActionBean)va.get(k);
                    map.put(action.getName(), obj);
                    actionMap.put(action.getName(), action);
                }
            }
        }
        // Set only after every file has parsed. A thrown parse or IO exception leaves it false, so
        // a later call tries again.
        isLoaded = true;
    }

    public static String getObjectName(String anActionName) {
        if(!isLoaded()) {
            return "";
        }
        ObjectBean objBean = map.get(anActionName);
        if(objBean != null) {
            return objBean.getName();
        }
        return "";
    }

    public static String getUseCaseID(String anActionName) {
        if(!isLoaded()) {
            return "";
        }
        ObjectBean objBean = map.get(anActionName);
        if(objBean != null) {
            return objBean.getUseCaseID();
        }
        return "";
    }
    /**
     * Returns the action's own audit-trail flag, or false when the tables are not loaded or the
     * key is unknown.
     */
    public static boolean writeAuditTrail(String actionKey)
    {
        boolean writeAuditTrail=false;
        if(!isLoaded()) {
            return writeAuditTrail;
        }
        ActionBean action=actionMap.get(actionKey);
        if(action!=null)
        {
            writeAuditTrail = action.isWriteAuditTrail();
        }
        return writeAuditTrail;


    }
    public static boolean isLoaded() {
        return isLoaded;
    }
}
