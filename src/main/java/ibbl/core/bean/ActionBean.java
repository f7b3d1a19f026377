package ibbl.core.bean;

import java.io.Serializable;

/**
 * One action of a mapped object, as read from a mapping file by the rules of objectMappingRule.xml.
 */
public class ActionBean implements Serializable {
    private String name;
    private boolean writeAuditTrail;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isWriteAuditTrail() {
        return writeAuditTrail;
    }

    public void setWriteAuditTrail(boolean writeAuditTrail) {
        this.writeAuditTrail = writeAuditTrail;
    }
}
