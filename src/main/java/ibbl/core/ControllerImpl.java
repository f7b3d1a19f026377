package ibbl.core;

/**
 * This class implements controller interfac in some convenient sense
 * methods. This class encapsulates few things which reduce programing
 * level redundancy and avoids replication as every method addresses
 * common entity of any controller.
 *
 * @see IController
 */
abstract class ControllerImpl
   implements IController
{
   protected String userID;
   protected String brCode;
   protected NotifyBuilder notify=new NotifyBuilder();
   protected long txID;

   /**
    * This method must be overriden by individual controller. It make
    * the central part of the total processing cycle. For every
    * controller, an instance is created and passed this reques to it
    * and receives the response.
    */
   public abstract String execute(String action,String input);

   /**
    * Set the transaction ID aloocated by the transaction manager
    * @param txID Allocated transaction ID.
    */
   public void setTxID(long txID)
   {
      this.txID = txID ;
   }

   public void setUserID(String userID)
   {
      this.userID = userID ;
   }

   public void setBrCode(String brCode)
   {
      this.brCode = brCode ;
   }

   public NotifyBuilder getNotify()
   {
      return notify;
   }
}
