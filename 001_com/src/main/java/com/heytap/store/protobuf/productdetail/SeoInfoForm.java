/*
 * Holds three optional SEO strings as an immutable Wire protobuf message and converts it to and
 * from the protobuf wire format. Instances come from the constructors, from Builder.build, or from
 * the adapter's decode, which fills a Builder tag by tag and then builds it. newBuilder goes the
 * other way so that a copy can be edited. The static ADAPTER is the one codec handed to the
 * Message base; it writes only non-null fields, followed by any unknown fields kept from decoding.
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

/**
 * SEO信息
 */
public final class SeoInfoForm extends Message<SeoInfoForm, SeoInfoForm.Builder> {
  public static final ProtoAdapter<SeoInfoForm> ADAPTER = new ProtoAdapter_SeoInfoForm();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_SEOTITLE = "";

  public static final String DEFAULT_SEOKEYWORDS = "";

  public static final String DEFAULT_SEODESC = "";

  /**
   * SEO名称
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String seoTitle;

  /**
   * SEO关键词
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String seoKeyWords;

  /**
   * SEO描述
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String seoDesc;

  public SeoInfoForm(String seoTitle, String seoKeyWords, String seoDesc) {
    this(seoTitle, seoKeyWords, seoDesc, ByteString.EMPTY);
  }

  /**
   * Values are stored as given. A null field is absent and is skipped on encode, while an empty
   * string is still written with its tag.
   */
  public SeoInfoForm(String seoTitle, String seoKeyWords, String seoDesc, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.seoTitle = seoTitle;
    this.seoKeyWords = seoKeyWords;
    this.seoDesc = seoDesc;
  }

  /**
   * Copies the values and unknown fields into a fresh Builder, so edits made through it leave this
   * message unchanged.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.seoTitle = seoTitle;
    builder.seoKeyWords = seoKeyWords;
    builder.seoDesc = seoDesc;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown fields take part in equality, so two messages with equal strings but different
   * unparsed extra bytes are not equal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SeoInfoForm)) return false;
    SeoInfoForm o = (SeoInfoForm) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(seoTitle, o.seoTitle)
        && Internal.equals(seoKeyWords, o.seoKeyWords)
        && Internal.equals(seoDesc, o.seoDesc);
  }

  /**
   * The result is cached in the hashCode field inherited from Message, where zero means not yet
   * computed. A hash that really comes out as zero is recomputed on each call and gives the same
   * value.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, with null counting as 0, so the
      // order of these lines fixes the result.
      result = result * 37 + (seoTitle != null ? seoTitle.hashCode() : 0);
      result = result * 37 + (seoKeyWords != null ? seoKeyWords.hashCode() : 0);
      result = result * 37 + (seoDesc != null ? seoDesc.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (seoTitle != null) builder.append(", seoTitle=").append(seoTitle);
    if (seoKeyWords != null) builder.append(", seoKeyWords=").append(seoKeyWords);
    if (seoDesc != null) builder.append(", seoDesc=").append(seoDesc);
    // Each present field starts with ", ", so replacing the first two characters turns that
    // separator into the header. With only seoTitle "a" this gives SeoInfoForm{seoTitle=a}, and
    // with no field set the empty builder becomes SeoInfoForm{}.
    return builder.replace(0, 2, "SeoInfoForm{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SeoInfoForm, Builder> {
    public String seoTitle;

    public String seoKeyWords;

    public String seoDesc;

    public Builder() {
    }

    /**
     * SEO描述
     */
    public Builder seoDesc(String seoDesc) {
      this.seoDesc = seoDesc;
      return this;
    }

    /**
     * SEO关键词
     */
    public Builder seoKeyWords(String seoKeyWords) {
      this.seoKeyWords = seoKeyWords;
      return this;
    }

    /**
     * SEO名称
     */
    public Builder seoTitle(String seoTitle) {
      this.seoTitle = seoTitle;
      return this;
    }

    /**
     * Unknown fields collected by addUnknownField during decode are attached here, so they survive
     * a decode and encode round trip.
     */
    @Override
    public SeoInfoForm build() {
      return new SeoInfoForm(seoTitle, seoKeyWords, seoDesc, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SeoInfoForm extends ProtoAdapter<SeoInfoForm> {
    ProtoAdapter_SeoInfoForm() {
      super(FieldEncoding.LENGTH_DELIMITED, SeoInfoForm.class);
    }

    /**
     * This must match exactly what encode writes. For example, seoTitle "abc" alone costs one key
     * byte, one length byte and three UTF-8 bytes, 5 in all.
     */
    @Override
    public int encodedSize(SeoInfoForm value) {
      return (value.seoTitle != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.seoTitle) : 0)
          + (value.seoKeyWords != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.seoKeyWords) : 0)
          + (value.seoDesc != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.seoDesc) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SeoInfoForm value) throws IOException {
      if (value.seoTitle != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.seoTitle);
      if (value.seoKeyWords != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.seoKeyWords);
      if (value.seoDesc != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.seoDesc);
      writer.writeBytes(value.unknownFields());
    }

    /**
     * beginMessage and endMessage bracket this message's bytes, and nextTag returns -1 at its end.
     * A repeated tag overwrites the earlier value, and a field missing from the input stays null.
     */
    @Override
    public SeoInfoForm decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.seoTitle(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.seoKeyWords(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.seoDesc(ProtoAdapter.STRING.decode(reader)); break;
          // Any tag other than 1 to 3 is read with the raw adapter for its wire type and kept
          // instead of being dropped.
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
     * Keeps all three strings and removes only the unknown fields, because none of the fields
     * carries the redacted flag.
     */
    @Override
    public SeoInfoForm redact(SeoInfoForm value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
