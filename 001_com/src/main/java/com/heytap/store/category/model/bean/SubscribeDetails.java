/*
 * Holds one immutable protobuf message with an int64 id, a string name, an int32 seq, a repeated
 * list of SubscribeDetailInfos, and any unknown fields read from the wire. The nested adapter
 * converts the message to and from protobuf bytes. decode fills a Builder tag by tag and then
 * calls buildSubscribeDetails, while encode and encodedSize walk the same fields in tag order 1 to
 * 4. newBuilder copies the fields back out so they can be changed, and the constructor freezes the
 * list so the built message cannot be altered through it.
 */
package com.heytap.store.category.model.bean;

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

public final class SubscribeDetails extends Message<SubscribeDetails, SubscribeDetails.Builder> {
    /**
     * Shared codec: Message's constructor receives it, and parent messages such as Subscribes use
     * it to nest this message inside their own.
     */
    public static final ProtoAdapter<SubscribeDetails> ADAPTER = new ProtoAdapter_SubscribeDetails();
    public static final Long DEFAULT_ID = 0L;
    public static final String DEFAULT_NAME = "";
    public static final Integer DEFAULT_SEQ = 0;
    private static final long serialVersionUID = 0;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 1)
    public final Long id;
    @WireField(adapter = ".SubscribeDetailInfos#ADAPTER", label = WireField.Label.REPEATED, tag = 4)
    public final List<SubscribeDetailInfos> infos;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String name;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 3)
    public final Integer seq;

    public SubscribeDetails(Long id, String name, Integer seq, List<SubscribeDetailInfos> infos) {
        this(id, name, seq, infos, ByteString.EMPTY);
    }

    /**
     * unknownFields keeps the bytes of tags this class does not know, so they survive a
     * decode-then-encode round trip. The infos list is copied into an immutable list here, so
     * later edits to the caller's or builder's list do not reach this message.
     */
    public SubscribeDetails(Long id, String name, Integer seq, List<SubscribeDetailInfos> infos, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.name = name;
        this.seq = seq;
        this.infos = Internal.immutableCopyOf("infos", infos);
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = this.id;
        builder.name = this.name;
        builder.seq = this.seq;
        // Copies the list into a mutable one so the builder can add or remove entries without
        // touching this immutable message.
        builder.infos = Internal.copyOf("infos", this.infos);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object obj) {
        boolean result = true;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SubscribeDetails)) {
            return false;
        }
        SubscribeDetails subscribeDetails = (SubscribeDetails) obj;
        // Two messages are equal only when the unknown fields, each scalar (compared with
        // Internal.equals, so two nulls match) and the list contents all match.
        if (!(unknownFields().equals(subscribeDetails.unknownFields()) && Internal.equals(this.id, subscribeDetails.id) && Internal.equals(this.name, subscribeDetails.name) && Internal.equals(this.seq, subscribeDetails.seq) && this.infos.equals(subscribeDetails.infos))) {
            result = false;
        }
        return result;
    }

    public int hashCode() {
        // A cached value of 0 means the hash has not been computed yet; a hash that really comes
        // out as 0 is simply recomputed on every call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        int hashCode = (((unknownFields().hashCode() * 37) + (this.id != null ? this.id.hashCode() : 0)) * 37) + (this.name != null ? this.name.hashCode() : 0);
        // i is still 0 at this point, so a null seq adds 0 to the hash, just as a null id or name
        // does.
        if (this.seq != null) {
            i = this.seq.hashCode();
        }
        // Each field is folded in as hash*37 + fieldHash, in the same field order that equals
        // compares.
        i = ((hashCode * 37) + i) * 37;
        i += this.infos.hashCode();
        this.hashCode = i;
        return i;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Each present field is written with a leading ", ", and the replace call below swaps
        // those first two characters for the class prefix. With only name="a" this gives ",
        // name=a", then "SubscribeDetails{name=a}". With no field present the builder is empty and
        // the result is "SubscribeDetails{}".
        if (this.id != null) {
            stringBuilder.append(", id=");
            stringBuilder.append(this.id);
        }
        if (this.name != null) {
            stringBuilder.append(", name=");
            stringBuilder.append(this.name);
        }
        if (this.seq != null) {
            stringBuilder.append(", seq=");
            stringBuilder.append(this.seq);
        }
        if (!this.infos.isEmpty()) {
            stringBuilder.append(", infos=");
            stringBuilder.append(this.infos);
        }
        stringBuilder.replace(0, 2, "SubscribeDetails{");
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    private static final class ProtoAdapter_SubscribeDetails extends ProtoAdapter<SubscribeDetails> {
        ProtoAdapter_SubscribeDetails() {
            super(FieldEncoding.LENGTH_DELIMITED, SubscribeDetails.class);
        }

        public int encodedSize(SubscribeDetails subscribeDetails) {
            int i = 0;
            // Null fields add nothing because encode skips them. This total must equal what encode
            // writes, since it becomes the length prefix when this message is nested. For example,
            // id=5 costs one key byte plus one varint byte (2 bytes), and name "ab" costs a key
            // byte, a length byte and two data bytes (4 bytes).
            int encodedSizeWithTag = (subscribeDetails.id != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, subscribeDetails.id) : 0) + (subscribeDetails.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, subscribeDetails.name) : 0);
            if (subscribeDetails.seq != null) {
                i = ProtoAdapter.INT32.encodedSizeWithTag(3, subscribeDetails.seq);
            }
            return ((encodedSizeWithTag + i) + SubscribeDetailInfos.ADAPTER.asRepeated().encodedSizeWithTag(4, subscribeDetails.infos)) + subscribeDetails.unknownFields().size();
        }

        public void encode(ProtoWriter protoWriter, SubscribeDetails subscribeDetails) throws IOException {
            if (subscribeDetails.id != null) {
                ProtoAdapter.INT64.encodeWithTag(protoWriter, 1, subscribeDetails.id);
            }
            if (subscribeDetails.name != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, subscribeDetails.name);
            }
            if (subscribeDetails.seq != null) {
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 3, subscribeDetails.seq);
            }
            // The repeated adapter writes one tag-4 record per element and writes nothing for an
            // empty list.
            SubscribeDetailInfos.ADAPTER.asRepeated().encodeWithTag(protoWriter, 4, subscribeDetails.infos);
            // Unknown fields are appended raw after the known ones, restoring what decode kept.
            protoWriter.writeBytes(subscribeDetails.unknownFields());
        }

        public SubscribeDetails decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            long token = protoReader.beginMessage();
            while (true) {
                int tag = protoReader.nextTag();
                // nextTag returns -1 once this message's bytes are used up.
                if (tag == -1) {
                    break;
                }
                switch (tag) {
                    case 1:
                        // If a scalar tag appears twice, the later value replaces the earlier one.
                        builder.setId(ProtoAdapter.INT64.decode(protoReader));
                        break;
                    case 2:
                        builder.setName(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 3:
                        builder.setSeq(ProtoAdapter.INT32.decode(protoReader));
                        break;
                    case 4:
                        // Each tag-4 record adds one element, so entries build up in wire order.
                        builder.infos.add(SubscribeDetailInfos.ADAPTER.decode(protoReader));
                        break;
                    default:
                        // An unrecognised tag is read with the raw adapter for its wire encoding
                        // and stored rather than dropped.
                        FieldEncoding fieldEncoding = protoReader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(protoReader));
                        break;
                }
            }
            // endMessage must receive the token from beginMessage to close this nested read.
            protoReader.endMessage(token);
            return builder.buildSubscribeDetails();
        }

        /**
         * Keeps id, name and seq as they are, redacts each infos element through its own adapter,
         * and drops the unknown fields.
         */
        public SubscribeDetails redact(SubscribeDetails subscribeDetails) {
            Builder newBuilder = subscribeDetails.newBuilder();
            Internal.redactElements(newBuilder.infos, SubscribeDetailInfos.ADAPTER);
            newBuilder.clearUnknownFields();
            return newBuilder.buildSubscribeDetails();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<SubscribeDetails, Builder> {
        public Long id;
        /**
         * Starts as an empty mutable list so decode can add infos to it directly.
         */
        public List<SubscribeDetailInfos> infos = Internal.newMutableList();
        public String name;
        public Integer seq;

        public SubscribeDetails build() {
            return buildSubscribeDetails();
        }

        public Builder setId(Long id) {
            this.id = id;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setSeq(Integer seq) {
            this.seq = seq;
            return this;
        }

        /**
         * Throws if any element is null. The list itself is stored without a copy; the copy is
         * made when the message is built.
         */
        public Builder setInfos(List<SubscribeDetailInfos> list) {
            Internal.checkElementsNotNull(list);
            this.infos = list;
            return this;
        }

        /**
         * Unknown fields collected through addUnknownField or addUnknownFields are passed into the
         * new message.
         */
        public SubscribeDetails buildSubscribeDetails() {
            return new SubscribeDetails(this.id, this.name, this.seq, this.infos, super.buildUnknownFields());
        }
    }
}
