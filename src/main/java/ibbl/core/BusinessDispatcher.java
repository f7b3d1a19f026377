package ibbl.core;

import java.rmi.RemoteException;

/**
 * Business delegate of the datalayer. This class acts as proxy server
 * so any calling overhead is not presented to datalayer. Business layer
 * uses this object to communicate with datalayer rather than
 * creating datalayer server instance.
 *
 * @see DataLayer
 */
public class BusinessDispatcher
{
       /**
           * Execute the incoming XML request and return the response data in XML format.
           *
           * @param request Incoming XML request from business layer as MessageBuilder .
           * @see MessageBuilder
           */
       public String execute(MessageBuilder request)
       {
              // define a XML message to send to data layer and another one
              // to receive message from datalayer, although these are string
              String responseXML=null;
              String requestXML=null;
              requestXML=request.getOutput();
              DataLayer dl=new DataLayer();
              try
              {
                     responseXML=dl.execute(requestXML);
                     if (responseXML==null)
                     {
                            String actions[]=request.getActions();
                            MessageBuilder response=new MessageBuilder();
                            for (int i=0; i < actions.length; i++)
                            {
                                   response.addAction(actions[i]);
                                   response.addNotify(actions[i], GlobalDictionary.NOTIFY_APPLICATION_FAILURE, null, GlobalDictionary.FATAL_LEVEL);
                            }
                            responseXML=response.getOutput();
                     }
              }
              catch (RemoteException e)
              {
                     AppLogger.error(e.getMessage());
                     // Here we should look for the actions in the request and use those
                     // to build the error response to send back
                     String actions[]=request.getActions();
                     MessageBuilder response=new MessageBuilder();
                     for (int i=0; i < actions.length; i++)
                     {
                            response.addAction(actions[i]);
                            response.addNotify(actions[i], GlobalDictionary.NOTIFY_NETWORK_FAILURE, null, GlobalDictionary.FATAL_LEVEL);
                     }
                     responseXML=response.getOutput();
              }
              // that's all, we have picked up response from data layer
              return responseXML;
}

	/**
	 * Execute the incoming XML request and return the response data in XML format.
	 *
	 * @param aMessage Incoming XML request from business layer
	 */
	public String execute(String aMessage)
	{
		MessageBuilder request = new MessageBuilder(aMessage);
		return execute(request);
	}
}
