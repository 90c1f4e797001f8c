/*
 * An immutable protobuf message for an image record with six optional fields: an int32 id, width
 * and height, and string path, label and tools_extra. It comes with a mutable Builder and a Wire
 * ProtoAdapter that converts it to and from bytes. Decoding reads tags into a Builder and calls
 * build() to produce the Image. Encoding writes each non-null field by its tag and then appends
 * the raw bytes of any tags it did not recognise. Because those unknown bytes are kept, decoding
 * and re-encoding preserves fields this class does not declare.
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

public final class Image extends Message<Image, Image.Builder> {
  /**
   * A single shared adapter instance, which every constructor hands to the superclass so that the
   * message serialises itself through it.
   */
  public static final ProtoAdapter<Image> ADAPTER = new ProtoAdapter_Image();

  private static final long serialVersionUID = 0L;

  /**
   * None of the DEFAULT_ constants is applied by the constructors, the Builder or the decoder, so
   * a field absent from the input stays null rather than taking its default.
   */
  public static final Integer DEFAULT_ID = 0;

  public static final String DEFAULT_PATH = "";

  public static final Integer DEFAULT_WIDTH = 0;

  public static final Integer DEFAULT_HEIGHT = 0;

  public static final String DEFAULT_LABEL = "";

  public static final String DEFAULT_TOOLS_EXTRA = "";

  /**
   * id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer id;

  /**
   * 图片路径
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String path;

  /**
   * 图片宽度
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer width;

  /**
   * 图片高度
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer height;

  /**
   * 图片标题
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String label;

  /**
   * 工具额外信息
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String tools_extra;

  public Image(Integer id, String path, Integer width, Integer height, String label,
      String tools_extra) {
    // Delegates with ByteString.EMPTY, so an Image built this way carries no unknown fields.
    this(id, path, width, height, label, tools_extra, ByteString.EMPTY);
  }

  public Image(Integer id, String path, Integer width, Integer height, String label,
      String tools_extra, ByteString unknownFields) {
    // The superclass stores the unknown bytes, and unknownFields() later returns them for encode,
    // encodedSize, equals and hashCode.
    super(ADAPTER, unknownFields);
    this.id = id;
    this.path = path;
    this.width = width;
    this.height = height;
    this.label = label;
    this.tools_extra = tools_extra;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field plus the unknown bytes, so calling build() on an unchanged builder yields
    // an Image equal to this one.
    Builder builder = new Builder();
    builder.id = id;
    builder.path = path;
    builder.width = width;
    builder.height = height;
    builder.label = label;
    builder.tools_extra = tools_extra;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Image)) return false;
    Image o = (Image) other;
    // Unknown bytes take part in equality, so two images with identical known fields but different
    // unrecognised tags are not equal. Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(path, o.path)
        && Internal.equals(width, o.width)
        && Internal.equals(height, o.height)
        && Internal.equals(label, o.label)
        && Internal.equals(tools_extra, o.tools_extra);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // A value of 0 means the hash has not been computed yet; the result is cached in the inherited
    // hashCode field. A hash that genuinely comes out as 0 is recomputed on every call.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (path != null ? path.hashCode() : 0);
      result = result * 37 + (width != null ? width.hashCode() : 0);
      result = result * 37 + (height != null ? height.hashCode() : 0);
      result = result * 37 + (label != null ? label.hashCode() : 0);
      result = result * 37 + (tools_extra != null ? tools_extra.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (path != null) builder.append(", path=").append(path);
    if (width != null) builder.append(", width=").append(width);
    if (height != null) builder.append(", height=").append(height);
    if (label != null) builder.append(", label=").append(label);
    if (tools_extra != null) builder.append(", tools_extra=").append(tools_extra);
    // Each present field is appended with a leading ", ", and the replace call swaps the first
    // separator for "Image{". For example, with only width=640 set, ", width=640" becomes
    // "Image{width=640}". With nothing set, the end index is clamped to 0 and the result is
    // "Image{}".
    return builder.replace(0, 2, "Image{").append('}').toString();
  }

  /**
   * The builder exposes public mutable fields and does no validation, so any field may be left
   * null. Each setter returns this so calls can be chained.
   */
  public static final class Builder extends Message.Builder<Image, Builder> {
    public Integer id;

    public String path;

    public Integer width;

    public Integer height;

    public String label;

    public String tools_extra;

    public Builder() {
    }

    /**
     * id
     */
    public Builder id(Integer id) {
      this.id = id;
      return this;
    }

    /**
     * 图片路径
     */
    public Builder path(String path) {
      this.path = path;
      return this;
    }

    /**
     * 图片宽度
     */
    public Builder width(Integer width) {
      this.width = width;
      return this;
    }

    /**
     * 图片高度
     */
    public Builder height(Integer height) {
      this.height = height;
      return this;
    }

    /**
     * 图片标题
     */
    public Builder label(String label) {
      this.label = label;
      return this;
    }

    /**
     * 工具额外信息
     */
    public Builder tools_extra(String tools_extra) {
      this.tools_extra = tools_extra;
      return this;
    }

    @Override
    public Image build() {
      // Passes the unknown fields accumulated during decoding, or copied in by newBuilder(), into
      // the new message.
      return new Image(id, path, width, height, label, tools_extra, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Image extends ProtoAdapter<Image> {
    ProtoAdapter_Image() {
      // With LENGTH_DELIMITED encoding, an Image nested inside another message is written as a
      // length prefix followed by these bytes.
      super(FieldEncoding.LENGTH_DELIMITED, Image.class);
    }

    @Override
    public int encodedSize(Image value) {
      // Sums the tag-plus-value size of each non-null field. For example, id=300 takes 1 key byte
      // and 2 varint bytes, 3 in total, and path "a/b.png" takes 1 key byte, 1 length byte and 7
      // bytes, 9 in total. The sum must match exactly what encode writes.
      return (value.id != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.id) : 0)
          + (value.path != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.path) : 0)
          + (value.width != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.width) : 0)
          + (value.height != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.height) : 0)
          + (value.label != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.label) : 0)
          + (value.tools_extra != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.tools_extra) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Image value) throws IOException {
      // Fields are written in tag order and null fields are skipped. The unknown bytes go last and
      // are written as-is.
      if (value.id != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.id);
      if (value.path != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.path);
      if (value.width != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.width);
      if (value.height != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.height);
      if (value.label != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.label);
      if (value.tools_extra != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.tools_extra);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Image decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token returned here must be passed to endMessage once every tag has been consumed.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the message. If the same tag appears twice, the setter
      // overwrites the earlier value, so the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.path(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.width(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.height(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.label(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.tools_extra(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // An unrecognised tag is read raw according to its wire type and recorded on the
            // builder, so re-encoding reproduces it.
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
    public Image redact(Image value) {
      // Redaction removes only the unknown fields; all six declared fields are kept unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
