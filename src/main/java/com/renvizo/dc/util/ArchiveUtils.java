/*
 * Creates archives from file trees and reads entries back out of archives and single compressed
 * files, choosing the format from the file extension. On the writing side, each ArchiveOperation
 * subclass stacks a format stream over an optional compressor and a buffered file stream. It walks
 * its roots through FileUtils.recursiveOperation, writes one entry per regular file, flushes after
 * each entry, and on close forces data to storage before closing the stream chain. On the reading
 * side, each ArchiveEntrySource iterates entries lazily and hands back a stream for an entry's
 * data. Streaming sources share one underlying stream, so an entry's data must be read before the
 * next entry is requested. The static helpers and main put this behind list, extract and create
 * commands.
 */
package com.renvizo.dc.util;

import com.renvizo.dc.util.common.utils.Functor;
import com.renvizo.dc.util.common.utils.LimitedBytesInputStream;
import com.renvizo.dc.util.common.utils.Pair;
import com.renvizo.dc.util.common.utils.RuntimeIOException;
import com.renvizo.dc.util.common.utils.StreamUtils;
import com.renvizo.dc.util.iterators.ImmutableIterator;
import com.renvizo.dc.util.iterators.Sequences;
import com.renvizo.dc.util.string.StringUtils;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.Flushable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileVisitOption;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;
import org.apache.commons.compress.archivers.sevenz.SevenZMethod;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream;
import org.apache.commons.compress.compressors.xz.XZCompressorInputStream;
import org.apache.commons.compress.compressors.xz.XZCompressorOutputStream;

/**
 * Has only static members and nested types; no instance state is kept at this level.
 */
public class ArchiveUtils {
  /**
   * Default name mangler: the entry name is the file's path exactly as given, before backslashes
   * are turned into '/'.
   */
  static final Functor<File, String> NO_NAME_CHANGE = new Functor<File, String>() {
    @Override
    public String apply(File f) {
      return f.getPath();
    }
  };

  /**
   * Base for all writers. It holds up to three views of one output: aout, the top of the stream
   * chain that entry data goes into; out, the stream beneath it; and channel, the file's channel,
   * which is used only to force data to storage. Subclasses supply createArchiveEntry and
   * archive(File). The base supplies the walk, the per-file dispatch, flushing, closing and the
   * counters.
   */
  public static abstract class ArchiveOperation extends FileUtils.AllowMissingOperation implements Closeable, Flushable {
    /**
     * Walked in array order by archive(walker). A failure on one root stops the roots after it.
     */
    protected final File[] roots;
    protected final Functor<File, String> nameMangler;
    
    /**
     * Closed directly only when aout is null; otherwise close() relies on closing aout to close
     * what lies beneath it.
     */
    protected final OutputStream out;
    /**
     * May be null, in which case forcing is skipped; it is never closed directly here.
     */
    protected final FileChannel channel;
    protected final OutputStream aout;
    
    /**
     * Once true, flush and close both return at once, so neither can touch streams that have
     * already been closed.
     */
    protected boolean closed = false;
    
    /**
     * Counts files whose entry was written and flushed; it is incremented only after both steps
     * succeed.
     */
    protected long archivedCount = 0;
    /**
     * Counts non-directory files that preArchive declined. Directories are counted in neither
     * counter.
     */
    protected long skippedCount = 0;
    
    /**
     * When true, the flush after each entry also forces data and metadata to the storage device,
     * which is slower but leaves each finished entry on disk.
     */
    protected boolean syncPerEntry = false;

    /**
     * A null nameMangler becomes NO_NAME_CHANGE, so getEntryName never has to test for null. The
     * roots array is kept as passed.
     */
    protected ArchiveOperation(OutputStream aout, OutputStream out, FileChannel channel, FileFilter filter, Functor<File, String> nameMangler, File... roots) {
      super(filter);
      this.roots = roots;
      this.nameMangler = nameMangler == null ? NO_NAME_CHANGE : nameMangler;
      this.out = out;
      this.channel = channel;
      this.aout = aout;
    }
    
    /**
     * Opens the output file and its channel as a pair. The channel shares the file with the
     * stream, so forcing it persists only what the buffer has already passed down. If obtaining
     * the channel fails, the stream is closed before rethrowing, so no file handle is left open.
     * The returned stream is buffered, which is why flush(force) flushes the chain before it
     * forces.
     */
    protected static Pair<OutputStream, FileChannel> openFile(File outfile) throws IOException {
      IOException ioexc = null;
      RuntimeException exc = null;
      Error err = null;

      FileChannel channel = null;
      
      // The result of mkdirs is not checked; if the parent cannot be created, the FileOutputStream
      // constructor reports the failure instead.
      outfile.getAbsoluteFile().getParentFile().mkdirs();
      FileOutputStream out = new FileOutputStream(outfile);
      try {
        // Clears the thread's interrupt status. An interruptible FileChannel closes itself when
        // its thread is interrupted during an operation on it, and a pending interrupt would do
        // that to this channel. The call consumes the interrupt.
        Thread.interrupted(); // clear
        channel = out.getChannel();
      }
      catch (RuntimeException x) {
        exc = x;
      }
      catch (Error x) {
        err = x;
      }
      finally {
        // A null channel means getChannel threw, and nothing else will ever close this stream.
        if (channel == null) {
          try {
            out.close();
          }
          catch (IOException x) {
            ioexc = x;
          }
        }
      }
      
      // Rethrows in fixed precedence: an Error first, then a RuntimeException, and a failure while
      // closing only when nothing worse happened.
      if (err != null) {
        throw err;
      }
      if (exc != null) {
        throw exc;
      }
      if (ioexc != null) {
        throw ioexc;
      }
      
      // The pair's key is what every constructor chain passes on as the bottom of the stream
      // chain.
      return Pair.create(new BufferedOutputStream(out), channel);
    }

    // FileUtils.Operation implementation
    
    public void archive() throws IOException {
      // Archives every root with a null walker. Like the overload, it always closes the operation
      // before returning, on success or failure.
      archive((FileUtils.FileTreeWalker) null);
    }

    /**
     * Hands each root to FileUtils.recursiveOperation with this operation and FOLLOW_LINKS, so
     * files under symbolic links are archived through the link. close() runs in the finally block
     * whatever happens. An IOException from close is kept only when the walk produced none, and
     * Error and RuntimeException still take precedence when rethrowing.
     */
    public void archive(FileUtils.FileTreeWalker walker) throws IOException {
      IOException ioexc = null;
      RuntimeException exc = null;
      Error err = null;
      try {
        for (File root : roots) {
          FileUtils.recursiveOperation(root, this, walker, EnumSet.of(FileVisitOption.FOLLOW_LINKS));
        }
      }
      catch (IOException x) {
        ioexc = x;
      }
      catch (RuntimeException x) {
        exc = x;
      }
      catch (Error x) {
        err = x;
      }
      finally {
        try {
          close();
        }
        catch (IOException x) {
          if (ioexc == null) {
            ioexc = x;
          }
        }
      }

      if (err != null) {
        throw err;
      }
      if (exc != null) {
        throw exc;
      }
      if (ioexc != null) {
        throw ioexc;
      }
    }

    @Override
    public void execute(File f) throws IOException {
      // preArchive can veto a file, but a directory never gets an entry even when preArchive
      // accepts it. postArchive runs for every file whose archive step did not throw. If
      // archive(f) throws, neither counter changes and postArchive is skipped.
      boolean archive = preArchive(f);

      // Directories get no entries of their own.
      boolean isDir = f.isDirectory();
      if (isDir) {
        archive = false;
      }
      if (archive) {
        archive(f);
        // Flushing after each entry pushes buffered bytes down the chain, and it also forces them
        // when syncPerEntry is set.
        flush();
        ++archivedCount;
      }
      else {
        if (!isDir) {
          ++skippedCount;
        }
      }

      postArchive(f);
    }
    
    // Logging
    
    public long getArchivedCount() {
      return archivedCount;
    }
    
    public long getSkippedCount() {
      return skippedCount;
    }
    
    /**
     * -1 means the size is not known; no writer here overrides it.
     */
    public long getArchiveSize() {
      return -1;
    }
    
    //

    protected boolean preArchive(File f) throws IOException {
      return true;
    }
    
    /**
     * Hook that writes one regular file as an entry. Every concrete writer here overrides it, and
     * the base does nothing.
     */
    protected void archive(File f) throws IOException {
    }
    
    /**
     * Hook called after each file is handled, whether it was archived or skipped.
     */
    protected void postArchive(File f) throws IOException {
    }

