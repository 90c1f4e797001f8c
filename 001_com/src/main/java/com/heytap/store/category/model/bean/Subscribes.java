/*
 * Holds an immutable protobuf message that pairs an optional Meta at tag 1 with a repeated list of
 * SubscribeDetails at tag 2, plus unknown fields. Its adapter hands each nested value to
 * Meta.ADAPTER or SubscribeDetails.ADAPTER, so decoding one Subscribes decodes the whole tree of
 * details and their infos. decode fills a Builder, and buildSubscribes freezes the details list.
 * newBuilder reverses this by copying the list back into a mutable one.
 */
package com.heytap.store.category.model.bean;

import com.heytap.store.protobuf.Meta;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class Subscribes extends Message<Subscribes, Subscribes.Builder> {
    public static final ProtoAdapter<Subscribes> ADAPTER = new ProtoAdapter_Subscribes();
    private static final long serialVersionUID = 0;
    @WireField(adapter = ".SubscribeDetails#ADAPTER", label = WireField.Label.REPEATED, tag = 2)
    public final List<SubscribeDetails> details;
    @WireField(adapter = ".Meta#ADAPTER", tag = 1)
    public final Meta meta;

    /**
     * Used for messages built without unknown fields; it passes an empty byte string.
     */
    public Subscribes(Meta meta, List<SubscribeDetails> list) {
        this(meta, list, ByteString.EMPTY);
    }

    public Subscribes(Meta meta, List<SubscribeDetails> list, ByteString byteString) {
        super(ADAPTER, byteString);
        this.meta = meta;
        // The immutable copy keeps later changes to the given list out of this message.
        this.details = Internal.immutableCopyOf("details", list);
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.meta = this.meta;
        builder.details = Internal.copyOf("details", this.details);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object obj) {
        boolean result = true;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Subscribes)) {
            return false;
        }
        Subscribes subscribes = (Subscribes) obj;
        // Equal only when the unknown fields, meta (null-safe) and every details element match in
        // order.
        if (!(unknownFields().equals(subscribes.unknownFields()) && Internal.equals(this.meta, subscribes.meta) && this.details.equals(subscribes.details))) {
            result = false;
        }
        return result;
    }

    public int hashCode() {
        int i = this.hashCode;
        // A cached 0 means not yet computed, so a hash that truly is 0 is recomputed on each call.
        if (i != 0) {
            return i;
        }
        // A null meta adds 0; details are then folded in as hash*37 + listHash.
        int hashCode = (unknownFields().hashCode() * 37) + (this.meta != null ? this.meta.hashCode() : 0);
        i = (hashCode * 37) + this.details.hashCode();
        this.hashCode = i;
        return i;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        if (this.meta != null) {
            stringBuilder.append(", meta=");
            stringBuilder.append(this.meta);
        }
        // An empty details list is left out, so a message with only meta prints as
        // "Subscribes{meta=...}".
        if (!this.details.isEmpty()) {
            stringBuilder.append(", details=");
            stringBuilder.append(this.details);
        }
        // Swaps the leading ", " of the first present field for the class prefix; with nothing
        // present the result is "Subscribes{}".
        stringBuilder.replace(0, 2, "Subscribes{");
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    private static final class ProtoAdapter_Subscribes extends ProtoAdapter<Subscribes> {
        ProtoAdapter_Subscribes() {
            super(FieldEncoding.LENGTH_DELIMITED, Subscribes.class);
        }

        public int encodedSize(Subscribes subscribes) {
            // Must equal what encode writes. A null meta adds nothing, and each details element
            // costs its tag key, its length prefix and its own encodedSize.
            return ((subscribes.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, subscribes.meta) : 0) + SubscribeDetails.ADAPTER.asRepeated().encodedSizeWithTag(2, subscribes.details)) + subscribes.unknownFields().size();
        }

        public void encode(ProtoWriter protoWriter, Subscribes subscribes) throws IOException {
            if (subscribes.meta != null) {
                Meta.ADAPTER.encodeWithTag(protoWriter, 1, subscribes.meta);
            }
            // Writes one tag-2 record per element, in list order.
            SubscribeDetails.ADAPTER.asRepeated().encodeWithTag(protoWriter, 2, subscribes.details);
            // Unknown fields are written raw after the known ones.
            protoWriter.writeBytes(subscribes.unknownFields());
        }

        public Subscribes decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            long token = protoReader.beginMessage();
            while (true) {
                int tag = protoReader.nextTag();
                if (tag == -1) {
                    break;
                } else if (tag != 1) {
                    switch (tag) {
                        case 2:
                            builder.details.add(SubscribeDetails.ADAPTER.decode(protoReader));
                            break;
                        default:
                            FieldEncoding fieldEncoding = protoReader.peekFieldEncoding();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(protoReader));
                            break;
                    }
                } else {
                    // A second tag-1 record replaces the Meta decoded earlier.
                    builder.setMeta(Meta.ADAPTER.decode(protoReader));
                }
            }
            protoReader.endMessage(token);
            return builder.buildSubscribes();
        }

        /**
         * meta is redacted through its own adapter only when present. Each detail is redacted in
         * turn, which also redacts its infos, and unknown fields are dropped.
         */
        public Subscribes redact(Subscribes subscribes) {
            Builder newBuilder = subscribes.newBuilder();
            Meta meta = newBuilder.meta;
            if (meta != null) {
                newBuilder.meta = Meta.ADAPTER.redact(meta);
            }
            Internal.redactElements(newBuilder.details, SubscribeDetails.ADAPTER);
            newBuilder.clearUnknownFields();
            return newBuilder.buildSubscribes();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<Subscribes, Builder> {
        /**
         * Starts as an empty mutable list so decode can append details to it directly.
         */
        public List<SubscribeDetails> details = Internal.newMutableList();
        public Meta meta;

        public Subscribes build() {
            return buildSubscribes();
        }

        public Builder setMeta(Meta meta) {
            this.meta = meta;
            return this;
        }

        /**
         * Throws if any element is null; the list is stored as given and copied only when built.
         */
        public Builder setDetails(List<SubscribeDetails> list) {
            Internal.checkElementsNotNull(list);
            this.details = list;
            return this;
        }

        /**
         * Passes the collected unknown fields into the new message, whose constructor makes the
         * immutable copy of details.
         */
        public Subscribes buildSubscribes() {
            return new Subscribes(this.meta, this.details, super.buildUnknownFields());
        }
    }
}
