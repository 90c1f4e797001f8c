/*
 * Bundles a media type, a background URL string, a repeated list of MediaInfo entries and an
 * optional nested Subscribe message on tags 1 to 4 into an immutable Wire protobuf message, and
 * keeps unrecognised tags as unknown bytes. ProtoAdapter_NewProduct hands list elements to
 * MediaInfo.ADAPTER and the nested message to Subscribe.ADAPTER for sizing, encoding, decoding and
 * redaction, so how those two adapters behave carries through here. Builder starts with an empty
 * mutable list that decode fills one element at a time. build() then passes that list to the
 * constructor, which stores it through Internal.immutableCopyOf.
 */
package com.heytap.store.product.businessbase.data.pb;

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

public final class NewProduct extends Message<com.heytap.store.product.businessbase.data.pb.NewProduct, com.heytap.store.product.businessbase.data.pb.NewProduct.Builder> {
    public static final ProtoAdapter<com.heytap.store.product.businessbase.data.pb.NewProduct> ADAPTER = new ProtoAdapter_NewProduct();
    public static final String DEFAULT_BACKGROUDURL = "";
    /**
     * Null marks an absent scalar field, and encode writes a mediaType of 0 like any other value.
     * The list has no null state here: no entries means an empty list.
     */
    public static final Integer DEFAULT_MEDIATYPE = 0;
    private static final long serialVersionUID = 0;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String backgroudUrl;
    /**
     * Repeated: each element is its own tag-3 record on the wire, in list order, and an empty list
     * writes no records.
     */
    @WireField(
            adapter = "com.homestead.model.protobuf.MediaInfo#ADAPTER",
            label = WireField.Label.REPEATED,
            tag = 3
    )
    public final List<MediaInfo> mediaList;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 1
    )
    public final Integer mediaType;
    @WireField(
            adapter = "com.homestead.model.protobuf.Subscribe#ADAPTER",
            tag = 4
    )
    public final Subscribe subscribe;

    public NewProduct(Integer mediaType2, String backgroudUrl2, List<MediaInfo> mediaList2, Subscribe subscribe2) {
        this(mediaType2, backgroudUrl2, mediaList2, subscribe2, ByteString.EMPTY);
    }

    /**
     * Unlike the other fields, mediaList goes through Internal.immutableCopyOf. equals, hashCode
     * and toString then use it with no null check.
     */
    public NewProduct(Integer mediaType2, String backgroudUrl2, List<MediaInfo> mediaList2, Subscribe subscribe2, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.mediaType = mediaType2;
        this.backgroudUrl = backgroudUrl2;
        this.mediaList = Internal.immutableCopyOf("mediaList", mediaList2);
        this.subscribe = subscribe2;
    }

    /**
     * The list goes through Internal.copyOf, so the builder gets its own list to edit. subscribe
     * is passed by reference.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.mediaType = this.mediaType;
        builder.backgroudUrl = this.backgroudUrl;
        builder.mediaList = Internal.copyOf("mediaList", this.mediaList);
        builder.subscribe = this.subscribe;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof NewProduct)) {
            return false;
        }
        NewProduct o = (NewProduct) other;
        // The list comparison uses List.equals, so the same entries in a different order are
        // unequal. Unknown bytes must match too.
        if (!unknownFields().equals(o.unknownFields()) || !Internal.equals(this.mediaType, o.mediaType) || !Internal.equals(this.backgroudUrl, o.backgroudUrl) || !this.mediaList.equals(o.mediaList) || !Internal.equals(this.subscribe, o.subscribe)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // A cached 0 means not yet computed, so a message whose hash is really 0 is recomputed on
        // every call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        int result = ((unknownFields().hashCode() * 37) + ( this.mediaType != null ?  this.mediaType.hashCode() : 0)) * 37;
        String str = this.backgroudUrl;
        // Fields are folded in tag order with multiplier 37: ((((u*37 + mediaType)*37 +
        // backgroudUrl)*37 + list)*37) + subscribe, where a null field counts as 0.
        int hashCode = ((((result + (str != null ? str.hashCode() : 0)) * 37) + this.mediaList.hashCode()) * 37) + (this.subscribe != null ?  this.subscribe.hashCode() : 0);
        this.hashCode = hashCode;
        return hashCode;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<com.heytap.store.product.businessbase.data.pb.NewProduct, Builder> {
        public String backgroudUrl;
        /**
         * Starts as an empty mutable list so that decode can append to it directly. A builder that
         * is never filled yields a message with an empty mediaList.
         */
        public List<MediaInfo> mediaList = Internal.newMutableList();
        public Integer mediaType;
        public Subscribe subscribe;

        public Builder mediaType(Integer mediaType2) {
            this.mediaType = mediaType2;
            return this;
        }

        public Builder backgroudUrl(String backgroudUrl2) {
            this.backgroudUrl = backgroudUrl2;
            return this;
        }

        /**
         * The list is checked for null elements and then stored as given, so a caller's changes to
         * it before build() still appear in the message.
         */
        public Builder mediaList(List<MediaInfo> mediaList2) {
            Internal.checkElementsNotNull(mediaList2);
            this.mediaList = mediaList2;
            return this;
        }

        public Builder subscribe(Subscribe subscribe2) {
            this.subscribe = subscribe2;
            return this;
        }

        public com.heytap.store.product.businessbase.data.pb.NewProduct build() {
            NewProduct newProduct = new NewProduct(this.mediaType, this.backgroudUrl, this.mediaList, this.subscribe, super.buildUnknownFields());
            return newProduct;
        }
    }

    private static final class ProtoAdapter_NewProduct extends ProtoAdapter<com.heytap.store.product.businessbase.data.pb.NewProduct> {
        ProtoAdapter_NewProduct() {
            super(FieldEncoding.LENGTH_DELIMITED, com.heytap.store.product.businessbase.data.pb.NewProduct.class);
        }

        public int encodedSize(com.heytap.store.product.businessbase.data.pb.NewProduct value) {
            int i = 0;
            // The repeated adapter sizes each element as its own tag-3 record with a length
            // prefix. For example, two entries of 4 bytes each add 2 × (1 tag + 1 length + 4) =
            // 12. Subscribe is sized as one nested record the same way.
            int encodedSizeWithTag = (value.mediaType != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.mediaType) : 0) + (value.backgroudUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.backgroudUrl) : 0) + MediaInfo.ADAPTER.asRepeated().encodedSizeWithTag(3, value.mediaList);
            if (value.subscribe != null) {
                i = Subscribe.ADAPTER.encodedSizeWithTag(4, value.subscribe);
            }
            return encodedSizeWithTag + i + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, com.heytap.store.product.businessbase.data.pb.NewProduct value) throws IOException {
            if (value.mediaType != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.mediaType);
            }
            if (value.backgroudUrl != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.backgroudUrl);
            }
            // Called even for an empty list, which writes nothing.
            MediaInfo.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.mediaList);
            if (value.subscribe != null) {
                Subscribe.ADAPTER.encodeWithTag(writer, 4, value.subscribe);
            }
            writer.writeBytes(value.unknownFields());
        }

        public com.heytap.store.product.businessbase.data.pb.NewProduct decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                int tag = nextTag;
                if (nextTag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                } else if (tag == 1) {
                    builder.mediaType(ProtoAdapter.INT32.decode(reader));
                } else if (tag == 2) {
                    builder.backgroudUrl(ProtoAdapter.STRING.decode(reader));
                } else if (tag == 3) {
                    // Each tag-3 record decodes one MediaInfo and is appended, so list order
                    // follows record order. This path skips the mediaList(...) setter and its
                    // element check.
                    builder.mediaList.add(MediaInfo.ADAPTER.decode(reader));
                } else if (tag != 4) {
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                } else {
                    // A second tag-4 record replaces the first Subscribe rather than being
                    // combined with it.
                    builder.subscribe(Subscribe.ADAPTER.decode(reader));
                }
            }
        }

        /**
         * Redaction goes down into nested messages. redactElements applies MediaInfo.ADAPTER to
         * each list entry, the Subscribe is redacted by its own adapter when present, and this
         * message's unknown bytes are cleared.
         */
        public com.heytap.store.product.businessbase.data.pb.NewProduct redact(com.heytap.store.product.businessbase.data.pb.NewProduct value) {
            Builder builder = value.newBuilder();
            Internal.redactElements(builder.mediaList, MediaInfo.ADAPTER);
            if (builder.subscribe != null) {
                builder.subscribe = Subscribe.ADAPTER.redact(builder.subscribe);
            }
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * An empty mediaList is left out just like a null field, and the list and subscribe are
     * printed through their own toString. The first ", " becomes "NewProduct{", so an all-empty
     * message prints "NewProduct{}".
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.mediaType != null) {
            builder.append(", mediaType=");
            builder.append(this.mediaType);
        }
        if (this.backgroudUrl != null) {
            builder.append(", backgroudUrl=");
            builder.append(this.backgroudUrl);
        }
        if (!this.mediaList.isEmpty()) {
            builder.append(", mediaList=");
            builder.append(this.mediaList);
        }
        if (this.subscribe != null) {
            builder.append(", subscribe=");
            builder.append(this.subscribe);
        }
        StringBuilder replace = builder.replace(0, 2, "NewProduct{");
        replace.append('}');
        return replace.toString();
    }
}
