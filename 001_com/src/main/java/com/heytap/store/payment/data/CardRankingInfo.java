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
 * Wire message for a ranking entry: tag 1 rankName, tag 2 link, tag 3 rank. Any field may be null
 * when absent from the bytes.
 */
public final class CardRankingInfo extends Message<CardRankingInfo, CardRankingInfo.Builder> {
  public static final ProtoAdapter<CardRankingInfo> ADAPTER = new ProtoAdapter_CardRankingInfo();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String rankName;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String link;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer rank;

  public CardRankingInfo(String rankName, String link, Integer rank) {
    // No unknown fields: an empty ByteString.
    this(rankName, link, rank, ByteString.EMPTY);
  }

  public CardRankingInfo(String rankName, String link, Integer rank, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.rankName = rankName;
    this.link = link;
    this.rank = rank;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.rankName = rankName;
    builder.link = link;
    builder.rank = rank;
    // Unknown fields carry over, so a copy re-encodes the fields this class does not know.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CardRankingInfo)) return false;
    CardRankingInfo o = (CardRankingInfo) other;
    // Unknown fields count: equal known fields with different unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(rankName, o.rankName)
        && Internal.equals(link, o.link)
        && Internal.equals(rank, o.rank)
        ;
  }

  @Override
  public int hashCode() {
    // The hash is cached in Message's field, where 0 means not yet computed. A hash that truly is
    // 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (rankName != null ? rankName.hashCode() : 0);
      result = result * 37 + (link != null ? link.hashCode() : 0);
      result = result * 37 + (rank != null ? rank.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (rankName != null) builder.append(", rankName=").append(rankName);
    if (link != null) builder.append(", link=").append(link);
    if (rank != null) builder.append(", rank=").append(rank);
    // Each present field adds ", name=value", and the first two characters become the opening:
    // rank 3 alone gives "CardRankingInfo{rank=3}", and no fields give "CardRankingInfo{}".
    return builder.replace(0, builder.length() > 0 ? 2 : 0, "CardRankingInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CardRankingInfo, Builder> {
    public String rankName;

    public String link;

    public Integer rank;

    public Builder() {
    }

    public Builder rankName(String rankName) {
      this.rankName = rankName;
      return this;
    }

    public Builder link(String link) {
      this.link = link;
      return this;
    }

    public Builder rank(Integer rank) {
      this.rank = rank;
      return this;
    }

    @Override
    public CardRankingInfo build() {
      return new CardRankingInfo(rankName, link, rank, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CardRankingInfo extends ProtoAdapter<CardRankingInfo> {
    ProtoAdapter_CardRankingInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, CardRankingInfo.class);
    }

    @Override
    public int encodedSize(CardRankingInfo value) {
      // A null field is not written and adds nothing to the size.
      return 0
          + (value.rankName != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.rankName) : 0)
          + (value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.link) : 0)
          + (value.rank != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.rank) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CardRankingInfo value) throws IOException {
      if (value.rankName != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.rankName);
      if (value.link != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.link);
      if (value.rank != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.rank);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CardRankingInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the message.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.rankName(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.link(ProtoAdapter.STRING.decode(reader)); break;
          // A repeated tag overwrites the earlier value, so the last one wins.
          case 3: builder.rank(ProtoAdapter.INT32.decode(reader)); break;
          // An unknown tag is kept as an unknown field, not dropped.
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
      // Only the unknown fields are dropped; no field here is marked redacted.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
