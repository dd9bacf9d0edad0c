/*
 * Routes collection events for one NetApp array to per-volume handlers, which upload a gzip raw
 * file and a metadata XML for each volume, and uploads an empty signal file when the array
 * finishes. Array start and end events are handled at this level. A volume start event creates one
 * nested volume handler keyed by volume name, and later volume, snapshot and file-metadata events
 * are forwarded by the volume name taken from the event's source. HandlerData holds the Builder's
 * settings plus a cycle id fixed at construction, and every volume handler shares it. For each
 * volume the code relies on this order: volume start, snapshot created (opens the raw stream),
 * file events, snapshot deleted (closes it), then volume end (uploads).
 */
package com.renvizo.afsProd.collector.netapp.handler;

import com.renvizo.afsProd.collector.StorageDomain;
import com.renvizo.afsProd.collector.netapp.events.NetAppCollectionEndEvent;
import com.renvizo.afsProd.collector.netapp.events.NetAppCollectionStartEvent;
import com.renvizo.afsProd.collector.netapp.events.NetAppSnapshotCreatedEvent;
import com.renvizo.afsProd.collector.netapp.events.NetAppSnapshotDeletedEvent;
import com.renvizo.afsProd.collector.netapp.events.NetAppVolumeCollectionEndEvent;
import com.renvizo.afsProd.collector.netapp.events.NetAppVolumeCollectionStartEvent;
import com.renvizo.afsProd.collector.netapp.model.NetAppArray;
import com.renvizo.afsProd.collector.netapp.model.NetAppSnapshot;
import com.renvizo.afsProd.collector.netapp.model.NetAppVolume;
import com.renvizo.afsProd.common.FileMetaData;
import com.renvizo.afsProd.common.events.FileAnalyticsMetaDataCollectedEvent;
import com.renvizo.afsProd.common.handler.CollectionEventHandler;
import com.renvizo.afsProd.common.handler.CollectionEventHandlerException;
import com.renvizo.afsProd.common.metadata.FileAnalyticsMetaData;
import com.renvizo.afsProd.common.metadata.Volume;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.event.events.CollectionEvent;
import com.renvizo.dc.util.upload.Uploader;
import com.renvizo.dc.util.upload.UploaderException;
import com.renvizo.dc.util.upload.http.HttpFileUploader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.GZIPOutputStream;

public class NetAppArrayCollectionHandler implements CollectionEventHandler {
    /**
     * Key of the no-op handler: events whose source yields no volume name are routed here and
     * dropped, so the lookup in handle never misses for them.
     */
    private static final String NO_VOLUME = "none";
    private final HandlerData                        data;
    /**
     * Starts with only the NO_VOLUME entry. Volume start events add one entry per distinct name,
     * and no entry is ever removed.
     */
    private final Map<String, CollectionEventHandler> handlers = new HashMap<>();

    /**
     * Private, so it is reached only through Builder.build.
     */
    private NetAppArrayCollectionHandler(final Builder builder) {
        data = new HandlerData(builder);
        handlers.put(NO_VOLUME, new NoOpCollectionEventHandler());
    }

    @Override
    public void handle(final CollectionEvent event) throws CollectionEventHandlerException {
        if (event instanceof NetAppCollectionStartEvent) {
            onStart((NetAppCollectionStartEvent) event);
        } else if (event instanceof NetAppCollectionEndEvent) {
            onEnd((NetAppCollectionEndEvent) event);
        } else if (event instanceof NetAppVolumeCollectionStartEvent) {
            final String volumeName = getVolumeNameFromEvent(event);
            // A repeated start event for a volume that is already registered is ignored, so the
            // existing handler and its open streams stay in place.
            if (!handlers.containsKey(volumeName)) {
                // The nested constructor opens the metadata file at once and may throw
                // CollectionEventHandlerException, which leaves handle with no entry added.
                handlers.put(volumeName, new NetAppVolumeCollectionHandler(event, data));
                LogWriter.log.info("Successfully created handler for volume: " + volumeName);
            }
        } else if (NetAppVolumeCollectionHandler.handles(event)) {
            final String volumeName = getVolumeNameFromEvent(event);
            // Requires the volume's start event to have been seen first; otherwise get returns
            // null for that name.
            handlers.get(volumeName).handle(event);
        } else {
            LogWriter.log.warn("NetAppAarrayCollectionHandler.handle(): Unhandled event: " + event);
        }
    }