    protected String getEntryName(File f) throws IOException {
      return getEntryName(f.getPath());
    }
    
    /**
     * Builds a File from the path, applies the mangler, and normalises backslashes to '/'.
     * Example: a mangler returning "sub\a.txt" yields the entry name "sub/a.txt". Entry names
     * therefore always use forward slashes, whatever the platform.
     */
    public String getEntryName(String path) throws IOException {
      // Mangle it as configured.
      return nameMangler.apply(new File(path)).replace("\\", "/");
    }
    
    /**
     * Derives the name through getEntryName, so the mangler runs once per archived file. The
     * mangler built by getArchiveOperation also prints a line on each call.
     */
    protected ArchiveEntry createArchiveEntry(File f) throws IOException {
      return createArchiveEntry(f, getEntryName(f));
    }
    
    protected abstract ArchiveEntry createArchiveEntry(File f, String name) throws IOException;
    
    /**
     * Copies the whole of in into out. The callers have already bounded in to the entry's recorded
     * size, so an override sees exactly the bytes promised in the header. f and name are unused by
     * default and are there for overrides.
     */
    protected void archiveEntry(File f, String name, InputStream in, OutputStream out) throws IOException {
      StreamUtils.copy(in, out);
    }
    
    /**
     * Returns a fresh stream per call; the caller owns it and closes it in its finally block.
     */
    protected InputStream getInputStream(File f) throws IOException {
      return new FileInputStream(f);
    }
    
    //

    /**
     * {@inheritDoc}
     * <p>
     * If it's just an {@link OutputStream}, this flushes it.  It does not call {@link #close()}.
     * </p>
     */
    @Override
    public void flush() throws IOException {
      // Forces to storage only when syncPerEntry is set; otherwise it just flushes the chain.
      flush(syncPerEntry);
    }
    
    public final void setSyncPerEntry(boolean syncPerEntry) {
      this.syncPerEntry = syncPerEntry;
    }
    
    /**
     * With force true, data and file metadata are both pushed to the device through the channel.
     * Doing nothing once closed keeps a late flush from failing on closed streams.
     */
    protected final void flush(boolean force) throws IOException {
      if (closed) { // Don't try to flush anything once closed.
        return;
      }
      
      if (aout != null) {
        // Ensure that any potentially buffered streams are flushed, ending with out.
        // For example, when using gzip, we might have a GZIPOutputStream for aout wrapping a BufferedOutputStream
        // wrapping a FileOutputStream.
        assert out != null;
        // Flushing the top stream cascades down through each wrapper to the buffered file stream,
        // so the channel sees all bytes the buffers held. Whether a compressor emits its pending
        // output on flush depends on how it was opened.
        aout.flush();
      }
      
      // Skipped when there is no channel or when it has already been closed, for example because
      // an interrupt closed it.
      if (force && channel != null) {
        // Force the written data and metadata to the storage device.
        Thread.interrupted(); // clear
        if (channel.isOpen()) {
          channel.force(true);
        }
      }
    }
    
    @Override
    public void close() throws IOException {
      // Repeated calls are no-ops, so try-with-resources around an operation that archive() has
      // already closed does nothing more.
      if (closed) { // No need to close again.
        return;
      }

      try {
        // Forcing before closing means a successful close leaves the archive on storage, not just
        // in the operating system's cache.
        flush(true);
        // Closing the top stream lets format and compressor streams write their trailers before
        // the bytes beneath are closed.
        if (aout != null) {
          aout.close();
        }
        else if (out != null) {
          out.close();
        }
      }
      finally {
        closed = true; // Set even if something went wrong above.
      }
    }
  }
  
  /**
   * Writes a tar archive. Constructors narrow down from a file, through the opened stream/channel
   * pair, to the raw stream, which openTar wraps before the base constructor runs.
   */
  public static class TarOperation extends ArchiveOperation {
    /**
     * Field initialisers run after the super constructor returns, so aout is already set here;
     * this is the same object, typed for tar calls.
     */
    protected final TarArchiveOutputStream tout = (TarArchiveOutputStream) aout;

    public TarOperation(File outfile, File... roots) throws IOException {
      this(outfile, null, null, roots);
    }
    
    public TarOperation(File outfile, FileFilter filter, Functor<File, String> nameMangler, File... roots) throws IOException {
      this(openFile(outfile), filter, nameMangler, roots);
    }
    
    protected TarOperation(Map.Entry<? extends OutputStream, FileChannel> out, FileFilter filter, Functor<File, String> nameMangler, File... roots) {
      this(out.getKey(), out.getValue(), filter, nameMangler, roots);
    }
    
    protected TarOperation(OutputStream out, FileChannel channel, FileFilter filter, Functor<File, String> nameMangler, File... roots) {
      // The stream given here is stored as out, and the tar stream built over it becomes aout.
      super(openTar(out), out, channel, filter, nameMangler, roots);
    }
    
    private static TarArchiveOutputStream openTar(OutputStream out) {
      // Entry names are encoded as UTF-8.
      TarArchiveOutputStream tout = new TarArchiveOutputStream(out, "UTF-8");
      
      // Store long names using POSIX (PAX) headers.
      tout.setLongFileMode(TarArchiveOutputStream.LONGFILE_POSIX);
      
      return tout;
    }

    // ArchiveOperation implementation

    @Override
    protected TarArchiveEntry createArchiveEntry(File f) throws IOException {
      // The cast holds because the two-argument override below always builds a TarArchiveEntry.
      return (TarArchiveEntry) super.createArchiveEntry(f);
    }
    
    @Override
    protected TarArchiveEntry createArchiveEntry(File f, String name) throws IOException {
      // The library fills in size, modification time and type from the file as it is at this
      // moment, and that size bounds the copy in archive.
      return new TarArchiveEntry(f, name);
    }

    @Override
    protected void archive(File f) throws IOException {
      // Writes the header first, then copies the file's bytes bounded by the header's size, then
      // closes the entry. If the file changed length after the header was written, the entry still
      // carries exactly the recorded number of bytes.
      IOException ioexc = null;
      RuntimeException exc = null;
      Error err = null;

      TarArchiveEntry entry = createArchiveEntry(f);
      String name = entry.getName();
      
      tout.putArchiveEntry(entry);
      InputStream in = getInputStream(f);
      try {
        // The bound keeps the copy from writing past the size already declared in the header.
        archiveEntry(f, name, new LimitedBytesInputStream(in, entry.getSize()), tout);
        
        // Verify the number of bytes in the file did not change from status collection.
        if (in.read() != -1) {
          LogWriter.log.info("File changed while archiving: " + f);
        }
      }
      catch (IOException x) {
        ioexc = x;
      }
      catch (RuntimeException x) {
        exc = x;
      }
      catch (Error x) {
        err = x;
      }
      finally {
        try {
          // The input is closed before the entry, and an IOException here is reported only when
          // the copy did not already fail.
          in.close();
          tout.closeArchiveEntry();
        }
        catch (IOException x) {
          if (ioexc == null) {
            ioexc = x;
          }
        }
      }
      
      if (err != null) {
        throw err;
      }
      if (exc != null) {
        throw exc;
      }
      if (ioexc != null) {
        throw ioexc;
      }
    }
  }
  
  /**
   * Tar stream written through a gzip compressor. The chain is tar, then gzip, then the buffered
   * file stream, and the gzip stream becomes the base's out.
   */
  public static class TarGzipOperation extends TarOperation {
    public TarGzipOperation(File outfile, File... roots) throws IOException {
      this(outfile, null, null, roots);
    }
    
    public TarGzipOperation(File outfile, FileFilter filter, Functor<File, String> nameMangler, File... roots) throws IOException {
      // The default gzip level is 9, the strongest deflate level.
      this(outfile, 9, filter, nameMangler, roots);
    }

    public TarGzipOperation(File outfile, int compressionLevel, File... roots) throws IOException {
      this(outfile, compressionLevel, null, null, roots);
    }
    
    public TarGzipOperation(File outfile, int compressionLevel, FileFilter filter, Functor<File, String> nameMangler, File... roots) throws IOException {
      this(openFile(outfile), compressionLevel, filter, nameMangler, roots);
    }
    
    protected TarGzipOperation(Map.Entry<? extends OutputStream, FileChannel> out, int compressionLevel, FileFilter filter, Functor<File, String> nameMangler, File... roots) throws IOException {
      this(out.getKey(), out.getValue(), compressionLevel, filter, nameMangler, roots);
    }
    
