/*
 * Defines an immutable Wire protobuf message for one video, with eight optional fields on tags 1
 * through 8: integers id, width, height and duration, and strings mid, source, cover and
 * blur_cover. Any field may be null, meaning it was not set or not present on the wire. encode,
 * encodedSize and toString skip null fields, hashCode counts them as zero, and decode never fills
 * in the DEFAULT_ constants. The nested adapter decodes into a Builder and calls build at the end
 * of the message, while newBuilder copies a message back into a Builder so a changed copy can be
 * built. Unknown tags are kept as raw bytes by decode and written back after the known fields by
 * encode.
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

import okio.ByteString;

/**
 * 视频
 */
public final class Video extends Message<Video, Video.Builder> {
    /**
     * A single codec shared by all instances; the constructor hands it to the Message base, which
     * uses it for serialization.
     */
    public static final ProtoAdapter<Video> ADAPTER = new ProtoAdapter_Video();

    private static final long serialVersionUID = 0L;

    /**
     * No method here assigns the DEFAULT_ constants, so a field absent from the input stays null
     * rather than taking its default.
     */
    public static final Integer DEFAULT_ID = 0;

    public static final String DEFAULT_MID = "";

    public static final String DEFAULT_SOURCE = "";

    public static final Integer DEFAULT_WIDTH = 0;

    public static final Integer DEFAULT_HEIGHT = 0;

    public static final String DEFAULT_COVER = "";

    /**
     * Tag 1, written as an INT32 varint. Values 0 to 127 cost one byte plus a one-byte key, while
     * a negative id costs ten bytes on the wire.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer id;

    /**
     * 视频 id
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String mid;

    /**
     * 视频链接
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String source;

    /**
     * Tag 4. Width and height are plain INT32 values with no range check here, so zero or negative
     * numbers pass through unchanged.
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer width;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer height;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String cover;

    public static final Integer DEFAULT_DURATION = 0;

    /**
     * Declared after the fields of tags 1 to 6, but encode and encodedSize use the tag number, and
     * encode writes it seventh, between cover and blur_cover.
     */
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer duration;

    public static final String DEFAULT_BLUR_COVER = "";

    /**
     * 视频模糊图
     */
    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String blur_cover;

    /**
     * Convenience form with no unknown fields, for building a message in code rather than from
     * decoded bytes.
     */
    public Video(Integer id, String mid, String source, Integer width, Integer height, String cover, Integer duration, String blur_cover) {
        this(id, mid, source, width, height, cover, duration, blur_cover, ByteString.EMPTY);
    }