    private void onStart(final NetAppCollectionStartEvent event) {
        LogWriter.log.info("Starting array collection");
    }

    private void onEnd(final NetAppCollectionEndEvent event) {
        try {
            // The name comes from the shared cycle id. For example, collector "c1" and array
            // "fas1" give "c1_fas1_" plus a 17-digit timestamp plus ".signal.xml".
            final File signalFile = new File(data.workingDirectory, data.collectionCycleId + ".signal.xml");
            // createNewFile returns false when the file already exists, so a second end event in
            // the same cycle only logs a warning and uploads nothing. The file is empty; the
            // receiver learns only its name.
            if (!signalFile.createNewFile()) {
                LogWriter.log.warn("Unable to create signal file " + signalFile.getAbsolutePath());
            } else {
                upload(signalFile, "text/txt");
            }
        } catch (final IOException e) {
            LogWriter.log.warn("Exception encountered when creating signal file: " + e.getMessage());
        } catch (final UploaderException e) {
            LogWriter.log.warn("Exception encountered when uploading signal file: " + e.getMessage());
        }

        LogWriter.log.info("Ending array collection");
    }

    /**
     * The routing key depends on the source type. A NetAppVolume gives its name, FileMetaData
     * gives its getSource() string, and a snapshot gives its owning volume's name, so snapshot
     * events reach that volume's handler. Any other source maps to NO_VOLUME.
     */
    private String getVolumeNameFromEvent(final CollectionEvent event) {
        final Object source = event.getSource();
        if (source instanceof NetAppVolume) {
            return ((NetAppVolume) source).getName();
        } else if (source instanceof FileMetaData) {
            return ((FileMetaData) source).getSource();
        } else if (source instanceof NetAppSnapshot) {
            return ((NetAppSnapshot) source).getVolumeName();
        } else {
            LogWriter.log.warn("No volume name in event: " + event + ".  Using default no-op volume handler");
            return NO_VOLUME;
        }
    }

    private void upload(final File result, final String contentType) throws UploaderException {
        // A new uploader is built for each file. Its headers carry the file's own name and the
        // configured logging level as a decimal string.
        final Uploader<File> uploader = new HttpFileUploader.Builder().contentType(contentType)
                .workingDirectory(data.workingDirectory).addHeader("payload-type", "file")
                .addHeader("file-name", result.getName()).addHeader("logging-level", String.valueOf(data.loggingLevel))
                .url(data.url).build();

        LogWriter.log.info("Uploading file: " + result.getAbsolutePath());
        uploader.upload(result);
    }

    private static class HandlerData {
        /**
         * Shared by every HandlerData instance. The pattern runs from the year to the
         * milliseconds, 17 digits in all.
         */
        private final static DateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        private final String             collectorName;
        private final String             url;
        private final long               loggingLevel;
        private final File               workingDirectory;
        private final NetAppArray        array;
        /**
         * Fixed once per array handler; both the signal file name and each volume's metadata XML
         * carry it.
         */
        private final String             collectionCycleId;

        private HandlerData(final Builder builder) {
            this.collectorName = builder.collectorName;
            this.url = builder.url;
            this.loggingLevel = builder.loggingLevel;
            this.workingDirectory = builder.workingDirectory;
            this.array = builder.array;
            // Must run after collectorName and array are assigned, because
            // generateCollectionCycleId reads both.
            this.collectionCycleId = generateCollectionCycleId();
        }

        private String generateCollectionCycleId() {
            return collectorName + "_" + array.getName() + "_" + df.format(new Date());
        }
    }

    /**
     * Owns one volume's output. Metadata lines go into a gzip raw file, and a metadata XML
     * describing that file is generated and uploaded at volume end. Both files are named from the
     * array and volume names.
     */
    private static class NetAppVolumeCollectionHandler implements CollectionEventHandler {
        /**
         * Counts lines written successfully to the raw stream. Zero at volume end means nothing is
         * uploaded for the volume.
         */
        private final AtomicLong               count = new AtomicLong(0);
        private final File                     rawFilePath;
        private final File                     metaDataFilePath;
        /**
         * Null until a snapshot-created event opens it; onCollect writes to it and needs that
         * event first.
         */
        private OutputStream                   rawStream;
        /**
         * Opened in the constructor and closed only in the volume-end handler.
         */
        private final OutputStream             metaStream;
        private final HandlerData              data;
        private final NetAppVolume             volume;

