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

/**拼购参数*/
public final class PingouQuickForm extends Message<PingouQuickForm, PingouQuickForm.Builder> {
  public static final ProtoAdapter<PingouQuickForm> ADAPTER = new ProtoAdapter_PingouQuickForm();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_NOWPINGOUID = 0L;

  public static final Integer DEFAULT_NOWNOBUYERNUMBERS = 0;

  public static final String DEFAULT_ACTIONBUTTON = "";

  public static final Long DEFAULT_ENDTIME = 0L;

  public static final Long DEFAULT_NOWTIME = 0L;

  public static final String DEFAULT_NOWUSERID = "";

  public static final String DEFAULT_NOWTUANURL = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String nowUserId;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String nowTuanUrl;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long nowPingouId;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer nowNoBuyerNumbers;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String actionButton;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long endTime;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long nowTime;

  public PingouQuickForm(String nowUserId, String nowTuanUrl, Long nowPingouId,
      Integer nowNoBuyerNumbers, String actionButton, Long endTime, Long nowTime) {
    this(nowUserId, nowTuanUrl, nowPingouId, nowNoBuyerNumbers, actionButton, endTime, nowTime, ByteString.EMPTY);
  }

  public PingouQuickForm(String nowUserId, String nowTuanUrl, Long nowPingouId,
      Integer nowNoBuyerNumbers, String actionButton, Long endTime, Long nowTime,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.nowUserId = nowUserId;
    this.nowTuanUrl = nowTuanUrl;
    this.nowPingouId = nowPingouId;
    this.nowNoBuyerNumbers = nowNoBuyerNumbers;
    this.actionButton = actionButton;
    this.endTime = endTime;
    this.nowTime = nowTime;
  }

  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.nowUserId = nowUserId;
    builder.nowTuanUrl = nowTuanUrl;
    builder.nowPingouId = nowPingouId;
    builder.nowNoBuyerNumbers = nowNoBuyerNumbers;
    builder.actionButton = actionButton;
    builder.endTime = endTime;
    builder.nowTime = nowTime;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PingouQuickForm)) return false;
    PingouQuickForm o = (PingouQuickForm) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(nowUserId, o.nowUserId)
        && Internal.equals(nowTuanUrl, o.nowTuanUrl)
        && Internal.equals(nowPingouId, o.nowPingouId)
        && Internal.equals(nowNoBuyerNumbers, o.nowNoBuyerNumbers)
        && Internal.equals(actionButton, o.actionButton)
        && Internal.equals(endTime, o.endTime)
        && Internal.equals(nowTime, o.nowTime);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (nowUserId != null ? nowUserId.hashCode() : 0);
      result = result * 37 + (nowTuanUrl != null ? nowTuanUrl.hashCode() : 0);
      result = result * 37 + (nowPingouId != null ? nowPingouId.hashCode() : 0);
      result = result * 37 + (nowNoBuyerNumbers != null ? nowNoBuyerNumbers.hashCode() : 0);
      result = result * 37 + (actionButton != null ? actionButton.hashCode() : 0);
      result = result * 37 + (endTime != null ? endTime.hashCode() : 0);
      result = result * 37 + (nowTime != null ? nowTime.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (nowUserId != null) builder.append(", nowUserId=").append(nowUserId);
    if (nowTuanUrl != null) builder.append(", nowTuanUrl=").append(nowTuanUrl);
    if (nowPingouId != null) builder.append(", nowPingouId=").append(nowPingouId);
    if (nowNoBuyerNumbers != null) builder.append(", nowNoBuyerNumbers=").append(nowNoBuyerNumbers);
    if (actionButton != null) builder.append(", actionButton=").append(actionButton);
    if (endTime != null) builder.append(", endTime=").append(endTime);
    if (nowTime != null) builder.append(", nowTime=").append(nowTime);
    return builder.replace(0, 2, "PingouQuickForm{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PingouQuickForm, Builder> {
    public String nowUserId;

    public String nowTuanUrl;

    public Long nowPingouId;

    public Integer nowNoBuyerNumbers;

    public String actionButton;

    public Long endTime;

    public Long nowTime;

    public Builder nowUserId(String nowUserId) {
      this.nowUserId = nowUserId;
      return this;
    }

    public Builder nowTuanUrl(String nowTuanUrl) {
      this.nowTuanUrl = nowTuanUrl;
      return this;
    }

    public Builder nowPingouId(Long nowPingouId) {
      this.nowPingouId = nowPingouId;
      return this;
    }

    public Builder nowNoBuyerNumbers(Integer nowNoBuyerNumbers) {
      this.nowNoBuyerNumbers = nowNoBuyerNumbers;
      return this;
    }

    public Builder actionButton(String actionButton) {
      this.actionButton = actionButton;
      return this;
    }

    public Builder endTime(Long endTime) {
      this.endTime = endTime;
      return this;
    }

    public Builder nowTime(Long nowTime) {
      this.nowTime = nowTime;
      return this;
    }

    @Override
    public PingouQuickForm build() {
      return new PingouQuickForm(nowUserId, nowTuanUrl, nowPingouId, nowNoBuyerNumbers, actionButton, endTime, nowTime, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PingouQuickForm extends ProtoAdapter<PingouQuickForm> {
    ProtoAdapter_PingouQuickForm() {
      super(FieldEncoding.LENGTH_DELIMITED, PingouQuickForm.class);
    }

    @Override
    public int encodedSize(PingouQuickForm value) {
      return (value.nowUserId != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.nowUserId) : 0)
          + (value.nowTuanUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.nowTuanUrl) : 0)
          + (value.nowPingouId != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.nowPingouId) : 0)
          + (value.nowNoBuyerNumbers != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.nowNoBuyerNumbers) : 0)
          + (value.actionButton != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.actionButton) : 0)
          + (value.endTime != null ? ProtoAdapter.INT64.encodedSizeWithTag(6, value.endTime) : 0)
          + (value.nowTime != null ? ProtoAdapter.INT64.encodedSizeWithTag(7, value.nowTime) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PingouQuickForm value) throws IOException {
      if (value.nowUserId != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.nowUserId);
      if (value.nowTuanUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nowTuanUrl);
      if (value.nowPingouId != null) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.nowPingouId);
      if (value.nowNoBuyerNumbers != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.nowNoBuyerNumbers);
      if (value.actionButton != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.actionButton);
      if (value.endTime != null) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.endTime);
      if (value.nowTime != null) ProtoAdapter.INT64.encodeWithTag(writer, 7, value.nowTime);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PingouQuickForm decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      int tag;
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          case 1: builder.nowUserId(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.nowTuanUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.nowPingouId(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.nowNoBuyerNumbers(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.actionButton(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.endTime(ProtoAdapter.INT64.decode(reader)); break;
          case 7: builder.nowTime(ProtoAdapter.INT64.decode(reader)); break;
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
    public PingouQuickForm redact(PingouQuickForm value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
