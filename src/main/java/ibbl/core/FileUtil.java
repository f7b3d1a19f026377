package ibbl.core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.Key;

import javax.crypto.KeyGenerator;

/**
 * File helper with pass-through encryption hooks and a method
 * for writing raw data to a file.
*/
public class FileUtil
{

	private Key cryptKey       = null;
	private String cryptAlgName= null;

	private KeyGenerator keyGen = null;

	
	////////////////////////////////////////////////////////////////////////////


	// Returns the data unchanged; no encryption is applied.
	public String encrypt(String plainData){
	    return plainData;
	}

	// Returns the data unchanged; no decryption is applied.
	public String decrypt(String encryptedData){
	    return encryptedData;
	}

	public void loadKey(){
	}

	/**
	 * Overwrites any existing file at fileName rather than appending, and logs the target at error
	 * level after closing.
	 */
	public void writeToFile(String fileName, byte[] data)
	throws IOException{
	    File file = new File(fileName);
	    FileOutputStream fOut = new FileOutputStream(file);
	    try {
	        fOut.write(data);
	    } finally {
	        fOut.close();
	    }

	    AppLogger.error("Transfer Out data wrote to : "+fileName);

	}

	
}