    protected TarGzipOperation(OutputStream out, FileChannel channel, int compressionLevel, FileFilter filter, Functor<File, String> nameMangler, File... roots) throws IOException {
      // The gzip stream is passed where TarOperation expects the raw stream, which is how the
      // compressor ends up between tar and the file.
      super(openGzip(out, compressionLevel), channel, filter, nameMangler, roots);
    }
    
    /**
     * Opens a GZIPOutputStream with syncFlush off, so flush() passes on only what has already been
     * deflated. The anonymous subclass sets the protected deflater's level during construction. If
     * construction throws, whether writing the header fails or the level is rejected, gout stays
     * null and the stream beneath is closed.
     */
    protected static OutputStream openGzip(OutputStream out, final int compressionLevel) throws IOException {
      GZIPOutputStream gout = null;
      try {
        gout = new GZIPOutputStream(out, false) { {
            // Apply the requested level to the underlying deflater.
            def.setLevel(compressionLevel);
          } };
        return gout;
      }
      finally {
        if (gout == null) {
          out.close(); // Discard resource on failure.
        }
      }
    }
  }
  
  /**
   * Tar stream written through an XZ compressor; the chain has the same shape as the gzip variant.
   */
  public static class TarXzOperation extends TarOperation {
    public TarXzOperation(File outfile, File... roots) throws IOException {
      this(outfile, null, null, roots);
    }
    
    public TarXzOperation(File outfile, FileFilter filter, Functor<File, String> nameMangler, File... roots) throws IOException {
      // The default XZ preset is 6.
      this(outfile, 6, filter, nameMangler, roots);
    }

    public TarXzOperation(File outfile, int preset, File... roots) throws IOException {
      this(outfile, preset, null, null, roots);
    }
    
    public TarXzOperation(File outfile, int preset, FileFilter filter, Functor<File, String> nameMangler, File... roots) throws IOException {
      this(openFile(outfile), preset, filter, nameMangler, roots);
    }

    protected TarXzOperation(Map.Entry<? extends OutputStream, FileChannel> out, int preset, FileFilter filter, Functor<File, String> nameMangler, File... roots) throws IOException {
      this(out.getKey(), out.getValue(), preset, filter, nameMangler, roots);
    }
    
    protected TarXzOperation(OutputStream out, FileChannel channel, int preset, FileFilter filter, Functor<File, String> nameMangler, File... roots) throws IOException {
      super(openXz(out, preset), channel, filter, nameMangler, roots);
    }
    
    /**
     * Same pattern as openGzip. If the XZ stream cannot be built, the stream beneath is closed
     * before the exception propagates.
     */
    protected static XZCompressorOutputStream openXz(OutputStream out, int preset) throws IOException {
      XZCompressorOutputStream xout = null;
      try {
        xout = new XZCompressorOutputStream(out, preset);
        return xout;
      }
      finally {
        if (xout == null) {
          out.close(); // Discard resource on failure.
        }
      }
    }
  }
  
  /**
   * Writes a zip archive over a plain output stream, with entries built by hand from the file's
   * length and modification time.
   */
  public static class ZipOperation extends ArchiveOperation {
    /**
     * Assigned after the super constructor, so aout is already the zip stream created by openZip.
     */
    protected final ZipArchiveOutputStream zout = (ZipArchiveOutputStream) aout;
    
    public ZipOperation(File outfile, File... roots) throws IOException {
      this(outfile, null, null, roots);
    }
    
    public ZipOperation(File outfile, FileFilter filter, Functor<File, String> nameMangler, File... roots) throws IOException {
      // The default deflate level for entries is 9.
      this(outfile, 9, filter, nameMangler, roots);
    }

    public ZipOperation(File outfile, int compressionLevel, File... roots) throws IOException {
      this(outfile, compressionLevel, null, null, roots);
    }
    
    public ZipOperation(File outfile, int compressionLevel, FileFilter filter, Functor<File, String> nameMangler, File... roots) throws IOException {
      this(openFile(outfile), compressionLevel, filter, nameMangler, roots);
    }
    
    protected ZipOperation(Map.Entry<? extends OutputStream, FileChannel> out, int compressionLevel, FileFilter filter, Functor<File, String> nameMangler, File... roots) {
      this(out.getKey(), out.getValue(), compressionLevel, filter, nameMangler, roots);
    }
    
    protected ZipOperation(OutputStream out, FileChannel channel, int compressionLevel, FileFilter filter, Functor<File, String> nameMangler, File... roots) {
      super(openZip(out, compressionLevel), out, channel, filter, nameMangler, roots);
    }
    
    private static ZipArchiveOutputStream openZip(OutputStream out, int compressionLevel) {
      ZipArchiveOutputStream zout = new ZipArchiveOutputStream(out);
      // Sets the deflate level applied to entries written after this call.
      zout.setLevel(compressionLevel);
      return zout;
    }

    // ArchiveOperation implementation
    
    @Override
    protected ZipArchiveEntry createArchiveEntry(File f) throws IOException {
      return (ZipArchiveEntry) super.createArchiveEntry(f);
    }

    @Override
    protected ZipArchiveEntry createArchiveEntry(File f, String name) throws IOException {
      // Size and time are read from the file now. The size later bounds the copy, so the entry
      // always holds the length recorded here.
      ZipArchiveEntry entry = new ZipArchiveEntry(name);
      entry.setSize(f.length());
      entry.setTime(f.lastModified());
      return entry;
    }

    @Override
    protected void archive(File f) throws IOException {
      IOException ioexc = null;
      RuntimeException exc = null;
      Error err = null;

      // Same header, bounded copy, growth check and close sequence as the tar writer, against the
      // zip stream.
      ZipArchiveEntry entry = createArchiveEntry(f);
      String name = entry.getName();
      
      zout.putArchiveEntry(entry);
      InputStream in = getInputStream(f);
      try {
        archiveEntry(f, name, new LimitedBytesInputStream(in, entry.getSize()), zout);
        
        // Verify the number of bytes in the file did not change from status collection.
        if (in.read() != -1) {
          LogWriter.log.info("File changed while archiving: " + f);
        }
      }
      catch (IOException x) {
        ioexc = x;
      }
      catch (RuntimeException x) {
        exc = x;
      }
      catch (Error x) {
        err = x;
      }
      finally {
        try {
          in.close();
          zout.closeArchiveEntry();
        }
        catch (IOException x) {
          if (ioexc == null) {
            ioexc = x;
          }
        }
      }
      
      if (err != null) {
        throw err;
      }
      if (exc != null) {
        throw exc;
      }
      if (ioexc != null) {
        throw ioexc;
      }
    }
  }

  /**
   * Zip archive wrapped in gzip. The caller's level goes to gzip and the zip level is fixed at 0,
   * so compression happens once, in the outer stream.
   */
  public static class ZipGzipOperation extends ZipOperation {
    public ZipGzipOperation(File outfile, File... roots) throws IOException {
      this(outfile, null, null, roots);
    }
    
    public ZipGzipOperation(File outfile, FileFilter filter, Functor<File, String> nameMangler, File... roots) throws IOException {
      this(outfile, 9, filter, nameMangler, roots);
    }

    public ZipGzipOperation(File outfile, int compressionLevel, File... roots) throws IOException {
      this(outfile, compressionLevel, null, null, roots);
    }
    
    public ZipGzipOperation(File outfile, int compressionLevel, FileFilter filter, Functor<File, String> nameMangler, File... roots) throws IOException {
      this(openFile(outfile), compressionLevel, filter, nameMangler, roots);
    }
    
    protected ZipGzipOperation(Map.Entry<? extends OutputStream, FileChannel> out, int compressionLevel, FileFilter filter, Functor<File, String> nameMangler, File... roots) throws IOException {
      this(out.getKey(), out.getValue(), compressionLevel, filter, nameMangler, roots);
    }
    
    protected ZipGzipOperation(OutputStream out, FileChannel channel, int compressionLevel, FileFilter filter, Functor<File, String> nameMangler, File... roots) throws IOException {
      // The 0 here is the zip entry level. Example: the default compressionLevel 9 goes to
      // openGzip while the entries themselves are deflated at level 0.
      super(TarGzipOperation.openGzip(out, compressionLevel), channel, 0, filter, nameMangler, roots);
    }
  }
  
  /**
   * Zip archive wrapped in XZ. The preset goes to XZ and the zip entry level is again 0.
   */
  public static class ZipXzOperation extends ZipOperation {
    public ZipXzOperation(File outfile, File... roots) throws IOException {
      this(outfile, null, null, roots);
    }
    
    public ZipXzOperation(File outfile, FileFilter filter, Functor<File, String> nameMangler, File... roots) throws IOException {
      this(outfile, 6, filter, nameMangler, roots);
    }

