/*
 * A yes-or-no test on one item; true keeps it.
 */
package com.melverio.api.promptclient.more;

public interface Filter<T> {
    boolean accept(T item);
}
