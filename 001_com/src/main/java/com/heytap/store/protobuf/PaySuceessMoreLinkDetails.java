/*
 * Defines an immutable protobuf message with seven optional fields, six strings and one double,
 * plus any unknown fields it received, all encoded and decoded through the Wire runtime. Instances
 * come from the nested Builder, either filled in directly or filled in by decode, which reads tags
 * one at a time into a Builder and then calls build. newBuilder copies an instance back into a
 * Builder, and redact uses that copy to drop the unknown fields. encodedSize and encode must
 * agree: both skip null fields, write tags 1 to 7 in ascending order and then append the unknown
 * bytes unchanged. equals and hashCode cover all seven fields plus the unknown bytes, and hashCode
 * caches its result in the inherited hashCode field.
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

public final class PaySuceessMoreLinkDetails extends Message<PaySuceessMoreLinkDetails, PaySuceessMoreLinkDetails.Builder> {
    /**
     * The single codec handed to the superclass by every constructor, so all serialization of this
     * type runs through it.
     */
    public static final ProtoAdapter<PaySuceessMoreLinkDetails> ADAPTER = new ProtoAdapter_PaySuceessMoreLinkDetails();
    public static final String DEFAULT_ADDRESS = "";
    public static final Double DEFAULT_FEE = Double.valueOf(0.0d);
    public static final String DEFAULT_LINK = "";
    public static final String DEFAULT_MOBILE = "";
    public static final String DEFAULT_MORELINK = "";
    public static final String DEFAULT_MSG = "";
    public static final String DEFAULT_RECEIVER = "";
    private static final long serialVersionUID = 0;
    /**
     * Each tag number is the field's identity on the wire and must match the same number in
     * encode, encodedSize and the decode switch. Changing one breaks data already encoded.
     * Declaration order is not tag order, for example address is 4 and msg is 1. A field absent
     * from the input stays null.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    public final String address;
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
     * Passes ByteString.EMPTY, so a message built here never carries unknown fields.
     */
    public PaySuceessMoreLinkDetails(String msg, String receiver, String mobile, String address, Double fee, String link, String moreLink) {
        this(msg, receiver, mobile, address, fee, link, moreLink, ByteString.EMPTY);
    }

    /**
     * Used by Builder.build and stores every reference as given. Null is allowed for each field
     * and means the field is absent, so encode skips it.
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

    /**
     * Copies all seven fields and the unknown bytes into a fresh Builder. Editing that builder and
     * calling build gives a new message, while this one keeps its final fields.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.msg = this.msg;
        builder.receiver = this.receiver;
        builder.mobile = this.mobile;
        builder.address = this.address;
        builder.fee = this.fee;
        builder.link = this.link;
        builder.moreLink = this.moreLink;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof  PaySuceessMoreLinkDetails)) {
            return false;
        }
         PaySuceessMoreLinkDetails linkDetails = ( PaySuceessMoreLinkDetails) obj;
        // Internal.equals compares null-safely. Because the unknown bytes are compared too, a
        // message decoded with an extra unrecognized tag is not equal to one without it, even when
        // every known field matches.
        if (!(unknownFields().equals(linkDetails.unknownFields()) && Internal.equals(this.msg, linkDetails.msg) && Internal.equals(this.receiver, linkDetails.receiver) && Internal.equals(this.mobile, linkDetails.mobile) && Internal.equals(this.address, linkDetails.address) && Internal.equals(this.fee, linkDetails.fee) && Internal.equals(this.link, linkDetails.link) && Internal.equals(this.moreLink, linkDetails.moreLink))) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // A cached value of 0 means not yet computed, so a message whose hash really is 0
        // recomputes it on each call. Caching is sound because every field is final.
        int cached = this.hashCode;
        if (cached != 0) {
            return cached;
        }
        // Folds the unknown bytes and then the fields in the fixed order msg to moreLink with
        // multiplier 37, counting null as 0, and int overflow simply wraps. For example, with only
        // msg set the result is (unknownFields().hashCode() * 37 + msg.hashCode()) multiplied by
        // 37 six more times.
        int result = (((((((((((((unknownFields().hashCode() * 37) + (this.msg != null ? this.msg.hashCode() : 0)) * 37) + (this.receiver != null ? this.receiver.hashCode() : 0)) * 37) + (this.mobile != null ? this.mobile.hashCode() : 0)) * 37) + (this.address != null ? this.address.hashCode() : 0)) * 37) + (this.fee != null ? this.fee.hashCode() : 0)) * 37) + (this.link != null ? this.link.hashCode() : 0)) * 37) + (this.moreLink != null ? this.moreLink.hashCode() : 0);
        this.hashCode = result;
        return result;
    }

    public String toString() {
        // Only non-null fields are appended, each with a leading ", " separator.
        StringBuilder sb = new StringBuilder();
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
        // Replaces the first two characters, the leading separator, with the class name and brace.
        // So msg "ok" with fee 1.5 prints PaySuceessMoreLinkDetails{msg=ok, fee=1.5}. With every
        // field null the builder is empty, replace clamps its end to length 0, and the output is
        // PaySuceessMoreLinkDetails{}.
        StringBuilder replace = sb.replace(0, 2, "PaySuceessMoreLinkDetails{");
        replace.append('}');
        return replace.toString();
    }

    private static final class ProtoAdapter_PaySuceessMoreLinkDetails extends ProtoAdapter<PaySuceessMoreLinkDetails> {
        ProtoAdapter_PaySuceessMoreLinkDetails() {
            // LENGTH_DELIMITED because a message nested inside another is written as a
            // length-prefixed run of bytes.
            super(FieldEncoding.LENGTH_DELIMITED, PaySuceessMoreLinkDetails.class);
        }

        /**
         * Must return exactly the number of bytes encode writes, because a writer nesting this
         * message uses it as the length prefix. Each non-null field adds its tag key plus its
         * payload. Example: msg "ab" costs 1 key byte, 1 length byte and 2 data bytes, making 4,
         * and fee always costs 1 key byte plus 8 fixed bytes, making 9.
         */
        public int encodedSize(PaySuceessMoreLinkDetails paySuceessMoreLinkDetails) {
            int sizeWithFee;
            int total;
            int encodedSizeWithTag = paySuceessMoreLinkDetails.msg != null ? 0 + ProtoAdapter.STRING.encodedSizeWithTag(1, paySuceessMoreLinkDetails.msg) : 0;
            if (paySuceessMoreLinkDetails.receiver != null) {
                encodedSizeWithTag += ProtoAdapter.STRING.encodedSizeWithTag(2, paySuceessMoreLinkDetails.receiver);
            }
            if (paySuceessMoreLinkDetails.mobile != null) {
                encodedSizeWithTag += ProtoAdapter.STRING.encodedSizeWithTag(3, paySuceessMoreLinkDetails.mobile);
            }
            if (paySuceessMoreLinkDetails.address != null) {
                encodedSizeWithTag += ProtoAdapter.STRING.encodedSizeWithTag(4, paySuceessMoreLinkDetails.address);
            }
            if (paySuceessMoreLinkDetails.fee != null) {
                sizeWithFee = encodedSizeWithTag + ProtoAdapter.DOUBLE.encodedSizeWithTag(5, paySuceessMoreLinkDetails.fee);
            } else {
                sizeWithFee = encodedSizeWithTag;
            }
            if (paySuceessMoreLinkDetails.link != null) {
                sizeWithFee += ProtoAdapter.STRING.encodedSizeWithTag(6, paySuceessMoreLinkDetails.link);
            }
            if (paySuceessMoreLinkDetails.moreLink != null) {
                total = ProtoAdapter.STRING.encodedSizeWithTag(7, paySuceessMoreLinkDetails.moreLink) + sizeWithFee;
            } else {
                total = sizeWithFee;
            }
            // Unknown fields are counted at their raw size because encode writes them back byte
            // for byte.
            return total + paySuceessMoreLinkDetails.unknownFields().size();
        }

        public void encode(ProtoWriter protoWriter, PaySuceessMoreLinkDetails paySuceessMoreLinkDetails) throws IOException {
            if (paySuceessMoreLinkDetails.msg != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, paySuceessMoreLinkDetails.msg);
            }
            if (paySuceessMoreLinkDetails.receiver != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, paySuceessMoreLinkDetails.receiver);
            }
            if (paySuceessMoreLinkDetails.mobile != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, paySuceessMoreLinkDetails.mobile);
            }
            if (paySuceessMoreLinkDetails.address != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 4, paySuceessMoreLinkDetails.address);
            }
            if (paySuceessMoreLinkDetails.fee != null) {
                ProtoAdapter.DOUBLE.encodeWithTag(protoWriter, 5, paySuceessMoreLinkDetails.fee);
            }
            if (paySuceessMoreLinkDetails.link != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 6, paySuceessMoreLinkDetails.link);
            }
            if (paySuceessMoreLinkDetails.moreLink != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 7, paySuceessMoreLinkDetails.moreLink);
            }
            // Written last and verbatim, so tags this class does not know survive a decode and
            // re-encode round trip.
            protoWriter.writeBytes(paySuceessMoreLinkDetails.unknownFields());
        }

        public  PaySuceessMoreLinkDetails decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be passed to endMessage, which bounds reading to
            // this message's own bytes. nextTag then returns -1 when those bytes run out.
            long token = protoReader.beginMessage();
            while (true) {
                int tag = protoReader.nextTag();
                if (tag == -1) {
                    break;
                }
                switch (tag) {
                    case 1:
                        // If a tag appears twice the setter overwrites, so the last value read
                        // wins.
                        builder.msg(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 2:
                        builder.receiver(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 3:
                        builder.mobile(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 4:
                        builder.address(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 5:
                        builder.fee(ProtoAdapter.DOUBLE.decode(protoReader));
                        break;
                    case 6:
                        builder.link(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 7:
                        builder.moreLink(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    default:
                        // The encoding is peeked first because it tells the raw adapter how many
                        // bytes the unknown field takes, whether varint, fixed32, fixed64 or
                        // length-delimited. The bytes are kept in the builder so encode can emit
                        // them again.
                        FieldEncoding fieldEncoding = protoReader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(protoReader));
                        break;
                }
            }
            protoReader.endMessage(token);
            return builder.build();
        }

        /**
         * Keeps all seven known fields, since no WireField here is marked redacted, and removes
         * only the unknown bytes.
         */
        public  PaySuceessMoreLinkDetails redact( PaySuceessMoreLinkDetails paySuceessMoreLinkDetails) {
            Builder newBuilder = paySuceessMoreLinkDetails.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    /**
     * Mutable holder with public fields and no validation, so build accepts any combination,
     * including every field null. buildUnknownFields returns the bytes collected through
     * addUnknownField or addUnknownFields.
     */
    public static final class Builder extends Message.Builder<PaySuceessMoreLinkDetails, Builder> {
        public String address;
        public Double fee;
        public String link;
        public String mobile;
        public String moreLink;
        public String msg;
        public String receiver;

        /**
         * Each setter returns this for chaining. Passing null clears the field, so encode leaves
         * it out.
         */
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

        public  PaySuceessMoreLinkDetails build() {
            // Arguments follow the constructor's order, msg, receiver, mobile, address, fee, link,
            // moreLink, which differs from the field declaration order. Swapping two String
            // arguments would compile but silently exchange their values.
            return new  PaySuceessMoreLinkDetails(this.msg, this.receiver, this.mobile, this.address, this.fee, this.link, this.moreLink, super.buildUnknownFields());
        }
    }
}
