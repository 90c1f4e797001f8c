/*
 * Holds a set of optional string tags plus one optional Boolean as an immutable Wire protobuf
 * message, and converts it to and from protobuf bytes. Instances come from the constructors or
 * from Builder. Builder's build() hands its fields and collected unknown fields to the full
 * constructor, and newBuilder() copies them back for edits. The nested adapter writes only
 * non-null fields in tag order 1 to 8, then the unknown bytes, and decodes by feeding each field
 * it reads into a Builder. A field that was never set stays null and is left out of the wire form,
 * equals, hashCode and toString alike.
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
 * 实验组数据
 */
public final class TrackData extends Message<TrackData, TrackData.Builder> {
  /**
   * Each constructor passes this adapter to the superclass, so it is the one that serializes every
   * instance.
   */
  public static final ProtoAdapter<TrackData> ADAPTER = new ProtoAdapter_TrackData();

  private static final long serialVersionUID = 0L;

  /**
   * Nothing in this class substitutes these defaults, so an absent field reads as null rather than
   * "" or false.
   */
  public static final String DEFAULT_LOGID = "";

  public static final String DEFAULT_EXPID = "";

  public static final String DEFAULT_TRANSPARENT = "";

  public static final String DEFAULT_STRATEGYID = "";

  public static final String DEFAULT_SCENEID = "";

  public static final String DEFAULT_RETRIEVEID = "";

  public static final String DEFAULT_SECTIONID = "";

  public static final Boolean DEFAULT_RECOMMENDATION = false;

