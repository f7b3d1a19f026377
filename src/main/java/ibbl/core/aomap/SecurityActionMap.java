/*
 * Maps each action name straight to the name of its owning object, read from mapping files with
 * Commons Digester. initialize rebuilds the table on every call, with no load-once guard, and
 * getObjectName reads it directly.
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

public class SecurityActionMap implements java.io.Serializable {
    private static Hashtable map;
    private static boolean isLoaded;

    public SecurityActionMap() {
        super();
    }

    public static void initialize(String objectPath, String rulePath) throws IOException, org.xml.sax.SAXException {
        String[] objectPaths =  { objectPath };
        initialize(objectPaths, rulePath);
    }

    public static void initialize(String[] objectPath, String rulePath) throws IOException, org.xml.sax.SAXException {
        File ruleMapping = new File(rulePath);
        Digester digester = DigesterLoader.createDigester(ruleMapping.toURL());
        map = new Hashtable();
        for(int i = 0; i < objectPath.length; i++) {
            File objectMapping = new File(objectPath[i]);
            ObjectActionMapper objectActionMapper = (ObjectActionMapper)digester.parse(objectMapping);
            Vector v = objectActionMapper.getObjects();
            for(int j = 0; j < v.size(); j++) {
                ObjectBean obj = (ObjectBean)v.get(j);
                Vector va = obj.getActions();
                for (int k = 0; k < va.size(); k++) {
                    ActionBean action = (ActionBean)va.get(k);
                    // Hashtable rejects null keys and values. An action or object without a name
                    // therefore makes this put throw NullPointerException and aborts the load.
                    map.put(action.getName(), obj.getName());
                }
            }
        }        
        isLoaded = true;
    }

    /**
     * Returns null, not an empty string, for an unknown action. initialize must have run first,
     * because map starts null.
     */
    public static String getObjectName(String anActionName) {
        return (String)map.get(anActionName);
    }

    public static boolean isLoaded() {
        return isLoaded;
    }
}
