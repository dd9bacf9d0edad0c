package com.renvizo.dc.subsystem.ibm.tsm.driver.aptaretsmdbc;

import com.renvizo.dc.util.BlockedQueue;
import com.renvizo.dc.util.LogWriter;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Vector;

/**
 * <b>Design Pattern Applied: BlockedQueue Subscriber and Publisher 
 * Interface
 * 
 * <br> The interestingMessage hashtable has a key that references to a 
 * list of {@link TSMMessageKey} instances that contain the subscribers of 
 * a given message key</b>.
 */
public class TSMMessageNotifier {

	/** 
	 * The object that contains the interesting message hashtable, mapping
	 * each message key to its list of subscribers.
	 */
	private Hashtable interestingMessages = null;
	
	/* The single instance of TSMMessageNotifier */
	private static TSMMessageNotifier notifier = null;

	/** Construct the interesting message hashtable */
	private TSMMessageNotifier() {
		interestingMessages = new Hashtable();
	}

	/**
	 * setChanged must come before notifyObservers, or Observable delivers nothing; clearChanged
	 * resets the flag afterwards.
	 */
	private class MessageObservable extends Observable {
		public void notifySubscribers(TSMMessage message) {
			setChanged();
			notifyObservers(message);
			clearChanged();
		}
	}

	/* Returns the interesting message key, value structure */
	public Hashtable getInterestingMessages() {
		// Returns the live table itself, so changes by a caller affect later subscribe and publish
		// calls.
		return interestingMessages;
	}

	/* Sets the interesting message hashtable */
	public void setInterestingMessages(Hashtable interestingMessages) {
		// Replacing the table drops every current subscription; with null, later calls fail inside
		// their catch blocks and the count becomes -1.
		this.interestingMessages = interestingMessages;
	}

	/* Returns the singleton class TSMMessageNotifier */
	public static synchronized TSMMessageNotifier getInstance() {
		if (notifier == null)
			notifier = new TSMMessageNotifier();
		return notifier;
	}

	/**
	 * Subscribes the subscriber to receive notification for message with 
	 * specified eventTypeHashKey unless the message text contains the filterString
	 * 
	 * @param messageSubscriber an instance of 
	 * {@link BlockedQueue}
	 * @param eventTypeHashKey a text message for which the specified subscriber 
	 * is interested in receiving the message
	 * @param filterString a text to be used to filter message string within
	 * the text message that is being subscribed.
	 */
	public synchronized void subscribe(BlockedQueue messageSubscriber, 
			String eventTypeHashKey, 
			String filterString) {
		try {
			Vector goodMessage = null;
			// A null queue is ignored, so subscribe never adds an entry without a queue.
			if (messageSubscriber == null)
				return;
			// Subscribing the same queue twice under one key adds a second entry, and the queue
			// then receives each message twice.
			if (interestingMessages.containsKey(eventTypeHashKey)) {
				goodMessage = (Vector) interestingMessages.get(eventTypeHashKey);
				TSMMessageKey messageKey = new TSMMessageKey();
				messageKey.messageSubscriber = messageSubscriber;
				messageKey.filterString = filterString;
				goodMessage.addElement(messageKey);
			} else {
				LogWriter.log.info("Sub Message Key --> " + eventTypeHashKey);
				goodMessage = new Vector();
				TSMMessageKey messageKey = new TSMMessageKey();
				messageKey.messageSubscriber = messageSubscriber;
				messageKey.filterString = filterString;
				goodMessage.addElement(messageKey);
				// A key's list is created only with its first subscriber; unsubscribe removes the
				// key once the list is empty.
				interestingMessages.put(eventTypeHashKey, goodMessage);
			}
		} catch (Exception aoExec) {
			LogWriter.log
					.warn("Caught an Exception while subscribing message --> "
							+ eventTypeHashKey, aoExec);
		}
	}
	
	/**
	 * Subscribes the subscriber to receive notification for message with 
	 * specified eventTypeHashKey, without any filter
	 * 
	 * @param messageSubscriber an instance of 
	 * {@link BlockedQueue}
	 * @param eventTypeHashKey a text message for which the specified subscriber 
	 * is interested in receiving the message
	 */
	public void subscribe(BlockedQueue messageSubscriber, 
			String eventTypeHashKey) {
		// A null filter means no message under this key is held back from the subscriber.
		subscribe(messageSubscriber, eventTypeHashKey, (String)null);
	}
	
	/**
	 * Returns the number of interesting messages currently in the 
	 * notification system. 
	 * @return number of events for which an observable event can be generated
	 */
	public int getNumberOfInterestingMessages() {
		// -1 means no table is set, which is not the same as 0 for an empty table.
		if (interestingMessages == null)
			return -1;
		Enumeration aoEnum = interestingMessages.keys();
		while (aoEnum.hasMoreElements())
		{
			LogWriter.log.debug("Message Keys --> " + aoEnum.nextElement());
		}
		return interestingMessages.size();
	}
	
