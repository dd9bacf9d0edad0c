/*
 * Converts objects to and from bytes with Java serialization, and writes files in the
 * length-then-content form of the data protocol.
 */
package com.renvizo.dc.framework.common.dataProtocol;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.nio.file.Files;

/**
 * Java serialization for the data protocol: an object travels as the serialized Integer length of
 * its bytes followed by those bytes.
 */
public class SerializationUtils {

	public static byte[] serialize(Serializable object) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The stream is closed before toByteArray because ObjectOutputStream buffers its output;
		// reading the bytes earlier could miss the last part.
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(object);
		}
		return bytes.toByteArray();
	}

	public static Object deserialize(byte[] bytes) throws IOException, ClassNotFoundException {
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
			// Returns whatever object the bytes hold; a class missing on this side fails with
			// ClassNotFoundException.
			return in.readObject();
		}
	}

	/**
	 * Writes the file the same way as a payload: its length, then its content.
	 */
	public static void serialize(OutputStream out, File file) throws IOException {
		// The cast value is boxed to an Integer and written as a whole serialized object, so the
		// prefix is a complete Java serialization stream, not four raw bytes.
		out.write(serialize((int) file.length()));
		// Copies the file's bytes after the prefix; out is left open for the caller to write more.
		Files.copy(file.toPath(), out);
	}
}
