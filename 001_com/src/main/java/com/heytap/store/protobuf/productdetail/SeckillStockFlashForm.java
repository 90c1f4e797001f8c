/*
 * Immutable Wire protobuf message holding a nested Meta, two 64-bit ids and two status code/text
 * pairs, with a chaining Builder and a private ProtoAdapter that does the byte encoding. Decoding
 * reads tags into a fresh Builder and then calls build. Encoding writes each non-null field with
 * its tag, and encodedSize must count exactly those bytes beforehand. Tags the adapter does not
 * recognise are kept as unknown fields and carried through newBuilder, equals, hashCode and
 * re-encoding; only redact drops them. Any field may be null, which means it was absent on the
 * wire.
 */
package com.heytap.store.protobuf.productdetail;

import com.heytap.store.protobuf.Meta;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class SeckillStockFlashForm extends Message<SeckillStockFlashForm, SeckillStockFlashForm.Builder> {
  /**
   * Shared codec passed to the superclass by every constructor, so each instance encodes and
   * redacts through this one adapter.
   */
  public static final ProtoAdapter<SeckillStockFlashForm> ADAPTER = new ProtoAdapter_SeckillStockFlashForm();

  /**
   * Zero and empty defaults for the fields; decode never applies them, so a field missing from the
   * input stays null rather than becoming 0 or "".
   */
  public static final Long DEFAULT_SKUID = 0L;

  public static final Long DEFAULT_ROUNDID = 0L;

  public static final Integer DEFAULT_MAINSTATUS = 0;

  public static final String DEFAULT_MAINTEXT = "";

  public static final Integer DEFAULT_SUBSTATUS = 0;

  public static final String DEFAULT_SUBTEXT = "";

  private static final long serialVersionUID = 0L;

  /**
   * The tag numbers in these annotations identify each field on the wire; changing one makes
   * previously encoded bytes decode into the wrong field or into unknown fields.
   */
  @WireField(
      tag = 1,
      adapter = "com.homestead.model.protobuf.Meta#ADAPTER"
  )
  public final Meta meta;

  /**
   * skuId
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long skuId;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long roundId;

  /**
   * 主状态
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer mainStatus;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String mainText;

  /**
   * 次要状态
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer subStatus;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String subText;

  public SeckillStockFlashForm(Meta meta, Long skuId, Long roundId, Integer mainStatus,
      String mainText, Integer subStatus, String subText) {
    // Used when building from scratch, so the unknown-field payload is empty.
    this(meta, skuId, roundId, mainStatus, mainText, subStatus, subText, ByteString.EMPTY);
  }

  public SeckillStockFlashForm(Meta meta, Long skuId, Long roundId, Integer mainStatus,
      String mainText, Integer subStatus, String subText, ByteString unknownFields) {
    // The superclass keeps the adapter and the unknown-field bytes; the fields below are stored as
    // given, with no null check or defaulting.
    super(ADAPTER, unknownFields);
    this.meta = meta;
    this.skuId = skuId;
    this.roundId = roundId;
    this.mainStatus = mainStatus;
    this.mainText = mainText;
    this.subStatus = subStatus;
    this.subText = subText;
  }

  @Override
  public Builder newBuilder() {
    // Returns a mutable copy so a caller can change one field and rebuild; unknown fields are
    // copied too so they survive the round trip.
    Builder builder = new Builder();
    builder.meta = meta;
    builder.skuId = skuId;
    builder.roundId = roundId;
    builder.mainStatus = mainStatus;
    builder.mainText = mainText;
    builder.subStatus = subStatus;
    builder.subText = subText;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SeckillStockFlashForm)) return false;
    SeckillStockFlashForm o = (SeckillStockFlashForm) other;
    // Equal only when the preserved unknown-field bytes match as well as every declared field;
    // Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(meta, o.meta)
        && Internal.equals(skuId, o.skuId)
        && Internal.equals(roundId, o.roundId)
        && Internal.equals(mainStatus, o.mainStatus)
        && Internal.equals(mainText, o.mainText)
        && Internal.equals(subStatus, o.subStatus)
        && Internal.equals(subText, o.subText);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the superclass's hashCode field, where 0 means not yet computed; a
    // message whose hash really is 0 is recomputed on each call, giving the same value because all
    // fields are final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (meta != null ? meta.hashCode() : 0);
      result = result * 37 + (skuId != null ? skuId.hashCode() : 0);
      result = result * 37 + (roundId != null ? roundId.hashCode() : 0);
      result = result * 37 + (mainStatus != null ? mainStatus.hashCode() : 0);
      result = result * 37 + (mainText != null ? mainText.hashCode() : 0);
      result = result * 37 + (subStatus != null ? subStatus.hashCode() : 0);
      result = result * 37 + (subText != null ? subText.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (meta != null) builder.append(", meta=").append(meta);
    if (skuId != null) builder.append(", skuId=").append(skuId);
    if (roundId != null) builder.append(", roundId=").append(roundId);
    if (mainStatus != null) builder.append(", mainStatus=").append(mainStatus);
    if (mainText != null) builder.append(", mainText=").append(mainText);
    if (subStatus != null) builder.append(", subStatus=").append(subStatus);
    if (subText != null) builder.append(", subText=").append(subText);
    // Every present field starts with ", ", so replacing the first two characters turns ",
    // skuId=5" into "SeckillStockFlashForm{skuId=5}"; with all fields null the buffer is empty,
    // replace clamps its end to length 0, and the result is "SeckillStockFlashForm{}".
    return builder.replace(0, 2, "SeckillStockFlashForm{").append('}').toString();
  }

  /**
   * Mutable accumulator whose setters return this for chaining; passing null to a setter clears
   * that field.
   */
  public static final class Builder extends Message.Builder<SeckillStockFlashForm, Builder> {
    public Meta meta;

    public Long skuId;

    public Long roundId;

    public Integer mainStatus;

    public String mainText;

    public Integer subStatus;

    public String subText;

    public Builder() {
    }

    public Builder meta(Meta meta) {
      this.meta = meta;
      return this;
    }

    public Builder skuId(Long skuId) {
      this.skuId = skuId;
      return this;
    }

    public Builder roundId(Long roundId) {
      this.roundId = roundId;
      return this;
    }

    public Builder mainStatus(Integer mainStatus) {
      this.mainStatus = mainStatus;
      return this;
    }

    public Builder mainText(String mainText) {
      this.mainText = mainText;
      return this;
    }

    public Builder subStatus(Integer subStatus) {
      this.subStatus = subStatus;
      return this;
    }

    public Builder subText(String subText) {
      this.subText = subText;
      return this;
    }

    @Override
    public SeckillStockFlashForm build() {
      // No validation is done: any field left unset becomes null in the message, and
      // buildUnknownFields supplies whatever unknown fields decode or newBuilder added.
      return new SeckillStockFlashForm(meta, skuId, roundId, mainStatus, mainText, subStatus, subText, super.buildUnknownFields());
    }
  }

  /**
   * Declares the message as length-delimited, which is how it is framed when nested inside another
   * message.
   */
  private static final class ProtoAdapter_SeckillStockFlashForm extends ProtoAdapter<SeckillStockFlashForm> {
    ProtoAdapter_SeckillStockFlashForm() {
      super(FieldEncoding.LENGTH_DELIMITED, SeckillStockFlashForm.class);
    }

    @Override
    public int encodedSize(SeckillStockFlashForm value) {
      // This must count exactly the bytes encode writes, under the same null checks, because a
      // nested message's length prefix comes from this size. For example, skuId 5 costs one tag
      // byte plus one varint byte, so 2, and mainText "ab" costs one tag byte, one length byte and
      // two data bytes, so 4.
      return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
          + (value.skuId != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.skuId) : 0)
          + (value.roundId != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.roundId) : 0)
          + (value.mainStatus != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.mainStatus) : 0)
          + (value.mainText != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.mainText) : 0)
          + (value.subStatus != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.subStatus) : 0)
          + (value.subText != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.subText) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SeckillStockFlashForm value) throws IOException {
      // Fields are written in ascending tag order, and null fields are skipped entirely, so a null
      // is never written out as 0 or an empty string.
      if (value.meta != null) Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
      if (value.skuId != null) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.skuId);
      if (value.roundId != null) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.roundId);
      if (value.mainStatus != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.mainStatus);
      if (value.mainText != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.mainText);
      if (value.subStatus != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.subStatus);
      if (value.subText != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.subText);
      // Unknown fields are appended verbatim after the known ones, so tags this class does not
      // know survive re-encoding.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SeckillStockFlashForm decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // endMessage uses this token to check that reading stopped at this message's end; nextTag
      // returns -1 once the message's bytes are used up.
      long token = reader.beginMessage();
      int tag;
      while ((tag = reader.nextTag()) != -1) {
        // When a tag appears more than once, the later value overwrites the earlier one through
        // the setter, and that includes meta.
        switch (tag) {
          case 1: {
            builder.meta(Meta.ADAPTER.decode(reader));
            break;
          }
          case 2: {
            builder.skuId(ProtoAdapter.INT64.decode(reader));
            break;
          }
          case 3: {
            builder.roundId(ProtoAdapter.INT64.decode(reader));
            break;
          }
          case 4: {
            builder.mainStatus(ProtoAdapter.INT32.decode(reader));
            break;
          }
          case 5: {
            builder.mainText(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 6: {
            builder.subStatus(ProtoAdapter.INT32.decode(reader));
            break;
          }
          case 7: {
            builder.subText(ProtoAdapter.STRING.decode(reader));
            break;
          }
          default: {
            // Unrecognised tags are read with the raw adapter for their wire encoding and stored
            // together with that encoding, so the bytes can be written back unchanged.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public SeckillStockFlashForm redact(SeckillStockFlashForm value) {
      // Redaction keeps every scalar field, redacts the nested meta through its own adapter, and
      // then drops all unknown fields.
      Builder builder = value.newBuilder();
      if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
