package ibbl.core;

import ibbl.core.bean.NotifyBean;

import java.io.Serializable;
import java.util.Vector;

/**
 * Wraps one ContentMessage and serialises it to and from XML. Public methods log a null argument
 * and return null, false, -1 or nothing instead of throwing. Levels used across this package are
 * 10 info, 20 warning, 30 error and 40 fatal.
 */
public class MessageBuilder implements Serializable {
    /**
     * Root element name for every XML produced by getOutput.
     */
    private final String ROOT_TAG = "IslamiBank";

    /**
     * Public so that addMessage can read another builder's message directly. parse replaces the
     * whole object, so earlier actions are dropped.
     */
    public ContentMessage message = new ContentMessage();

    public MessageBuilder() {
    }

    public MessageBuilder(long txID) {
        message.setTxID(txID);
    }

    /**
     * A null string leaves the empty message created by the field initialiser.
     */
    public MessageBuilder(String aMessage) {
        if (aMessage == null) {
            AppLogger.error("MessageBuilder(String aMessage): aMessage is null");
            return;
        }
        // The assignment in parse happens only if toBean returns, so when it throws this builder
        // keeps its empty message.
        parse(aMessage);
    }

    /**
     * Adds an action into the message builder
     *
     * @param name Action name
     */
    public void addAction(String name) {
        if (name == null) {
            AppLogger.error("MessageBuilder.addAction(String name): name is null");
            return;
        }

        // Adds an action with null value
        addAction(name, null);
    }

    /**
     * @param name  Action name
     * @param value Action value
     */
    public void addAction(String name, String value) {
        if (name == null) {
            AppLogger.error("MessageBuilder.addAction(String name, String value): name is null");
            return;
        }

        // Only the name is required; a null value is passed through as an action with no value.
        message.addAction(name, value);
    }

    /**
     * Adds data into the action
     *
     * @param actionName Name of action that will be added
     * @param name       Name of data
     * @param value      Value of data, could be any object
     */
    public void addData(String actionName, String name, Object value) {
        if (actionName == null) {
            AppLogger.print("MessageBuilder.addData(String actionName, String name, Object value): actionName is null");
            return;
        }

        if (name == null) {
            AppLogger.print("MessageBuilder.addData(String actionName, String name, Object value): name is null");
            return;
        }

        // Null values are never stored, so no entry is created for that name.
        if (value == null) {
            AppLogger.print("MessageBuilder.addData(String actionName, String name, Object value): value is null");
            return;
        }

        message.addData(actionName, name, value);
    }

    /**
     * Adds data array into the action, all data into the array must have the same name and the number
     * is zero based.
     *
     * @param actionName Name of action that will be added
     * @param name       Name of data, from name+"0" until name+"(n-1)"
     * @param objects    array of Value of data, could be any object
     */
    public void addDataArray(String actionName, String name, Object[] objects) {
        if (actionName == null) {
            AppLogger.print("MessageBuilder.addDataArray(String actionName, String name, Object[] objects): actionName is null");
            return;
        }

        if (name == null) {
            AppLogger.print("MessageBuilder.addDataArray(String actionName, String name, Object[] objects): name is null");
            return;
        }

        if (objects == null) {
            AppLogger.print("MessageBuilder.addDataArray(String actionName, String name, Object[] objects): objects is null");
            return;
        }

        // The index is appended in decimal, so name "acc" with three objects stores "acc0", "acc1"
        // and "acc2". A null element leaves a gap: {a, null, c} stores only acc0 and acc2.
        // getDataArray strips every digit before matching, so the base name must contain no digits
        // to be read back.
        for (int i = 0; i < objects.length; i++) {
            addData(actionName, name + String.valueOf(i), objects[i]);
        }
    }

    /**
     * Adds data array into the action, all data into the array must have the same name and the number
     * is zero based.
     *
     * @param actionName Name of action that will be added
     * @param name       Name of data, from name+"0" until name+"(n-1)"
     * @param vector     array of Value of data, could be any object
     */
    public void addDataArray(String actionName, String name, Vector vector) {
        if (actionName == null) {
            AppLogger.print("MessageBuilder.addDataArray(String actionName, String name, Vector vector): actionName is null");
            return;
        }

        if (name == null) {
            AppLogger.print("MessageBuilder.addDataArray(String actionName, String name, Vector vector): name is null");
            return;
        }

        if (vector == null) {
            AppLogger.error("MessageBuilder.addDataArray(String actionName, String name, Vector vector): vector is null");
            return;
        }

        // Same numbering and null skipping as the array overload.
        for (int i = 0; i < vector.size(); i++) {
            addData(actionName, name + String.valueOf(i), vector.get(i));
        }
    }