        private NetAppVolumeCollectionHandler(final CollectionEvent event, final HandlerData data)
                throws CollectionEventHandlerException {
            // Throw exception if constructor called on the wrong event type.
            if (!(event instanceof NetAppVolumeCollectionStartEvent)) {
                // ExceptionInInitializerError is an Error, not the declared checked exception, so
                // callers catching CollectionEventHandlerException do not catch it.
                throw new ExceptionInInitializerError(
                        "Cannot instantiate NetAppVolumeCollectionHandler for event " + event);
            }

            this.data = data;
            volume = ((NetAppVolumeCollectionStartEvent) event).getSource();
            rawFilePath = createRawDataFilePath(volume.getName());
            metaDataFilePath = createMetadataFilePath(volume.getName());

            try {
                // FileOutputStream creates or truncates the metadata file now, so it exists from
                // volume start even when nothing is later uploaded.
                metaStream = new FileOutputStream(metaDataFilePath);
            } catch (final IOException e) {
                throw new CollectionEventHandlerException(e);
            }
        }

        @Override
        public void handle(final CollectionEvent event) throws CollectionEventHandlerException {
            if (event instanceof FileAnalyticsMetaDataCollectedEvent) {
                onCollect((FileAnalyticsMetaDataCollectedEvent) event);
            } else if (event instanceof NetAppVolumeCollectionStartEvent) {
                onStart((NetAppVolumeCollectionStartEvent) event);
            } else if (event instanceof NetAppVolumeCollectionEndEvent) {
                onEnd((NetAppVolumeCollectionEndEvent) event);
            } else if (event instanceof NetAppSnapshotCreatedEvent) {
                onStart((NetAppSnapshotCreatedEvent) event);
            } else if (event instanceof NetAppSnapshotDeletedEvent) {
                onEnd((NetAppSnapshotDeletedEvent) event);
            } else {
                LogWriter.log.warn("NetAppVolumeCollectionHandler.handle(): Unhandled event: " + event);
            }
        }

        private void onCollect(final FileAnalyticsMetaDataCollectedEvent event) throws CollectionEventHandlerException {
            final FileMetaData metaData = event.getSource();
            try {
                // Each record is its toString plus a newline, encoded with the platform default
                // charset. The count rises only after the write returns without error.
                rawStream.write((metaData.toString() + "\n").getBytes());
                count.incrementAndGet();
            } catch (final IOException e) {
                throw new CollectionEventHandlerException(e);
            }
        }

        /**
         * Does nothing, and the array handler never forwards volume start events here because
         * handles() rejects them.
         */
        private void onStart(final NetAppVolumeCollectionStartEvent event) throws CollectionEventHandlerException {}
        private void onStart(final NetAppSnapshotCreatedEvent event) throws CollectionEventHandlerException {
            try {
                // Creates or truncates the raw file and puts a gzip stream in front of it;
                // everything onCollect writes is compressed.
                rawStream = new GZIPOutputStream(new FileOutputStream(rawFilePath));
            } catch (final IOException e) {
                throw new CollectionEventHandlerException(e);
            }
        }

        /**
         * Uploads the raw file, so the snapshot-deleted event must have closed rawStream first;
         * GZIPOutputStream writes its trailer only on finish or close.
         */
        private void onEnd(final NetAppVolumeCollectionEndEvent event) throws CollectionEventHandlerException {
            try {
                try {
                    // With no lines written, it returns early and uploads nothing; the finally
                    // block still closes metaStream.
                    if (count.get() < 1) {
                        LogWriter.log.info("Could not profile volume " + volume.getName()
                                 + "so no files will be sent to the receiver for this volume.");
                        return;
                    }
                    // The raw file goes first, so a failed upload skips XML generation and the
                    // metadata upload. Every exception here is wrapped in
                    // CollectionEventHandlerException.
                    upload(rawFilePath, "application/x-gzip");
                    generateMetaDataXml(event);
                    upload(metaDataFilePath, "text/xml");
                } finally {
                    // Runs on every path, including the early return and a failed upload.
                    metaStream.close();
                }
            } catch (final Exception e) {
                throw new CollectionEventHandlerException(e);
            }
        }

        private void onEnd(final NetAppSnapshotDeletedEvent event) throws CollectionEventHandlerException {
            try {
                // Closing the gzip stream finishes the compressed data and closes the underlying
                // file, leaving it ready for the volume-end upload.
                rawStream.close();
            } catch (final IOException e) {
                throw new CollectionEventHandlerException(e);
            }
        }

