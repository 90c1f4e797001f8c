/*
 * Holds two repeated fields as an immutable Wire protobuf message: a list of strings under tag 1
 * and a list of nested VipServiceInfo messages under tag 2. The constructors freeze copies of the
 * lists, and newBuilder hands back mutable copies, so editing a builder never changes an existing
 * message. The nested adapter encodes each list element with its own tag and then the kept unknown
 * fields. On decode it appends elements to the builder's lists in the order they arrive.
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

public final class VipServiceForm extends Message<VipServiceForm, VipServiceForm.Builder> {
  public static final ProtoAdapter<VipServiceForm> ADAPTER = new ProtoAdapter_VipServiceForm();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> nameList;

  @WireField(
      tag = 2,
      adapter = "com.homestead.model.protobuf.VipServiceInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public  List<VipServiceInfo> detailList;

  public VipServiceForm(List<String> nameList, List<VipServiceInfo> detailList) {
    this(nameList, detailList, ByteString.EMPTY);
  }

  public VipServiceForm(List<String> nameList, List<VipServiceInfo> detailList, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Storing an immutable copy means later changes to the caller's or builder's list do not show
    // through in this message.
    this.nameList = Internal.immutableCopyOf("nameList", nameList);
    this.detailList = Internal.immutableCopyOf("detailList", detailList);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Mutable copies let decode-style appends or setter changes on the builder leave this message
    // untouched.
    builder.nameList = Internal.copyOf("nameList", nameList);
    builder.detailList = Internal.copyOf("detailList", detailList);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof VipServiceForm)) return false;
    VipServiceForm o = (VipServiceForm) other;
    // List equality compares elements in order, so the same names in a different order make the
    // messages unequal.
    return unknownFields().equals(o.unknownFields())
        && nameList.equals(o.nameList)
        && detailList.equals(o.detailList);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + nameList.hashCode();
      result = result * 37 + detailList.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Empty lists are skipped, and with both empty the leading-separator replace yields
    // "VipServiceForm{}".
    if (!nameList.isEmpty()) builder.append(", nameList=").append(nameList);
    if (!detailList.isEmpty()) builder.append(", detailList=").append(detailList);
    return builder.replace(0, 2, "VipServiceForm{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<VipServiceForm, Builder> {
    public List<String> nameList;

    public List<VipServiceInfo> detailList;

    public Builder() {
      // The lists start empty and mutable so decode can add to them directly without calling the
      // setters.
      nameList = Internal.newMutableList();
      detailList = Internal.newMutableList();
    }

    public Builder detailList(List<VipServiceInfo> detailList) {
      // Null elements are rejected here, but the list itself is kept by reference until build
      // copies it.
      Internal.checkElementsNotNull(detailList);
      this.detailList = detailList;
      return this;
    }

    public Builder nameList(List<String> nameList) {
      Internal.checkElementsNotNull(nameList);
      this.nameList = nameList;
      return this;
    }

    @Override
    public VipServiceForm build() {
      return new VipServiceForm(nameList, detailList, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_VipServiceForm extends ProtoAdapter<VipServiceForm> {
    ProtoAdapter_VipServiceForm() {
      super(FieldEncoding.LENGTH_DELIMITED, VipServiceForm.class);
    }

    @Override
    public int encodedSize(VipServiceForm value) {
      // A repeated field costs the sum of its tagged elements, so an empty list adds zero bytes,
      // and two names "a" and "bc" add 3 + 4 = 7.
      return STRING.asRepeated().encodedSizeWithTag(1, value.nameList)
          + VipServiceInfo.ADAPTER.asRepeated().encodedSizeWithTag(2, value.detailList)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, VipServiceForm value) throws IOException {
      STRING.asRepeated().encodeWithTag(writer, 1, value.nameList);
      VipServiceInfo.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.detailList);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public VipServiceForm decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each occurrence of a tag adds one element, so values for the same tag may be
          // interleaved with other tags and still keep their order.
          case 1: builder.nameList.add(STRING.decode(reader)); break;
          case 2: builder.detailList.add(VipServiceInfo.ADAPTER.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public VipServiceForm redact(VipServiceForm value) {
      Builder builder = value.newBuilder();
      // Each nested info message is replaced by its own redacted form, in place in the builder's
      // mutable copy.
      Internal.redactElements(builder.detailList, VipServiceInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
