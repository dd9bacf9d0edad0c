/*
 * Factory methods that wrap iterators, iterables and plain sequences into CloseableSequence
 * implementations, each passing along the object whose close() should run. The package-private
 * close(Object) is the single place where a resource is closed. It does nothing for objects that
 * are not Closeable, so wrapping an ordinary iterator is allowed, and closing such a wrapper then
 * has no effect.
 */
package com.renvizo.dc.util.iterators.closeable;

import com.renvizo.dc.util.common.utils.Functor;
import com.renvizo.dc.util.iterators.Sequence;
import com.renvizo.dc.util.iterators.Sequences;

import java.io.Closeable;
import java.io.IOException;
import java.util.Iterator;

/**
 * Static helpers that build closeable sequences. Each sequence returned closes its source when it
 * is closed or exhausted.
 */
public final class CloseableSequences {
    private CloseableSequences() {
    }

    static void close(Object resource) throws IOException {
        if (resource instanceof Closeable)
            ((Closeable) resource).close();
    }

    public static <T> CloseableSequence<T> empty() {
        return new CloseableIteratorSequence<T>(Sequences.<T>empty());
    }

    public static <T, S extends Iterator<? extends T> & Closeable> CloseableIteratorSequence<T> create(S iterator) {
        return new CloseableIteratorSequence<T>(iterator);
    }

    public static <T, S extends Iterable<? extends T> & Closeable> CloseableIteratorSequence<T> create(S iterable) {
        // The iterable, not its iterator, becomes the resource, so closing the sequence closes the
        // object that handed out the iterator.
        return new CloseableIteratorSequence<T>(iterable.iterator(), iterable);
    }

    public static <T> CloseableFilterSequence<T> filter(Functor<? super T, Boolean> predicate, Iterator<? extends T> iterator) {
        return new CloseableFilterSequence<T>(predicate, iterator);
    }

    public static <T> CloseableFilterSequence<T> filter(Functor<? super T, Boolean> predicate, Sequence<? extends T> iterator) {
        return new CloseableFilterSequence<T>(predicate, iterator);
    }

    /**
     * Yields elements while the predicate holds; the first failing element ends the sequence.
     */
    public static <T> CloseableFilterSequence<T> takeWhile(Functor<? super T, Boolean> predicate, Sequence<? extends T> iterator) {
        return new CloseableFilterSequence<T>(predicate, iterator, true);
    }

    /**
     * A maxItems of zero or below leaves the length unlimited.
     */
    public static <T> CloseableSliceSequence<T> take(Sequence<? extends T> iterator, long maxItems) {
        return new CloseableSliceSequence<T>(iterator, -1, maxItems);
    }

    public static <T> CloseableSequence<T> immutable(CloseableIterator<? extends T> iterator) {
        // The immutable view is what gets iterated, but the original iterator is the resource, so
        // close still reaches it even though the view cannot.
        return new CloseableIteratorSequence<T>(Sequences.immutable(iterator), iterator);
    }

    public static <T, U> CloseableSequence<U> apply(Functor<? super T, ? extends U> functor, Sequence<? extends T> iterator) {
        // The functor's results are iterated while the input sequence is kept as the resource, so
        // closing the mapped sequence closes its input.
        return new CloseableIteratorSequence<U>(Sequences.apply(functor, iterator), iterator);
    }
}
