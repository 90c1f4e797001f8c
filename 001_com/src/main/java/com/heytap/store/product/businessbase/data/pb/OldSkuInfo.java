package com.heytap.store.product.businessbase.data.pb;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

/** The trade-in offer for the user's old phone (Wire-generated form, written by hand: the .proto is not in the tree). */
public final class OldSkuInfo extends Message<OldSkuInfo, OldSkuInfo.Builder> {
  /**
   * Shared codec for this message. Every instance passes it to Message, which encodes the instance
   * through it.
   */
  public static final ProtoAdapter<OldSkuInfo> ADAPTER = new ProtoAdapter_OldSkuInfo();

  private static final long serialVersionUID = 0L;

  /**
   * Tag numbers 1 to 7 identify the fields on the wire. Renaming a field does not change the
   * encoding, but changing a tag number makes existing payloads decode into the wrong field.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String productLogo;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String url;

  /**
   * Boxed Boolean: null means the field was absent and is not written, while false is written as
   * an explicit value.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean showSubsidyTag;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String pricePrefix;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String futurePrice;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean sticky;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String recycleLink;

  /**
   * Convenience form for messages built in code, which carry no unknown fields.
   */
  public OldSkuInfo(String productLogo, String url, Boolean showSubsidyTag, String pricePrefix, String futurePrice, Boolean sticky, String recycleLink) {
    this(productLogo, url, showSubsidyTag, pricePrefix, futurePrice, sticky, recycleLink, ByteString.EMPTY);
  }

