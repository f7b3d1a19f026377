package ibbl.core;

import java.io.Serializable;
import java.util.Vector;

/**
 * Global message container of all kind of datatype used in
 * architecture. As any request or response if encapsulate in single
 * container so this bean acts as mediator of all data representation
 * to any application a this is very important class so any
 * modification or update of this class mwst be reflected to all
 * layers as like as datatype converter and srializer.
 *
 * <p>Comprised every data value those are used any time in presentation,
 * persistance or business layer. This bean is being used in every stage
 * of processing like as message builder.</p>
 * @see MessageBuilder
 */

public class ContentMessage implements Serializable
{
       private String userID=null;
       private String fromNode=null;
       private String toNode=null;
       private String forwardKey=null;
       private long txID=0;
       private Vector actionVector;
       private String securityToken=null;


       /**
        * Constructor of the class that initializes the action vector.
        */
       public ContentMessage()
       {
              actionVector=new Vector();
       }

       /**
           * Add an action into actionVector
           * @param action New action object
           * @see ContentAction
           */
       public void addAction(ContentAction action)
       {
              actionVector.addElement(action);
       }

       /**
           * Add a new action to the action vector. If is already exists
           * it is update otherwise increase vector size.
           * @param name action name
           * @param value action value
           */
       public void addAction(String name,String value)
       {
              ContentAction action;
              int i=findIndexOfAction(name);
              if (i != -1)
              {
                     action=(ContentAction) actionVector.get(i);
                     action.setName(name);
                     action.setValue(value);
                     actionVector.set(i,action);
              }
              else
              {
                     action=new ContentAction(name,value,actionSize() + 1);
                     addAction(action);
              }
       }
       /**
        * Add data to the datavector map to searchKeyed action
        * @param actionName action name as map key.
        * @param name key name
        * @param object data object to be added
        */
       public void addData(String actionName,String name,Object object)
       {
              ContentAction action;
              int i=findIndexOfAction(actionName);
              if (i != -1)
              {
                     action=(ContentAction) actionVector.get(i);
                     ContentData data=new ContentData(name,object);
                     action.addData(data);
                     actionVector.set(i,action);
              }
              else
              {
                     action=new ContentAction(actionName,null,actionSize() + 1);
                     ContentData data=new ContentData(name,object);
                     action.addData(data);
                     addAction(action);
              }


       }


       /**
        * Add notification to the notifyVector regarding searchKeyed action
        * @param actionName ation name of the notification map
        * @param name notification name
        * @param origin notification origin
        * @param level notification level
        * @param params parameter vector
        * @param layerid ID of the corresponding layer e.g. DataLayer,BusinessLayer etc.
        */
       public void addNotify(String actionName,String name,String origin,int level,
                                          String params[],int layerid)
       {
              ContentAction action;
              int i=findIndexOfAction(actionName);
              if (i != -1)
              {
                     action=(ContentAction) actionVector.get(i);
                     ContentNotify notify=new ContentNotify(name,origin,level,params,layerid);
                     action.addNotify(notify);
                     actionVector.set(i,action);
              }
              else
              {
                     action=new ContentAction(actionName,null,actionSize() + 1);
                     ContentNotify notify=new ContentNotify(name,origin,level,params,layerid);

                     action.addNotify(notify);
                     addAction(action);
              }


       }


       /**
        * Atca size in the actionn vector
        * @return int action size
        */
       public int actionSize()
       {
              return actionVector.size();
       }

       /**
       * Search for a specified action name in action vector.
       */
       private int findIndexOfAction(String actionName)
       {
              for (int i=0; i < actionVector.size(); i++)
              {
                     ContentAction action=(ContentAction) actionVector.get(i);
                     if (action.getName().equals(actionName))
                     {
                            return i;
                     }
              }
              return -1;
       }

       /**
        * SearchKey for an action in the vector
        * @param actionName Name of the action
        * @return ContentAction An object of searchActionName action
        * @see ContentAction
        */
       public ContentAction findAction(String actionName)
       {
              for (int i=0; i < actionVector.size(); i++)
              {
                     ContentAction action=(ContentAction) actionVector.get(i);
                     if (action.getName().equals(actionName))
                     {
                            return action;
                     }
              }
              return null;
       }

       /**
        * Accessor method for accessing THE uderID from this message
        * @return String value of userID that atrius originator of the request.
        */
       public String getUserID()
       {
              return userID;
       }

       /**
        * Set new value of the userID
        * @param userID new value
        */
       public void setUserID(String userID)
       {
              this.userID=userID;
       }

       /**
        * Host name of the requestor machine
        * @return String Name of the user from host.
        */
       public String getFromNode()
       {
              return fromNode;
       }

       /**
        * Specify host name from request originates
        * @param fromNode New Name of the host.
        */
       public void setFromNode(String fromNode)
       {
              this.fromNode=fromNode;
       }

       /**
        * Availlable Hostname to send response message
        * @return String Host name.
        */
       public String getToNode()
       {
              return toNode;
       }

       /**
        * Specify destination address
        * @param toNode New host name
        */
       public void setToNode(String toNode)
       {
              this.toNode=toNode;
       }

       /**
        * AccessForward Key aloocated to User interface
        * @return String value fo forward key
        */
       public String getForwardKey()
       {
              return forwardKey;
       }

       /**
        * Set new forward key
        * @param aValue New forward key
        */
       public void setForwardKey(String aValue)
       {
              forwardKey=aValue;
       }

       /**
        * Transaction ID of this roundtrip
        * @return long ID of the transaction
        */
       public long getTxID()
       {
              return txID;
       }

       public void setTxID(long txID)
       {
              this.txID=txID;
       }

       /**
        * Access method for security token that will be used by any authorised user when
        * they login into any application using request package.
        */
       public String getSecurityToken()
       {
              return securityToken;
       }
       public void setSecurityToken(String securityToken)
       {
              this.securityToken=securityToken;
       }

       /**
        * Access Content Action somtaining all possible object those are linked by this message.
        * @return ContentAction array
        */
       public ContentAction[] getAction()
       {
              int size=actionVector.size();
              ContentAction result[]=new ContentAction[size];
              if (size > 0)
              {
                     actionVector.copyInto(result);
              }
              return result;
       }

       /**
        * Set new ContentAction array to action vector
        * @param aValue New value of datatype array
        */
       public void setAction(ContentAction [] aValue)
       {
              actionVector=new Vector(aValue.length);
              for (int i=0; i < aValue.length; i++)
              {
                     actionVector.addElement(aValue[i]);
              }
       }
       public String toString()
       {
              String value=null;
              try
              {
                     value=XMLUtil.toXML(this,"ContentMessage");
              }
              catch (Exception e)
              {
                     e.printStackTrace();
              }
              return value;

}

}
