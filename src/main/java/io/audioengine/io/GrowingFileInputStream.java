package io.audioengine.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a file still being written, blocking until enough bytes exist on disk; ends once
 * finalLength bytes have been read.
 */
public class GrowingFileInputStream extends InputStream implements SeekableInputStream{

	private static final String TAG="GrowingFileInputStream";


	protected byte[] buf;
	protected int mBufferIndex;

	protected FileInputStream fis;
	protected File file;
	protected long bytesRead;
	protected long finalLength;
	
	
	private int readCount;
	
	public GrowingFileInputStream(File file, long finalLength, int bufferSize) throws FileNotFoundException{
		this.file = file;
		this.finalLength = finalLength;
		bytesRead=0;
		readCount=0;
		buf = new byte[bufferSize];
		// Starting at the buffer length forces a fill on the first read().
		mBufferIndex = buf.length;
		fis = new FileInputStream(file);

	}

	/**
	 * Waits until the file has grown to at least newPos bytes, then skips ahead.
	 */
	public void seekTo(long newPos) throws IOException{

		long fileLen = file.length();
		// Polls every 100 ms with no timeout; interrupts are swallowed, so a file that never
		// reaches newPos blocks forever.
		while(fileLen < newPos) {
			try {
				fileLen = file.length();
				Thread.sleep(100);
			} catch (InterruptedException exception) {
			}
		}

		// The channel position is absolute, so this lands on newPos whatever has been read before.
		fis.getChannel().position(newPos);
		// bytesRead is set and the buffer is emptied, so the next read refills from newPos.
		bytesRead = newPos;
		mBufferIndex = buf.length;
	}

	public int read() throws IOException {

		//file read complete.
		if(bytesRead == getFinalLength()) return -1;
		//buffer exhausted: wait until enough of the file exists, then refill it.
		if(!haveBufferedBytes()) {

			// Waits for a full buffer's worth, or up to finalLength near the end, so fillBuffer
			// reads real data.
			while(!isByteAvailable()) {
				try {
					file.length();
					Thread.sleep(100);
				} catch (InterruptedException exception) {
					// Unlike seekTo, an interrupt here ends the read with an IOException.
					throw new java.io.IOException(exception);
				}
			}
			fillBuffer();
		}
		bytesRead++;

		return readAByte();		
	}

	protected int readAByte() throws IOException {
		return (((int)buf[mBufferIndex++]) & 0xff);
	}

	protected boolean haveBufferedBytes() {
		return mBufferIndex < buf.length;
	}

	protected void fillBuffer() throws IOException {
		// The count from read is ignored; the buffer is assumed to be filled completely.
		fis.read(buf);
		mBufferIndex = 0;
	}

	protected boolean isByteAvailable() {
		long fileLen = file.length();
		long nextLen = bytesRead + buf.length;
		// Capped at finalLength so the last partial buffer does not wait for bytes that will never
		// arrive.
		long desiredLen = nextLen > finalLength ? finalLength : nextLen;

		return fileLen>=desiredLen;
	}

	protected long getFinalLength() {
		return finalLength;
	}

	@Override
	public void close() throws IOException {
		// Also closes the underlying file stream.
		super.close();
		fis.close();
	}

}
