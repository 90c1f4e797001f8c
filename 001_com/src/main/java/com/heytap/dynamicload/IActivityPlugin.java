package com.heytap.dynamicload;

/** A plugin activity, to which the host activity hands its lifecycle (IAttachable.attach). */
public interface IActivityPlugin {
}
