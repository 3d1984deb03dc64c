/*
 * Checks that MrCrypto.decryptFile reports failure by throwing MrCryptoException when its input
 * file does not exist.
 */
package io.audioengine.crypt;

import static org.junit.Assert.assertThrows;

import io.audioengine.exceptions.MrCryptoException;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Decrypting a file tells its caller when it fails.
 */
public class MrCryptoTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void decryptingAMissingFileThrows() throws Exception {
        // The path lies inside the temporary folder, but no file is created there, while the
        // output file does exist.
        String missing = new File(folder.getRoot(), "chapter1.mp3").getPath();
        String out = folder.newFile("chapter1.out").getPath();

        assertThrows(MrCryptoException.class, () -> MrCrypto.decryptFile(missing, out, 20480, MrCrypto.randomKey()));
    }
}
