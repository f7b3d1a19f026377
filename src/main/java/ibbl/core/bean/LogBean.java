/*
 * Immutable log entry: the constructor sets every field and only getters follow. An entry's
 * children are fixed when it is built, so a tree of entries is built from the leaves up, as
 * NotifyAndLogTest does when it passes the logs collected so far to addFatal.
 */
package ibbl.core.bean;

import java.io.Serializable;

/**
 * One entry of an AppLogger instance's log collection, with the entries logged under it.
 */
public class LogBean implements Serializable {
    private String onDate;
    private String source;
    private String origin;
    private String code;
    /**
     * Numeric level of the entry; error entries carry 30 in NotifyAndLogTest.
     */
    private int level;
    private String description;
    /**
     * Entries nested under this one; null when the caller passes no children.
     */
    private LogBean[] childLog;

    public LogBean(String onDate, String source, String origin, String code, int level, String description, LogBean[] childLog) {
        this.onDate = onDate;
        this.source = source;
        this.origin = origin;
        this.code = code;
        this.level = level;
        this.description = description;
        this.childLog = childLog;
    }

    public String getOnDate() {
        return onDate;
    }

    public String getSource() {
        return source;
    }

    public String getOrigin() {
        return origin;
    }

    public String getCode() {
        return code;
    }

    public int getLevel() {
        return level;
    }

    public String getDescription() {
        return description;
    }

    public LogBean[] getChildLog() {
        return childLog;
    }
}
