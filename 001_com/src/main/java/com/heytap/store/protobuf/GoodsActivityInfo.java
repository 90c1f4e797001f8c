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

/**
 * A Wire protobuf message. Every field is optional and stays null when absent from the input. Tags
 * this class does not know are kept as unknown fields and written back on encode.
 */
public final class GoodsActivityInfo extends Message<GoodsActivityInfo, GoodsActivityInfo.Builder> {
  public static final ProtoAdapter<GoodsActivityInfo> ADAPTER = new ProtoAdapter_GoodsActivityInfo();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String activityName;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String activityType;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String link;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer type;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String activityInfo;

  /**
   * Convenience form for building from code; it carries no unknown fields.
   */
  public GoodsActivityInfo(String activityName, String activityType, String link, Integer type, String activityInfo) {
    this(activityName, activityType, link, type, activityInfo, ByteString.EMPTY);
  }

  public GoodsActivityInfo(String activityName, String activityType, String link, Integer type, String activityInfo, ByteString unknownFields) {
    // Unknown fields go to the base message so that newBuilder, encode and encodedSize can
    // reproduce them.
    super(ADAPTER, unknownFields);
    this.type = type;
    this.activityInfo = activityInfo;
    this.activityName = activityName;
    this.activityType = activityType;
    this.link = link;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.activityName = activityName;
    builder.activityType = activityType;
    builder.link = link;
    builder.type = type;
    builder.activityInfo = activityInfo;
    // Copying unknown fields keeps a decode, edit, encode round trip from dropping tags this class
    // does not know.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GoodsActivityInfo)) return false;
    GoodsActivityInfo o = (GoodsActivityInfo) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(activityName, o.activityName)
        && Internal.equals(activityType, o.activityType)
        && Internal.equals(link, o.link)
        ;
  }

  @Override
  public int hashCode() {
    // The hash is cached in the base class field. 0 means not yet computed, so a hash that comes
    // out as 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (activityName != null ? activityName.hashCode() : 0);
      result = result * 37 + (activityType != null ? activityType.hashCode() : 0);
      result = result * 37 + (link != null ? link.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (activityName != null) builder.append(", activityName=").append(activityName);
    if (activityType != null) builder.append(", activityType=").append(activityType);
    if (link != null) builder.append(", link=").append(link);
    // Cuts the leading ", " of the first field, e.g. "GoodsActivityInfo{activityName=a}". With
    // nothing set it yields "GoodsActivityInfo{}".
    return builder.replace(0, builder.length() > 0 ? 2 : 0, "GoodsActivityInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GoodsActivityInfo, Builder> {
    public Integer type;

    public String activityInfo;

    public String activityName;

    public String activityType;

    public String link;

    public Builder() {
    }

    public Builder activityName(String activityName) {
      this.activityName = activityName;
      return this;
    }

    public Builder activityType(String activityType) {
      this.activityType = activityType;
      return this;
    }

    public Builder link(String link) {
      this.link = link;
      return this;
    }

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    public Builder activityInfo(String activityInfo) {
      this.activityInfo = activityInfo;
      return this;
    }

    @Override
    public GoodsActivityInfo build() {
      return new GoodsActivityInfo(activityName, activityType, link, type, activityInfo, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GoodsActivityInfo extends ProtoAdapter<GoodsActivityInfo> {
    ProtoAdapter_GoodsActivityInfo() {
      // Embedded messages travel length-prefixed, hence LENGTH_DELIMITED.
      super(FieldEncoding.LENGTH_DELIMITED, GoodsActivityInfo.class);
    }

    @Override
    public int encodedSize(GoodsActivityInfo value) {
      // This must count exactly the bytes encode writes; a null field adds nothing to either.
      return 0
          + (value.activityName != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.activityName) : 0)
          + (value.activityType != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.activityType) : 0)
          + (value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.link) : 0)
          + (value.type != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.type) : 0)
          + (value.activityInfo != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.activityInfo) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GoodsActivityInfo value) throws IOException {
      if (value.activityName != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.activityName);
      if (value.activityType != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.activityType);
      if (value.link != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.link);
      if (value.type != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.type);
      if (value.activityInfo != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.activityInfo);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GoodsActivityInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // When a tag appears more than once, the later value overwrites the earlier one.
          case 1: builder.activityName(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.activityType(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.link(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.type(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.activityInfo(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unknown tags are read by their wire encoding and stored raw, so they survive
            // re-encoding.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // endMessage closes the scope opened by beginMessage, and the token must be the one that
      // call returned.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public GoodsActivityInfo redact(GoodsActivityInfo value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are dropped. No declared field is marked as redacted, so all of them
      // are kept.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
