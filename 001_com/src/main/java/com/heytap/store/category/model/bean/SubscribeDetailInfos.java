package com.heytap.store.category.model.bean;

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
 * Immutable protobuf message. Every field is optional, and null means the field is absent and is
 * never written.
 */
public final class SubscribeDetailInfos extends Message<SubscribeDetailInfos, SubscribeDetailInfos.Builder> {
  public static final ProtoAdapter<SubscribeDetailInfos> ADAPTER = new ProtoAdapter_SubscribeDetailInfos();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String title;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String secondTitle;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String thirdTitle;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String url;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String link;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer seq;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long skuId;

  public SubscribeDetailInfos(Long id, String title, String secondTitle, String thirdTitle, String url, String link, Integer seq, Long skuId) {
    // Starts with no unknown fields.
    this(id, title, secondTitle, thirdTitle, url, link, seq, skuId, ByteString.EMPTY);
  }

  public SubscribeDetailInfos(Long id, String title, String secondTitle, String thirdTitle, String url, String link, Integer seq, Long skuId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.title = title;
    this.secondTitle = secondTitle;
    this.thirdTitle = thirdTitle;
    this.url = url;
    this.link = link;
    this.seq = seq;
    this.skuId = skuId;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.title = title;
    builder.secondTitle = secondTitle;
    builder.thirdTitle = thirdTitle;
    builder.url = url;
    builder.link = link;
    builder.seq = seq;
    builder.skuId = skuId;
    // Unknown fields are copied too, so a modified copy still re-encodes them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SubscribeDetailInfos)) return false;
    SubscribeDetailInfos o = (SubscribeDetailInfos) other;
    // Unknown fields count for equality. Two messages with the same known fields but different
    // extra tags are unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(title, o.title)
        && Internal.equals(secondTitle, o.secondTitle)
        && Internal.equals(thirdTitle, o.thirdTitle)
        && Internal.equals(url, o.url)
        && Internal.equals(link, o.link)
        && Internal.equals(seq, o.seq)
        && Internal.equals(skuId, o.skuId)
        ;
  }

  @Override
  public int hashCode() {
    // Caches the hash in the inherited hashCode field, where 0 means not computed. A message whose
    // hash really is 0 recomputes it on every call. The fields are final, so the cache cannot go
    // stale.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (secondTitle != null ? secondTitle.hashCode() : 0);
      result = result * 37 + (thirdTitle != null ? thirdTitle.hashCode() : 0);
      result = result * 37 + (url != null ? url.hashCode() : 0);
      result = result * 37 + (link != null ? link.hashCode() : 0);
      result = result * 37 + (seq != null ? seq.hashCode() : 0);
      result = result * 37 + (skuId != null ? skuId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (title != null) builder.append(", title=").append(title);
    if (secondTitle != null) builder.append(", secondTitle=").append(secondTitle);
    if (thirdTitle != null) builder.append(", thirdTitle=").append(thirdTitle);
    if (url != null) builder.append(", url=").append(url);
    if (link != null) builder.append(", link=").append(link);
    if (seq != null) builder.append(", seq=").append(seq);
    if (skuId != null) builder.append(", skuId=").append(skuId);
    // Each part starts with ", " and the first two characters are replaced by the prefix. For
    // example, id=5 and seq=2 give "SubscribeDetailInfos{id=5, seq=2}", and no set fields give
    // "SubscribeDetailInfos{}".
    return builder.replace(0, builder.length() > 0 ? 2 : 0, "SubscribeDetailInfos{").append('}').toString();
  }

  /**
   * The fields are public and unchecked. build never fails, because no field is required.
   */
  public static final class Builder extends Message.Builder<SubscribeDetailInfos, Builder> {
    public Long id;

    public String title;

    public String secondTitle;

    public String thirdTitle;

    public String url;

    public String link;

    public Integer seq;

    public Long skuId;

    public Builder() {
    }

    public Builder id(Long id) {
      this.id = id;
      return this;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder secondTitle(String secondTitle) {
      this.secondTitle = secondTitle;
      return this;
    }

    public Builder thirdTitle(String thirdTitle) {
      this.thirdTitle = thirdTitle;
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

    public Builder seq(Integer seq) {
      this.seq = seq;
      return this;
    }

    public Builder skuId(Long skuId) {
      this.skuId = skuId;
      return this;
    }

    @Override
    public SubscribeDetailInfos build() {
      return new SubscribeDetailInfos(id, title, secondTitle, thirdTitle, url, link, seq, skuId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SubscribeDetailInfos extends ProtoAdapter<SubscribeDetailInfos> {
    ProtoAdapter_SubscribeDetailInfos() {
      super(FieldEncoding.LENGTH_DELIMITED, SubscribeDetailInfos.class);
    }

    @Override
    public int encodedSize(SubscribeDetailInfos value) {
      // Must agree byte for byte with encode, because length prefixes are sized from it. For
      // example, id=300 costs 3 bytes (a one-byte key and a two-byte varint), and title "abc"
      // costs 5 (key, length, three bytes).
      return 0
          + (value.id != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.id) : 0)
          + (value.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.title) : 0)
          + (value.secondTitle != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.secondTitle) : 0)
          + (value.thirdTitle != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.thirdTitle) : 0)
          + (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.url) : 0)
          + (value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.link) : 0)
          + (value.seq != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.seq) : 0)
          + (value.skuId != null ? ProtoAdapter.INT64.encodedSizeWithTag(8, value.skuId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SubscribeDetailInfos value) throws IOException {
      // Only null is skipped. An explicit 0 or empty string is still written.
      if (value.id != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id);
      if (value.title != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
      if (value.secondTitle != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.secondTitle);
      if (value.thirdTitle != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.thirdTitle);
      if (value.url != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.url);
      if (value.link != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.link);
      // INT32 writes a negative seq as a 10-byte varint, the same as INT64.
      if (value.seq != null) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.seq);
      if (value.skuId != null) ProtoAdapter.INT64.encodeWithTag(writer, 8, value.skuId);
      // Unknown fields are always written after the known tags, whatever their position in the
      // input.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SubscribeDetailInfos decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag overwrites the earlier value, so the last one wins. Tags that never
          // appear stay null.
          case 1: builder.id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.secondTitle(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.thirdTitle(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.url(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.link(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.seq(ProtoAdapter.INT32.decode(reader)); break;
          case 8: builder.skuId(ProtoAdapter.INT64.decode(reader)); break;
          // Unrecognised tags are kept raw with their wire encoding, so they survive a decode and
          // re-encode.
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
    public SubscribeDetailInfos redact(SubscribeDetailInfos value) {
      // No field is marked redacted, so redaction only drops the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
