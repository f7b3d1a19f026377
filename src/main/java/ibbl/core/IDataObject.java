package ibbl.core;

/**
 * <p/>
 * <p>Subsystem: MD </p>
 * <p>Module: IBBL </p>
 * Description: This interface should be imlemented by all classes requiring
 * data from Data Base during their execution.
 */

public interface IDataObject {

    public NotifyBuilder getNotify();

    /**
     * DataLayer calls this by name; a null return is reported as the action with no notify.
     */
    public String execute(String action, String anXML);
}
