/*
 * Holds one insurance option for a product as an immutable message with twelve optional fields,
 * stored as nullable boxed values where null means absent, plus any unrecognised wire data kept as
 * raw bytes. The nested adapter turns instances to and from the protobuf wire format. Decoding
 * fills a Builder tag by tag and then calls build, while newBuilder copies an instance back into a
 * Builder for edits. Equality, hashing, encoding and redaction all carry the unknown bytes, so
 * fields this class does not know survive a decode and re-encode round trip.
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

import okio.ByteString;

public final class InsuranceInfo extends Message<InsuranceInfo, InsuranceInfo.Builder> {
  private static final long serialVersionUID = 0L;

  /**
   * Shared adapter passed to the Message superclass in every constructor, so serialising any
   * instance goes through the nested adapter's encode and encodedSize.
   */
  public static final ProtoAdapter<InsuranceInfo> ADAPTER = new ProtoAdapter_InsuranceInfo();

  /**
   * Default values for each field; decoding does not apply them, so a field missing from the input
   * stays null rather than taking its default.
   */
  public static final Long DEFAULT_ID = 0L;

  public static final Double DEFAULT_FEE = 0D;

  public static final Double DEFAULT_PROMOTEDFEE = 0D;

  public static final String DEFAULT_NAME = "";

  public static final String DEFAULT_DESCRIPTION = "";

  public static final String DEFAULT_VIPDESC = "";

  public static final Integer DEFAULT_TTL = 0;

  public static final Boolean DEFAULT_VIP = false;

  public static final String DEFAULT_URL = "";

  public static final Double DEFAULT_TOTALFEE = 0D;

  public static final String DEFAULT_REPELTYPE = "";

  public static final String DEFAULT_ERPCODE = "";

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 1
  )
  public final Long id;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
      tag = 2
  )
  public final Double fee;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
      tag = 3
  )
  public final Double promotedFee;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 4
  )
  public final String name;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 5
  )
  public final String description;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 6
  )
  public final String vipDesc;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 7
  )
  public final Integer ttl;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 8
  )
  public final Boolean vip;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 9
  )
  public final String url;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
      tag = 10
  )
  public final Double totalFee;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 11
  )
  public final String repelType;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 12
  )
  public final String erpCode;

  /**
   * Convenience constructor for callers with no unknown wire data; it delegates with
   * ByteString.EMPTY.
   */
  public InsuranceInfo(Long id, Double fee, Double promotedFee, String name, String description,
      String vipDesc, Integer ttl, Boolean vip, String url, Double totalFee, String repelType,
      String erpCode) {
    this(id, fee, promotedFee, name, description, vipDesc, ttl, vip, url, totalFee, repelType, erpCode, ByteString.EMPTY);
  }

  /**
   * Full constructor used by Builder.build; it stores references as given, and any argument may be
   * null to mark that field absent.
   */
  public InsuranceInfo(Long id, Double fee, Double promotedFee, String name, String description,
      String vipDesc, Integer ttl, Boolean vip, String url, Double totalFee, String repelType,
      String erpCode, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.fee = fee;
    this.promotedFee = promotedFee;
    this.name = name;
    this.description = description;
    this.vipDesc = vipDesc;
    this.ttl = ttl;
    this.vip = vip;
    this.url = url;
    this.totalFee = totalFee;
    this.repelType = repelType;
    this.erpCode = erpCode;
  }

  /**
   * Copies every field and the unknown bytes into a fresh Builder, so changing the Builder never
   * touches this immutable instance.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.fee = fee;
    builder.promotedFee = promotedFee;
    builder.name = name;
    builder.description = description;
    builder.vipDesc = vipDesc;
    builder.ttl = ttl;
    builder.vip = vip;
    builder.url = url;
    builder.totalFee = totalFee;
    builder.repelType = repelType;
    builder.erpCode = erpCode;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Two messages are equal only when their unknown bytes and all twelve fields match.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof InsuranceInfo)) return false;
    InsuranceInfo o = (InsuranceInfo) other;
    // Unknown bytes are compared first, and each field check treats two nulls as equal. Double
    // fields compare through Double.equals, so NaN equals NaN while 0.0 and -0.0 differ.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(fee, o.fee)
        && Internal.equals(promotedFee, o.promotedFee)
        && Internal.equals(name, o.name)
        && Internal.equals(description, o.description)
        && Internal.equals(vipDesc, o.vipDesc)
        && Internal.equals(ttl, o.ttl)
        && Internal.equals(vip, o.vip)
        && Internal.equals(url, o.url)
        && Internal.equals(totalFee, o.totalFee)
        && Internal.equals(repelType, o.repelType)
        && Internal.equals(erpCode, o.erpCode);
  }

  /**
   * Lazily computes and caches the hash in the inherited hashCode field.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    // Zero marks "not yet computed", so a message whose real hash comes out as 0 is recomputed on
    // every call, with the same result.
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and adds the field's hash, or 0 when the
      // field is null; for example, a running value of 2 and an id hash of 5 give 2 * 37 + 5 = 79.
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (fee != null ? fee.hashCode() : 0);
      result = result * 37 + (promotedFee != null ? promotedFee.hashCode() : 0);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (description != null ? description.hashCode() : 0);
      result = result * 37 + (vipDesc != null ? vipDesc.hashCode() : 0);
      result = result * 37 + (ttl != null ? ttl.hashCode() : 0);
      result = result * 37 + (vip != null ? vip.hashCode() : 0);
      result = result * 37 + (url != null ? url.hashCode() : 0);
      result = result * 37 + (totalFee != null ? totalFee.hashCode() : 0);
      result = result * 37 + (repelType != null ? repelType.hashCode() : 0);
      result = result * 37 + (erpCode != null ? erpCode.hashCode() : 0);
      // Caching is safe because every field is final, so the hash cannot change after
      // construction.
      hashCode = result;
    }
    return result;
  }

  /**
   * Lists only non-null fields; the unknown bytes never appear in the text.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Every present field is written with a leading ", " so the separator before the first field
    // can be swapped out in one step at the end.
    if (id != null) builder.append(", id=").append(id);
    if (fee != null) builder.append(", fee=").append(fee);
    if (promotedFee != null) builder.append(", promotedFee=").append(promotedFee);
    if (name != null) builder.append(", name=").append(name);
    if (description != null) builder.append(", description=").append(description);
    if (vipDesc != null) builder.append(", vipDesc=").append(vipDesc);
    if (ttl != null) builder.append(", ttl=").append(ttl);
    if (vip != null) builder.append(", vip=").append(vip);
    if (url != null) builder.append(", url=").append(url);
    if (totalFee != null) builder.append(", totalFee=").append(totalFee);
    if (repelType != null) builder.append(", repelType=").append(repelType);
    if (erpCode != null) builder.append(", erpCode=").append(erpCode);
    // Replaces the first two characters with the type name. With only id=7 set, ", id=7" becomes
    // "InsuranceInfo{id=7}"; with no fields set, the builder is empty, replace clamps its end to
    // length 0, and the result is "InsuranceInfo{}".
    return builder.replace(0, 2, "InsuranceInfo{").append('}').toString();
  }

  /**
   * Wire adapter for this message; encodedSize, encode and decode must agree on the same tag
   * numbers and scalar adapters.
   */
  private static final class ProtoAdapter_InsuranceInfo extends ProtoAdapter<InsuranceInfo> {
    ProtoAdapter_InsuranceInfo() {
      // LENGTH_DELIMITED is the wire encoding of an embedded message, so a parent message writes
      // this one as a length prefix followed by its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, InsuranceInfo.class);
    }

    /**
     * Sums the tagged size of each non-null field plus the raw unknown bytes. This total must
     * match exactly what encode writes, because it is used as the length prefix when this message
     * is nested.
     */
    @Override
    public int encodedSize(InsuranceInfo value) {
      return (value.id != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.id) : 0)
          + (value.fee != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.fee) : 0)
          + (value.promotedFee != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(3, value.promotedFee) : 0)
          + (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.name) : 0)
          + (value.description != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.description) : 0)
          + (value.vipDesc != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.vipDesc) : 0)
          + (value.ttl != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.ttl) : 0)
          + (value.vip != null ? ProtoAdapter.BOOL.encodedSizeWithTag(8, value.vip) : 0)
          + (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.url) : 0)
          + (value.totalFee != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(10, value.totalFee) : 0)
          + (value.repelType != null ? ProtoAdapter.STRING.encodedSizeWithTag(11, value.repelType) : 0)
          + (value.erpCode != null ? ProtoAdapter.STRING.encodedSizeWithTag(12, value.erpCode) : 0)
          + value.unknownFields().size();
    }

    /**
     * Writes the present fields in ascending tag order and skips nulls entirely, so an absent
     * field costs no bytes.
     */
    @Override
    public void encode(ProtoWriter writer, InsuranceInfo value) throws IOException {
      if (value.id != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id);
      if (value.fee != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.fee);
      if (value.promotedFee != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.promotedFee);
      if (value.name != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.name);
      if (value.description != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.description);
      if (value.vipDesc != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.vipDesc);
      if (value.ttl != null) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.ttl);
      if (value.vip != null) ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.vip);
      if (value.url != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.url);
      if (value.totalFee != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 10, value.totalFee);
      if (value.repelType != null) ProtoAdapter.STRING.encodeWithTag(writer, 11, value.repelType);
      if (value.erpCode != null) ProtoAdapter.STRING.encodeWithTag(writer, 12, value.erpCode);
      // Re-emits the unknown bytes unchanged after the known fields, keeping data this class
      // cannot interpret.
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Rebuilds an instance from the wire by reading tags until the message ends.
     */
    @Override
    public InsuranceInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token returned by beginMessage must be passed back to endMessage so the reader can
      // close exactly this message's bounds.
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up. If a tag appears twice, the
      // later setter call overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.fee(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 3: builder.promotedFee(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 4: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.description(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.vipDesc(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.ttl(ProtoAdapter.INT32.decode(reader)); break;
          case 8: builder.vip(ProtoAdapter.BOOL.decode(reader)); break;
          case 9: builder.url(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.totalFee(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 11: builder.repelType(ProtoAdapter.STRING.decode(reader)); break;
          case 12: builder.erpCode(ProtoAdapter.STRING.decode(reader)); break;
          // For unrecognised tags, the encoding is peeked first so the matching raw adapter
          // consumes exactly that field's bytes; the value is then kept on the Builder instead of
          // being dropped.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the message begun above; skipping this would leave the reader's position and bounds
      // out of step for whatever is read next.
      reader.endMessage(token);
      return builder.build();
    }

    /**
     * Returns a copy with every known field kept and the unknown bytes removed, since none of the
     * fields is marked as sensitive.
     */
    @Override
    public InsuranceInfo redact(InsuranceInfo value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable collector for an InsuranceInfo; its fields start as null, and build can be called at
   * any point, leaving unset fields absent.
   */
  public static final class Builder extends Message.Builder<InsuranceInfo, Builder> {
    /**
     * Public fields may be assigned directly as an alternative to the chained setters below; both
     * paths set the same value.
     */
    public Long id;

    public Double fee;

    public Double promotedFee;

    public String name;

    public String description;

    public String vipDesc;

    public Integer ttl;

    public Boolean vip;

    public String url;

    public Double totalFee;

    public String repelType;

    public String erpCode;

    /**
     * Each setter stores its argument, including null, and returns this so calls can be chained.
     */
    public Builder id(Long id) {
      this.id = id;
      return this;
    }

    public Builder fee(Double fee) {
      this.fee = fee;
      return this;
    }

    public Builder promotedFee(Double promotedFee) {
      this.promotedFee = promotedFee;
      return this;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder description(String description) {
      this.description = description;
      return this;
    }

    public Builder vipDesc(String vipDesc) {
      this.vipDesc = vipDesc;
      return this;
    }

    public Builder ttl(Integer ttl) {
      this.ttl = ttl;
      return this;
    }

    public Builder vip(Boolean vip) {
      this.vip = vip;
      return this;
    }

    public Builder url(String url) {
      this.url = url;
      return this;
    }

    public Builder totalFee(Double totalFee) {
      this.totalFee = totalFee;
      return this;
    }

    public Builder repelType(String repelType) {
      this.repelType = repelType;
      return this;
    }

    public Builder erpCode(String erpCode) {
      this.erpCode = erpCode;
      return this;
    }

    /**
     * Creates a new immutable instance from the current values together with the unknown fields
     * gathered by addUnknownField or addUnknownFields.
     */
    @Override
    public InsuranceInfo build() {
      return new InsuranceInfo(id, fee, promotedFee, name, description, vipDesc, ttl, vip, url, totalFee, repelType, erpCode, super.buildUnknownFields());
    }
  }
}
