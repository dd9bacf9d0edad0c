package com.renvizo.core.hp.hp3Par;

import com.renvizo.core.hp.hp3Par.dataProtocol.Hp3ParSimpleTransferObject;
import com.renvizo.dc.util.DriverTransferObject;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.common.utils.RuntimeIOException;
import com.renvizo.dc.util.dataProtocol.CollectorCommandProcessor;
import com.renvizo.dc.util.dataProtocol.CollectorTransferObject;
import com.renvizo.dc.util.dataProtocol.CollectorUtils;
import com.renvizo.dc.util.dataProtocol.ReceiverCollectorObject;
import com.renvizo.dc.util.iterators.Sequence;
import com.renvizo.dc.util.iterators.Sequences;
import com.renvizo.dc.util.msgLogTrace.MsgLog;
import com.renvizo.driver.BaseDriver;
import com.zalneren.mbs.common.CollectorMetaDataWorkerThread;

import java.net.InetAddress;
import java.util.Iterator;
import java.util.Vector;

/**
 * Base class for HP 3PAR metadata collection threads 
 *
 */
public abstract class Hp3ParBaseMetaDataWorkerThread extends CollectorMetaDataWorkerThread 
{
	private CollectorCommandProcessor commandProcessor = null;
	
	/**
	 * @param localhost - other UnitsThread objects needs this object
	 * @param driverHandle - holds the HP 3PAR config object
	 * @param deviceAddress - address of the device
	 * @param masterServerId - id of the master server
	 * @param receiverURL - URL of the Receiver
	 * @param ID - this is passed-in from CollectorTask
	 * @param threadMessages - collects messages raised by this thread
	 */
	public Hp3ParBaseMetaDataWorkerThread (InetAddress localhost, BaseDriver driverHandle,  String deviceAddress,
			long masterServerId, String receiverURL, String ID, Vector<MsgLog> threadMessages) {
		super (localhost, driverHandle, deviceAddress, masterServerId, receiverURL, ID, threadMessages);
	}
	
	/**
	 * @param localhost - other UnitsThread objects needs this object
	 * @param driverHandle - holds the HP 3PAR config object
	 * @param deviceAddress - address of the device
	 * @param masterServerId - id of the master server
	 * @param receiverURL - URL of the Receiver
	 * @param ID - this is passed-in from CollectorTask
	 * @param domainName - name of the domain
	 * @param threadMessages - collects messages raised by this thread
	 */
	public Hp3ParBaseMetaDataWorkerThread (InetAddress localhost, BaseDriver driverHandle,  String deviceAddress,
			long masterServerId, String receiverURL, String ID, String domainName, Vector<MsgLog> threadMessages) {
		super (localhost, driverHandle, deviceAddress, masterServerId, receiverURL, ID, domainName, threadMessages);
	}

	protected abstract String getCommandProcessorClassname();

	@Override
	public void execute() {
		// Resets CollectorTransferObject's thread state before each run, ahead of any transfer
		// object the run creates.
		CollectorTransferObject.resetThreadState();
		super.execute();
	}
    /**
     * Created on first use and cached. It is synchronized so concurrent callers share one
     * instance. A load failure leaves the field null, so the next call tries again.
     */
    protected final synchronized  CollectorCommandProcessor getCommandProcessor() {
        if (commandProcessor == null) {
            try 
            {
                commandProcessor = (CollectorCommandProcessor) Class.forName(getCommandProcessorClassname()).newInstance();
            } catch (Exception x) {
                throw new UnsupportedOperationException("Cannot run without a receiver in production", x);
            }
        }
        return commandProcessor;
    	
    }

    
    /**
     * Sends data in slices of at most getBatchSize items: 250 items with batch size 100 go as 100,
     * 100, 50. Empty data sends nothing. After each send a fresh object from newTransferObject
     * takes the next slice, so the caller's object only ever carries the first slice.
     */
    protected void sendChunked(Hp3ParSimpleTransferObject transferObj, Iterable<DriverTransferObject>data, String desc) throws Exception
    {
		try 
		{
			int batchSize = transferObj.getBatchSize();
			Iterator<DriverTransferObject> iter = data.iterator();
			
			// Value no longer needed; indicate ready for GC
			data = null;
			
			while (iter.hasNext())
			{
				Sequence<DriverTransferObject> slice = Sequences.take(iter, batchSize);
				transferObj.copyFromDriver(slice);
				LogWriter.log.info("Sending " + transferObj.getCount() + " " + desc + " to data receiver...");
				sendRows(transferObj);
				transferObj = transferObj.newTransferObject();
			}
		} 
		catch (RuntimeIOException x) 
		{
			// A RuntimeIOException raised in the loop is rethrown as its cause, so callers see the
			// wrapped exception.
			throw x.getCause();
		}    	
    }

	@Override
	protected void postDataToReceiver(ReceiverCollectorObject results, String data) throws Exception {
		// Only the exact value "yes" hands data to the in-process command processor instead of the
		// parent's posting path.
		if ("yes".equals(System.getProperty("NO_RECEIVER"))) {
			CollectorUtils.postDataDirect(getCommandProcessor(), results, data);
		} 
		else
		{
			super.postDataToReceiver(results, data);
		}
	}
}
