/*
 * Single shared registry that groups RxJava Disposables by an arbitrary tag object so every
 * subscription under one tag can be cancelled together. add appends to the tag's list,
 * dispose(tag) cancels that list and drops the entry, and clear does this for every tag. Tags are
 * HashMap keys, so they match by equals and hashCode.
 */
package com.heytap.http;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Map.Entry;

public class ObserverCollection {
    private static final ObserverCollection collection = new ObserverCollection();
    final Map<Object, LinkedList<Disposable>> resources;

    private ObserverCollection() {
        resources = new HashMap();
    }

    public static ObserverCollection getInstance() {
        return collection;
    }

    public void add(Disposable disposable, Object tag) {
        // Null arguments and already-disposed Disposables are ignored; add holds the instance lock
        // while it reads or creates the list.
        if (disposable != null && tag != null && !disposable.isDisposed()) {
            synchronized (this) {
                LinkedList<Disposable> disposables = (LinkedList) this.resources.get(tag);
                if (disposables != null) {
                    disposables.add(disposable);
                } else {
                    disposables = new LinkedList();
                    disposables.add(disposable);
                    this.resources.put(tag, disposables);
                }
            }
        }

    }

    public void clear() {
        // dispose() removes entries from the map, so iterate over a copy
        Iterator entryIterator = new ArrayList<>(this.resources.entrySet()).iterator();

        while (entryIterator.hasNext()) {
            Entry<Object, LinkedList<Disposable>> entry = (Entry) entryIterator.next();
            this.dispose(entry.getKey());
        }

    }

    public void dispose(Object tag) {
        if (tag != null) {
            LinkedList disposables = (LinkedList) this.resources.get(tag);

            try {
                if (disposables != null) {
                    Iterator disposableIterator = disposables.iterator();

                    while (disposableIterator.hasNext()) {
                        Disposable disposable = (Disposable) disposableIterator.next();
                        if (!disposable.isDisposed()) {
                            disposable.dispose();
                        }
                    }
                }
                // The entry is removed even when no list was stored; if a dispose call throws, the
                // catch skips this removal and the tag stays registered.
                this.resources.remove(tag);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
