/*
 * Defines an immutable Wire protobuf message with a required int id, required title and type
 * strings, and optional link, img and show strings. Instances come from the constructors, from the
 * nested Builder, or from ADAPTER.decode, which fills a Builder tag by tag and finishes with
 * build(). ADAPTER also does the reverse: it sizes and writes the same six tags. Bytes under tags
 * the adapter does not know are kept as unknown fields, so they survive a decode and re-encode
 * round trip. equals, hashCode and toString all take these fields into account except toString,
 * which skips them.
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
 * 营销推荐
 */
public final class ActivityRecommend extends Message<ActivityRecommend, ActivityRecommend.Builder> {
    /**
     * One shared codec for this type, handed to the Message superclass by every instance, so
     * serializing any ActivityRecommend goes through ProtoAdapter_ActivityRecommend.
     */
    public static final ProtoAdapter<ActivityRecommend> ADAPTER = new ProtoAdapter_ActivityRecommend();

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_ID = 0;

    public static final String DEFAULT_TITLE = "";

    public static final String DEFAULT_TYPE = "";

    public static final String DEFAULT_LINK = "";

    public static final String DEFAULT_IMG = "";

    public static final String DEFAULT_SHOW = "";

    /**
     * Tags 1 to 3 are marked required: build() refuses to create a message if any of id, title or
     * type is null, and the adapter always writes them.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer id;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public final String title;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public final String type;

    /**
     * Tags 4 to 6 are optional: a null value is left out of the encoded size and is not written at
     * all.
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String link;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String img;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String show;

    /**
     * Convenience form for messages built in code; it supplies no unknown fields.
     */
    public ActivityRecommend(Integer id, String title, String type, String link, String img,
            String show) {
        this(id, title, type, link, img, show, ByteString.EMPTY);
    }

    public ActivityRecommend(Integer id, String title, String type, String link, String img,
            String show, ByteString unknownFields) {
        // The superclass keeps the adapter and the raw unknown-field bytes, which encode later
        // appends unchanged.
        super(ADAPTER, unknownFields);
        this.id = id;
        this.title = title;
        this.type = type;
        this.link = link;
        this.img = img;
        this.show = show;
    }

    /**
     * Copies every field, unknown fields included, so newBuilder().build() gives a message equal
     * to this one.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = id;
        builder.title = title;
        builder.type = type;
        builder.link = link;
        builder.img = img;
        builder.show = show;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ActivityRecommend)) return false;
        ActivityRecommend o = (ActivityRecommend) other;
        // Required fields are compared with equals directly, while the optional ones go through
        // Internal.equals, which also treats two nulls as equal; unknown fields must match byte
        // for byte too.
        return unknownFields().equals(o.unknownFields())
                && id.equals(o.id)
                && title.equals(o.title)
                && type.equals(o.type)
                && Internal.equals(link, o.link)
                && Internal.equals(img, o.img)
                && Internal.equals(show, o.show);
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field caches the result, and 0 means "not yet computed", so a
        // hash that really is 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + id.hashCode();
            result = result * 37 + title.hashCode();
            result = result * 37 + type.hashCode();
            result = result * 37 + (link != null ? link.hashCode() : 0);
            result = result * 37 + (img != null ? img.hashCode() : 0);
            result = result * 37 + (show != null ? show.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Each field adds a leading ", "; the final replace turns the first two characters into
        // the class prefix, e.g. ", id=5, title=a, type=b" becomes "ActivityRecommend{id=5,
        // title=a, type=b}".
        builder.append(", id=").append(id);
        builder.append(", title=").append(title);
        builder.append(", type=").append(type);
        if (link != null) builder.append(", link=").append(link);
        if (img != null) builder.append(", img=").append(img);
        if (show != null) builder.append(", show=").append(show);
        return builder.replace(0, 2, "ActivityRecommend{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ActivityRecommend, Builder> {
        public Integer id;

        public String title;

        public String type;

        public String link;

        public String img;

        public String show;

        public Builder id(Integer id) {
            this.id = id;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder link(String link) {
            this.link = link;
            return this;
        }

        public Builder img(String img) {
            this.img = img;
            return this;
        }

        public Builder show(String show) {
            this.show = show;
            return this;
        }

        @Override
        public ActivityRecommend build() {
            // Checks only the three required fields, so a message with every optional field null
            // still builds.
            if (id == null
                    || title == null
                    || type == null) {
                // Internal.missingRequiredFields receives value/name pairs and reports the names
                // whose value is null, e.g. only "type" when id and title are set.
                throw Internal.missingRequiredFields(new Object[]{
                        id, "id",
                        title, "title",
                        type, "type"});
            }
            // buildUnknownFields packs together whatever unknown fields were added through
            // addUnknownField or addUnknownFields.
            return new ActivityRecommend(id, title, type, link, img, show, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_ActivityRecommend extends ProtoAdapter<ActivityRecommend> {
        ProtoAdapter_ActivityRecommend() {
            super(FieldEncoding.LENGTH_DELIMITED, ActivityRecommend.class);
        }

        /**
         * Must add up the same fields that encode writes, because the writer relies on this size
         * as the length prefix when the message is nested.
         */
        @Override
        public int encodedSize(ActivityRecommend value) {
            int size = 0;
            // Each term counts key plus payload; for example, tag 1 with id 5 takes 2 bytes, and
            // tag 2 with title "ab" takes 1 key + 1 length + 2 = 4 bytes.
            size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.id);
            size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.title);
            size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.type);
            size += value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.link) : 0;
            size += value.img != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.img) : 0;
            size += value.show != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.show) : 0;
            size += value.unknownFields().size();
            return size;
        }

        @Override
        public void encode(ProtoWriter writer, ActivityRecommend value) throws IOException {
            // Fields are written in tag order, with the three required ones written
            // unconditionally.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.type);
            if (value.link != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.link);
            if (value.img != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.img);
            if (value.show != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 6, value.show);
            // Unknown fields are written after the known ones, exactly as they were read.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ActivityRecommend decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token marks where this message's bytes end; endMessage must be given the same
            // token after the loop.
            long token = reader.beginMessage();
            int tag;
            // nextTag returns -1 once this message's bytes are used up. If a tag appears more than
            // once, the later value replaces the earlier one in the builder.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        builder.id(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.title(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.type(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.link(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.img(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.show(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Any other tag is read raw, using the wire type it was sent with, and
                        // kept so that it is re-emitted on encode.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            reader.endMessage(token);
            // Throws if any required tag (1 to 3) never appeared in the input.
            return builder.build();
        }

        @Override
        public ActivityRecommend redact(ActivityRecommend value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