  /**
   * 请求日志记录Id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String logId;

  /**
   * 实验ID
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String expId;

  /**
   * 透传对象
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String transparent;

  /**
   * 策略标识
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String strategyId;

  /**
   * 场景标识
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String sceneId;

  /**
   * 召回标识
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String retrieveId;

  /**
   * 坑位标识
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String sectionId;

  /**
   * 内容是否推荐
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean recommendation;

  public TrackData(String logId, String expId, String transparent, String strategyId,
      String sceneId, String retrieveId, String sectionId, Boolean recommendation) {
    this(logId, expId, transparent, strategyId, sceneId, retrieveId, sectionId, recommendation, ByteString.EMPTY);
  }

  /**
   * Any argument may be null, meaning the field is absent. unknownFields holds the raw bytes of
   * tags this class does not model, so they survive a decode-and-encode round trip.
   */
  public TrackData(String logId, String expId, String transparent, String strategyId,
      String sceneId, String retrieveId, String sectionId, Boolean recommendation,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.logId = logId;
    this.expId = expId;
    this.transparent = transparent;
    this.strategyId = strategyId;
    this.sceneId = sceneId;
    this.retrieveId = retrieveId;
    this.sectionId = sectionId;
    this.recommendation = recommendation;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.logId = logId;
    builder.expId = expId;
    builder.transparent = transparent;
    builder.strategyId = strategyId;
    builder.sceneId = sceneId;
    builder.retrieveId = retrieveId;
    builder.sectionId = sectionId;
    builder.recommendation = recommendation;
    // Copying the unknown fields keeps data decoded from tags other than 1 to 8 when a message is
    // rebuilt from this builder.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TrackData)) return false;
    TrackData o = (TrackData) other;
    // Unknown fields are compared first, then each field with a null-tolerant check, so two
    // messages that differ only in unrecognized tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(logId, o.logId)
        && Internal.equals(expId, o.expId)
        && Internal.equals(transparent, o.transparent)
        && Internal.equals(strategyId, o.strategyId)
        && Internal.equals(sceneId, o.sceneId)
        && Internal.equals(retrieveId, o.retrieveId)
        && Internal.equals(sectionId, o.sectionId)
        && Internal.equals(recommendation, o.recommendation);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed. A
    // message whose hash really works out to 0 is recomputed on each call, which gives the same
    // answer because the fields are final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running result by 37 and adds the field's hash, counting null as
      // 0, so field order matters. Overflow wraps as ordinary int arithmetic.
      result = result * 37 + (logId != null ? logId.hashCode() : 0);
      result = result * 37 + (expId != null ? expId.hashCode() : 0);
      result = result * 37 + (transparent != null ? transparent.hashCode() : 0);
      result = result * 37 + (strategyId != null ? strategyId.hashCode() : 0);
      result = result * 37 + (sceneId != null ? sceneId.hashCode() : 0);
      result = result * 37 + (retrieveId != null ? retrieveId.hashCode() : 0);
      result = result * 37 + (sectionId != null ? sectionId.hashCode() : 0);
      result = result * 37 + (recommendation != null ? recommendation.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (logId != null) builder.append(", logId=").append(logId);
    if (expId != null) builder.append(", expId=").append(expId);
    if (transparent != null) builder.append(", transparent=").append(transparent);
    if (strategyId != null) builder.append(", strategyId=").append(strategyId);
    if (sceneId != null) builder.append(", sceneId=").append(sceneId);
    if (retrieveId != null) builder.append(", retrieveId=").append(retrieveId);
    if (sectionId != null) builder.append(", sectionId=").append(sectionId);
    if (recommendation != null) builder.append(", recommendation=").append(recommendation);
    // Each present field appends a ", name=value" piece, and replacing the first two characters
    // swaps the leading ", " for the class-name prefix. With only logId "a" set, ", logId=a"
    // becomes "TrackData{logId=a}". With no fields set, the empty buffer becomes "TrackData{}".
    return builder.replace(0, 2, "TrackData{").append('}').toString();
  }

  /**
   * Setters do no validation and return the builder for chaining, and passing null clears a field.
   */
  public static final class Builder extends Message.Builder<TrackData, Builder> {
    public String logId;

    public String expId;

    public String transparent;

    public String strategyId;

    public String sceneId;

    public String retrieveId;

    public String sectionId;

    public Boolean recommendation;

    /**
     * 请求日志记录Id
     */
    public Builder logId(String logId) {
      this.logId = logId;
      return this;
    }

    /**
     * 实验ID
     */
    public Builder expId(String expId) {
      this.expId = expId;
      return this;
    }

    /**
     * 透传对象
     */
    public Builder transparent(String transparent) {
      this.transparent = transparent;
      return this;
    }

    /**
     * 策略标识
     */
    public Builder strategyId(String strategyId) {
      this.strategyId = strategyId;
      return this;
    }

    /**
     * 场景标识
     */
    public Builder sceneId(String sceneId) {
      this.sceneId = sceneId;
      return this;
    }

    /**
     * 召回标识
     */
    public Builder retrieveId(String retrieveId) {
      this.retrieveId = retrieveId;
      return this;
    }

    /**
     * 坑位标识
     */
    public Builder sectionId(String sectionId) {
      this.sectionId = sectionId;
      return this;
    }

    /**
     * 内容是否推荐
     */
    public Builder recommendation(Boolean recommendation) {
      this.recommendation = recommendation;
      return this;
    }

    @Override
    public TrackData build() {
      // The unknown-field bytes collected on the builder are frozen into the new message together
      // with the current field values.
      return new TrackData(logId, expId, transparent, strategyId, sceneId, retrieveId, sectionId, recommendation, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_TrackData extends ProtoAdapter<TrackData> {
    ProtoAdapter_TrackData() {
      // LENGTH_DELIMITED tells Wire that a TrackData nested inside another message is written as a
      // length-prefixed blob.
      super(FieldEncoding.LENGTH_DELIMITED, TrackData.class);
    }

    @Override
    public int encodedSize(TrackData value) {
      // This total must equal the bytes that encode() writes. For example, logId "ab" costs 1 key
      // byte, 1 length byte and 2 data bytes, 4 in all. recommendation true costs 1 key byte plus
      // 1 value byte, 2 in all.
      return (value.logId != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.logId) : 0)
          + (value.expId != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.expId) : 0)
          + (value.transparent != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.transparent) : 0)
          + (value.strategyId != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.strategyId) : 0)
          + (value.sceneId != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.sceneId) : 0)
          + (value.retrieveId != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.retrieveId) : 0)
          + (value.sectionId != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.sectionId) : 0)
          + (value.recommendation != null ? ProtoAdapter.BOOL.encodedSizeWithTag(8, value.recommendation) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TrackData value) throws IOException {
      if (value.logId != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.logId);
      if (value.expId != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.expId);
      if (value.transparent != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.transparent);
      if (value.strategyId != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.strategyId);
      if (value.sceneId != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.sceneId);
      if (value.retrieveId != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.retrieveId);
      if (value.sectionId != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.sectionId);
      if (value.recommendation != null) ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.recommendation);
      // Unknown fields go last and verbatim, so re-encoding a decoded message keeps tags this
      // adapter does not know, though they now follow the known ones.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TrackData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must go back to endMessage, which closes this message's bytes
      // on the reader.
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up. If a tag appears more than once,
      // the later value overwrites the earlier one in the builder.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.logId(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.expId(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.transparent(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.strategyId(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.sceneId(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.retrieveId(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.sectionId(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.recommendation(ProtoAdapter.BOOL.decode(reader)); break;
          // Unrecognized tags are read with the raw adapter for their wire encoding and kept as
          // unknown fields, so decoding neither drops them nor fails.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public TrackData redact(TrackData value) {
      Builder builder = value.newBuilder();
      // No field here is marked redacted, so redaction only strips unknown fields and leaves all
      // eight values as they are.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
