/*
 * Holds a list of small goods in two forms. For protobuf it has the meta, detail and trackData
 * fields with tags 1 to 3, which the constructors fill. For the JSON answer it has a mutable Data
 * with its own goods list and track data. toString reports only the tagged fields that are set.
 */
package com.heytap.store.product.businessbase.data.pb;

import com.heytap.store.product.businessbase.data.newdata.GoodsDetailForm;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

/**
 * 小商品
 */
public final class SmallGoods {
    private static final long serialVersionUID = 0;
    @WireField(
            adapter = "com.homestead.model.protobuf.Meta#ADAPTER",
            tag = 1
    )
    public final Meta meta;
    @WireField(
            adapter = "com.homestead.model.protobuf.GoodsDetailForm#ADAPTER",
            label = WireField.Label.REPEATED,
            tag = 2
    )
    public final List<GoodsDetailForm> detail;
    @WireField(
            adapter = "com.homestead.model.protobuf.TrackData#ADAPTER",
            tag = 3
    )
    public final TrackData trackData;
    /** The JSON answer's data (the form the product-lite list reads): the list's products and experiment data. */
    public Data data;

    /**
     * A plain holder that the JSON form fills, separate from the final tagged fields.
     */
    public static final class Data {
        public List<GoodsDetailForm> smallGoodsDetailForms;
        public TrackData trackData;
    }

    /**
     * Passes empty unknown-field bytes to the full constructor.
     */
    public SmallGoods(Meta meta, List<GoodsDetailForm> detail, TrackData trackData) {
        this(meta, detail, trackData, ByteString.EMPTY);
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.meta != null) {
            builder.append(", meta=");
            builder.append(this.meta);
        }

        // Tests for emptiness, not for null, because the constructor always stores a copy.
        if (!this.detail.isEmpty()) {
            builder.append(", detail=");
            builder.append(this.detail);
        }

        if (this.trackData != null) {
            builder.append(", trackData=");
            builder.append(this.trackData);
        }

        // Uses the same ", " prefix replacement as the other messages. Only meta set gives
        // "SmallGoodsV3{meta=…}".
        return builder.replace(0, 2, "SmallGoodsV3{").append('}').toString();
    }

    public SmallGoods(Meta meta, List<GoodsDetailForm> detail, TrackData trackData, ByteString unknownFields) {
        this.meta = meta;
        // Stores an immutable copy, so later changes to the caller's list do not show here.
        this.detail = Internal.immutableCopyOf("detail", detail);
        this.trackData = trackData;
    }
}
