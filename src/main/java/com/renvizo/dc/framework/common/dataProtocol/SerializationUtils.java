package com.renvizo.dc.framework.common.dataProtocol;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputFilter;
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

	/**
	 * The classes a peer's data may hold: the collector's own, the JDK values, collections, dates and
	 * addresses, the CIM objects of the WBEM client, and any exception (a MsgLog carries its cause). Every
	 * other class is refused before it is instantiated.
	 */
	private static final ObjectInputFilter DATA_PACKAGES = ObjectInputFilter.Config.createFilter(
			"com.renvizo.**;java.lang.*;java.util.*;java.math.*;java.sql.*;java.net.Inet*;javax.wbem.cim.*;sun.util.calendar.ZoneInfo;!*");
	public static final ObjectInputFilter DATA_CLASSES = info -> info.serialClass() != null
			&& Throwable.class.isAssignableFrom(info.serialClass()) ? ObjectInputFilter.Status.ALLOWED : DATA_PACKAGES.checkInput(info);

	public static byte[] serialize(Serializable object) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(object);
		}
		return bytes.toByteArray();
	}

	public static Object deserialize(byte[] bytes) throws IOException, ClassNotFoundException {
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
			in.setObjectInputFilter(DATA_CLASSES);
			return in.readObject();
		}
	}

	/**
	 * Writes the file the same way as a payload: its length, then its content.
	 */
	public static void serialize(OutputStream out, File file) throws IOException {
		out.write(serialize((int) file.length()));
		Files.copy(file.toPath(), out);
	}
}