	/**
	 * Unsubscribes a given <code>BlockedQueue</code> for any given 
	 * message.
	 *   
	 * @param messageSubscriber the instance of {@link 
	 * BlockedQueue} to remove. 
	 * 
	 * @param eventTypeHashKey the string specifying the subscription message
	 */
	public void unsubscribe(BlockedQueue messageSubscriber, String eventTypeHashKey)
	{
		unsubscribe(messageSubscriber, eventTypeHashKey, null);
	}
	
	/**
	 * Unsubscribes a given <code>BlockedQueue</code> for any given 
	 * message filtered by a specified String from the text of an 
	 * interesting message. The removed queue is closed and cleared.
	 * 
	 * @param messageSubscriber the instance of {@link 
	 * BlockedQueue} to remove
	 * @param eventTypeHashKey the string specifying the subscription message
	 * @param filterString the string used to filter the text message.
	 */
	public synchronized void unsubscribe(BlockedQueue messageSubscriber, 
			String eventTypeHashKey, 
			String filterString) {
		try {
			LogWriter.log.info("UnS Message Key --> " + eventTypeHashKey);
			Vector goodMessage = null;
			TSMMessageKey messageKey = null;
			if (interestingMessages.containsKey(eventTypeHashKey)) {
				goodMessage = (Vector) interestingMessages.get(eventTypeHashKey);
				int aiSize = goodMessage.size();

				int aiNo = 0;
				while (aiNo < aiSize) {
					messageKey = (TSMMessageKey) goodMessage.get(aiNo);
					
					// Filters match only when both are null or both are equal strings, so the
					// two-argument form never removes a filtered subscription.
					if ( (messageKey.filterString != null && filterString != null 
								&& messageKey.filterString.equals(filterString))
							|| (messageKey.filterString == null && filterString == null )) 
					{
						// Only the first matching entry is removed; a duplicate subscription needs
						// another call.
						if (messageKey.messageSubscriber.equals(messageSubscriber)) 
						{
							messageKey = (TSMMessageKey) goodMessage.remove(aiNo);
							messageKey.filterString = null;
							if(messageKey.messageSubscriber != null)
							{
								// The queue is closed and cleared even when it is still subscribed
								// under other keys.
								messageKey.messageSubscriber.close();
								messageKey.messageSubscriber.clear();
							}
							messageKey.messageSubscriber = null;
							messageKey = null;
							break;
						}
					}
					aiNo++;
				}
				// Dropping an emptied list keeps the key count limited to keys that still have
				// subscribers.
				if(goodMessage.size() == 0)
				{
					interestingMessages.remove(eventTypeHashKey);
				}
				messageSubscriber = null;
			}
		} catch (Exception aoExec) {
			LogWriter.log
					.warn(
							"Caught an Exception while unsubscribing message --> "
									+ eventTypeHashKey, aoExec);
		}
	}

	/**
	 *  Adds a text message to the 
	 * {@link BlockedQueue} interested in this
	 * message key.
	 * 
	 * @param message the text message to be sent out to each subscriber of the
	 * hash key message.
	 */
	public synchronized void publish(TSMMessage message) 
	{
		// One try block covers the whole loop, so an exception from one insert stops delivery to
		// the remaining subscribers.
		try {
			String eventTypeHashKey = null;
			Vector goodMessage = null;
			eventTypeHashKey = message.getKey();
			goodMessage = (Vector) interestingMessages.get(eventTypeHashKey);
			// A message whose key has no subscribers is dropped.
			if (goodMessage != null)
			{
				int aiSize = goodMessage.size();
				for (int aiNo = 0; aiNo < aiSize; aiNo++)
				{
					// A filtered subscriber gets the message only when its text lacks the filter;
					// e.g. filter "disk" skips "disk full" but receives "tape mounted".
					if(((TSMMessageKey) goodMessage.elementAt(aiNo)).filterString == null)
					{
						((TSMMessageKey) goodMessage.elementAt(aiNo)).messageSubscriber
						.insert(message);				
					}
					else if(((TSMMessageKey) goodMessage.elementAt(aiNo)).filterString != null 
							&& message.getMessage().indexOf(((TSMMessageKey) goodMessage.elementAt(aiNo)).filterString) == -1)
					{
						((TSMMessageKey) goodMessage.elementAt(aiNo)).messageSubscriber
						.insert(message);
					}
				}
			}
		} catch (Exception aoExec) {
			LogWriter.log
					.warn("Caught an Exception while publishing message.",
							aoExec);
		}
	}
}
