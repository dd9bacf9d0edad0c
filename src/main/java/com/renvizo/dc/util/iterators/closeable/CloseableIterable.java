/*
 * Narrows iterator() so that iterating hands out an iterator that can itself be closed, alongside
 * closing the iterable.
 */
package com.renvizo.dc.util.iterators.closeable;

import java.io.Closeable;

/**
 * An iterable over a resource that must be closed when the caller is done with it.
 */
public interface CloseableIterable<T>
        extends Iterable<T>, Closeable
{
    @Override
    public CloseableIterator<T> iterator();
}
