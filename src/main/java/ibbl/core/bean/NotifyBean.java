/*
 * Notification record whose name, origin and level are fixed at construction. The five-argument
 * constructor chains to the three-argument one and then sets parameters and layer, and only the
 * parameters can be replaced later, through setParams.
 */
package ibbl.core.bean;

import java.io.Serializable;

/**
 * One notification log collected by NotifyBuilder and handed out by MessageBuilder.getNotify.
 */
public class NotifyBean implements Serializable {
    private String name;
    private String origin;
    private int level;
    /**
     * Null unless the five-argument constructor or setParams gives a value.
     */
    private String[] params;
    /**
     * Stays 0 when the three-argument constructor is used.
     */
    private int layerID;

    public NotifyBean(String name, String origin, int level) {
        this.name = name;
        this.origin = origin;
        this.level = level;
    }

    public NotifyBean(String name, String origin, int level, String[] params, int layerID) {
        this(name, origin, level);
        this.params = params;
        this.layerID = layerID;
    }

    public String getName() {
        return name;
    }

    public String getOrigin() {
        return origin;
    }

    public int getLevel() {
        return level;
    }

    public String[] getParams() {
        return params;
    }

    public void setParams(String[] params) {
        this.params = params;
    }

    public int getLayerID() {
        return layerID;
    }
}
