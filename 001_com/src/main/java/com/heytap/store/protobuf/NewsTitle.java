/*
 * Immutable Wire protobuf message with an optional Meta, a repeated NewsDetails list, a moreLink
 * string and a moreIsLogin int32, plus any unknown fields read from the wire. Instances come from
 * the constructors or from Builder.build(), and newBuilder() turns one back into a mutable
 * Builder. ADAPTER sizes, writes and reads the message. decode fills a Builder tag by tag and
 * builds it, and encode writes the fields in tag order and then the preserved unknown bytes.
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
import java.util.List;

import okio.ByteString;

public final class NewsTitle extends Message<NewsTitle, NewsTitle.Builder> {
  public static final ProtoAdapter<NewsTitle> ADAPTER = new ProtoAdapter_NewsTitle();

  private static final long serialVersionUID = 0L;

  /**
   * Nothing in this class substitutes these defaults, so a null field stays null and is left out
   * when encoding.
   */
  public static final String DEFAULT_MORELINK = "";

  public static final Integer DEFAULT_MOREISLOGIN = 0;

  @WireField(
      tag = 1,
      adapter = "com.homestead.model.protobuf.Meta#ADAPTER"
  )
  public final Meta meta;

  @WireField(
      tag = 2,
      adapter = "com.homestead.model.protobuf.NewsDetails#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<NewsDetails> details;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String moreLink;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer moreIsLogin;

  public NewsTitle(Meta meta, List<NewsDetails> details, String moreLink, Integer moreIsLogin) {
    this(meta, details, moreLink, moreIsLogin, ByteString.EMPTY);
  }

  public NewsTitle(Meta meta, List<NewsDetails> details, String moreLink, Integer moreIsLogin,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.meta = meta;
    // details is stored as an immutable copy, so later changes to the caller's or a Builder's list
    // do not reach this message. equals, hashCode and toString use it without a null check.
    this.details = Internal.immutableCopyOf("details", details);
    this.moreLink = moreLink;
    this.moreIsLogin = moreIsLogin;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.meta = meta;
    // Internal.copyOf gives the Builder its own mutable list, because the message's list is
    // immutable.
    builder.details = Internal.copyOf("details", details);
    builder.moreLink = moreLink;
    builder.moreIsLogin = moreIsLogin;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof NewsTitle)) return false;
    NewsTitle o = (NewsTitle) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(meta, o.meta)
        && this.details.equals(o.details)
        && Internal.equals(moreLink, o.moreLink)
        && Internal.equals(moreIsLogin, o.moreIsLogin);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache field inherited from Message. A value of 0 means not yet computed, so a
    // message whose hash really is 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (meta != null ? meta.hashCode() : 0);
      result = result * 37 + details.hashCode();
      result = result * 37 + (moreLink != null ? moreLink.hashCode() : 0);
      result = result * 37 + (moreIsLogin != null ? moreIsLogin.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (meta != null) builder.append(", meta=").append(meta);
    if (!details.isEmpty()) builder.append(", details=").append(details);
    if (moreLink != null) builder.append(", moreLink=").append(moreLink);
    if (moreIsLogin != null) builder.append(", moreIsLogin=").append(moreIsLogin);
    // Each present field is appended with a leading ", ", and replacing the first two characters
    // turns that separator into the class prefix. With every field null and details empty the
    // buffer is empty, replace just inserts the prefix, and the result is NewsTitle{}.
    return builder.replace(0, 2, "NewsTitle{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<NewsTitle, Builder> {
    public Meta meta;

    public List<NewsDetails> details;

    public String moreLink;

    public Integer moreIsLogin;

    public Builder() {
      details = Internal.newMutableList();
    }

    public Builder meta(Meta meta) {
      this.meta = meta;
      return this;
    }

    public Builder details(List<NewsDetails> details) {
      // A list that contains a null element is rejected. Otherwise the builder keeps the list
      // itself until build() passes it to the constructor.
      Internal.checkElementsNotNull(details);
      this.details = details;
      return this;
    }

    public Builder moreLink(String moreLink) {
      this.moreLink = moreLink;
      return this;
    }

    public Builder moreIsLogin(Integer moreIsLogin) {
      this.moreIsLogin = moreIsLogin;
      return this;
    }

    @Override
    public NewsTitle build() {
      return new NewsTitle(meta, details, moreLink, moreIsLogin, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_NewsTitle extends ProtoAdapter<NewsTitle> {
    ProtoAdapter_NewsTitle() {
      super(FieldEncoding.LENGTH_DELIMITED, NewsTitle.class);
    }

    @Override
    public int encodedSize(NewsTitle value) {
      // This must mirror encode: a field counts only when encode would write it, an empty details
      // list adds nothing, and the raw unknown bytes are added at their own size.
      return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
          + NewsDetails.ADAPTER.asRepeated().encodedSizeWithTag(2, value.details)
          + (value.moreLink != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.moreLink) : 0)
          + (value.moreIsLogin != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.moreIsLogin) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, NewsTitle value) throws IOException {
      if (value.meta != null) Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
      NewsDetails.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.details);
      if (value.moreLink != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.moreLink);
      if (value.moreIsLogin != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.moreIsLogin);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public NewsTitle decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      int tag;
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          case 1: builder.meta(Meta.ADAPTER.decode(reader)); break;
          // Each tag-2 entry appends one element. For the single-valued fields, a repeated tag
          // keeps the last value read.
          case 2: builder.details.add(NewsDetails.ADAPTER.decode(reader)); break;
          case 3: builder.moreLink(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.moreIsLogin(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // An unrecognised tag is read with the raw adapter for its wire encoding and kept on
            // the builder, so encode writes it back.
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
    public NewsTitle redact(NewsTitle value) {
      Builder builder = value.newBuilder();
      if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
      Internal.equals(builder.details, NewsDetails.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
