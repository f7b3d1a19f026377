package ibbl.core.bean;

import java.io.Serializable;

/**
 * One "ID-Title" entry of a numbered property list in sys-config.properties.
 */
public class PropertyBean implements Serializable {
    private String ID;
    private String title;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