    public ZipXzOperation(File outfile, int preset, File... roots) throws IOException {
      this(outfile, preset, null, null, roots);
    }
    
    public ZipXzOperation(File outfile, int preset, FileFilter filter, Functor<File, String> nameMangler, File... roots) throws IOException {
      this(openFile(outfile), preset, filter, nameMangler, roots);
    }

    protected ZipXzOperation(Map.Entry<? extends OutputStream, FileChannel> out, int preset, FileFilter filter, Functor<File, String> nameMangler, File... roots) throws IOException {
      this(out.getKey(), out.getValue(), preset, filter, nameMangler, roots);
    }
    
    protected ZipXzOperation(OutputStream out, FileChannel channel, int preset, FileFilter filter, Functor<File, String> nameMangler, File... roots) throws IOException {
      super(TarXzOperation.openXz(out, preset), channel, 0, filter, nameMangler, roots);
    }
  }
  
  /**
   * Discards all bytes. It serves as the placeholder lower stream for 7z writing and as the sink
   * that list uses to count an entry's bytes.
   */
  private static class NullOutputStream extends OutputStream {
    @Override
    public void write(int b) throws IOException {
    }
    @Override
    public void write(byte[] b) throws IOException {
    }
    @Override
    public void write(byte[] b, int off, int len) throws IOException {
    }
  }
  
  /**
   * Adapts SevenZFile reads of the current entry to an InputStream. It does not override close, so
   * closing it leaves the archive open.
   */
  private static class SevenZipFileInputStream extends InputStream {
    private final SevenZFile in;
    
    public SevenZipFileInputStream(SevenZFile in) {
      this.in = in;
    }
    
    @Override
    public int read() throws IOException {
      return in.read();
    }
    
    @Override
    public int read(byte[] b) throws IOException {
      return in.read(b);
    }
    
    @Override
    public int read(byte[] b, int off, int len) throws IOException {
      return in.read(b, off, len);
    }
  }
  
  /**
   * Bounds reading to the entry's recorded size on top of the adapter above.
   */
  public static class SevenZipEntryInputStream extends LimitedBytesInputStream {
    public SevenZipEntryInputStream(SevenZFile in, SevenZArchiveEntry entry) {
      super(new SevenZipFileInputStream(in), entry.getSize());
    }
  }

  /**
   * Adapts an OutputStream to SevenZOutputFile, where each write goes into the entry that was last
   * put. It also tries to obtain the file's channel so that forcing works for 7z output too. flush
   * is inherited from OutputStream and writes nothing.
   */
  private static class SevenZipOutputStream extends OutputStream {
    final SevenZOutputFile archive;
    final FileChannel channel;

    SevenZipOutputStream(File f, SevenZMethod method) throws IOException {
      // The result of delete is ignored; an existing file that cannot be deleted is left for
      // SevenZOutputFile to open.
      f.delete(); // Remove any existing file of the same name in preparation for writing this one.
      f.getAbsoluteFile().getParentFile().mkdirs();
      archive = new SevenZOutputFile(f);
      // A null method keeps the library's default content compression.
      if (method != null) {
        archive.setContentCompression(method);
      }
      
      // SevenZOutputFile does not expose its file, so reach for it reflectively to be able to force writes.
      FileChannel channel = null;
      try {
        // Relies on the library class having a RandomAccessFile field named "file". If the field
        // is absent, inaccessible or of another type, the exception is swallowed and channel stays
        // null.
        Field fileField = SevenZOutputFile.class.getDeclaredField("file");
        fileField.setAccessible(true);
        RandomAccessFile file = (RandomAccessFile) fileField.get(archive);
        if (file != null) {
          channel = file.getChannel();
        }
      }
      catch (NoSuchFieldException | SecurityException | IllegalAccessException | ClassCastException x) {
        // No channel available; forcing is skipped.
      }
      // A null channel makes flush(true) in ArchiveOperation skip forcing; writing is unaffected.
      this.channel = channel;
    }

    @Override
    public void close() throws IOException {
      // Closing the archive writes its headers and index, so data is complete only after this
      // returns.
      archive.close();
    }

    @Override
    public void write(int b) throws IOException {
      archive.write(b);
    }

    @Override
    public void write(byte[] b) throws IOException {
      archive.write(b);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
      archive.write(b, off, len);
    }
  }
  
  /**
   * Writes a 7z archive. The adapter stream serves as aout and a NullOutputStream as out, so the
   * base close() closes only the archive through the adapter.
   */
  public static class SevenZipOperation extends ArchiveOperation {
    protected final SevenZipOutputStream zout;
    
    public SevenZipOperation(File outfile, File... roots) throws IOException {
      this(outfile, null, null, roots);
    }
    
    public SevenZipOperation(File outfile, FileFilter filter, Functor<File, String> nameMangler, File... roots) throws IOException {
      // A null method means the library default compression.
      this(outfile, null, filter, nameMangler, roots);
    }

    public SevenZipOperation(File outfile, SevenZMethod method, File... roots) throws IOException {
      this(outfile, method, null, null, roots);
    }
    
    public SevenZipOperation(File outfile, SevenZMethod method, FileFilter filter, Functor<File, String> nameMangler, File... roots) throws IOException {
      this(openFile(outfile, method), filter, nameMangler, roots);
    }
    
    private SevenZipOperation(SevenZipOutputStream out, FileFilter filter, Functor<File, String> nameMangler, File... roots) {
      // Passes the channel found by reflection, which may be null, to the base for forcing.
      super(out, new NullOutputStream(), out.channel, filter, nameMangler, roots);
      // The same object as aout, kept with its concrete type so that archive(File) can reach the
      // SevenZOutputFile.
      zout = out;
    }
    
    protected static SevenZipOutputStream openFile(File outfile, SevenZMethod method) throws IOException {
      return new SevenZipOutputStream(outfile, method);
    }
    
    // ArchiveOperation implementation
    
    @Override
    protected SevenZArchiveEntry createArchiveEntry(File f) throws IOException {
      return (SevenZArchiveEntry) super.createArchiveEntry(f);
    }

    @Override
    protected SevenZArchiveEntry createArchiveEntry(File f, String name) throws IOException {
      // The library derives the name, the directory flag and the time from the file. The size is
      // set explicitly because it bounds the copy below.
      SevenZArchiveEntry entry = zout.archive.createArchiveEntry(f, name);
      entry.setSize(f.length());
      return entry;
    }

    @Override
    protected void archive(File f) throws IOException {
      IOException ioexc = null;
      RuntimeException exc = null;
      Error err = null;

      // Same header, bounded copy, growth check and close sequence as the other writers, but
      // through the SevenZOutputFile calls.
      SevenZArchiveEntry entry = createArchiveEntry(f);
      String name = entry.getName();
      
      zout.archive.putArchiveEntry(entry);
      InputStream in = getInputStream(f);
      try {
        // zout is the adapter, so archiveEntry's writes land in the entry that was just put.
        archiveEntry(f, name, new LimitedBytesInputStream(in, entry.getSize()), zout);
        
        // Verify the number of bytes in the file did not change from status collection.
        if (in.read() != -1) {
          LogWriter.log.info("File changed while archiving: " + f);
        }
      }
      catch (IOException x) {
        ioexc = x;
      }
      catch (RuntimeException x) {
        exc = x;
      }
      catch (Error x) {
        err = x;
      }
      finally {
        try {
          in.close();
          zout.archive.closeArchiveEntry();
        }
        catch (IOException x) {
          if (ioexc == null) {
            ioexc = x;
          }
        }
      }
      
      if (err != null) {
        throw err;
      }
      if (exc != null) {
        throw exc;
      }
      if (ioexc != null) {
        throw ioexc;
      }
    }
  }
  
  /**
   * Reads a tar stream strictly in order. All entries share one underlying stream, so an entry's
   * data can be read only while it is the most recently returned entry.
   */
  public static class TarStreamArchiveEntrySource implements ArchiveEntrySource<TarArchiveEntry> {
    // Not thread safe.
    private final TarArchiveInputStream in;
    /**
     * Look-ahead entry, fetched by hasNext but not yet returned. It lives on the source, so every
     * iterable from getEntries shares the same position.
     */
    private TarArchiveEntry currentEntry = null;
    /**
     * Entry most recently returned by next(); getInputStream asserts that its argument is this
     * one.
     */
    private TarArchiveEntry lastEntry = null;
    
    public TarStreamArchiveEntrySource(File f) throws IOException {
      this(new FileInputStream(f));
    }
    
    public TarStreamArchiveEntrySource(File f, Charset c) throws IOException {
      this(new FileInputStream(f), c);
    }
    
