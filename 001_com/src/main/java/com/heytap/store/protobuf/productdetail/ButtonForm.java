/*
 * Defines an immutable protobuf message (built on the Wire library) that holds two integer
 * statuses and ten strings for a main and a sub button. The Builder gathers values one field at a
 * time, and build() copies them, along with any buffered unknown fields, into a new instance. The
 * nested adapter decodes by feeding each tag it reads into a Builder. It encodes the non-null
 * fields in ascending tag order followed by the raw unknown bytes, and it computes the encoded
 * size with the same null checks. newBuilder and redact both pass an instance back through the
 * Builder, and hashCode caches its result in the hashCode field inherited from Message.
 */
package com.heytap.store.protobuf.productdetail;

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
 * Instances cannot be changed after construction, because every known field is final. Changes go
 * through newBuilder(), then the setters, then build().
 */
public final class ButtonForm extends Message<ButtonForm, ButtonForm.Builder> {
    /**
     * This single codec is passed to super in the constructor, so every instance serializes
     * through ProtoAdapter_ButtonForm.
     */
    public static final ProtoAdapter<ButtonForm> ADAPTER = new ProtoAdapter_ButtonForm();
    /**
     * Nothing in this class reads these DEFAULT_ constants. An unset field stays null rather than
     * taking them, and encode skips null fields.
     */
    public static final Integer DEFAULT_MAINSTATUS = 0;
    public static final String DEFAULT_MAINTEXT = "";
    public static final Integer DEFAULT_SUBSTATUS = 0;
    public static final String DEFAULT_SUBTEXT = "";
    public static final String DEFAULT_MAINONSTATUS = "";
    public static final String DEFAULT_MAINONTEXT = "";
    public static final String DEFAULT_MAINENDSTATUS = "";
    public static final String DEFAULT_MAINENDTEXT = "";
    public static final String DEFAULT_SUBONSTATUS = "";
    public static final String DEFAULT_SUBONTEXT = "";
    public static final String DEFAULT_SUBENDSTATUS = "";
    public static final String DEFAULT_SUBENDTEXT = "";
    private static final long serialVersionUID = 0;
    /**
     * Fields are declared alphabetically, but the tag in each annotation identifies the field on
     * the wire. For example, mainEndStatus is tag 7, even though it is declared first.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 7
    )
    public final String mainEndStatus;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 8
    )
    public final String mainEndText;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 5
    )
    public final String mainOnStatus;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 6
    )
    public final String mainOnText;
    /**
     * Boxed Integer, so null means the field is absent. This is distinct from a present 0, which
     * encode still writes.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 1
    )
    public final Integer mainStatus;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String mainText;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 11
    )
    public final String subEndStatus;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 12
    )
    public final String subEndText;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 9
    )
    public final String subOnStatus;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 10
    )
    public final String subOnText;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 3
    )
    public final Integer subStatus;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 4
    )
    public final String subText;

    /**
     * Passes ByteString.EMPTY, so instances created directly carry no unknown fields.
     */
    public ButtonForm(Integer mainStatus, String mainText, Integer subStatus, String subText, String mainOnStatus, String mainOnText, String mainEndStatus, String mainEndText, String subOnStatus, String subOnText, String subEndStatus, String subEndText) {
        this(mainStatus, mainText, subStatus, subText, mainOnStatus, mainOnText, mainEndStatus, mainEndText, subOnStatus, subOnText, subEndStatus, subEndText, ByteString.EMPTY);
    }

    /**
     * Parameters follow tag order 1 to 12, not field declaration order, so positional callers must
     * match tags. No value or null checks are made, and each argument is stored as given.
     */
    public ButtonForm(Integer mainStatus, String mainText, Integer subStatus, String subText, String mainOnStatus, String mainOnText, String mainEndStatus, String mainEndText, String subOnStatus, String subOnText, String subEndStatus, String subEndText, ByteString unknownFields) {
        // The adapter and the unknown bytes go to Message, which is where unknownFields() reads
        // them back.
        super(ADAPTER, unknownFields);
        this.mainStatus = mainStatus;
        this.mainText = mainText;
        this.subStatus = subStatus;
        this.subText = subText;
        this.mainOnStatus = mainOnStatus;
        this.mainOnText = mainOnText;
        this.mainEndStatus = mainEndStatus;
        this.mainEndText = mainEndText;
        this.subOnStatus = subOnStatus;
        this.subOnText = subOnText;
        this.subEndStatus = subEndStatus;
        this.subEndText = subEndText;
    }

