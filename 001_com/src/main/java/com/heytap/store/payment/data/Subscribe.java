/*
 * Subscribe is an immutable protobuf message built on the Wire runtime, holding thirteen optional
 * fields numbered with tags 1 to 13, each of which may be null. Callers fill a Builder and call
 * build(), which passes the values and any collected unknown-field bytes to the full constructor.
 * ProtoAdapter_Subscribe converts between instances and wire bytes: encodedSize and encode walk
 * the non-null fields in ascending tag order, and decode reads tags into a fresh Builder, keeping
 * unrecognised tags as unknown fields. equals and hashCode cover every field plus the
 * unknown-field bytes, and hashCode caches its result in the inherited hashCode field.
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

public final class Subscribe extends Message<Subscribe, Subscribe.Builder> {
    /**
     * Passed to Message through the constructor's super call, so every instance encodes, decodes
     * and sizes itself through ProtoAdapter_Subscribe.
     */
    public static final ProtoAdapter<Subscribe> ADAPTER = new ProtoAdapter_Subscribe();

    /**
     * None of these DEFAULT_ values are read in this file: a field absent from the input stays
     * null after decode instead of taking its default, so readers must handle null.
     */
    public static final String DEFAULT_ADVANCECOLOR = "";
    public static final Long DEFAULT_BOOKNUM = 0L;
    public static final String DEFAULT_BOOKEDBTNTEXT = "";
    public static final String DEFAULT_BOOKEDTEXT = "";
    public static final String DEFAULT_BTNCOLOR = "";
    public static final String DEFAULT_BTNTEXT = "";
    public static final Integer DEFAULT_CARDGRAVITY = 0;
    public static final String DEFAULT_FIRSTCATEGORY = "";
    public static final Long DEFAULT_GOODSSPUID = 0L;
    public static final Integer DEFAULT_ISBOOKED = 0;
    public static final String DEFAULT_SECONDCATEGORY = "";
    public static final String DEFAULT_SKIPLINK = "";
    public static final Long DEFAULT_SKUID = 0L;

    /**
     * Tag numbers here must match the numbers used in encodedSize, encode and decode; declaration
     * order is alphabetical while the wire order follows the tags, and renumbering a tag makes
     * previously encoded bytes decode into the wrong field.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 6)
    public final String advanceColor;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 5)
    public final Long bookNum;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 9)
    public final String bookedBtnText;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 8)
    public final String bookedText;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    public final String btnColor;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String btnText;
    /**
     * Encoded as a plain INT32 varint, so a negative value is sign-extended and takes ten bytes on
     * the wire.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 2)
    public final Integer cardGravity;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 12)
    public final String firstCategory;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 11)
    public final Long goodsSpuId;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 7)
    public final Integer isBooked;
    /**
     * Message is serializable, so this id pins the serialized form of the class.
     */
    private static final long serialVersionUID = 0;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 13)
    public final String secondCategory;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 10)
    public final String skipLink;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 1)
    public final Long skuId;

    /**
     * Mutable collector for one Subscribe; each setter stores the value as given, null included,
     * and returns this so calls can be chained before build().
     */
    public static final class Builder extends Message.Builder<Subscribe, Builder> {
        public String advanceColor;
        public Long bookNum;
        public String bookedBtnText;
        public String bookedText;
        public String btnColor;
        public String btnText;
        public Integer cardGravity;
        public String firstCategory;
        public Long goodsSpuId;
        public Integer isBooked;
        public String secondCategory;
        public String skipLink;
        public Long skuId;

        public Builder advanceColor(String advanceColor) {
            this.advanceColor = advanceColor;
            return this;
        }

        public Builder bookNum(Long bookNum) {
            this.bookNum = bookNum;
            return this;
        }

        public Builder bookedBtnText(String bookedBtnText) {
            this.bookedBtnText = bookedBtnText;
            return this;
        }

        public Builder bookedText(String bookedText) {
            this.bookedText = bookedText;
            return this;
        }

        public Builder btnColor(String btnColor) {
            this.btnColor = btnColor;
            return this;
        }

        public Builder btnText(String btnText) {
            this.btnText = btnText;
            return this;
        }

        public Builder cardGravity(Integer cardGravity) {
            this.cardGravity = cardGravity;
            return this;
        }

        public Builder firstCategory(String firstCategory) {
            this.firstCategory = firstCategory;
            return this;
        }

        public Builder goodsSpuId(Long goodsSpuId) {
            this.goodsSpuId = goodsSpuId;
            return this;
        }

        public Builder isBooked(Integer isBooked) {
            this.isBooked = isBooked;
            return this;
        }

        public Builder secondCategory(String secondCategory) {
            this.secondCategory = secondCategory;
            return this;
        }

        public Builder skipLink(String skipLink) {
            this.skipLink = skipLink;
            return this;
        }

        public Builder skuId(Long skuId) {
            this.skuId = skuId;
            return this;
        }

        /**
         * Arguments are passed in tag order 1 to 13, matching the constructor's parameter order
         * rather than the field order above; buildUnknownFields supplies bytes added through
         * addUnknownField or addUnknownFields, or an empty value if none were added.
         */
        public Subscribe build() {
            return new Subscribe(this.skuId, this.cardGravity, this.btnText, this.btnColor, this.bookNum, this.advanceColor, this.isBooked, this.bookedText, this.bookedBtnText, this.skipLink, this.goodsSpuId, this.firstCategory, this.secondCategory, super.buildUnknownFields());
        }
    }

    /**
     * LENGTH_DELIMITED because an embedded message travels as a length prefix followed by its
     * encoded bytes.
     */
    private static final class ProtoAdapter_Subscribe extends ProtoAdapter<Subscribe> {
        ProtoAdapter_Subscribe() {
            super(FieldEncoding.LENGTH_DELIMITED, Subscribe.class);
        }

        /**
         * Must return exactly the number of bytes encode writes, since a writer uses it for length
         * prefixes; for a message with only skuId = 5 the result is 1 key byte plus 1 varint byte,
         * so 2, plus the unknown-field byte count.
         */
        public int encodedSize(Subscribe value) {
            int size;
            int secondCategorySize = 0;
            if (value.skuId != null) {
                // The running total starts from skuId's tagged size, or 0 when skuId is null.
                size = ProtoAdapter.INT64.encodedSizeWithTag(1, value.skuId);
            } else {
                size = 0;
            }
            if (value.cardGravity != null) {
                size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.cardGravity);
            }
            if (value.btnText != null) {
                size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.btnText);
            }
            if (value.btnColor != null) {
                size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.btnColor);
            }
            if (value.bookNum != null) {
                size += ProtoAdapter.INT64.encodedSizeWithTag(5, value.bookNum);
            }
            if (value.advanceColor != null) {
                size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.advanceColor);
            }
            if (value.isBooked != null) {
                size += ProtoAdapter.INT32.encodedSizeWithTag(7, value.isBooked);
            }
            if (value.bookedText != null) {
                size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.bookedText);
            }
            if (value.bookedBtnText != null) {
                size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.bookedBtnText);
            }
            if (value.skipLink != null) {
                size += ProtoAdapter.STRING.encodedSizeWithTag(10, value.skipLink);
            }
            if (value.goodsSpuId != null) {
                size += ProtoAdapter.INT64.encodedSizeWithTag(11, value.goodsSpuId);
            }
            if (value.firstCategory != null) {
                size += ProtoAdapter.STRING.encodedSizeWithTag(12, value.firstCategory);
            }
            if (value.secondCategory != null) {
                // Held apart from the running total and added at the end; the sum is the same as
                // adding it in place.
                secondCategorySize = ProtoAdapter.STRING.encodedSizeWithTag(13, value.secondCategory);
            }
            // Unknown-field bytes are counted because encode writes them back out after the known
            // fields.
            return (secondCategorySize + size) + value.unknownFields().size();
        }

        /**
         * Only a null check decides whether a field is written, so a field set to 0 or "" is still
         * emitted, while a null field leaves no bytes at all.
         */
        public void encode(ProtoWriter writer, Subscribe value) throws IOException {
            if (value.skuId != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 1, value.skuId);
            }
            if (value.cardGravity != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.cardGravity);
            }
            if (value.btnText != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.btnText);
            }
            if (value.btnColor != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.btnColor);
            }
            if (value.bookNum != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 5, value.bookNum);
            }
            if (value.advanceColor != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 6, value.advanceColor);
            }
            if (value.isBooked != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 7, value.isBooked);
            }
            if (value.bookedText != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 8, value.bookedText);
            }
            if (value.bookedBtnText != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 9, value.bookedBtnText);
            }
            if (value.skipLink != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 10, value.skipLink);
            }
            if (value.goodsSpuId != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 11, value.goodsSpuId);
            }
            if (value.firstCategory != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 12, value.firstCategory);
            }
            if (value.secondCategory != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 13, value.secondCategory);
            }
            // Writing the kept unknown bytes last lets a decode-then-encode round trip preserve
            // tags this class does not recognise.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * The token from beginMessage must be handed back to endMessage once nextTag reports -1,
         * which marks the end of this message's bytes.
         */
        public Subscribe decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                if (nextTag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                } else if (nextTag == 1) {
                    // If the same tag occurs twice, the later value replaces the earlier one in
                    // the builder, so the last occurrence wins.
                    builder.skuId(ProtoAdapter.INT64.decode(reader));
                } else if (nextTag == 2) {
                    builder.cardGravity(ProtoAdapter.INT32.decode(reader));
                } else if (nextTag != 3) {
                    switch (nextTag) {
                        case 4:
                            builder.btnColor(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 5:
                            builder.bookNum(ProtoAdapter.INT64.decode(reader));
                            break;
                        case 6:
                            builder.advanceColor(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 7:
                            builder.isBooked(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 8:
                            builder.bookedText(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 9:
                            builder.bookedBtnText(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 10:
                            builder.skipLink(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 11:
                            builder.goodsSpuId(ProtoAdapter.INT64.decode(reader));
                            break;
                        case 12:
                            builder.firstCategory(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 13:
                            builder.secondCategory(ProtoAdapter.STRING.decode(reader));
                            break;
                        default:
                            // An unknown tag is read raw with its own wire encoding and stored on
                            // the builder, so build() carries it into unknownFields and encode
                            // writes it back unchanged.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(nextTag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                            break;
                    }
                } else {
                    builder.btnText(ProtoAdapter.STRING.decode(reader));
                }
            }
        }

        /**
         * Clears only the unknown fields on a copy; every known field, including skipLink and the
         * ids, keeps its value in the returned message.
         */
        public Subscribe redact(Subscribe value) {
            Builder newBuilder = value.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    /**
     * Shortcut for building a message by hand with no unknown fields, equivalent to passing
     * ByteString.EMPTY to the full constructor.
     */
    public Subscribe(Long skuId, Integer cardGravity, String btnText, String btnColor, Long bookNum, String advanceColor, Integer isBooked, String bookedText, String bookedBtnText, String skipLink, Long goodsSpuId, String firstCategory, String secondCategory) {
        this(skuId, cardGravity, btnText, btnColor, bookNum, advanceColor, isBooked, bookedText, bookedBtnText, skipLink, goodsSpuId, firstCategory, secondCategory, ByteString.EMPTY);
    }

    public Subscribe(Long skuId, Integer cardGravity, String btnText, String btnColor, Long bookNum, String advanceColor, Integer isBooked, String bookedText, String bookedBtnText, String skipLink, Long goodsSpuId, String firstCategory, String secondCategory, ByteString unknownFields) {
        // Message stores the adapter and the unknown bytes; the unknownFields() calls in
        // newBuilder, equals, hashCode and the adapter read this stored value.
        super(ADAPTER, unknownFields);
        this.skuId = skuId;
        this.cardGravity = cardGravity;
        this.btnText = btnText;
        this.btnColor = btnColor;
        this.bookNum = bookNum;
        this.advanceColor = advanceColor;
        this.isBooked = isBooked;
        this.bookedText = bookedText;
        this.bookedBtnText = bookedBtnText;
        this.skipLink = skipLink;
        this.goodsSpuId = goodsSpuId;
        this.firstCategory = firstCategory;
        this.secondCategory = secondCategory;
    }

    /**
     * Copies each field reference into a new Builder along with the unknown fields, so changing
     * the builder and calling build() yields a new message while this one stays as it was.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.skuId = this.skuId;
        builder.cardGravity = this.cardGravity;
        builder.btnText = this.btnText;
        builder.btnColor = this.btnColor;
        builder.bookNum = this.bookNum;
        builder.advanceColor = this.advanceColor;
        builder.isBooked = this.isBooked;
        builder.bookedText = this.bookedText;
        builder.bookedBtnText = this.bookedBtnText;
        builder.skipLink = this.skipLink;
        builder.goodsSpuId = this.goodsSpuId;
        builder.firstCategory = this.firstCategory;
        builder.secondCategory = this.secondCategory;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Subscribe)) {
            return false;
        }
        Subscribe o = (Subscribe) other;
        // Internal.equals treats two nulls as equal, so a field absent from both messages matches;
        // unknown fields must also be equal, so two messages with the same known fields but
        // different extra tags are not equal.
        if (unknownFields().equals(o.unknownFields()) && Internal.equals(this.skuId, o.skuId) && Internal.equals(this.cardGravity, o.cardGravity) && Internal.equals(this.btnText, o.btnText) && Internal.equals(this.btnColor, o.btnColor) && Internal.equals(this.bookNum, o.bookNum) && Internal.equals(this.advanceColor, o.advanceColor) && Internal.equals(this.isBooked, o.isBooked) && Internal.equals(this.bookedText, o.bookedText) && Internal.equals(this.bookedBtnText, o.bookedBtnText) && Internal.equals(this.skipLink, o.skipLink) && Internal.equals(this.goodsSpuId, o.goodsSpuId) && Internal.equals(this.firstCategory, o.firstCategory) && Internal.equals(this.secondCategory, o.secondCategory)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // A stored value of 0 means not yet computed, so a message whose computed hash happens to
        // be 0 recomputes it on every call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        int result2 = unknownFields().hashCode();
        Long skuId = this.skuId;
        int secondCategoryHash = 0;
        // Each step adds one field's hash, or 0 when null, to the total and then multiplies by 37,
        // starting from the unknown-field hash and following tag order; the last field,
        // secondCategory, is added without a final multiply.
        int result3 = ((result2 * 37) + (skuId != null ? skuId.hashCode() : 0)) * 37;
        Integer cardGravity = this.cardGravity;
        int result4 = (result3 + (cardGravity != null ? cardGravity.hashCode() : 0)) * 37;
        String btnText = this.btnText;
        int result5 = (result4 + (btnText != null ? btnText.hashCode() : 0)) * 37;
        String btnColor = this.btnColor;
        int result6 = (result5 + (btnColor != null ? btnColor.hashCode() : 0)) * 37;
        Long bookNum = this.bookNum;
        int result7 = (result6 + (bookNum != null ? bookNum.hashCode() : 0)) * 37;
        String advanceColor = this.advanceColor;
        int result8 = (result7 + (advanceColor != null ? advanceColor.hashCode() : 0)) * 37;
        Integer isBooked = this.isBooked;
        int result9 = (result8 + (isBooked != null ? isBooked.hashCode() : 0)) * 37;
        String bookedText = this.bookedText;
        int result10 = (result9 + (bookedText != null ? bookedText.hashCode() : 0)) * 37;
        String bookedBtnText = this.bookedBtnText;
        int result11 = (result10 + (bookedBtnText != null ? bookedBtnText.hashCode() : 0)) * 37;
        String skipLink = this.skipLink;
        int result12 = (result11 + (skipLink != null ? skipLink.hashCode() : 0)) * 37;
        Long goodsSpuId = this.goodsSpuId;
        int result13 = (result12 + (goodsSpuId != null ? goodsSpuId.hashCode() : 0)) * 37;
        String firstCategory = this.firstCategory;
        int result14 = (result13 + (firstCategory != null ? firstCategory.hashCode() : 0)) * 37;
        String secondCategory = this.secondCategory;
        if (secondCategory != null) {
            secondCategoryHash = secondCategory.hashCode();
        }
        int result15 = result14 + secondCategoryHash;
        // Stored so later calls return early at the check above; the fields are final, so the
        // cached value stays correct for the life of the object.
        this.hashCode = result15;
        return result15;
    }

    /**
     * Lists only non-null fields, each with a leading ", ", and prints values as raw text without
     * quoting or escaping.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.skuId != null) {
            builder.append(", skuId=");
            builder.append(this.skuId);
        }
        if (this.cardGravity != null) {
            builder.append(", cardGravity=");
            builder.append(this.cardGravity);
        }
        if (this.btnText != null) {
            builder.append(", btnText=");
            builder.append(this.btnText);
        }
        if (this.btnColor != null) {
            builder.append(", btnColor=");
            builder.append(this.btnColor);
        }
        if (this.bookNum != null) {
            builder.append(", bookNum=");
            builder.append(this.bookNum);
        }
        if (this.advanceColor != null) {
            builder.append(", advanceColor=");
            builder.append(this.advanceColor);
        }
        if (this.isBooked != null) {
            builder.append(", isBooked=");
            builder.append(this.isBooked);
        }
        if (this.bookedText != null) {
            builder.append(", bookedText=");
            builder.append(this.bookedText);
        }
        if (this.bookedBtnText != null) {
            builder.append(", bookedBtnText=");
            builder.append(this.bookedBtnText);
        }
        if (this.skipLink != null) {
            builder.append(", skipLink=");
            builder.append(this.skipLink);
        }
        if (this.goodsSpuId != null) {
            builder.append(", goodsSpuId=");
            builder.append(this.goodsSpuId);
        }
        if (this.firstCategory != null) {
            builder.append(", firstCategory=");
            builder.append(this.firstCategory);
        }
        if (this.secondCategory != null) {
            builder.append(", secondCategory=");
            builder.append(this.secondCategory);
        }
        // Replaces the leading ", " with "Subscribe{"; with only skuId = 7 set, ", skuId=7"
        // becomes "Subscribe{skuId=7}", and with every field null, the empty buffer becomes
        // "Subscribe{}" because replace clamps the end index to the current length.
        return builder.replace(0, 2, "Subscribe{").append('}').toString();
    }
}