    public TarStreamArchiveEntrySource(InputStream in) throws IOException {
      this.in = new TarArchiveInputStream(in);
    }
    
    public TarStreamArchiveEntrySource(InputStream in, Charset c) throws IOException {
      // The charset's name sets the encoding used for entry names.
      this.in = new TarArchiveInputStream(in, c.name());
    }

    @Override
    public Iterable<TarArchiveEntry> getEntries() {
      return new ImmutableIterator<TarArchiveEntry>() {
        // Reads a new header only when no look-ahead is pending, so calling hasNext repeatedly
        // does not skip entries. IOException is wrapped because Iterator methods cannot throw
        // checked exceptions; list and unarchive unwrap it. Fetching the next header moves the
        // shared stream past any unread data of the previous entry.
        private TarArchiveEntry advance() {
          if (currentEntry == null) {
            try {
              currentEntry = in.getNextTarEntry();
            }
            catch (IOException x) {
              throw new RuntimeIOException(x);
            }
          }
          return currentEntry;
        }
        
        @Override
        public boolean hasNext() {
          return advance() != null;
        }
        
        @Override
        public TarArchiveEntry next() {
          // Consumes the look-ahead and clears it, so the following hasNext reads the next header.
          // Callers must read an entry's data before calling hasNext again.
          lastEntry = advance();
          currentEntry = null;
          if (lastEntry == null) {
            throw new NoSuchElementException();
          }
          return lastEntry;
        }
      };
    }
    
    @Override
    public InputStream getInputStream(ArchiveEntry e) throws IOException {
      // Returns the archive stream itself, positioned at the current entry's data. Closing it
      // would close the whole source, so callers only read from it.
      assert e == lastEntry;
      return in;
    }

    @Override
    public void close() throws IOException {
      in.close();
    }
  }
  
  /**
   * Decompresses gzip before tar parsing. The File constructors open a stream that this source's
   * close() eventually closes.
   */
  public static class TarGzipStreamArchiveEntrySource extends TarStreamArchiveEntrySource {
    public TarGzipStreamArchiveEntrySource(File f) throws IOException {
      this(new FileInputStream(f));
    }
    
    public TarGzipStreamArchiveEntrySource(File f, Charset c) throws IOException {
      this(new FileInputStream(f), c);
    }
    
    public TarGzipStreamArchiveEntrySource(InputStream in) throws IOException {
      super(new GzipCompressorInputStream(in));
    }
    
    public TarGzipStreamArchiveEntrySource(InputStream in, Charset c) throws IOException {
      super(new GzipCompressorInputStream(in), c);
    }
  }
  
  /**
   * Decompresses bzip2 before tar parsing; otherwise it behaves like the plain tar source.
   */
  public static class TarBzip2StreamArchiveEntrySource extends TarStreamArchiveEntrySource {
    public TarBzip2StreamArchiveEntrySource(File f) throws IOException {
      this(new FileInputStream(f));
    }
    
    public TarBzip2StreamArchiveEntrySource(File f, Charset c) throws IOException {
      this(new FileInputStream(f), c);
    }
    
    public TarBzip2StreamArchiveEntrySource(InputStream in) throws IOException {
      super(new BZip2CompressorInputStream(in));
    }
    
    public TarBzip2StreamArchiveEntrySource(InputStream in, Charset c) throws IOException {
      super(new BZip2CompressorInputStream(in), c);
    }
  }
  
  /**
   * Decompresses XZ before tar parsing; otherwise it behaves like the plain tar source.
   */
  public static class TarXzStreamArchiveEntrySource extends TarStreamArchiveEntrySource {
    public TarXzStreamArchiveEntrySource(File f) throws IOException {
      this(new FileInputStream(f));
    }
    
    public TarXzStreamArchiveEntrySource(File f, Charset c) throws IOException {
      this(new FileInputStream(f), c);
    }
    
    public TarXzStreamArchiveEntrySource(InputStream in) throws IOException {
      super(new XZCompressorInputStream(in));
    }
    
    public TarXzStreamArchiveEntrySource(InputStream in, Charset c) throws IOException {
      super(new XZCompressorInputStream(in), c);
    }
  }
  
  /**
   * Reads a zip file through its central directory, which allows random access. Entries can be
   * read in any order and each call returns a separate stream.
   */
  public static class ZipArchiveEntrySource implements ArchiveEntrySource<ZipArchiveEntry> {
    private final org.apache.commons.compress.archivers.zip.ZipFile in;

    public ZipArchiveEntrySource(File f) throws IOException {
      in = new org.apache.commons.compress.archivers.zip.ZipFile(f);
    }
    
    /**
     * The charset's name sets the encoding used for entry names.
     */
    public ZipArchiveEntrySource(File f, Charset c) throws IOException {
      in = new org.apache.commons.compress.archivers.zip.ZipFile(f, c.name());
    }

    @Override
    public Iterable<ZipArchiveEntry> getEntries() {
      // Entries come in the order they are stored in the file, not the order of the central
      // directory, wrapped from the returned enumeration into an Iterable.
      return Sequences.create(in.getEntriesInPhysicalOrder());
    }

    @Override
    public InputStream getInputStream(ArchiveEntry e) throws IOException {
      // Each call opens an independent stream for the given entry, and the cast requires an entry
      // from this source.
      return in.getInputStream((ZipArchiveEntry) e);
    }

    @Override
    public void close() throws IOException {
      in.close();
    }
  }
  
  /**
   * Reads a zip as a stream of local headers, in order and without the central directory.
   * getEntrySource uses it as the fallback when the random-access reader cannot open a file. The
   * same rule applies as for tar: read an entry's data before calling hasNext.
   */
  public static class ZipStreamArchiveEntrySource implements ArchiveEntrySource<ZipArchiveEntry> {
    // Not thread safe.
    private final ZipArchiveInputStream in;
    private ZipArchiveEntry currentEntry = null;
    private ZipArchiveEntry lastEntry = null;

    public ZipStreamArchiveEntrySource(File f) throws IOException {
      this(new FileInputStream(f));
    }
    
    public ZipStreamArchiveEntrySource(File f, Charset c) throws IOException {
      this(new FileInputStream(f), c);
    }
    
    public ZipStreamArchiveEntrySource(InputStream in) throws IOException {
      // Entry names default to UTF-8.
      this(in, StandardCharsets.UTF_8);
    }
    
    public ZipStreamArchiveEntrySource(InputStream in, Charset c) throws IOException {
      this.in = new ZipArchiveInputStream(in, c.name(), true, true); // Use Unicode extra fields; allow stored entries with data descriptors.
    }

    @Override
    public Iterable<ZipArchiveEntry> getEntries() {
      return new ImmutableIterator<ZipArchiveEntry>() {
        // Same look-ahead scheme as the tar source; fetching the next entry moves the shared
        // stream past unread data.
        private ZipArchiveEntry advance() {
          if (currentEntry == null) {
            try {
              currentEntry = in.getNextZipEntry();
            }
            catch (IOException x) {
              throw new RuntimeIOException(x);
            }
          }
          return currentEntry;
        }
        
        @Override
        public boolean hasNext() {
          return advance() != null;
        }
        
        @Override
        public ZipArchiveEntry next() {
          lastEntry = advance();
          currentEntry = null;
          if (lastEntry == null) {
            throw new NoSuchElementException();
          }
          return lastEntry;
        }
      };
    }
    
    @Override
    public InputStream getInputStream(ArchiveEntry e) throws IOException {
      assert e == lastEntry;
      // Returns the shared zip stream positioned at the current entry's data; callers must not
      // close it.
      return in;
    }

    @Override
    public void close() throws IOException {
      in.close();
    }
  }
  
  /**
   * Zip stream read through gzip decompression.
   */
  public static class ZipGzipStreamArchiveEntrySource extends ZipStreamArchiveEntrySource {
    public ZipGzipStreamArchiveEntrySource(File f) throws IOException {
      this(new FileInputStream(f));
    }
    
    public ZipGzipStreamArchiveEntrySource(File f, Charset c) throws IOException {
      this(new FileInputStream(f), c);
    }
    
    public ZipGzipStreamArchiveEntrySource(InputStream in) throws IOException {
      super(new GzipCompressorInputStream(in));
    }
    
    public ZipGzipStreamArchiveEntrySource(InputStream in, Charset c) throws IOException {
      super(new GzipCompressorInputStream(in), c);
    }
  }
  
  /**
   * Zip stream read through bzip2 decompression.
   */
  public static class ZipBzip2StreamArchiveEntrySource extends ZipStreamArchiveEntrySource {
    public ZipBzip2StreamArchiveEntrySource(File f) throws IOException {
      this(new FileInputStream(f));
    }
    
