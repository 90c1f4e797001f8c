/*
 * Wire protobuf message holding a Meta plus three strings, token, userIdStr and zhiChiUrl, at tags
 * 1 to 4, all in final fields. The private adapter decodes bytes by filling a Builder tag by tag
 * and calling build(). encode and encodedSize walk the same non-null fields in tag order and then
 * add the kept unknown-field bytes. Instances come from the constructors or a Builder, and
 * newBuilder() copies a message back into a Builder for edits.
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

/**
 * 获取用户标志
 */
public final class UserToken extends Message<UserToken, UserToken.Builder> {
  /**
   * Shared codec, also handed to every instance through the Message superclass constructor.
   */
  public static final ProtoAdapter<UserToken> ADAPTER = new ProtoAdapter_UserToken();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_TOKEN = "";

  public static final String DEFAULT_USERIDSTR = "";

  public static final String DEFAULT_ZHICHIURL = "";

  @WireField(
      tag = 1,
      adapter = "com.homestead.model.protobuf.Meta#ADAPTER"
  )
  public final Meta meta;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String token;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String userIdStr;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String zhiChiUrl;

  /**
   * Convenience form for messages built in code; it records no unknown fields.
   */
  public UserToken(Meta meta, String token, String userIdStr, String zhiChiUrl) {
    this(meta, token, userIdStr, zhiChiUrl, ByteString.EMPTY);
  }

  /**
   * Any field may be null, meaning absent on the wire. unknownFields holds tags this class does
   * not model, so they survive a decode and encode round trip.
   */
  public UserToken(Meta meta, String token, String userIdStr, String zhiChiUrl, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.meta = meta;
    this.token = token;
    this.userIdStr = userIdStr;
    this.zhiChiUrl = zhiChiUrl;
  }

  @Override
  public Builder newBuilder() {
    // Copies all four fields and the unknown fields, so calling build() on the untouched result
    // gives a message equal to this one.
    Builder builder = new Builder();
    builder.meta = meta;
    builder.token = token;
    builder.userIdStr = userIdStr;
    builder.zhiChiUrl = zhiChiUrl;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserToken)) return false;
    UserToken o = (UserToken) other;
    // Unknown fields take part in equality, so two messages with the same four fields but
    // different extra tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(meta, o.meta)
        && Internal.equals(token, o.token)
        && Internal.equals(userIdStr, o.userIdStr)
        && Internal.equals(zhiChiUrl, o.zhiChiUrl);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, and 0 means not yet computed; a result
    // that is itself 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next hash, with null counting as 0. For
      // unknown-field hash h and only token set with hash t, the result is 1874161h + 1369t.
      result = result * 37 + (meta != null ? meta.hashCode() : 0);
      result = result * 37 + (token != null ? token.hashCode() : 0);
      result = result * 37 + (userIdStr != null ? userIdStr.hashCode() : 0);
      result = result * 37 + (zhiChiUrl != null ? zhiChiUrl.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (meta != null) builder.append(", meta=").append(meta);
    if (token != null) builder.append(", token=").append(token);
    if (userIdStr != null) builder.append(", userIdStr=").append(userIdStr);
    if (zhiChiUrl != null) builder.append(", zhiChiUrl=").append(zhiChiUrl);
    // Replacing the first two characters removes the leading ", " of the first field. token "a"
    // alone gives UserToken{token=a}, and all fields null gives UserToken{}.
    return builder.replace(0, 2, "UserToken{").append('}').toString();
  }

  /**
   * Mutable, unvalidated holder; setters return this for chaining and every field may stay null.
   */
  public static final class Builder extends Message.Builder<UserToken, Builder> {
    public Meta meta;

    public String token;

    public String userIdStr;

    public String zhiChiUrl;

    public Builder() {
    }

    public Builder meta(Meta meta) {
      this.meta = meta;
      return this;
    }

    public Builder token(String token) {
      this.token = token;
      return this;
    }

    public Builder userIdStr(String userIdStr) {
      this.userIdStr = userIdStr;
      return this;
    }

    public Builder zhiChiUrl(String zhiChiUrl) {
      this.zhiChiUrl = zhiChiUrl;
      return this;
    }

    @Override
    public UserToken build() {
      // buildUnknownFields() supplies the extra tags gathered by addUnknownField or
      // addUnknownFields.
      return new UserToken(meta, token, userIdStr, zhiChiUrl, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserToken extends ProtoAdapter<UserToken> {
    ProtoAdapter_UserToken() {
      // LENGTH_DELIMITED means that, when nested in another message, this one is written as a
      // length-prefixed byte block.
      super(FieldEncoding.LENGTH_DELIMITED, UserToken.class);
    }

    @Override
    public UserToken decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The value from beginMessage must be passed back to endMessage to close this message's
      // bounds.
      long token = reader.beginMessage();
      int tag;
      // nextTag() returns -1 at the end of this message. A tag seen twice overwrites the earlier
      // value in the builder.
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          case 1: builder.meta(Meta.ADAPTER.decode(reader)); break;
          case 2: builder.token(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.userIdStr(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.zhiChiUrl(ProtoAdapter.STRING.decode(reader)); break;
          // Unrecognised tags are read with their own wire encoding and stored, so re-encoding
          // writes them back unchanged.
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
    public void encode(ProtoWriter writer, UserToken value) throws IOException {
      if (value.meta != null) Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
      if (value.token != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.token);
      if (value.userIdStr != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.userIdStr);
      if (value.zhiChiUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.zhiChiUrl);
      // Unknown fields go last, after the known tags.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(UserToken value) {
      // Has to match encode exactly, with the same null checks and tags; otherwise the length
      // prefix of a nested message would be wrong.
      return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
          + (value.token != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.token) : 0)
          + (value.userIdStr != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.userIdStr) : 0)
          + (value.zhiChiUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.zhiChiUrl) : 0)
          + value.unknownFields().size();
    }

    @Override
    public UserToken redact(UserToken value) {
      // Only meta goes through its own redaction; the three strings are kept as they are, and the
      // unknown fields are dropped.
      Builder builder = value.newBuilder();
      if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
