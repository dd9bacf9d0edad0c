/*
 * Turns text input into a closeable sequence of lines. The private LineIterator reads one line
 * ahead with BufferedReader.readLine, and the outer class hands it to CloseableIteratorSequence,
 * which uses that iterator as its resource. Constructors taking an InputStream decode it with the
 * platform default charset through InputStreamReader. The two predicates can filter the lines,
 * e.g. through CloseableSequences.filter.
 */
package com.renvizo.dc.util.iterators.closeable;

import com.renvizo.dc.util.common.utils.Predicate;
import com.renvizo.dc.util.common.utils.RuntimeIOException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The lines of a reader or stream, without line terminators, optionally trimmed. Iterate with
 * <code>for (String line : new LineSequence(reader))</code>; the reader is closed when the lines
 * are exhausted or the sequence is closed.
 */
public class LineSequence extends CloseableIteratorSequence<String>
{
    /**
     * Passes lines that hold at least one character.
     */
    public static final Predicate<CharSequence> NOT_EMPTY = new Predicate<CharSequence>() {
        @Override
        public Boolean apply(CharSequence line) {
            return line.length() > 0;
        }
    };

    /**
     * Passes lines that hold at least one character that is not white space.
     */
    public static final Predicate<CharSequence> NOT_BLANK = new Predicate<CharSequence>() {
        @Override
        public Boolean apply(CharSequence line) {
            // trim() removes every character up to U+0020, so a line made only of a tab and a
            // space fails this predicate.
            return line.toString().trim().length() > 0;
        }
    };

    private static class LineIterator implements CloseableIterator<String>
    {
        private final BufferedReader reader;
        private final boolean trim;
        /**
         * Holds a line read ahead by hasNext and not yet returned; null means no line is buffered.
         */
        private String next = null;
        private boolean closed = false;

        LineIterator(Reader reader, boolean trim)
        {
            this.reader = reader instanceof BufferedReader ? (BufferedReader)reader : new BufferedReader(reader);
            this.trim = trim;
        }

        @Override
        public boolean hasNext()
        {
            // A line already buffered is returned even after close(), so one read-ahead line can
            // still come out of a closed iterator.
            if (next != null)
                return true;
            if (closed)
                return false;
            try
            {
                next = reader.readLine();
            }
            catch (IOException x)
            {
                // Iterator.hasNext cannot declare checked exceptions, so a read failure is
                // rethrown unchecked.
                throw new RuntimeIOException(x);
            }
            // Trimming happens at read time, so a line of only spaces comes out as an empty string
            // rather than being skipped.
            if (next != null && trim)
                next = next.trim();
            return next != null;
        }

        @Override
        public String next()
        {
            // next() goes through hasNext, so it reads the line itself when hasNext was not called
            // first.
            if (!hasNext())
                throw new NoSuchElementException();
            String line = next;
            next = null;
            return line;
        }

        @Override
        public void remove()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public void close()
                throws IOException
        {
            closed = true;
            reader.close();
        }
    }

    public LineSequence(Reader reader)
    {
        this(reader, false);
    }

    /**
     * @param trim
     *            when true each line is trimmed of leading and trailing white space.
     */
    public LineSequence(Reader reader, boolean trim)
    {
        // The LineIterator serves as both the iterated object and the resource, so closing the
        // sequence closes the reader.
        super((Iterator<String>)new LineIterator(reader, trim));
    }

    public LineSequence(InputStream in)
    {
        this(new InputStreamReader(in), false);
    }

    public LineSequence(InputStream in, boolean trim)
    {
        this(new InputStreamReader(in), trim);
    }
}
