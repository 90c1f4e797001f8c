/*
 * An immutable protobuf message for a live comment, holding an optional nickName string under tag
 * 1 and an optional content string under tag 2. It comes with a mutable Builder and a Wire
 * ProtoAdapter. Decoding collects tags into the Builder, and build() creates the message. Encoding
 * writes each non-null field and then the preserved bytes of tags the decoder did not recognise,
 * so those tags survive a decode and re-encode.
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

public final class LiveComments extends Message<LiveComments, LiveComments.Builder> {
  /**
   * A shared adapter that each constructor passes to the superclass, so the message serialises
   * itself through it.
   */
  public static final ProtoAdapter<LiveComments> ADAPTER = new ProtoAdapter_LiveComments();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are never substituted; a missing field stays null after construction or
   * decoding.
   */
  public static final String DEFAULT_NICKNAME = "";

  public static final String DEFAULT_CONTENT = "";

  /**
   * 用户名字
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String nickName;

  /**
   * 评论内容
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String content;

  public LiveComments(String nickName, String content) {
    // Supplies ByteString.EMPTY, so the message starts with no unknown fields.
    this(nickName, content, ByteString.EMPTY);
  }

  public LiveComments(String nickName, String content, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.nickName = nickName;
    this.content = content;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.nickName = nickName;
    builder.content = content;
    // The unknown bytes are copied along with both fields, so building the returned builder
    // unchanged gives an equal message.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LiveComments)) return false;
    LiveComments o = (LiveComments) other;
    // Unknown bytes are compared first, so messages whose unrecognised tags differ are unequal
    // even when nickName and content match.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(nickName, o.nickName)
        && Internal.equals(content, o.content);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // 0 marks the cached hash as not yet computed. The hash starts from the unknown bytes, is
    // multiplied by 37 before each field is added, and counts a null field as 0.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (nickName != null ? nickName.hashCode() : 0);
      result = result * 37 + (content != null ? content.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (nickName != null) builder.append(", nickName=").append(nickName);
    if (content != null) builder.append(", content=").append(content);
    // replace(0, 2, ...) overwrites the leading ", " of the first field. For example, ",
    // content=hi" becomes "LiveComments{content=hi}", and with both fields null the result is
    // "LiveComments{}".
    return builder.replace(0, 2, "LiveComments{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<LiveComments, Builder> {
    public String nickName;

    public String content;

    public Builder() {
    }

    /**
     * 用户名字
     */
    public Builder nickName(String nickName) {
      this.nickName = nickName;
      return this;
    }

    /**
     * 评论内容
     */
    public Builder content(String content) {
      this.content = content;
      return this;
    }

    @Override
    public LiveComments build() {
      // Carries the unknown fields gathered in the builder into the built message.
      return new LiveComments(nickName, content, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_LiveComments extends ProtoAdapter<LiveComments> {
    ProtoAdapter_LiveComments() {
      super(FieldEncoding.LENGTH_DELIMITED, LiveComments.class);
    }

    @Override
    public int encodedSize(LiveComments value) {
      // For example, nickName "bob" costs 1 key byte, 1 length byte and 3 bytes, 5 in total. A
      // null field costs nothing, matching encode, which skips it.
      return (value.nickName != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.nickName) : 0)
          + (value.content != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.content) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LiveComments value) throws IOException {
      if (value.nickName != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.nickName);
      if (value.content != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.content);
      // The unknown bytes are appended after the known fields, exactly as they were stored.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LiveComments decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1. A repeated tag replaces the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.nickName(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.content(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // An unknown tag is decoded by its wire type and kept on the builder instead of being
            // discarded.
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
    public LiveComments redact(LiveComments value) {
      // Only the unknown fields are cleared; nickName and content pass through unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
