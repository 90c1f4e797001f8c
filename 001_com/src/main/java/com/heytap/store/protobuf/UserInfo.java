/*
 * Defines an immutable protobuf message for a user record, built on the Wire library. It holds a
 * nested Meta message, nine string fields and one boolean, together with a mutable Builder and the
 * ProtoAdapter that converts it to and from the wire format. Decoding reads tags from a
 * ProtoReader into a Builder and then calls build. Encoding writes each field under its fixed tag,
 * followed by any unknown-field bytes kept from decoding. The tag numbers in the WireField
 * annotations, encode, encodedSize and decode must all agree, or a value read back lands in the
 * wrong field or among the unknown fields.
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

public final class UserInfo extends Message<UserInfo, UserInfo.Builder> {
  /**
   * Single codec shared by the constructor's super call and by callers that encode or decode; it
   * is created during class initialisation, before any instance exists.
   */
  public static final ProtoAdapter<UserInfo> ADAPTER = new ProtoAdapter_UserInfo();

  private static final long serialVersionUID = 0L;

  /**
   * The constructor and decode never apply these defaults, so a field absent from the input stays
   * null rather than becoming "" or false, and readers must handle null.
   */
  public static final String DEFAULT_USERID = "";

  public static final String DEFAULT_USERNAME = "";

  public static final String DEFAULT_COUNTRY = "";

  public static final String DEFAULT_ACCOUNTNAME = "";

  public static final String DEFAULT_BIRTHDAY = "";

  public static final String DEFAULT_SEX = "";

  public static final String DEFAULT_REALNAME = "";

  public static final String DEFAULT_AVATARDEFAULT = "";

  public static final String DEFAULT_OID = "";

  public static final Boolean DEFAULT_USERISAUTH = false;

  /**
   * The tag number, not the field name, identifies each value on the wire; renaming a field is
   * harmless, but changing a tag breaks compatibility with data already encoded.
   */
  @WireField(
      tag = 1,
      adapter = "com.homestead.model.protobuf.Meta#ADAPTER"
  )
  public final Meta meta;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String userId;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String userName;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String country;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String accountName;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String birthday;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String sex;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String realName;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String avatarDefault;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String oid;

  /**
   * Boxed so that an absent value (null) can be told apart from an explicit false.
   */
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean userIsAuth;

  /**
   * Convenience form for newly built messages; it starts with no carried-over unknown fields.
   */
  public UserInfo(Meta meta, String userId, String userName, String country, String accountName,
      String birthday, String sex, String realName, String avatarDefault, String oid,
      Boolean userIsAuth) {
    this(meta, userId, userName, country, accountName, birthday, sex, realName, avatarDefault, oid, userIsAuth, ByteString.EMPTY);
  }

  /**
   * unknownFields holds the raw bytes of tags this class does not recognise, so that re-encoding a
   * decoded message keeps them.
   */
  public UserInfo(Meta meta, String userId, String userName, String country, String accountName,
      String birthday, String sex, String realName, String avatarDefault, String oid,
      Boolean userIsAuth, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.meta = meta;
    this.userId = userId;
    this.userName = userName;
    this.country = country;
    this.accountName = accountName;
    this.birthday = birthday;
    this.sex = sex;
    this.realName = realName;
    this.avatarDefault = avatarDefault;
    this.oid = oid;
    this.userIsAuth = userIsAuth;
  }

  @Override
  public Builder newBuilder() {
    // Copies the same field references plus the unknown bytes, so calling build() on an untouched
    // builder yields a message equal to this one.
    Builder builder = new Builder();
    builder.meta = meta;
    builder.userId = userId;
    builder.userName = userName;
    builder.country = country;
    builder.accountName = accountName;
    builder.birthday = birthday;
    builder.sex = sex;
    builder.realName = realName;
    builder.avatarDefault = avatarDefault;
    builder.oid = oid;
    builder.userIsAuth = userIsAuth;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserInfo)) return false;
    UserInfo o = (UserInfo) other;
    // Unknown bytes are compared first, so two records with identical known fields are unequal if
    // only one carries an extra unrecognised tag.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(meta, o.meta)
        && Internal.equals(userId, o.userId)
        && Internal.equals(userName, o.userName)
        && Internal.equals(country, o.country)
        && Internal.equals(accountName, o.accountName)
        && Internal.equals(birthday, o.birthday)
        && Internal.equals(sex, o.sex)
        && Internal.equals(realName, o.realName)
        && Internal.equals(avatarDefault, o.avatarDefault)
        && Internal.equals(oid, o.oid)
        && Internal.equals(userIsAuth, o.userIsAuth);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field, where 0 means "not computed"; a computed hash of
    // exactly 0 is simply recomputed on each call, which is still correct.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 before adding the next field's hash, so field order matters;
      // for example, with a null meta the running value h becomes h*37 + 0.
      result = result * 37 + (meta != null ? meta.hashCode() : 0);
      result = result * 37 + (userId != null ? userId.hashCode() : 0);
      result = result * 37 + (userName != null ? userName.hashCode() : 0);
      result = result * 37 + (country != null ? country.hashCode() : 0);
      result = result * 37 + (accountName != null ? accountName.hashCode() : 0);
      result = result * 37 + (birthday != null ? birthday.hashCode() : 0);
      result = result * 37 + (sex != null ? sex.hashCode() : 0);
      result = result * 37 + (realName != null ? realName.hashCode() : 0);
      result = result * 37 + (avatarDefault != null ? avatarDefault.hashCode() : 0);
      result = result * 37 + (oid != null ? oid.hashCode() : 0);
      result = result * 37 + (userIsAuth != null ? userIsAuth.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each present field is appended with a leading ", "; null fields are left out entirely.
    StringBuilder builder = new StringBuilder();
    if (meta != null) builder.append(", meta=").append(meta);
    if (userId != null) builder.append(", userId=").append(userId);
    if (userName != null) builder.append(", userName=").append(userName);
    if (country != null) builder.append(", country=").append(country);
    if (accountName != null) builder.append(", accountName=").append(accountName);
    if (birthday != null) builder.append(", birthday=").append(birthday);
    if (sex != null) builder.append(", sex=").append(sex);
    if (realName != null) builder.append(", realName=").append(realName);
    if (avatarDefault != null) builder.append(", avatarDefault=").append(avatarDefault);
    if (oid != null) builder.append(", oid=").append(oid);
    if (userIsAuth != null) builder.append(", userIsAuth=").append(userIsAuth);
    // Swaps the first ", " for the class prefix; when every field is null the buffer is empty,
    // replace clamps the end to length 0, and the result is "UserInfo{}".
    return builder.replace(0, 2, "UserInfo{").append('}').toString();
  }

  /**
   * Fields are public and unvalidated, and setters return this for chaining; any field may stay
   * null through build().
   */
  public static final class Builder extends Message.Builder<UserInfo, Builder> {
    public Meta meta;

    public String userId;

    public String userName;

    public String country;

    public String accountName;

    public String birthday;

    public String sex;

    public String realName;

    public String avatarDefault;

    public String oid;

    public Boolean userIsAuth;

    public Builder() {
    }

    public Builder meta(Meta meta) {
      this.meta = meta;
      return this;
    }

    public Builder userId(String userId) {
      this.userId = userId;
      return this;
    }

    public Builder userName(String userName) {
      this.userName = userName;
      return this;
    }

    public Builder country(String country) {
      this.country = country;
      return this;
    }

    public Builder accountName(String accountName) {
      this.accountName = accountName;
      return this;
    }

    public Builder birthday(String birthday) {
      this.birthday = birthday;
      return this;
    }

    public Builder sex(String sex) {
      this.sex = sex;
      return this;
    }

    public Builder realName(String realName) {
      this.realName = realName;
      return this;
    }

    public Builder avatarDefault(String avatarDefault) {
      this.avatarDefault = avatarDefault;
      return this;
    }

    public Builder oid(String oid) {
      this.oid = oid;
      return this;
    }

    public Builder userIsAuth(Boolean userIsAuth) {
      this.userIsAuth = userIsAuth;
      return this;
    }

    @Override
    public UserInfo build() {
      // Attaches the unknown fields gathered by addUnknownField or addUnknownFields, which
      // newBuilder and decode use to preserve unrecognised data.
      return new UserInfo(meta, userId, userName, country, accountName, birthday, sex, realName, avatarDefault, oid, userIsAuth, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserInfo extends ProtoAdapter<UserInfo> {
    ProtoAdapter_UserInfo() {
      // LENGTH_DELIMITED means that, when nested inside another message, this message is written
      // as a length prefix followed by its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, UserInfo.class);
    }

    @Override
    public int encodedSize(UserInfo value) {
      // Must equal the exact byte count that encode writes, because it supplies the length prefix
      // when this message is nested; a field added to encode must be added here too.
      return Meta.ADAPTER.encodedSizeWithTag(1, value.meta)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.userId)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.userName)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.country)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.accountName)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.birthday)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.sex)
          + ProtoAdapter.STRING.encodedSizeWithTag(8, value.realName)
          + ProtoAdapter.STRING.encodedSizeWithTag(9, value.avatarDefault)
          + ProtoAdapter.STRING.encodedSizeWithTag(10, value.oid)
          + ProtoAdapter.BOOL.encodedSizeWithTag(11, value.userIsAuth)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserInfo value) throws IOException {
      // Fields are written in tag order, and the preserved unknown bytes are written last, so
      // after a round trip unrecognised fields sit at the end of the output.
      Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.userId);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.userName);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.country);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.accountName);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.birthday);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.sex);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.realName);
      ProtoAdapter.STRING.encodeWithTag(writer, 9, value.avatarDefault);
      ProtoAdapter.STRING.encodeWithTag(writer, 10, value.oid);
      ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.userIsAuth);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks this nesting level and must be handed back to endMessage once the loop has
      // consumed every field.
      long token = reader.beginMessage();
      // nextTag returns -1 when this message's bytes are exhausted. If a tag repeats, the later
      // value overwrites the earlier one, and for meta the later Meta replaces rather than merges.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.meta(Meta.ADAPTER.decode(reader)); break;
          case 2: builder.userId(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.userName(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.country(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.accountName(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.birthday(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.sex(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.realName(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.avatarDefault(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.oid(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.userIsAuth(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            // For an unrecognised tag, the encoding is peeked so the raw value can be read and
            // stored without knowing its type, letting encode write it out again.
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
    public UserInfo redact(UserInfo value) {
      // Only the nested meta goes through redaction; the string and boolean fields are copied
      // unchanged. Unknown fields are cleared, so the redacted copy carries only known fields.
      Builder builder = value.newBuilder();
      if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
