/*
 * Defines an immutable user delivery address message (province to town names and their numeric
 * IDs, receiver, mobile, street address, default flag, a list of illegal-character entries and an
 * address count) and its binary protobuf encoding through the Wire library. The nested Builder
 * collects field values, and build() turns them into a message. The private adapter does the
 * conversion in both directions: encode walks the fields in tag order, and decode feeds each tag
 * it reads into a Builder. Tags the class does not know are kept as unknown fields, so re-encoding
 * writes them back.
 */
package com.heytap.store.product.businessbase.data.pb;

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
 * 用户收货地址
 */
public final class UserAddressDetails extends Message<UserAddressDetails, UserAddressDetails.Builder> {
  /**
   * Single shared adapter for this type; the full constructor hands it to the Message superclass,
   * and callers use it to encode and decode addresses.
   */
  public static final ProtoAdapter<UserAddressDetails> ADAPTER = new ProtoAdapter_UserAddressDetails();

  private static final long serialVersionUID = 0L;

  /**
   * Default values for this message's fields; a decoded message does not take these values for
   * missing fields, because decode only calls setters for tags it actually reads, so an absent
   * field stays null.
   */
  public static final Long DEFAULT_ID = 0L;

  public static final String DEFAULT_PROVINCE = "";

  public static final String DEFAULT_CITY = "";

  public static final String DEFAULT_DISTRICT = "";

  public static final String DEFAULT_TOWN = "";

  public static final Long DEFAULT_PROVINCEID = 0L;

  public static final Long DEFAULT_CITYID = 0L;

  public static final Long DEFAULT_DISTRICTID = 0L;

  public static final Long DEFAULT_TOWNID = 0L;

  public static final String DEFAULT_RECEIVER = "";

  public static final String DEFAULT_MOBILE = "";

  public static final String DEFAULT_ADDRESS = "";

  public static final Integer DEFAULT_ISDEFAULT = 0;

  public static final Integer DEFAULT_ADDRESSNUM = 0;

  /**
   * Tag 1, a 64-bit integer record ID; the tag numbers on these fields must stay in step with the
   * switch in decode and the calls in encode and encodedSize.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 1
  )
  public final Long id;

  /**
   * 地址
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public final String province;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 3
  )
  public final String city;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 4
  )
  public final String district;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 5
  )
  public final String town;

  /**
   * 地址ID
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 6
  )
  public final Long provinceId;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 7
  )
  public final Long cityId;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 8
  )
  public final Long districtId;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 9
  )
  public final Long townId;

  /**
   * 联系人和手机号
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 10
  )
  public final String receiver;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 11
  )
  public final String mobile;

  /**
   * 地址信息
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 12
  )
  public final String address;

  /**
   * 是否默认
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 13
  )
  public final Integer isDefault;

  /**
   * Repeated field: each tag-14 record on the wire adds one element. equals, hashCode and toString
   * use this list without a null check, so it must be non-null.
   */
  @WireField(
      tag = 14,
      label = WireField.Label.REPEATED,
      adapter = "com.homestead.model.protobuf.UserAddressIllegalChar#ADAPTER"
  )
  public final List<UserAddressIllegalChar> illegalChars;

  /**
   * Tag 15, a 32-bit integer; like every scalar here it is null when the field was not set.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 15
  )
  public final Integer addressNum;

  /**
   * Convenience constructor for a message with no unknown fields; it passes ByteString.EMPTY to
   * the full constructor.
   */
  public UserAddressDetails(Long id, String province, String city, String district, String town,
      Long provinceId, Long cityId, Long districtId, Long townId, String receiver, String mobile,
      String address, Integer isDefault, List<UserAddressIllegalChar> illegalChars,
      Integer addressNum) {
    this(id, province, city, district, town, provinceId, cityId, districtId, townId, receiver, mobile, address, isDefault, illegalChars, addressNum, ByteString.EMPTY);
  }

