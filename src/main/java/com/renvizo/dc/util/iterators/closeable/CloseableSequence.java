/*
 * Joins Sequence, CloseableIterator and CloseableIterable into one type, narrowing source() and
 * iterator() so that every derived view stays closeable.
 */
package com.renvizo.dc.util.iterators.closeable;

import com.renvizo.dc.util.iterators.Sequence;

/**
 * A <code>Sequence</code> over a resource. Closing the sequence closes the resource; the
 * sequences of this package also close it once they are exhausted.
 */
public interface CloseableSequence<T>
        extends Sequence<T>, CloseableIterator<T>, CloseableIterable<T>
{
    @Override
    public CloseableSequence<T> source();

    @Override
    public CloseableIterator<T> iterator();
}
