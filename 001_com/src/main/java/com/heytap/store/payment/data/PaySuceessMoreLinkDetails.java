/*
 * Immutable protobuf message, built on the Wire library, carrying six optional strings and one
 * optional double under tags 1 to 7. The nested adapter turns instances into wire bytes and back.
 * encode writes each non-null field in tag order, then any unknown-field bytes. decode feeds every
 * tag it reads into a Builder, whose build() creates the instance. newBuilder() goes the other
 * way, copying an instance's values into a fresh Builder so a changed message can be made. Tags
 * the adapter does not recognise survive a decode and re-encode round trip as unknown fields.
 */
package com.heytap.store.payment.data;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class PaySuceessMoreLinkDetails extends Message<PaySuceessMoreLinkDetails, PaySuceessMoreLinkDetails.Builder> {
    /**
     * Shared codec for this type; the canonical constructor hands it to Message, so instances
     * serialize through it.
     */
    public static final ProtoAdapter<PaySuceessMoreLinkDetails> ADAPTER = new ProtoAdapter_PaySuceessMoreLinkDetails();
    private static final long serialVersionUID = 0;
    public static final String DEFAULT_ADDRESS = "";
    public static final Double DEFAULT_FEE = Double.valueOf(0.0d);
    public static final String DEFAULT_LINK = "";
    public static final String DEFAULT_MOBILE = "";
    public static final String DEFAULT_MORELINK = "";
    public static final String DEFAULT_MSG = "";
    public static final String DEFAULT_RECEIVER = "";
    /**
     * The tag numbers, not the declaration order, fix each field's identity on the wire;
     * renumbering one makes previously encoded bytes decode into the wrong field or into unknown
     * fields.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    public final String address;
    /**
     * Encoded as a protobuf double, a fixed 8-byte value, so a present fee always costs 9 bytes
     * with its one-byte key.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", tag = 5)
    public final Double fee;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 6)
    public final String link;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String mobile;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 7)
    public final String moreLink;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String msg;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String receiver;

    /**
     * Creates a message with no unknown fields by passing ByteString.EMPTY to the full
     * constructor.
     */
    public PaySuceessMoreLinkDetails(String msg, String receiver, String mobile, String address, Double fee, String link, String moreLink) {
        this(msg, receiver, mobile, address, fee, link, moreLink, ByteString.EMPTY);
    }

    @Override // com.squareup.wire.Message
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PaySuceessMoreLinkDetails)) {
            return false;
        }
        PaySuceessMoreLinkDetails paySuceessMoreLinkDetails = (PaySuceessMoreLinkDetails) obj;
        // Unknown fields take part in equality, so two messages whose seven named fields match are
        // still unequal if one carried extra tags from the wire.
        return unknownFields().equals(paySuceessMoreLinkDetails.unknownFields()) && Internal.equals(this.msg, paySuceessMoreLinkDetails.msg) && Internal.equals(this.receiver, paySuceessMoreLinkDetails.receiver) && Internal.equals(this.mobile, paySuceessMoreLinkDetails.mobile) && Internal.equals(this.address, paySuceessMoreLinkDetails.address) && Internal.equals(this.fee, paySuceessMoreLinkDetails.fee) && Internal.equals(this.link, paySuceessMoreLinkDetails.link) && Internal.equals(this.moreLink, paySuceessMoreLinkDetails.moreLink);
    }

    @Override // com.squareup.wire.Message
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; a
        // message whose real hash comes out as 0 simply recomputes it on each call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // Each step multiplies the running total by 37 before adding the next field, so field
        // order matters and null fields add 0. The fields hashed here must stay the same set that
        // equals compares.
        result = unknownFields().hashCode() * 37;
        result = (result + (this.msg != null ? this.msg.hashCode() : 0)) * 37;
        result = (result + (this.receiver != null ? this.receiver.hashCode() : 0)) * 37;
        result = (result + (this.mobile != null ? this.mobile.hashCode() : 0)) * 37;
        result = (result + (this.address != null ? this.address.hashCode() : 0)) * 37;
        result = (result + (this.fee != null ? this.fee.hashCode() : 0)) * 37;
        result = (result + (this.link != null ? this.link.hashCode() : 0)) * 37;
        result = result + (this.moreLink != null ? this.moreLink.hashCode() : 0);
        this.hashCode = result;
        return result;
    }

    @Override // com.squareup.wire.Message
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Each present field appends ", name=value", so the text always starts with a separator
        // that is replaced below.
        if (this.msg != null) {
            sb.append(", msg=");
            sb.append(this.msg);
        }
        if (this.receiver != null) {
            sb.append(", receiver=");
            sb.append(this.receiver);
        }
        if (this.mobile != null) {
            sb.append(", mobile=");
            sb.append(this.mobile);
        }
        if (this.address != null) {
            sb.append(", address=");
            sb.append(this.address);
        }
        if (this.fee != null) {
            sb.append(", fee=");
            sb.append(this.fee);
        }
        if (this.link != null) {
            sb.append(", link=");
            sb.append(this.link);
        }
        if (this.moreLink != null) {
            sb.append(", moreLink=");
            sb.append(this.moreLink);
        }
        // Swaps the leading ", " for the class name and a brace: with only msg="ok", the buffer ",
        // msg=ok" becomes "PaySuceessMoreLinkDetails{msg=ok}". With every field null the buffer is
        // empty, StringBuilder.replace clamps the end index to the length, and the result is
        // "PaySuceessMoreLinkDetails{}".
        StringBuilder replace = sb.replace(0, 2, "PaySuceessMoreLinkDetails{");
        replace.append('}');
        return replace.toString();
    }

    /**
     * Canonical constructor used by build() and by the shorter constructor; values are stored as
     * given, with no defaults put in place of nulls.
     */
    public PaySuceessMoreLinkDetails(String msg, String receiver, String mobile, String address, Double fee, String link, String moreLink, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.msg = msg;
        this.receiver = receiver;
        this.mobile = mobile;
        this.address = address;
        this.fee = fee;
        this.link = link;
        this.moreLink = moreLink;
    }

    @Override // com.squareup.wire.Message
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.msg = this.msg;
        builder.receiver = this.receiver;
        builder.mobile = this.mobile;
        builder.address = this.address;
        builder.fee = this.fee;
        builder.link = this.link;
        builder.moreLink = this.moreLink;
        // Carrying the unknown fields over means that building an unchanged builder yields a
        // message equal to this one.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    private static final class ProtoAdapter_PaySuceessMoreLinkDetails extends ProtoAdapter<PaySuceessMoreLinkDetails> {
        ProtoAdapter_PaySuceessMoreLinkDetails() {
            // LENGTH_DELIMITED marks the message as a length-prefixed record when it appears as a
            // field of another message.
            super(FieldEncoding.LENGTH_DELIMITED, PaySuceessMoreLinkDetails.class);
        }

        @Override
        public int encodedSize(PaySuceessMoreLinkDetails paySuceessMoreLinkDetails) {
            String msg = paySuceessMoreLinkDetails.msg;
            int encodedSizeWithTag = msg != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, msg) : 0;
            String receiver = paySuceessMoreLinkDetails.receiver;
            int encodedSizeWithTag2 = encodedSizeWithTag + (receiver != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, receiver) : 0);
            String mobile = paySuceessMoreLinkDetails.mobile;
            int encodedSizeWithTag3 = encodedSizeWithTag2 + (mobile != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, mobile) : 0);
            String address = paySuceessMoreLinkDetails.address;
            int encodedSizeWithTag4 = encodedSizeWithTag3 + (address != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, address) : 0);
            Double fee = paySuceessMoreLinkDetails.fee;
            int encodedSizeWithTag5 = encodedSizeWithTag4 + (fee != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(5, fee) : 0);
            String link = paySuceessMoreLinkDetails.link;
            int encodedSizeWithTag6 = encodedSizeWithTag5 + (link != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, link) : 0);
            String moreLink = paySuceessMoreLinkDetails.moreLink;
            return encodedSizeWithTag6 + (moreLink != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, moreLink) : 0) + paySuceessMoreLinkDetails.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter protoWriter, PaySuceessMoreLinkDetails paySuceessMoreLinkDetails) throws IOException {
            String msg = paySuceessMoreLinkDetails.msg;
            if (msg != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, msg);
            }
            String receiver = paySuceessMoreLinkDetails.receiver;
            if (receiver != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, receiver);
            }
            String mobile = paySuceessMoreLinkDetails.mobile;
            if (mobile != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, mobile);
            }
            String address = paySuceessMoreLinkDetails.address;
            if (address != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 4, address);
            }
            Double fee = paySuceessMoreLinkDetails.fee;
            if (fee != null) {
                ProtoAdapter.DOUBLE.encodeWithTag(protoWriter, 5, fee);
            }
            String link = paySuceessMoreLinkDetails.link;
            if (link != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 6, link);
            }
            String moreLink = paySuceessMoreLinkDetails.moreLink;
            if (moreLink != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 7, moreLink);
            }
            // Unknown fields are written back unchanged after the known ones, which carries tags
            // this class does not know through a round trip.
            protoWriter.writeBytes(paySuceessMoreLinkDetails.unknownFields());
        }

        @Override
        public PaySuceessMoreLinkDetails decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be passed back to endMessage once nextTag reports
            // -1, closing this message's bounds in the reader.
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                if (nextTag == -1) {
                    protoReader.endMessage(beginMessage);
                    return builder.build();
                } else if (nextTag != 1) {
                    switch (nextTag) {
                        case 2:
                            builder.receiver(ProtoAdapter.STRING.decode(protoReader));
                            continue;
                        case 3:
                            builder.mobile(ProtoAdapter.STRING.decode(protoReader));
                            continue;
                        case 4:
                            builder.address(ProtoAdapter.STRING.decode(protoReader));
                            continue;
                        case 5:
                            builder.fee(ProtoAdapter.DOUBLE.decode(protoReader));
                            continue;
                        case 6:
                            builder.link(ProtoAdapter.STRING.decode(protoReader));
                            continue;
                        case 7:
                            builder.moreLink(ProtoAdapter.STRING.decode(protoReader));
                            continue;
                        default:
                            // Unrecognised tags are read with the raw adapter for their wire type
                            // and kept with that type, so they can be re-encoded as they arrived.
                            FieldEncoding peekFieldEncoding = protoReader.peekFieldEncoding();
                            builder.addUnknownField(nextTag, peekFieldEncoding, peekFieldEncoding.rawProtoAdapter().decode(protoReader));
                            break;
                    }
                } else {
                    builder.msg(ProtoAdapter.STRING.decode(protoReader));
                }
            }
        }

        @Override
        public PaySuceessMoreLinkDetails redact(PaySuceessMoreLinkDetails paySuceessMoreLinkDetails) {
            // No field here is marked redacted, so redaction keeps all seven values and only drops
            // the unknown fields.
            Builder newBuilder = paySuceessMoreLinkDetails.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    /**
     * Mutable collector used by decode and by callers. Every field starts null, and the setters do
     * no checking and return the builder for chaining.
     */
    public static final class Builder extends Message.Builder<PaySuceessMoreLinkDetails, Builder> {
        public String address;
        public Double fee;
        public String link;
        public String mobile;
        public String moreLink;
        public String msg;
        public String receiver;

        public Builder address(String address) {
            this.address = address;
            return this;
        }

        public Builder fee(Double fee) {
            this.fee = fee;
            return this;
        }

        public Builder link(String link) {
            this.link = link;
            return this;
        }

        public Builder mobile(String mobile) {
            this.mobile = mobile;
            return this;
        }

        public Builder moreLink(String moreLink) {
            this.moreLink = moreLink;
            return this;
        }

        public Builder msg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder receiver(String receiver) {
            this.receiver = receiver;
            return this;
        }

        @Override // com.squareup.wire.Message.Builder
        public PaySuceessMoreLinkDetails build() {
            // Passes the unknown fields gathered through addUnknownField or addUnknownFields into
            // the new message.
            return new PaySuceessMoreLinkDetails(this.msg, this.receiver, this.mobile, this.address, this.fee, this.link, this.moreLink, super.buildUnknownFields());
        }
    }
}