  /**
   * Full constructor used by Builder.build; unknownFields holds the raw bytes of tags this class
   * does not recognise, so that encode can write them out again.
   */
  public UserAddressDetails(Long id, String province, String city, String district, String town,
      Long provinceId, Long cityId, Long districtId, Long townId, String receiver, String mobile,
      String address, Integer isDefault, List<UserAddressIllegalChar> illegalChars,
      Integer addressNum, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.province = province;
    this.city = city;
    this.district = district;
    this.town = town;
    this.provinceId = provinceId;
    this.cityId = cityId;
    this.districtId = districtId;
    this.townId = townId;
    this.receiver = receiver;
    this.mobile = mobile;
    this.address = address;
    this.isDefault = isDefault;
    // The list goes through Internal.immutableCopyOf, labelled with the field name, instead of
    // being assigned directly like the other fields.
    this.illegalChars = Internal.immutableCopyOf("illegalChars", illegalChars);
    this.addressNum = addressNum;
  }

  /**
   * Returns a Builder preloaded with every field of this message, so a caller can change one field
   * and build a new message while leaving this one untouched.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.province = province;
    builder.city = city;
    builder.district = district;
    builder.town = town;
    builder.provinceId = provinceId;
    builder.cityId = cityId;
    builder.districtId = districtId;
    builder.townId = townId;
    builder.receiver = receiver;
    builder.mobile = mobile;
    builder.address = address;
    builder.isDefault = isDefault;
    // The builder gets its list from Internal.copyOf rather than this message's list; redact
    // relies on this when it changes the builder's list in place.
    builder.illegalChars = Internal.copyOf("illegalChars", illegalChars);
    builder.addressNum = addressNum;
    // Unknown fields are carried over, so a round trip through the builder keeps tags this class
    // cannot read.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Two messages are equal only if their unknown bytes match as well as every known field;
   * Internal.equals treats two nulls as equal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserAddressDetails)) return false;
    UserAddressDetails o = (UserAddressDetails) other;
    // Unknown fields are compared first, then each field in tag order; the list is compared with
    // its own equals, so order and length both matter.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(province, o.province)
        && Internal.equals(city, o.city)
        && Internal.equals(district, o.district)
        && Internal.equals(town, o.town)
        && Internal.equals(provinceId, o.provinceId)
        && Internal.equals(cityId, o.cityId)
        && Internal.equals(districtId, o.districtId)
        && Internal.equals(townId, o.townId)
        && Internal.equals(receiver, o.receiver)
        && Internal.equals(mobile, o.mobile)
        && Internal.equals(address, o.address)
        && Internal.equals(isDefault, o.isDefault)
        && illegalChars.equals(o.illegalChars)
        && Internal.equals(addressNum, o.addressNum);
  }

  /**
   * Hash is cached in the inherited hashCode field, where 0 means not yet computed; a message
   * whose hash really works out to 0 is recomputed on every call, but it gets the same value each
   * time.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, with 0 for null, and int
      // overflow simply wraps; for example, an accumulator of 5 followed by a null id gives
      // 5*37+0=185.
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (province != null ? province.hashCode() : 0);
      result = result * 37 + (city != null ? city.hashCode() : 0);
      result = result * 37 + (district != null ? district.hashCode() : 0);
      result = result * 37 + (town != null ? town.hashCode() : 0);
      result = result * 37 + (provinceId != null ? provinceId.hashCode() : 0);
      result = result * 37 + (cityId != null ? cityId.hashCode() : 0);
      result = result * 37 + (districtId != null ? districtId.hashCode() : 0);
      result = result * 37 + (townId != null ? townId.hashCode() : 0);
      result = result * 37 + (receiver != null ? receiver.hashCode() : 0);
      result = result * 37 + (mobile != null ? mobile.hashCode() : 0);
      result = result * 37 + (address != null ? address.hashCode() : 0);
      result = result * 37 + (isDefault != null ? isDefault.hashCode() : 0);
      result = result * 37 + illegalChars.hashCode();
      result = result * 37 + (addressNum != null ? addressNum.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Prints only non-null fields and a non-empty list, in tag order, each part starting with ", ".
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (province != null) builder.append(", province=").append(province);
    if (city != null) builder.append(", city=").append(city);
    if (district != null) builder.append(", district=").append(district);
    if (town != null) builder.append(", town=").append(town);
    if (provinceId != null) builder.append(", provinceId=").append(provinceId);
    if (cityId != null) builder.append(", cityId=").append(cityId);
    if (districtId != null) builder.append(", districtId=").append(districtId);
    if (townId != null) builder.append(", townId=").append(townId);
    if (receiver != null) builder.append(", receiver=").append(receiver);
    if (mobile != null) builder.append(", mobile=").append(mobile);
    if (address != null) builder.append(", address=").append(address);
    if (isDefault != null) builder.append(", isDefault=").append(isDefault);
    if (!illegalChars.isEmpty()) builder.append(", illegalChars=").append(illegalChars);
    if (addressNum != null) builder.append(", addressNum=").append(addressNum);
    // The first two characters, the leading ", " of the first part, are replaced by the class-name
    // prefix: for id=7 and city X the buffer ", id=7, city=X" becomes "UserAddressDetails{id=7,
    // city=X}". With nothing set, the buffer is empty; StringBuilder.replace then limits the end
    // to the length and the result is "UserAddressDetails{}".
    return builder.replace(0, 2, "UserAddressDetails{").append('}').toString();
  }

  /**
   * Mutable collector for message fields; its public fields can also be set directly, as decode
   * does with the list, and every setter returns the builder so calls can be chained.
   */
  public static final class Builder extends Message.Builder<UserAddressDetails, Builder> {
    public Long id;