  public OldSkuInfo(String productLogo, String url, Boolean showSubsidyTag, String pricePrefix, String futurePrice, Boolean sticky, String recycleLink, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.productLogo = productLogo;
    this.url = url;
    this.showSubsidyTag = showSubsidyTag;
    this.pricePrefix = pricePrefix;
    this.futurePrice = futurePrice;
    this.sticky = sticky;
    this.recycleLink = recycleLink;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.productLogo = productLogo;
    builder.url = url;
    builder.showSubsidyTag = showSubsidyTag;
    builder.pricePrefix = pricePrefix;
    builder.futurePrice = futurePrice;
    builder.sticky = sticky;
    builder.recycleLink = recycleLink;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof OldSkuInfo)) return false;
    OldSkuInfo o = (OldSkuInfo) other;
    // Unknown fields take part in equality, so two messages with the same known fields but
    // different extra bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(productLogo, o.productLogo)
        && Internal.equals(url, o.url)
        && Internal.equals(showSubsidyTag, o.showSubsidyTag)
        && Internal.equals(pricePrefix, o.pricePrefix)
        && Internal.equals(futurePrice, o.futurePrice)
        && Internal.equals(sticky, o.sticky)
        && Internal.equals(recycleLink, o.recycleLink);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field, and 0 means "not computed yet", so a message
    // whose real hash is 0 recomputes it on every call. The fields are final, so the cache never
    // goes stale.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (productLogo != null ? productLogo.hashCode() : 0);
      result = result * 37 + (url != null ? url.hashCode() : 0);
      result = result * 37 + (showSubsidyTag != null ? showSubsidyTag.hashCode() : 0);
      result = result * 37 + (pricePrefix != null ? pricePrefix.hashCode() : 0);
      result = result * 37 + (futurePrice != null ? futurePrice.hashCode() : 0);
      result = result * 37 + (sticky != null ? sticky.hashCode() : 0);
      result = result * 37 + (recycleLink != null ? recycleLink.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (productLogo != null) builder.append(", productLogo=").append(productLogo);
    if (url != null) builder.append(", url=").append(url);
    if (showSubsidyTag != null) builder.append(", showSubsidyTag=").append(showSubsidyTag);
    if (pricePrefix != null) builder.append(", pricePrefix=").append(pricePrefix);
    if (futurePrice != null) builder.append(", futurePrice=").append(futurePrice);
    if (sticky != null) builder.append(", sticky=").append(sticky);
    if (recycleLink != null) builder.append(", recycleLink=").append(recycleLink);
    // Each present field adds a leading ", ". Replacing the first two characters turns ", url=x"
    // into "OldSkuInfo{url=x}". With no field set the buffer is empty, the end index is clamped,
    // and the result is "OldSkuInfo{}".
    return builder.replace(0, 2, "OldSkuInfo{").append('}').toString();
  }

  /**
   * Mutable staging object whose setters return this for chaining. build() turns the current state
   * into an immutable message.
   */
  public static final class Builder extends Message.Builder<OldSkuInfo, Builder> {
    public String productLogo;

    public String url;

    public Boolean showSubsidyTag;

    public String pricePrefix;

    public String futurePrice;

    public Boolean sticky;

    public String recycleLink;

    public Builder() {
    }

    public Builder productLogo(String productLogo) {
      this.productLogo = productLogo;
      return this;
    }

    public Builder url(String url) {
      this.url = url;
      return this;
    }

    public Builder showSubsidyTag(Boolean showSubsidyTag) {
      this.showSubsidyTag = showSubsidyTag;
      return this;
    }

    public Builder pricePrefix(String pricePrefix) {
      this.pricePrefix = pricePrefix;
      return this;
    }

    public Builder futurePrice(String futurePrice) {
      this.futurePrice = futurePrice;
      return this;
    }

    public Builder sticky(Boolean sticky) {
      this.sticky = sticky;
      return this;
    }

    public Builder recycleLink(String recycleLink) {
      this.recycleLink = recycleLink;
      return this;
    }

    @Override
    public OldSkuInfo build() {
      return new OldSkuInfo(productLogo, url, showSubsidyTag, pricePrefix, futurePrice, sticky, recycleLink, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_OldSkuInfo extends ProtoAdapter<OldSkuInfo> {
    ProtoAdapter_OldSkuInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, OldSkuInfo.class);
    }

    @Override
    public int encodedSize(OldSkuInfo value) {
      // Must add up to exactly what encode() writes. For example, productLogo "abc" costs 1 tag
      // byte, 1 length byte and 3 data bytes, 5 in all, and sticky=false costs 1 tag byte and 1
      // value byte, 2 in all.
      return (value.productLogo != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.productLogo) : 0)
          + (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.url) : 0)
          + (value.showSubsidyTag != null ? ProtoAdapter.BOOL.encodedSizeWithTag(3, value.showSubsidyTag) : 0)
          + (value.pricePrefix != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.pricePrefix) : 0)
          + (value.futurePrice != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.futurePrice) : 0)
          + (value.sticky != null ? ProtoAdapter.BOOL.encodedSizeWithTag(6, value.sticky) : 0)
          + (value.recycleLink != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.recycleLink) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, OldSkuInfo value) throws IOException {
      // Null fields are skipped, never written as defaults. The write order is fields 1 to 7 and
      // then the unknown bytes.
      if (value.productLogo != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.productLogo);
      if (value.url != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.url);
      if (value.showSubsidyTag != null) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.showSubsidyTag);
      if (value.pricePrefix != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.pricePrefix);
      if (value.futurePrice != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.futurePrice);
      if (value.sticky != null) ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.sticky);
      if (value.recycleLink != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.recycleLink);
      // Unknown fields kept by decode() are written back unchanged, so a decode-encode round trip
      // does not lose them.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public OldSkuInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag() returns -1 at the end of the bounds opened by beginMessage(). If a tag occurs
      // twice, the later value overwrites the earlier one in the builder.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.productLogo(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.url(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.showSubsidyTag(ProtoAdapter.BOOL.decode(reader)); break;
          case 4: builder.pricePrefix(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.futurePrice(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.sticky(ProtoAdapter.BOOL.decode(reader)); break;
          case 7: builder.recycleLink(ProtoAdapter.STRING.decode(reader)); break;
          // A tag this class does not know is read with the raw adapter for its wire type and
          // kept, not dropped.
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
     * No field is marked redacted, so redaction only strips the unknown fields.
     */
    @Override
    public OldSkuInfo redact(OldSkuInfo value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
