/*
 * Holds one ranking badge for a product page as an immutable Wire protobuf message with four
 * optional fields: a jump URL, a text, a 64-bit rank id and a side-list link. A message comes from
 * a constructor, from Builder.build, or from ADAPTER.decode, which fills a Builder tag by tag and
 * then builds it. newBuilder copies a message back into a Builder so it can be changed and
 * rebuilt. The nested adapter's encodedSize and encode skip the same null fields, and tags this
 * class does not know are kept and written back after the known ones.
 */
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

/**
 * 霸榜信息
 */
public final class GoodsDetailRank extends Message<GoodsDetailRank, GoodsDetailRank.Builder> {
  public static final ProtoAdapter<GoodsDetailRank> ADAPTER = new ProtoAdapter_GoodsDetailRank();

  private static final long serialVersionUID = 0L;

  /**
   * Proto defaults for the four fields; decode does not apply them, so a field missing from the
   * input stays null in the built message.
   */
  public static final String DEFAULT_URL = "";

  public static final String DEFAULT_TEXT = "";

  public static final Long DEFAULT_RANKID = 0L;

  public static final String DEFAULT_LINK = "";

  /**
   * 跳转链接
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String url;

  /**
   * 文案
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String text;

  /**
   * 排行榜id
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long rankId;

  /**
   * 跳转侧滑榜单链接
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String link;

  public GoodsDetailRank(String url, String text, Long rankId, String link) {
    this(url, text, rankId, link, ByteString.EMPTY);
  }

  public GoodsDetailRank(String url, String text, Long rankId, String link, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.url = url;
    this.text = text;
    this.rankId = rankId;
    this.link = link;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.url = url;
    builder.text = text;
    builder.rankId = rankId;
    builder.link = link;
    // Unknown fields are carried into the builder, so a message edited and rebuilt still writes
    // out the tags it could not interpret.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GoodsDetailRank)) return false;
    GoodsDetailRank o = (GoodsDetailRank) other;
    // Unknown fields count toward equality, so two messages with the same four values but
    // different extra tags from the wire are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(url, o.url)
        && Internal.equals(text, o.text)
        && Internal.equals(rankId, o.rankId)
        && Internal.equals(link, o.link);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache field inherited from Message, where 0 means not yet computed; a hash
    // that really comes out as 0 is recomputed on every call. Caching holds because every field is
    // final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (url != null ? url.hashCode() : 0);
      result = result * 37 + (text != null ? text.hashCode() : 0);
      result = result * 37 + (rankId != null ? rankId.hashCode() : 0);
      result = result * 37 + (link != null ? link.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (url != null) builder.append(", url=").append(url);
    if (text != null) builder.append(", text=").append(text);
    if (rankId != null) builder.append(", rankId=").append(rankId);
    if (link != null) builder.append(", link=").append(link);
    // Each present field adds a leading ", ", and replace swaps the first two characters for the
    // class name; only rankId=7 gives GoodsDetailRank{rankId=7}, and all-null gives
    // GoodsDetailRank{}.
    return builder.replace(0, 2, "GoodsDetailRank{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GoodsDetailRank, Builder> {
    public String url;

    public String text;

    public Long rankId;

    public String link;

    public Builder() {
    }

    /**
     * 跳转链接
     */
    public Builder url(String url) {
      this.url = url;
      return this;
    }

    /**
     * 文案
     */
    public Builder text(String text) {
      this.text = text;
      return this;
    }

    /**
     * 排行榜id
     */
    public Builder rankId(Long rankId) {
      this.rankId = rankId;
      return this;
    }

    /**
     * 跳转侧滑榜单链接
     */
    public Builder link(String link) {
      this.link = link;
      return this;
    }

    @Override
    public GoodsDetailRank build() {
      return new GoodsDetailRank(url, text, rankId, link, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GoodsDetailRank extends ProtoAdapter<GoodsDetailRank> {
    ProtoAdapter_GoodsDetailRank() {
      super(FieldEncoding.LENGTH_DELIMITED, GoodsDetailRank.class);
    }

    @Override
    public int encodedSize(GoodsDetailRank value) {
      // Must agree with encode field by field. url "abc" costs one key byte, one length byte and
      // three bytes, 5 in all; rankId 5 costs 2, while a negative rankId takes a 10-byte varint.
      return (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.url) : 0)
          + (value.text != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.text) : 0)
          + (value.rankId != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.rankId) : 0)
          + (value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.link) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GoodsDetailRank value) throws IOException {
      if (value.url != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url);
      if (value.text != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.text);
      if (value.rankId != null) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.rankId);
      if (value.link != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.link);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GoodsDetailRank decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's length-delimited scope, which beginMessage
      // opened.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.url(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.text(ProtoAdapter.STRING.decode(reader)); break;
          // A tag seen twice overwrites the earlier value, so the last occurrence on the wire
          // wins.
          case 3: builder.rankId(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.link(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // An unrecognised tag is read with the raw adapter for its wire type and stored, so it
            // survives a decode and re-encode round trip.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public GoodsDetailRank redact(GoodsDetailRank value) {
      // No field is marked redacted, so redaction keeps all four values and drops only the unknown
      // fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
