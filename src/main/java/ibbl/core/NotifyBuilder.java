package ibbl.core;

import ibbl.core.bean.NotifyBean;
import ibbl.core.util.NotifyUtil;

import java.io.Serializable;
import java.util.Vector;

/**
 * NotifyBuilder used to packaging notification logs into a Vector, the
 * information of each notification log is stored in a NotifyBean object and
 * added into Vector
 */
public class NotifyBuilder implements Serializable {
    /**
     * Holds NotifyBean objects in insertion order. getNotify hands out this same vector, not a
     * copy.
     */
    private Vector notifyVector = null;
    /**
     * Stamped only on beans added through the overloads that take params; the three-argument add
     * leaves it out.
     */
    private int layerid = 0;
    
    /**
     * Unknown layer, no owner
     */
    public static final int LAYER_UNKNOWN					= 0;

    /**
     * Data Layer
     */
	public static final int LAYER_DATA						= 1;

    /**
     * Business Layer
     */
	public static final int LAYER_BUSINESS					= 2;
	
	/**
     * UI Layer
     */
	public static final int LAYER_UI						= 3;
	

    public NotifyBuilder() {
    	notifyVector = new Vector();
		layerid = LAYER_UNKNOWN;
    }

    public int getLayer()
    {
        return layerid;
    }

    public void setLayer(int layerid)
    {
        this.layerid = layerid;
    }
    
    /**
     * Adds a notification log into the vector
     *
     * @param name   Name of the notification log
     * @param origin Origin of the notification log
     * @param level  Level of the notification log
     */
    public void add(String name, String origin, int level) {
        // Built without the layer id, unlike the params overload below.
        NotifyBean notify = new NotifyBean(name, origin, level);
        
        // log notifications above info level

    	if (level > GlobalDictionary.INFO_LEVEL && NotifyUtil.isWriteLog(name)){
        	AppLogger.error("NotifyBuilder: Error added - " + origin + "." + name );
        }
        
        notifyVector.addElement(notify);
    }

    /**
     * Adds a notification log into the vector
     *
     * @param name   Name of the notification log
     * @param origin Origin of the notification log
     * @param level  Level of the notification log
	 * @param params	names of the variables to substitute for notify
      */
    public void add(String name, String origin, int level, String[] params) {
        NotifyBean notify = new NotifyBean(name, origin, level, params, layerid);
        
        // log notifications above info level
		if (level > GlobalDictionary.INFO_LEVEL && NotifyUtil.isWriteLog(name)){
        	AppLogger.error("NotifyBuilder: Error added - " + origin + "." + name );
        }
        
        notifyVector.addElement(notify);
    }

    /**
     * Adds an error notification into the object's vector
     *
     * @param name   Name of the notification log
     * @param origin Origin of the notification log
     */
    public void addError(String name, String origin) {
        add(name, origin, GlobalDictionary.ERROR_LEVEL);
    }
    /**
     * Adds an error notification into the object's vector
     *
     * @param name   Name of the notification log
     * @param origin Origin of the notification log
	 * @param params	names of the variables to substitute for notify
     */
    public void addError(String name, String origin, String[] params) {
        add(name, origin, GlobalDictionary.ERROR_LEVEL,params);
    }


    /**
     * Adds a fatal error notification into the object's vector
     *
     * @param name   Name of the notification log
     * @param origin Origin of the notification log
     */
    public void addFatal(String name, String origin) {
        add(name, origin, GlobalDictionary.FATAL_LEVEL);
    }

    /**
     * Adds a fatal error notification into the object's vector
     *
     * @param name   Name of the notification log
     * @param origin Origin of the notification log
	 * @param params	names of the variables to substitute for notify
     */
    public void addFatal(String name, String origin, String[] params) {
        add(name, origin, GlobalDictionary.FATAL_LEVEL,params);
    }

    /**
     * Adds a warning notification into the object's vector
     *
     * @param name   Name of the notification log
     * @param origin Origin of the notification log
     */
    public void addWarning(String name, String origin) {
        add(name, origin, GlobalDictionary.WARNING_LEVEL);
    }

