package ibbl.core;

import java.io.Serializable;
import java.util.Vector;

/**
 * This class represents each action issued from user interface.
 * The parent action is a bean representation of different datatype
 * used throughout architecture. It comprises necessary member
 * value yo uniquely identify each action sent over through message
 * container.
 *
 * <p>After deseialization from XML stream, present class is filled with
 * necessary data. This is very important class of global message
 * builder.</p>
 * @see MessageBuilder
 * @see ContentData
 * @see ContentNotify
 */

public class ContentAction implements Serializable
{
       private String name=null;
       private int sequence=0;
       private String value=null;

       private Vector dataVector=null;
       private Vector notifyVector=null;

       public ContentAction()
       {
              dataVector=new Vector();
              notifyVector=new Vector();
       }


       /**
           * Constructor of the class that sets the name, value and
           * sequence of the action.
           * @param name name of the action
           * @param value value of the action
           * @param sequence Position of the action
           */
       public ContentAction(String name,String value,int sequence)
       {
              this();
              setName(name);
              setValue(value);
              setSequence(sequence);
       }


       /**
           * Add a data into data vector
           * @param data Datatype container for class ContentData
           * @see ContentData
           */
       public void addData(ContentData data)
       {
              dataVector.addElement(data);
       }

       /**
           * Add notification for the specified action
           * @param notify bean of the notification object.
           * @see ContentNotify
           */
       public void addNotify(ContentNotify notify)
       {
              notifyVector.addElement(notify);
       }

       public Object findData(String aName)
       {
              for (int i=0; i < dataVector.size(); i++)
              {
                     ContentData c=(ContentData) dataVector.get(i);
                     if (c.getName().equals(aName))
                     {
                            return c.getValue();
                     }
              }
              return null;
       }

       /**
           * Access all notification into this action
           * @return vector containing notification
           */
       public Vector findNotify()
       {
              return (notifyVector);
       }
       /**
        * Access All Data attached to this action
        * @return vector containing data
        */
       public Vector findData()
       {
              return (dataVector);
       }
       /**
           * Search through all notification vector for retrieving a specified
           * notification.
           * @param name Name of the notification
           * @return notification object for searchKey notification name
           */
       public ContentNotify findNotify(String name)
       {
              for (int i=0; i < notifyVector.size(); i++)
              {
                     ContentNotify c=(ContentNotify) notifyVector.get(i);
                     if (c.getName().equals(name))
                     {
                            return c;
                     }
              }
              return null;
       }


       /**
           * Function to find out the max notification into this action that uses for determining
           * current messsage carries warning, info, error or fata information.
           * @return int max notify level, fatal (40) when no notification exists.
           */
       public int findMaxNotifyLevel()
       {
              int result=0;
              if (notifyVector == null || notifyVector.size() < 1)
              {
                     return GlobalDictionary.FATAL_LEVEL;
              }
              for (int i=0; i < notifyVector.size(); i++)
              {
                     ContentNotify c=(ContentNotify) notifyVector.get(i);
                     if (c.getLevel() > result)
                     {
                            result=c.getLevel();
                     }
              }
              return result;

}

/**
 * Determines whether a notification with same name and level exists in this action
 * @param name
 * @param level
 * @return boolen value
 */
public boolean doesNotifyExist(String name,int level)
{
       if (notifyVector == null || notifyVector.size() < 1)
       {
              return false;
       }
       for (int i=0; i < notifyVector.size(); i++)
       {
              ContentNotify c=(ContentNotify) notifyVector.get(i);
              if (c.getName().equals(name) && c.getLevel() == level)
              {
                     return true;
              }
       }
       return false;
}

       /**
           * Size of the data into this action
           * @return int data size
           */
       public int dataSize()
       {
              return dataVector.size();
       }

       /**
           * size of the notification into this action.
           * @return int notification size
           */
       public int notifySize()
       {
              return notifyVector.size();
       }

       /**
                * Get name of the action
                * @return String attribute name
                */
       public String getName()
       {
              return name;
       }

       /**
           * Set name of the action
           * @param name New name
           */
       public void setName(String name)
       {
              this.name=name;
       }

       /**
           * Get sequence position of the action into
           * @return int attribute sequence.
           */
       public int getSequence()
       {
              return sequence;
       }

       /**
           * Set sequence of this action value
           * @param sequence New position
           */
       public void setSequence(int sequence)
       {
              this.sequence=sequence;
       }

       /**
           * Get value of this action
           * @return String value
           */
       public String getValue()
       {
              return value;
       }


       /**
           * Set new value
           * @param value to set the actioun value
           */
       public void setValue(String value)
       {
              this.value=value;
       }

       /**
           * Access the content data
            * @return array of objects that this action carry
            * @see ContentData
            */
       public ContentData[] getData()
       {
              int size=dataVector.size();
              ContentData result[]=new ContentData[size];
              if (size > 0)
              {
                     dataVector.copyInto(result);
              }
              return result;
       }


       /**
        * Set new value to data vector
        * @param data new value of the data vector
        * @see ContentData
        */
       public void setData(ContentData[] data)
       {
              dataVector=new Vector(data.length);
              for (int i=0; i < data.length; i++)
              {
                     dataVector.addElement(data[i]);
              }
       }

       /**
        * Sccess Content Notify object for specified action.
        * @return ContentNotify array.
        */
       public ContentNotify[] getNotify()
       {
              int size=notifyVector.size();
              ContentNotify result[]=new ContentNotify[size];
              if (size > 0)
              {
                     notifyVector.copyInto(result);
              }
              return result;

}

/**
 * Set new value to notification vector
 * @param notify new value of notificaationvector
 * @see ContentNotify
 */
public void setNotify(ContentNotify[] notify)
{
       notifyVector=new Vector(notify.length);
       for (int i=0; i < notify.length; i++)
       {
              notifyVector.addElement(notify[i]);
       }
}
}
