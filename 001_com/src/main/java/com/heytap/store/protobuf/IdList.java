/*
 * Defines an immutable protobuf message that pairs a required BaseMessage at tag 1 with a repeated
 * list of unsigned 64-bit ids at tag 2, and keeps unrecognized fields as raw bytes. The Builder
 * starts with an empty mutable id list that decode appends to, and build refuses to finish without
 * message. The constructor freezes the id list as an immutable copy, and newBuilder hands back a
 * mutable copy, so editing a Builder never changes an existing instance. The shared ADAPTER
 * encodes, decodes and redacts instances.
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

public final class IdList extends Message<IdList, IdList.Builder> {
  public static final ProtoAdapter<IdList> ADAPTER = new ProtoAdapter_IdList();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = ".BaseMessage#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final BaseMessage message;

  /**
   * UINT64 values are held in signed Java longs, so ids of 2^63 or more read as negative numbers.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REPEATED
  )
  public final List<Long> ids;

  public IdList(BaseMessage message, List<Long> ids) {
    this(message, ids, ByteString.EMPTY);
  }

  public IdList(BaseMessage message, List<Long> ids, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.message = message;
    // Because this is an immutable copy, later changes to the caller's list do not reach this
    // message, and the public field cannot be modified through it.
    this.ids = Internal.immutableCopyOf("ids", ids);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.message = message;
    // A mutable copy lets the builder add or remove ids without touching this message's frozen
    // list.
    builder.ids = Internal.copyOf("ids", ids);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof IdList)) return false;
    IdList o = (IdList) other;
    // Ids compare as ordered lists, so [1, 2] and [2, 1] are unequal. Unknown bytes also take part
    // in the comparison.
    return unknownFields().equals(o.unknownFields())
        && message.equals(o.message)
        && ids.equals(o.ids);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field, with 0 meaning not yet computed. For
    // unknown-bytes hash h, message hash m and list hash i, the result is (h*37 + m)*37 + i.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + message.hashCode();
      result = result * 37 + ids.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", message=").append(message);
    // message is always printed, while ids appear only when the list is non-empty, giving for
    // example "IdList{message=M, ids=[5, 7]}".
    if (!ids.isEmpty()) builder.append(", ids=").append(ids);
    return builder.replace(0, 2, "IdList{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<IdList, Builder> {
    public BaseMessage message;

    public List<Long> ids;

    public Builder() {
      // Starting with an empty mutable list lets decode append ids one at a time without creating
      // the list first.
      ids = Internal.newMutableList();
    }

    public Builder message(BaseMessage message) {
      this.message = message;
      return this;
    }

    public Builder ids(List<Long> ids) {
      // Lists with null elements are rejected up front. The list reference itself is stored, so
      // edits made to it before build are included in the built message.
      Internal.checkElementsNotNull(ids);
      this.ids = ids;
      return this;
    }

    @Override
    public IdList build() {
      // Enforces the required field: decoding a payload without tag 1 ends here with an exception
      // instead of producing a message with a null message field.
      if (message == null) {
        throw Internal.missingRequiredFields(new Object[]{message, "message"});
      }
      return new IdList(message, ids, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_IdList extends ProtoAdapter<IdList> {
    ProtoAdapter_IdList() {
      super(FieldEncoding.LENGTH_DELIMITED, IdList.class);
    }

    @Override
    public int encodedSize(IdList value) {
      // The repeated adapter sums one tagged entry per id, so an empty list adds 0 bytes. message
      // is always sized because it is required.
      return BaseMessage.ADAPTER.encodedSizeWithTag(1, value.message)
          + ProtoAdapter.UINT64.asRepeated().encodedSizeWithTag(2, value.ids)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, IdList value) throws IOException {
      BaseMessage.ADAPTER.encodeWithTag(writer, 1, value.message);
      ProtoAdapter.UINT64.asRepeated().encodeWithTag(writer, 2, value.ids);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public IdList decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessage after the loop. It keeps reading
      // within this message's bytes.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.message(BaseMessage.ADAPTER.decode(reader)); break;
          // Each occurrence of tag 2 appends one id, so the list keeps the order in which ids
          // appear on the wire.
          case 2: builder.ids.add(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            // Unrecognized tags are decoded by their wire encoding and kept on the builder, so
            // they are written out again on encode.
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
    public IdList redact(IdList value) {
      Builder builder = value.newBuilder();
      // message is redacted without a null check because it is required. ids are kept unchanged,
      // and unknown fields are dropped.
      builder.message = BaseMessage.ADAPTER.redact(builder.message);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