    public String province;

    public String city;

    public String district;

    public String town;

    public Long provinceId;

    public Long cityId;

    public Long districtId;

    public Long townId;

    public String receiver;

    public String mobile;

    public String address;

    public Integer isDefault;

    public List<UserAddressIllegalChar> illegalChars;

    public Integer addressNum;

    /**
     * Starts with an empty mutable list so decode can append elements to it one by one without
     * calling the illegalChars setter.
     */
    public Builder() {
      illegalChars = Internal.newMutableList();
    }

    public Builder id(Long id) {
      this.id = id;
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

    public Builder town(String town) {
      this.town = town;
      return this;
    }

    public Builder provinceId(Long provinceId) {
      this.provinceId = provinceId;
      return this;
    }

    public Builder cityId(Long cityId) {
      this.cityId = cityId;
      return this;
    }

    public Builder districtId(Long districtId) {
      this.districtId = districtId;
      return this;
    }

    public Builder townId(Long townId) {
      this.townId = townId;
      return this;
    }

    public Builder receiver(String receiver) {
      this.receiver = receiver;
      return this;
    }

    public Builder mobile(String mobile) {
      this.mobile = mobile;
      return this;
    }

    public Builder address(String address) {
      this.address = address;
      return this;
    }

    public Builder isDefault(Integer isDefault) {
      this.isDefault = isDefault;
      return this;
    }

    /**
     * The list is passed to Internal.checkElementsNotNull and then stored as given, not copied;
     * build is where it is turned into the message's list.
     */
    public Builder illegalChars(List<UserAddressIllegalChar> illegalChars) {
      Internal.checkElementsNotNull(illegalChars);
      this.illegalChars = illegalChars;
      return this;
    }

    public Builder addressNum(Integer addressNum) {
      this.addressNum = addressNum;
      return this;
    }

    /**
     * Fields never set are passed on as null, and the unknown fields gathered by addUnknownField
     * in decode are added through buildUnknownFields.
     */
    @Override
    public UserAddressDetails build() {
      return new UserAddressDetails(id, province, city, district, town, provinceId, cityId, districtId, townId, receiver, mobile, address, isDefault, illegalChars, addressNum, super.buildUnknownFields());
    }
  }

  /**
   * Converts whole messages to and from protobuf bytes; length-delimited encoding is used because
   * a message sits inside another as a byte run with a length prefix.
   */
  private static final class ProtoAdapter_UserAddressDetails extends ProtoAdapter<UserAddressDetails> {
    ProtoAdapter_UserAddressDetails() {
      super(FieldEncoding.LENGTH_DELIMITED, UserAddressDetails.class);
    }