    public ZipBzip2StreamArchiveEntrySource(File f, Charset c) throws IOException {
      this(new FileInputStream(f), c);
    }
    
    public ZipBzip2StreamArchiveEntrySource(InputStream in) throws IOException {
      super(new BZip2CompressorInputStream(in));
    }
    
    public ZipBzip2StreamArchiveEntrySource(InputStream in, Charset c) throws IOException {
      super(new BZip2CompressorInputStream(in), c);
    }
  }
  
  /**
   * Zip stream read through XZ decompression.
   */
  public static class ZipXzStreamArchiveEntrySource extends ZipStreamArchiveEntrySource {
    public ZipXzStreamArchiveEntrySource(File f) throws IOException {
      this(new FileInputStream(f));
    }
    
    public ZipXzStreamArchiveEntrySource(File f, Charset c) throws IOException {
      this(new FileInputStream(f), c);
    }
    
    public ZipXzStreamArchiveEntrySource(InputStream in) throws IOException {
      super(new XZCompressorInputStream(in));
    }
    
    public ZipXzStreamArchiveEntrySource(InputStream in, Charset c) throws IOException {
      super(new XZCompressorInputStream(in), c);
    }
  }
  
  /**
   * Reads from the current entry of a SevenZFile, which opens the file for random access. Unlike
   * the read-only adapter above, closing this closes the archive.
   */
  private static class SevenZipInputStream extends InputStream {
    final SevenZFile archive;

    SevenZipInputStream(File f) throws IOException {
      archive = new SevenZFile(f);
    }

    @Override
    public void close() throws IOException {
      archive.close();
    }

    @Override
    public int read() throws IOException {
      return archive.read();
    }

    @Override
    public int read(byte[] b) throws IOException {
      return archive.read(b);
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
      return archive.read(b, off, len);
    }

    /**
     * Advances the archive to its next entry; later reads return that entry's data.
     */
    SevenZArchiveEntry getNextEntry() throws IOException {
      return archive.getNextEntry();
    }
  }

  /**
   * Iterates 7z entries in order with the same look-ahead scheme, handing out one shared stream
   * positioned at the current entry.
   */
  public static class SevenZipArchiveEntrySource implements ArchiveEntrySource<SevenZArchiveEntry> {
    // Not thread safe.
    private final SevenZipInputStream in;
    private SevenZArchiveEntry currentEntry = null;
    private SevenZArchiveEntry lastEntry = null;

    public SevenZipArchiveEntrySource(File f) throws IOException {
      this.in = new SevenZipInputStream(f); // Uses file for random access
    }

    @Override
    public Iterable<SevenZArchiveEntry> getEntries() {
      return new ImmutableIterator<SevenZArchiveEntry>() {
        private SevenZArchiveEntry advance() {
          if (currentEntry == null) {
            try {
              // Moving to the next entry changes what the shared stream returns, so the previous
              // entry's data must be read before hasNext is called again.
              currentEntry = in.getNextEntry();
            }
            catch (IOException x) {
              throw new RuntimeIOException(x);
            }
          }
          return currentEntry;
        }
        
        @Override
        public boolean hasNext() {
          return advance() != null;
        }
        
        @Override
        public SevenZArchiveEntry next() {
          lastEntry = advance();
          currentEntry = null;
          if (lastEntry == null) {
            throw new NoSuchElementException();
          }
          return lastEntry;
        }
      };
    }
    
    @Override
    public InputStream getInputStream(ArchiveEntry e) throws IOException {
      assert e == lastEntry;
      return in;
    }

    @Override
    public void close() throws IOException {
      in.close();
    }
  }
  
  /**
   * The single pseudo-entry of a plain compressed file. Its name is the file name with the
   * compression suffix removed. Size is -1, meaning unknown, so list prints "?" unless the data is
   * read. It is never a directory.
   */
  private static class CompressorArchiveEntry implements ArchiveEntry {
    private final String name;
    
    CompressorArchiveEntry(String archiveName, String suffix) {
      assert suffix.startsWith(".");
      assert archiveName.toLowerCase().endsWith(suffix);
      // The suffix is matched against the lower-cased name, but the removal keeps the original
      // case. Example: "Data.CSV.GZ" with ".gz" gives "Data.CSV".
      this.name = archiveName.substring(0, archiveName.length() - suffix.length());
    }

    @Override
    public String getName() {
      return name;
    }
    
    @Override
    public long getSize() {
      return -1;
    }
    
    @Override
    public boolean isDirectory() {
      return false;
    }
    
    public Date getLastModifiedDate() {
      return null;
    }
  }

  /**
   * Presents one compressed stream as an archive with exactly one entry. The entry is prepared in
   * the constructor and consumed by the first next(), so any later iterable from getEntries yields
   * nothing.
   */
  private static abstract class CompressorArchiveEntrySource implements ArchiveEntrySource<CompressorArchiveEntry> {
    // Not thread safe.
    private final InputStream in;
    private CompressorArchiveEntry currentEntry = null;
    private CompressorArchiveEntry lastEntry = null;
    
    protected CompressorArchiveEntrySource(InputStream in, String name, String suffix) throws IOException {
      this.in = in;
      // Building the entry runs its assertions, so a name without the expected suffix fails here
      // when assertions are enabled.
      currentEntry = new CompressorArchiveEntry(name, suffix);
    }

    @Override
    public Iterable<CompressorArchiveEntry> getEntries() {
      return new ImmutableIterator<CompressorArchiveEntry>() {
        @Override
        public boolean hasNext() {
          return currentEntry != null;
        }
        
        @Override
        public CompressorArchiveEntry next() {
          // After the first call hasNext turns false, and a second call throws
          // NoSuchElementException.
          lastEntry = currentEntry;
          currentEntry = null;
          if (lastEntry == null) {
            throw new NoSuchElementException();
          }
          return lastEntry;
        }
      };
    }
    
    @Override
    public InputStream getInputStream(ArchiveEntry e) throws IOException {
      assert e == lastEntry;
      // Returns the decompressing stream itself; reading it to the end gives the whole
      // uncompressed content.
      return in;
    }

    @Override
    public void close() throws IOException {
      in.close();
    }
  }
  
  /**
   * Single gzip-compressed file; its entry name is the file name without ".gz".
   */
  public static class GzipArchiveEntrySource extends CompressorArchiveEntrySource {
    public GzipArchiveEntrySource(File f) throws IOException {
      this(new FileInputStream(f), f.getName());
    }
    
    public GzipArchiveEntrySource(InputStream in, String name) throws IOException {
      super(new GzipCompressorInputStream(in), name, ".gz");
    }
  }
  
  /**
   * Single bzip2-compressed file; its entry name is the file name without ".bz2".
   */
  public static class Bzip2ArchiveEntrySource extends CompressorArchiveEntrySource {
    public Bzip2ArchiveEntrySource(File f) throws IOException {
      this(new FileInputStream(f), f.getName());
    }
    
    public Bzip2ArchiveEntrySource(InputStream in, String name) throws IOException {
      super(new BZip2CompressorInputStream(in), name, ".bz2");
    }
  }
  
  /**
   * Single XZ-compressed file; its entry name is the file name without ".xz".
   */
  public static class XzArchiveEntrySource extends CompressorArchiveEntrySource {
    public XzArchiveEntrySource(File f) throws IOException {
      this(new FileInputStream(f), f.getName());
    }
    
    public XzArchiveEntrySource(InputStream in, String name) throws IOException {
      super(new XZCompressorInputStream(in), name, ".xz");
    }
  }
  
  /**
   * Scanned in order and the first match wins, so compound extensions must come before their
   * tails. Example: "a.tar.gz" matches ".tar.gz" before ".gz" is tried.
   */
  private static final String[] EXTENSIONS = { ".zip", ".zip.gz", ".zip.bz2", ".zip.xz", ".tar", ".tar.gz", ".tgz", ".tar.bz2", ".tbz", ".tbz2", ".tb2", ".tar.xz", ".txz", ".gz", ".bz2", ".xz", ".7z" };
  