        /**
         * Describes this volume only: the raw file name it accompanies, the end event's source
         * cast to Volume, and the CIFS shares and NFS exports filtered to this volume name. It
         * also carries the array host, IP address and the shared cycle id.
         */
        private void generateMetaDataXml(final NetAppVolumeCollectionEndEvent event) {
            new FileAnalyticsMetaData.Builder().storageDomain(StorageDomain.NETAPP)
                    .collectorName(data.collectorName).workingDirectory(data.workingDirectory)
                    .host(data.array.getName()).ipAddress(data.array.getIpAddress())
                    .uploadFileName(rawFilePath.getName()).addVolume((Volume) (event.getSource()))
                    .cifsMappings(getCifsShareMappings(volume.getName()))
                    .nfsExports(getNfsExports(volume.getName())).collectionCycleId(data.collectionCycleId)
                    .build().generate();
        }

        private void upload(final File result, final String contentType) throws UploaderException {
            final Uploader<File> uploader = new HttpFileUploader.Builder().contentType(contentType)
                    .workingDirectory(data.workingDirectory).addHeader("payload-type", "file")
                    .addHeader("file-name", result.getName()).addHeader("logging-level", String.valueOf(data.loggingLevel))
                    .url(data.url).build();

            LogWriter.log.info("Uploading file: " + result.getAbsolutePath());
            uploader.upload(result);
        }

        private File createRawDataFilePath(final String volumeName) {
            // For array "fas1" and volume "vol1" the raw file is "fas1_vol1.txt.gz" in the working
            // directory.
            return new File(data.workingDirectory, createBaseFileName(volumeName));
        }

        private File createMetadataFilePath(final String volumeName) {
            // The metadata file adds a suffix to the raw name, for example
            // "fas1_vol1.txt.gz.meta.xml".
            return new File(data.workingDirectory, createBaseFileName(volumeName) + ".meta.xml");
        }

        private String createBaseFileName(final String volumeName) {
            return data.array.getName() + "_" + volumeName + ".txt.gz";
        }

        private Map<String, String> getCifsShareMappings(final String volumeName) {
            final Map<String, String> mappings = new HashMap<>();

            for (final Map.Entry<String, String> mapping : data.array.getCifsShareMappings().entrySet()) {
                final String value = mapping.getValue();

                // A plain suffix test: for "vol1", both "/vol/vol1" and "/vol/myvol1" match.
                if (value.endsWith(volumeName)) {
                    mappings.put(mapping.getKey(), mapping.getValue());
                }
            }
            return mappings;
        }

        private List<String> getNfsExports(final String volumeName) {
            final List<String> exports = new ArrayList<>();

            for (final String export : data.array.getNfsExports()) {
                if (export.endsWith(volumeName)) {
                    exports.add(export);
                }
            }

            return exports;
        }

        /**
         * Accepts four event types. NetAppVolumeCollectionStartEvent is excluded because the array
         * handler tests for it first and uses it to create the handler.
         */
        private static boolean handles(final CollectionEvent event) {
            if (event instanceof NetAppVolumeCollectionEndEvent
                    || event instanceof FileAnalyticsMetaDataCollectedEvent
                    || event instanceof NetAppSnapshotCreatedEvent || event instanceof NetAppSnapshotDeletedEvent) {
                return true;
            }
            return false;
        }
    }

    /**
     * Receives events whose source gives no volume name and does nothing with them.
     */
    private static class NoOpCollectionEventHandler implements CollectionEventHandler {
        @Override
        public void handle(final CollectionEvent event) throws CollectionEventHandlerException {}
    }

    /**
     * Takes the four required values in its constructor, and the logging level is optional.
     * build() creates HandlerData, which fixes the cycle id at build time.
     */
    public static class Builder {
        private final File                     workingDirectory;
        private final String                   url;
        private final NetAppArray              array;
        private final String                   collectorName;
        /**
         * Defaults to 0. It is widened to long in HandlerData and sent as a decimal string header.
         */
        private int                            loggingLevel = 0;

        public Builder(final File workingDirectory, final String url, final NetAppArray array,
                final String collectorName) {
            this.workingDirectory = workingDirectory;
            this.url = url;
            this.array = array;
            this.collectorName = collectorName;
        }

        public Builder loggingLevel(final int loggingLevel) {
            this.loggingLevel = loggingLevel;
            return this;
        }

        public NetAppArrayCollectionHandler build() {
            return new NetAppArrayCollectionHandler(this);
        }
    }
}
