/*
 * Wire protobuf message for a flash-sale round: nine optional fields (a nested meta message,
 * display strings, two int64 ids and a repeated list of round details), plus any unknown fields
 * kept as raw bytes. Values are built through the nested Builder, which the adapter's decode also
 * fills tag by tag. encode and encodedSize walk the same fields in tag order with the same null
 * checks, and unknown fields are appended last. Instances are immutable, and newBuilder copies
 * them back into a mutable Builder for edits.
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

public final class SeckillRound extends Message<SeckillRound, SeckillRound.Builder> {
  @WireField(
      adapter = "com.homestead.model.protobuf.Meta#ADAPTER",
      tag = 1
  )
  public final Meta meta;

  /**
   * Field names such as backgroudUrl are used as spelled, and the Builder setters and toString
   * keys use the same spelling.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public final String activities;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 3
  )
  public final String advUrl;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 4
  )
  public final String backgroudUrl;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 5
  )
  public final Long defaultFsId;

  @WireField(
      adapter = "com.homestead.model.protobuf.SeckillRoundDetail#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 6
  )
  public final List<SeckillRoundDetail> roundDetail;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 7
  )
  public final String advLink;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 8
  )
  public final Long advId;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 9
  )
  public final String advTitle;

  private static final long serialVersionUID = 0L;

  /**
   * Single shared adapter passed to the superclass constructor; the Builder, newBuilder and the
   * Wire runtime all serialize through it.
   */
  public static final ProtoAdapter<SeckillRound> ADAPTER = new ProtoAdapter_SeckillRound();

  public static final Long DEFAULT_DEFAULTFSID = 0L;

  /**
   * Reuses the same 0L value as DEFAULT_DEFAULTFSID, so both int64 defaults are zero. The encoder
   * never writes these defaults, because it checks only for null.
   */
  public static final Long DEFAULT_ADVID = DEFAULT_DEFAULTFSID;

  public static final String DEFAULT_ACTIVITIES = "";

  public static final String DEFAULT_ADVURL = "";

  public static final String DEFAULT_BACKGROUDURL = "";

  public static final String DEFAULT_ADVLINK = "";

  public static final String DEFAULT_ADVTITLE = "";

  public SeckillRound(Meta meta, String activities, String advUrl, String backgroudUrl, Long defaultFsId, List<SeckillRoundDetail> roundDetail, String advLink, Long advId, String advTitle) {
    // Convenience overload for code-built messages, which carry no unknown fields, so the empty
    // ByteString is passed on.
    this(meta, activities, advUrl, backgroudUrl, defaultFsId, roundDetail, advLink, advId, advTitle, ByteString.EMPTY);
  }

  public SeckillRound(Meta meta, String activities, String advUrl, String backgroudUrl, Long defaultFsId, List<SeckillRoundDetail> roundDetail, String advLink, Long advId, String advTitle, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.meta = meta;
    this.activities = activities;
    this.advUrl = advUrl;
    this.backgroudUrl = backgroudUrl;
    this.defaultFsId = defaultFsId;
    // The list is stored through Internal.immutableCopyOf, so a caller that keeps adding to its
    // own list after building does not change this message; equals, hashCode and toString then use
    // the field without a null check.
    this.roundDetail = Internal.immutableCopyOf("roundDetail", roundDetail);
    this.advLink = advLink;
    this.advId = advId;
    this.advTitle = advTitle;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.meta = meta;
    builder.activities = activities;
    builder.advUrl = advUrl;
    builder.backgroudUrl = backgroudUrl;
    builder.defaultFsId = defaultFsId;
    // Internal.copyOf gives the builder its own mutable list, so adding details to the builder
    // does not try to change this message's immutable list.
    builder.roundDetail = Internal.copyOf("roundDetail", roundDetail);
    builder.advLink = advLink;
    builder.advId = advId;
    builder.advTitle = advTitle;
    // Carries the preserved unknown bytes into the builder, so a decode, edit and re-encode round
    // trip still emits fields this class has no tag for.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SeckillRound)) return false;
    SeckillRound o = (SeckillRound) other;
    // Unknown fields are compared first and count toward equality, so two messages with the same
    // known fields but different extra bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(meta, o.meta)
        && Internal.equals(activities, o.activities)
        && Internal.equals(advUrl, o.advUrl)
        && Internal.equals(backgroudUrl, o.backgroudUrl)
        && Internal.equals(defaultFsId, o.defaultFsId)
        && roundDetail.equals(o.roundDetail)
        && Internal.equals(advLink, o.advLink)
        && Internal.equals(advId, o.advId)
        && Internal.equals(advTitle, o.advTitle);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; a
    // message whose hash really comes out as 0 is recomputed on every call, but gives the same
    // value.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, with 0 for null; for example,
      // with unknown-field hash h and a null meta, the result after this line is h*37.
      result = result * 37 + (meta != null ? meta.hashCode() : 0);
      result = result * 37 + (activities != null ? activities.hashCode() : 0);
      result = result * 37 + (advUrl != null ? advUrl.hashCode() : 0);
      result = result * 37 + (backgroudUrl != null ? backgroudUrl.hashCode() : 0);
      result = result * 37 + (defaultFsId != null ? defaultFsId.hashCode() : 0);
      result = result * 37 + roundDetail.hashCode();
      result = result * 37 + (advLink != null ? advLink.hashCode() : 0);
      result = result * 37 + (advId != null ? advId.hashCode() : 0);
      result = result * 37 + (advTitle != null ? advTitle.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (meta != null) builder.append(", meta=").append(meta);
    if (activities != null) builder.append(", activities=").append(activities);
    if (advUrl != null) builder.append(", advUrl=").append(advUrl);
    if (backgroudUrl != null) builder.append(", backgroudUrl=").append(backgroudUrl);
    if (defaultFsId != null) builder.append(", defaultFsId=").append(defaultFsId);
    if (!roundDetail.isEmpty()) builder.append(", roundDetail=").append(roundDetail);
    if (advLink != null) builder.append(", advLink=").append(advLink);
    if (advId != null) builder.append(", advId=").append(advId);
    if (advTitle != null) builder.append(", advTitle=").append(advTitle);
    // Every part was added with a leading ", ", which is replaced here by the class prefix; with
    // only advId=5 set, ", advId=5" becomes "SeckillRound{advId=5}". With no parts set, replace on
    // the empty builder still gives "SeckillRound{}".
    return builder.replace(0, 2, "SeckillRound{").append('}').toString();
  }

  private static final class ProtoAdapter_SeckillRound extends ProtoAdapter<SeckillRound> {
    ProtoAdapter_SeckillRound() {
      super(FieldEncoding.LENGTH_DELIMITED, SeckillRound.class);
    }

    @Override
    public SeckillRound decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must go back to endMessage after the loop, so the reader can
      // close this message's length-delimited range before returning.
      long token = reader.beginMessage();
      int tag;
      // nextTag returns -1 once this message's bytes are used up. A scalar tag seen twice keeps
      // the last value, because its setter overwrites it.
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          case 1: {
            builder.meta(Meta.ADAPTER.decode(reader));
            break;
          }
          case 2: {
            builder.activities(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 3: {
            builder.advUrl(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 4: {
            builder.backgroudUrl(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 5: {
            builder.defaultFsId(ProtoAdapter.INT64.decode(reader));
            break;
          }
          case 6: {
            // Each tag-6 record appends one decoded detail to the builder's list, which the
            // Builder constructor set up as an empty mutable list.
            builder.roundDetail.add(SeckillRoundDetail.ADAPTER.decode(reader));
            break;
          }
          case 7: {
            builder.advLink(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 8: {
            builder.advId(ProtoAdapter.INT64.decode(reader));
            break;
          }
          case 9: {
            builder.advTitle(ProtoAdapter.STRING.decode(reader));
            break;
          }
          default: {
            // Tags this class does not know are decoded by their wire encoding and kept in the
            // builder, and encode writes them back unchanged.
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
    public void encode(ProtoWriter writer, SeckillRound value) throws IOException {
      // Null fields are left out of the output entirely, so a default such as an empty string set
      // explicitly is still written, while null is not.
      if (value.meta != null) Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
      if (value.activities != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.activities);
      if (value.advUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.advUrl);
      if (value.backgroudUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.backgroudUrl);
      if (value.defaultFsId != null) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.defaultFsId);
      // The repeated adapter writes one tag-6 record per element and writes nothing for an empty
      // list, so no null check is needed here.
      SeckillRoundDetail.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.roundDetail);
      if (value.advLink != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.advLink);
      if (value.advId != null) ProtoAdapter.INT64.encodeWithTag(writer, 8, value.advId);
      if (value.advTitle != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.advTitle);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(SeckillRound value) {
      // Must add up the same fields, tags and null checks as encode, because Wire uses this size
      // for the length prefix when the message is nested. A field added to one method but not the
      // other would corrupt framing.
      return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
          + (value.activities != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.activities) : 0)
          + (value.advUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.advUrl) : 0)
          + (value.backgroudUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.backgroudUrl) : 0)
          + (value.defaultFsId != null ? ProtoAdapter.INT64.encodedSizeWithTag(5, value.defaultFsId) : 0)
          + SeckillRoundDetail.ADAPTER.asRepeated().encodedSizeWithTag(6, value.roundDetail)
          + (value.advLink != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.advLink) : 0)
          + (value.advId != null ? ProtoAdapter.INT64.encodedSizeWithTag(8, value.advId) : 0)
          + (value.advTitle != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.advTitle) : 0)
          + value.unknownFields().size();
    }

    @Override
    public SeckillRound redact(SeckillRound value) {
      // Works on a builder copy, so the message passed in is left unchanged; meta is redacted
      // through its own adapter and the unknown fields are cleared.
      Builder builder = value.newBuilder();
      if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
      Internal.equals(builder.roundDetail, SeckillRoundDetail.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<SeckillRound, Builder> {
    public Meta meta;

    public String activities;

    public String advUrl;

    public String backgroudUrl;

    public Long defaultFsId;

    public List<SeckillRoundDetail> roundDetail;

    public String advLink;

    public Long advId;

    public String advTitle;

    public Builder() {
      // Starts with an empty mutable list, so decode can call add directly and build never sees a
      // null list from a fresh builder.
      this.roundDetail = Internal.newMutableList();
    }

    public Builder meta(Meta meta) {
      this.meta = meta;
      return this;
    }

    public Builder activities(String activities) {
      this.activities = activities;
      return this;
    }

    public Builder advUrl(String advUrl) {
      this.advUrl = advUrl;
      return this;
    }

    public Builder backgroudUrl(String backgroudUrl) {
      this.backgroudUrl = backgroudUrl;
      return this;
    }

    public Builder defaultFsId(Long defaultFsId) {
      this.defaultFsId = defaultFsId;
      return this;
    }

    public Builder roundDetail(List<SeckillRoundDetail> roundDetail) {
      // Elements are checked for null before the list is stored, and the list reference is kept as
      // given until build makes the immutable copy.
      Internal.checkElementsNotNull(roundDetail);
      this.roundDetail = roundDetail;
      return this;
    }

    public Builder advLink(String advLink) {
      this.advLink = advLink;
      return this;
    }

    public Builder advId(Long advId) {
      this.advId = advId;
      return this;
    }

    public Builder advTitle(String advTitle) {
      this.advTitle = advTitle;
      return this;
    }

    @Override
    public SeckillRound build() {
      // buildUnknownFields gathers bytes added through addUnknownField or addUnknownFields, so
      // decoded extras and copied extras both reach the new message.
      return new SeckillRound(meta, activities, advUrl, backgroudUrl, defaultFsId, roundDetail, advLink, advId, advTitle, super.buildUnknownFields());
    }
  }
}
