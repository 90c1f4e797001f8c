package com.heytap.store.entity;

import java.io.Serializable;

/** Marks the store's plain data beans (kept in bundles and caches). */
public interface IBean extends Serializable {
}
