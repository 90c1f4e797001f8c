/*
 * Holds an optional Meta header and an ordered list of ServiceIconsDetail entries as an immutable
 * Wire protobuf message, with its codec. The list is copied into an immutable list when a message
 * is built and into a mutable one by newBuilder, so a message and its builders never share a list.
 * Decoding appends one entry to the builder's list for each tag-2 field. Encoding writes meta,
 * then every entry under tag 2, then the unknown fields.
 */
package com.heytap.store.protobuf.productdetail;

import com.heytap.store.protobuf.Meta;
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
 * 服务logo协议
 */
public final class ServiceIcons extends Message<ServiceIcons, ServiceIcons.Builder> {
  public static final ProtoAdapter<ServiceIcons> ADAPTER = new ProtoAdapter_ServiceIcons();

  private static final long serialVersionUID = 0L;

  /**
   * 公共顶部
   */
  @WireField(
      tag = 1,
      adapter = "com.homestead.model.protobuf.Meta#ADAPTER"
  )
  public final Meta meta;

  /**
   * logo列表
   */
  @WireField(
      tag = 2,
      adapter = "com.homestead.model.protobuf.ServiceIconsDetail#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<ServiceIconsDetail> details;

  public ServiceIcons(Meta meta, List<ServiceIconsDetail> details) {
    this(meta, details, ByteString.EMPTY);
  }

  /**
   * The caller's list is copied into an immutable one, so later changes to that list do not reach
   * the message.
   */
  public ServiceIcons(Meta meta, List<ServiceIconsDetail> details, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.meta = meta;
    this.details = Internal.immutableCopyOf("details", details);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.meta = meta;
    // The builder gets its own mutable copy, so adding details there leaves this message's list
    // unchanged.
    builder.details = Internal.copyOf("details", details);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ServiceIcons)) return false;
    ServiceIcons o = (ServiceIcons) other;
    // List.equals compares details element by element in order, so the same icons in another order
    // make the messages unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(meta, o.meta)
        && details.equals(o.details);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (meta != null ? meta.hashCode() : 0);
      result = result * 37 + details.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (meta != null) builder.append(", meta=").append(meta);
    // An empty details list is left out, so a message with only meta prints as
    // ServiceIcons{meta=...}.
    if (!details.isEmpty()) builder.append(", details=").append(details);
    return builder.replace(0, 2, "ServiceIcons{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ServiceIcons, Builder> {
    public Meta meta;

    public List<ServiceIconsDetail> details;

    public Builder() {
      // The list starts empty rather than null, so decode can append to it directly.
      details = Internal.newMutableList();
    }

    /**
     * logo列表
     */
    public Builder details(List<ServiceIconsDetail> details) {
      // Rejects null elements up front. The caller's list itself is kept, not copied, until build
      // copies it.
      Internal.checkElementsNotNull(details);
      this.details = details;
      return this;
    }

    /**
     * 公共顶部
     */
    public Builder meta(Meta meta) {
      this.meta = meta;
      return this;
    }

    @Override
    public ServiceIcons build() {
      return new ServiceIcons(meta, details, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ServiceIcons extends ProtoAdapter<ServiceIcons> {
    ProtoAdapter_ServiceIcons() {
      super(FieldEncoding.LENGTH_DELIMITED, ServiceIcons.class);
    }

    @Override
    public int encodedSize(ServiceIcons value) {
      // The repeated adapter adds, for each element, its own tag-2 key, length and body, and it
      // adds 0 for an empty list.
      return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
          + ServiceIconsDetail.ADAPTER.asRepeated().encodedSizeWithTag(2, value.details)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ServiceIcons value) throws IOException {
      if (value.meta != null) Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
      // Each element becomes a separate tag-2 field, in list order.
      ServiceIconsDetail.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.details);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ServiceIcons decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.meta(Meta.ADAPTER.decode(reader)); break;
          // Each tag-2 field appends one decoded element, so input order is kept. A repeated tag 1
          // instead replaces meta.
          case 2: builder.details.add(ServiceIconsDetail.ADAPTER.decode(reader)); break;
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
    public ServiceIcons redact(ServiceIcons value) {
      Builder builder = value.newBuilder();
      // Meta is replaced by the redacted form from its own adapter, and a null meta stays null.
      if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
      Internal.equals(builder.details, ServiceIconsDetail.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
