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
 * Wire message with ten optional scalars (tags 1–10) and a repeated goods list (tag 11). Absent
 * scalars stay null, and absent goods leave the list empty.
 */
public final class LiveRoomFormVT extends Message<LiveRoomFormVT, LiveRoomFormVT.Builder> {
  public static final ProtoAdapter<LiveRoomFormVT> ADAPTER = new ProtoAdapter_LiveRoomFormVT();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long roomId;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String title;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long steamId;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String streamCode;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer status;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer isAdvance;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long planStartTime;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long nowTime;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String link;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer isBooked;

  @WireField(
      tag = 11,
      adapter = "com.heytap.store.protobuf.LiveGoodsVT#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<LiveGoodsVT> goods;

  public LiveRoomFormVT(Long roomId, String title, Long steamId, String streamCode, Integer status, Integer isAdvance, Long planStartTime, Long nowTime, String link, Integer isBooked, List<LiveGoodsVT> goods) {
    this(roomId, title, steamId, streamCode, status, isAdvance, planStartTime, nowTime, link, isBooked, goods, ByteString.EMPTY);
  }

  public LiveRoomFormVT(Long roomId, String title, Long steamId, String streamCode, Integer status, Integer isAdvance, Long planStartTime, Long nowTime, String link, Integer isBooked, List<LiveGoodsVT> goods, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.isBooked = isBooked;
    this.goods = Internal.immutableCopyOf("goods", goods);
    this.roomId = roomId;
    this.title = title;
    this.steamId = steamId;
    this.streamCode = streamCode;
    this.status = status;
    this.isAdvance = isAdvance;
    this.planStartTime = planStartTime;
    this.nowTime = nowTime;
    this.link = link;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.roomId = roomId;
    builder.title = title;
    builder.steamId = steamId;
    builder.streamCode = streamCode;
    builder.status = status;
    builder.isAdvance = isAdvance;
    builder.planStartTime = planStartTime;
    builder.nowTime = nowTime;
    builder.link = link;
    builder.isBooked = isBooked;
    builder.goods = Internal.copyOf("goods", goods);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LiveRoomFormVT)) return false;
    LiveRoomFormVT o = (LiveRoomFormVT) other;
    // Equality covers unknown fields, every scalar and the full goods list in order. A different
    // element order makes two messages unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(roomId, o.roomId)
        && Internal.equals(title, o.title)
        && Internal.equals(steamId, o.steamId)
        && Internal.equals(streamCode, o.streamCode)
        && Internal.equals(status, o.status)
        && Internal.equals(isAdvance, o.isAdvance)
        && Internal.equals(planStartTime, o.planStartTime)
        && Internal.equals(nowTime, o.nowTime)
        && Internal.equals(link, o.link)
        && Internal.equals(isBooked, o.isBooked)
        && goods.equals(o.goods)
        ;
  }

  @Override
  public int hashCode() {
    // A cached 0 means "not computed yet". A message hashing to exactly 0 is recomputed on each
    // call with the same value.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (roomId != null ? roomId.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (steamId != null ? steamId.hashCode() : 0);
      result = result * 37 + (streamCode != null ? streamCode.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (isAdvance != null ? isAdvance.hashCode() : 0);
      result = result * 37 + (planStartTime != null ? planStartTime.hashCode() : 0);
      result = result * 37 + (nowTime != null ? nowTime.hashCode() : 0);
      result = result * 37 + (link != null ? link.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (roomId != null) builder.append(", roomId=").append(roomId);
    if (title != null) builder.append(", title=").append(title);
    if (steamId != null) builder.append(", steamId=").append(steamId);
    if (streamCode != null) builder.append(", streamCode=").append(streamCode);
    if (status != null) builder.append(", status=").append(status);
    if (isAdvance != null) builder.append(", isAdvance=").append(isAdvance);
    if (planStartTime != null) builder.append(", planStartTime=").append(planStartTime);
    if (nowTime != null) builder.append(", nowTime=").append(nowTime);
    if (link != null) builder.append(", link=").append(link);
    // The leading ", " of the first present field is replaced by the prefix. For example, roomId=7
    // alone gives "LiveRoomFormVT{roomId=7}", and nothing set gives "LiveRoomFormVT{}".
    return builder.replace(0, builder.length() > 0 ? 2 : 0, "LiveRoomFormVT{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<LiveRoomFormVT, Builder> {
    public Integer isBooked;

    /**
     * Initialized to an empty mutable list so decode can append goods without a null check.
     */
    public List<LiveGoodsVT> goods = Internal.newMutableList();

    public Long roomId;

    public String title;

    public Long steamId;

    public String streamCode;

    public Integer status;

    public Integer isAdvance;

    public Long planStartTime;

    public Long nowTime;

    public String link;

    public Builder() {
    }

    public Builder roomId(Long roomId) {
      this.roomId = roomId;
      return this;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder steamId(Long steamId) {
      this.steamId = steamId;
      return this;
    }

    public Builder streamCode(String streamCode) {
      this.streamCode = streamCode;
      return this;
    }

    public Builder status(Integer status) {
      this.status = status;
      return this;
    }

    public Builder isAdvance(Integer isAdvance) {
      this.isAdvance = isAdvance;
      return this;
    }

    public Builder planStartTime(Long planStartTime) {
      this.planStartTime = planStartTime;
      return this;
    }

    public Builder nowTime(Long nowTime) {
      this.nowTime = nowTime;
      return this;
    }

    public Builder link(String link) {
      this.link = link;
      return this;
    }

    public Builder isBooked(Integer isBooked) {
      this.isBooked = isBooked;
      return this;
    }

    public Builder goods(List<LiveGoodsVT> goods) {
      // The caller's list is stored as given. Appending through builder.goods afterwards changes
      // that same list.
      Internal.checkElementsNotNull(goods);
      this.goods = goods;
      return this;
    }

    @Override
    public LiveRoomFormVT build() {
      // No field is required here, so a builder with every scalar null and no goods still builds.
      return new LiveRoomFormVT(roomId, title, steamId, streamCode, status, isAdvance, planStartTime, nowTime, link, isBooked, goods, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_LiveRoomFormVT extends ProtoAdapter<LiveRoomFormVT> {
    ProtoAdapter_LiveRoomFormVT() {
      super(FieldEncoding.LENGTH_DELIMITED, LiveRoomFormVT.class);
    }

    @Override
    public int encodedSize(LiveRoomFormVT value) {
      // This must equal the bytes encode writes, since it becomes the length prefix in an
      // enclosing message. Every tag here, up to 11, fits in a one-byte key (11 << 3 | 2 = 90). A
      // planStartTime of 1,000,000 needs a 3-byte varint, so it costs 4. Each goods entry costs 1
      // key byte + its length varint + its own size, and an empty list costs 0.
      return 0
          + (value.roomId != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.roomId) : 0)
          + (value.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.title) : 0)
          + (value.steamId != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.steamId) : 0)
          + (value.streamCode != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.streamCode) : 0)
          + (value.status != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.status) : 0)
          + (value.isAdvance != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.isAdvance) : 0)
          + (value.planStartTime != null ? ProtoAdapter.INT64.encodedSizeWithTag(7, value.planStartTime) : 0)
          + (value.nowTime != null ? ProtoAdapter.INT64.encodedSizeWithTag(8, value.nowTime) : 0)
          + (value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.link) : 0)
          + (value.isBooked != null ? ProtoAdapter.INT32.encodedSizeWithTag(10, value.isBooked) : 0)
          + LiveGoodsVT.ADAPTER.asRepeated().encodedSizeWithTag(11, value.goods)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LiveRoomFormVT value) throws IOException {
      // Fields are written in tag order and only when non-null. Zero values are still written, so
      // 0 and null remain distinct after decoding.
      if (value.roomId != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.roomId);
      if (value.title != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
      if (value.steamId != null) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.steamId);
      if (value.streamCode != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.streamCode);
      if (value.status != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.status);
      if (value.isAdvance != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.isAdvance);
      if (value.planStartTime != null) ProtoAdapter.INT64.encodeWithTag(writer, 7, value.planStartTime);
      if (value.nowTime != null) ProtoAdapter.INT64.encodeWithTag(writer, 8, value.nowTime);
      if (value.link != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.link);
      if (value.isBooked != null) ProtoAdapter.INT32.encodeWithTag(writer, 10, value.isBooked);
      // Each goods element is written as its own tag-11 record, one after another, in list order.
      LiveGoodsVT.ADAPTER.asRepeated().encodeWithTag(writer, 11, value.goods);
      // Unknown fields are appended after the known ones. A round trip keeps them but can move
      // them to the end.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LiveRoomFormVT decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop stops when nextTag returns -1 at this message's limit. A repeated scalar tag
      // overwrites, so the last value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.roomId(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.steamId(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.streamCode(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.status(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.isAdvance(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.planStartTime(ProtoAdapter.INT64.decode(reader)); break;
          case 8: builder.nowTime(ProtoAdapter.INT64.decode(reader)); break;
          case 9: builder.link(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.isBooked(ProtoAdapter.INT32.decode(reader)); break;
          // Every tag-11 record appends one element, so goods keeps the wire order even when
          // records are interleaved with other tags.
          case 11: builder.goods.add(LiveGoodsVT.ADAPTER.decode(reader)); break;
          default: {
            // Decoding with the peeked wire type consumes the unknown value so the loop advances.
            // Keeping it lets encode write it back.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Handing the token back restores the read limit that beginMessage narrowed for this
      // message.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public LiveRoomFormVT redact(LiveRoomFormVT value) {
      // Only this message's unknown fields are dropped. The goods entries are kept as they are,
      // including any unknown fields inside them.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
