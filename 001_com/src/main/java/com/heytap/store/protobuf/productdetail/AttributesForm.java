/*
 * Wraps two repeated protobuf fields, configs at tag 1 and skuItems at tag 2, whose element
 * messages are encoded and decoded through their own ADAPTER constants. The message holds
 * unmodifiable copies of both lists. The Builder holds mutable lists, and decode appends to them
 * once per tag occurrence. encode writes every configs element, then every skuItems element, then
 * the kept unknown bytes, and encodedSize adds up the same parts in the same way.
 */
package com.heytap.store.protobuf.productdetail;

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

public final class AttributesForm extends Message<AttributesForm, AttributesForm.Builder> {
  public static final ProtoAdapter<AttributesForm> ADAPTER = new ProtoAdapter_AttributesForm();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.homestead.model.protobuf.AttributesConfigs#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<AttributesConfigs> configs;

  @WireField(
      tag = 2,
      adapter = "com.homestead.model.protobuf.AttributesItems#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<AttributesItems> skuItems;

  public AttributesForm(List<AttributesConfigs> configs, List<AttributesItems> skuItems) {
    this(configs, skuItems, ByteString.EMPTY);
  }

  public AttributesForm(List<AttributesConfigs> configs, List<AttributesItems> skuItems,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The lists are copied into unmodifiable ones, so later changes to the caller's lists do not
    // reach this message.
    this.configs = Internal.immutableCopyOf("configs", configs);
    this.skuItems = Internal.immutableCopyOf("skuItems", skuItems);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Internal.copyOf gives the Builder its own mutable lists, so edits made through the Builder
    // cannot change this message.
    builder.configs = Internal.copyOf("configs", configs);
    builder.skuItems = Internal.copyOf("skuItems", skuItems);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AttributesForm)) return false;
    AttributesForm o = (AttributesForm) other;
    return unknownFields().equals(o.unknownFields())
        && configs.equals(o.configs)
        && skuItems.equals(o.skuItems);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + configs.hashCode();
      result = result * 37 + skuItems.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Empty lists are left out of the text. With both lists empty, replace on the empty builder
    // yields "AttributesForm{}".
    if (!configs.isEmpty()) builder.append(", configs=").append(configs);
    if (!skuItems.isEmpty()) builder.append(", skuItems=").append(skuItems);
    return builder.replace(0, 2, "AttributesForm{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<AttributesForm, Builder> {
    public List<AttributesConfigs> configs;

    public List<AttributesItems> skuItems;

    /**
     * The Builder starts with empty mutable lists so decode can append to them directly, without a
     * null check.
     */
    public Builder() {
      configs = Internal.newMutableList();
      skuItems = Internal.newMutableList();
    }

    public Builder configs(List<AttributesConfigs> configs) {
      // After the null-element check, the Builder keeps the list object it was passed rather than
      // a copy. Changes the caller makes to that list before build therefore reach the built
      // message.
      Internal.checkElementsNotNull(configs);
      this.configs = configs;
      return this;
    }

    public Builder skuItems(List<AttributesItems> skuItems) {
      Internal.checkElementsNotNull(skuItems);
      this.skuItems = skuItems;
      return this;
    }

    @Override
    public AttributesForm build() {
      return new AttributesForm(configs, skuItems, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AttributesForm extends ProtoAdapter<AttributesForm> {
    ProtoAdapter_AttributesForm() {
      super(FieldEncoding.LENGTH_DELIMITED, AttributesForm.class);
    }

    @Override
    public int encodedSize(AttributesForm value) {
      // asRepeated sizes each element as its own tagged, length-delimited entry, so an empty list
      // adds 0. The sum must match what encode writes.
      return AttributesConfigs.ADAPTER.asRepeated().encodedSizeWithTag(1, value.configs)
          + AttributesItems.ADAPTER.asRepeated().encodedSizeWithTag(2, value.skuItems)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AttributesForm value) throws IOException {
      // All configs entries are written before any skuItems entries, and the unknown bytes come
      // last.
      AttributesConfigs.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.configs);
      AttributesItems.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.skuItems);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AttributesForm decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 occurrence decodes one element and appends it. A list of n elements
          // therefore arrives as n separate tag-1 fields and is rebuilt in wire order.
          case 1: builder.configs.add(AttributesConfigs.ADAPTER.decode(reader)); break;
          case 2: builder.skuItems.add(AttributesItems.ADAPTER.decode(reader)); break;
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
    public AttributesForm redact(AttributesForm value) {
      Builder builder = value.newBuilder();
      Internal.equals(builder.configs, AttributesConfigs.ADAPTER);
      Internal.equals(builder.skuItems, AttributesItems.ADAPTER);
      // Clearing the unknown fields means the rebuilt message drops every tag this class does not
      // know.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
