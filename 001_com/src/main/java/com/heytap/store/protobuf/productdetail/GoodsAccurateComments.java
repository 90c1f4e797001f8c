/*
 * Holds a product's accurate-comments block as an immutable protobuf message on the Wire runtime:
 * an optional meta, beautyPercent, totalCount and commentDetailPage, plus a repeated list of
 * GoodsCommentsForm entries. Values are gathered in the nested Builder and frozen by build().
 * ADAPTER decodes bytes by filling a Builder tag by tag and then calling build(). It encodes by
 * writing each non-null field with its tag, then the saved unknown bytes, so tags this class does
 * not know survive a decode/encode round trip, while redact() strips them.
 */
package com.heytap.store.protobuf.productdetail;

import com.heytap.store.protobuf.Meta;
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
 * 精准评论
 */
public final class GoodsAccurateComments extends Message<GoodsAccurateComments, GoodsAccurateComments.Builder> {
  /**
   * Single adapter shared by every instance; the constructor hands it to Message, so generic
   * encode and decode calls on a message are routed here.
   */
  public static final ProtoAdapter<GoodsAccurateComments> ADAPTER = new ProtoAdapter_GoodsAccurateComments();

  private static final long serialVersionUID = 0L;

  /**
   * Default for beautyPercent; the constructors never substitute it, so a value absent from the
   * input stays null rather than 0.0.
   */
  public static final Double DEFAULT_BEAUTYPERCENT = 0.0d;

  public static final Long DEFAULT_TOTALCOUNT = 0L;

  public static final String DEFAULT_COMMENTDETAILPAGE = "";

  @WireField(
      tag = 1,
      adapter = "com.homestead.model.protobuf.Meta#ADAPTER"
  )
  public final Meta meta;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double beautyPercent;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long totalCount;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String commentDetailPage;