    /**
     * Adds a success notification
     */
    public void addNotifySuccess(String actionName) {
        if (actionName == null) {
            AppLogger.error("MessageBuilder.addNotifySuccess(String actionName): actionName is null");
            return;
        }

        // Success is added at info level 10, so isSuccess still holds for this action.
        addNotify(actionName, GlobalDictionary.NOTIFY_SUCCESS, null, GlobalDictionary.INFO_LEVEL);
    }

    /**
     * Adds a failed notification
     */
    public void addNotifyFailed(String actionName) {
        if (actionName == null) {
            AppLogger.error("MessageBuilder.addNotifyFailed(String actionName): actionName is null");
            return;
        }

        // Failure is added at error level 30, which is above info, so isSuccess becomes false.
        addNotify(actionName, GlobalDictionary.NOTIFY_FAILURE, null, GlobalDictionary.ERROR_LEVEL);
    }

    /**
     * Adds a notification log into the action, without parameters and with layer id 0
     *
     * @param name       Name of the notification log, should exist in bundle/resource
     * @param level      Level of notification
     * @param actionName Name of the action to be added
     */
    public void addNotify(String actionName, String name, String origin, int level) {
        if (actionName == null) {
            AppLogger.error("MessageBuilder.addNotify(String actionName, String name, String origin, int level): actionName is null");
            return;
        }

        if (name == null) {
            AppLogger.error("MessageBuilder.addNotify(String actionName, String name, String origin, int level): name is null");
            return;
        }

        // No substitution params, and no layer owns the notification.
        message.addNotify(actionName, name, origin, level, null, NotifyBuilder.LAYER_UNKNOWN);
    }

    /**
     * Adds a notification log into the action
     *
     * @param name       Name of the notification log, should exist in bundle/resource
     * @param level      Level of notification
     * @param actionName Name of the action to be added
     * @param params     Parameter to substitute variable in notify
     * @param layerid	 layer id where this notification has originated.
     */
    public void addNotify(String actionName, String name, String origin, int level, String[] params, int layerid) {
        if (actionName == null) {
            AppLogger.error("MessageBuilder.addNotify(String actionName, String name, String origin, int level, Object value): actionName is null");
            return;
        }

        if (name == null) {
            AppLogger.error("MessageBuilder.addNotify(String actionName, String name, String origin, int level, Object value): name is null");
            return;
        }

        message.addNotify(actionName, name, origin, level, params, layerid);
    }

    /**
     * Adds notification logs into the action
     *
     * @param vNotify    Vector of NotifyBean objects
     * @param actionName Name of the action to be added
     */
    public void addNotify(String actionName, Vector vNotify) {
        if (actionName == null) {
            AppLogger.error("MessageBuilder.addNotify(String actionName, Vector vNotify): actionName is null");
            return;
        }

        if (vNotify == null) {
            AppLogger.error("MessageBuilder.addNotify(String actionName, Vector vNotify): vNotify is null");
            return;
        }

        NotifyBean notify;
        for (int i = 0; i < vNotify.size(); i++) {
            notify = (NotifyBean) vNotify.get(i);
            // Null entries are skipped. Every other entry must be a NotifyBean or the cast throws
            // ClassCastException.
            if (notify != null)
            message.addNotify(actionName, notify.getName(), notify.getOrigin(),
                    notify.getLevel(), notify.getParams(), notify.getLayerID());
        }
    }

    /**
     * Returns null both for a missing action and for an action whose value is null; callers can't
     * tell these apart.
     */
    public String getActionValue(String actionName) {
        if (actionName == null) {
            AppLogger.error("MessageBuilder.getActionValue(String actionName): actionName is null");
            return (null);
        }

        ContentAction action = message.findAction(actionName);
        if (action != null) {
            return (action.getValue());
        }
        return null;
    }

    /**
     * Gets a data with the given action name and data name
     *
     * @param actionName Name of action
     * @param name       Name of data
     */
    private Object getData(String actionName, String name) {
        ContentAction action = message.findAction(actionName);
        if (action != null) {
            return (action.findData(name));
        }
        return null;
    }

