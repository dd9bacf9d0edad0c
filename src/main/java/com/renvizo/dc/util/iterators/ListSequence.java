package com.renvizo.dc.util.iterators;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * Iterates over a list. The main reason not to use the existing iterator is so
 * we can get duplicates of it, filters, meterizers, etc.
 */
public class ListSequence<T>
        implements Sequence<T>, ListIterator<T>
{
    private final List<T> wrapped;

    /**
     * Index of the next element. Both constructors overwrite the initial value; the one-argument
     * form starts at 0.
     */
    private volatile int pos = -1;

    /**
     * Index of the element last returned by next() or previous().
     */
    private volatile int lastRet = -1;

    public ListSequence(List<T> wrapped)
    {
        this(wrapped, 0);
    }

    public ListSequence(List<T> wrapped, int pos)
    {
        this.wrapped = wrapped;
        this.pos = pos;
    }

    @Override
    public boolean hasNext()
    {
        try
        {
            // Probes with get() and treats IndexOutOfBoundsException as the end, so a negative pos
            // also yields false.
            @SuppressWarnings("unused")
            T obj = wrapped.get(pos);
            return true;
        }
        catch (IndexOutOfBoundsException x)
        {
            return false;
        }
    }

    @Override
    public T next()
    {
        try
        {
            return wrapped.get(lastRet = pos++);
        }
        catch (IndexOutOfBoundsException x)
        {
            NoSuchElementException x2 = new NoSuchElementException();
            // Iterator callers expect NoSuchElementException; the index exception is kept as its
            // cause.
            x2.initCause(x);
            throw x2;
        }
    }

    @Override
    public boolean hasPrevious()
    {
        try
        {
            @SuppressWarnings("unused")
            T obj = wrapped.get(pos - 1);
            return true;
        }
        catch (IndexOutOfBoundsException x)
        {
            return false;
        }
    }

    @Override
    public T previous()
    {
        try
        {
            return wrapped.get(lastRet = --pos);
        }
        catch (IndexOutOfBoundsException x)
        {
            NoSuchElementException x2 = new NoSuchElementException();
            x2.initCause(x);
            throw x2;
        }
    }

    @Override
    public int nextIndex()
    {
        return pos;
    }

    /**
     * With pos 3, nextIndex() is 3 and previousIndex() is 2.
     */
    @Override
    public int previousIndex()
    {
        return pos - 1;
    }

    @Override
    public void set(T e)
    {
        wrapped.set(lastRet, e);
    }

    @Override
    public void add(T e)
    {
        // insert before the next element and step over it
        wrapped.add(pos++, e);
    }

    @Override
    public void remove()
    {
        // the following elements shift down, so move back with them if the removed one was before pos
        wrapped.remove(lastRet);
        if (lastRet < pos)
            pos--;
    }

    @Override
    public Iterator<T> iterator()
    {
        return this;
    }

    /**
     * No copy is made: the returned sequence shares pos with this one.
     */
    @Override
    public Sequence<T> source()
    {
        return this;
    }

}
