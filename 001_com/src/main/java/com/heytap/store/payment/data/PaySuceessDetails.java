/*
 * Defines a Wire protobuf message with nine nullable scalar fields, its mutable Builder, and the
 * ProtoAdapter that converts it to and from protobuf bytes. Decoding reads tags one at a time and
 * routes each value to a Builder setter, then build() freezes the result into an immutable
 * message. Encoding writes the non-null fields in ascending tag order and then the raw
 * unknown-field bytes, so fields this class does not know survive a decode/encode round trip.
 * Equality and hashing include those unknown bytes, and the hash is computed once and cached on
 * the instance.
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

public final class PaySuceessDetails extends Message<PaySuceessDetails, PaySuceessDetails.Builder> {
    /**
     * Shared adapter handed to every instance through the constructor's super call; it is declared
     * before the other statics so it exists before any message is built.
     */
    public static final ProtoAdapter<PaySuceessDetails> ADAPTER = new ProtoAdapter_PaySuceessDetails();
    /**
     * Declared default values; neither the constructors nor decode substitute them, so a field
     * absent from the input stays null.
     */
    public static final Long DEFAULT_CREDITAMOUNT = 0L;
    public static final Double DEFAULT_FEE = Double.valueOf(0.0d);
    public static final String DEFAULT_CREDITMSG = "";
    public static final String DEFAULT_HOMELINK = "";
    public static final String DEFAULT_LINK = "";
    public static final String DEFAULT_MSG = "";
    public static final String DEFAULT_ADDRESS = "";
    public static final String DEFAULT_MOBILE = "";
    public static final String DEFAULT_RECEIVER = "";
    private static final long serialVersionUID = 0;
    /**
     * Each field's wire identity is its tag number, not its position here; encode, encodedSize and
     * decode repeat the same numbers, so a tag change must be made in all four places.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 7)
    public final Long creditAmount;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", tag = 5)
    public final Double fee;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 8)
    public final String creditMsg;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 9)
    public final String homeLink;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 6)
    public final String link;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String msg;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    public final String address;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String mobile;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String receiver;

    /**
     * Parameters follow tag order 1 to 9 rather than field declaration order; this overload starts
     * with no unknown fields.
     */
    public PaySuceessDetails(String str, String str2, String str3, String str4, Double d, String str5, Long l, String str6, String str7) {
        this(str, str2, str3, str4, d, str5, l, str6, str7, ByteString.EMPTY);
    }

    /**
     * Stores every argument as given, nulls included; the super call ties the instance to ADAPTER
     * and the unknown-field bytes.
     */
    public PaySuceessDetails(String msg, String receiver, String mobile, String address, Double fee, String link, Long creditAmount, String creditMsg, String homeLink, ByteString byteString) {
        super(ADAPTER, byteString);
        this.msg = msg;
        this.receiver = receiver;
        this.mobile = mobile;
        this.address = address;
        this.fee = fee;
        this.link = link;
        this.creditAmount = creditAmount;
        this.creditMsg = creditMsg;
        this.homeLink = homeLink;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PaySuceessDetails)) {
            return false;
        }
        PaySuceessDetails paySuceessDetails = (PaySuceessDetails) obj;
        // Unknown-field bytes are compared first, so two messages with identical known fields but
        // different preserved unknown data are not equal.
        if (unknownFields().equals(paySuceessDetails.unknownFields()) && Internal.equals(this.msg, paySuceessDetails.msg) && Internal.equals(this.receiver, paySuceessDetails.receiver) && Internal.equals(this.mobile, paySuceessDetails.mobile) && Internal.equals(this.address, paySuceessDetails.address) && Internal.equals(this.fee, paySuceessDetails.fee) && Internal.equals(this.link, paySuceessDetails.link) && Internal.equals(this.creditAmount, paySuceessDetails.creditAmount) && Internal.equals(this.creditMsg, paySuceessDetails.creditMsg) && Internal.equals(this.homeLink, paySuceessDetails.homeLink)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A stored 0 means not yet computed, so a message whose real hash is 0 recomputes it on
        // every call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // Folds each field into a running total multiplied by 37, with null counting as 0; with
        // all fields null and unknown-field hash h, the result is h*37^9, wrapping on int
        // overflow.
        int hashCode1 = (unknownFields().hashCode() * 37) + (this.msg != null ? this.msg.hashCode() : 0);
        int hashCode2 = (hashCode1 * 37) + (this.receiver != null ? this.receiver.hashCode() : 0);
        int hashCode3 = (hashCode2 * 37) + (this.mobile != null ? this.mobile.hashCode() : 0);
        int hashCode4 = (hashCode3 * 37) + (this.address != null ? this.address.hashCode() : 0);
        int hashCode5 = (hashCode4 * 37) + (this.fee != null ? this.fee.hashCode() : 0);
        String str = this.link;
        int i3 = 0;
        int hashCode6 = (hashCode5 * 37) + (str != null ? str.hashCode() : 0);
        Long l = this.creditAmount;
        int hashCode7 = (hashCode6 * 37) + (l != null ? l.hashCode() : 0);
        String str2 = this.creditMsg;
        int hashCode8 = (hashCode7 * 37) + (str2 != null ? str2.hashCode() : 0);
        String str3 = this.homeLink;
        if (str3 != null) {
            i3 = str3.hashCode();
        }
        int i4 = (hashCode8 * 37) + i3;
        // Concurrent callers compute the same value from the same immutable fields, so a repeated
        // write stores an identical number.
        this.hashCode = i4;
        return i4;
    }

    @Override
    public String toString() {
        // Every present field is written with a leading ", " so that the first two characters can
        // later be swapped for the header.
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
        if (this.creditAmount != null) {
            sb.append(", creditAmount=");
            sb.append(this.creditAmount);
        }
        if (this.creditMsg != null) {
            sb.append(", creditMsg=");
            sb.append(this.creditMsg);
        }
        if (this.homeLink != null) {
            sb.append(", homeLink=");
            sb.append(this.homeLink);
        }
        // For a message with only msg "ok", the builder holds ", msg=ok" and becomes
        // "PaySuceessDetails{msg=ok}"; with no fields set the builder is empty, replace clamps its
        // end to the length, and the output is "PaySuceessDetails{}".
        StringBuilder replace = sb.replace(0, 2, "PaySuceessDetails{");
        replace.append('}');
        return replace.toString();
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
        builder.creditAmount = this.creditAmount;
        builder.creditMsg = this.creditMsg;
        builder.homeLink = this.homeLink;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Mutable staging object whose public fields can be assigned directly or through the chained
     * setters; nothing is checked until build().
     */
    public static final class Builder extends Message.Builder<PaySuceessDetails, Builder> {

        public String msg;

        public String receiver;

        public String mobile;

        public String address;

        public Double fee;

        public String link;

        public Long creditAmount;

        public String creditMsg;

        public String homeLink;

        public Builder msg(String str) {
            this.msg = str;
            return this;
        }

        public Builder receiver(String str) {
            this.receiver = str;
            return this;
        }

        public Builder address(String str) {
            this.address = str;
            return this;
        }

        public Builder creditAmount(Long l) {
            this.creditAmount = l;
            return this;
        }

        public Builder creditMsg(String str) {
            this.creditMsg = str;
            return this;
        }

        public Builder fee(Double d) {
            this.fee = d;
            return this;
        }

        @Override // com.squareup.wire.Message.Builder
        public PaySuceessDetails build() {
            // Arguments follow the constructor's tag order; buildUnknownFields supplies whatever
            // addUnknownField collected during decode or whatever newBuilder copied.
            return new PaySuceessDetails(this.msg, this.receiver, this.mobile, this.address, this.fee, this.link, this.creditAmount, this.creditMsg, this.homeLink, super.buildUnknownFields());
        }

        public Builder link(String str) {
            this.link = str;
            return this;
        }

        public Builder homeLink(String str) {
            this.homeLink = str;
            return this;
        }

        public Builder mobile(String str) {
            this.mobile = str;
            return this;
        }
    }

    /**
     * LENGTH_DELIMITED because a whole message is carried on the wire as a length-prefixed byte
     * block.
     */
    private static final class ProtoAdapter_PaySuceessDetails extends ProtoAdapter<PaySuceessDetails> {
        ProtoAdapter_PaySuceessDetails() {
            super(FieldEncoding.LENGTH_DELIMITED, PaySuceessDetails.class);
        }

        @Override
        public void encode(ProtoWriter protoWriter, PaySuceessDetails paySuceessDetails) throws IOException {
            // Null fields are skipped entirely, so an unset field and a field never sent produce
            // the same bytes.
            String str = paySuceessDetails.msg;
            if (str != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, str);
            }
            String str2 = paySuceessDetails.receiver;
            if (str2 != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, str2);
            }
            String str3 = paySuceessDetails.mobile;
            if (str3 != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, str3);
            }
            String str4 = paySuceessDetails.address;
            if (str4 != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 4, str4);
            }
            Double d = paySuceessDetails.fee;
            if (d != null) {
                ProtoAdapter.DOUBLE.encodeWithTag(protoWriter, 5, d);
            }
            String str5 = paySuceessDetails.link;
            if (str5 != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 6, str5);
            }
            Long l = paySuceessDetails.creditAmount;
            if (l != null) {
                ProtoAdapter.INT64.encodeWithTag(protoWriter, 7, l);
            }
            String str6 = paySuceessDetails.creditMsg;
            if (str6 != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 8, str6);
            }
            String str7 = paySuceessDetails.homeLink;
            if (str7 != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 9, str7);
            }
            // Unknown bytes go last, after the known tags, so data received from a sender using
            // more tags is passed on unchanged.
            protoWriter.writeBytes(paySuceessDetails.unknownFields());
        }

        @Override
        public PaySuceessDetails redact(PaySuceessDetails paySuceessDetails) {
            // Only the unknown fields are dropped; every known field, including receiver, mobile
            // and address, keeps its value in the copy.
            Builder newBuilder = paySuceessDetails.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }

        @Override
        public int encodedSize(PaySuceessDetails paySuceessDetails) {
            // Must match encode exactly, with the same null checks and tags, or the length prefix
            // written for this message would be wrong; for msg "ok" alone the size is a one-byte
            // key, a one-byte length and two data bytes, 4 in total.
            String str = paySuceessDetails.msg;
            int i = 0;
            int encodedSizeWithTag = str != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, str) : 0;
            String str2 = paySuceessDetails.receiver;
            int encodedSizeWithTag2 = encodedSizeWithTag + (str2 != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, str2) : 0);
            String str3 = paySuceessDetails.mobile;
            int encodedSizeWithTag3 = encodedSizeWithTag2 + (str3 != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, str3) : 0);
            String str4 = paySuceessDetails.address;
            int encodedSizeWithTag4 = encodedSizeWithTag3 + (str4 != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, str4) : 0);
            Double d = paySuceessDetails.fee;
            // A non-null double always costs a one-byte key plus eight fixed bytes, 9 in total.
            int encodedSizeWithTag5 = encodedSizeWithTag4 + (d != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(5, d) : 0);
            String str5 = paySuceessDetails.link;
            int encodedSizeWithTag6 = encodedSizeWithTag5 + (str5 != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, str5) : 0);
            Long l = paySuceessDetails.creditAmount;
            int encodedSizeWithTag7 = encodedSizeWithTag6 + (l != null ? ProtoAdapter.INT64.encodedSizeWithTag(7, l) : 0);
            String str6 = paySuceessDetails.creditMsg;
            int encodedSizeWithTag8 = encodedSizeWithTag7 + (str6 != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, str6) : 0);
            String str7 = paySuceessDetails.homeLink;
            if (str7 != null) {
                i = ProtoAdapter.STRING.encodedSizeWithTag(9, str7);
            }
            // Unknown fields are counted by their raw byte length because encode writes them back
            // verbatim.
            return encodedSizeWithTag8 + i + paySuceessDetails.unknownFields().size();
        }

        @Override
        public PaySuceessDetails decode(ProtoReader protoReader) throws IOException {
            // Values accumulate in a fresh Builder; a tag seen twice is overwritten by the later
            // value, since each setter simply assigns.
            Builder builder = new Builder();
            // The token returned here must be passed to endMessage once the tags run out, which
            // closes this message's byte range.
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                // nextTag returns -1 when this message's bytes are exhausted; only then is the
                // Builder turned into a message.
                if (nextTag == -1) {
                    protoReader.endMessage(beginMessage);
                    return builder.build();
                } else if (nextTag != 1) {
                    if (nextTag != 2) {
                        if (nextTag != 3) {
                            if (nextTag != 4) {
                                if (nextTag != 5) {
                                    if (nextTag != 6) {
                                        if (nextTag != 7) {
                                            if (nextTag != 8) {
                                                if (nextTag != 9) {
                                                    // Any other tag is read as a raw value of its own
                                                    // wire encoding and kept with that encoding, so
                                                    // encode can later emit it byte for byte.
                                                    FieldEncoding peekFieldEncoding = protoReader.peekFieldEncoding();
                                                    builder.addUnknownField(nextTag, peekFieldEncoding, peekFieldEncoding.rawProtoAdapter().decode(protoReader));
                                                } else {
                                                    builder.homeLink(ProtoAdapter.STRING.decode(protoReader));
                                                }
                                            } else {
                                                builder.creditMsg(ProtoAdapter.STRING.decode(protoReader));
                                            }
                                        } else {
                                            builder.creditAmount(ProtoAdapter.INT64.decode(protoReader));
                                        }
                                    } else {
                                        builder.link(ProtoAdapter.STRING.decode(protoReader));
                                    }
                                } else {
                                    builder.fee(ProtoAdapter.DOUBLE.decode(protoReader));
                                }
                            } else {
                                builder.address(ProtoAdapter.STRING.decode(protoReader));
                            }
                        } else {
                            builder.mobile(ProtoAdapter.STRING.decode(protoReader));
                        }
                    } else {
                        builder.receiver(ProtoAdapter.STRING.decode(protoReader));
                    }
                } else {
                    builder.msg(ProtoAdapter.STRING.decode(protoReader));
                }
            }
        }
    }
}