    /**
     * Gets a data with the given action name and data name, if find a null value
     * will return null but log it
     *
     * @param actionName Name of action
     * @param name       Name of data
     */
    public Object getData(String actionName, String name, Class aClass) {
        if (actionName == null) {
            AppLogger.error("MessageBuilder.getData(String actionName, String name, Class aClass): actionName is null");
            return null;
        }

        if (name == null) {
            AppLogger.error("MessageBuilder.getData(String actionName, String name, Class aClass): name is null");
            return null;
        }

        Object result = getData(actionName, name);
        if (result == null) {
            // Logged with print rather than error because missing data can be a normal outcome.
            AppLogger.print("MessageBuilder.getData(actionName, name): no data " + name + " for " + actionName);
        }
        return result;
    }

    /**
     * Gets an array of data with the given action name and data name,
     * as returned by getDataArray()
     *
     * @param actionName Name of action
     * @param name       Name of data
     */
    public Object[] getDataArrayCol(String actionName, String name, Class aClass) {
        if (actionName == null) {
            AppLogger.error("MessageBuilder.getDataArrayCol(String actionName, String name, Class aClass): actionName is null");
            return null;
        }

        if (name == null) {
            AppLogger.error("MessageBuilder.getDataArrayCol(String actionName, String name, Class aClass): name is null");
            return null;
        }

        // This is null only when the action is missing. An action with no matching data gives an
        // empty vector and so a zero-length array.
        Vector v = getDataArray(actionName, name, aClass);
        if (v == null) {
            AppLogger.print("MessageBuilder.getDataArray(actionName, name, aClass): no data " + name + " for " + actionName);
            return null;
        }
        return (v.toArray());
    }

