/*
 * Sends a batch of request actions to data classes and merges their replies. The constructor loads
 * the shared action-to-class map in DataActionMap from the config folder. execute parses the
 * request, turns each action into a class name and passes that action's message to callObject.
 * callObject builds the class by reflection and calls its execute(action, data). Unmapped actions
 * and reflection failures get an APP_FAILED notification at FATAL_LEVEL, and a null reply adds the
 * bare action, so no single action stops the batch.
 */
package ibbl.core;

import ibbl.core.aomap.DataActionMap;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;

/**
 * <p>Subsystem: TITLE: DataLayer </p>
 * <p>Module: Application Servers </p>
 * Description: This class contains implementations of some base services
 * available to the BusinessLayer
 * 
 */

public class DataLayer {

    /**
	 * Default Constructor
	 */
    public DataLayer() {

        // The map is static and shared, so once it reports loaded, later DataLayer instances skip
        // scanning the folder.
        if(!DataActionMap.isLoaded()){
        	String confRoot = ContextWebInfLocator.getConfigRoot();
            File file = new File(confRoot);
            // Only names shaped like dataObject-<anything>.xml pass, e.g. dataObject-loan.xml;
            // objectMappingRule.xml is passed separately below.
            File[] files = file.listFiles(new FilenameFilter(){
            	    public boolean accept(File file, String name){
		        	return name.startsWith("dataObject-") && name.endsWith(".xml");
		     }
	    	});
	    	
            String[] mappingFileNames = new String[files.length];
            for(int i = 0; i < files.length; i++){
            	System.out.println(":::::::::: DataLayer config file: " + files[i].getName());
            	// Paths are built by plain concatenation, so the config root must already end with
            	// a path separator.
            	mappingFileNames[i] = confRoot + files[i].getName();
            }
            try {
	    	DataActionMap.initialize(mappingFileNames, confRoot + "objectMappingRule.xml");
	    } catch(Exception e){
	    	// A load failure is only printed; the constructor still returns, and later lookups may
	    	// then find no class name.
	    	e.printStackTrace();
	    }
	}

    }

    /**
     * ***********
     * <p/>
     * Executes based on the anXML string passed as parameter.
     * String must be in a format understandable by the BusinessLayer component.
     *
     * @param anXML String
     * @return String
     * @throws RemoteException
     */
    public String execute(String anXML) throws RemoteException {

        int numberOfAction             = -1;
        String[] actions               = null;
        String[] responseXML           = null;
        String action                  = null;
        String className               = null;
        String message                 = null;
        MessageBuilder request         = null;
        MessageBuilder response        = null;


        request = new MessageBuilder(anXML);
        response = new MessageBuilder();

        numberOfAction = request.getNumberOfMessage();
        // A request with no messages yields null rather than an empty response.
        if (numberOfAction == 0) {
            return null;
        }

        actions = request.getActions();
        responseXML = new String[numberOfAction];


        for (int i = 0; i < numberOfAction; i++) {

            action = actions[i];
            // A null action is skipped and adds nothing to the response.
            if(action == null){
		continue;
	    }
	    className = DataActionMap.getObjectName(action);
		
	    // For an unmapped action, the action is echoed back with a fatal APP_FAILED notice so the
	    // caller sees which action failed.
	    if (className == null) {

		response.addAction(action);
		response.addNotify(action,
				   GlobalDictionary.NOTIFY_APPLICATION_FAILURE,
				   null, GlobalDictionary.FATAL_LEVEL);

		AppLogger.error("DATALAYER: No Obejct reference is declared for "+action+" in dataObject.xml\n");

	    } else {

		// Only this action's part of the request is handed to the data class.
		message = request.getOutput(action);

		responseXML[i] = callObject(className, action, message);

		if (responseXML[i] != null) {
		
		    MessageBuilder temp = new MessageBuilder(responseXML[i]);

		    // A reply without a notification for this action is logged but still merged into the
		    // response.
		    if (!(temp.getNumberOfNotify(action) >= 1)) {
				
			AppLogger.error("*******DATALAYER********:\n No notification is added for action: "+action+" in data layer's class "+className+"\n");
		    }
		
		    AppLogger.print("\n************DATA LAYER************\n"+responseXML[i]+"\n********************************\n");
		
		    response.addMessage(responseXML[i]);
		
		} else {
		    // A null reply adds the bare action with no notification, unlike the unmapped case
		    // above.
		    AppLogger.error("DATALAYER: "+className+" class return nothing for action "+action+" in data layer. May be action is not implemented in "+className+"\n");
		    response.addAction(action);
		}
	    }
        }

        return response.getOutput();
    }


    /** ******************
     * Instantiates the named data class and invokes its execute method.
     *
     * @param className String
     * @param action    String
     * @param data      String
     * @return String
     */


     private String callObject(String className, String action,
				      String data) {

	 String DEFAULT_METHOD_NAME = "execute";

	try{

	    // The name must be a loadable class with a public no-argument constructor and a public
	    // execute(String, String) method. A non-String return fails the cast below and is caught
	    // by the last handler.
	    Class classDef = Class.forName(className);

	    Object objectDL = classDef.newInstance();

	    Class[] parameterTypes = {String.class, String.class};
	    Object[] arguments     = {action, data};

	    Method method = classDef.getMethod(DEFAULT_METHOD_NAME, parameterTypes);

	    String result = (String) method.invoke(objectDL, arguments);

	    objectDL = null;

	    return result;

	} catch(NoSuchMethodException e) {

	    e.printStackTrace();
	    // Every Exception here is turned into an error reply, so execute receives a String and not
	    // an exception from this call.
	    return buildError(action, e.toString());

	} catch(InvocationTargetException e) {

	    e.printStackTrace();
	    return buildError(action, e.toString());

	} catch(InstantiationException e) {

	    e.printStackTrace();
	    return buildError(action, e.toString());

	} catch(IllegalAccessException e) {

	    e.printStackTrace();
	    return buildError(action, e.toString());

	} catch(ClassNotFoundException e) {

	    e.printStackTrace();
	    return buildError(action, e.toString());

	}catch (Exception e) {

	    e.printStackTrace();
	    return buildError(action, e.toString());
	}


    }


    private String buildError(String action, String anError){

	// The reply holds only a notification and no data; the exception text goes to the log, not to
	// the caller.
	MessageBuilder msg = new MessageBuilder();

	msg.addNotify(action, GlobalDictionary.NOTIFY_APPLICATION_FAILURE,
		      null, GlobalDictionary.FATAL_LEVEL);
	
	String result = msg.getOutput();
	
	AppLogger.error("\nInvokation Fatal error in Data Layer: " + anError);
	
	return result;
    }

}
