/*
 * Keeps LogBean entries in a Vector and converts them to and from arrays, treating an empty
 * collection as a null array.
 */
package ibbl.core.bean;

import java.io.Serializable;
import java.util.Vector;

public class LogColBean implements Serializable{
    
    private Vector colLogBean = new Vector();

    public void addLog(LogBean newLog){
        colLogBean.addElement(newLog);
    }
    
    public LogBean[] getLog(){
        int size = colLogBean.size();
        if (size < 1)
            return null;
        LogBean[] result = new LogBean[size];
        colLogBean.copyInto(result);
        return result;
    }
    
    /**
     * An empty array is ignored and the current entries stay. A null array throws
     * NullPointerException.
     */
    public void setLog(LogBean[] log){
        int size = log.length;
        if(size < 1)
            return;
        colLogBean = new Vector(size);
        for (int i = 0;i<size;i++)
            colLogBean.addElement(log[i]);
    }
}
