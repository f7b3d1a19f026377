/*
 * Routes each action of an XML request to a class named for it in a shared action map, calls that
 * class's execute(action, xml) by reflection, and merges all replies into one XML response. The
 * constructor fills the map from configuration files while it is not yet loaded, so construction
 * must precede execute. A failure inside a handler call becomes a fatal application-failure
 * notification for that action rather than an exception, so one bad handler does not stop the
 * other actions.
 */
package ibbl.core;

import ibbl.core.aomap.SecurityActionMap;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;

/**
 * SecurityLayer dispatches each action of a request to the security object
 * mapped for it and collects their responses
 */
public class SecurityLayer {
    public SecurityLayer() {
        if (!SecurityActionMap.isLoaded()) {
            String confRoot = ContextWebInfLocator.getConfigRoot();
            File file = new File(confRoot);
            File files[] = file.listFiles(new FilenameFilter() {
                public boolean accept(File file, String name) {
                    if (name.startsWith("securityObject-") && name.endsWith(".xml")) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });

            // Paths are built by plain concatenation, so the config root is expected to end with a
            // separator; e.g. root /conf/ and securityObject-a.xml give
            // /conf/securityObject-a.xml.
            String[] mappingFileNames = new String[files.length];
            for (int i = 0; i < files.length; i++) {
                AppLogger.error(":::::::::: SecurityLayer config file: " + files[i].getName());
                mappingFileNames[i] = confRoot + files[i].getName();
            }
            try {
                // An initialization failure is only printed, and the constructor still completes.
                SecurityActionMap.initialize(mappingFileNames, confRoot + "objectMappingRule.xml");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public String execute(String anXML) throws RemoteException {
        MessageBuilder request = new MessageBuilder(anXML);
        MessageBuilder response = new MessageBuilder();

        int numberOfAction = request.getNumberOfMessage();

        // An empty request yields null rather than an empty document; SecurityDispatcher turns
        // that null into a response with no actions.
        if (numberOfAction == 0)
            return (null);

        String actions[] = request.getActions();
        String responseXML[] = new String[numberOfAction];
 
        for (int i = 0; i < numberOfAction; i++) {
            String action = actions[i];

            // Get security object class name
            String className = SecurityActionMap.getObjectName(action);
            if (className == null) {
            	response.addAction(action);
                response.addNotify(action, GlobalDictionary.NOTIFY_APPLICATION_FAILURE, null, GlobalDictionary.FATAL_LEVEL);
                AppLogger.error("SECURITY LAYER: No Obejct reference is declared for " + action + " in securityObject.xml\n");
            } else {
                // Each handler receives a message holding only this action, renumbered to sequence
                // 1, plus the request's forward key, transaction id and user id.
                String message = request.getOutput(action);
                // Call object
                responseXML[i] = callObject(className, action, message);

                // Check correctness of messages
				if (responseXML[i] != null) {
                    MessageBuilder temp = new MessageBuilder(responseXML[i]);

					// These checks only log; getNumberOfNotify returns -1 for a reply lacking this
					// action, which also counts as below 1.
					if (temp.getNumberOfNotify(action) < 1) {
						AppLogger.error("SECURITY LAYER: No notification is added for action: " + action + " in security layer's class " + className + "\n");
					} else if (temp.getMaxNotificationLevel(action) > GlobalDictionary.INFO_LEVEL ){
						AppLogger.error("\n************SECURITY LAYER************\n " + temp.toString() + "\n********************************\n");
					}
                    response.addMessage(responseXML[i]);
                    // Each successful reply overwrites the forward key, so with several actions
                    // the last replying action's key is kept.
                    response.setForwardKey(temp.getForwardKey());

                } else {
					AppLogger.error("SECURITY LAYER:" + className + " class return nothing for action " + action  + " in security layer. May be action is not implemented in " + className + "\n");
					// The action is still echoed in the response, but without any notification.
					response.addAction(action);
                }
            }
        }
        return (response.getOutput());
    }

    // Call the execute method of the given class for one action
    private String callObject(String className, String action, String data) {
        final String DEFAULT_METHOD_NAME = "execute";
        try {
            // Create an object for given className
            Class classDef = Class.forName(className);
            // The class needs an accessible no-argument constructor and a public execute(String,
            // String) returning a String; a new instance serves each call.
            Object objectBL = classDef.newInstance();

            // Run the execute method
            Class[] parameterTypes = new Class[]{String.class, String.class};
            Object[] arguments = new Object[]{action, data};

            Method method = classDef.getMethod(DEFAULT_METHOD_NAME, parameterTypes);
            // Exceptions thrown inside the handler arrive wrapped in InvocationTargetException; a
            // non-String result fails the cast and reaches the final catch.
            String result = (String) method.invoke(objectBL, arguments);
            objectBL = null;
            return (result);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return (buildError(action, e.toString()));
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return (buildError(action, e.toString()));
        } catch (InstantiationException e) {
            e.printStackTrace();
            return (buildError(action, e.toString()));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return (buildError(action, e.toString()));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return (buildError(action, e.toString()));
        } catch (Exception e) {
            e.printStackTrace();
            return (buildError(action, e.toString()));
        }
    }

    // Create an error message
    private String buildError(String action, String anError) {
        // Because callObject returns this XML, execute handles a failed call through the same
        // merge path as a normal reply, carrying the fatal application-failure notification.
        MessageBuilder msg = new MessageBuilder();
        msg.addNotify(action, GlobalDictionary.NOTIFY_APPLICATION_FAILURE, null,GlobalDictionary.FATAL_LEVEL);
        String result = msg.getOutput();
        AppLogger.error("\nInvocation Fatal error in Security Layer: " + anError);
        return (result);
    }
}
