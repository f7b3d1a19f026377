package ibbl.core;

import ibbl.core.aomap.BusinessActionMap;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;

/**
 * BusinessLayer is a server class of the 3 tier application
 * architecture that handles all processing logic of the application.
 * It dispatches every action of a request to the business object
 * mapped to that action and collects the responses.
 */

public class BusinessLayer
{
       public BusinessLayer()
       {
              if (!BusinessActionMap.isLoaded())
              {
                     String confRoot=ContextWebInfLocator.getConfigRoot();
                    // read every businessObject-*.xml mapping file in the config root

                File file=new File(confRoot);
                File files[]=file.listFiles(
                new FilenameFilter()
                {
                            public boolean accept(File file,String name)
                            {
                                   if ( name.startsWith("businessObject-") &&  name.endsWith(".xml") )
                                   {
                                        return true;
                                   }
                                   else
                                          return false;
                            }
                }
               );

               String mappingFileNames[]=new String[files.length];

               for (int i=0; i < files.length; i++)
               {
				System.out.println(":::::::::: BusinessLayer config file: " + files[ i ].getName());
                     mappingFileNames[i]=confRoot+files[i].getName();
               }
               try
               {
                     BusinessActionMap.initialize(mappingFileNames,confRoot+"objectMappingRule.xml");
               }
               catch (Exception e)
               {
                     e.printStackTrace();
              }
		}
    }
	/**
	 * Handles the client's request. This method takes request in XML format
	 * and dispatches each action to the business object mapped to it.
	 *
	 * @param anXML request in the form of XML data.
	 * @return String response of the request
	 */
	public String execute(String anXML) throws RemoteException
	{
		MessageBuilder request = new MessageBuilder(anXML);
		MessageBuilder response = new MessageBuilder();
		// get number of child action in the XML string
		int numberOfAction = request.getNumberOfMessage();

		// If no action found, just discard it without sending anything
		if(numberOfAction == 0)
			return null;

		String[] actions = request.getActions();

		// call the mapped object for each action found in XML request
		// iterate through each action and reply last forward found
		String action;
		String message;
		String[] responseXML = new String[numberOfAction];
		String className;

		for(int i=0; i<numberOfAction; i++)
		{
			action = actions[i];
			className = BusinessActionMap.getObjectName(action);
			if(className == null)
			{
				response.addAction(action);
				response.addNotify(action, GlobalDictionary.NOTIFY_APPLICATION_FAILURE, null, GlobalDictionary.FATAL_LEVEL);
				AppLogger.error("BUSINESS LAYER: No Obejct reference is declared for " +
									action+" in businessObject.xml\n");
			}
			else
			{
				message = request.getOutput(action);

    			responseXML[i] = callObject(className, action, message);
    			if(responseXML[i] != null)
    			{
					MessageBuilder temp = new MessageBuilder(responseXML[i]);
					if(temp.getNumberOfNotify(action)<1)
					{
						AppLogger.error("************BUSINESS LAYER************:\n " +
										" No notification is added for action: "+action+" in business layer's class "+
										className+"\n");
					}

					AppLogger.print("\n************BUSINESS LAYER************\n"+responseXML[i]+"\n********************************\n");

					// the forward key of the last call wins
					response.addMessage(responseXML[i]);
					response.setForwardKey(temp.getForwardKey());
				}
				else
				{
					AppLogger.error("BUSINESSLAYER:" + className + " class return nothing for action " +
									action + " in business layer. May be action is not implemented in " +
									className + "\n");
					response.addAction(action);
				}
			}
		}

		return response.getOutput();
	}

	private String callObject( String className, String action, String data )
	{
		final String DEFAULT_METHOD_NAME = "execute";

		try
		{
			Class classDef = Class.forName( className );

			Object objectBL = classDef.newInstance();
			// Asumming execute(String,String) method exists in all class representing every action
			// Initialize classes parameter and data value that refer to the execute(String,String) method
			Class[] parameterTypes = new Class[]
			{
				String.class,
				String.class
			};
			Object[] arguments = new Object[]
			{
				action,
				data
			};
			// A method object will be associated with the execute(String,String)
			Method method = classDef.getMethod( DEFAULT_METHOD_NAME, parameterTypes );

			// now we will invoke the execute(String,String) method in the object associated with
			// method object.

			String result = (String)method.invoke( objectBL, arguments );
			objectBL = null;
			return result;
		}
		catch( NoSuchMethodException e )
		{
			e.printStackTrace();
			return buildError(action, e.toString());
		}
		catch( InvocationTargetException e )
		{
			e.printStackTrace();
			return buildError(action, e.toString());
		}
		catch( InstantiationException e )
		{
			e.printStackTrace();
			return buildError(action, e.toString());
		}
		catch( IllegalAccessException e )
		{
			e.printStackTrace();
			return buildError(action, e.toString());
		}
		catch( ClassNotFoundException e )
		{
			e.printStackTrace();
			return buildError(action, e.toString());
		}

		catch( Exception e)
		{
			e.printStackTrace();
			return buildError(action, e.toString());
		}
	}

	private String buildError(String action, String anError)
	{
		MessageBuilder msg = new MessageBuilder();
		msg.addNotify(action, GlobalDictionary.NOTIFY_APPLICATION_FAILURE, null, GlobalDictionary.FATAL_LEVEL);
		String result = msg.getOutput();

		AppLogger.error("\nInvokation Fatal error in Business Layer: " + anError);
		return result;
	}


}