    /**
     * Byte count that encode will produce: each non-null field's tagged size, the list's size
     * summed over its elements, plus the raw unknown bytes. It must match encode field for field,
     * or a length prefix written from it would disagree with the bytes that follow.
     */
    @Override
    public int encodedSize(UserAddressDetails value) {
      return (value.id != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.id) : 0)
          + (value.province != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.province) : 0)
          + (value.city != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.city) : 0)
          + (value.district != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.district) : 0)
          + (value.town != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.town) : 0)
          + (value.provinceId != null ? ProtoAdapter.INT64.encodedSizeWithTag(6, value.provinceId) : 0)
          + (value.cityId != null ? ProtoAdapter.INT64.encodedSizeWithTag(7, value.cityId) : 0)
          + (value.districtId != null ? ProtoAdapter.INT64.encodedSizeWithTag(8, value.districtId) : 0)
          + (value.townId != null ? ProtoAdapter.INT64.encodedSizeWithTag(9, value.townId) : 0)
          + (value.receiver != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.receiver) : 0)
          + (value.mobile != null ? ProtoAdapter.STRING.encodedSizeWithTag(11, value.mobile) : 0)
          + (value.address != null ? ProtoAdapter.STRING.encodedSizeWithTag(12, value.address) : 0)
          + (value.isDefault != null ? ProtoAdapter.INT32.encodedSizeWithTag(13, value.isDefault) : 0)
          + UserAddressIllegalChar.ADAPTER.asRepeated().encodedSizeWithTag(14, value.illegalChars)
          + (value.addressNum != null ? ProtoAdapter.INT32.encodedSizeWithTag(15, value.addressNum) : 0)
          + value.unknownFields().size();
    }

    /**
     * Writes the fields in ascending tag order and skips null scalars; the list writes one tagged
     * record per element.
     */
    @Override
    public void encode(ProtoWriter writer, UserAddressDetails value) throws IOException {
      if (value.id != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id);
      if (value.province != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.province);
      if (value.city != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.city);
      if (value.district != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.district);
      if (value.town != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.town);
      if (value.provinceId != null) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.provinceId);
      if (value.cityId != null) ProtoAdapter.INT64.encodeWithTag(writer, 7, value.cityId);
      if (value.districtId != null) ProtoAdapter.INT64.encodeWithTag(writer, 8, value.districtId);
      if (value.townId != null) ProtoAdapter.INT64.encodeWithTag(writer, 9, value.townId);
      if (value.receiver != null) ProtoAdapter.STRING.encodeWithTag(writer, 10, value.receiver);
      if (value.mobile != null) ProtoAdapter.STRING.encodeWithTag(writer, 11, value.mobile);
      if (value.address != null) ProtoAdapter.STRING.encodeWithTag(writer, 12, value.address);
      if (value.isDefault != null) ProtoAdapter.INT32.encodeWithTag(writer, 13, value.isDefault);
      UserAddressIllegalChar.ADAPTER.asRepeated().encodeWithTag(writer, 14, value.illegalChars);
      if (value.addressNum != null) ProtoAdapter.INT32.encodeWithTag(writer, 15, value.addressNum);
      // Unknown bytes are appended unchanged after the known fields, which is what keeps
      // unrecognised tags across a decode and encode round trip.
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Reads tags until nextTag returns -1, passing each value to the matching builder setter; if a
     * scalar tag appears twice, the later value replaces the earlier, while tag 14 adds an element
     * each time.
     */
    @Override
    public UserAddressDetails decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be given back to endMessage after the loop so that the
      // reader closes this nested message at the right place.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.province(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.city(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.district(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.town(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.provinceId(ProtoAdapter.INT64.decode(reader)); break;
          case 7: builder.cityId(ProtoAdapter.INT64.decode(reader)); break;
          case 8: builder.districtId(ProtoAdapter.INT64.decode(reader)); break;
          case 9: builder.townId(ProtoAdapter.INT64.decode(reader)); break;
          case 10: builder.receiver(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.mobile(ProtoAdapter.STRING.decode(reader)); break;
          case 12: builder.address(ProtoAdapter.STRING.decode(reader)); break;
          case 13: builder.isDefault(ProtoAdapter.INT32.decode(reader)); break;
          case 14: builder.illegalChars.add(UserAddressIllegalChar.ADAPTER.decode(reader)); break;
          case 15: builder.addressNum(ProtoAdapter.INT32.decode(reader)); break;
          // For an unknown tag, its wire encoding is peeked, the value is read with that
          // encoding's raw adapter, and it is stored as an unknown field rather than dropped.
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

    /**
     * Produces a copy for logging or display: each list element is redacted by the element adapter
     * and unknown fields are cleared, while the scalar fields, none of which are marked for
     * redaction, are copied as they are.
     */
    @Override
    public UserAddressDetails redact(UserAddressDetails value) {
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.illegalChars, UserAddressIllegalChar.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
