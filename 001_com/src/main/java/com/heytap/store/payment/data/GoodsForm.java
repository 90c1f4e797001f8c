package com.heytap.store.payment.data;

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

/**
 * Holds one goods name, three lists of names and a sku id. Absent scalars stay null, and absent
 * lists stay empty.
 */
public final class GoodsForm extends Message<GoodsForm, GoodsForm.Builder> {
    public static final ProtoAdapter<GoodsForm> ADAPTER = new GoodsFormAdapter();
    /**
     * Neither default is applied: an absent sku id or name stays null.
     */
    public static final Long DEFAULT_MAINGOODSSKUID = 0L;
    private static final long serialVersionUID = 0;
    public static final String DEFAULT_GOODSNAME = "";
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String goodsName;
    /**
     * Repeated strings are never packed. Each element is written as its own tag-2 entry, and an
     * empty list writes nothing.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED,
            tag = 2
    )
    public final List<String> giftGoodsNames;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED,
            tag = 3
    )
    public final List<String> serviceNames;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED,
            tag = 4
    )
    public final List<String> addGoodsNames;
    /**
     * INT64 is a varint, so 300 takes two bytes plus the key byte, three in all, while a negative
     * id takes ten.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 5
    )
    public final Long mainGoodsSkuId;

    public GoodsForm(String goodsName, List<String> giftGoodsNames, List<String> serviceNames, List<String> addGoodsNames, Long mainGoodsSkuId) {
        this(goodsName, giftGoodsNames, serviceNames, addGoodsNames, mainGoodsSkuId, ByteString.EMPTY);
    }

    public GoodsForm(String goodsName, List<String> giftGoodsNames, List<String> serviceNames, List<String> addGoodsNames, Long mainGoodsSkuId, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.goodsName = goodsName;
        // equals, hashCode, toString and the adapter read these lists without null checks, so the
        // constructor must not receive a null list.
        this.giftGoodsNames = Internal.immutableCopyOf("giftGoodsNames", giftGoodsNames);
        this.serviceNames = Internal.immutableCopyOf("serviceNames", serviceNames);
        this.addGoodsNames = Internal.immutableCopyOf("addGoodsNames", addGoodsNames);
        this.mainGoodsSkuId = mainGoodsSkuId;
    }

    public GoodsForm.Builder newBuilder() {
        com.heytap.store.payment.data.GoodsForm.Builder builder = new com.heytap.store.payment.data.GoodsForm.Builder();
        builder.goodsName = this.goodsName;
        builder.giftGoodsNames = Internal.copyOf("giftGoodsNames", this.giftGoodsNames);
        builder.serviceNames = Internal.copyOf("serviceNames", this.serviceNames);
        builder.addGoodsNames = Internal.copyOf("addGoodsNames", this.addGoodsNames);
        builder.mainGoodsSkuId = this.mainGoodsSkuId;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof GoodsForm)) {
            return false;
        } else {
            GoodsForm form = (GoodsForm) other;
            // Lists compare by element order, so the same names in a different order make two
            // forms unequal.
            return !this.unknownFields().equals(form.unknownFields()) ? false :
                    (!Internal.equals(this.goodsName, form.goodsName) ? false :
                            (!this.giftGoodsNames.equals(form.giftGoodsNames) ? false :
                                    (!this.serviceNames.equals(form.serviceNames) ? false :
                                            (!this.addGoodsNames.equals(form.addGoodsNames) ? false : Internal.equals(this.mainGoodsSkuId, form.mainGoodsSkuId))))) != false;
        }
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            int scaled = result * 37;
            String name = this.goodsName;
            result = scaled + (name != null ? name.hashCode() : 0);
            // Two folding steps on one line: ((r * 37 + gift) * 37 + service). With r = 1, gift =
            // 2 and service = 3, this gives 39 * 37 + 3 = 1446.
            result = (result * 37 + this.giftGoodsNames.hashCode()) * 37 + this.serviceNames.hashCode();
            result = result * 37 + this.addGoodsNames.hashCode();
            scaled = result * 37;
            Long skuId = this.mainGoodsSkuId;
            result = scaled + (skuId != null ? skuId.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.goodsName != null) {
            builder.append(", goodsName=");
            builder.append(this.goodsName);
        }

        // Empty lists are left out of the text, in the same way as null scalars.
        if (!this.giftGoodsNames.isEmpty()) {
            builder.append(", giftGoodsNames=");
            builder.append(this.giftGoodsNames);
        }

        if (!this.serviceNames.isEmpty()) {
            builder.append(", serviceNames=");
            builder.append(this.serviceNames);
        }

        if (!this.addGoodsNames.isEmpty()) {
            builder.append(", addGoodsNames=");
            builder.append(this.addGoodsNames);
        }

        if (this.mainGoodsSkuId != null) {
            builder.append(", mainGoodsSkuId=");
            builder.append(this.mainGoodsSkuId);
        }

        // With nothing set the builder is empty, replace clamps its end, and the result is
        // "GoodsForm{}".
        return builder.replace(0, 2, "GoodsForm{").append('}').toString();
    }

    private static final class GoodsFormAdapter extends ProtoAdapter<GoodsForm> {
        GoodsFormAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, GoodsForm.class);
        }

        public int encodedSize(GoodsForm form) {
            String name = form.goodsName;
            int size = name != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, name) : 0;
            // An empty list adds 0. The names "a" and "bc" add (1+1+1) + (1+1+2) = 7 bytes, with
            // one key byte and one length byte each.
            size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, form.giftGoodsNames);
            size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, form.serviceNames);
            size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(4, form.addGoodsNames);
            Long skuId = form.mainGoodsSkuId;
            return size + (skuId != null ? ProtoAdapter.INT64.encodedSizeWithTag(5, skuId) : 0) + form.unknownFields().size();
        }

        public void encode(ProtoWriter writer, GoodsForm form) throws IOException {
            String name = form.goodsName;
            if (name != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, name);
            }

            // Elements are written in list order and decode appends them in the order read, so
            // element order survives a round trip.
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, form.giftGoodsNames);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, form.serviceNames);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, form.addGoodsNames);
            Long skuId = form.mainGoodsSkuId;
            if (skuId != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 5, skuId);
            }

            writer.writeBytes(form.unknownFields());
        }

        public GoodsForm decode(ProtoReader reader) throws IOException {
            com.heytap.store.payment.data.GoodsForm.Builder builder = new com.heytap.store.payment.data.GoodsForm.Builder();
            long token = reader.beginMessage();

            while (true) {
                int tag;
                while ((tag = reader.nextTag()) != -1) {
                    switch (tag) {
                        case 1:
                            builder.goodsName(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 2:
                            // Each tag-2 entry appends one name. The builder list starts empty, so
                            // no null check is needed here.
                            builder.giftGoodsNames.add(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 3:
                            builder.serviceNames.add(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 4:
                            builder.addGoodsNames.add(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 5:
                            builder.mainGoodsSkuId(ProtoAdapter.INT64.decode(reader));
                            break;
                        default:
                            FieldEncoding encoding = reader.peekFieldEncoding();
                            // Unknown tags are kept with their wire encoding and written back
                            // after the known fields.
                            builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                    }
                }

                reader.endMessage(token);
                return builder.build();
            }
        }

        public GoodsForm redact(GoodsForm form) {
            com.heytap.store.payment.data.GoodsForm.Builder builder = form.newBuilder();
            // Only unknown fields are removed; the name, the three lists and the sku id stay.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<GoodsForm, GoodsForm.Builder> {
        public List<String> addGoodsNames;
        public List<String> giftGoodsNames;
        public String goodsName;
        public Long mainGoodsSkuId;
        public List<String> serviceNames;

        public Builder() {
            // Lists start empty rather than null, so decode can add to them and build receives a
            // list even when no setter was called.
            this.giftGoodsNames = Internal.newMutableList();
            this.serviceNames = Internal.newMutableList();
            this.addGoodsNames = Internal.newMutableList();
        }

        public GoodsForm.Builder addGoodsNames(List<String> addGoodsNames) {
            // A list holding a null element is rejected here. The list is stored as given, so it
            // remains the caller's object until build.
            Internal.checkElementsNotNull(addGoodsNames);
            this.addGoodsNames = addGoodsNames;
            return this;
        }

        public GoodsForm.Builder giftGoodsNames(List<String> giftGoodsNames) {
            Internal.checkElementsNotNull(giftGoodsNames);
            this.giftGoodsNames = giftGoodsNames;
            return this;
        }

        public GoodsForm.Builder goodsName(String goodsName) {
            this.goodsName = goodsName;
            return this;
        }

        public GoodsForm.Builder mainGoodsSkuId(Long mainGoodsSkuId) {
            this.mainGoodsSkuId = mainGoodsSkuId;
            return this;
        }

        public GoodsForm.Builder serviceNames(List<String> serviceNames) {
            Internal.checkElementsNotNull(serviceNames);
            this.serviceNames = serviceNames;
            return this;
        }

        public GoodsForm build() {
            return new GoodsForm(this.goodsName, this.giftGoodsNames, this.serviceNames, this.addGoodsNames, this.mainGoodsSkuId, super.buildUnknownFields());
        }
    }
}
