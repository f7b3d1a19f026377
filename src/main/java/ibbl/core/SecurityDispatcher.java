/*
 * Sends a request through the security layer as XML and turns the reply back into a
 * MessageBuilder. When no reply comes back or the call throws, it builds a substitute response
 * that lists each requested action with one fatal notification, so isSuccess on those actions
 * reports failure.
 */
package ibbl.core;

import java.rmi.RemoteException;

/**
 * Passes a request through the security layer and returns its response; if
 * the security layer gives no result, every requested action gets a fatal
 * notification
 */
public class SecurityDispatcher {
    public MessageBuilder execute(MessageBuilder request) {
    	String responseXML = null;
        String requestXML = null;
        MessageBuilder response = null;
        requestXML = request.getOutput();

        SecurityLayer sl = new SecurityLayer();
		try {
			responseXML = sl.execute(requestXML);
            // A null reply comes back, among other cases, when the request holds no actions; then
            // the actions array below is empty and the response stays empty.
            if (responseXML != null) {
            	response = new MessageBuilder(responseXML);
            } else {
            	String actions[] = request.getActions();
            	response = new MessageBuilder();
            	for (int i = 0; i < actions.length; i++) {
	            	response.addAction(actions[i]);
	                response.addNotify(actions[i], GlobalDictionary.NOTIFY_APPLICATION_FAILURE, null, GlobalDictionary.FATAL_LEVEL);
	            }
            }
		} catch (RemoteException e) {
			// Remote failures are reported as network failure; every other failure path uses
			// application failure.
			e.printStackTrace();
        	String actions[] = request.getActions();
            response = new MessageBuilder();
            for (int i = 0; i < actions.length; i++) {
            	response.addAction(actions[i]);
                response.addNotify(actions[i], GlobalDictionary.NOTIFY_NETWORK_FAILURE, null, GlobalDictionary.FATAL_LEVEL);
            }
		} catch (Exception e) {
			e.printStackTrace();
        	response = new MessageBuilder();
        	String actions[] = request.getActions();
        	for (int i = 0; i < actions.length; i++) {
            	response.addAction(actions[i]);
                response.addNotify(actions[i], GlobalDictionary.NOTIFY_APPLICATION_FAILURE, null, GlobalDictionary.FATAL_LEVEL);
            }

		}
        return response;
    }
}
