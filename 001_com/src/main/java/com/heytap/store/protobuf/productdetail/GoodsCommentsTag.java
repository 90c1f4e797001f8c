/*
 * Holds a message with an optional Meta, a repeated list of GoodsCommentsInfo entries and an
 * optional commentDetailPage string, and converts it to and from the protobuf wire format with the
 * Wire library. Instances are immutable, so changes go through newBuilder, which copies the fields
 * into a mutable Builder, and then build, which freezes them again. The nested adapter writes the
 * fields in tag order 1, 2, 3, then any preserved unknown fields, and it decodes by filling a
 * fresh Builder. Unknown tags survive a decode and re-encode round trip but are dropped by redact.
 */
package com.heytap.store.protobuf.productdetail;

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

public final class GoodsCommentsTag extends Message<GoodsCommentsTag, GoodsCommentsTag.Builder> {
    /**
     * A single shared adapter, handed to the superclass by every instance and used by callers to
     * encode or decode this type.
     */
    public static final ProtoAdapter<GoodsCommentsTag> ADAPTER = new ProtoAdapter_GoodsCommentsTag();

    /**
     * An unset commentDetailPage stays null rather than taking this value, and null is what
     * encode, toString and hashCode test for.
     */
    public static final String DEFAULT_COMMENTDETAILPAGE = "";
    private static final long serialVersionUID = 0L;

    @WireField(
            adapter = "com.homestead.model.protobuf.Meta#ADAPTER",
            tag = 1
    )
    public final Meta meta;

    @WireField(
            adapter = "com.homestead.model.protobuf.GoodsCommentsInfo#ADAPTER",
            label = WireField.Label.REPEATED,
            tag = 2
    )
    public final List<GoodsCommentsInfo> list;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public final String commentDetailPage;


    /**
     * Builds a message with no unknown fields by passing an empty byte string to the full
     * constructor.
     */
    public GoodsCommentsTag(Meta meta, List<GoodsCommentsInfo> list, String commentDetailPage) {
        this(meta, list, commentDetailPage, ByteString.EMPTY);
    }


    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GoodsCommentsTag)) return false;
        GoodsCommentsTag o = (GoodsCommentsTag) other;
        // Unknown fields take part in equality, so two messages with the same known fields but
        // different unrecognized wire data are not equal. The list is compared without a null
        // check, so this relies on the constructor always storing a list.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(meta, o.meta)
                && list.equals(o.list)
                && Internal.equals(commentDetailPage, o.commentDetailPage);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed. A
        // message whose hash works out to exactly 0 is recomputed on each call, which gives the
        // same answer because the fields are final.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies by 37 before adding the next field, so field order matters, and
            // a null field adds 0.
            result = result * 37 + (meta != null ? meta.hashCode() : 0);
            result = result * 37 + list.hashCode();
            result = result * 37 + (commentDetailPage != null ? commentDetailPage.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (meta != null) builder.append(", meta=").append(meta);
        if (!list.isEmpty()) builder.append(", list=").append(list);
        if (commentDetailPage != null)
            builder.append(", commentDetailPage=").append(commentDetailPage);
        // Each present field is prefixed with ", ", and replace(0, 2, ...) swaps the first
        // separator for the class name. For example, with only commentDetailPage "x" set, ",
        // commentDetailPage=x" becomes "GoodsCommentsTag{commentDetailPage=x}". With nothing set,
        // replace only inserts the prefix, giving "GoodsCommentsTag{}".
        return builder.replace(0, 2, "GoodsCommentsTag{").append('}').toString();
    }

    public GoodsCommentsTag(
            Meta meta,
            List<GoodsCommentsInfo> list,
            String commentDetailPage,
            ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.meta = meta;
        // The list is stored as an unmodifiable copy, so later changes to the list passed in, such
        // as a Builder's, do not reach this message.
        this.list = Internal.immutableCopyOf("list", list);
        this.commentDetailPage = commentDetailPage;
    }


    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.meta = meta;
        // The builder gets its own mutable copy of the list, so adding to builder.list leaves this
        // instance unchanged.
        builder.list = Internal.copyOf("list", list);
        builder.commentDetailPage = commentDetailPage;
        // Unknown fields are carried over so that a message rebuilt from this builder keeps the
        // unrecognized wire data.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<GoodsCommentsTag, Builder> {
        public Meta meta;

        public List<GoodsCommentsInfo> list;

        public String commentDetailPage;

        public Builder() {
            // Starts with an empty mutable list because decode appends repeated entries directly
            // to builder.list.
            list = Internal.newMutableList();
        }

        public Builder commentDetailPage(String commentDetailPage) {
            this.commentDetailPage = commentDetailPage;
            return this;
        }

        public Builder list(List<GoodsCommentsInfo> list) {
            // Rejects a list that holds null elements. The list object itself is kept by reference
            // until build copies it, so changes made to it before build still show up.
            Internal.checkElementsNotNull(list);
            this.list = list;
            return this;
        }

        public Builder meta(Meta meta) {
            this.meta = meta;
            return this;
        }

        @Override
        public GoodsCommentsTag build() {
            // buildUnknownFields gathers what addUnknownField or addUnknownFields collected, and
            // each call creates a new immutable message from the current builder state.
            return new GoodsCommentsTag(meta, list, commentDetailPage, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_GoodsCommentsTag extends ProtoAdapter<GoodsCommentsTag> {
        ProtoAdapter_GoodsCommentsTag() {
            // With length-delimited encoding, this message is written as a byte-length prefix
            // followed by its fields when it is nested inside another message.
            super(FieldEncoding.LENGTH_DELIMITED, GoodsCommentsTag.class);
        }

        @Override
        public int encodedSize(GoodsCommentsTag value) {
            // This must add up to exactly what encode writes, since the size serves as the length
            // prefix when the message is nested. An absent meta or commentDetailPage adds 0, an
            // empty list adds 0 through the repeated adapter, and unknown fields add their raw
            // byte count.
            return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
                    + GoodsCommentsInfo.ADAPTER.asRepeated().encodedSizeWithTag(2, value.list)
                    + (value.commentDetailPage != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.commentDetailPage) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GoodsCommentsTag value) throws IOException {
            // Fields are written in tag order, and a null singular field is skipped entirely
            // rather than written as a default.
            if (value.meta != null) Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
            GoodsCommentsInfo.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.list);
            if (value.commentDetailPage != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.commentDetailPage);
            // Unknown fields kept from decoding are written back as raw bytes after the known
            // ones.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GoodsCommentsTag decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be passed to endMessage so the reader knows where
            // this message's bytes end.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // If tag 1 or tag 3 appears more than once, each occurrence overwrites the
                        // previous one, so the last value on the wire wins.
                        builder.meta(Meta.ADAPTER.decode(reader));
                        break;
                    case 2:
                        // Each occurrence of tag 2 decodes one entry and appends it, keeping wire
                        // order.
                        builder.list.add(GoodsCommentsInfo.ADAPTER.decode(reader));
                        break;
                    case 3:
                        builder.commentDetailPage(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Tags this class does not know are read with an adapter chosen by their
                        // wire encoding and stored, so re-encoding writes them back unchanged.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public GoodsCommentsTag redact(GoodsCommentsTag value) {
            Builder builder = value.newBuilder();
            // Redaction recurses into meta when it is present and drops all unknown fields. It
            // works on a fresh builder, so the input message is left as it is.
            if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
            Internal.equals(builder.list, GoodsCommentsInfo.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
