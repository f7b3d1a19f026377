package ibbl.core;

import java.io.Serializable;

/**
 * One named value carried by an action. The value can be any object that
 * XMLUtil can write and read back.
 * @see ContentAction
 */

public class ContentData implements Serializable
{
       private String name=null;
       private Object value=null;

       /**
        * Constructor of the class that sets the name and the value of the data.
        * @param name name of the data
        * @param value value of the data
        */
       public ContentData(String name,Object value)
       {
              this.name=name;
              this.value=value;
       }

       public String getName()
       {
              return name;
       }

       public Object getValue()
       {
              return value;
       }
}
