/*
 * Holds an immutable protobuf message with an optional integer media type, an optional background
 * URL string, a repeated list of MediaInfo entries and an optional Subscribe, and converts it to
 * and from the wire format through one shared adapter. Instances come from the constructors, from
 * Builder.build, or from the adapter's decode, which fills a Builder tag by tag and then builds.
 * newBuilder copies a message back into a mutable Builder, so a change means copy, edit, build.
 * Unrecognised tags are kept as unknown-field bytes and written out again on encode, so a decode
 * followed by an encode keeps them.
 */
package com.heytap.store.protobuf;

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

public final class NewProduct extends Message<NewProduct, NewProduct.Builder> {
    /**
     * Single adapter handed to every instance through super; encodedSize, encode and decode below
     * must agree on tags 1 to 4.
     */
    public static final ProtoAdapter<NewProduct> ADAPTER = new ProtoAdapter_NewProduct();

    public static final Integer DEFAULT_MEDIATYPE = 0;

    public static final String DEFAULT_BACKGROUDURL = "";

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer mediaType;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String backgroudUrl;

    @WireField(
            tag = 3,
            adapter = "com.homestead.model.protobuf.MediaInfo#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<MediaInfo> mediaList;

    @WireField(
            tag = 4,
            adapter = "com.homestead.model.protobuf.Subscribe#ADAPTER"
    )
    public final Subscribe subscribe;

    public NewProduct(Integer mediaType, String backgroudUrl, List<MediaInfo> mediaList,
                      Subscribe subscribe) {
        this(mediaType, backgroudUrl, mediaList, subscribe, ByteString.EMPTY);
    }

    public NewProduct(Integer mediaType, String backgroudUrl, List<MediaInfo> mediaList,
                      Subscribe subscribe, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.mediaType = mediaType;
        this.backgroudUrl = backgroudUrl;
        // Stores an unmodifiable copy, so later edits to the list handed in, such as a Builder's
        // list, do not reach this message. equals, hashCode and toString then use mediaList with
        // no null guard.
        this.mediaList = Internal.immutableCopyOf("mediaList", mediaList);
        this.subscribe = subscribe;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.mediaType = mediaType;
        builder.backgroudUrl = backgroudUrl;
        // Gives the builder its own mutable copy, so adding to builder.mediaList leaves this
        // message's list unchanged.
        builder.mediaList = Internal.copyOf("mediaList", mediaList);
        builder.subscribe = subscribe;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof NewProduct)) return false;
        NewProduct o = (NewProduct) other;
        // Unknown fields count toward equality, so two messages with the same known fields but
        // different unrecognised tags are not equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(mediaType, o.mediaType)
                && Internal.equals(backgroudUrl, o.backgroudUrl)
                && mediaList.equals(o.mediaList)
                && Internal.equals(subscribe, o.subscribe);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed. A
        // message whose real hash is 0 is recomputed on every call, which still gives the same
        // answer because the fields are final.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (mediaType != null ? mediaType.hashCode() : 0);
            result = result * 37 + (backgroudUrl != null ? backgroudUrl.hashCode() : 0);
            result = result * 37 + mediaList.hashCode();
            result = result * 37 + (subscribe != null ? subscribe.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (mediaType != null) builder.append(", mediaType=").append(mediaType);
        if (backgroudUrl != null) builder.append(", backgroudUrl=").append(backgroudUrl);
        if (!mediaList.isEmpty()) builder.append(", mediaList=").append(mediaList);
        if (subscribe != null) builder.append(", subscribe=").append(subscribe);
        // Each present field was appended with a leading ", ", so the first two characters are
        // swapped for the class prefix. With only mediaType=3 set, ", mediaType=3" becomes
        // "NewProduct{mediaType=3}". With nothing set, the empty buffer becomes "NewProduct{}".
        return builder.replace(0, 2, "NewProduct{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<NewProduct, Builder> {
        public Integer mediaType;

        public String backgroudUrl;

        public List<MediaInfo> mediaList;

        public Subscribe subscribe;

        public Builder() {
            // Starts as an empty mutable list so decode can append tag 3 elements straight onto
            // it.
            mediaList = Internal.newMutableList();
        }

        public Builder mediaType(Integer mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public Builder backgroudUrl(String backgroudUrl) {
            this.backgroudUrl = backgroudUrl;
            return this;
        }

        public Builder mediaList(List<MediaInfo> mediaList) {
            // Rejects a list holding null elements but keeps the caller's list object itself;
            // build makes the immutable copy.
            Internal.checkElementsNotNull(mediaList);
            this.mediaList = mediaList;
            return this;
        }

        public Builder subscribe(Subscribe subscribe) {
            this.subscribe = subscribe;
            return this;
        }

        public NewProduct build() {
            return new NewProduct(mediaType, backgroudUrl, mediaList, subscribe, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_NewProduct extends ProtoAdapter<NewProduct> {
        ProtoAdapter_NewProduct() {
            // LENGTH_DELIMITED because a nested message is written as a length prefix followed by
            // its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, NewProduct.class);
        }

        @Override
        public int encodedSize(NewProduct value) {
            // Must mirror encode exactly: a null field adds nothing, the repeated list adds one
            // tagged entry per element and nothing when empty, and unknown bytes add their raw
            // length. For example, only mediaType=3 set gives one key byte plus one value byte, 2
            // in all.
            return (value.mediaType != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.mediaType) : 0)
                    + (value.backgroudUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.backgroudUrl) : 0)
                    + MediaInfo.ADAPTER.asRepeated().encodedSizeWithTag(3, value.mediaList)
                    + (value.subscribe != null ? Subscribe.ADAPTER.encodedSizeWithTag(4, value.subscribe) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, NewProduct value) throws IOException {
            if (value.mediaType != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.mediaType);
            if (value.backgroudUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.backgroudUrl);
            MediaInfo.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.mediaList);
            if (value.subscribe != null) Subscribe.ADAPTER.encodeWithTag(writer, 4, value.subscribe);
            // Unknown fields go after the known tags, as the raw bytes kept from decode.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public NewProduct decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be handed back to endMessage after nextTag returns
            // -1, which marks the end of this message's bytes.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // A repeated occurrence of a single-valued tag just overwrites the earlier
                        // value, so the last one on the wire wins.
                        builder.mediaType(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.backgroudUrl(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        // Each occurrence of tag 3 appends one element, so the list keeps wire
                        // order.
                        builder.mediaList.add(MediaInfo.ADAPTER.decode(reader));
                        break;
                    case 4:
                        builder.subscribe(Subscribe.ADAPTER.decode(reader));
                        break;
                    default:
                        // An unrecognised tag is read with the raw adapter for its wire encoding
                        // and stored, so re-encoding writes it back.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public NewProduct redact(NewProduct value) {
            Builder builder = value.newBuilder();
            Internal.equals(builder.mediaList, MediaInfo.ADAPTER);
            // Subscribe is redacted by its own adapter, and unknown fields are dropped because
            // their contents are not known.
            if (builder.subscribe != null) builder.subscribe = Subscribe.ADAPTER.redact(builder.subscribe);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
