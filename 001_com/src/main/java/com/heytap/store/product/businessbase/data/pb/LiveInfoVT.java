package com.heytap.store.product.businessbase.data.pb;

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

public final class LiveInfoVT extends Message<LiveInfoVT, LiveInfoVT.Builder> {
  public static final ProtoAdapter<LiveInfoVT> ADAPTER = new ProtoAdapter_LiveInfoVT();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer liveSource;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long roomId;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer isAdvance;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer liveStyle;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer jumpType;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String link;

  public LiveInfoVT(Integer liveSource, Long roomId, Integer isAdvance, Integer liveStyle, Integer jumpType, String link) {
    this(liveSource, roomId, isAdvance, liveStyle, jumpType, link, ByteString.EMPTY);
  }

  public LiveInfoVT(Integer liveSource, Long roomId, Integer isAdvance, Integer liveStyle, Integer jumpType, String link, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.liveSource = liveSource;
    this.roomId = roomId;
    this.isAdvance = isAdvance;
    this.liveStyle = liveStyle;
    this.jumpType = jumpType;
    this.link = link;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.liveSource = liveSource;
    builder.roomId = roomId;
    builder.isAdvance = isAdvance;
    builder.liveStyle = liveStyle;
    builder.jumpType = jumpType;
    builder.link = link;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LiveInfoVT)) return false;
    LiveInfoVT o = (LiveInfoVT) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(liveSource, o.liveSource)
        && Internal.equals(roomId, o.roomId)
        && Internal.equals(isAdvance, o.isAdvance)
        && Internal.equals(liveStyle, o.liveStyle)
        && Internal.equals(jumpType, o.jumpType)
        && Internal.equals(link, o.link)
        ;
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (liveSource != null ? liveSource.hashCode() : 0);
      result = result * 37 + (roomId != null ? roomId.hashCode() : 0);
      result = result * 37 + (isAdvance != null ? isAdvance.hashCode() : 0);
      result = result * 37 + (liveStyle != null ? liveStyle.hashCode() : 0);
      result = result * 37 + (jumpType != null ? jumpType.hashCode() : 0);
      result = result * 37 + (link != null ? link.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (liveSource != null) builder.append(", liveSource=").append(liveSource);
    if (roomId != null) builder.append(", roomId=").append(roomId);
    if (isAdvance != null) builder.append(", isAdvance=").append(isAdvance);
    if (liveStyle != null) builder.append(", liveStyle=").append(liveStyle);
    if (jumpType != null) builder.append(", jumpType=").append(jumpType);
    if (link != null) builder.append(", link=").append(link);
    return builder.replace(0, builder.length() > 0 ? 2 : 0, "LiveInfoVT{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<LiveInfoVT, Builder> {
    public Integer liveSource;

    public Long roomId;

    public Integer isAdvance;

    public Integer liveStyle;

    public Integer jumpType;

    public String link;

    public Builder() {
    }

    public Builder liveSource(Integer liveSource) {
      this.liveSource = liveSource;
      return this;
    }

    public Builder roomId(Long roomId) {
      this.roomId = roomId;
      return this;
    }

    public Builder isAdvance(Integer isAdvance) {
      this.isAdvance = isAdvance;
      return this;
    }

    public Builder liveStyle(Integer liveStyle) {
      this.liveStyle = liveStyle;
      return this;
    }

    public Builder jumpType(Integer jumpType) {
      this.jumpType = jumpType;
      return this;
    }

    public Builder link(String link) {
      this.link = link;
      return this;
    }

    @Override
    public LiveInfoVT build() {
      return new LiveInfoVT(liveSource, roomId, isAdvance, liveStyle, jumpType, link, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_LiveInfoVT extends ProtoAdapter<LiveInfoVT> {
    ProtoAdapter_LiveInfoVT() {
      super(FieldEncoding.LENGTH_DELIMITED, LiveInfoVT.class);
    }

    @Override
    public int encodedSize(LiveInfoVT value) {
      return 0
          + (value.liveSource != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.liveSource) : 0)
          + (value.roomId != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.roomId) : 0)
          + (value.isAdvance != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.isAdvance) : 0)
          + (value.liveStyle != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.liveStyle) : 0)
          + (value.jumpType != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.jumpType) : 0)
          + (value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.link) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LiveInfoVT value) throws IOException {
      if (value.liveSource != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.liveSource);
      if (value.roomId != null) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.roomId);
      if (value.isAdvance != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.isAdvance);
      if (value.liveStyle != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.liveStyle);
      if (value.jumpType != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.jumpType);
      if (value.link != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.link);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LiveInfoVT decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.liveSource(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.roomId(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.isAdvance(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.liveStyle(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.jumpType(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.link(ProtoAdapter.STRING.decode(reader)); break;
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
    public LiveInfoVT redact(LiveInfoVT value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
