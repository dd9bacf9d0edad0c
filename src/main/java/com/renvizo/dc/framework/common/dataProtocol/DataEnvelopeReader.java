package com.renvizo.dc.framework.common.dataProtocol;

import com.renvizo.dc.framework.common.dataPackager.DataEnvelope;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class DataEnvelopeReader {
	public static DataEnvelope read(InputStream in) throws ClassNotFoundException, IOException{		
		Integer size = readDataEnvelopeSize(in);
		byte[] buffer = getDataEnvelopeBytes(in, size);
		ByteArrayInputStream bytes = new ByteArrayInputStream(buffer);
		ObjectInputStream stream = new ObjectInputStream(bytes);
		stream.setObjectInputFilter(SerializationUtils.DATA_CLASSES);
		return (DataEnvelope) stream.readObject();
	}
	
	private static Integer readDataEnvelopeSize(InputStream in)
			throws IOException, ClassNotFoundException {
		// size of serialized integer in bytes
		int size = getSerializedIntegerSizeInBytes();
		byte[] buffer = new byte[size];
		in.read(buffer,0,buffer.length);
		return (Integer)SerializationUtils.deserialize(buffer); 
	}
	
	private static int getSerializedIntegerSizeInBytes() throws IOException {
		Integer dummy = 0;
		byte [] size = SerializationUtils.serialize(dummy);
		return size.length;
	}
	
	/**
	 * Reads bytesToRead from InputStream in, or up to its end; the buffer grows with the bytes read, so
	 * a size larger than what the peer sends allocates no more than it sent
	 */
	private static byte[] getDataEnvelopeBytes(InputStream in, int bytesToRead) 
			throws IOException {				
		return in.readNBytes(bytesToRead);
	}
}
