package ibbl.core;

/**
 * Checked exception, so callers must catch or declare it.
 */
public class IllegalTransactionException extends Exception 

{
    public String getMessage() {
 	return super.getMessage();   }     //method returns an error message.
 
    public IllegalTransactionException (String message)         //Constructor to initialize the object.
    {
        super(message);                                         //Calls Exception class constructor with error message as parameter.
    }
}
