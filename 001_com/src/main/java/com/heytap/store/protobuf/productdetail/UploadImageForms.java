/*
 * Holds two optional image strings, fields 1 and 2, as an immutable Wire protobuf message and
 * converts it to and from wire bytes. Builder gathers values and unknown fields, and newBuilder
 * copies a message back into one so it can be edited and rebuilt. The nested adapter writes only
 * non-null fields and then the kept unknown fields. Its decode fills a Builder tag by tag, so data
 * the schema does not know survives a decode and re-encode.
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

public final class UploadImageForms extends Message<UploadImageForms, UploadImageForms.Builder> {
  public static final ProtoAdapter<UploadImageForms> ADAPTER = new ProtoAdapter_UploadImageForms();

  private static final long serialVersionUID = 0L;

  /**
   * The image and smallImage fields are never set to these defaults, so an absent field stays
   * null.
   */
  public static final String DEFAULT_IMAGE = "";

  public static final String DEFAULT_SMALLIMAGE = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String image;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String smallImage;

  public UploadImageForms(String image, String smallImage) {
    this(image, smallImage, ByteString.EMPTY);
  }

  public UploadImageForms(String image, String smallImage, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.image = image;
    this.smallImage = smallImage;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.image = image;
    builder.smallImage = smallImage;
    // Carrying over the unknown fields lets a rebuilt copy re-encode them unchanged.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UploadImageForms)) return false;
    UploadImageForms o = (UploadImageForms) other;
    // Unknown fields take part in equality, and Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(image, o.image)
        && Internal.equals(smallImage, o.smallImage);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where zero means not yet computed, so a
    // real hash of zero is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (image != null ? image.hashCode() : 0);
      result = result * 37 + (smallImage != null ? smallImage.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (image != null) builder.append(", image=").append(image);
    if (smallImage != null) builder.append(", smallImage=").append(smallImage);
    // Each part starts with ", ", so replacing the first two characters swaps that separator for
    // the prefix: image "a" alone gives "UploadImageForms{image=a}", and both null gives
    // "UploadImageForms{}".
    return builder.replace(0, 2, "UploadImageForms{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UploadImageForms, Builder> {
    public String image;

    public String smallImage;

    public Builder() {
    }

    public Builder image(String image) {
      this.image = image;
      return this;
    }

    public Builder smallImage(String smallImage) {
      this.smallImage = smallImage;
      return this;
    }

    @Override
    public UploadImageForms build() {
      return new UploadImageForms(image, smallImage, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UploadImageForms extends ProtoAdapter<UploadImageForms> {
    ProtoAdapter_UploadImageForms() {
      super(FieldEncoding.LENGTH_DELIMITED, UploadImageForms.class);
    }

    @Override
    public int encodedSize(UploadImageForms value) {
      // This must match the bytes encode writes: image "ab" costs one tag byte, one length byte
      // and two data bytes, so 4.
      return (value.image != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.image) : 0)
          + (value.smallImage != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.smallImage) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UploadImageForms value) throws IOException {
      if (value.image != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.image);
      if (value.smallImage != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.smallImage);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UploadImageForms decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message, and then the token from beginMessage goes
      // back to endMessage.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag 1 overwrites the earlier value, so the last occurrence wins.
          case 1: builder.image(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.smallImage(ProtoAdapter.STRING.decode(reader)); break;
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
    public UploadImageForms redact(UploadImageForms value) {
      // Neither string is marked redacted, so redaction only drops the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
