/*
 * Holds two final values as an immutable Map.Entry, and offers helpers that copy map entries into
 * pairs through Sequences.apply. equals and hashCode follow the Map.Entry rules, so a Pair is
 * equal to, and hashes like, any entry with the same key and value, such as one taken from a
 * HashMap's entrySet.
 */
package com.renvizo.dc.util.common.utils;

import com.renvizo.dc.util.iterators.Sequence;
import com.renvizo.dc.util.iterators.Sequences;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * An immutable pair of two values. It is also a <code>Map.Entry</code>, with the first value as
 * the key and the second as the value, so pairs can be put into and compared with map entries.
 */
public class Pair<K, V> implements Map.Entry<K, V>, Serializable
{
    private static final long serialVersionUID = 1L;

    public final K first;
    public final V second;

    public Pair(K first, V second)
    {
        this.first = first;
        this.second = second;
    }

    public static <K, V> Pair<K, V> create(K first, V second)
    {
        return new Pair<K, V>(first, second);
    }

    /**
     * Copies each entry into a pair, e.g. to write the entries of a map that cannot be serialized
     * itself.
     */
    public static <K, V> Sequence<Pair<K, V>> toPairs(Iterable<? extends Map.Entry<? extends K, ? extends V>> entries)
    {
        // The functor copies the key and value out of the entry into a new Pair, so the pair keeps
        // no reference to the entry object.
        return Sequences.apply(new Functor<Map.Entry<? extends K, ? extends V>, Pair<K, V>>() {
            @Override
            public Pair<K, V> apply(Map.Entry<? extends K, ? extends V> entry)
            {
                return Pair.<K, V>create(entry.getKey(), entry.getValue());
            }
        }, entries);
    }

    /**
     * Like toPairs, but also copies the collection held by each entry into a list.
     */
    public static <K, V> Sequence<Pair<K, List<V>>> toPairWise(Iterable<? extends Map.Entry<? extends K, ? extends Collection<? extends V>>> entries)
    {
        return Sequences.apply(new Functor<Map.Entry<? extends K, ? extends Collection<? extends V>>, Pair<K, List<V>>>() {
            @Override
            public Pair<K, List<V>> apply(Map.Entry<? extends K, ? extends Collection<? extends V>> entry)
            {
                Collection<? extends V> values = entry.getValue();
                // A null collection stays null instead of becoming an empty list. Otherwise the
                // new ArrayList means later changes to the source collection do not reach the
                // pair.
                return Pair.<K, List<V>>create(entry.getKey(), values == null ? null : new ArrayList<V>(values));
            }
        }, entries);
    }

    @Override
    public K getKey()
    {
        return first;
    }

    @Override
    public V getValue()
    {
        return second;
    }

    @Override
    public V setValue(V value)
    {
        // Rejecting setValue keeps both fields final, so a pair used as a map key or set element
        // cannot change its hash.
        throw new UnsupportedOperationException("Pair is immutable");
    }

    @Override
    public boolean equals(Object o)
    {
        // Any Map.Entry is accepted, not only a Pair, and Objects.equals lets nulls match nulls,
        // e.g. a pair of null and 1 equals an entry with key null and value 1.
        if (!(o instanceof Map.Entry))
            return false;
        Map.Entry<?, ?> e = (Map.Entry<?, ?>)o;
        return Objects.equals(first, e.getKey()) && Objects.equals(second, e.getValue());
    }

    /**
     * A null half counts as 0, e.g. a pair of "a" and null hashes to "a".hashCode().
     */
    @Override
    public int hashCode()
    {
        // the Map.Entry hash code
        return Objects.hashCode(first) ^ Objects.hashCode(second);
    }

    @Override
    public String toString()
    {
        // Each half prints through string concatenation, so nulls show as the word null, e.g. a
        // pair of "a" and null prints as (a, null).
        return "(" + first + ", " + second + ")";
    }
}
