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

/** A ranking list the product is on (Wire-generated form, written by hand: the .proto is not in the tree). */
public final class CardRankingInfo extends Message<CardRankingInfo, CardRankingInfo.Builder> {
  /**
   * Serializes and parses this message; each tag below must match the one used in encode and
   * decode.
   */
  public static final ProtoAdapter<CardRankingInfo> ADAPTER = new ProtoAdapter_CardRankingInfo();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long rankId;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String text;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String url;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String link;

  public CardRankingInfo(Long rankId, String text, String url, String link) {
    // No unknown fields: a message built in code carries an empty byte string.
    this(rankId, text, url, link, ByteString.EMPTY);
  }

  public CardRankingInfo(Long rankId, String text, String url, String link, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.rankId = rankId;
    this.text = text;
    this.url = url;
    this.link = link;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.rankId = rankId;
    builder.text = text;
    builder.url = url;
    builder.link = link;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CardRankingInfo)) return false;
    CardRankingInfo o = (CardRankingInfo) other;
    // Unknown fields take part, so equal known fields with different extra bytes still compare
    // unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(rankId, o.rankId)
        && Internal.equals(text, o.text)
        && Internal.equals(url, o.url)
        && Internal.equals(link, o.link);
  }

  @Override
  public int hashCode() {
    // Cached in the superclass field; 0 means not yet computed, so a hash that really is 0 is
    // recomputed each call.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (rankId != null ? rankId.hashCode() : 0);
      result = result * 37 + (text != null ? text.hashCode() : 0);
      result = result * 37 + (url != null ? url.hashCode() : 0);
      result = result * 37 + (link != null ? link.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (rankId != null) builder.append(", rankId=").append(rankId);
    if (text != null) builder.append(", text=").append(text);
    if (url != null) builder.append(", url=").append(url);
    if (link != null) builder.append(", link=").append(link);
    // Each part starts with ", "; replacing the first two characters puts the class name in front.
    // With no field set, replace on the empty builder just inserts, giving CardRankingInfo{}.
    return builder.replace(0, 2, "CardRankingInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CardRankingInfo, Builder> {
    public Long rankId;

    public String text;

    public String url;

    public String link;

    public Builder() {
    }

    public Builder rankId(Long rankId) {
      this.rankId = rankId;
      return this;
    }

    public Builder text(String text) {
      this.text = text;
      return this;
    }

    public Builder url(String url) {
      this.url = url;
      return this;
    }

    public Builder link(String link) {
      this.link = link;
      return this;
    }

    @Override
    public CardRankingInfo build() {
      return new CardRankingInfo(rankId, text, url, link, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CardRankingInfo extends ProtoAdapter<CardRankingInfo> {
    ProtoAdapter_CardRankingInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, CardRankingInfo.class);
    }

    @Override
    public int encodedSize(CardRankingInfo value) {
      // Null fields are skipped and cost nothing; unknown fields are written back as they came, so
      // their bytes count too.
      return (value.rankId != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.rankId) : 0)
          + (value.text != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.text) : 0)
          + (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.url) : 0)
          + (value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.link) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CardRankingInfo value) throws IOException {
      if (value.rankId != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.rankId);
      if (value.text != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.text);
      if (value.url != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.url);
      if (value.link != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.link);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CardRankingInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.rankId(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.text(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.url(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.link(ProtoAdapter.STRING.decode(reader)); break;
          // Tags this class does not know are kept as unknown fields, so re-encoding passes them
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

    @Override
    public CardRankingInfo redact(CardRankingInfo value) {
      Builder builder = value.newBuilder();
      // Redacting only drops unknown fields; no field here is marked redacted.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
