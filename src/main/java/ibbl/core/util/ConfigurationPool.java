/*
 * Loads key/value settings from sys-config.properties under the web application's WEB-INF/classes
 * directory into a static table shared by all instances, and serves lookups from it. The
 * application path is derived from where this class was loaded. Lookups trigger the read on
 * demand: until one read succeeds, each lookup tries the file again, and after that the table is
 * never reloaded.
 */
package ibbl.core.util;

import ibbl.core.bean.PropertyBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class ConfigurationPool
{

        /**
         * Null until the first read attempt. readPropertyList assigns it before any lookup uses
         * it, so getProperty never finds it null.
         */
        private static Hashtable PROPERTY_TABLE = null;

        /**
         * Becomes true only after the file has loaded completely, and is never reset.
         */
        private static boolean initialized = false;

        private void initialize()
        {
                try
                {
                        readPropertyList();
                }
                catch (RuntimeException re)
                {
                        re.printStackTrace();
                }
        }

        /**
         * Property values will be read here
         */

        private void readPropertyList()
        {
                if (initialized)
                {
                        return;
                }
                // If getApplicationPath returns null, string concatenation makes this path start
                // with "null". The file is then not found and the pool stays uninitialized.
                String fileName = getApplicationPath() + "/WEB-INF/classes/sys-config.properties";
                // The table is replaced before the file is opened. A missing or unreadable file
                // leaves it empty and not initialized, so the next lookup reads the file again.
                PROPERTY_TABLE = new Hashtable();

                Properties p = null;
                InputStream is = null;
                File file = null;
                try
                {

                        file = new File(fileName);
                        p = new Properties();
                        is = new FileInputStream(file);
                        // Properties.load reads the stream as ISO 8859-1 with backslash escapes.
                        // Each key is then copied into the shared table with its String value.
                        p.load(is);
                        Enumeration e = p.keys();
                        while (e.hasMoreElements())
                        {
                                String key = (String) e.nextElement();
                                PROPERTY_TABLE.put(key, p.getProperty(key));
                        }
                        initialized = true;

                }
                catch (FileNotFoundException fnfe)
                {
                        fnfe.printStackTrace();

                }
                catch (IOException e)
                {
                        e.printStackTrace();
                }
                finally
                {
                        // Done in finally, so the stream is released whether loading succeeds or
                        // throws.
                        if (is != null)
                        {
                                try
                                {
                                        is.close();
                                }
                                catch (IOException ioe)
                                {
                                        ioe.printStackTrace();
                                }
                        }
                }

                return;

        }

        /**
         * Takes the URL path of this class's package directory and keeps everything before
         * "WEB-INF/classes/ibbl/core/util/", so ".../app/WEB-INF/classes/ibbl/core/util/" yields
         * ".../app/". Characters such as spaces stay URL-encoded. Returns null when the resource
         * is missing or the marker is absent, through the caught exceptions.
         */
        public String getApplicationPath()
        {
                String path = null;
                String classPath = null;

                try
                {
                        classPath = this.getClass().getResource("").getPath();

                        int index = classPath.indexOf("WEB-INF/classes/ibbl/core/util/");
                        path = classPath.substring(0, index);

                }
                catch (NullPointerException npe)
                {
                        npe.printStackTrace();
                }
                catch (StringIndexOutOfBoundsException siobe)
                {
                        siobe.printStackTrace();
                }

                return path;
        }

        /**
         * Returns the DB_DRIVER_NAME setting, or null when the key is absent.
         */
        public String getDBDriverName()
        {
                String driverName = getProperty("DB_DRIVER_NAME");

                return driverName;
        }

        private Vector getPropertyList(String key)
        {
                Vector v = new Vector();
                Enumeration e = null;
                int c = 0;

                String property = null;
                String k = null;
                String ID = null;
                
                readPropertyList();
                e = PROPERTY_TABLE.keys();
                // Looks up key1, key2, ... once per table entry; values have the form "ID-Title"
                while (e.hasMoreElements())
                {
                        c++;
                        property = null;
                        ID = null;
                        k = key + Integer.toString(c);
                        property = (String) PROPERTY_TABLE.get(k);
                        int index = 0;
                        if (property != null)
                        {
                                index = property.indexOf('-');
                                ID = property.substring(0, index);
                        }

                        if (!CommonUtil.isBlankOrNull(property)
                                && !CommonUtil.isBlankOrNull(ID))
                        {
                                PropertyBean propertyBean = new PropertyBean();
                                propertyBean.setID(ID);
                                propertyBean.setTitle(property.substring(index + 1));
                                v.addElement(propertyBean);
                        }
                        e.nextElement();
                }

                return v;
        }

        /**
         * The file is read until it has been read once. After that, lookups use the table
         * as it stands and return null for absent keys.
         */
        public String getProperty(String key)
        {
                String property = null;
                if (!initialized)
                {
                        readPropertyList();
                }
                // Hashtable.get throws NullPointerException for a null key, so callers must pass a
                // non-null key.
                property = (String) PROPERTY_TABLE.get(key);
                return property;
        }
        
        /**
         * Returns the DB_URL setting, or null when absent.
         */
        public String getDBURL()
        {
                String dbURL = getProperty("DB_URL");

                return dbURL;
        }
}
