package com.heytap.store.payment.data;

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

public final class OrderDetailForm extends Message<OrderDetailForm, OrderDetailForm.Builder> {
  public static final ProtoAdapter<OrderDetailForm> ADAPTER = new ProtoAdapter_OrderDetailForm();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_RECEIVENAME = "";

  public static final String DEFAULT_MOBILE = "";

  public static final String DEFAULT_PROVINCE = "";

  public static final String DEFAULT_CITY = "";

  public static final String DEFAULT_DISTRICT = "";

  public static final String DEFAULT_ADDRESS = "";

  public static final String DEFAULT_SHIPPINGNAME = "";

  public static final String DEFAULT_SHOPNAME = "";

  public static final String DEFAULT_SHOPPHONE = "";

  public static final String DEFAULT_SHOPADDRESS = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String receiveName;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String mobile;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String province;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String city;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String district;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String address;

  @WireField(
      tag = 7,
      adapter = "com.homestead.model.protobuf.GoodsForm#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<GoodsForm> goodsList;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String shippingName;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String shopName;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String shopPhone;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String shopAddress;

  public OrderDetailForm(String receiveName, String mobile, String province, String city,
      String district, String address, List<GoodsForm> goodsList, String shippingName,
      String shopName, String shopPhone, String shopAddress) {
    this(receiveName, mobile, province, city, district, address, goodsList, shippingName, shopName, shopPhone, shopAddress, ByteString.EMPTY);
  }

  public OrderDetailForm(String receiveName, String mobile, String province, String city,
      String district, String address, List<GoodsForm> goodsList, String shippingName,
      String shopName, String shopPhone, String shopAddress, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.receiveName = receiveName;
    this.mobile = mobile;
    this.province = province;
    this.city = city;
    this.district = district;
    this.address = address;
    this.goodsList = Internal.immutableCopyOf("goodsList", goodsList);
    this.shippingName = shippingName;
    this.shopName = shopName;
    this.shopPhone = shopPhone;
    this.shopAddress = shopAddress;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.receiveName = receiveName;
    builder.mobile = mobile;
    builder.province = province;
    builder.city = city;
    builder.district = district;
    builder.address = address;
    builder.goodsList = Internal.copyOf("goodsList", goodsList);
    builder.shippingName = shippingName;
    builder.shopName = shopName;
    builder.shopPhone = shopPhone;
    builder.shopAddress = shopAddress;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof OrderDetailForm)) return false;
    OrderDetailForm o = (OrderDetailForm) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(receiveName, o.receiveName)
        && Internal.equals(mobile, o.mobile)
        && Internal.equals(province, o.province)
        && Internal.equals(city, o.city)
        && Internal.equals(district, o.district)
        && Internal.equals(address, o.address)
        && this.goodsList.equals(o.goodsList)
        && Internal.equals(shippingName, o.shippingName)
        && Internal.equals(shopName, o.shopName)
        && Internal.equals(shopPhone, o.shopPhone)
        && Internal.equals(shopAddress, o.shopAddress);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (receiveName != null ? receiveName.hashCode() : 0);
      result = result * 37 + (mobile != null ? mobile.hashCode() : 0);
      result = result * 37 + (province != null ? province.hashCode() : 0);
      result = result * 37 + (city != null ? city.hashCode() : 0);
      result = result * 37 + (district != null ? district.hashCode() : 0);
      result = result * 37 + (address != null ? address.hashCode() : 0);
      result = result * 37 + goodsList.hashCode();
      result = result * 37 + (shippingName != null ? shippingName.hashCode() : 0);
      result = result * 37 + (shopName != null ? shopName.hashCode() : 0);
      result = result * 37 + (shopPhone != null ? shopPhone.hashCode() : 0);
      result = result * 37 + (shopAddress != null ? shopAddress.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (receiveName != null) builder.append(", receiveName=").append(receiveName);
    if (mobile != null) builder.append(", mobile=").append(mobile);
    if (province != null) builder.append(", province=").append(province);
    if (city != null) builder.append(", city=").append(city);
    if (district != null) builder.append(", district=").append(district);
    if (address != null) builder.append(", address=").append(address);
    if (!goodsList.isEmpty()) builder.append(", goodsList=").append(goodsList);
    if (shippingName != null) builder.append(", shippingName=").append(shippingName);
    if (shopName != null) builder.append(", shopName=").append(shopName);
    if (shopPhone != null) builder.append(", shopPhone=").append(shopPhone);
    if (shopAddress != null) builder.append(", shopAddress=").append(shopAddress);
    return builder.replace(0, 2, "OrderDetailForm{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<OrderDetailForm, Builder> {
    public String receiveName;

    public String mobile;

    public String province;

    public String city;

    public String district;

    public String address;

    public List<GoodsForm> goodsList;

    public String shippingName;

    public String shopName;

    public String shopPhone;

    public String shopAddress;

    public Builder() {
      goodsList = Internal.newMutableList();
    }

    public Builder receiveName(String receiveName) {
      this.receiveName = receiveName;
      return this;
    }

    public Builder mobile(String mobile) {
      this.mobile = mobile;
      return this;
    }

    public Builder province(String province) {
      this.province = province;
      return this;
    }

    public Builder city(String city) {
      this.city = city;
      return this;
    }

    public Builder district(String district) {
      this.district = district;
      return this;
    }

    public Builder address(String address) {
      this.address = address;
      return this;
    }

    public Builder goodsList(List<GoodsForm> goodsList) {
      Internal.checkElementsNotNull(goodsList);
      this.goodsList = goodsList;
      return this;
    }

    public Builder shippingName(String shippingName) {
      this.shippingName = shippingName;
      return this;
    }

    public Builder shopName(String shopName) {
      this.shopName = shopName;
      return this;
    }

    public Builder shopPhone(String shopPhone) {
      this.shopPhone = shopPhone;
      return this;
    }

    public Builder shopAddress(String shopAddress) {
      this.shopAddress = shopAddress;
      return this;
    }

    @Override
    public OrderDetailForm build() {
      return new OrderDetailForm(receiveName, mobile, province, city, district, address, goodsList, shippingName, shopName, shopPhone,
          shopAddress, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_OrderDetailForm extends ProtoAdapter<OrderDetailForm> {
    ProtoAdapter_OrderDetailForm() {
      super(FieldEncoding.LENGTH_DELIMITED, OrderDetailForm.class);
    }

    @Override
    public int encodedSize(OrderDetailForm value) {
      return (value.receiveName != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.receiveName) : 0)
          + (value.mobile != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.mobile) : 0)
          + (value.province != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.province) : 0)
          + (value.city != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.city) : 0)
          + (value.district != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.district) : 0)
          + (value.address != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.address) : 0)
          + GoodsForm.ADAPTER.asRepeated().encodedSizeWithTag(7, value.goodsList)
          + (value.shippingName != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.shippingName) : 0)
          + (value.shopName != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.shopName) : 0)
          + (value.shopPhone != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.shopPhone) : 0)
          + (value.shopAddress != null ? ProtoAdapter.STRING.encodedSizeWithTag(11, value.shopAddress) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, OrderDetailForm value) throws IOException {
      if (value.receiveName != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.receiveName);
      if (value.mobile != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.mobile);
      if (value.province != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.province);
      if (value.city != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.city);
      if (value.district != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.district);
      if (value.address != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.address);
      GoodsForm.ADAPTER.asRepeated().encodeWithTag(writer, 7, value.goodsList);
      if (value.shippingName != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.shippingName);
      if (value.shopName != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.shopName);
      if (value.shopPhone != null) ProtoAdapter.STRING.encodeWithTag(writer, 10, value.shopPhone);
      if (value.shopAddress != null) ProtoAdapter.STRING.encodeWithTag(writer, 11, value.shopAddress);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public OrderDetailForm decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      int tag;
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          case 1: builder.receiveName(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.mobile(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.province(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.city(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.district(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.address(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.goodsList.add(GoodsForm.ADAPTER.decode(reader)); break;
          case 8: builder.shippingName(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.shopName(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.shopPhone(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.shopAddress(ProtoAdapter.STRING.decode(reader)); break;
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
    public OrderDetailForm redact(OrderDetailForm value) {
      Builder builder = value.newBuilder();
      Internal.equals(builder.goodsList, GoodsForm.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
