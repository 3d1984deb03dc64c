package io.audioengine.io;

import io.audioengine.crypt.MrCrypto;
import io.audioengine.exceptions.MrCryptoException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * InputStream that decrypts a partially downloaded "growing file" chunk by chunk.
 */
public class CryptoGrowingFileInputStream extends InputStream implements SeekableInputStream {
    private static final String TAG = "CryptoGrowingFileInputStream";


    protected GrowingFileInputStream gfis;

    protected MrCrypto crypto;
    protected byte[] decryptedBuf;
    protected int decryptedIndex;
    protected int endOfChunk;
    protected int remainingSeekOffset;

    /**
     * Initialize decryption stream
     * @param file encrypted input file
     * @param finalLength final length of the file on disk
     * @param mrCrypto decryption module
     * @param mKey key used for decryption
     * @param bufferSize size of the read buffer of the underlying GrowingFileInputStream.
     *                   Decrypted chunks are held in a buffer of mrCrypto's chunk size.
     */
    public CryptoGrowingFileInputStream(File file, long finalLength, MrCrypto mrCrypto, String mKey, int bufferSize)
        throws FileNotFoundException, MrCryptoException {

        gfis = new GrowingFileInputStream(file,finalLength,bufferSize);
        crypto = mrCrypto;

        // Binds crypto to gfis as its source, so all later crypto reads pull encrypted bytes
        // through the growing-file stream.
        try {
            mrCrypto.decryptFrom(gfis, mKey);
        } catch (MrCryptoException | RuntimeException e) {
            try {
                gfis.close();
            } catch (IOException ignored) {
            }
            throw e;
        }

        decryptedBuf = new byte[mrCrypto.getChunkSize()];
        // Starting the index at the buffer length makes the first read() decrypt a chunk first.
        decryptedIndex = decryptedBuf.length;
        endOfChunk = decryptedBuf.length;
        remainingSeekOffset=0;
    }


    /**
     * Maps a decrypted position to the start of its encrypted chunk and keeps the remainder for
     * the next read. Example: chunk size 4096, on-disk chunk size 4112, position 10000 gives chunk
     * 2, disk position 8224 and a remainder of 1808 bytes.
     */
    public void seekTo(long seekPosInDecrypted) throws IOException {
        int csize = crypto.getChunkSize();
        int encBlockOffset = crypto.getChunkOnDiskSize() - csize;


        long bNum = seekPosInDecrypted / csize;
        // Applied by read() when it next decrypts a chunk, skipping that many decrypted bytes.
        remainingSeekOffset=(int)(seekPosInDecrypted-(bNum*csize));
        decryptedIndex = decryptedBuf.length;

        //now we have to seek to the start of block bNum in the encrypted file.
        long seekToPos = bNum*(csize+encBlockOffset);
        System.out.println("Seeking to position:"+seekPosInDecrypted +" actual position: "+seekToPos +" remaining: "+remainingSeekOffset);
        gfis.seekTo(seekToPos);

    }


    public int read() throws IOException{

        int rd;

        // A new chunk is needed only once the current one has been consumed.
        if(decryptedIndex>=decryptedBuf.length){
            decryptedIndex=0;
            if(remainingSeekOffset!=0){
                // After a seek, reading starts partway into the first decrypted chunk.
                decryptedIndex=remainingSeekOffset;
                remainingSeekOffset=0;
            }
            try {
                rd = crypto.read(decryptedBuf, 0);
                if(rd==-1) {
                    System.out.println("got -1 from crypto. returning -1");
                    return -1;
                }
                // A short chunk marks the end of the data; endOfChunk then stops reads before
                // stale bytes left in the buffer.
                endOfChunk = rd;

            } catch (MrCryptoException e) {
                throw new IOException(e);
            }
        } else if(decryptedIndex>=endOfChunk){
            System.out.println("endOflastChunk returning -1");
            return -1;
        }

        // Masked to 0..255 so a byte is never mistaken for the -1 end marker.
        return decryptedBuf[decryptedIndex++]&0xff;
    }

    @Override
    public void close() throws IOException {
        gfis.close();
    }


}
