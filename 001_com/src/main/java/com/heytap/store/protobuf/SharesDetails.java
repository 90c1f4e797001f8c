/*
 * Holds six optional string fields as an immutable protocol buffer message and converts it to and
 * from the wire format through the nested adapter. Decoding reads tags into a Builder, whose build
 * calls the full constructor; newBuilder copies a message back into a Builder so a changed copy
 * can be made. Unrecognized tags are kept as unknown fields, so they survive a decode and
 * re-encode and count in equality and hashing. Null fields are left out of the encoded bytes, the
 * size count and toString.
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

public final class SharesDetails extends Message<SharesDetails, SharesDetails.Builder> {
  /**
   * Every constructor passes this single adapter to the superclass, so encoding any instance goes
   * through the nested adapter class.
   */
  public static final ProtoAdapter<SharesDetails> ADAPTER = new ProtoAdapter_SharesDetails();

  private static final long serialVersionUID = 0L;

  /**
   * Decoding a message without tag 1 leaves code null, not this empty string; the same holds for
   * the other DEFAULT_ constants.
   */
  public static final String DEFAULT_CODE = "";

  public static final String DEFAULT_MAINTITLE = "";

  public static final String DEFAULT_SUBTITLE = "";

  public static final String DEFAULT_LINKHOME = "";

  public static final String DEFAULT_LINKAPPHOME = "";

  public static final String DEFAULT_IMAGEURL = "";

  /**
   * The tag number, not the field name, identifies the field on the wire, so changing it breaks
   * reading of bytes already encoded.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String code;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String mainTitle;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String subTitle;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String linkHome;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String linkAppHome;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String imageUrl;

  public SharesDetails(String code, String mainTitle, String subTitle, String linkHome,
      String linkAppHome, String imageUrl) {
    // Delegates with ByteString.EMPTY, so a message built this way carries no unknown fields.
    this(code, mainTitle, subTitle, linkHome, linkAppHome, imageUrl, ByteString.EMPTY);
  }

  public SharesDetails(String code, String mainTitle, String subTitle, String linkHome,
      String linkAppHome, String imageUrl, ByteString unknownFields) {
    // The superclass keeps the adapter and unknown fields, which encode, equals and hashCode read
    // back through unknownFields().
    super(ADAPTER, unknownFields);
    this.code = code;
    this.mainTitle = mainTitle;
    this.subTitle = subTitle;
    this.linkHome = linkHome;
    this.linkAppHome = linkAppHome;
    this.imageUrl = imageUrl;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.code = code;
    builder.mainTitle = mainTitle;
    builder.subTitle = subTitle;
    builder.linkHome = linkHome;
    builder.linkAppHome = linkAppHome;
    builder.imageUrl = imageUrl;
    // Copying the unknown fields lets an edited copy still re-encode tags this class does not
    // know.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SharesDetails)) return false;
    SharesDetails o = (SharesDetails) other;
    // Unknown fields are compared too, so two messages with the same six strings but different
    // extra tags are unequal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(code, o.code)
        && Internal.equals(mainTitle, o.mainTitle)
        && Internal.equals(subTitle, o.subTitle)
        && Internal.equals(linkHome, o.linkHome)
        && Internal.equals(linkAppHome, o.linkAppHome)
        && Internal.equals(imageUrl, o.imageUrl);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field; 0 means not computed yet
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the field's hash, with a null field adding 0; if the
      // final result happens to be 0 it is simply recomputed on each call.
      result = result * 37 + (code != null ? code.hashCode() : 0);
      result = result * 37 + (mainTitle != null ? mainTitle.hashCode() : 0);
      result = result * 37 + (subTitle != null ? subTitle.hashCode() : 0);
      result = result * 37 + (linkHome != null ? linkHome.hashCode() : 0);
      result = result * 37 + (linkAppHome != null ? linkAppHome.hashCode() : 0);
      result = result * 37 + (imageUrl != null ? imageUrl.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (code != null) builder.append(", code=").append(code);
    if (mainTitle != null) builder.append(", mainTitle=").append(mainTitle);
    if (subTitle != null) builder.append(", subTitle=").append(subTitle);
    if (linkHome != null) builder.append(", linkHome=").append(linkHome);
    if (linkAppHome != null) builder.append(", linkAppHome=").append(linkAppHome);
    if (imageUrl != null) builder.append(", imageUrl=").append(imageUrl);
    // Each present field is written with a leading ", ", and replace swaps the first one for the
    // class name: only code="A" gives ", code=A" then "SharesDetails{code=A}". With every field
    // null the buffer is empty, the end index is clamped, and the result is "SharesDetails{}".
    return builder.replace(0, 2, "SharesDetails{").append('}').toString();
  }

  /**
   * Mutable counterpart used by decode and newBuilder; each setter returns the same builder so
   * calls can be chained.
   */
  public static final class Builder extends Message.Builder<SharesDetails, Builder> {
    public String code;

    public String mainTitle;

    public String subTitle;

    public String linkHome;

    public String linkAppHome;

    public String imageUrl;

    public Builder() {
    }

    public Builder code(String code) {
      this.code = code;
      return this;
    }

    public Builder mainTitle(String mainTitle) {
      this.mainTitle = mainTitle;
      return this;
    }

    public Builder subTitle(String subTitle) {
      this.subTitle = subTitle;
      return this;
    }

    public Builder linkHome(String linkHome) {
      this.linkHome = linkHome;
      return this;
    }

    public Builder linkAppHome(String linkAppHome) {
      this.linkAppHome = linkAppHome;
      return this;
    }

    public Builder imageUrl(String imageUrl) {
      this.imageUrl = imageUrl;
      return this;
    }

    @Override
    public SharesDetails build() {
      // Any tags added through addUnknownField or addUnknownFields are gathered here and handed to
      // the new message.
      return new SharesDetails(code, mainTitle, subTitle, linkHome, linkAppHome, imageUrl, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SharesDetails extends ProtoAdapter<SharesDetails> {
    ProtoAdapter_SharesDetails() {
      // LENGTH_DELIMITED tells callers that an embedded SharesDetails is written as a
      // length-prefixed byte run.
      super(FieldEncoding.LENGTH_DELIMITED, SharesDetails.class);
    }

    @Override
    public int encodedSize(SharesDetails value) {
      // This must equal exactly what encode writes, unknown bytes included, because the total is
      // used as the length prefix when the message is embedded.
      return (value.code != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.code) : 0)
          + (value.mainTitle != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.mainTitle) : 0)
          + (value.subTitle != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.subTitle) : 0)
          + (value.linkHome != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.linkHome) : 0)
          + (value.linkAppHome != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.linkAppHome) : 0)
          + (value.imageUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.imageUrl) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SharesDetails value) throws IOException {
      if (value.code != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.code);
      if (value.mainTitle != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.mainTitle);
      if (value.subTitle != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.subTitle);
      if (value.linkHome != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.linkHome);
      if (value.linkAppHome != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.linkAppHome);
      if (value.imageUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.imageUrl);
      // Unknown fields are appended raw after all known fields, so their original position among
      // the known tags is not kept.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SharesDetails decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage is handed back to endMessage so the reader stops at this
      // message's end and then resumes the enclosing one.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; if a tag appears twice, the setter runs
      // twice and the later value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.code(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.mainTitle(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.subTitle(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.linkHome(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.linkAppHome(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.imageUrl(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Reading the value with the raw adapter for its wire encoding moves the reader past
            // it, and the value is then kept as an unknown field instead of being dropped.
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
    public SharesDetails redact(SharesDetails value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are removed; none of the six strings is marked for redaction, so all
      // of them are kept.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