    /**
     * Stores each argument exactly as given, including null. No field is validated or replaced by
     * a default.
     */
    public Video(Integer id, String mid, String source, Integer width, Integer height, String cover, Integer duration, String blur_cover, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.mid = mid;
        this.source = source;
        this.width = width;
        this.height = height;
        this.cover = cover;
        this.duration = duration;
        this.blur_cover = blur_cover;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = this.id;
        builder.mid = this.mid;
        builder.source = this.source;
        builder.width = this.width;
        builder.height = this.height;
        builder.cover = this.cover;
        builder.duration = this.duration;
        builder.blur_cover = this.blur_cover;
        // Carries the unrecognized bytes over, so a rebuilt copy still re-encodes them.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof Video)) {
            return false;
        } else {
            Video o = (Video) other;
            // All eight fields and the unknown bytes must match. Internal.equals treats two nulls
            // as equal and a null and a non-null value as different.
            return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.id, o.id) && Internal.equals(this.mid, o.mid) && Internal.equals(this.source, o.source) && Internal.equals(this.width, o.width) && Internal.equals(this.height, o.height) && Internal.equals(this.cover, o.cover) && Internal.equals(this.duration, o.duration) && Internal.equals(this.blur_cover, o.blur_cover);
        }
    }

    public int hashCode() {
        // Computed lazily and cached in the base-class field, where zero means not computed yet. A
        // null field adds 0 at its step, and so does an Integer field holding 0, so id 0 and a
        // null id hash alike; equals still tells them apart.
        int result = this.hashCode;
        if (result == 0) {
            int result1 = this.unknownFields().hashCode();
            result1 = result1 * 37 + (this.id != null ? this.id.hashCode() : 0);
            result1 = result1 * 37 + (this.mid != null ? this.mid.hashCode() : 0);
            result1 = result1 * 37 + (this.source != null ? this.source.hashCode() : 0);
            result1 = result1 * 37 + (this.width != null ? this.width.hashCode() : 0);
            result1 = result1 * 37 + (this.height != null ? this.height.hashCode() : 0);
            result1 = result1 * 37 + (this.cover != null ? this.cover.hashCode() : 0);
            result1 = result1 * 37 + (this.duration != null ? this.duration.hashCode() : 0);
            result1 = result1 * 37 + (this.blur_cover != null ? this.blur_cover.hashCode() : 0);
            this.hashCode = result1;
            result = result1;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.id != null) {
            builder.append(", id=").append(this.id);
        }

        if (this.mid != null) {
            builder.append(", mid=").append(this.mid);
        }

        if (this.source != null) {
            builder.append(", source=").append(this.source);
        }

        if (this.width != null) {
            builder.append(", width=").append(this.width);
        }

        if (this.height != null) {
            builder.append(", height=").append(this.height);
        }

        if (this.cover != null) {
            builder.append(", cover=").append(this.cover);
        }

        if (this.duration != null) {
            builder.append(", duration=").append(this.duration);
        }

        if (this.blur_cover != null) {
            builder.append(", blur_cover=").append(this.blur_cover);
        }

        // Only non-null fields appear, each after a comma and space, and replacing the first two
        // characters with the class name finishes the text. A message with only width 640 gives
        // Video{width=640}, and an all-null message gives Video{}.
        return builder.replace(0, 2, "Video{").append('}').toString();
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<Video, Builder> {
        public Integer id;
        public String mid;
        public String source;
        public Integer width;
        public Integer height;
        public String cover;
        public Integer duration;
        public String blur_cover;

        public Builder() {
        }

        /**
         * Each setter accepts null, which clears the field so encode omits it, and returns the
         * builder for chaining.
         */
        public Builder id(Integer id) {
            this.id = id;
            return this;
        }

        public Builder mid(String mid) {
            this.mid = mid;
            return this;
        }

        public Builder source(String source) {
            this.source = source;
            return this;
        }

        public Builder width(Integer width) {
            this.width = width;
            return this;
        }

        public Builder height(Integer height) {
            this.height = height;
            return this;
        }

        public Builder cover(String cover) {
            this.cover = cover;
            return this;
        }

        public Builder duration(Integer duration) {
            this.duration = duration;
            return this;
        }

        public Builder blur_cover(String blur_cover) {
            this.blur_cover = blur_cover;
            return this;
        }

        /**
         * Snapshots the current field values together with any unknown fields added to this
         * builder.
         */
        public Video build() {
            return new Video(this.id, this.mid, this.source, this.width, this.height, this.cover, this.duration, this.blur_cover, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_Video extends ProtoAdapter<Video> {
        ProtoAdapter_Video() {
            super(FieldEncoding.LENGTH_DELIMITED, Video.class);
        }

        /**
         * Adds up each present field's key, any length prefix and its payload, plus the raw
         * unknown bytes, and must match what encode writes. For example, id 5 adds 2 bytes (key
         * 0x08 and varint 5), and mid "abc" adds 5 bytes (key, length 3 and three UTF-8 bytes).
         */
        public int encodedSize(Video value) {
            return (value.id != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.id) : 0)
                    + (value.mid != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.mid) : 0)
                    + (value.source != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.source) : 0)
                    + (value.width != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.width) : 0)
                    + (value.height != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.height) : 0)
                    + (value.cover != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.cover) : 0)
                    + (value.duration != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.duration) : 0)
                    + (value.blur_cover != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.blur_cover) : 0)
                    + value.unknownFields().size();
        }

        /**
         * Writes fields in tag order from 1 to 8 and then the unknown bytes, skipping nulls, so an
         * unset field takes no space.
         */
        public void encode(ProtoWriter writer, Video value) throws IOException {
            if (value.id != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.id);
            }
            if (value.mid != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.mid);
            }
            if (value.source != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.source);
            }
            if (value.width != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 4, value.width);
            }
            if (value.height != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 5, value.height);
            }
            if (value.cover != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 6, value.cover);
            }
            if (value.duration != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 7, value.duration);
            }
            if (value.blur_cover != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 8, value.blur_cover);
            }
            writer.writeBytes(value.unknownFields());
        }

        public Video decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();

            while (true) {
                while (true) {
                    // -1 marks the end of this message's bytes. endMessage then closes the nested
                    // read that beginMessage opened.
                    int tag = reader.nextTag();
                    if (tag == -1) {
                        reader.endMessage(token);
                        return builder.build();
                    }

                    // If a tag appears more than once, the later value replaces the earlier one,
                    // because each case calls a plain setter.
                    switch (tag) {
                        case 1:
                            builder.id(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 2:
                            builder.mid(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 3:
                            builder.source(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 4:
                            builder.width(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 5:
                            builder.height(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 6:
                            builder.cover(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 7:
                            builder.duration(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 8:
                            builder.blur_cover(ProtoAdapter.STRING.decode(reader));
                            break;
                        default:
                            // Unknown tags are read with the raw adapter for their wire type and
                            // stored, so they survive a decode-encode round trip.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
        }

        /**
         * Keeps all eight fields as they are and drops only the unknown bytes.
         */
        public Video redact(Video value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