    /**
     * Copies every field and the unknown fields. Calling build() on the untouched builder
     * therefore yields an instance equal to this one, and redact relies on that.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.mainStatus = this.mainStatus;
        builder.mainText = this.mainText;
        builder.subStatus = this.subStatus;
        builder.subText = this.subText;
        builder.mainOnStatus = this.mainOnStatus;
        builder.mainOnText = this.mainOnText;
        builder.mainEndStatus = this.mainEndStatus;
        builder.mainEndText = this.mainEndText;
        builder.subOnStatus = this.subOnStatus;
        builder.subOnText = this.subOnText;
        builder.subEndStatus = this.subEndStatus;
        builder.subEndText = this.subEndText;
        // Without this step, unknown tags read during decode would be lost when a modified copy is
        // rebuilt and re-encoded.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Returns false for null or another type, because of the instanceof check. Fields are compared
     * with Internal.equals, which treats two nulls as equal.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ButtonForm)) {
            return false;
        }
        ButtonForm buttonForm = (ButtonForm) obj;
        // Unknown fields are compared first. Two messages with identical known fields but
        // different unknown bytes are therefore unequal.
        if (!(unknownFields().equals(buttonForm.unknownFields()) && Internal.equals(this.mainStatus, buttonForm.mainStatus) && Internal.equals(this.mainText, buttonForm.mainText) && Internal.equals(this.subStatus, buttonForm.subStatus) && Internal.equals(this.subText, buttonForm.subText) && Internal.equals(this.mainOnStatus, buttonForm.mainOnStatus) && Internal.equals(this.mainOnText, buttonForm.mainOnText) && Internal.equals(this.mainEndStatus, buttonForm.mainEndStatus) && Internal.equals(this.mainEndText, buttonForm.mainEndText) && Internal.equals(this.subOnStatus, buttonForm.subOnStatus) && Internal.equals(this.subOnText, buttonForm.subOnText) && Internal.equals(this.subEndStatus, buttonForm.subEndStatus) && Internal.equals(this.subEndText, buttonForm.subEndText))) {
            return false;
        }
        return true;
    }

    /**
     * Folds the unknown-fields hash and then each field, in tag order, into a running value
     * multiplied by 37 between steps. A null field adds 0.
     */
    public int hashCode() {
        // Zero marks "not yet computed". A hash that really comes out as 0 is recomputed on every
        // call, with the same result.
        int cached = this.hashCode;
        if (cached != 0) {
            return cached;
        }
        // Example: with unknown-fields hash u and mainStatus 5 (Integer hashes to itself), this is
        // (u*37 + 5)*37. Each following line adds the next field's hash and multiplies by 37
        // again.
        int upToMainStatus = ((unknownFields().hashCode() * 37) + (this.mainStatus != null ? this.mainStatus.hashCode() : 0)) * 37;
        String mainText = this.mainText;
        // Starts at 0 so that a null subEndText adds nothing to the final sum.
        int subEndTextHash = 0;
        int upToMainText = (upToMainStatus + (mainText != null ? mainText.hashCode() : 0)) * 37;
        Integer subStatus = this.subStatus;
        int upToSubStatus = (upToMainText + (subStatus != null ? subStatus.hashCode() : 0)) * 37;
        String subText = this.subText;
        int upToSubText = (upToSubStatus + (subText != null ? subText.hashCode() : 0)) * 37;
        String mainOnStatus = this.mainOnStatus;
        int upToMainOnStatus = (upToSubText + (mainOnStatus != null ? mainOnStatus.hashCode() : 0)) * 37;
        String mainOnText = this.mainOnText;
        int upToMainOnText = (upToMainOnStatus + (mainOnText != null ? mainOnText.hashCode() : 0)) * 37;
        String mainEndStatus = this.mainEndStatus;
        int upToMainEndStatus = (upToMainOnText + (mainEndStatus != null ? mainEndStatus.hashCode() : 0)) * 37;
        String mainEndText = this.mainEndText;
        int upToMainEndText = (upToMainEndStatus + (mainEndText != null ? mainEndText.hashCode() : 0)) * 37;
        String subOnStatus = this.subOnStatus;
        int upToSubOnStatus = (upToMainEndText + (subOnStatus != null ? subOnStatus.hashCode() : 0)) * 37;
        String subOnText = this.subOnText;
        int upToSubOnText = (upToSubOnStatus + (subOnText != null ? subOnText.hashCode() : 0)) * 37;
        String subEndStatus = this.subEndStatus;
        int upToSubEndStatus = (upToSubOnText + (subEndStatus != null ? subEndStatus.hashCode() : 0)) * 37;
        String subEndText = this.subEndText;
        if (subEndText != null) {
            subEndTextHash = subEndText.hashCode();
        }
        // The last field is added without a trailing multiply, ending the fold. Int overflow
        // wraps, but it wraps the same way on every call, so the value stays stable.
        int result = upToSubEndStatus + subEndTextHash;
        // Caching is valid because all fields are final, so the inputs cannot change after
        // construction.
        this.hashCode = result;
        return result;
    }

