/*
 * Sends a request message to BusinessLayer in its XML form and turns the XML answer back into a
 * MessageBuilder. When there is no answer or the call throws, it builds a reply that repeats each
 * requested action with a fatal notification: network failure for a RemoteException, application
 * failure otherwise.
 */
package ibbl.core;

import java.rmi.RemoteException;

public class StrutsDispatcher {

    public StrutsDispatcher() {
    }
    
    /**
     * Every path that completes assigns a response, so the result is not null unless reading the
     * request's actions fails inside a catch.
     */
    public MessageBuilder execute(MessageBuilder request) {
        String responseXML = null; 
        String requestXML = null;
        MessageBuilder response = null;
        requestXML  = request.getOutput();
        BusinessLayer bl =  new BusinessLayer();
        try {
            responseXML = bl.execute(requestXML);
            if (responseXML != null) {
                response = new MessageBuilder(responseXML);
            }
            else {
                // A null answer counts as an application failure. The action names are echoed so
                // each notification pairs with the action it reports on.
                String actions[] = request.getActions();
                response = new MessageBuilder();
                for (int i = 0; i < actions.length; i++) {
                    response.addAction(actions[i]);
                    response.addNotify(actions[i],
                                               GlobalDictionary.NOTIFY_APPLICATION_FAILURE,
                                               null,
                                               GlobalDictionary.FATAL_LEVEL);
                }
            }
        }
        catch (RemoteException e) {
            // A RemoteException gets its own network-failure code, so callers can tell a failed
            // remote call from a failed business call.
            e.printStackTrace();
            String actions[] = request.getActions();
            response = new MessageBuilder();
            for (int i = 0; i < actions.length; i++) {
                response.addAction(actions[i]);
                response.addNotify(actions[i],
                                           GlobalDictionary.NOTIFY_NETWORK_FAILURE,
                                           null,
                                           GlobalDictionary.FATAL_LEVEL);
            }
        }
        catch (Exception e) {
            // Any other exception, including one from parsing the answer XML, gets the same reply
            // as a null answer.
            e.printStackTrace();
            response = new MessageBuilder();
            String actions[] = request.getActions();
            for (int i = 0; i < actions.length; i++) {
                response.addAction(actions[i]);
                response.addNotify(actions[i],
                                           GlobalDictionary.NOTIFY_APPLICATION_FAILURE,
                                           null,
                                           GlobalDictionary.FATAL_LEVEL);
            }
        }
        return response;
    }
}
