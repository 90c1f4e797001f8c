package com.oplus.epona;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

/** A call to a component's action, with its arguments in a Bundle. */
public final class Request {
    private final String componentName;
    private final String actionName;
    private final Bundle bundle;

    /**
     * The Bundle is the builder's own, not a copy. Later with* calls on the same builder change
     * requests already built.
     */
    private Request(Builder builder) {
        componentName = builder.componentName;
        actionName = builder.actionName;
        bundle = builder.bundle;
    }

    public String getComponentName() {
        return componentName;
    }

    public String getActionName() {
        return actionName;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public static final class Builder {
        private String componentName;
        private String actionName;
        /**
         * One Bundle per builder. Putting a key twice keeps the last value.
         */
        private final Bundle bundle = new Bundle();

        public Builder setComponentName(String componentName) {
            this.componentName = componentName;
            return this;
        }

        public Builder setActionName(String actionName) {
            this.actionName = actionName;
            return this;
        }

        public Builder withInt(String key, int value) {
            bundle.putInt(key, value);
            return this;
        }

        public Builder withLong(String key, long value) {
            bundle.putLong(key, value);
            return this;
        }

        public Builder withString(String key, String value) {
            bundle.putString(key, value);
            return this;
        }

        public Builder withSerializable(String key, Serializable value) {
            bundle.putSerializable(key, value);
            return this;
        }

        public Builder withParcelable(String key, Parcelable value) {
            bundle.putParcelable(key, value);
            return this;
        }

        /**
         * Names are not checked. A null component or action reaches the dispatcher as it is.
         */
        public Request build() {
            return new Request(this);
        }
    }
}