    /**
     * Appends ", name=value" for each non-null field in tag order, then swaps the leading two
     * characters for the class prefix.
     */
    public String toString() {
        StringBuilder sb2 = new StringBuilder();
        if (this.mainStatus != null) {
            sb2.append(", mainStatus=");
            sb2.append(this.mainStatus);
        }
        if (this.mainText != null) {
            sb2.append(", mainText=");
            sb2.append(this.mainText);
        }
        if (this.subStatus != null) {
            sb2.append(", subStatus=");
            sb2.append(this.subStatus);
        }
        if (this.subText != null) {
            sb2.append(", subText=");
            sb2.append(this.subText);
        }
        if (this.mainOnStatus != null) {
            sb2.append(", mainOnStatus=");
            sb2.append(this.mainOnStatus);
        }
        if (this.mainOnText != null) {
            sb2.append(", mainOnText=");
            sb2.append(this.mainOnText);
        }
        if (this.mainEndStatus != null) {
            sb2.append(", mainEndStatus=");
            sb2.append(this.mainEndStatus);
        }
        if (this.mainEndText != null) {
            sb2.append(", mainEndText=");
            sb2.append(this.mainEndText);
        }
        if (this.subOnStatus != null) {
            sb2.append(", subOnStatus=");
            sb2.append(this.subOnStatus);
        }
        if (this.subOnText != null) {
            sb2.append(", subOnText=");
            sb2.append(this.subOnText);
        }
        if (this.subEndStatus != null) {
            sb2.append(", subEndStatus=");
            sb2.append(this.subEndStatus);
        }
        if (this.subEndText != null) {
            sb2.append(", subEndText=");
            sb2.append(this.subEndText);
        }
        // Example: with only mainText "Buy", the buffer ", mainText=Buy" becomes
        // "ButtonForm{mainText=Buy". When every field is null the buffer is empty, replace(0, 2,
        // ...) clamps the end to length 0 and simply inserts the prefix, and the result is
        // "ButtonForm{}".
        StringBuilder replace = sb2.replace(0, 2, "ButtonForm{");
        replace.append('}');
        return replace.toString();
    }

    /**
     * Mutable, public fields with chaining setters that assign without validation. A null argument
     * clears a field, so it will not be encoded.
     */
    public static final class Builder extends Message.Builder<ButtonForm, Builder> {
        public String mainEndStatus;
        public String mainEndText;
        public String mainOnStatus;
        public String mainOnText;
        public Integer mainStatus;
        public String mainText;
        public String subEndStatus;
        public String subEndText;
        public String subOnStatus;
        public String subOnText;
        public Integer subStatus;
        public String subText;

        /**
         * Each setter overwrites any earlier value. That is why a tag repeated during decode keeps
         * only its last occurrence.
         */
        public Builder mainEndStatus(String mainEndStatus) {
            this.mainEndStatus = mainEndStatus;
            return this;
        }

        public Builder mainEndText(String mainEndText) {
            this.mainEndText = mainEndText;
            return this;
        }

        public Builder mainOnStatus(String mainOnStatus) {
            this.mainOnStatus = mainOnStatus;
            return this;
        }

        public Builder mainOnText(String mainOnText) {
            this.mainOnText = mainOnText;
            return this;
        }

        public Builder mainStatus(Integer mainStatus) {
            this.mainStatus = mainStatus;
            return this;
        }

        public Builder mainText(String mainText) {
            this.mainText = mainText;
            return this;
        }

        public Builder subEndStatus(String subEndStatus) {
            this.subEndStatus = subEndStatus;
            return this;
        }

        public Builder subEndText(String subEndText) {
            this.subEndText = subEndText;
            return this;
        }

        public Builder subOnStatus(String subOnStatus) {
            this.subOnStatus = subOnStatus;
            return this;
        }

        public Builder subOnText(String subOnText) {
            this.subOnText = subOnText;
            return this;
        }

        public Builder subStatus(Integer subStatus) {
            this.subStatus = subStatus;
            return this;
        }

        public Builder subText(String subText) {
            this.subText = subText;
            return this;
        }

