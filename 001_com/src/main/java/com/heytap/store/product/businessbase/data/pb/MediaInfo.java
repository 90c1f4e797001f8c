/*
 * Holds one media entry as an immutable Wire protobuf message with five optional fields, type,
 * ratio, video, pic and skipLink on tags 1 to 5, and keeps any unrecognised tags as unknown bytes.
 * Builder gathers values and build() turns them into a MediaInfo, while newBuilder() copies a
 * message back into a Builder for editing. ProtoAdapter_MediaInfo fills a Builder in decode and
 * writes fields back in tag order in encode. Its encodedSize gives the byte count that encode has
 * to match. equals, hashCode and toString all treat a null field as absent.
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

import okio.ByteString;

public final class MediaInfo extends Message<MediaInfo, MediaInfo.Builder> {
    public static final ProtoAdapter<MediaInfo> ADAPTER = new ProtoAdapter_MediaInfo();
    /**
     * A null field, not one of these defaults, is what marks a field as absent: encode skips only
     * nulls, so a ratio of 0 is still written with its tag.
     */
    public static final Integer DEFAULT_RATIO = 0;
    public static final Integer DEFAULT_TYPE = 0;
    public static final String DEFAULT_PIC = "";
    public static final String DEFAULT_SKIPLINK = "";
    public static final String DEFAULT_VIDEO = "";
    private static final long serialVersionUID = 0;
    /**
     * Fields are declared alphabetically, but the tag in each annotation sets the wire order and
     * the constructor's parameter order: type 1, ratio 2, video 3, pic 4, skipLink 5.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 4
    )
    public final String pic;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 2
    )
    public final Integer ratio;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 5
    )
    public final String skipLink;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 1
    )
    public final Integer type;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public final String video;

    public MediaInfo(Integer type, Integer ratio, String video, String pic, String skipLink) {
        this(type, ratio, video, pic, skipLink, ByteString.EMPTY);
    }

    /**
     * Arguments come in tag order, so swapping the same-typed video and pic arguments would
     * quietly exchange them. unknownFields holds raw bytes for tags this class has no member for,
     * kept so encode can write them back.
     */
    public MediaInfo(Integer type, Integer ratio, String video, String pic, String skipLink, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.type = type;
        this.ratio = ratio;
        this.video = video;
        this.pic = pic;
        this.skipLink = skipLink;
    }

    /**
     * Copies all five fields and the unknown bytes, so build() on an unchanged builder returns a
     * message equal to this one.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.type = this.type;
        builder.ratio = this.ratio;
        builder.video = this.video;
        builder.pic = this.pic;
        builder.skipLink = this.skipLink;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof MediaInfo)) {
            return false;
        }
        MediaInfo o = (MediaInfo) other;
        // Unknown bytes count too, so two messages with the same five fields but different
        // unrecognised tags are not equal.
        if (unknownFields().equals(o.unknownFields()) && Internal.equals(this.type, o.type) && Internal.equals(this.ratio, o.ratio) && Internal.equals(this.video, o.video) && Internal.equals(this.pic, o.pic) && Internal.equals(this.skipLink, o.skipLink)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // this.hashCode caches the result, and 0 means not yet computed, so a message whose hash
        // really is 0 is recomputed on every call. From here on i is 0 and stands in for a null
        // skipLink.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // Each step adds one field's hash (0 for null) and multiplies by 37, in tag order. With
        // all five fields null, the result is the unknown-field hash u times 37 to the fifth
        // power.
        int result = ((unknownFields().hashCode() * 37) + ( this.type != null ?  this.type.hashCode() : 0)) * 37;
        Integer num = this.ratio;
        int hashCode = (result + (num != null ? num.hashCode() : 0)) * 37;
        String str = this.video;
        int hashCode2 = (hashCode + (str != null ? str.hashCode() : 0)) * 37;
        String str2 = this.pic;
        int hashCode3 = (hashCode2 + (str2 != null ? str2.hashCode() : 0)) * 37;
        String str3 = this.skipLink;
        if (str3 != null) {
            i = str3.hashCode();
        }
        this.hashCode = hashCode3 + i;
        return this.hashCode;
    }

    /**
     * Public fields can be set directly or through the chained setters. Nothing is checked before
     * build(), and a field left null is absent from the message.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<MediaInfo, Builder> {
        public String pic;
        public Integer ratio;
        public String skipLink;
        public Integer type;
        public String video;

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder ratio(Integer ratio) {
            this.ratio = ratio;
            return this;
        }

        public Builder video(String video) {
            this.video = video;
            return this;
        }

        public Builder pic(String pic) {
            this.pic = pic;
            return this;
        }

        public Builder skipLink(String skipLink) {
            this.skipLink = skipLink;
            return this;
        }

        public MediaInfo build() {
            return new MediaInfo(this.type, this.ratio, this.video, this.pic, this.skipLink, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_MediaInfo extends ProtoAdapter<MediaInfo> {
        ProtoAdapter_MediaInfo() {
            // LENGTH_DELIMITED means that a MediaInfo nested in another message is written as a
            // length prefix followed by its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, MediaInfo.class);
        }

        /**
         * Adds up each non-null field with its tag. For example, type 1 costs 2 bytes (tag and a
         * one-byte varint) and video "ab" costs 4 (tag, length, two bytes). The raw unknown bytes
         * are added last. A parent message uses this total as the length prefix, so it must match
         * exactly what encode writes.
         */
        public int encodedSize(MediaInfo value) {
            int i = 0;
            int encodedSizeWithTag = (value.type != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.type) : 0) + (value.ratio != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.ratio) : 0) + (value.video != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.video) : 0) + (value.pic != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.pic) : 0);
            if (value.skipLink != null) {
                i = ProtoAdapter.STRING.encodedSizeWithTag(5, value.skipLink);
            }
            return encodedSizeWithTag + i + value.unknownFields().size();
        }

        /**
         * Writes the present fields in ascending tag order, then appends the unknown bytes
         * unchanged.
         */
        public void encode(ProtoWriter writer, MediaInfo value) throws IOException {
            if (value.type != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.type);
            }
            if (value.ratio != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.ratio);
            }
            if (value.video != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.video);
            }
            if (value.pic != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.pic);
            }
            if (value.skipLink != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.skipLink);
            }
            writer.writeBytes(value.unknownFields());
        }

        public MediaInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage lets endMessage check that reading stopped at this
            // message's end. nextTag returns -1 once that end is reached.
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                int tag = nextTag;
                if (nextTag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                } else if (tag == 1) {
                    builder.type(ProtoAdapter.INT32.decode(reader));
                } else if (tag == 2) {
                    builder.ratio(ProtoAdapter.INT32.decode(reader));
                } else if (tag == 3) {
                    builder.video(ProtoAdapter.STRING.decode(reader));
                } else if (tag == 4) {
                    builder.pic(ProtoAdapter.STRING.decode(reader));
                } else if (tag != 5) {
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                } else {
                    builder.skipLink(ProtoAdapter.STRING.decode(reader));
                }
            }
        }

        /**
         * Only unknown fields are dropped; all five declared fields pass through unchanged.
         */
        public MediaInfo redact(MediaInfo value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Each present field is appended with a leading ", ", and replacing the first two characters
     * turns that separator into "MediaInfo{". With every field null the builder is empty, replace
     * clamps its end to 0, and the result is "MediaInfo{}".
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.type != null) {
            builder.append(", type=");
            builder.append(this.type);
        }
        if (this.ratio != null) {
            builder.append(", ratio=");
            builder.append(this.ratio);
        }
        if (this.video != null) {
            builder.append(", video=");
            builder.append(this.video);
        }
        if (this.pic != null) {
            builder.append(", pic=");
            builder.append(this.pic);
        }
        if (this.skipLink != null) {
            builder.append(", skipLink=");
            builder.append(this.skipLink);
        }
        StringBuilder replace = builder.replace(0, 2, "MediaInfo{");
        replace.append('}');
        return replace.toString();
    }
}
