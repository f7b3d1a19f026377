package ibbl.core;

import java.io.Serializable;

/**
 * One notification carried by an action: its name, origin, level
 * (10 info, 20 warning, 30 error, 40 fatal), the parameters to substitute
 * into its text and the layer it was raised in.
 * @see ContentAction
 */

public class ContentNotify implements Serializable
{
       private String name=null;
       private String origin=null;
       private int level=0;
       private String params[]=null;
       private int layerID=0;

       /**
        * @param name notification name
        * @param origin notification origin
        * @param level notification level
        * @param params parameters to substitute in the notification
        * @param layerID ID of the layer, see NotifyBuilder.LAYER_*
        */
       public ContentNotify(String name,String origin,int level,String params[],int layerID)
       {
              this.name=name;
              this.origin=origin;
              this.level=level;
              this.params=params;
              this.layerID=layerID;
       }

       public String getName()
       {
              return name;
       }

       public String getOrigin()
       {
              return origin;
       }

       public int getLevel()
       {
              return level;
       }

       public String[] getParams()
       {
              return params;
       }

       public int getLayerID()
       {
              return layerID;
       }
}