    /**
     * Adds a warning notification into the object's vector
     *
     * @param name   Name of the notification log
     * @param origin Origin of the notification log
	 * @param params	names of the variables to substitute for notify
     */
    public void addWarning(String name, String origin, String[] params) {
        add(name, origin, GlobalDictionary.WARNING_LEVEL,params);
    }

    /**
     * Adds an information notification into the object's vector
     *
     * @param name   Name of the notification log
     * @param origin Origin of the notification log
     */
    public void addInfo(String name, String origin) {
        add(name, origin, GlobalDictionary.INFO_LEVEL);
    }
    
    /**
     * Adds an information notification into the object's vector
     *
     * @param name   Name of the notification log
     * @param origin Origin of the notification log
	 * @param params	names of the variables to substitute for notify
     */
    public void addInfo(String name, String origin, String[] params) {
        add(name, origin, GlobalDictionary.INFO_LEVEL,params);
    }



    /**
     * Adds a notify vector into the vector
     *
     * @param newVecNotify Vector will be added
     */
    public void add(Vector newVecNotify) {
        if (newVecNotify == null) {
            AppLogger.error("NotifyBuilder.add: parameter newVecNotify is null");
            return;
        }

        // Adding a vector to itself would keep appending to the vector being iterated, so the list
        // would grow without end.
        if (newVecNotify == notifyVector) {
            AppLogger.error("NotifyBuilder.add: can't be executed from same notify vector object. This may cause out of memory error");
            return;
        }

        // Elements are copied as they are without a type check. getMaxNotifyLevel and isNotify
        // cast them to NotifyBean later.
        for (Object aNewVecNotify : newVecNotify) {
            notifyVector.addElement(aNewVecNotify);
        }
    }

    /**
     * Returns the size of notifications
     */
    public int notifySize() {
        return notifyVector.size();
    }

	/**
	* Returns the highest notification level 
	*/
	public int getMaxNotifyLevel() {
		// Starts below every level, so an empty builder reports -1. That makes isSuccess true and
		// isError false.
		int result = -1;

	    for (int i = 0; i < notifyVector.size(); i++) {
        	NotifyBean notify = (NotifyBean) notifyVector.get(i);
	    	if (notify.getLevel() > result)
	    		result = notify.getLevel();
	    } // end - for
       
	    return result;
	} // end - getMaxNotifyLevel
	
    /**
     * Gets notification logs
     */
    public Vector getNotify() {
        // Returns the live vector, so a caller that changes it changes this builder.
        return notifyVector;
    }

    /**
     * Sets notification logs
     */
    public void setNotify(Vector vec) {
        // Stores the caller's vector itself; a null one makes the size-based methods throw
        // NullPointerException.
        notifyVector = vec;
    }

    /**
     * Checks whether a notification with both the given name and level exists
     * in the notify vector
     *
     * @param name  Name of notification
     * @param level Level of notification
     */
    public boolean isNotify(String name, int level) {
        for (int i = 0; i < notifyVector.size(); i++) {
            NotifyBean notify = (NotifyBean) notifyVector.get(i);
            // Every bean here must have a non-null name, or equals throws.
            if (notify.getName().equals(name) && notify.getLevel() == level) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks whether it's a error by checking the highest level of notification
     */
    public boolean isError() {
        int level = getMaxNotifyLevel();
        // Errors are levels 30 and 40. A highest level of 20 makes isError false and isSuccess
        // false as well.
        if (level >= GlobalDictionary.ERROR_LEVEL) {
            return true;
        }
        return false;
    }

	public boolean isSuccess() {
        int level = getMaxNotifyLevel();
        if (level <= GlobalDictionary.INFO_LEVEL) {
            return true;
        }
        return false;
    }

    public void clear() {
        notifyVector.clear();
    }

    @Override
    public String toString() {
        String value = null;
        try {
            // Returns null when serialisation fails.
            value = XMLUtil.toXML(this, "NotifyBuilder");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
