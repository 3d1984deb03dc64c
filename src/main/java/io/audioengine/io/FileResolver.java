/*
 * Turns a file path into a SeekableInputStream for reading and into a length, with failures
 * reported through the declared checked exceptions.
 */
package io.audioengine.io;

import io.audioengine.exceptions.AudioEngineException;

import java.io.FileNotFoundException;
import java.io.IOException;

public interface FileResolver {

	public SeekableInputStream getSeekableInputStream(String filePath) throws IOException, AudioEngineException;
	
	public long getLength(String filePath) throws FileNotFoundException;
	
}