  /**
   * Splits a file name, with any directories removed, into a basename and a lower-cased extension,
   * preferring a known archive extension over the last dot. Examples: "Backup.Tar.GZ" gives
   * {"Backup", ".tar.gz"}, "notes.txt" gives {"notes", ".txt"}, "README" gives {"README", ""}, and
   * ".profile" gives {"", ".profile"}.
   */
  private static String[] splitExt(String fileName) {
    fileName = new File(fileName).getName(); // Strip the path.
    String lowerFileName = fileName.toLowerCase();
    int pos = -1;
    for (String ext : EXTENSIONS) {
      if (lowerFileName.endsWith(ext)) {
        // Since the name ends with ext, this finds the index where that ending starts.
        pos = lowerFileName.lastIndexOf(ext);
        break;
      }
    }
    if (pos == -1) {
      pos = lowerFileName.lastIndexOf(".");
    }
    if (pos == -1) {
      return new String[] { fileName, "" };
    }
    return new String[] { fileName.substring(0, pos), lowerFileName.substring(pos) };
  }
  
  public static String getBasename(String filename) {
    return splitExt(filename)[0];
  }
  
  public static String getExtension(String filename) {
    return splitExt(filename)[1];
  }
  
  /**
   * Picks a writer from the archive's extension. Its mangler makes names relative to the roots and
   * prints a size and name line for each archived file. Only .zip, .tar, .tar.gz/.tgz,
   * .tar.xz/.txz, .zip.gz, .zip.xz and .7z can be written. Any other extension, including the
   * bzip2 ones and bare .gz or .xz, throws IllegalArgumentException.
   */
  public static ArchiveOperation getArchiveOperation(File archive, File... roots) throws IOException {
    final Functor<File, String> nameMangler = new Functor<File, String>() {
      @Override public String apply(File f) {
        String name = NO_NAME_CHANGE.apply(f);
        long len = f.isDirectory() ? -1 : f.length();
        // Example with root "src" and '/' as the separator: "src/a/b.txt" becomes "a/b.txt". A
        // path equal to a root becomes "." for a directory, or the file's own name for a file
        // given directly as a root.
        for (File r: roots) {
          String p = r.toString();
          if (name.equals(p)) {
            if (f.isDirectory()) {
              name = ".";
            }
            else {
              name = new File(name).getName();
            }
          }
          else if (name.startsWith(p + File.separator)) {
            name = name.substring(p.length() + 1);
          }
        }
        // Directories are shown with "-" in place of a size; the line is printed on every call of
        // the mangler.
        System.out.format("%16s  %s" + StringUtils.EOL, len == -1 ? "-" : "" + len, name);
        return name;
      }
    };
    
    String ext = getExtension(archive.getName());
    if (ext.equals(".zip")) {
      return new ZipOperation(archive, null, nameMangler, roots);
    }
    if (ext.equals(".tar")) {
      return new TarOperation(archive, null, nameMangler, roots);
    }
    if (ext.equals(".tar.gz") || ext.equals(".tgz")) {
      return new TarGzipOperation(archive, null, nameMangler, roots);
    }
    if (ext.equals(".tar.xz") || ext.equals(".txz")) {
      return new TarXzOperation(archive, null, nameMangler, roots);
    }
    if (ext.equals(".zip.gz")) {
      return new ZipGzipOperation(archive, null, nameMangler, roots);
    }
    if (ext.equals(".zip.xz")) {
      return new ZipXzOperation(archive, null, nameMangler, roots);
    }
    if (ext.equals(".7z")) {
      return new SevenZipOperation(archive, null, nameMangler, roots);
    }
    
    throw new IllegalArgumentException(archive.toString());
  }
  
  /**
   * Opens a reader chosen by extension. Unlike getArchiveOperation it also handles bzip2 and bare
   * .gz, .bz2 and .xz files. Unknown extensions throw IllegalArgumentException.
   */
  public static ArchiveEntrySource<? extends ArchiveEntry> getEntrySource(File archive) throws IOException {
    assert archive.isFile();
    
    String ext = getExtension(archive.getName());
    if (ext.equals(".zip")) {
      try {
        // The random-access reader is tried first. If it fails, the streaming reader is tried;
        // when that also cannot be created, the first exception is rethrown.
        return new ZipArchiveEntrySource(archive);
      }
      catch (IOException x) {
        try {
          return new ZipStreamArchiveEntrySource(archive);
        }
        catch (IOException x2) {
          // Fall to existing exception.
        }
        throw x;
      }
    }
    if (ext.equals(".tar")) {
      return new TarStreamArchiveEntrySource(archive);
    }
    if (ext.equals(".tar.gz") || ext.equals(".tgz")) {
      return new TarGzipStreamArchiveEntrySource(archive);
    }
    if (ext.equals(".tar.bz2") || ext.equals(".tbz") || ext.equals(".tbz2") || ext.equals(".tb2")) {
      return new TarBzip2StreamArchiveEntrySource(archive);
    }
    if (ext.equals(".tar.xz") || ext.equals(".txz")) {
      return new TarXzStreamArchiveEntrySource(archive);
    }
    if (ext.equals(".zip.gz")) {
      return new ZipGzipStreamArchiveEntrySource(archive);
    }
    if (ext.equals(".zip.bz2")) {
      return new ZipBzip2StreamArchiveEntrySource(archive);
    }
    if (ext.equals(".zip.xz")) {
      return new ZipXzStreamArchiveEntrySource(archive);
    }
    if (ext.equals(".7z")) {
      return new SevenZipArchiveEntrySource(archive);
    }
    if (ext.equals(".gz")) {
      return new GzipArchiveEntrySource(archive);
    }
    if (ext.equals(".bz2")) {
      return new Bzip2ArchiveEntrySource(archive);
    }
    if (ext.equals(".xz")) {
      return new XzArchiveEntrySource(archive);
    }
    
    throw new IllegalArgumentException(archive.toString());
  }
  
  /**
   * Prints the archive path, then one line per entry with its size and its name using '/'. Unknown
   * sizes print as "?" unless forceGetSize is set, in which case the entry's data is read into a
   * discarding stream and the bytes are counted. That read happens before the next hasNext, which
   * the shared streaming sources require.
   */
  public static void list(File archive, boolean forceGetSize) throws IOException {
    System.out.println(archive.toString().replace('\\', '/'));
    
    try (ArchiveEntrySource<?> source = getEntrySource(archive)) {
      try {
        NullOutputStream nullOut = new NullOutputStream();
        for (ArchiveEntry e : source.getEntries()) {
          long size = e.getSize();
          if (size < 0 && forceGetSize) {
            // Force-read the data stream to get the size.
            size = StreamUtils.copy(source.getInputStream(e), nullOut);
          }
          System.out.format("%16s  %s" + StringUtils.EOL, size >= 0 ? size : "?", e.getName().replace('\\', '/'));
        }
      }
      catch (RuntimeIOException x) {
        // Restores the checked IOException that the entry iterators had to wrap.
        throw x.getCause();
      }
    }
  }

  /**
   * A file stream that forces data and metadata to storage when closed, so each extracted file is
   * on disk once its try block ends.
   */
  private static final class SyncedFileOutputStream extends FileOutputStream {
    SyncedFileOutputStream(File f) throws IOException {
      super(f);
    }

    @Override public void close() throws IOException {
      flush();
      // Clears a pending interrupt, which would otherwise make the interruptible channel close
      // itself during force.
      Thread.interrupted(); // clear
      FileChannel channel = getChannel();
      if (channel != null && channel.isOpen()) {
        channel.force(true);
      }
      super.close();
    }
  }
  
