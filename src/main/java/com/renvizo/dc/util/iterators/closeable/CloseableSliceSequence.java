/*
 * Adds closing to SliceSequence. The iterator given is kept as resource and is closed once by
 * close(), and hasNext() reports false for good once the sequence is closed. iterator() returns
 * this object, so the slice can be walked only once.
 */
package com.renvizo.dc.util.iterators.closeable;

import com.renvizo.dc.util.iterators.SliceSequence;

import java.io.IOException;
import java.util.Iterator;

/**
 * A <code>SliceSequence</code> that closes the sliced iterator when it is closed or exhausted.
 */
public class CloseableSliceSequence<T> extends SliceSequence<T>
        implements CloseableSequence<T>
{
    private final Iterator<? extends T> resource;

    private boolean closed = false;

    public CloseableSliceSequence(Iterator<? extends T> iterator, long startAfterPos, long maxItems)
    {
        super(iterator, startAfterPos, maxItems);
        this.resource = iterator;
    }

    @Override
    public CloseableSliceSequence<T> iterator()
    {
        return this;
    }

    @Override
    public boolean hasNext()
    {
        // The closed check comes first, so hasNext never asks the base class, and through it the
        // closed resource, for more elements.
        if (closed)
            return false;
        boolean more = super.hasNext();
        // The end of the slice runs the base class's exhaustedIterator(), which closes this
        // sequence and with it the resource.
        if (!more)
            exhaustedIterator();
        return more;
    }

    @Override
    public CloseableSequence<T> source()
    {
        // The unsliced source is rewrapped with the same resource, so closing either view closes
        // the iterator.
        return new CloseableIteratorSequence<T>(super.source(), resource);
    }

    @Override
    public void close()
            throws IOException
    {
        if (closed)
            return;
        closed = true;
        CloseableSequences.close(resource);
    }
}
