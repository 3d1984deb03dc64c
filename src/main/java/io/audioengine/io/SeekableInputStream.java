/*
 * Lets a reader reposition a stream; both growing-file stream classes implement it.
 */
package io.audioengine.io;

import java.io.IOException;

public interface SeekableInputStream {

	public void seekTo(long position) throws IOException;
}
