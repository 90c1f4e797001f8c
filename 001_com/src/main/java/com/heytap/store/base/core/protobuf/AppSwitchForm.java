/*
 * Defines a Wire protobuf message that holds a Meta submessage (tag 1), six int32 values and an
 * expId string (tag 6), along with the adapter that converts it to and from the protobuf wire
 * format. Callers either set fields on a Builder and call build(), or decode bytes through
 * ADAPTER, which reads tags into a fresh Builder and builds the immutable message. encode,
 * encodedSize and redact all walk the same fields, and encodedSize must count exactly the bytes
 * encode writes. Fields left null are skipped on the wire, while unrecognised tags are kept as raw
 * bytes and written back after the known fields.
 */
package com.heytap.store.base.core.protobuf;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class AppSwitchForm extends Message<AppSwitchForm, AppSwitchForm.Builder> {
    /**
     * Assigned in the static block below; every instance passes it to the superclass, so
     * serialization of any AppSwitchForm goes through ProtoAdapter_AppSwitchForm.
     */
    public static final ProtoAdapter<AppSwitchForm> ADAPTER;
    public static final String DEFAULT_EXPID = "";
    /**
     * The static block sets each of these Integer defaults to the same boxed 0. Nothing in this
     * class reads them or DEFAULT_EXPID: build() leaves unset fields null rather than filling
     * these values in.
     */
    public static final Integer DEFAULT_GOODSDETAILRECOMMENDSWITCH;
    public static final Integer DEFAULT_GOODSPAGECONFIGS;
    public static final Integer DEFAULT_HOMESWITCH;
    public static final Integer DEFAULT_IOSSWITCH;
    public static final Integer DEFAULT_RECOMMENDSWITCH;
    public static final Integer DEFAULT_WEBKERNELSWITCH;
    private static final long serialVersionUID = 0;
    /**
     * Tags here must match the case labels in decode and the numbers passed to encodeWithTag and
     * encodedSizeWithTag, or values land in the wrong field after a round trip.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 6)
    public final String expId;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 5)
    public final Integer goodsDetailRecommendSwitch;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 2)
    public final Integer goodsPageConfigs;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 7)
    public final Integer homeSwitch;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 3)
    public final Integer iosSwitch;
    @WireField(adapter = "com.homestead.model.protobuf.Meta#ADAPTER", tag = 1)
    public final Meta meta;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 4)
    public final Integer recommendSwitch;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 8)
    public final Integer webKernelSwitch;

    /**
     * Mutable staging area for decode and for callers; setters return this so calls can be
     * chained, and no setter checks its argument, so any field may be null.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<AppSwitchForm, Builder> {
        public String expId;
        public Integer goodsDetailRecommendSwitch;
        public Integer goodsPageConfigs;
        public Integer homeSwitch;
        public Integer iosSwitch;
        public Meta meta;
        public Integer recommendSwitch;
        public Integer webKernelSwitch;

        public Builder expId(String expId) {
            this.expId = expId;
            return this;
        }

        public Builder goodsDetailRecommendSwitch(Integer goodsDetailRecommendSwitch) {
            this.goodsDetailRecommendSwitch = goodsDetailRecommendSwitch;
            return this;
        }

        public Builder goodsPageConfigs(Integer goodsPageConfigs) {
            this.goodsPageConfigs = goodsPageConfigs;
            return this;
        }

        public Builder homeSwitch(Integer homeSwitch) {
            this.homeSwitch = homeSwitch;
            return this;
        }

        public Builder iosSwitch(Integer iosSwitch) {
            this.iosSwitch = iosSwitch;
            return this;
        }

        public Builder meta(Meta meta) {
            this.meta = meta;
            return this;
        }

        public Builder recommendSwitch(Integer recommendSwitch) {
            this.recommendSwitch = recommendSwitch;
            return this;
        }

        public Builder webKernelSwitch(Integer webKernelSwitch) {
            this.webKernelSwitch = webKernelSwitch;
            return this;
        }

        public AppSwitchForm build() {
            // Arguments follow the constructor's parameter order, not the alphabetical order of
            // the fields; swapping two Integer arguments would still compile but would mix up
            // values. Unknown fields collected by addUnknownField are attached here.
            return new AppSwitchForm(this.meta, this.goodsPageConfigs, this.iosSwitch, this.recommendSwitch, this.goodsDetailRecommendSwitch, this.expId, this.homeSwitch, this.webKernelSwitch, super.buildUnknownFields());
        }
    }

    /**
     * Hand-written adapter for all four protobuf operations on this message; it is
     * LENGTH_DELIMITED because an embedded message is written as a byte length followed by its
     * fields.
     */
    private static final class ProtoAdapter_AppSwitchForm extends ProtoAdapter<AppSwitchForm> {
        ProtoAdapter_AppSwitchForm() {
            super(FieldEncoding.LENGTH_DELIMITED, AppSwitchForm.class);
        }

        public AppSwitchForm decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                // nextTag returns -1 once the bytes that beginMessage marked for this message are
                // used up, which ends the loop and hands the token back to endMessage.
                int nextTag = reader.nextTag();
                int tag = nextTag;
                if (nextTag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }
                // A tag that appears twice simply calls the setter again, so the last value read
                // wins, including for meta, which is replaced rather than merged.
                switch (tag) {
                    case 1:
                        builder.meta(Meta.ADAPTER.decode(reader));
                        break;
                    case 2:
                        builder.goodsPageConfigs(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 3:
                        builder.iosSwitch(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 4:
                        builder.recommendSwitch(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 5:
                        builder.goodsDetailRecommendSwitch(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 6:
                        builder.expId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 7:
                        builder.homeSwitch(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 8:
                        builder.webKernelSwitch(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // Unrecognised tags are read with the raw adapter for their wire type and
                        // stored with that type, so encode can write them back unchanged instead
                        // of losing them.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
        }

        /**
         * Each non-null field is written as tag plus value in ascending tag order; a field set to
         * 0 is still written, because only null means absent here.
         */
        public void encode(ProtoWriter writer, AppSwitchForm value) throws IOException {
            Meta meta = value.meta;
            if (meta != null) {
                Meta.ADAPTER.encodeWithTag(writer, 1, meta);
            }
            // The local num is reused for each Integer field; a field holding 0 encodes as two
            // bytes, a one-byte key and a one-byte varint, and a field holding 300 takes three.
            Integer num = value.goodsPageConfigs;
            if (num != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 2, num);
            }
            num = value.iosSwitch;
            if (num != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 3, num);
            }
            num = value.recommendSwitch;
            if (num != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 4, num);
            }
            num = value.goodsDetailRecommendSwitch;
            if (num != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 5, num);
            }
            String str = value.expId;
            if (str != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 6, str);
            }
            num = value.homeSwitch;
            if (num != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 7, num);
            }
            num = value.webKernelSwitch;
            if (num != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 8, num);
            }
            // Unknown fields go last as raw bytes, already carrying their own tags, so they keep
            // their contents but not their original position.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Must return exactly the number of bytes encode produces, because a parent message writes
         * this number as the length prefix before the nested bytes; the same null checks are
         * applied per field.
         */
        public int encodedSize(AppSwitchForm value) {
            int i;
            int i2;
            int i3;
            int i4 = 0;
            Meta meta = value.meta;
            // Example: goodsPageConfigs = 1 with every other field null and no unknown fields
            // gives 2 bytes, one for the tag-2 key and one for the varint 1. A negative int32
            // takes 10 value bytes.
            int encodedSizeWithTag = meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, meta) : 0;
            Integer num = value.goodsPageConfigs;
            if (num != null) {
                i = ProtoAdapter.INT32.encodedSizeWithTag(2, num);
            } else {
                i = 0;
            }
            num = value.iosSwitch;
            if (num != null) {
                i2 = ProtoAdapter.INT32.encodedSizeWithTag(3, num);
            } else {
                i2 = 0;
            }
            num = value.recommendSwitch;
            if (num != null) {
                i3 = ProtoAdapter.INT32.encodedSizeWithTag(4, num);
            } else {
                i3 = 0;
            }
            num = value.goodsDetailRecommendSwitch;
            if (num != null) {
                i4 = ProtoAdapter.INT32.encodedSizeWithTag(5, num);
            }
            // The first five field sizes are summed here, and the remaining three are added as
            // they are checked; the order of addition does not change the total.
            i4 = (((encodedSizeWithTag + i) + i2) + i3) + i4;
            String str = value.expId;
            if (str != null) {
                i4 += ProtoAdapter.STRING.encodedSizeWithTag(6, str);
            }
            num = value.homeSwitch;
            if (num != null) {
                i4 += ProtoAdapter.INT32.encodedSizeWithTag(7, num);
            }
            num = value.webKernelSwitch;
            if (num != null) {
                i4 += ProtoAdapter.INT32.encodedSizeWithTag(8, num);
            }
            // unknownFields().size() is the byte count of the stored raw data, matching what
            // writeBytes emits at the end of encode.
            return i4 + value.unknownFields().size();
        }

        /**
         * Only the nested meta is passed through its own adapter's redact; the scalar fields and
         * expId are copied unchanged.
         */
        public AppSwitchForm redact(AppSwitchForm value) {
            Builder newBuilder = value.newBuilder();
            Meta meta = newBuilder.meta;
            if (meta != null) {
                newBuilder.meta = Meta.ADAPTER.redact(meta);
            }
            // Dropping unknown fields keeps unreadable data out of the redacted copy, since it
            // cannot be inspected field by field.
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    /**
     * Convenience constructor for messages with no unknown fields; it delegates with an empty
     * ByteString.
     */
    public AppSwitchForm(Meta meta, Integer goodsPageConfigs, Integer iosSwitch, Integer recommendSwitch, Integer goodsDetailRecommendSwitch, String expId, Integer homeSwitch, Integer webKernelSwitch) {
        this(meta, goodsPageConfigs, iosSwitch, recommendSwitch, goodsDetailRecommendSwitch, expId, homeSwitch, webKernelSwitch, ByteString.EMPTY);
    }

    static {
        // Must run before any instance is created, since the full constructor passes ADAPTER to
        // the superclass.
        ProtoAdapter closePoint = new ProtoAdapter_AppSwitchForm();
        ADAPTER = closePoint;
        DEFAULT_GOODSPAGECONFIGS = Integer.valueOf(0);
        DEFAULT_IOSSWITCH = DEFAULT_GOODSPAGECONFIGS;
        DEFAULT_RECOMMENDSWITCH = DEFAULT_IOSSWITCH;
        DEFAULT_GOODSDETAILRECOMMENDSWITCH = DEFAULT_RECOMMENDSWITCH;
        DEFAULT_HOMESWITCH = DEFAULT_GOODSDETAILRECOMMENDSWITCH;
        DEFAULT_WEBKERNELSWITCH = DEFAULT_HOMESWITCH;
    }

    /**
     * Stores the given references directly with no null or range checks, so every field of the
     * message may be null.
     */
    public AppSwitchForm(Meta meta, Integer goodsPageConfigs, Integer iosSwitch, Integer recommendSwitch, Integer goodsDetailRecommendSwitch, String expId, Integer homeSwitch, Integer webKernelSwitch, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.meta = meta;
        this.goodsPageConfigs = goodsPageConfigs;
        this.iosSwitch = iosSwitch;
        this.recommendSwitch = recommendSwitch;
        this.goodsDetailRecommendSwitch = goodsDetailRecommendSwitch;
        this.expId = expId;
        this.homeSwitch = homeSwitch;
        this.webKernelSwitch = webKernelSwitch;
    }

    /**
     * Copies every field and the unknown bytes into a new Builder, so a caller can change one
     * value and rebuild while leaving this message untouched.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.meta = this.meta;
        builder.goodsPageConfigs = this.goodsPageConfigs;
        builder.iosSwitch = this.iosSwitch;
        builder.recommendSwitch = this.recommendSwitch;
        builder.goodsDetailRecommendSwitch = this.goodsDetailRecommendSwitch;
        builder.expId = this.expId;
        builder.homeSwitch = this.homeSwitch;
        builder.webKernelSwitch = this.webKernelSwitch;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Two messages are equal only if their unknown bytes match as well as all eight fields;
     * Internal.equals treats two nulls as equal.
     */
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof AppSwitchForm)) {
            return false;
        }
        AppSwitchForm o = (AppSwitchForm) other;
        return unknownFields().equals(o.unknownFields()) && Internal.equals(this.meta, o.meta) && Internal.equals(this.goodsPageConfigs, o.goodsPageConfigs) && Internal.equals(this.iosSwitch, o.iosSwitch) && Internal.equals(this.recommendSwitch, o.recommendSwitch) && Internal.equals(this.goodsDetailRecommendSwitch, o.goodsDetailRecommendSwitch) && Internal.equals(this.expId, o.expId) && Internal.equals(this.homeSwitch, o.homeSwitch) && Internal.equals(this.webKernelSwitch, o.webKernelSwitch);
    }

    /**
     * The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; if the
     * real hash happens to be 0 it is recomputed on every call.
     */
    public int hashCode() {
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        int i;
        // The running value is multiplied by 37 before each field's hash is added, starting from
        // the unknown fields, and a null field adds 0. For example, unknown hash u, all fields
        // null and meta hash m give (u*37+m)*37 carried forward.
        int hashCode = unknownFields().hashCode() * 37;
        Meta meta = this.meta;
        int i2 = 0;
        if (meta != null) {
            i = meta.hashCode();
        } else {
            i = 0;
        }
        result = (hashCode + i) * 37;
        Integer num = this.goodsPageConfigs;
        if (num != null) {
            i = num.hashCode();
        } else {
            i = 0;
        }
        i = (result + i) * 37;
        num = this.iosSwitch;
        if (num != null) {
            result = num.hashCode();
        } else {
            result = 0;
        }
        i = (i + result) * 37;
        num = this.recommendSwitch;
        if (num != null) {
            result = num.hashCode();
        } else {
            result = 0;
        }
        i = (i + result) * 37;
        num = this.goodsDetailRecommendSwitch;
        if (num != null) {
            result = num.hashCode();
        } else {
            result = 0;
        }
        i = (i + result) * 37;
        String str = this.expId;
        if (str != null) {
            result = str.hashCode();
        } else {
            result = 0;
        }
        i = (i + result) * 37;
        num = this.homeSwitch;
        if (num != null) {
            result = num.hashCode();
        } else {
            result = 0;
        }
        i = (i + result) * 37;
        num = this.webKernelSwitch;
        if (num != null) {
            i2 = num.hashCode();
        }
        // webKernelSwitch is the last term, so it is added without a further multiplication by 37.
        result = i + i2;
        this.hashCode = result;
        return result;
    }

    /**
     * Only non-null fields appear, each added with a leading ", ".
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.meta != null) {
            builder.append(", meta=");
            builder.append(this.meta);
        }
        if (this.goodsPageConfigs != null) {
            builder.append(", goodsPageConfigs=");
            builder.append(this.goodsPageConfigs);
        }
        if (this.iosSwitch != null) {
            builder.append(", iosSwitch=");
            builder.append(this.iosSwitch);
        }
        if (this.recommendSwitch != null) {
            builder.append(", recommendSwitch=");
            builder.append(this.recommendSwitch);
        }
        if (this.goodsDetailRecommendSwitch != null) {
            builder.append(", goodsDetailRecommendSwitch=");
            builder.append(this.goodsDetailRecommendSwitch);
        }
        if (this.expId != null) {
            builder.append(", expId=");
            builder.append(this.expId);
        }
        if (this.homeSwitch != null) {
            builder.append(", homeSwitch=");
            builder.append(this.homeSwitch);
        }
        if (this.webKernelSwitch != null) {
            builder.append(", webKernelSwitch=");
            builder.append(this.webKernelSwitch);
        }
        // Replacing the first two characters swaps the leading ", " for the class name and brace.
        // When no field is set the builder is empty, replace clamps the end index to 0, and the
        // result is "AppSwitchForm{}".
        StringBuilder replace = builder.replace(0, 2, "AppSwitchForm{");
        replace.append('}');
        return replace.toString();
    }
}
