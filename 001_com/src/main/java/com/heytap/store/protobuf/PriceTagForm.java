/*
 * Defines an immutable protobuf message for a price tag, with seventeen optional fields plus any
 * unknown fields kept from the wire, serialized through the Wire library. Callers build instances
 * with the nested Builder or decode them through ADAPTER, whose decode loop feeds each tag into a
 * Builder and calls build at the end. encode writes non-null fields in tag order 1 to 17 and then
 * appends the saved unknown bytes, while encodedSize must report exactly that byte count. A null
 * field means absent, and it is left out of the bytes, of equality, of the hash and of toString.
 * redact rebuilds a copy with detailInfo redacted and unknown fields dropped, leaving every other
 * field as it was.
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
 * Instances are immutable once built, and a null field means the field is absent. To change one,
 * call newBuilder, set the new values and build again, since no field can be reassigned.
 */
public final class PriceTagForm extends Message<PriceTagForm, PriceTagForm.Builder> {
    /**
     * Assigned in the static block at the bottom of the class, and the constructor passes it to
     * the superclass. Every encode, decode, size and redact call goes through this one shared
     * adapter instance.
     */
    public static final ProtoAdapter<PriceTagForm> ADAPTER;
    /**
     * The DEFAULT_ constants are only declared here. Neither the constructor nor decode
     * substitutes them, so a field missing from the input stays null instead of taking its
     * default.
     */
    public static final String DEFAULT_ACTIONDESC = "";
    public static final String DEFAULT_ACTIONLINK = "";
    public static final String DEFAULT_DESC = "";
    public static final Integer DEFAULT_DESCENHANCE;
    public static final String DEFAULT_EXTRAINFO = "";
    public static final String DEFAULT_EXTRATYPE = "";
    public static final Long DEFAULT_ENDTIME;
    public static final Double DEFAULT_ORIGINALPRICE;
    public static final Double DEFAULT_PRICE;
    public static final String DEFAULT_PRICELABEL = "";
    public static final Integer DEFAULT_PROMOTED;
    public static final Long DEFAULT_STARTTIME;
    public static final Long DEFAULT_TIMEENHANCE;
    public static final String DEFAULT_THEMETYPE = "";
    public static final String DEFAULT_THEMEURL = "";
    public static final String DEFAULT_MARKETPRICE = "";
    private static final long serialVersionUID = 0;
    /**
     * The tag number in each annotation, not the field name, identifies the field on the wire. The
     * numbers must match the cases in decode and the encodeWithTag calls in encode, and
     * renumbering one breaks compatibility with bytes already written. Declaration order here does
     * not matter, because encode writes by tag.
     */
    @WireField(adapter = "com.homestead.model.protobuf.PriceTagDetailInfo#ADAPTER", tag = 17)
    public final PriceTagDetailInfo detailInfo;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 13)
    public final String actionDesc;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 14)
    public final String actionLink;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 8)
    public final String desc;
    /**
     * INT32 and INT64 fields are varint-encoded, so small non-negative values take one or two
     * bytes. A negative value is sign-extended and always takes ten bytes, plus the key.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 9)
    public final Integer descEnhance;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 15)
    public final String extraInfo;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 16)
    public final String extraType;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 11)
    public final Long endTime;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 5)
    public final String marketPrice;
    /**
     * DOUBLE is a fixed 64-bit field. A non-null price always costs one key byte plus eight data
     * bytes, so nine bytes whatever the value, 0.0 included.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", tag = 4)
    public final Double originalPrice;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", tag = 3)
    public final Double price;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 7)
    public final String priceLabel;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 6)
    public final Integer promoted;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 10)
    public final Long startTime;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String themeType;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String themeUrl;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 12)
    public final Long timeEnhance;

    /**
     * Delegates with ByteString.EMPTY, so an instance built this way carries no unknown fields,
     * and its encoded form holds only the known tags.
     */
    public PriceTagForm(String themeUrl, String themeType, Double price, Double originalPrice, String marketPrice, Integer promoted, String priceLabel, String desc, Integer descEnhance, Long startTime, Long endTime, Long timeEnhance, String actionDesc, String actionLink, String extraInfo, String extraType, PriceTagDetailInfo detailInfo) {
        this(themeUrl, themeType, price, originalPrice, marketPrice, promoted, priceLabel, desc, descEnhance, startTime, endTime, timeEnhance, actionDesc, actionLink, extraInfo, extraType, detailInfo, ByteString.EMPTY);
    }

    /**
     * The arguments are positional, and many neighbours share a type: eleven Strings and three
     * Longs. Swapping two of them still compiles and silently stores values in the wrong fields,
     * so callers should prefer the Builder. The unknownFields argument is handed to the
     * superclass, which returns it from unknownFields().
     */
    public PriceTagForm(String themeUrl, String themeType, Double price, Double originalPrice, String marketPrice, Integer promoted, String priceLabel, String desc, Integer descEnhance, Long startTime, Long endTime, Long timeEnhance, String actionDesc, String actionLink, String extraInfo, String extraType, PriceTagDetailInfo detailInfo, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.themeUrl = themeUrl;
        this.themeType = themeType;
        this.price = price;
        this.originalPrice = originalPrice;
        this.marketPrice = marketPrice;
        this.promoted = promoted;
        this.priceLabel = priceLabel;
        this.desc = desc;
        this.descEnhance = descEnhance;
        this.startTime = startTime;
        this.endTime = endTime;
        this.timeEnhance = timeEnhance;
        this.actionDesc = actionDesc;
        this.actionLink = actionLink;
        this.extraInfo = extraInfo;
        this.extraType = extraType;
        this.detailInfo = detailInfo;
    }

    @Override // com.squareup.wire.Message
    public Builder newBuilder() {
        // Copies each field reference into a fresh Builder. detailInfo is assigned by reference,
        // so the builder and this message point to the same nested object, which is immutable in
        // the same way.
        Builder builder = new Builder();
        builder.themeUrl = this.themeUrl;
        builder.themeType = this.themeType;
        builder.price = this.price;
        builder.originalPrice = this.originalPrice;
        builder.marketPrice = this.marketPrice;
        builder.promoted = this.promoted;
        builder.priceLabel = this.priceLabel;
        builder.desc = this.desc;
        builder.descEnhance = this.descEnhance;
        builder.startTime = this.startTime;
        builder.endTime = this.endTime;
        builder.timeEnhance = this.timeEnhance;
        builder.actionDesc = this.actionDesc;
        builder.actionLink = this.actionLink;
        builder.extraInfo = this.extraInfo;
        builder.extraType = this.extraType;
        builder.detailInfo = this.detailInfo;
        // Carries the unknown fields over, so build() on an unchanged builder gives a message
        // equal to this one, and re-encoding keeps tags this class does not know.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * A mutable, unsynchronized collector of field values, all starting as null, meaning absent.
     * Setters do no validation and accept null to clear a field, and the same builder can be built
     * more than once.
     */
    public static final class Builder extends Message.Builder<PriceTagForm, Builder> {
        public String actionDesc;
        public String actionLink;
        public String desc;
        public Integer descEnhance;
        public PriceTagDetailInfo detailInfo;
        public Long endTime;
        public String extraInfo;
        public String extraType;
        public String marketPrice;
        public Double originalPrice;
        public Double price;
        public String priceLabel;
        public Integer promoted;
        public Long startTime;
        public String themeType;
        public String themeUrl;
        public Long timeEnhance;

        /**
         * Each setter stores its argument and returns this so calls can be chained, for example
         * new Builder().price(9.9).priceLabel(label).build().
         */
        public Builder themeUrl(String themeUrl) {
            this.themeUrl = themeUrl;
            return this;
        }

        public Builder themeType(String themeType) {
            this.themeType = themeType;
            return this;
        }

        public Builder price(Double price) {
            this.price = price;
            return this;
        }

        public Builder originalPrice(Double originalPrice) {
            this.originalPrice = originalPrice;
            return this;
        }

        public Builder marketPrice(String marketPrice) {
            this.marketPrice = marketPrice;
            return this;
        }

        public Builder promoted(Integer promoted) {
            this.promoted = promoted;
            return this;
        }

        public Builder priceLabel(String priceLabel) {
            this.priceLabel = priceLabel;
            return this;
        }

        public Builder desc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder descEnhance(Integer descEnhance) {
            this.descEnhance = descEnhance;
            return this;
        }

        public Builder startTime(Long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder endTime(Long endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder timeEnhance(Long timeEnhance) {
            this.timeEnhance = timeEnhance;
            return this;
        }

        public Builder actionDesc(String actionDesc) {
            this.actionDesc = actionDesc;
            return this;
        }

        public Builder actionLink(String actionLink) {
            this.actionLink = actionLink;
            return this;
        }

        public Builder extraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public Builder extraType(String extraType) {
            this.extraType = extraType;
            return this;
        }

        /**
         * The nested message is stored by reference. decode calls this for each tag 17 it reads,
         * so a later occurrence replaces an earlier one instead of merging into it.
         */
        public Builder detailInfo(PriceTagDetailInfo priceTagDetailInfo) {
            this.detailInfo = priceTagDetailInfo;
            return this;
        }

        @Override // com.squareup.wire.Message.Builder
        public PriceTagForm build() {
            // Passes the fields in the order the long constructor expects, plus any unknown fields
            // gathered through addUnknownField during decoding or copied in by newBuilder.
            return new PriceTagForm(this.themeUrl, this.themeType, this.price, this.originalPrice, this.marketPrice, this.promoted, this.priceLabel, this.desc, this.descEnhance, this.startTime, this.endTime, this.timeEnhance, this.actionDesc, this.actionLink, this.extraInfo, this.extraType, this.detailInfo, super.buildUnknownFields());
        }
    }

    /**
     * Wire adapter for the message, holding the decode, encode, size and redact logic. It is
     * private, and the public static ADAPTER is the only instance.
     */
    private static final class ProtoAdapter_PriceTagForm extends ProtoAdapter<PriceTagForm> {
        ProtoAdapter_PriceTagForm() {
            // A whole message nested in another one is written as a length-prefixed run of bytes,
            // which is why the encoding is declared LENGTH_DELIMITED.
            super(FieldEncoding.LENGTH_DELIMITED, PriceTagForm.class);
        }

        @Override // com.squareup.wire.ProtoAdapter
        public PriceTagForm decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            // The token marks where this message's bytes end. It must be passed back to
            // endMessage, so that nextTag returns -1 at this message's boundary and not at the end
            // of an enclosing one.
            long token = protoReader.beginMessage();
            while (true) {
                int tag = protoReader.nextTag();
                // -1 signals that the message's bytes are used up. Only then does the loop close
                // the message and build, so fields never seen stay null in the result.
                if (tag == -1) {
                    protoReader.endMessage(token);
                    return builder.build();
                }
                // Each case picks the adapter that matches the field's declared wire type. A case
                // with the wrong adapter would read the field's bytes as another type.
                switch (tag) {
                    case 1:
                        builder.themeUrl(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 2:
                        builder.themeType(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 3:
                        builder.price(ProtoAdapter.DOUBLE.decode(protoReader));
                        break;
                    case 4:
                        builder.originalPrice(ProtoAdapter.DOUBLE.decode(protoReader));
                        break;
                    case 5:
                        builder.marketPrice(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 6:
                        builder.promoted(ProtoAdapter.INT32.decode(protoReader));
                        break;
                    case 7:
                        builder.priceLabel(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 8:
                        builder.desc(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 9:
                        builder.descEnhance(ProtoAdapter.INT32.decode(protoReader));
                        break;
                    case 10:
                        builder.startTime(ProtoAdapter.INT64.decode(protoReader));
                        break;
                    case 11:
                        builder.endTime(ProtoAdapter.INT64.decode(protoReader));
                        break;
                    case 12:
                        builder.timeEnhance(ProtoAdapter.INT64.decode(protoReader));
                        break;
                    case 13:
                        builder.actionDesc(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 14:
                        builder.actionLink(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 15:
                        builder.extraInfo(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 16:
                        builder.extraType(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 17:
                        // The nested message is decoded recursively by PriceTagDetailInfo's own
                        // adapter, which reads its length prefix and stops at its own boundary.
                        builder.detailInfo(PriceTagDetailInfo.ADAPTER.decode(protoReader));
                        break;
                    default:
                        // Tags outside 1 to 17 are not skipped. Their raw wire encoding is read
                        // and kept, so a message from a newer schema survives a decode and
                        // re-encode round trip.
                        FieldEncoding encoding = protoReader.peekFieldEncoding();
                        // rawProtoAdapter decodes the value by its wire type alone, which is
                        // varint, fixed32, fixed64 or length-delimited. addUnknownField then
                        // appends it to the bytes that build() hands to the constructor.
                        builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(protoReader));
                        break;
                }
            }
        }

        /**
         * Writes fields in ascending tag order, skipping nulls. A non-null value equal to its
         * default, such as price 0.0 or promoted 0, is still written, because only null counts as
         * absent here.
         */
        public void encode(ProtoWriter protoWriter, PriceTagForm priceTagForm) throws IOException {
            String themeUrl = priceTagForm.themeUrl;
            // The same null check guards every field below, so clearing a field in the Builder
            // removes its tag from the output entirely.
            if (themeUrl != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, themeUrl);
            }
            String themeType = priceTagForm.themeType;
            if (themeType != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, themeType);
            }
            Double price = priceTagForm.price;
            if (price != null) {
                ProtoAdapter.DOUBLE.encodeWithTag(protoWriter, 3, price);
            }
            Double originalPrice = priceTagForm.originalPrice;
            if (originalPrice != null) {
                ProtoAdapter.DOUBLE.encodeWithTag(protoWriter, 4, originalPrice);
            }
            String marketPrice = priceTagForm.marketPrice;
            if (marketPrice != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 5, marketPrice);
            }
            Integer promoted = priceTagForm.promoted;
            if (promoted != null) {
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 6, promoted);
            }
            String priceLabel = priceTagForm.priceLabel;
            if (priceLabel != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 7, priceLabel);
            }
            String desc = priceTagForm.desc;
            if (desc != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 8, desc);
            }
            Integer descEnhance = priceTagForm.descEnhance;
            if (descEnhance != null) {
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 9, descEnhance);
            }
            Long startTime = priceTagForm.startTime;
            if (startTime != null) {
                ProtoAdapter.INT64.encodeWithTag(protoWriter, 10, startTime);
            }
            Long endTime = priceTagForm.endTime;
            if (endTime != null) {
                ProtoAdapter.INT64.encodeWithTag(protoWriter, 11, endTime);
            }
            Long timeEnhance = priceTagForm.timeEnhance;
            if (timeEnhance != null) {
                ProtoAdapter.INT64.encodeWithTag(protoWriter, 12, timeEnhance);
            }
            String actionDesc = priceTagForm.actionDesc;
            if (actionDesc != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 13, actionDesc);
            }
            String actionLink = priceTagForm.actionLink;
            if (actionLink != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 14, actionLink);
            }
            String extraInfo = priceTagForm.extraInfo;
            if (extraInfo != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 15, extraInfo);
            }
            String extraType = priceTagForm.extraType;
            if (extraType != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 16, extraType);
            }
            // Writes tag 17 with a length prefix followed by the nested message's own encoding.
            // The key alone takes two bytes, because (17 << 3) | 2 = 138 is more than one varint
            // byte can hold.
            PriceTagDetailInfo priceTagDetailInfo = priceTagForm.detailInfo;
            if (priceTagDetailInfo != null) {
                PriceTagDetailInfo.ADAPTER.encodeWithTag(protoWriter, 17, priceTagDetailInfo);
            }
            // Unknown fields are written last, exactly as they were captured, after all known
            // tags.
            protoWriter.writeBytes(priceTagForm.unknownFields());
        }

        /**
         * Must return exactly the number of bytes encode writes, because an enclosing message
         * writes this count as the length prefix before the bytes themselves. Each field counts as
         * zero when null. Example: themeUrl "ab" alone costs one key byte, one length byte and two
         * data bytes, 4 in all. Adding price 9.9 adds 1 + 8 = 9, giving 13, plus
         * unknownFields().size().
         */
        public int encodedSize(PriceTagForm priceTagForm) {
            int themeUrlSize;
            int themeTypeSize;
            int priceSize;
            int originalPriceSize;
            int marketPriceSize;
            int promotedSize;
            int priceLabelSize;
            int descSize;
            int descEnhanceSize;
            int startTimeSize;
            int endTimeSize;
            int timeEnhanceSize;
            int actionDescSize;
            int actionLinkSize;
            int extraInfoSize;
            String themeUrl = priceTagForm.themeUrl;
            // Starts at zero, unlike the other size variables, because its null check below has no
            // else branch to assign it.
            int extraTypeSize = 0;
            if (themeUrl != null) {
                themeUrlSize = ProtoAdapter.STRING.encodedSizeWithTag(1, themeUrl);
            } else {
                themeUrlSize = 0;
            }
            String themeType = priceTagForm.themeType;
            if (themeType != null) {
                themeTypeSize = ProtoAdapter.STRING.encodedSizeWithTag(2, themeType);
            } else {
                themeTypeSize = 0;
            }
            // The running partial sums here and below only group the per-field sizes. Their total
            // equals the sum of every field size, in any order.
            int sizeUpToThemeType = themeUrlSize + themeTypeSize;
            Double price = priceTagForm.price;
            if (price != null) {
                priceSize = ProtoAdapter.DOUBLE.encodedSizeWithTag(3, price);
            } else {
                priceSize = 0;
            }
            int sizeUpToPrice = sizeUpToThemeType + priceSize;
            Double originalPrice = priceTagForm.originalPrice;
            if (originalPrice != null) {
                originalPriceSize = ProtoAdapter.DOUBLE.encodedSizeWithTag(4, originalPrice);
            } else {
                originalPriceSize = 0;
            }
            int sizeUpToOriginalPrice = sizeUpToPrice + originalPriceSize;
            String marketPrice = priceTagForm.marketPrice;
            if (marketPrice != null) {
                marketPriceSize = ProtoAdapter.STRING.encodedSizeWithTag(5, marketPrice);
            } else {
                marketPriceSize = 0;
            }
            Integer promoted = priceTagForm.promoted;
            if (promoted != null) {
                promotedSize = ProtoAdapter.INT32.encodedSizeWithTag(6, promoted);
            } else {
                promotedSize = 0;
            }
            int marketAndPromotedSize = marketPriceSize + promotedSize;
            String priceLabel = priceTagForm.priceLabel;
            if (priceLabel != null) {
                priceLabelSize = ProtoAdapter.STRING.encodedSizeWithTag(7, priceLabel);
            } else {
                priceLabelSize = 0;
            }
            String desc = priceTagForm.desc;
            if (desc != null) {
                descSize = ProtoAdapter.STRING.encodedSizeWithTag(8, desc);
            } else {
                descSize = 0;
            }
            Integer descEnhance = priceTagForm.descEnhance;
            if (descEnhance != null) {
                descEnhanceSize = ProtoAdapter.INT32.encodedSizeWithTag(9, descEnhance);
            } else {
                descEnhanceSize = 0;
            }
            Long startTime = priceTagForm.startTime;
            if (startTime != null) {
                startTimeSize = ProtoAdapter.INT64.encodedSizeWithTag(10, startTime);
            } else {
                startTimeSize = 0;
            }
            int descToStartTimeSize = descSize + descEnhanceSize + startTimeSize;
            Long endTime = priceTagForm.endTime;
            if (endTime != null) {
                endTimeSize = ProtoAdapter.INT64.encodedSizeWithTag(11, endTime);
            } else {
                endTimeSize = 0;
            }
            Long timeEnhance = priceTagForm.timeEnhance;
            if (timeEnhance != null) {
                timeEnhanceSize = ProtoAdapter.INT64.encodedSizeWithTag(12, timeEnhance);
            } else {
                timeEnhanceSize = 0;
            }
            String actionDesc = priceTagForm.actionDesc;
            if (actionDesc != null) {
                actionDescSize = ProtoAdapter.STRING.encodedSizeWithTag(13, actionDesc);
            } else {
                actionDescSize = 0;
            }
            String actionLink = priceTagForm.actionLink;
            if (actionLink != null) {
                actionLinkSize = ProtoAdapter.STRING.encodedSizeWithTag(14, actionLink);
            } else {
                actionLinkSize = 0;
            }
            String extraInfo = priceTagForm.extraInfo;
            if (extraInfo != null) {
                extraInfoSize = ProtoAdapter.STRING.encodedSizeWithTag(15, extraInfo);
            } else {
                extraInfoSize = 0;
            }
            String extraType = priceTagForm.extraType;
            if (extraType != null) {
                extraTypeSize = ProtoAdapter.STRING.encodedSizeWithTag(16, extraType);
            }
            // Adds together every field size from tag 1 to tag 16. The nested detailInfo is added
            // next, and the unknown bytes last.
            int size = sizeUpToOriginalPrice + marketAndPromotedSize + priceLabelSize + descToStartTimeSize + endTimeSize + timeEnhanceSize + actionDescSize + actionLinkSize + extraInfoSize + extraTypeSize;
            PriceTagDetailInfo priceTagDetailInfo = priceTagForm.detailInfo;
            if (priceTagDetailInfo != null) {
                // encodedSizeWithTag covers the two-byte key, the varint length prefix and the
                // nested message's own encoded size.
                size += PriceTagDetailInfo.ADAPTER.encodedSizeWithTag(17, priceTagDetailInfo);
            }
            // Unknown fields are counted at their stored byte length, because encode writes them
            // out unchanged.
            return size + priceTagForm.unknownFields().size();
        }

        /**
         * Builds a redacted copy. No field in this class is marked for redaction, so every scalar
         * field is kept as it is, and only the nested message goes through its own adapter's
         * redact.
         */
        public PriceTagForm redact(PriceTagForm priceTagForm) {
            Builder newBuilder = priceTagForm.newBuilder();
            PriceTagDetailInfo priceTagDetailInfo = newBuilder.detailInfo;
            if (priceTagDetailInfo != null) {
                // Replaces the builder's reference with a redacted copy, leaving the original
                // message's detailInfo untouched.
                newBuilder.detailInfo = PriceTagDetailInfo.ADAPTER.redact(priceTagDetailInfo);
            }
            // Unknown fields are dropped, because their contents cannot be checked for values that
            // redaction would have to remove.
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    static {
        // The adapter is created here instead of at its declaration, but it is still assigned
        // during class initialization, before any constructor can pass ADAPTER to the superclass.
        ProtoAdapter_PriceTagForm protoAdapter_PriceTagForm = new ProtoAdapter_PriceTagForm();
        ADAPTER = protoAdapter_PriceTagForm;
        // The two Double defaults share one boxed zero. Boxed values are immutable, so sharing the
        // object changes no behaviour.
        Double zeroPrice = Double.valueOf(0.0d);
        DEFAULT_PRICE = zeroPrice;
        DEFAULT_ORIGINALPRICE = zeroPrice;
        DEFAULT_PROMOTED = 0;
        DEFAULT_DESCENHANCE = 0;
        DEFAULT_STARTTIME = 0L;
        // DEFAULT_ENDTIME and DEFAULT_TIMEENHANCE reuse the same boxed 0L as DEFAULT_STARTTIME, so
        // all three are equal and point to the same object.
        DEFAULT_ENDTIME = DEFAULT_STARTTIME;
        Long zeroTime = DEFAULT_STARTTIME;
        DEFAULT_TIMEENHANCE = zeroTime;
    }

    /**
     * Two messages are equal when their unknown bytes match and every field matches, where two
     * nulls match and a null never matches a value. Doubles compare through Double.equals, so NaN
     * equals NaN, while 0.0 and -0.0 differ.
     */
    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PriceTagForm)) {
            return false;
        }
        PriceTagForm priceTagForm = (PriceTagForm) obj;
        // Unknown fields are compared first, so messages with identical known fields but different
        // unknown tags are unequal.
        if (!unknownFields().equals(priceTagForm.unknownFields()) || !Internal.equals(this.themeUrl, priceTagForm.themeUrl) || !Internal.equals(this.themeType, priceTagForm.themeType) || !Internal.equals(this.price, priceTagForm.price) || !Internal.equals(this.originalPrice, priceTagForm.originalPrice) || !Internal.equals(this.marketPrice, priceTagForm.marketPrice) || !Internal.equals(this.promoted, priceTagForm.promoted) || !Internal.equals(this.priceLabel, priceTagForm.priceLabel) || !Internal.equals(this.desc, priceTagForm.desc) || !Internal.equals(this.descEnhance, priceTagForm.descEnhance) || !Internal.equals(this.startTime, priceTagForm.startTime) || !Internal.equals(this.endTime, priceTagForm.endTime) || !Internal.equals(this.timeEnhance, priceTagForm.timeEnhance) || !Internal.equals(this.actionDesc, priceTagForm.actionDesc) || !Internal.equals(this.actionLink, priceTagForm.actionLink) || !Internal.equals(this.extraInfo, priceTagForm.extraInfo) || !Internal.equals(this.extraType, priceTagForm.extraType) || !Internal.equals(this.detailInfo, priceTagForm.detailInfo)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed. A
        // message whose real hash happens to be 0 is recomputed on every call, with the same
        // result.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // Starts from the unknown fields' hash, then for each field in tag order multiplies by 37
        // and adds that field's hash, with null adding 0. If every field is null, the result is
        // the unknown hash times 37 to the 17th power, wrapping in int arithmetic.
        int hashCode2 = (((unknownFields().hashCode() * 37) + (this.themeUrl != null ? this.themeUrl.hashCode() : 0)) * 37) + (this.themeType != null ? this.themeType.hashCode() : 0);
        int hashCode3 = (hashCode2 * 37) + (this.price != null ? this.price.hashCode() : 0);
        int hashCode4 = (hashCode3 * 37) + (this.originalPrice != null ? this.originalPrice.hashCode() : 0);
        int hashCode5 = (hashCode4 * 37) + (this.marketPrice != null ? this.marketPrice.hashCode() : 0);
        int hashCode6 = (hashCode5 * 37) + (this.promoted != null ? this.promoted.hashCode() : 0);
        int hashCode7 = (hashCode6 * 37) + (this.priceLabel != null ? this.priceLabel.hashCode() : 0);
        int hashCode8 = (hashCode7 * 37) + (this.desc != null ? this.desc.hashCode() : 0);
        int hashCode9 = (hashCode8 * 37) + (this.descEnhance != null ? this.descEnhance.hashCode() : 0);
        int hashCode10 = (hashCode9 * 37) + (this.startTime != null ? this.startTime.hashCode() : 0);
        int hashCode11 = (hashCode10 * 37) + (this.endTime != null ? this.endTime.hashCode() : 0);
        int hashCode12 = (hashCode11 * 37) + (this.timeEnhance != null ? this.timeEnhance.hashCode() : 0);
        int hashCode13 = (hashCode12 * 37) + (this.actionDesc != null ? this.actionDesc.hashCode() : 0);
        int hashCode14 = (hashCode13 * 37) + (this.actionLink != null ? this.actionLink.hashCode() : 0);
        int hashCode15 = (hashCode14 * 37) + (this.extraInfo != null ? this.extraInfo.hashCode() : 0);
        int hashCode16 = (hashCode15 * 37) + (this.extraType != null ? this.extraType.hashCode() : 0);
        int hashCode17 = (hashCode16 * 37) + (this.detailInfo != null ? this.detailInfo.hashCode() : 0);
        // The cache write is not synchronized. Threads that race here compute the same value from
        // immutable fields, so any of them may store it.
        this.hashCode = hashCode17;
        return hashCode17;
    }

    @Override // java.lang.Object
    public String toString() {
        // Each non-null field appends ", name=value", and null fields are left out. Values are
        // printed as they are, strings included.
        StringBuilder sb = new StringBuilder();
        if (this.themeUrl != null) {
            sb.append(", themeUrl=");
            sb.append(this.themeUrl);
        }
        if (this.themeType != null) {
            sb.append(", themeType=");
            sb.append(this.themeType);
        }
        if (this.price != null) {
            sb.append(", price=");
            sb.append(this.price);
        }
        if (this.originalPrice != null) {
            sb.append(", originalPrice=");
            sb.append(this.originalPrice);
        }
        if (this.marketPrice != null) {
            sb.append(", marketPrice=");
            sb.append(this.marketPrice);
        }
        if (this.promoted != null) {
            sb.append(", promoted=");
            sb.append(this.promoted);
        }
        if (this.priceLabel != null) {
            sb.append(", priceLabel=");
            sb.append(this.priceLabel);
        }
        if (this.desc != null) {
            sb.append(", desc=");
            sb.append(this.desc);
        }
        if (this.descEnhance != null) {
            sb.append(", descEnhance=");
            sb.append(this.descEnhance);
        }
        if (this.startTime != null) {
            sb.append(", startTime=");
            sb.append(this.startTime);
        }
        if (this.endTime != null) {
            sb.append(", endTime=");
            sb.append(this.endTime);
        }
        if (this.timeEnhance != null) {
            sb.append(", timeEnhance=");
            sb.append(this.timeEnhance);
        }
        if (this.actionDesc != null) {
            sb.append(", actionDesc=");
            sb.append(this.actionDesc);
        }
        if (this.actionLink != null) {
            sb.append(", actionLink=");
            sb.append(this.actionLink);
        }
        if (this.extraInfo != null) {
            sb.append(", extraInfo=");
            sb.append(this.extraInfo);
        }
        if (this.extraType != null) {
            sb.append(", extraType=");
            sb.append(this.extraType);
        }
        if (this.detailInfo != null) {
            sb.append(", detailInfo=");
            sb.append(this.detailInfo);
        }
        // Overwrites the leading ", " with the class name. Only price 9.9 set gives ", price=9.9",
        // which becomes "PriceTagForm{price=9.9}". With no fields set the builder is empty,
        // replace clamps the end index to 0 and inserts the prefix, and the result is
        // "PriceTagForm{}".
        StringBuilder replace = sb.replace(0, 2, "PriceTagForm{");
        replace.append('}');
        return replace.toString();
    }
}
