/*
 * Immutable protocol-buffer message built on the Wire library, holding thirteen optional fields
 * under tags 1 to 13: three 64-bit integers, two 32-bit integers and eight strings. Values are set
 * on the mutable Builder and frozen by build(). The static ADAPTER turns instances into bytes and
 * back, and its decode fills a fresh Builder tag by tag. Tags the adapter does not know are kept
 * as raw unknown-field bytes, so decoding and then re-encoding passes them through unchanged. A
 * field left null is absent: it is not written, not printed and adds zero to the hash.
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

import okio.ByteString;

public final class Subscribe extends Message<Subscribe, Subscribe.Builder> {
  /**
   * Shared by every instance, which hands it to the Message constructor, and used by callers to
   * encode and decode Subscribe values.
   */
  public static final ProtoAdapter<Subscribe> ADAPTER = new ProtoAdapter_Subscribe();

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants hold zero or empty values for each field, but nothing in this class
   * applies them: a field missing from decoded input stays null rather than taking its default.
   */
  public static final Long DEFAULT_SKUID = 0L;

  public static final Integer DEFAULT_CARDGRAVITY = 0;

  public static final String DEFAULT_BTNTEXT = "";

  public static final String DEFAULT_BTNCOLOR = "";

  public static final Long DEFAULT_BOOKNUM = 0L;

  public static final String DEFAULT_ADVANCECOLOR = "";

  public static final Integer DEFAULT_ISBOOKED = 0;

  public static final String DEFAULT_BOOKEDTEXT = "";

  public static final String DEFAULT_BOOKEDBTNTEXT = "";

  public static final String DEFAULT_SKIPLINK = "";

  public static final Long DEFAULT_GOODSSPUID = 0L;

  public static final String DEFAULT_FIRSTCATEGORY = "";

  public static final String DEFAULT_SECONDCATEGORY = "";

  /**
   * Every field is nullable, and null means the field was not set. The tag in each annotation must
   * match the number hard-coded for that field in encodedSize, encode and decode below, or the
   * wire format and the annotations drift apart.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long skuId;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer cardGravity;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String btnText;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String btnColor;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long bookNum;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String advanceColor;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer isBooked;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String bookedText;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String bookedBtnText;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String skipLink;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long goodsSpuId;

  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String firstCategory;

  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String secondCategory;

  /**
   * Convenience constructor for messages that carry no unknown fields; it passes ByteString.EMPTY
   * to the full constructor.
   */
  public Subscribe(Long skuId, Integer cardGravity, String btnText, String btnColor, Long bookNum,
      String advanceColor, Integer isBooked, String bookedText, String bookedBtnText, String skipLink,
      Long goodsSpuId, String firstCategory, String secondCategory) {
    this(skuId, cardGravity, btnText, btnColor, bookNum, advanceColor, isBooked, bookedText, bookedBtnText, skipLink, goodsSpuId, firstCategory, secondCategory, ByteString.EMPTY);
  }

  /**
   * Stores the arguments as given, with no checks and no defaults, so nulls stay null;
   * unknownFields holds the raw bytes of unrecognised tags and is kept by the Message superclass.
   */
  public Subscribe(Long skuId, Integer cardGravity, String btnText, String btnColor, Long bookNum,
      String advanceColor, Integer isBooked, String bookedText, String bookedBtnText, String skipLink,
      Long goodsSpuId, String firstCategory, String secondCategory, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.skuId = skuId;
    this.cardGravity = cardGravity;
    this.btnText = btnText;
    this.btnColor = btnColor;
    this.bookNum = bookNum;
    this.advanceColor = advanceColor;
    this.isBooked = isBooked;
    this.bookedText = bookedText;
    this.bookedBtnText = bookedBtnText;
    this.skipLink = skipLink;
    this.goodsSpuId = goodsSpuId;
    this.firstCategory = firstCategory;
    this.secondCategory = secondCategory;
  }

  /**
   * Returns a mutable copy seeded with every field and the unknown-field bytes. Editing that
   * builder and calling build() yields a new message and leaves this one unchanged.
   */
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.skuId = skuId;
    builder.cardGravity = cardGravity;
    builder.btnText = btnText;
    builder.btnColor = btnColor;
    builder.bookNum = bookNum;
    builder.advanceColor = advanceColor;
    builder.isBooked = isBooked;
    builder.bookedText = bookedText;
    builder.bookedBtnText = bookedBtnText;
    builder.skipLink = skipLink;
    builder.goodsSpuId = goodsSpuId;
    builder.firstCategory = firstCategory;
    builder.secondCategory = secondCategory;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown-field bytes take part in equality, so two messages with identical known fields are
   * unequal if only one of them carries extra unrecognised tags.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Subscribe)) return false;
    Subscribe o = (Subscribe) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(skuId, o.skuId)
        && Internal.equals(cardGravity, o.cardGravity)
        && Internal.equals(btnText, o.btnText)
        && Internal.equals(btnColor, o.btnColor)
        && Internal.equals(bookNum, o.bookNum)
        && Internal.equals(advanceColor, o.advanceColor)
        && Internal.equals(isBooked, o.isBooked)
        && Internal.equals(bookedText, o.bookedText)
        && Internal.equals(bookedBtnText, o.bookedBtnText)
        && Internal.equals(skipLink, o.skipLink)
        && Internal.equals(goodsSpuId, o.goodsSpuId)
        && Internal.equals(firstCategory, o.firstCategory)
        && Internal.equals(secondCategory, o.secondCategory);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, where zero means not yet computed. A
    // message whose hash happens to be zero is recomputed on every call, giving the same value
    // each time because all fields are final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, with null counting as 0, so
      // field order matters and overflow wraps around. With unknown-field hash u, skuId = 5 and
      // every other field null, the value is u*37^13 + 5*37^12.
      result = result * 37 + (skuId != null ? skuId.hashCode() : 0);
      result = result * 37 + (cardGravity != null ? cardGravity.hashCode() : 0);
      result = result * 37 + (btnText != null ? btnText.hashCode() : 0);
      result = result * 37 + (btnColor != null ? btnColor.hashCode() : 0);
      result = result * 37 + (bookNum != null ? bookNum.hashCode() : 0);
      result = result * 37 + (advanceColor != null ? advanceColor.hashCode() : 0);
      result = result * 37 + (isBooked != null ? isBooked.hashCode() : 0);
      result = result * 37 + (bookedText != null ? bookedText.hashCode() : 0);
      result = result * 37 + (bookedBtnText != null ? bookedBtnText.hashCode() : 0);
      result = result * 37 + (skipLink != null ? skipLink.hashCode() : 0);
      result = result * 37 + (goodsSpuId != null ? goodsSpuId.hashCode() : 0);
      result = result * 37 + (firstCategory != null ? firstCategory.hashCode() : 0);
      result = result * 37 + (secondCategory != null ? secondCategory.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Every present field is appended with a leading ", ", and the replace below turns the first
    // two characters into "Subscribe{". For example, skuId = 5 alone gives ", skuId=5" and then
    // "Subscribe{skuId=5}".
    StringBuilder builder = new StringBuilder();
    if (skuId != null) builder.append(", skuId=").append(skuId);
    if (cardGravity != null) builder.append(", cardGravity=").append(cardGravity);
    if (btnText != null) builder.append(", btnText=").append(btnText);
    if (btnColor != null) builder.append(", btnColor=").append(btnColor);
    if (bookNum != null) builder.append(", bookNum=").append(bookNum);
    if (advanceColor != null) builder.append(", advanceColor=").append(advanceColor);
    if (isBooked != null) builder.append(", isBooked=").append(isBooked);
    if (bookedText != null) builder.append(", bookedText=").append(bookedText);
    if (bookedBtnText != null) builder.append(", bookedBtnText=").append(bookedBtnText);
    if (skipLink != null) builder.append(", skipLink=").append(skipLink);
    if (goodsSpuId != null) builder.append(", goodsSpuId=").append(goodsSpuId);
    if (firstCategory != null) builder.append(", firstCategory=").append(firstCategory);
    if (secondCategory != null) builder.append(", secondCategory=").append(secondCategory);
    // With every field null the buffer is empty; replace clamps its end to the length of zero, and
    // the result is "Subscribe{}".
    return builder.replace(0, 2, "Subscribe{").append('}').toString();
  }

  /**
   * Mutable holder whose public fields and chaining setters can be filled in any order, with no
   * synchronisation. Each build() call makes a new message from the values held at that moment.
   */
  public static final class Builder extends Message.Builder<Subscribe, Builder> {
    public Long skuId;

    public Integer cardGravity;

    public String btnText;

    public String btnColor;

    public Long bookNum;

    public String advanceColor;

    public Integer isBooked;

    public String bookedText;

    public String bookedBtnText;

    public String skipLink;

    public Long goodsSpuId;

    public String firstCategory;

    public String secondCategory;

    public Builder() {
    }

    /**
     * Each setter stores its value as given, null included, and returns this so that calls can be
     * chained.
     */
    public Builder skuId(Long skuId) {
      this.skuId = skuId;
      return this;
    }

    public Builder cardGravity(Integer cardGravity) {
      this.cardGravity = cardGravity;
      return this;
    }

    public Builder btnText(String btnText) {
      this.btnText = btnText;
      return this;
    }

    public Builder btnColor(String btnColor) {
      this.btnColor = btnColor;
      return this;
    }

    public Builder bookNum(Long bookNum) {
      this.bookNum = bookNum;
      return this;
    }

    public Builder advanceColor(String advanceColor) {
      this.advanceColor = advanceColor;
      return this;
    }

    public Builder isBooked(Integer isBooked) {
      this.isBooked = isBooked;
      return this;
    }

    public Builder bookedText(String bookedText) {
      this.bookedText = bookedText;
      return this;
    }

    public Builder bookedBtnText(String bookedBtnText) {
      this.bookedBtnText = bookedBtnText;
      return this;
    }

    public Builder skipLink(String skipLink) {
      this.skipLink = skipLink;
      return this;
    }

    public Builder goodsSpuId(Long goodsSpuId) {
      this.goodsSpuId = goodsSpuId;
      return this;
    }

    public Builder firstCategory(String firstCategory) {
      this.firstCategory = firstCategory;
      return this;
    }

    public Builder secondCategory(String secondCategory) {
      this.secondCategory = secondCategory;
      return this;
    }

    @Override
    public Subscribe build() {
      // The unknown fields come from the superclass, which gathers those added through
      // addUnknownField or addUnknownFields, for example by decode or newBuilder.
      return new Subscribe(skuId, cardGravity, btnText, btnColor, bookNum, advanceColor, isBooked, bookedText, bookedBtnText, skipLink, goodsSpuId, firstCategory, secondCategory, super.buildUnknownFields());
    }
  }

  /**
   * Encodes and decodes Subscribe. LENGTH_DELIMITED is the wire type used when a Subscribe is
   * nested inside another message, where its byte length is written before its bytes.
   */
  private static final class ProtoAdapter_Subscribe extends ProtoAdapter<Subscribe> {
    ProtoAdapter_Subscribe() {
      super(FieldEncoding.LENGTH_DELIMITED, Subscribe.class);
    }

    @Override
    public int encodedSize(Subscribe value) {
      // Must agree byte for byte with encode, since a nested message is prefixed with this size.
      // Each tag below 16 costs one key byte, so skuId = 5 takes 2 bytes and btnText = "ab" takes
      // 1 + 1 + 2 = 4 bytes; negative INT32 and INT64 values take ten varint bytes.
      return (value.skuId != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.skuId) : 0)
          + (value.cardGravity != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.cardGravity) : 0)
          + (value.btnText != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.btnText) : 0)
          + (value.btnColor != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.btnColor) : 0)
          + (value.bookNum != null ? ProtoAdapter.INT64.encodedSizeWithTag(5, value.bookNum) : 0)
          + (value.advanceColor != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.advanceColor) : 0)
          + (value.isBooked != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.isBooked) : 0)
          + (value.bookedText != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.bookedText) : 0)
          + (value.bookedBtnText != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.bookedBtnText) : 0)
          + (value.skipLink != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.skipLink) : 0)
          + (value.goodsSpuId != null ? ProtoAdapter.INT64.encodedSizeWithTag(11, value.goodsSpuId) : 0)
          + (value.firstCategory != null ? ProtoAdapter.STRING.encodedSizeWithTag(12, value.firstCategory) : 0)
          + (value.secondCategory != null ? ProtoAdapter.STRING.encodedSizeWithTag(13, value.secondCategory) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Subscribe value) throws IOException {
      // Writes the present fields in ascending tag order, then appends the unknown-field bytes
      // exactly as they were read. On output they therefore follow all known fields, wherever they
      // stood in the input.
      if (value.skuId != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.skuId);
      if (value.cardGravity != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.cardGravity);
      if (value.btnText != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.btnText);
      if (value.btnColor != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.btnColor);
      if (value.bookNum != null) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.bookNum);
      if (value.advanceColor != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.advanceColor);
      if (value.isBooked != null) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.isBooked);
      if (value.bookedText != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.bookedText);
      if (value.bookedBtnText != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.bookedBtnText);
      if (value.skipLink != null) ProtoAdapter.STRING.encodeWithTag(writer, 10, value.skipLink);
      if (value.goodsSpuId != null) ProtoAdapter.INT64.encodeWithTag(writer, 11, value.goodsSpuId);
      if (value.firstCategory != null) ProtoAdapter.STRING.encodeWithTag(writer, 12, value.firstCategory);
      if (value.secondCategory != null) ProtoAdapter.STRING.encodeWithTag(writer, 13, value.secondCategory);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Subscribe decode(ProtoReader reader) throws IOException {
      // Reads tag by tag until nextTag returns -1. A tag seen twice overwrites the earlier value
      // through its setter, so the last occurrence wins, and fields absent from the input stay
      // null.
      Builder builder = new Builder();
      // The token returned by beginMessage must be handed to endMessage after the loop, so that
      // the reader returns to the bounds of the enclosing input.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1; ) {
        switch (tag) {
          case 1: builder.skuId(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.cardGravity(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.btnText(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.btnColor(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.bookNum(ProtoAdapter.INT64.decode(reader)); break;
          case 6: builder.advanceColor(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.isBooked(ProtoAdapter.INT32.decode(reader)); break;
          case 8: builder.bookedText(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.bookedBtnText(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.skipLink(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.goodsSpuId(ProtoAdapter.INT64.decode(reader)); break;
          case 12: builder.firstCategory(ProtoAdapter.STRING.decode(reader)); break;
          case 13: builder.secondCategory(ProtoAdapter.STRING.decode(reader)); break;
          // Unrecognised tags are read with the raw adapter for their wire type and stored on the
          // builder, so they end up in unknownFields and are written out again by encode.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // The built message carries any unknown fields gathered in the default branch.
      return builder.build();
    }

    @Override
    public Subscribe redact(Subscribe value) {
      // Copies the message and drops only its unknown fields. No field here is marked as redacted,
      // so every known value is kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
