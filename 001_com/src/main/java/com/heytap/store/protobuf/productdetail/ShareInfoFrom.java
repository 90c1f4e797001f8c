/*
 * Holds four optional strings (image, title, subtitle and link) as an immutable protobuf message,
 * and converts it to and from the wire format through the nested adapter that is published as
 * ADAPTER. Instances come from the constructors or from the Builder; build passes the collected
 * fields and any kept unknown fields to the full constructor, and newBuilder copies them back for
 * editing. The adapter writes each non-null string under tags 1 to 4 and then the raw
 * unknown-field bytes. Decoding reads tags until -1 and routes unrecognized ones into the
 * builder's unknown fields, so they survive a round trip.
 */
package com.heytap.store.protobuf.productdetail;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class ShareInfoFrom extends Message<ShareInfoFrom, ShareInfoFrom.Builder> {
  /**
   * The superclass constructor receives this single adapter instance, so encoding through the
   * message itself uses the size and write logic defined below.
   */
  public static final ProtoAdapter<ShareInfoFrom> ADAPTER = new ProtoAdapter_ShareInfoFrom();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_IMAGE = "";

  public static final String DEFAULT_TITLE = "";

  public static final String DEFAULT_SUBTITLE = "";

  public static final String DEFAULT_LINK = "";

  /**
   * 图片
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String image;

  /**
   * 标题
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String title;

  /**
   * 描述
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String subTitle;

  /**
   * jump url
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String link;

  public ShareInfoFrom(String image, String title, String subTitle, String link) {
    // Starts with no unknown fields, so the unknown-field term in encodedSize adds nothing.
    this(image, title, subTitle, link, ByteString.EMPTY);
  }

  public ShareInfoFrom(String image, String title, String subTitle, String link,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.image = image;
    this.title = title;
    this.subTitle = subTitle;
    this.link = link;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.image = image;
    builder.title = title;
    builder.subTitle = subTitle;
    builder.link = link;
    // Carries the kept unknown bytes over, so a rebuilt message re-encodes them; redact clears
    // them afterwards.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ShareInfoFrom)) return false;
    ShareInfoFrom o = (ShareInfoFrom) other;
    // Two messages with identical strings but different unknown bytes are not equal;
    // Internal.equals counts two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(image, o.image)
        && Internal.equals(title, o.title)
        && Internal.equals(subTitle, o.subTitle)
        && Internal.equals(link, o.link);
  }

  @Override
  public int hashCode() {
    // hashCode is the inherited cache field, and zero means not yet computed; a message whose hash
    // really is zero recomputes it on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // A null field adds 0. With unknown-bytes hash u and only title "a" (hash 97) set, the
      // result is ((u*37+0)*37+97)*37*37.
      result = result * 37 + (image != null ? image.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (subTitle != null ? subTitle.hashCode() : 0);
      result = result * 37 + (link != null ? link.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (image != null) builder.append(", image=").append(image);
    if (title != null) builder.append(", title=").append(title);
    if (subTitle != null) builder.append(", subTitle=").append(subTitle);
    if (link != null) builder.append(", link=").append(link);
    // Each present field starts with ", ", so replacing the first two characters swaps that
    // separator for the prefix: ", title=t" becomes "ShareInfoFrom{title=t}". With all fields null
    // the buffer is empty and the result is "ShareInfoFrom{}".
    return builder.replace(0, 2, "ShareInfoFrom{").append('}').toString();
  }

  /**
   * Collects values through public fields or fluent setters; any field may stay null, because
   * build checks for no required fields.
   */
  public static final class Builder extends Message.Builder<ShareInfoFrom, Builder> {
    public String image;

    public String title;

    public String subTitle;

    public String link;

    public Builder() {
    }

    /**
     * 图片
     */
    public Builder image(String image) {
      this.image = image;
      return this;
    }

    /**
     * 标题
     */
    public Builder title(String title) {
      this.title = title;
      return this;
    }

    /**
     * 描述
     */
    public Builder subTitle(String subTitle) {
      this.subTitle = subTitle;
      return this;
    }

    /**
     * jump url
     */
    public Builder link(String link) {
      this.link = link;
      return this;
    }

    @Override
    public ShareInfoFrom build() {
      // buildUnknownFields gathers the bytes added through addUnknownField or addUnknownFields
      // into the new message.
      return new ShareInfoFrom(image, title, subTitle, link, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ShareInfoFrom extends ProtoAdapter<ShareInfoFrom> {
    ProtoAdapter_ShareInfoFrom() {
      super(FieldEncoding.LENGTH_DELIMITED, ShareInfoFrom.class);
    }

    @Override
    public int encodedSize(ShareInfoFrom value) {
      // Must match encode byte for byte, because this size becomes the length prefix when the
      // message is nested in a parent.
      return (value.image != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.image) : 0)
          + (value.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.title) : 0)
          + (value.subTitle != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.subTitle) : 0)
          + (value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.link) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ShareInfoFrom value) throws IOException {
      if (value.image != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.image);
      if (value.title != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
      if (value.subTitle != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.subTitle);
      if (value.link != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.link);
      // Unknown fields are appended after the known ones, so their original position among the
      // known tags is lost.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ShareInfoFrom decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bounded region; a repeated tag overwrites
      // the earlier value, so the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.image(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.subTitle(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.link(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Reads the unrecognized field by its wire type, so the reader moves past it and the
            // value can be stored as received.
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
    public ShareInfoFrom redact(ShareInfoFrom value) {
      Builder builder = value.newBuilder();
      // No field is marked redacted, so redaction keeps all four strings and drops only the
      // unknown bytes.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
