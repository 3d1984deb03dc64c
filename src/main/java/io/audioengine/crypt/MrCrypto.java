/*
 * Encrypts and decrypts streams with AES in CFB8 mode, one chunk at a time. Each chunk is stored
 * as a fresh random 16-byte IV followed by ciphertext as long as its plaintext. encryptTo or
 * decryptFrom sets the key and stream and fixes the direction, after which write or read handle
 * one chunk per call. encryptedSize and originalSize convert between plain and stored lengths, and
 * doAFile drives whole-file conversion for encryptFile, decryptFile and main.
 */
package io.audioengine.crypt;

import io.audioengine.exceptions.MrCryptoException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class MrCrypto {
    private static final String TAG = "MrCrypto";
    /**
     * On read, buf's first 16 bytes stay unused and the ciphertext lands from index 16. On write,
     * outBuffer holds one chunk of ciphertext.
     */
    private byte[] buf, outBuffer;
    private Cipher cipher;
    private IvParameterSpec iv;
    private int mChunkSize = 20480;
    private short mode = MODE_UNSET;
    private SecretKey key;
    private static final short ENCRYPT_MODE = 1;
    private static final short DECRYPT_MODE = 2;
    private static final short MODE_UNSET = 3;
    private InputStream input;
    private OutputStream output;

    /**
     * Set once the input ends; after that, read returns -1 without touching the stream.
     */
    boolean done = false;

    public MrCrypto() {
        buf = new byte[mChunkSize + 16];
        outBuffer = new byte[mChunkSize];
        done = false;
        try {
            // CFB8 with no padding yields exactly as many ciphertext bytes as plaintext bytes. If
            // getInstance fails, cipher stays null and write and read throw "Cipher not
            // initialized."
            cipher = Cipher.getInstance("AES/CFB8/NoPadding");
        } catch (Exception e) {
            System.out.println("Exception getting cipher instance. " + e.getMessage());
        }
        mode = MODE_UNSET;
    }
    public MrCrypto(int chunkSize) {
        mChunkSize = chunkSize;
        buf = new byte[mChunkSize + 16];
        outBuffer = new byte[mChunkSize];
        done = false;
        try {
            cipher = Cipher.getInstance("AES/CFB8/NoPadding");
        } catch (Exception e) {
            System.out.println("Exception getting cipher instance. " + e.getMessage());
        }
        mode = MODE_UNSET;
    }

    public long encryptedSize(long plainlength) {
        long esize;
        // Every full or partial chunk adds 16 IV bytes. With chunk 20480, 50000 plain bytes give
        // 2×20496 + 9040 + 16 = 50048.
        if (plainlength % mChunkSize > 0) {
            esize = ((plainlength / mChunkSize) * (mChunkSize + 16)) + (plainlength % mChunkSize) + 16;
        } else {
            esize = (plainlength / mChunkSize) * (mChunkSize + 16);
        }

        return esize;
    }

    public long originalSize(long encryptedSize) {
    	// Counts stored chunks by rounding up and removes 16 bytes for each. With chunk 20480,
    	// 50048/20496 rounds up to 3, giving 50048 − 48 = 50000.
    	double d = Math.ceil(((double) encryptedSize) / getChunkOnDiskSize());
    	long psize = ((long) d) * ((long) 16);
        return  encryptedSize - psize;
    }

    private static SecretKeySpec stringToKey(String key) throws MrCryptoException {
        try {
            // Any failure decoding the key text comes out as MrCryptoException.
            return new SecretKeySpec(KeyMangler.keyToBytes(key), "AES");
        } catch (Exception e) {
            throw new MrCryptoException(e);
        }
    }    

    public void encryptTo(OutputStream target, String key) throws MrCryptoException {
        // The key is assigned before the mode check, so a rejected second call still replaces it.
        this.key = MrCrypto.stringToKey(key);
        if (mode != MODE_UNSET) {
            throw new MrCryptoException("Encryption or decryption mode as already been selected for this instance.");
        }
        output = target;
        mode = ENCRYPT_MODE;

    }
    
    public byte[] randomIVBytes() {
    	byte[] bytes = new byte[16];
    	SecureRandom r = new SecureRandom();
    	r.nextBytes(bytes);
    	return bytes;
    }
    
    /**
     * Returns 16 random bytes as 32 lowercase hex characters.
     */
    public  static String randomKey() {
    	byte[] keyb2 = new byte[16];
    	SecureRandom r = new SecureRandom();
    	r.nextBytes(keyb2);
    	String keyStr = KeyMangler.bytesToKeyString(keyb2);
    	return keyStr;
    }

    public void decryptFrom(InputStream source, String key) throws MrCryptoException {
        this.key = MrCrypto.stringToKey(key);
        if (mode != MODE_UNSET) {
            throw new MrCryptoException("Encryption or decryption mode as already been selected for this instance.");
        }
        input = source;
        mode = DECRYPT_MODE;

    }

    public void write(byte[] plaintext, int offset, int length) throws MrCryptoException {
        try {
        	// A new IV is drawn for every chunk, so equal chunks encrypt differently.
        	byte[] ivv = randomIVBytes();
	        iv = new IvParameterSpec(ivv);
	        if (cipher != null) {
	            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
	            // outBuffer holds mChunkSize bytes, so length must not exceed the chunk size, or
	            // doFinal throws and the error is wrapped.
	            cipher.doFinal(plaintext, offset, length, outBuffer);
	            // each chunk is written as its IV followed by the ciphertext
	            output.write(ivv, 0, ivv.length); 
	            output.write(outBuffer, 0, length);
	        } else {
	            throw new MrCryptoException("Cipher not initialized.");
	        }
        } catch (Exception e) {
        	System.out.println("EXCEPTION writing to output: "+ e.getMessage());
        	// Every failure, including "Cipher not initialized.", is rewrapped here from its
        	// toString text.
        	throw new MrCryptoException(e.toString());
        }

    }

    /**
     * Decrypts one stored chunk into target starting at off and returns the plaintext length, or
     * -1 at end. target needs room for a full chunk from off.
     */
    public int read(byte[] target, int off) throws MrCryptoException {
        if (mode != DECRYPT_MODE) throw new MrCryptoException(
                "This MrCrypto instance is not in decrypt mode. Did you rememeber to call decryptFrom ()?");
        if (done) {
            return -1;
        }
        int len = 0;
        try {
            int i = 0;
            byte[] ivv = new byte[16];
            int ttl = mChunkSize + 16;
            // The IV is read byte by byte. If the stream ends before the first byte, that is a
            // clean end; if it ends partway through, the header is truncated.
            while(i < 16) {
            	int b = input.read();
            	if (b == -1) {
            	    if (i == 0) {
            	        done = true;
            	        return -1;
            	    }
            	    throw new MrCryptoException("end of file during header");
            	}
            	ivv[i] = (byte) b;
            	i++;
            }
            
            // i continues from 16, and reading repeats because a stream may return fewer bytes
            // than asked.
            while (i < ttl) {
                int cnt = input.read(buf, i, ttl - i);

                if (cnt == -1) {
                    // done with this file, presumably
                    System.out.println("received -1 from underlying input stream");
                    // A short final chunk is still decrypted on this call; done makes the next
                    // call return -1.
                    done = true;
                    break;
                }
                i += cnt;
            }

            iv = new IvParameterSpec(ivv);
            if (cipher != null) {
                cipher.init(Cipher.DECRYPT_MODE, key, iv);
                if (i == mChunkSize + 16) {
                    len = cipher.doFinal(buf, 16, mChunkSize, target, off);
                } else {
                    // Only the bytes actually read after the IV are decrypted. A final stored
                    // piece of 9056 bytes gives i − 16 = 9040 plaintext bytes.
                    len = cipher.doFinal(buf, 16, i - 16, target, off);
                }
            } else {
                throw new MrCryptoException("Cipher not initialized.");
            }
        } catch (Exception e) {
            throw new MrCryptoException(e.toString());

        }

        return len;
    }

    public int getChunkSize() {
        return mChunkSize;
    }

    /**
     * Size of one full stored chunk: the IV plus a chunk of ciphertext.
     */
    public int getChunkOnDiskSize() {
        return mChunkSize + 16;
    }
    
    public static void encryptFile(String in, String out, int chunkSize, String key) throws MrCryptoException {
    	doAFile("e", in, out, chunkSize, key);
    }
    
    
    public static void decryptFile(String in, String out, int chunkSize, String key) throws MrCryptoException {
    	doAFile("d", in, out, chunkSize, key);    	
    }
    
    /**
     * Exceptions reach callers of encryptFile and decryptFile as MrCryptoException.
     */
    private static void doAFile(String mode, String in, String outfile, int chunkSize, String key) throws MrCryptoException {
    	byte[] chunk = new byte[chunkSize];
        System.out.println("CHUNKSIZE = " + chunkSize);
        try {

            // The output file is opened before the input, so it is created or truncated even if
            // the input cannot be opened. Any mode other than "d" or "e" does nothing more.
            FileOutputStream fos = new FileOutputStream(new File(outfile));
            FileInputStream fis = new FileInputStream(new File(in));

            MrCrypto crypto = new MrCrypto(chunkSize);

            if ("d".equals(mode)) {
                crypto.decryptFrom(fis, key);
  

                while (true) {

                    // Decryption must use the same chunkSize as encryption, because read splits
                    // stored data at chunkSize + 16.
                    int numt = crypto.read(chunk, 0);

                    if (numt == -1) break;
                    fos.write(chunk, 0, numt);

                }
                // close has an empty body; the file streams are closed directly below.
                crypto.close();
                fos.close();
                fis.close();
            } else if ("e".equals(mode)) {
                crypto.encryptTo(fos, key);
                File inf = new File(in);
                int total = 0;
                // Reading stops once the file's length is reached.
                while (total < inf.length()) {
                    int n = 0;
                // Fills the chunk completely unless the stream ends, so only the last chunk can be
                // short, which is the layout read expects.
                totalreadretry: do {
                        int numt = fis.read(chunk, n, chunkSize - n);
                        if (numt == -1) break totalreadretry;
                        n += numt;

                    } while (n != chunkSize);
                    total += n;
                    crypto.write(chunk, 0, n);
                }
                crypto.close();
                fos.close();
                fis.close();
            }

        } catch (Exception e) {
            System.out.println(e.toString());
            throw new MrCryptoException(e);
        }
        
    }

    public static void main(String[] args) throws MrCryptoException {
        if (args.length < 4) {
            System.err.println("java MrCrypto mode in_path out_path chunk_size [key]\nwhere mode is e or d");
            System.exit(1);
        }

        // With only four arguments a random key is used. args[3] becomes the chunk size for both
        // directions.
        doAFile(args[0], args[1], args[2], Integer.valueOf(args[3]), (args.length==4?randomKey(): args[4]));
    }

    public void close() throws MrCryptoException {
    }
}