  /**
   * Extracts every entry under outputDir, or under the working directory when outputDir is null.
   * Names are sanitised and made unique against existing files, and both the original and the
   * final name are printed. Returns true when any entry had to be written under a name other than
   * its original.
   */
  public static boolean unarchive(File archive, File outputDir, boolean trimSameLeadingDir) throws IOException {
    System.out.println(archive.toString().replace('\\', '/'));
    if (outputDir != null) {
      System.out.println("-> " + outputDir.toString().replace('\\', '/'));
    }

    boolean warnArchive = false;
    
    // Only the last component of outputDir is compared. Example: outputDir "/tmp/proj" gives
    // "proj/", so with trimming, entry "proj/src/a.c" lands at "/tmp/proj/src/a.c" rather than
    // "/tmp/proj/proj/src/a.c".
    String outputDirname = outputDir == null ? null : outputDir.getName() + "/";
    
    try (ArchiveEntrySource<?> source = getEntrySource(archive)) {
      try {
        for (ArchiveEntry e : source.getEntries()) {
          long size = e.getSize();
          boolean warnFile = false;
          
          String origFilename = e.getName().replace('\\', '/');
          String filename = origFilename;
          try {
            // Each path component is sanitised separately through FileUtils.getValidFilename, then
            // the components are rejoined with '/'.
            String[] parts = origFilename.split("/");
            for (int i = 0; i < parts.length; ++i) {
              parts[i] = FileUtils.getValidFilename(parts[i]);
            }
            filename = StringUtils.join("/", parts);
            if (e.isDirectory() && !filename.endsWith("/")) {
              filename += '/';
            }
            
            if (trimSameLeadingDir) {
              if (outputDirname != null) {
                // Remove leading outputdir, if present in both filename and origFilename.
                if (filename.startsWith(outputDirname) && origFilename.startsWith(outputDirname)) {
                  filename = filename.substring(outputDirname.length());
                  origFilename = origFilename.substring(outputDirname.length());
                }
              }
            }
            
            // Skips the entry that was the trimmed directory itself. The finally block still runs,
            // but it prints nothing for an empty name.
            if (origFilename.isEmpty()) {
              continue;
            }
            
            // Append a numeric suffix until the output name is unused.
            File outputFile = outputDir == null ? new File(filename) : new File(outputDir, filename);
            // Example for a file: when "a.txt" exists, the first pass gives "a.txt.1". If that
            // exists too, the next pass cuts back at the last '.' to "a.txt" and appends ".2". The
            // loop ends at the first name not yet present.
            for (int i = 0; outputFile.exists(); outputFile = outputDir == null ? new File(filename) : new File(outputDir, filename)) {
              if (i++ > 0) {
                int j = filename.lastIndexOf('.');
                filename = filename.substring(0, j);
              }
              filename += "." + i;
            }
            
            if (e.isDirectory() && !filename.endsWith("/")) {
              filename += '/';
            }
            
            // Any difference counts, whether it comes from sanitising, from a numeric suffix or
            // from an added trailing '/'.
            if (!filename.equals(origFilename)) {
              warnFile = true;
              LogWriter.log.warn("Invalid filename: {}" + StringUtils.EOL + "\tUsing: {}", origFilename, filename);
            }
            if (e.isDirectory()) {
              outputFile.mkdirs();
            }
            else {
              outputFile.getAbsoluteFile().getParentFile().mkdirs();
              try (FileOutputStream fout = new SyncedFileOutputStream(outputFile)) {
                // The size becomes the number of bytes actually copied, so the printed size is
                // right even when the header did not give one.
                size = StreamUtils.copy(source.getInputStream(e), fout);
              }
            }
          }
          finally {
            // Runs for every entry, including one whose write failed, so its line is still printed
            // before the exception propagates.
            warnArchive |= warnFile;
            if (warnFile) {
              System.out.format("%16s  %s" + StringUtils.EOL, size >= 0 ? size : "?", origFilename);
              System.out.format("%20s %s" + StringUtils.EOL, "->", filename);
            }
            else if (!origFilename.isEmpty()) {
              System.out.format("%16s  %s" + StringUtils.EOL, size >= 0 ? size : "?", origFilename);
            }
          }

        }
      }
      catch (RuntimeIOException x) {
        // Restores the checked IOException that the entry iterators had to wrap.
        throw x.getCause();
      }
    }
    
    return warnArchive;
  }
  
  public static void archive(File archive, List<String> roots) throws IOException {
    // A null list gives zero roots, which produces an archive with no entries.
    int len = roots == null ? 0 : roots.size();
    File[] rootPaths = new File[len];
    for (int i = 0; i < rootPaths.length; ++i) {
      assert roots != null;
      rootPaths[i] = new File(roots.get(i));
    }
    ArchiveOperation oper = getArchiveOperation(archive, rootPaths);
    // archive() already closes the operation; the second close here is a no-op because close() is
    // idempotent.
    try (ArchiveOperation oper2 = oper) {
      oper2.archive();
    }
  }
  
  /**
   * Prints the usage text and exits the JVM, so callers never continue past this call.
   */
  public static void usage(int exitCode) {
    System.err.println(
        "usage: ArchiveUtils archive source [source ...]" + StringUtils.EOL +
        "       ArchiveUtils [-o [outputdir]] -f -d archive [archive ...]" + StringUtils.EOL +
        "       ArchiveUtils -l [-f] archive [archive ...]");
    System.exit(exitCode);
  }
  
  /**
   * Options are read up to the first argument that does not start with '-'. With -l or -d, every
   * remaining argument is an archive to read, and -l takes precedence when both are given.
   * Otherwise the first remaining argument is the archive to create and the rest are its sources.
   * -f both forces sizes when listing and deletes existing output directories when extracting.
   */
  public static void main(String[] args) throws Throwable {
    int i = 0;
    boolean decompress = false;
    String outputDirPath = null;
    boolean list = false;
    boolean forceGetSize = false;
    boolean forceDeleteExisting = false;
    boolean trimSameLeadingDir = false;
    List<String> archives = Collections.emptyList();
    List<String> sources = Collections.emptyList();
    
    for (; i < args.length && args[i].startsWith("-"); ++i) {
      if ("-d".equals(args[i])) {
        decompress = true;
      }
      else if ("-l".equals(args[i])) {
        list = true;
      }
      else if ("-f".equals(args[i])) {
        forceGetSize = true;
        forceDeleteExisting = true;
      }
      else if ("-t".equals(args[i])) {
        trimSameLeadingDir = true;
      }
      else if ("-o".equals(args[i])) {
        // Without -o, or with an empty path, the directory is derived per archive from its
        // basename, next to the archive. A following argument that does not start with '-' is
        // always taken as the directory.
        outputDirPath = "";
        if (i + 1 < args.length && !args[i + 1].startsWith("-")) {
          outputDirPath = args[++i];
        }
      }
      else {
        usage(1);
      }
    }
    // -o is accepted only together with -d.
    if (outputDirPath != null && !decompress) {
      usage(1);
    }

    if (list || decompress) {
      archives = Arrays.asList(args).subList(i, args.length);
      if (archives.isEmpty()) {
        usage(1);
      }
    }
    else {
      try {
        // With no arguments left, args[i++] throws ArrayIndexOutOfBoundsException, a subclass of
        // the caught exception, and usage exits.
        archives = Arrays.asList(args[i++]);
      }
      catch (IndexOutOfBoundsException x) {
        usage(1);
      }
      sources = Arrays.asList(args).subList(i, args.length);
      if (sources.isEmpty()) {
        usage(1);
      }
    }
    
    int count = 0;
    if (list) {
      for (String archive : archives) {
        if (count++ > 0) {
          System.out.println();
        }
        list((new File(archive)), forceGetSize);
      }
    }
    else if (decompress) {
      // For each archive specified, determine the output directory; stop if it already exists.
      Map<String, File> archiveToOutput = new LinkedHashMap<String, File>();
      // Every archive and output directory is checked before any extraction starts, so a missing
      // archive or an existing directory stops the run before anything is written. With -f,
      // existing directories are already deleted during this pass.
      for (String archive : archives) {
        if (!new File(archive).isFile()) {
          usage(1);
        }
        File outputDir = null;
        if (outputDirPath == null || "".equals(outputDirPath)) {
          // Example: "/data/x.tar.gz" extracts to "/data/x". For a bare name such as "x.zip" the
          // parent is null, which gives the relative directory "x".
          outputDir = new File(new File(archive).getParentFile(), getBasename(archive));
        }
        else {
          // With an explicit directory, every archive in the run is extracted into this same
          // directory.
          outputDir = new File(outputDirPath);
        }

        if (forceDeleteExisting) {
          FileUtils.recursiveDelete(outputDir);
        }
        
        if (outputDir.exists()) {
          System.out.println("Output directory exists: " + outputDir.toString().replace('\\', '/'));
          usage(1);
        }
        
        archiveToOutput.put(archive, outputDir);
      }
        
      // Decompress each archive.
      for (Map.Entry<String, File> kv : archiveToOutput.entrySet()) {
        String archive = kv.getKey();
        File outputDir = kv.getValue();
        
        if (count++ > 0) {
          System.out.println();
        }

        unarchive((new File(archive)), outputDir, trimSameLeadingDir);
      }
    }
    else {
      // Compress each list of source files.
      for (String archive : archives) {
        archive((new File(archive)), sources);
      }
    }
  }

  /**
   * Provides access to the contents of an archive file of any commonly-supported format, not just ZIP or TAR.gz.
   */
  public static interface ArchiveEntrySource<T extends ArchiveEntry> extends Closeable {
    /**
     * For the streaming sources the iteration is lazy, and IOException during iteration arrives
     * wrapped in RuntimeIOException.
     */
    Iterable<T> getEntries() throws IOException;
    /**
     * Must be given an entry returned by this source's iteration. For the streaming sources it
     * must be the most recently returned entry, and the returned stream must not be closed by the
     * caller.
     */
    InputStream getInputStream(ArchiveEntry e) throws IOException;
  }
}
