package ibbl.core;

/**
 * <p/>
 * <p>Subsystem: MD </p>
 * <p>Module: IBBL </p>
 * Description: Implementors of this interface can behave as an Business Object.
 */

public interface IBusinessObject {

    /** *****************************************
     * <p/>
     * Sets the transaction number of a transaction or operation.
     *
     * @param txID long
     */
    public void setTxID(long txID);

    /** **********************************************************
     * <p/>
     * Returns a refernece of NotifyBuilder which is collection of Notifications
     * created during execution on a method in the obejct.
     *
     * @return NotifyBuilder
     */
    public NotifyBuilder getNotify();

    /** **********************************************************
     * <p/>
     * Returns a boolean value mentioning the successful or unsuccessful cleaning
     * of NotifyBuilder.
     *
     * @return boolean
     */
    public boolean clearNotify();

    /** ******************************************
     * <p/>
     * Gets security token that was set via setSecurityToken method.
     *
     * @return String
     */
    public String getSecurityToken();

    /** ******************************************************
     * <p/>
     * Sets the security token.
     *
     * @param securityToken String
     */
    public void setSecurityToken(String securityToken);

    /** *******************************************************
     * <p/>
     * gets the user Name set via setUserName method.
     *
     * @return String
     */
    public String getUserName();

    /** ************************************************
     * <p/>
     * sets the user name.
     *
     * @param userName String
     */
    public void setUserName(String userName);

	/**
	 * Unlike the other properties here, brCode has no matching getter in this interface.
	 */
	public void setBrCode(String brCode);
}