  /**
   * Unlike the scalar fields this is never null once constructed, which is why equals, hashCode
   * and toString use it without null checks; an empty list means no entries.
   */
  @WireField(
      tag = 5,
      adapter = "com.homestead.model.protobuf.GoodsCommentsForm#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<GoodsCommentsForm> goodsCommentsForms;

  public GoodsAccurateComments(Meta meta, Double beautyPercent, Long totalCount, String commentDetailPage, List<GoodsCommentsForm> goodsCommentsForms) {
    this(meta, beautyPercent, totalCount, commentDetailPage, goodsCommentsForms, ByteString.EMPTY);
  }

  /**
   * Stores an immutable list made by Internal.immutableCopyOf; unknownFields holds the raw bytes
   * of tags the adapter did not recognise, and the five-argument constructor passes
   * ByteString.EMPTY for none.
   */
  public GoodsAccurateComments(Meta meta, Double beautyPercent, Long totalCount, String commentDetailPage, List<GoodsCommentsForm> goodsCommentsForms, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.meta = meta;
    this.beautyPercent = beautyPercent;
    this.totalCount = totalCount;
    this.commentDetailPage = commentDetailPage;
    this.goodsCommentsForms = Internal.immutableCopyOf("goodsCommentsForms", goodsCommentsForms);
  }

  /**
   * Returns a mutable Builder with the same values; the list goes through Internal.copyOf so the
   * builder can append to it, and unknown fields are carried over so a rebuilt message encodes
   * them again.
   */
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.meta = meta;
    builder.beautyPercent = beautyPercent;
    builder.totalCount = totalCount;
    builder.commentDetailPage = commentDetailPage;
    builder.goodsCommentsForms = Internal.copyOf("goodsCommentsForms", goodsCommentsForms);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GoodsAccurateComments)) return false;
    GoodsAccurateComments o = (GoodsAccurateComments) other;
    // Unknown fields take part in equality, so two messages with identical known fields but
    // different unrecognised bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(meta, o.meta)
        && Internal.equals(beautyPercent, o.beautyPercent)
        && Internal.equals(totalCount, o.totalCount)
        && Internal.equals(commentDetailPage, o.commentDetailPage)
        && goodsCommentsForms.equals(o.goodsCommentsForms);
  }

  @Override
  public int hashCode() {
    // Cached in Message's hashCode field, where 0 means not yet computed, so a message whose hash
    // really is 0 is recomputed on every call; each step multiplies by 37 and adds the next
    // field's hash, a null field adding 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (meta != null ? meta.hashCode() : 0);
      result = result * 37 + (beautyPercent != null ? beautyPercent.hashCode() : 0);
      result = result * 37 + (totalCount != null ? totalCount.hashCode() : 0);
      result = result * 37 + (commentDetailPage != null ? commentDetailPage.hashCode() : 0);
      result = result * 37 + goodsCommentsForms.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Every part starts with ", " and replace(0, 2, ...) swaps the first such prefix for the class
    // name: with only totalCount 5 set, ", totalCount=5" becomes
    // "GoodsAccurateComments{totalCount=5}", and with nothing set the result is
    // "GoodsAccurateComments{}".
    StringBuilder builder = new StringBuilder();
    if (meta != null) builder.append(", meta=").append(meta);
    if (beautyPercent != null) builder.append(", beautyPercent=").append(beautyPercent);
    if (totalCount != null) builder.append(", totalCount=").append(totalCount);
    if (commentDetailPage != null) builder.append(", commentDetailPage=").append(commentDetailPage);
    if (!goodsCommentsForms.isEmpty()) builder.append(", goodsCommentsForms=").append(goodsCommentsForms);
    return builder.replace(0, 2, "GoodsAccurateComments{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GoodsAccurateComments, Builder> {
    public Meta meta;

    public Double beautyPercent;

    public Long totalCount;

    public String commentDetailPage;

    public List<GoodsCommentsForm> goodsCommentsForms;

    /**
     * Starts with an empty mutable list so decode can append tag-5 entries one at a time.
     */
    public Builder() {
      goodsCommentsForms = Internal.newMutableList();
    }

    public Builder meta(Meta meta) {
      this.meta = meta;
      return this;
    }

    public Builder beautyPercent(Double beautyPercent) {
      this.beautyPercent = beautyPercent;
      return this;
    }

    public Builder totalCount(Long totalCount) {
      this.totalCount = totalCount;
      return this;
    }

    public Builder commentDetailPage(String commentDetailPage) {
      this.commentDetailPage = commentDetailPage;
      return this;
    }

    /**
     * Rejects a list holding null elements, then keeps the given list as is; build() turns it into
     * the message's immutable list.
     */
    public Builder goodsCommentsForms(List<GoodsCommentsForm> goodsCommentsForms) {
      Internal.checkElementsNotNull(goodsCommentsForms);
      this.goodsCommentsForms = goodsCommentsForms;
      return this;
    }

    @Override
    public GoodsAccurateComments build() {
      return new GoodsAccurateComments(meta, beautyPercent, totalCount, commentDetailPage, goodsCommentsForms, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GoodsAccurateComments extends ProtoAdapter<GoodsAccurateComments> {
    ProtoAdapter_GoodsAccurateComments() {
      // LENGTH_DELIMITED means that when this message is nested inside another it is written as a
      // length prefix followed by these bytes.
      super(FieldEncoding.LENGTH_DELIMITED, GoodsAccurateComments.class);
    }

    @Override
    public int encodedSize(GoodsAccurateComments value) {
      // Must add up to exactly what encode writes: a null field adds 0, the repeated list adds one
      // tagged entry per element, and unknown fields count at their raw byte length.
      return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
          + (value.beautyPercent != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.beautyPercent) : 0)
          + (value.totalCount != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.totalCount) : 0)
          + (value.commentDetailPage != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.commentDetailPage) : 0)
          + GoodsCommentsForm.ADAPTER.asRepeated().encodedSizeWithTag(5, value.goodsCommentsForms)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GoodsAccurateComments value) throws IOException {
      if (value.meta != null) Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
      if (value.beautyPercent != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.beautyPercent);
      if (value.totalCount != null) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.totalCount);
      if (value.commentDetailPage != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.commentDetailPage);
      // Writes one tag-5 record per element and nothing for an empty list; the unknown bytes go
      // last, after all known fields.
      GoodsCommentsForm.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.goodsCommentsForms);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GoodsAccurateComments decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed back to endMessage once nextTag returns -1,
      // which marks the end of this message's bytes.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        // For the single-valued tags 1 to 4 a later occurrence overwrites an earlier one, while
        // tag 5 appends, so repeated entries accumulate in wire order.
        switch (tag) {
          case 1: builder.meta(Meta.ADAPTER.decode(reader)); break;
          case 2: builder.beautyPercent(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 3: builder.totalCount(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.commentDetailPage(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.goodsCommentsForms.add(GoodsCommentsForm.ADAPTER.decode(reader)); break;
          default: {
            // Any other tag is read with the raw adapter for its wire encoding and saved on the
            // builder, so encoding the message again writes it back out.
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
    public GoodsAccurateComments redact(GoodsAccurateComments value) {
      // Works on a copy with meta redacted through its own adapter and every unknown field
      // dropped; beautyPercent, totalCount and commentDetailPage are kept unchanged.
      Builder builder = value.newBuilder();
      if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
      Internal.equals(builder.goodsCommentsForms, GoodsCommentsForm.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
