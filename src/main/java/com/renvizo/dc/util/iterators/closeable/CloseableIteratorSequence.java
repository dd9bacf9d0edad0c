/*
 * Wraps an iterator as a sequence tied to one resource that each instance closes at most once. The
 * public constructor makes the iterator its own resource, while the protected one lets helpers
 * pair a derived iterator with the object that owns the data. Closing goes through
 * CloseableSequences.close, which acts only when the resource is Closeable.
 */
package com.renvizo.dc.util.iterators.closeable;

import com.renvizo.dc.util.iterators.IteratorSequence;

import java.io.Closeable;
import java.io.IOException;
import java.util.Iterator;

/**
 * An <code>IteratorSequence</code> that closes the wrapped iterator, or the resource given with
 * it, when it is closed or exhausted.
 */
public class CloseableIteratorSequence<T> extends IteratorSequence<T>
        implements CloseableSequence<T>
{
    /**
     * What close() closes: the wrapped iterator itself unless a resource was given.
     */
    private final Object resource;

    private boolean closed = false;

    public CloseableIteratorSequence(Iterator<? extends T> iterator)
    {
        this(iterator, iterator);
    }

    protected CloseableIteratorSequence(Iterator<? extends T> iterator, Object resource)
    {
        super(iterator);
        this.resource = resource;
    }

    @Override
    public CloseableIteratorSequence<T> iterator()
    {
        return this;
    }

    @Override
    public CloseableSequence<T> source()
    {
        // The source view shares the resource, so closing both views calls the resource's close()
        // twice; Closeable's contract makes a repeat close have no effect.
        return new CloseableIteratorSequence<T>(super.source(), resource);
    }

    @Override
    public void close()
            throws IOException
    {
        if (closed)
            return;
        // closed is set before the resource is closed, so if that throws, a later close() does not
        // try again.
        closed = true;
        CloseableSequences.close(resource);
    }
}
