/*
 * Holds a product's promotion data as an immutable Wire protobuf message with four repeated
 * fields: two string lists, plus lists of PromotionDetail and AdditionGoodsInfo messages.
 * Instances come from the constructors or from Builder. The adapter's decode loop fills Builder's
 * mutable lists one element at a time, and newBuilder refills them with copies of an existing
 * message. The adapter writes tags 1 to 4 in order and then appends the preserved unknown-field
 * bytes, so encodedSize must sum exactly the parts that encode writes.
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

public final class PromotionsForm extends Message<PromotionsForm, PromotionsForm.Builder> {
  /**
   * One shared adapter instance; the constructor hands it to the superclass, so every message
   * encodes and decodes through it.
   */
  public static final ProtoAdapter<PromotionsForm> ADAPTER = new ProtoAdapter_PromotionsForm();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> nameList;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> secondNameList;

  @WireField(
      tag = 3,
      adapter = "com.homestead.model.protobuf.PromotionDetail#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<PromotionDetail> detail;

  @WireField(
      tag = 4,
      adapter = "com.homestead.model.protobuf.AdditionGoodsInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<AdditionGoodsInfo> gifts;

  public PromotionsForm(List<String> nameList, List<String> secondNameList,
      List<PromotionDetail> detail, List<AdditionGoodsInfo> gifts) {
    this(nameList, secondNameList, detail, gifts, ByteString.EMPTY);
  }

  public PromotionsForm(List<String> nameList, List<String> secondNameList,
      List<PromotionDetail> detail, List<AdditionGoodsInfo> gifts, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Each list is stored as an immutable copy, so later edits to the caller's or builder's list
    // never reach this message.
    this.nameList = Internal.immutableCopyOf("nameList", nameList);
    this.secondNameList = Internal.immutableCopyOf("secondNameList", secondNameList);
    this.detail = Internal.immutableCopyOf("detail", detail);
    this.gifts = Internal.immutableCopyOf("gifts", gifts);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Mutable copies go into the builder, so editing the builder cannot change this message.
    builder.nameList = Internal.copyOf("nameList", nameList);
    builder.secondNameList = Internal.copyOf("secondNameList", secondNameList);
    builder.detail = Internal.copyOf("detail", detail);
    builder.gifts = Internal.copyOf("gifts", gifts);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PromotionsForm)) return false;
    PromotionsForm o = (PromotionsForm) other;
    // Unknown fields take part in equality, so two messages with the same lists but different
    // preserved unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && nameList.equals(o.nameList)
        && secondNameList.equals(o.secondNameList)
        && detail.equals(o.detail)
        && gifts.equals(o.gifts);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed. A
    // message whose real hash is 0 simply recomputes it on each call, which is still correct
    // because the fields never change.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + nameList.hashCode();
      result = result * 37 + secondNameList.hashCode();
      result = result * 37 + detail.hashCode();
      result = result * 37 + gifts.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Only non-empty lists are printed, and each part starts with ", ". replace(0, 2, ...) then
    // swaps the first separator for the class prefix: nameList [a] alone gives
    // "PromotionsForm{nameList=[a]}", and all-empty lists give "PromotionsForm{}".
    if (!nameList.isEmpty()) builder.append(", nameList=").append(nameList);
    if (!secondNameList.isEmpty()) builder.append(", secondNameList=").append(secondNameList);
    if (!detail.isEmpty()) builder.append(", detail=").append(detail);
    if (!gifts.isEmpty()) builder.append(", gifts=").append(gifts);
    return builder.replace(0, 2, "PromotionsForm{").append('}').toString();
  }

  /**
   * Mutable counterpart of the message; decode appends straight into its public lists, and build()
   * copies them into a new immutable message.
   */
  public static final class Builder extends Message.Builder<PromotionsForm, Builder> {
    public List<String> nameList;

    public List<String> secondNameList;

    public List<PromotionDetail> detail;

    public List<AdditionGoodsInfo> gifts;

    /**
     * Lists start empty and mutable so decode can append to them without null checks.
     */
    public Builder() {
      nameList = Internal.newMutableList();
      secondNameList = Internal.newMutableList();
      detail = Internal.newMutableList();
      gifts = Internal.newMutableList();
    }

    public Builder nameList(List<String> nameList) {
      // These setters replace the whole list rather than appending, after checking that no element
      // is null; the list is held by reference until build() copies it.
      Internal.checkElementsNotNull(nameList);
      this.nameList = nameList;
      return this;
    }

    public Builder secondNameList(List<String> secondNameList) {
      Internal.checkElementsNotNull(secondNameList);
      this.secondNameList = secondNameList;
      return this;
    }

    public Builder detail(List<PromotionDetail> detail) {
      Internal.checkElementsNotNull(detail);
      this.detail = detail;
      return this;
    }

    public Builder gifts(List<AdditionGoodsInfo> gifts) {
      Internal.checkElementsNotNull(gifts);
      this.gifts = gifts;
      return this;
    }

    @Override
    public PromotionsForm build() {
      // buildUnknownFields returns whatever addUnknownFields or addUnknownField collected, so
      // unrecognized decoded tags survive into the message.
      return new PromotionsForm(nameList, secondNameList, detail, gifts, super.buildUnknownFields());
    }
  }

  /**
   * LENGTH_DELIMITED because this message is written as a length-prefixed block when nested in
   * another.
   */
  private static final class ProtoAdapter_PromotionsForm extends ProtoAdapter<PromotionsForm> {
    ProtoAdapter_PromotionsForm() {
      super(FieldEncoding.LENGTH_DELIMITED, PromotionsForm.class);
    }

    @Override
    public int encodedSize(PromotionsForm value) {
      // A repeated adapter contributes nothing for an empty list, so a message with all lists
      // empty has a size equal to its unknown-field bytes alone.
      return ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.nameList)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.secondNameList)
          + PromotionDetail.ADAPTER.asRepeated().encodedSizeWithTag(3, value.detail)
          + AdditionGoodsInfo.ADAPTER.asRepeated().encodedSizeWithTag(4, value.gifts)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PromotionsForm value) throws IOException {
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.nameList);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.secondNameList);
      PromotionDetail.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.detail);
      AdditionGoodsInfo.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.gifts);
      // Unknown fields are written last, after the known tags, with their raw bytes unchanged.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PromotionsForm decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      int tag;
      // nextTag returns -1 at the end of this message. Each occurrence of a repeated tag adds one
      // element, so values for one tag may be spread through the input.
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          case 1: builder.nameList.add(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.secondNameList.add(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.detail.add(PromotionDetail.ADAPTER.decode(reader)); break;
          case 4: builder.gifts.add(AdditionGoodsInfo.ADAPTER.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Unrecognized tags are read with the raw adapter for their wire encoding and kept as
            // unknown fields instead of being skipped.
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      // endMessage must receive the token from beginMessage to close this nested scope on the
      // reader.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public PromotionsForm redact(PromotionsForm value) {
      Builder builder = value.newBuilder();
      Internal.equals(builder.detail, PromotionDetail.ADAPTER);
      Internal.equals(builder.gifts, AdditionGoodsInfo.ADAPTER);
      // The redacted copy keeps the known lists but drops every preserved unknown field.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
