/*
 * An immutable protobuf message for one message-center entry. It holds five strings (title,
 * subTitle, content, link, image) under tags 1 to 5, two int32 values (isRead, type) under tags 6
 * and 7, and two int64 values (sendTime, id) under tags 8 and 9, plus unknown fields kept as raw
 * bytes. Instances are filled through the mutable Builder and fixed by build(), and newBuilder
 * copies the values back out for edits. The nested ProtoAdapter, held in ADAPTER and given to the
 * superclass, sizes, encodes, decodes and redacts instances. Null fields are left out of the wire
 * form, the hash and toString.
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

public final class MessageCenterDetails extends Message<MessageCenterDetails, MessageCenterDetails.Builder> {
    /**
     * One shared adapter; every constructor passes it to Message, which uses it to encode and
     * decode the instance.
     */
    public static final ProtoAdapter<MessageCenterDetails> ADAPTER = new ProtoAdapter_MessageCenterDetails();

    /**
     * An absent field stays null after construction or decode, because the constructors and decode
     * do not substitute these default constants.
     */
    public static final Integer DEFAULT_ISREAD = 0;

    public static final Integer DEFAULT_TYPE = 0;

    public static final Long DEFAULT_SENDTIME = 0L;

    public static final Long DEFAULT_ID = 0L;

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_TITLE = "";

    public static final String DEFAULT_SUBTITLE = "";

    public static final String DEFAULT_CONTENT = "";

    public static final String DEFAULT_LINK = "";

    public static final String DEFAULT_IMAGE = "";

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String title;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String subTitle;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String content;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String link;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String image;

    /**
     * Stored as a nullable Integer, so a field that was never sent (null) stays distinct from an
     * explicit 0.
     */
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer isRead;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer type;

    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long sendTime;

    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long id;

    /**
     * Convenience form with no unknown fields, using ByteString.EMPTY.
     */
    public MessageCenterDetails(String title, String subTitle, String content, String link, String image, Integer isRead, Integer type, Long sendTime, Long id) {
        this(title, subTitle, content, link, image, isRead, type, sendTime, id, ByteString.EMPTY);
    }

    public MessageCenterDetails(String title, String subTitle, String content, String link, String image, Integer isRead, Integer type, Long sendTime, Long id, ByteString unknownFields) {
        // Keeps the raw bytes of fields whose tags this class does not declare, so encoding the
        // message again writes them back out.
        super(ADAPTER, unknownFields);
        this.title = title;
        this.subTitle = subTitle;
        this.content = content;
        this.link = link;
        this.image = image;
        this.isRead = isRead;
        this.type = type;
        this.sendTime = sendTime;
        this.id = id;
    }

    /**
     * Copies every field and the unknown bytes, so building an unchanged builder gives a message
     * equal to this one.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.title = title;
        builder.subTitle = subTitle;
        builder.content = content;
        builder.link = link;
        builder.image = image;
        builder.isRead = isRead;
        builder.type = type;
        builder.sendTime = sendTime;
        builder.id = id;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Unknown bytes are compared first. Two messages with the same nine fields but different
     * unknown bytes are not equal; Internal.equals treats two nulls as equal.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof MessageCenterDetails)) return false;
        MessageCenterDetails o = (MessageCenterDetails) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(title, o.title)
                && Internal.equals(subTitle, o.subTitle)
                && Internal.equals(content, o.content)
                && Internal.equals(link, o.link)
                && Internal.equals(image, o.image)
                && Internal.equals(isRead, o.isRead)
                && Internal.equals(type, o.type)
                && Internal.equals(sendTime, o.sendTime)
                && Internal.equals(id, o.id);
    }

    /**
     * The hash is cached in the inherited hashCode field, which works because every field is
     * final. Each step multiplies by 37 and adds the field's hash, or 0 for null, with overflow
     * wrapping. A result of 0 is not cached, so it is recomputed on each call.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (title != null ? title.hashCode() : 0);
            result = result * 37 + (subTitle != null ? subTitle.hashCode() : 0);
            result = result * 37 + (content != null ? content.hashCode() : 0);
            result = result * 37 + (link != null ? link.hashCode() : 0);
            result = result * 37 + (image != null ? image.hashCode() : 0);
            result = result * 37 + (isRead != null ? isRead.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (sendTime != null ? sendTime.hashCode() : 0);
            result = result * 37 + (id != null ? id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Each present field is prefixed with ", ", and replace(0, 2, ...) swaps the first prefix for
     * the class name. For example, title Hi and id 7 give MessageCenterDetails{title=Hi, id=7},
     * and all-null fields give MessageCenterDetails{}.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (title != null) builder.append(", title=").append(title);
        if (subTitle != null) builder.append(", subTitle=").append(subTitle);
        if (content != null) builder.append(", content=").append(content);
        if (link != null) builder.append(", link=").append(link);
        if (image != null) builder.append(", image=").append(image);
        if (isRead != null) builder.append(", isRead=").append(isRead);
        if (type != null) builder.append(", type=").append(type);
        if (sendTime != null) builder.append(", sendTime=").append(sendTime);
        if (id != null) builder.append(", id=").append(id);
        return builder.replace(0, 2, "MessageCenterDetails{").append('}').toString();
    }

    /**
     * Mutable public fields with chained setters. Unknown fields are gathered through
     * Message.Builder, and build() can be called more than once.
     */
    public static final class Builder extends Message.Builder<MessageCenterDetails, Builder> {
        public String title;

        public String subTitle;

        public String content;

        public String link;

        public String image;

        public Integer isRead;

        public Integer type;

        public Long sendTime;

        public Long id;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder subTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder link(String link) {
            this.link = link;
            return this;
        }

        public Builder image(String image) {
            this.image = image;
            return this;
        }

        public Builder isRead(Integer isRead) {
            this.isRead = isRead;
            return this;
        }

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder sendTime(Long sendTime) {
            this.sendTime = sendTime;
            return this;
        }

        public Builder id(Long id) {
            this.id = id;
            return this;
        }

        @Override
        public MessageCenterDetails build() {
            return new MessageCenterDetails(title, subTitle, content, link, image, isRead, type, sendTime, id, super.buildUnknownFields());
        }
    }

    /**
     * LENGTH_DELIMITED because a message is length-prefixed when embedded on the wire.
     */
    private static final class ProtoAdapter_MessageCenterDetails extends ProtoAdapter<MessageCenterDetails> {
        ProtoAdapter_MessageCenterDetails() {
            super(FieldEncoding.LENGTH_DELIMITED, MessageCenterDetails.class);
        }

        /**
         * Sums tag plus value size for each present field, then adds the raw unknown bytes, and
         * must agree with encode byte for byte. For example, title "Hi" costs 4 bytes: one key
         * byte, one length byte and two characters.
         */
        @Override
        public int encodedSize(MessageCenterDetails value) {
            return (value.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.title) : 0)
                    + (value.subTitle != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.subTitle) : 0)
                    + (value.content != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.content) : 0)
                    + (value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.link) : 0)
                    + (value.image != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.image) : 0)
                    + (value.isRead != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.isRead) : 0)
                    + (value.type != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.type) : 0)
                    + (value.sendTime != null ? ProtoAdapter.INT64.encodedSizeWithTag(8, value.sendTime) : 0)
                    + (value.id != null ? ProtoAdapter.INT64.encodedSizeWithTag(9, value.id) : 0)
                    + value.unknownFields().size();
        }

        /**
         * Known fields are written in tag order 1 to 9 and the unknown bytes last. After a decode
         * and re-encode, unknown fields therefore follow the known ones.
         */
        @Override
        public void encode(ProtoWriter writer, MessageCenterDetails value) throws IOException {
            if (value.title != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.title);
            if (value.subTitle != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.subTitle);
            if (value.content != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.content);
            if (value.link != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.link);
            if (value.image != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.image);
            if (value.isRead != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.isRead);
            if (value.type != null) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.type);
            if (value.sendTime != null) ProtoAdapter.INT64.encodeWithTag(writer, 8, value.sendTime);
            if (value.id != null) ProtoAdapter.INT64.encodeWithTag(writer, 9, value.id);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public MessageCenterDetails decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be passed to endMessage so the reader can check
            // that this message's length was fully consumed.
            long token = reader.beginMessage();
            int tag;
            // nextTag returns -1 at the end of this message. If a tag repeats, the later value
            // overwrites the earlier one through the setter.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        builder.title(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.subTitle(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.content(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.link(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.image(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.isRead(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 7:
                        builder.type(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 8:
                        builder.sendTime(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 9:
                        builder.id(ProtoAdapter.INT64.decode(reader));
                        break;
                    // Tags not declared here are read with the raw adapter for their wire type and
                    // stored on the builder, so they survive into build() instead of being
                    // dropped.
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        /**
         * Redaction only clears unknown fields, because no field is marked redacted, so all nine
         * values pass through unchanged.
         */
        @Override
        public MessageCenterDetails redact(MessageCenterDetails value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
