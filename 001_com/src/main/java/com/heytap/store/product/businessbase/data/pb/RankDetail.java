package com.heytap.store.product.businessbase.data.pb;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

/** Answer of the product ranking call (Wire-generated form, written by hand: the .proto is not in the tree). */
public final class RankDetail extends Message<RankDetail, RankDetail.Builder> {
  /**
   * Shared codec for this message. Every instance hands it to Message.
   */
  public static final ProtoAdapter<RankDetail> ADAPTER = new ProtoAdapter_RankDetail();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.heytap.store.product.businessbase.data.pb.Meta#ADAPTER"
  )
  public final Meta meta;

  /**
   * Nested ranking card under tag 2. Null means the response carried no ranking.
   */
  @WireField(
      tag = 2,
      adapter = "com.heytap.store.product.businessbase.data.pb.CardRankingInfo#ADAPTER"
  )
  public final CardRankingInfo detail;

  /**
   * Convenience form without unknown fields.
   */
  public RankDetail(Meta meta, CardRankingInfo detail) {
    this(meta, detail, ByteString.EMPTY);
  }

  public RankDetail(Meta meta, CardRankingInfo detail, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.meta = meta;
    this.detail = detail;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.meta = meta;
    builder.detail = detail;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RankDetail)) return false;
    RankDetail o = (RankDetail) other;
    // Nested messages are compared with their own equals, which includes their unknown fields.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(meta, o.meta)
        && Internal.equals(detail, o.detail);
  }

  @Override
  public int hashCode() {
    // Cached hash, where 0 means not computed, so a real hash of 0 is recomputed on each call.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (meta != null ? meta.hashCode() : 0);
      result = result * 37 + (detail != null ? detail.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (meta != null) builder.append(", meta=").append(meta);
    if (detail != null) builder.append(", detail=").append(detail);
    // For example, only meta set gives ", meta=…", which becomes "RankDetail{meta=…}". With
    // nothing set the result is "RankDetail{}".
    return builder.replace(0, 2, "RankDetail{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<RankDetail, Builder> {
    public Meta meta;

    public CardRankingInfo detail;

    public Builder() {
    }

    public Builder meta(Meta meta) {
      this.meta = meta;
      return this;
    }

    public Builder detail(CardRankingInfo detail) {
      this.detail = detail;
      return this;
    }

    @Override
    public RankDetail build() {
      return new RankDetail(meta, detail, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RankDetail extends ProtoAdapter<RankDetail> {
    ProtoAdapter_RankDetail() {
      super(FieldEncoding.LENGTH_DELIMITED, RankDetail.class);
    }

    @Override
    public int encodedSize(RankDetail value) {
      // Must equal what encode() writes. Each nested size already includes its tag and length
      // prefix.
      return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
          + (value.detail != null ? CardRankingInfo.ADAPTER.encodedSizeWithTag(2, value.detail) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RankDetail value) throws IOException {
      // Null fields are skipped, and unknown bytes are appended last.
      if (value.meta != null) Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
      if (value.detail != null) CardRankingInfo.ADAPTER.encodeWithTag(writer, 2, value.detail);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RankDetail decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag() signals the end of this message. A repeated tag overwrites the
      // earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.meta(Meta.ADAPTER.decode(reader)); break;
          case 2: builder.detail(CardRankingInfo.ADAPTER.decode(reader)); break;
          // Unknown tags are read by their wire type and kept, so a later re-encode passes them
          // on.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    /**
     * Redaction here only clears unknown fields, and the nested messages are reused as they are.
     */
    @Override
    public RankDetail redact(RankDetail value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
