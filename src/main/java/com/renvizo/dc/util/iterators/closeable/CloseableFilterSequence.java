/*
 * Adds closing to FilterSequence. The iterator passed in is kept as resource and is closed through
 * CloseableSequences.close, only on the first close() call. iterator() returns this object, so a
 * for-each loop consumes the shared state and the sequence can be walked only once.
 */
package com.renvizo.dc.util.iterators.closeable;

import com.renvizo.dc.util.common.utils.Functor;
import com.renvizo.dc.util.iterators.FilterSequence;

import java.io.IOException;
import java.util.Iterator;

/**
 * A <code>FilterSequence</code> that closes the filtered iterator when it is closed or exhausted.
 */
public class CloseableFilterSequence<T> extends FilterSequence<T>
        implements CloseableSequence<T>
{
    private final Iterator<? extends T> resource;

    private boolean closed = false;

    public CloseableFilterSequence(Functor<? super T, Boolean> predicate, Iterator<? extends T> iterator)
    {
        this(predicate, iterator, false);
    }

    public CloseableFilterSequence(Functor<? super T, Boolean> predicate, Iterator<? extends T> iterator, boolean terminateOnFail)
    {
        super(predicate, iterator, terminateOnFail);
        this.resource = iterator;
    }

    @Override
    public CloseableFilterSequence<T> iterator()
    {
        return this;
    }

    /**
     * The unfiltered source is rewrapped with the same resource, so closing that view also closes
     * the iterator behind this one.
     */
    @Override
    public CloseableSequence<T> source()
    {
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
