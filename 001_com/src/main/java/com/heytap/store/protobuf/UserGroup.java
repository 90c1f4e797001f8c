/*
 * Immutable Wire protocol-buffer message with two optional fields, an integer under tag 1 and a
 * string under tag 2, plus the bytes of any unknown tags. The Builder collects values and build()
 * freezes them. The static ADAPTER encodes the present fields in tag order and decodes by filling
 * a new Builder. It keeps unrecognised tags, so they survive a decode and re-encode round trip.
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
 * 用户分组bean
 */
public final class UserGroup extends Message<UserGroup, UserGroup.Builder> {
  public static final ProtoAdapter<UserGroup> ADAPTER = new ProtoAdapter_UserGroup();

  private static final long serialVersionUID = 0L;

  /**
   * Decoding does not apply these defaults; a missing id or name stays null.
   */
  public static final Integer DEFAULT_ID = 0;

  public static final String DEFAULT_NAME = "";

  /**
   * 编号
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String name;

  /**
   * Builds a message that carries no unknown fields.
   */
  public UserGroup(Integer id, String name) {
    this(id, name, ByteString.EMPTY);
  }

  public UserGroup(Integer id, String name, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.name = name;
  }

  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.name = name;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserGroup)) return false;
    UserGroup o = (UserGroup) other;
    // Unknown-field bytes count toward equality, as do id and name.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(name, o.name);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, where zero means not yet computed, so a message that
    // hashes to zero is recomputed on each call. With unknown-field hash u, id = 1 and name =
    // null, the result is (u*37 + 1)*37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Present fields get a leading ", ", which replace swaps for "UserGroup{". For example, id = 1
    // alone gives "UserGroup{id=1}", and with no fields set the result is "UserGroup{}".
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (name != null) builder.append(", name=").append(name);
    return builder.replace(0, 2, "UserGroup{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserGroup, Builder> {
    public Integer id;

    public String name;

    public Builder() {
    }

    /**
     * 编号
     */
    public Builder id(Integer id) {
      this.id = id;
      return this;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    @Override
    public UserGroup build() {
      return new UserGroup(id, name, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserGroup extends ProtoAdapter<UserGroup> {
    ProtoAdapter_UserGroup() {
      super(FieldEncoding.LENGTH_DELIMITED, UserGroup.class);
    }

    @Override
    public int encodedSize(UserGroup value) {
      // Must match encode exactly, since it serves as the length prefix when the message is
      // nested; id = 1 costs 2 bytes and name = "ab" costs 4 bytes.
      return (value.id != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.id) : 0)
          + (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.name) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserGroup value) throws IOException {
      if (value.id != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.id);
      if (value.name != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserGroup decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag returns -1, and a repeated tag keeps its last value. The token from
      // beginMessage must go back to endMessage after the loop.
      for (int tag; (tag = reader.nextTag()) != -1; ) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unknown tags are decoded raw by their wire type and kept on the builder, so encode
            // writes them out again.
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
    public UserGroup redact(UserGroup value) {
      // Drops only the unknown fields; id and name are kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
