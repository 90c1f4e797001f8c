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

/**
 * Wire message of five optional strings, tags 1 to 5 in declaration order. Each is null when
 * absent. An empty string on the wire decodes to "", not null.
 */
public final class PaySuccessDetails extends Message<PaySuccessDetails, PaySuccessDetails.Builder> {
  public static final ProtoAdapter<PaySuccessDetails> ADAPTER = new ProtoAdapter_PaySuccessDetails();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String receiver;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String mobile;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String link;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String homeLink;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String creditMsg;

  public PaySuccessDetails(String receiver, String mobile, String link, String homeLink, String creditMsg) {
    this(receiver, mobile, link, homeLink, creditMsg, ByteString.EMPTY);
  }

  /**
   * The parameter order here matches tag order. Swapping two String arguments still compiles but
   * stores values under the wrong tags.
   */
  public PaySuccessDetails(String receiver, String mobile, String link, String homeLink, String creditMsg, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.receiver = receiver;
    this.mobile = mobile;
    this.link = link;
    this.homeLink = homeLink;
    this.creditMsg = creditMsg;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.receiver = receiver;
    builder.mobile = mobile;
    builder.link = link;
    builder.homeLink = homeLink;
    builder.creditMsg = creditMsg;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PaySuccessDetails)) return false;
    PaySuccessDetails o = (PaySuccessDetails) other;
    // Unknown fields take part in equality, so identical known values with different unknown bytes
    // compare unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(receiver, o.receiver)
        && Internal.equals(mobile, o.mobile)
        && Internal.equals(link, o.link)
        && Internal.equals(homeLink, o.homeLink)
        && Internal.equals(creditMsg, o.creditMsg)
        ;
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field, and 0 means not yet computed, so a real hash of 0
    // is recomputed on each call. Each field is mixed in with a factor of 37, with null counting
    // as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (receiver != null ? receiver.hashCode() : 0);
      result = result * 37 + (mobile != null ? mobile.hashCode() : 0);
      result = result * 37 + (link != null ? link.hashCode() : 0);
      result = result * 37 + (homeLink != null ? homeLink.hashCode() : 0);
      result = result * 37 + (creditMsg != null ? creditMsg.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (receiver != null) builder.append(", receiver=").append(receiver);
    if (mobile != null) builder.append(", mobile=").append(mobile);
    if (link != null) builder.append(", link=").append(link);
    if (homeLink != null) builder.append(", homeLink=").append(homeLink);
    if (creditMsg != null) builder.append(", creditMsg=").append(creditMsg);
    // Parts start with ", ", and the first one is replaced by "PaySuccessDetails{". With every
    // field null the result is "PaySuccessDetails{}".
    return builder.replace(0, builder.length() > 0 ? 2 : 0, "PaySuccessDetails{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PaySuccessDetails, Builder> {
    public String receiver;

    public String mobile;

    public String link;

    public String homeLink;

    public String creditMsg;

    public Builder() {
    }

    public Builder receiver(String receiver) {
      this.receiver = receiver;
      return this;
    }

    public Builder mobile(String mobile) {
      this.mobile = mobile;
      return this;
    }

    public Builder link(String link) {
      this.link = link;
      return this;
    }

    public Builder homeLink(String homeLink) {
      this.homeLink = homeLink;
      return this;
    }

    public Builder creditMsg(String creditMsg) {
      this.creditMsg = creditMsg;
      return this;
    }

    @Override
    public PaySuccessDetails build() {
      return new PaySuccessDetails(receiver, mobile, link, homeLink, creditMsg, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PaySuccessDetails extends ProtoAdapter<PaySuccessDetails> {
    ProtoAdapter_PaySuccessDetails() {
      super(FieldEncoding.LENGTH_DELIMITED, PaySuccessDetails.class);
    }

    @Override
    public int encodedSize(PaySuccessDetails value) {
      // This has to match encode field for field. A string costs a key byte, a length varint and
      // its UTF-8 bytes. For example, a 200-byte link needs a 2-byte length, so 1 + 2 + 200 = 203.
      return 0
          + (value.receiver != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.receiver) : 0)
          + (value.mobile != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.mobile) : 0)
          + (value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.link) : 0)
          + (value.homeLink != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.homeLink) : 0)
          + (value.creditMsg != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.creditMsg) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PaySuccessDetails value) throws IOException {
      if (value.receiver != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.receiver);
      if (value.mobile != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.mobile);
      if (value.link != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.link);
      if (value.homeLink != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.homeLink);
      if (value.creditMsg != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.creditMsg);
      // Unknown fields are appended after tag 5, whatever their tag numbers.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PaySuccessDetails decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // If a tag appears twice, the later string overwrites the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.receiver(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.mobile(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.link(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.homeLink(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.creditMsg(ProtoAdapter.STRING.decode(reader)); break;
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
    public PaySuccessDetails redact(PaySuccessDetails value) {
      // Only unknown fields are removed. All five strings, including mobile, are kept as they are.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
