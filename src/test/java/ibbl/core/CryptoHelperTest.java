/*
 * Round-trips a fixed text through CryptoHelper, both with a key made from a seed and with the
 * shared instance. It also checks that a short seed and a key from another seed are refused with
 * CryptographyException.
 */
package ibbl.core;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Encryption with a key made from a seed, or with the shared random key.
 */
public class CryptoHelperTest {
    /**
     * Holds digits that the first test looks for in the cipher text, to show the plain value does
     * not survive encryption.
     */
    private static final String SECRET = "Account 1001 of branch 0101 holds 2500.75; the statement follows in a longer line.";

    @Test
    public void seededKeyDecryptsWhatItEncrypted() throws Exception {
        String encrypted = new CryptoHelper(CryptoHelper.createKeyData("branch-seed")).encrypt(SECRET);
        assertFalse(encrypted.contains("2500.75"));
        // A second helper built from the same seed decrypts the text, so createKeyData must give
        // the same key for the same seed.
        assertEquals(SECRET, new CryptoHelper(CryptoHelper.createKeyData("branch-seed")).decrypt(encrypted));
    }

    @Test
    public void sharedKeyDecryptsWhatItEncrypted() throws Exception {
        CryptoHelper shared = CryptoHelper.getInstance();
        assertSame(shared, CryptoHelper.getInstance());
        assertEquals(SECRET, shared.decrypt(shared.encrypt(SECRET)));
    }

    @Test(expected = CryptographyException.class)
    public void seedShorterThanEightBytesIsRefused() throws Exception {
        // Five bytes, below the eight the seed must have.
        CryptoHelper.createKeyData("short");
    }

    @Test(expected = CryptographyException.class)
    public void anotherKeyCannotDecrypt() throws Exception {
        String encrypted = new CryptoHelper(CryptoHelper.createKeyData("branch-seed")).encrypt(SECRET);
        // Decrypting with a key from a different seed must throw.
        new CryptoHelper(CryptoHelper.createKeyData("other-seed")).decrypt(encrypted);
    }

    @Test
    public void selfCheckRuns() {
        CryptoHelper.main(new String[0]);
    }
}
