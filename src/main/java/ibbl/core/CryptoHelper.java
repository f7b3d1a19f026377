package ibbl.core;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * This class is used to encrypt and decrypt Strings with a secret key.
 * Used for encryption with the javax encryption libraries.
 *
 * The static field MODE contains the mode that will be used for encryption
 * and decryption.
 *
 * The static field PADDING contains the padding scheme used in encryption and decryption.
 * Note that the byte for padding with NoPadding is denoted by the static field SPACE.
 */
public class CryptoHelper {

private static CryptoHelper instance = null;
/**
 * Contains the algorithm used to encrypt
 */
private static final String ALGORITHM = "DES";
/**
 * Contains the mode used to encrypt.
 */
private static final String MODE = "ECB";
/**
 * Contains the padding scheme used to encrypt. See class overview.
 */
private static final String PADDING = "PKCS5Padding";
/**
 * This indicates the size of the blocks used to encrypt data.
 */
private static final int BLOCK_SIZE = 8;
/**
 * Padding byte used for the NoPadding padding scheme. This is a
 * standard space.
 */
private static final byte SPACE = 32;
/**
 * Indicates whether the key has been stored or not or will be stored
 */
private static boolean keyStored = false;
/**
 * SecretKey generated and/or loaded
 */
private SecretKey key;
/**
 * Cipher used for encrypting
 */
private Cipher cEncrypt;
/**
 * Cipher used for decrypting
 */
private Cipher cDecrypt;


/**
 * Creates an instance of the CryptoHelper class and initializes the Ciphers.
 */

public CryptoHelper(byte[] keyData) throws CryptographyException {
    key = createKey(keyData);

    String errorMsg = "";
    try {
        cEncrypt = Cipher.getInstance(getCipherAlgorithm());
        cEncrypt.init(Cipher.ENCRYPT_MODE, key);
        cDecrypt = Cipher.getInstance(getCipherAlgorithm());
        cDecrypt.init(Cipher.DECRYPT_MODE, key);
    } catch (NoSuchAlgorithmException e) {
        errorMsg = "[CryptoHelper] Unable to initialize. Algorithm not found in provider list. Check the security" +
                ".properties file in your JRE for the line 'security.provider.1=com.sun.crypto.provider.SunJCE'.";
    } catch (NoSuchPaddingException e) {
        errorMsg = "[CryptoHelper] Unable to initialize. Padding (" + PADDING + ") invalid with this algorithm.";
    } catch (InvalidKeyException e) {
        errorMsg = "[CryptoHelper] Unable to initialize.InvalidKeyException.";
    }
    if (!errorMsg.equals(""))
        throw new CryptographyException(errorMsg);
}

protected CryptoHelper() throws CryptographyException {
    this(createKey().getEncoded());
  }
/**
 * Accessor method to retrieve an instance of the CryptoHelper.
 * The shared instance uses a randomly generated key.
 * @return CryptoHelper object instance
 * @throws CryptographyException
 */
public static CryptoHelper getInstance() throws CryptographyException {
    if (instance == null)
        instance = new CryptoHelper();
    return instance;
}
/**
 * Method responsible for encrypting the passed String using the secret key
 * that was generated or loaded during class creation.
 * @param target String to be encrypted
 * @return encrypted String
 * @throws CryptographyException
 */
public String encrypt(String target) throws CryptographyException {
    String errorMsg = "";

    //this is the class that will Base64 encode our byte array.
    Base64.Encoder base64encoder = Base64.getMimeEncoder();

    try {
        //grab the bytes from the target String
        byte[] input = target.getBytes();

        if (PADDING.equals("NoPadding")) {
            //pad the array first for encryption
            input = padByteArray(input, BLOCK_SIZE, SPACE);
        }
        //encrypt the byte array
        byte[] encrypted = cEncrypt.doFinal(input);
        //BASE64 encode the result to a String
        //if we didn't do this, when output to screen we'd only see a little portion
        //of the text, upto the first NULL character. (i.e. a 0 value byte)
        String result = base64encoder.encodeToString(encrypted);
        return result;
    } catch (IllegalBlockSizeException ibse) {
        errorMsg = "[CryptoHelper.encrypt()] Error occured encrypting message. Type was IllegalBlockSizeException.";
    } catch (BadPaddingException bpe) {
        errorMsg = "[CryptoHelper.encrypt()] Error occured encrypting message. Type was BadPaddingException.";
    }
    throw new CryptographyException(errorMsg);
}


/**
 * Method responsible for decrypting the passed String using the secret key
 * that was generated or loaded during class creation.
 * @param target String to be decrypted.
 * @return decrypted String
 * @throws CryptographyException
 */
public String decrypt(String target) throws CryptographyException {
    String errorMsg = "";

    try {
        //first of all BASE64 decode the String
        Base64.Decoder decrypt64 = Base64.getMimeDecoder();
        byte[] input = decrypt64.decode(target);
        //this is the function that performs the actual decryption
        byte[] output = cDecrypt.doFinal(input);
        //we pass the String constructer the byte array, which returns us
        //our secret message
        return new String(output);
    } catch (IllegalBlockSizeException ibse) {
        errorMsg = "[CryptoHelper.decrypt()] Error occured decrypting message. Type was IllegalBlockSizeException.";
    } catch (BadPaddingException bpe) {
        errorMsg = "[CryptoHelper.decrypt()] Error occured decrypting message. Type was BadPaddingException.";
    }
    throw new CryptographyException(errorMsg);

}

/**
 * Method to combine the algorithm, mode and padding to return the Cipher instance parameters.
 * @return String containing all Cipher instance parameters.
 */
private String getCipherAlgorithm() {
    return ALGORITHM + "/" + MODE + "/" + PADDING;
}

/**
 * Simple method to pad a byte array to ensure that the array is
 * of the length stipulated.
 *
 * @param input byte array to be padded.
 * @param block_size Total multiple of blocks that byte array has to be, resulting array will be larger or equal to this value.
 * @param padding value that should be used to pad the array.
 *
 * @return byte[] padded byte array if necessary
 */
private byte[] padByteArray(byte[] input, int block_size, byte padding) {
    //see if we need to pad the array
    if (input.length % block_size == 0)
        return input;
    else {
        byte[] padded = new byte[(input.length / block_size + 1) * block_size];
        //prefill the padded array with the padding byte
        int i;
        for (i = 0; i < padded.length; i++) {
            padded[i] = padding;
        }
        //now fill in the input bytes
        for (i = 0; i < input.length; i++) {
            padded[i] = input[i];
        }
        return padded;
    }
}

/**
 * Simple method to create a secret key using the DES algorithm.
 *
 *    @return SecretKey object
 */
private static SecretKey createKey() throws CryptographyException {
    try {
        KeyGenerator gen = KeyGenerator.getInstance("DES");
        return gen.generateKey();
    } catch (NoSuchAlgorithmException e) {
        String errorMsg = "[CryptoHelper] Unable to create key. NoSuchAlgorithmException.";
        throw new CryptographyException(errorMsg);
    }
}

/**
 * Method to regenerate a secret key from a byte array.
 *
 * @param keyData byte array that represents the key to be regenerated
 * @return SecretKey object
 */
private static SecretKey createKey(byte[] keyData) throws CryptographyException {
    String errorMsg = "";
    try {
        DESKeySpec desKeySpec = new DESKeySpec(keyData);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        return keyFactory.generateSecret(desKeySpec);
    } catch (NoSuchAlgorithmException e) {
        errorMsg = "[CryptoHelper] Unable to create key. NoSuchAlgorithmException.";
    } catch (InvalidKeySpecException ikse) {
        errorMsg = "[CryptoHelper] Unable to create key. InvalidKeySpecException.";
    } catch (InvalidKeyException ike) {
        errorMsg = "[CryptoHelper] Unable to create key. InvalidKeyException.";
    }

    throw new CryptographyException(errorMsg);
}

public static byte[] createKeyData(String seed) throws CryptographyException {
    SecretKey sKey = createKey(seed.getBytes());
    byte[] sKeyBytes = sKey.getEncoded();
    return sKeyBytes;
}


private static void writeToFile(byte[] data) throws IOException {
}

private static byte[] readFromFile() throws IOException {
    String fileData = "";
    return fileData.getBytes();
}

//For tesing of the Cryptography class
public static void main(String[] args) {

    try {
        CryptoHelper crHp = new CryptoHelper();
        byte[] key = createKeyData("Jane Example");
        CryptoHelper crHp2 = new CryptoHelper(key);
        crHp2.encodeDecodeTest();
    } catch (CryptographyException ce) {
        ce.printStackTrace();
    }
}

private void encodeDecodeTest() throws CryptographyException {
    String target = "Jane Example" + "192.168.0.2" + "198981321323";
    String result = encrypt(target);
    result = decrypt(result);

}

private static void log(String s) {
}

}
