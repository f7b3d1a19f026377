package ibbl.core;

/**
 * This exception is thrown by the CryptoHelper for errors
 * encountered during encryption/decryption.
 *
 */
public class CryptographyException
   extends Exception
{

   public CryptographyException(String errorMsg)
   {
      super(errorMsg);
   }

}
