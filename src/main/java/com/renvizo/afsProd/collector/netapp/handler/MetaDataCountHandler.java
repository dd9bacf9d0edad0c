/*
 * Counts file-metadata events per volume. Each FileAnalyticsMetaDataCollectedEvent increments the
 * counter keyed by its metadata's getSource() value in a map the caller supplies, and the handler
 * ignores every other event. The caller keeps the map and reads the totals from it.
 */
package com.renvizo.afsProd.collector.netapp.handler;

import com.renvizo.afsProd.common.FileMetaData;
import com.renvizo.afsProd.common.events.FileAnalyticsMetaDataCollectedEvent;
import com.renvizo.afsProd.common.handler.CollectionEventHandler;
import com.renvizo.afsProd.common.handler.CollectionEventHandlerException;
import com.renvizo.dc.util.event.events.CollectionEvent;

import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class MetaDataCountHandler implements CollectionEventHandler {
    private final Map<String, AtomicLong> counts;
    
    public MetaDataCountHandler(final AtomicLong count, final Map<String, AtomicLong> counts) {
        this.counts = counts;
    }
    @Override
    public void handle(CollectionEvent event) throws CollectionEventHandlerException {
        if (event instanceof FileAnalyticsMetaDataCollectedEvent) {
            final FileAnalyticsMetaDataCollectedEvent collectedEvent = (FileAnalyticsMetaDataCollectedEvent) event;
            final FileMetaData metaData = collectedEvent.getSource();
            final String volumeName = metaData.getSource();
            // Holding the map's lock across the containsKey, put and increment makes them one
            // step, so two threads that see a new volume at once cannot each insert a fresh
            // counter and lose a count.
            synchronized(counts){
                if(!counts.containsKey(volumeName)){
                    counts.put(volumeName, new AtomicLong(0));
                }
                counts.get(volumeName).incrementAndGet();
            }
        }
    }
}
