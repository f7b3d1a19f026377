package ibbl.core;

/**
 * Same execute(String, String) shape that DataLayer invokes reflectively on mapped classes.
 */
public interface IController {

    /** ******************************************************************
     * <p/>
     * Executes the given action with the given data.
     *
     * @param action String
     * @param data   String
     * @return String
     */
  public String execute(String action, String data);
}
