/*
 * Maps action names to their owning ObjectBean from Digester-parsed mapping files, like
 * BusinessActionMap but without the action table or the load-once guard. Every initialize call
 * builds a fresh table and replaces the old one. The lookups read that table without checking
 * isLoaded.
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

public class DataActionMap implements java.io.Serializable {
    
    private static Hashtable<String, ObjectBean> map;
    private static boolean isLoaded;

    public DataActionMap() {
        super();
    }

    public static void initialize(String objectPath, String rulePath) throws IOException, org.xml.sax.SAXException {
        String[] objectPaths =  { objectPath };
        initialize(objectPaths, rulePath);
    }

    public static void initialize(String[] objectPath, String rulePath) throws IOException, org.xml.sax.SAXException {
        File ruleMapping = new File(rulePath);
        Digester digester = DigesterLoader.createDigester(ruleMapping.toURL());
        // The new table is assigned before parsing. A failure in a later file therefore leaves a
        // partly filled table in place, while isLoaded keeps its previous value.
        map = new Hashtable<String, ObjectBean>();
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
                }
            }
        }        
        isLoaded = true;
    }

    /**
     * Must run after initialize, since map is only created there. An unknown action gives an empty
     * string.
     */
    public static String getObjectName(String anActionName) {
        ObjectBean objectBean = map.get(anActionName);
        if(objectBean != null) {
            return objectBean.getName();
        }
        return "";
    }
    
    /**
     * Same lookup as getObjectName, but returns the owning object's use-case ID, which is itself
     * null if the mapping set none.
     */
    public static String getUseCaseID(String anActionName) {
        ObjectBean objectBean = map.get(anActionName);
        if(objectBean != null) {
            return objectBean.getUseCaseID();
        }
        return "";
    }    
    
    public static boolean isLoaded() {
        return isLoaded;
    }
}
