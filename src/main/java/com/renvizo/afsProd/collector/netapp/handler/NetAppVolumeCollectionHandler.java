/*
 * Collects file metadata for every volume of one array into per-volume text files. When the array
 * finishes, it concatenates them into one file, gzips it and uploads it together with a single
 * metadata XML for the whole collection. A volume start opens a stream keyed by volume name, and
 * each file event appends a line to the stream named by its source. A volume end closes that
 * stream and adds the volume to the shared metadata builder, and the array end event triggers both
 * uploads. isFiltered, uploadResultFile, uploadMetaDataFile and upload are protected and can be
 * overridden.
 */
package com.renvizo.afsProd.collector.netapp.handler;

import com.renvizo.afsProd.collector.StorageDomain;
import com.renvizo.afsProd.collector.netapp.events.NetAppCollectionEndEvent;
import com.renvizo.afsProd.collector.netapp.events.NetAppVolumeCollectionEndEvent;
import com.renvizo.afsProd.collector.netapp.events.NetAppVolumeCollectionStartEvent;
import com.renvizo.afsProd.collector.netapp.model.NetAppArray;
import com.renvizo.afsProd.collector.netapp.model.NetAppVolume;
import com.renvizo.afsProd.common.FileMetaData;
import com.renvizo.afsProd.common.concatenate.Concatenator;
import com.renvizo.afsProd.common.concatenate.ConcatenatorException;
import com.renvizo.afsProd.common.concatenate.FileConcatenator;
import com.renvizo.afsProd.common.events.FileAnalyticsMetaDataCollectedEvent;
import com.renvizo.afsProd.common.handler.CollectionEventHandler;
import com.renvizo.afsProd.common.handler.CollectionEventHandlerException;
import com.renvizo.afsProd.common.metadata.FileAnalyticsMetaData;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.compress.Compressor;
import com.renvizo.dc.util.compress.CompressorException;
import com.renvizo.dc.util.compress.GzipCompressor;
import com.renvizo.dc.util.event.events.CollectionEvent;
import com.renvizo.dc.util.upload.Uploader;
import com.renvizo.dc.util.upload.UploaderException;
import com.renvizo.dc.util.upload.http.HttpFileUploader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetAppVolumeCollectionHandler implements CollectionEventHandler {
    private final String                               url;
    private final File                                 workingDirectory;
    /**
     * Keyed by volume name. Entries stay in the map after their stream is closed.
     */
    private final Map<String, OutputStream>            streams  = new HashMap<>();
    /**
     * Per-volume files in the order their start events arrived; this is the order in which they
     * are concatenated.
     */
    private final List<File>                           files    = new ArrayList<>();
    private final Compressor<File>                     fileCompressor;
    private final Concatenator<File>                   fileConcatenator;
    /**
     * A single builder gathers owner-id mappings and volumes across the whole collection and is
     * finished only at array end.
     */
    private final FileAnalyticsMetaData.Builder        metaDataBuilder;
    private final NetAppArray                          array;
    private final File                                 result;
    private final File                                 rawDataFile;
    private final int                                  loggingLevel;

    private NetAppVolumeCollectionHandler(final Builder builder) {
        this.url = builder.url;
        this.workingDirectory = builder.workingDirectory;
        this.array = builder.array;
        this.fileCompressor = new GzipCompressor(workingDirectory);
        this.fileConcatenator = new FileConcatenator(workingDirectory);
        this.metaDataBuilder = new FileAnalyticsMetaData.Builder().storageDomain(StorageDomain.NETAPP)
                .collectorName(builder.collectorName).workingDirectory(workingDirectory).host(array.getName());
        // For array "fas1" this is "fas1.txt" in the working directory, the concatenation target.
        this.result = new File(workingDirectory, array.getName() + ".txt");
        // Built from the result's name alone, for example "fas1.txt.gz". Its name is also the
        // uploadFileName written into the metadata XML.
        this.rawDataFile = new File(result.getName() + ".gz");
        this.loggingLevel = builder.loggingLevel;
    }

    @Override
    public void handle(final CollectionEvent event) throws CollectionEventHandlerException {
        if (event instanceof FileAnalyticsMetaDataCollectedEvent) {
            final FileAnalyticsMetaDataCollectedEvent faEvent = (FileAnalyticsMetaDataCollectedEvent) event;
            final FileMetaData metaData = faEvent.getSource();
            
            /*
             * Make sure we get the id mapping before any filters apply.
             */
            metaDataBuilder.addOwnerIdMapping(metaData.getOwnerId(), metaData.getOwner());
            
            if (isFiltered(metaData)) {
                return;
            }

            // The metadata's source value must equal a volume name from an earlier start event, or
            // get returns null. Writing after that volume's end event hits a closed stream, and
            // the resulting IOException is wrapped.
            final OutputStream out = streams.get(metaData.getSource());
            try {
                out.write((metaData.toString() + "\n").getBytes());
                // Flushing after each line puts every record in the file immediately.
                out.flush();
            } catch (final IOException e) {
                throw new CollectionEventHandlerException(e);
            }
        } else if (event instanceof NetAppVolumeCollectionStartEvent) {
            final NetAppVolumeCollectionStartEvent startEvent = (NetAppVolumeCollectionStartEvent) event;
            final NetAppVolume volume = startEvent.getSource();
            try {
                // For example, array "fas1" and volume "vol1" give "fas1_vol1.txt". A second start
                // for the same volume truncates the file, replaces the map entry and adds the file
                // to the list again.
                final File file = new File(workingDirectory,
                            volume.getArray() + "_" + volume.getName() + ".txt");
                final OutputStream out = new FileOutputStream(file);
                streams.put(volume.getName(), out);
                files.add(file);
            } catch (final FileNotFoundException e) {
                throw new CollectionEventHandlerException(e);
            }
        } else if (event instanceof NetAppVolumeCollectionEndEvent) {
            final NetAppVolumeCollectionEndEvent endEvent = (NetAppVolumeCollectionEndEvent) event;
            final NetAppVolume volume = endEvent.getSource();
            final OutputStream out = streams.get(volume.getName());
            // An end event without a matching start skips the close but still records the volume.
            if (out != null) {
                try {
                    out.close();
                } catch (final IOException e) {
                    throw new CollectionEventHandlerException(e);
                }
            }
            metaDataBuilder.addVolume(volume);
        } else if (event instanceof NetAppCollectionEndEvent) {
            // No volume ever started, so there is nothing to concatenate and neither file is
            // uploaded.
            if (files.isEmpty()) {
                return;
            }

            try {
                // The data file goes first, so a failure there skips the metadata upload. Any
                // exception is wrapped.
                uploadResultFile();
                uploadMetaDataFile();
            } catch (final Exception e) {
                throw new CollectionEventHandlerException(e);
            }
        }
    }

    protected boolean isFiltered(final FileMetaData metaData) {
        // Default hook: filters nothing, so every record is written.
        return false;
    }

    protected void uploadResultFile() throws ConcatenatorException, CompressorException, UploaderException {
        // The per-volume files are joined into result, result is compressed, and then the ".gz"
        // file is uploaded.
        fileConcatenator.concatenate(files, result);
        fileCompressor.compress(result);
        upload(rawDataFile, "application/x-gzip");
    }

    protected void uploadMetaDataFile() throws IOException, UploaderException {
        // CIFS mappings are reduced to "/vol" paths, while NFS exports are passed through
        // unfiltered. The XML names the gzip file it describes.
        final File metaDataFile = metaDataBuilder.cifsMappings(removeNonVolumeShares(array.getCifsShareMappings()))
                .nfsExports(array.getNfsExports()).ipAddress(array.getIpAddress())
                .uploadFileName(rawDataFile.getName()).build().generate();
        upload(metaDataFile, "text/xml");
    }

    private Map<String, String> removeNonVolumeShares(final Map<String, String> cifsMappings) {
        final Map<String, String> result = new HashMap<>();
        for (final Map.Entry<String, String> entry : cifsMappings.entrySet()) {
            final String path = entry.getValue();
            // Prefix test and first-occurrence removal. For example, "/vol/vol1/share" becomes
            // "/vol1/share", and a value not starting with "/vol" is dropped.
            if (path.startsWith("/vol")) {
                result.put(entry.getKey(), entry.getValue().replaceFirst("/vol", ""));
            }
        }
        return result;
    }

    protected void upload(final File result, final String contentType) throws UploaderException {
        // A new uploader for each file, with headers giving the file's name and the logging level
        // as a decimal string.
        final Uploader<File> uploader = new HttpFileUploader.Builder().contentType(contentType)
                .workingDirectory(workingDirectory).addHeader("payload-type", "file")
                .addHeader("file-name", result.getName())
                .addHeader("logging-level", String.valueOf(loggingLevel)).url(url).build();

        LogWriter.log.info("Uploading raw data file: " + result.getAbsolutePath());
        uploader.upload(result);
    }

    public static class Builder {
        private final File               workingDirectory;
        private final String             url;
        private final NetAppArray        array;
        private final String             collectorName;
        /**
         * Defaults to 0 unless loggingLevel() is called before build().
         */
        private int                      loggingLevel = 0;

        public Builder(final File workingDirectory, final String url, final NetAppArray array, final String collectorName) {
            this.workingDirectory = workingDirectory;
            this.url = url;
            this.array = array;
            this.collectorName = collectorName;
        }

        public Builder loggingLevel(final int loggingLevel) {
            this.loggingLevel = loggingLevel;
            return this;
        }

        public NetAppVolumeCollectionHandler build() {
            return new NetAppVolumeCollectionHandler(this);
        }
    }
}