    /**
     * Gets the values of all data of the given action whose name, with digits
     * removed, equals the given data name
     *
     * @param actionName Name of action
     * @param name       Name of data
     */
    public Vector getDataArray(String actionName, String name, Class aClass) {
        if (actionName == null) {
            AppLogger.error("MessageBuilder.getDataArray(String actionName, String name, Class aClass): parameter actionName is null");
            return null;
        }

        if (name == null) {
            AppLogger.error("MessageBuilder.getDataArray(String actionName, String name, Class aClass): parameter name is null");
            return null;
        }

        ContentAction action = message.findAction(actionName);
        if (action == null) {
            AppLogger.error("MessageBuilder.getDataArray(String actionName, String name, Class aClass): action is null");
            return null;
        }
        Vector v = new Vector();
        ContentData c;
        String tStr;
        // Scans every data item of the action. Values come back in the order the action holds
        // them, not sorted by their numeric suffix.
        Vector arrData = action.findData();
        for (int i = 0; i < arrData.size(); i++) {
            c = (ContentData) arrData.get(i);
            // Removes digits anywhere in the name, not only at the end: "acc1x2" becomes "accx". A
            // plain "acc" with no index also matches "acc".
            tStr = c.getName().replaceAll("\\d", "");
            if (c != null && tStr.equals(name)) {
                try {
                    // If reading a value throws, the exception is printed and that element is left
                    // out.
                    v.addElement(c.getValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // An empty vector is returned, not null, so a null result always means a missing action.
        if (v.size() == 0) {
            AppLogger.print("MessageBuilder.getDataArray(String actionName, String name, Class aClass): no data " + name + " for " + actionName);
        }
        return v;
    }

    /**
     * Gets notification logs with the given action name
     *
     * @param actionName Name of action
     */
    public Vector getNotify(String actionName) {
        ContentAction action = message.findAction(actionName);
        if (action == null) {
        	AppLogger.error("MessageBuilder.getNotify(String actionName): action is null");
            return null;
        }

        // Creates output vector
        Vector vNotify = new Vector();

        Vector vec = action.findNotify();
        if (vec == null) {
            AppLogger.error("MessageBuilder.getNotify(String actionName): notify is null");
            return null;
        }

        ContentNotify notify;
        for (int i = 0; i < vec.size(); i++) {
            notify = (ContentNotify) vec.get(i);
            // Each ContentNotify is copied into a new NotifyBean, including its params and layer
            // id.
            NotifyBean bean = new NotifyBean(notify.getName(), notify.getOrigin(), notify.getLevel(), notify.getParams(), notify.getLayerID());
            vNotify.addElement(bean);
        }

        return vNotify;
    }

    /**
     * Gets notification logs of the given level with the given action name
     *
     * @param actionName Name of action
     */
    public Vector getNotify(String actionName, int level) {
        ContentAction action = message.findAction(actionName);
        if (action == null) {
            AppLogger.error("MessageBuilder.getNotify(String actionName): action is null");
            return null;
        }

        // Creates output vector
        Vector vNotify = new Vector();

        Vector vec = action.findNotify();
        if (vec == null) {
            AppLogger.error("MessageBuilder.getNotify(String actionName): notify is null");
            return null;
        }

        ContentNotify notify;
        for (int i = 0; i < vec.size(); i++) {
            notify = (ContentNotify) vec.get(i);
            // Beans here are built from name, origin and level only, with params set afterwards.
            // Only those whose level equals the given one exactly are kept.
            NotifyBean bean = new NotifyBean(notify.getName(), notify.getOrigin(), notify.getLevel());
            bean.setParams(notify.getParams());
            if (bean.getLevel() == level) {
                vNotify.addElement(bean);
            }
        }
        return vNotify;
    }

    /**
     * Gets maximum of notification logs with the given action name
     *
     * @param actionName Name of action
     */
    public int getMaxNotificationLevel(String actionName) {
        if (actionName == null) {
            AppLogger.error("MessageBuilder.getMaxNotificationLevel(String actionName): actionName is null");
            return -1;
        }
        ContentAction action = message.findAction(actionName);
        if (action == null) {
            AppLogger.error("MessageBuilder.getMaxNotificationLevel(String actionName): action is null");
            return -1;
        }

        // -1 already means a missing action or a null name, so callers compare against levels 10
        // to 40.
        return action.findMaxNotifyLevel();
    }

    /**
     * Check if a notification exist with the given action name
     *
     * @param actionName Name of action
     */
    public boolean doesNotifyExist(String actionName, String name, int level) {
        if (actionName == null) {
            AppLogger.error("MessageBuilder.doesNotifyExist(String actionName, String name, int level): actionName is null");
            return false;
        }
        if (name == null) {
            AppLogger.error("MessageBuilder.doesNotifyExist(String actionName, String name, int level): name is null");
            return false;
        }

        ContentAction action = message.findAction(actionName);
        if (action == null) {
            AppLogger.error("MessageBuilder.doesNotifyExist(String actionName, String name, int level): action is null");
            return false;
        }

        return action.doesNotifyExist(name, level);
    }

    /**
     * Check if a FOUND notification of info level exists with the given action name
     *
     * @param actionName Name of action
     */
    public boolean doesItemExist(String actionName) {
        // An item counts as found only when a "FOUND" notification was added at exactly level 10.
        return doesNotifyExist(actionName, GlobalDictionary.NOTIFY_ITEM_FOUND, GlobalDictionary.INFO_LEVEL);
    }

    /**
     * Checks if the given action has no notification above info level
     *
     * @param actionName Name of action
     * @return boolean   False if the action is missing or a notification above info level exists, otherwise, true
     */
    public boolean isSuccess(String actionName) {
        if (actionName == null) {
            AppLogger.error("MessageBuilder.isSuccess(String actionName): actionName is null");
            return false;
        }

        // Fails if any notify has a level greater than info, or if the action is missing (-1)
        int level = getMaxNotificationLevel(actionName);
        if (level > GlobalDictionary.INFO_LEVEL || level == -1) {
            return false;
        }

        return true;
    }

    /**
     * Returns the number of notify that linked with the given action
     *
     * @param actionName Name of action
     */
    public int getNumberOfNotify(String actionName) {
        if (actionName == null) {
            AppLogger.error("MessageBuilder.getNumberOfNotify(String actionName): actionName is null");
            return -1;
        }
        ContentAction action = message.findAction(actionName);
        if (action == null) {
            AppLogger.error("MessageBuilder.getNumberOfNotify(String actionName): action is null");
            return -1;
        }

        // -1 means the action is missing, which differs from 0 notifications on an existing
        // action.
        return action.notifySize();
    }

    /**
     * Returns the number of data that linked with the given action
     *
     * @param actionName Name of action
     */
    public int getNumberOfData(String actionName) {
        if (actionName == null) {
            AppLogger.error("MessageBuilder.getNumberOfData(String actionName): actionName is null");
            return -1;
        }

        ContentAction action = message.findAction(actionName);
        if (action == null) {
            AppLogger.error("MessageBuilder.getNumberOfData(String actionName): action is null");
            return -1;
        }

        return action.dataSize();
    }

    /**
     * Returns array of Actions' names in the message
     */
    public String[] getActions() {
        int size = getNumberOfMessage();
        // Names follow the order of the message's action array.
        String[] result = new String[size];
        for (int i = 0; i < size; i++) {
            result[i] = message.getAction()[i].getName();
        }
        return result;
    }

    /**
     * Get whole message in xml form, using ROOT_TAG as root name
     */
    public String getOutput() {
        String result = null;
        try {
            // On a serialisation failure the exception is printed and null is returned.
            result = XMLUtil.toXML(message, ROOT_TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Get an action message in xml form for one action, using ROOT_TAG as root name
     *
     * @param actionName Name of the action to be added
     */
    public String getOutput(String actionName) {
        if (actionName == null) {
            AppLogger.error("MessageBuilder.getOutput(String actionName): actionName is null");
            return null;
        }
        // The single-action message carries only the forward key, transaction id and user id. From
        // node, to node and security token are not set on it.
        ContentMessage tmpMsg = new ContentMessage();
        tmpMsg.setForwardKey(message.getForwardKey());
        tmpMsg.setTxID(message.getTxID());
        tmpMsg.setUserID(message.getUserID());
        ContentAction tmpAction = message.findAction(actionName);
        if (tmpAction == null) {
            AppLogger.error("MessageBuilder.getOutput(String actionName): action is null");
            return null;
        }
        // The sequence is reset to 1 because this is the only action in the output message.
        tmpAction.setSequence(1);
        tmpMsg.addAction(tmpAction);
        try {
            return XMLUtil.toXML(tmpMsg, ROOT_TAG);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Parse an XML string into message
     *
     * @param anXML
     */
    public boolean parse(String anXML) {
        if (anXML == null) {
            AppLogger.error("MessageBuilder.parse(String anXML): anXML is null");
            return false;
        }
        try {
            // Replaces the whole message, so a builder that already held actions loses them.
            message = (ContentMessage) XMLUtil.toBean(anXML, ContentMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return (true);
    }


    /**
     * Adds another message from XML string into existing message
     *
     * @param anXML
     */
    public boolean addMessage(String anXML) {
        if (anXML == null) {
            AppLogger.error("MessageBuilder.addMessage(String anXML): anXML is null");
            return false;
        }

        // Parsed through a temporary builder so this message is only appended to, never replaced.
        // Only the actions of anXML are taken; its user, node, transaction, token and forward key
        // fields are ignored.
        MessageBuilder tmp = new MessageBuilder(anXML);
        if (tmp.message == null) {
            AppLogger.error("MessageBuilder.addMessage(String anXML): tmp.message is null");
            return false;
        }
        ContentAction[] action = tmp.message.getAction();

        // The bound comes from the temporary builder, so it matches the length of the action array
        // read above.
        for (int i = 0; i < tmp.getNumberOfMessage(); i++) {
            message.addAction(action[i]);
        }

        return true;
    }

    /**
     * Returns number of ContentAction object inside the message
     */
    public int getNumberOfMessage() {
        return message.actionSize();
    }

    /**
     * Returns linked User ID with the message
     */
    public String getUserID() {
        return message.getUserID();
    }

    /**
     * Sets User ID of the message
     */
    public void setUserID(String userID) {
        message.setUserID(userID);
    }

    /**
     * Returns the source hostname
     */
    public String getFromNode() {
        return message.getFromNode();
    }

    /**
     * Sets the source hostname of the message
     */
    public void setFromNode(String fromNode) {
        message.setFromNode(fromNode);
    }

    /**
     * Returns the destination hostname
     */
    public String getToNode() {
        return message.getToNode();
    }

    /**
     * Sets the destination hostname of the message
     */
    public void setToNode(String toNode) {
        message.setToNode(toNode);
    }

   /**
     * Returns the transaction id
     */
    public long getTxID() {
        return message.getTxID();
    }

    /**
     * Sets the transaction id of the message
     */
    public void setTxID(long id) {
        message.setTxID(id);
    }

    /**
     * Returns the security token of this transaction
     */
    public String getSecurityToken() {
        return message.getSecurityToken();
    }

    /**
     * Sets the security token of this transaction
     */
    public void setSecurityToken(String securityToken) {
        message.setSecurityToken(securityToken);
    }

    /**
     * Returns the Forwarding Key from this received message
     */
    public String getForwardKey() {
        return message.getForwardKey();
    }

    /**
     * Sets the Forwarding Key of the message
     */
    public void setForwardKey(String forwardKey) {
        message.setForwardKey(forwardKey);
    }

}