        /**
         * Passes the fields in constructor (tag) order together with the unknown fields buffered
         * in Message.Builder. Each call creates a fresh instance, and the builder stays reusable.
         */
        public ButtonForm build() {
            return new ButtonForm(this.mainStatus, this.mainText, this.subStatus, this.subText, this.mainOnStatus, this.mainOnText, this.mainEndStatus, this.mainEndText, this.subOnStatus, this.subOnText, this.subEndStatus, this.subEndText, super.buildUnknownFields());
        }
    }

    /**
     * Declared LENGTH_DELIMITED because a message is embedded in an enclosing message as a
     * length-prefixed field.
     */
    private static final class ProtoAdapter_ButtonForm extends ProtoAdapter<ButtonForm> {
        ProtoAdapter_ButtonForm() {
            super(FieldEncoding.LENGTH_DELIMITED, ButtonForm.class);
        }

        /**
         * Opens the message with beginMessage and reads tags until nextTag returns -1. It then
         * closes with the same token before building, so the reader's position and limit are
         * restored for the caller.
         */
        public ButtonForm decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            // The token must be passed back to endMessage. Returning or throwing without it would
            // leave the reader scoped to this message.
            long token = protoReader.beginMessage();
            while (true) {
                int tag = protoReader.nextTag();
                if (tag == -1) {
                    protoReader.endMessage(token);
                    return builder.build();
                } else if (tag == 1) {
                    builder.mainStatus(ProtoAdapter.INT32.decode(protoReader));
                } else if (tag == 2) {
                    builder.mainText(ProtoAdapter.STRING.decode(protoReader));
                } else if (tag == 3) {
                    builder.subStatus(ProtoAdapter.INT32.decode(protoReader));
                } else if (tag == 4) {
                    builder.subText(ProtoAdapter.STRING.decode(protoReader));
                } else if (tag == 5) {
                    builder.mainOnStatus(ProtoAdapter.STRING.decode(protoReader));
                } else if (tag == 6) {
                    builder.mainOnText(ProtoAdapter.STRING.decode(protoReader));
                } else if (tag == 7) {
                    builder.mainEndStatus(ProtoAdapter.STRING.decode(protoReader));
                } else if (tag == 8) {
                    builder.mainEndText(ProtoAdapter.STRING.decode(protoReader));
                } else if (tag == 9) {
                    builder.subOnStatus(ProtoAdapter.STRING.decode(protoReader));
                } else if (tag == 10) {
                    builder.subOnText(ProtoAdapter.STRING.decode(protoReader));
                } else if (tag == 11) {
                    builder.subEndStatus(ProtoAdapter.STRING.decode(protoReader));
                } else if (tag != 12) {
                    FieldEncoding fieldEncoding = protoReader.peekFieldEncoding();
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(protoReader));
                } else {
                    builder.subEndText(ProtoAdapter.STRING.decode(protoReader));
                }
            }
        }

        /**
         * Writes only non-null fields, in ascending tag order. A field equal to 0 or "" is still
         * written, because the check is on null only.
         */
        public void encode(ProtoWriter protoWriter, ButtonForm buttonForm) throws IOException {
            Integer mainStatus = buttonForm.mainStatus;
            if (mainStatus != null) {
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 1, mainStatus);
            }
            String mainText = buttonForm.mainText;
            if (mainText != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, mainText);
            }
            Integer subStatus = buttonForm.subStatus;
            if (subStatus != null) {
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 3, subStatus);
            }
            String subText = buttonForm.subText;
            if (subText != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 4, subText);
            }
            String mainOnStatus = buttonForm.mainOnStatus;
            if (mainOnStatus != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 5, mainOnStatus);
            }
            String mainOnText = buttonForm.mainOnText;
            if (mainOnText != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 6, mainOnText);
            }
            String mainEndStatus = buttonForm.mainEndStatus;
            if (mainEndStatus != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 7, mainEndStatus);
            }
            String mainEndText = buttonForm.mainEndText;
            if (mainEndText != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 8, mainEndText);
            }
            String subOnStatus = buttonForm.subOnStatus;
            if (subOnStatus != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 9, subOnStatus);
            }
            String subOnText = buttonForm.subOnText;
            if (subOnText != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 10, subOnText);
            }
            String subEndStatus = buttonForm.subEndStatus;
            if (subEndStatus != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 11, subEndStatus);
            }
            String subEndText = buttonForm.subEndText;
            if (subEndText != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 12, subEndText);
            }
            // Unknown fields are appended as raw bytes after all known fields. Decoding and
            // re-encoding can therefore move them later in the output than they originally
            // appeared.
            protoWriter.writeBytes(buttonForm.unknownFields());
        }

        /**
         * Must equal exactly the number of bytes encode writes. It mirrors encode's null checks
         * and tag numbers field by field, so changing one method means changing the other.
         */
        public int encodedSize(ButtonForm buttonForm) {
            int mainStatusSize;
            int mainTextSize;
            int subStatusSize;
            int subTextSize;
            int mainOnStatusSize;
            int mainOnTextSize;
            int mainEndStatusSize;
            int mainEndTextSize;
            int subOnStatusSize;
            int subOnTextSize;
            int subEndStatusSize;
            int subEndTextSize;
            Integer mainStatus = buttonForm.mainStatus;
            if (mainStatus != null) {
                mainStatusSize = ProtoAdapter.INT32.encodedSizeWithTag(1, mainStatus);
            } else {
                mainStatusSize = 0;
            }
            String mainText = buttonForm.mainText;
            if (mainText != null) {
                mainTextSize = ProtoAdapter.STRING.encodedSizeWithTag(2, mainText);
            } else {
                mainTextSize = 0;
            }
            // Running totals accumulate in tag order. Only the sum matters, so the order of
            // addition does not change the result.
            int upToMainText = mainStatusSize + mainTextSize;
            Integer subStatus = buttonForm.subStatus;
            if (subStatus != null) {
                subStatusSize = ProtoAdapter.INT32.encodedSizeWithTag(3, subStatus);
            } else {
                subStatusSize = 0;
            }
            int upToSubStatus = upToMainText + subStatusSize;
            String subText = buttonForm.subText;
            if (subText != null) {
                subTextSize = ProtoAdapter.STRING.encodedSizeWithTag(4, subText);
            } else {
                subTextSize = 0;
            }
            int upToSubText = upToSubStatus + subTextSize;
            String mainOnStatus = buttonForm.mainOnStatus;
            if (mainOnStatus != null) {
                mainOnStatusSize = ProtoAdapter.STRING.encodedSizeWithTag(5, mainOnStatus);
            } else {
                mainOnStatusSize = 0;
            }
            int upToMainOnStatus = upToSubText + mainOnStatusSize;
            String mainOnText = buttonForm.mainOnText;
            if (mainOnText != null) {
                mainOnTextSize = ProtoAdapter.STRING.encodedSizeWithTag(6, mainOnText);
            } else {
                mainOnTextSize = 0;
            }
            int upToMainOnText = upToMainOnStatus + mainOnTextSize;
            String mainEndStatus = buttonForm.mainEndStatus;
            if (mainEndStatus != null) {
                mainEndStatusSize = ProtoAdapter.STRING.encodedSizeWithTag(7, mainEndStatus);
            } else {
                mainEndStatusSize = 0;
            }
            int upToMainEndStatus = upToMainOnText + mainEndStatusSize;
            String mainEndText = buttonForm.mainEndText;
            if (mainEndText != null) {
                mainEndTextSize = ProtoAdapter.STRING.encodedSizeWithTag(8, mainEndText);
            } else {
                mainEndTextSize = 0;
            }
            int upToMainEndText = upToMainEndStatus + mainEndTextSize;
            String subOnStatus = buttonForm.subOnStatus;
            if (subOnStatus != null) {
                subOnStatusSize = ProtoAdapter.STRING.encodedSizeWithTag(9, subOnStatus);
            } else {
                subOnStatusSize = 0;
            }
            int upToSubOnStatus = upToMainEndText + subOnStatusSize;
            String subOnText = buttonForm.subOnText;
            if (subOnText != null) {
                subOnTextSize = ProtoAdapter.STRING.encodedSizeWithTag(10, subOnText);
            } else {
                subOnTextSize = 0;
            }
            int upToSubOnText = upToSubOnStatus + subOnTextSize;
            String subEndStatus = buttonForm.subEndStatus;
            if (subEndStatus != null) {
                subEndStatusSize = ProtoAdapter.STRING.encodedSizeWithTag(11, subEndStatus);
            } else {
                subEndStatusSize = 0;
            }
            int upToSubEndStatus = upToSubOnText + subEndStatusSize;
            String subEndText = buttonForm.subEndText;
            if (subEndText != null) {
                subEndTextSize = ProtoAdapter.STRING.encodedSizeWithTag(12, subEndText);
            } else {
                subEndTextSize = 0;
            }
            // Example: a message with only mainStatus 1 and no unknown fields needs one key byte
            // for tag 1 plus one varint byte, so the total is 2.
            return upToSubEndStatus + subEndTextSize + buttonForm.unknownFields().size();
        }

        /**
         * Strips the unknown fields and keeps every known value. No field here is treated as
         * sensitive, so the copy differs from the original only in the unknown bytes.
         */
        public ButtonForm redact(ButtonForm buttonForm) {
            Builder newBuilder = buttonForm.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }
}
