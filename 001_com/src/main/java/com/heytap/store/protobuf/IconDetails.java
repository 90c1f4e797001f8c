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
 * A Wire protobuf message. Scalar fields are optional and stay null when absent. Once built,
 * labelDetailss is never null, only possibly empty. Unknown tags are kept and written back on
 * encode.
 */
public final class IconDetails extends Message<IconDetails, IconDetails.Builder> {
  public static final ProtoAdapter<IconDetails> ADAPTER = new ProtoAdapter_IconDetails();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String title;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String url;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String link;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer seq;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer isLogin;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String clickUrl;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String moduleCode;

  /**
   * Repeated field: decoding appends one element per occurrence of tag 9, keeping wire order.
   */
  @WireField(
      tag = 9,
      adapter = "com.heytap.store.protobuf.LabelDetails#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<LabelDetails> labelDetailss;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer showName;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String remark;

  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long beginAt;

  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long endAt;

  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String jsonUrl;

  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String jsonClickUrl;

  /**
   * Convenience form with no unknown fields; labelDetailss must still be a non-null list.
   */
  public IconDetails(Long id, String title, String url, String link, Integer seq, Integer isLogin, String clickUrl, String moduleCode, List<LabelDetails> labelDetailss, Integer showName, String remark, Long beginAt, Long endAt, String jsonUrl, String jsonClickUrl) {
    this(id, title, url, link, seq, isLogin, clickUrl, moduleCode, labelDetailss, showName, remark, beginAt, endAt, jsonUrl, jsonClickUrl, ByteString.EMPTY);
  }

  /**
   * Full form used by build and decode. Unknown fields are handed to the base message.
   */
  public IconDetails(Long id, String title, String url, String link, Integer seq, Integer isLogin, String clickUrl, String moduleCode, List<LabelDetails> labelDetailss, Integer showName, String remark, Long beginAt, Long endAt, String jsonUrl, String jsonClickUrl, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.title = title;
    this.url = url;
    this.link = link;
    this.seq = seq;
    this.isLogin = isLogin;
    this.clickUrl = clickUrl;
    this.moduleCode = moduleCode;
    // Stored as an immutable copy, so later changes to the caller's list do not reach the message.
    // A null list is rejected.
    this.labelDetailss = Internal.immutableCopyOf("labelDetailss", labelDetailss);
    this.showName = showName;
    this.remark = remark;
    this.beginAt = beginAt;
    this.endAt = endAt;
    this.jsonUrl = jsonUrl;
    this.jsonClickUrl = jsonClickUrl;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.title = title;
    builder.url = url;
    builder.link = link;
    builder.seq = seq;
    builder.isLogin = isLogin;
    builder.clickUrl = clickUrl;
    builder.moduleCode = moduleCode;
    // A mutable copy, so edits through the builder leave this message unchanged.
    builder.labelDetailss = Internal.copyOf("labelDetailss", labelDetailss);
    builder.showName = showName;
    builder.remark = remark;
    builder.beginAt = beginAt;
    builder.endAt = endAt;
    builder.jsonUrl = jsonUrl;
    builder.jsonClickUrl = jsonClickUrl;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof IconDetails)) return false;
    IconDetails o = (IconDetails) other;
    // Lists compare element by element in order, and two empty lists are equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(title, o.title)
        && Internal.equals(url, o.url)
        && Internal.equals(link, o.link)
        && Internal.equals(seq, o.seq)
        && Internal.equals(isLogin, o.isLogin)
        && Internal.equals(clickUrl, o.clickUrl)
        && Internal.equals(moduleCode, o.moduleCode)
        && labelDetailss.equals(o.labelDetailss)
        && Internal.equals(showName, o.showName)
        && Internal.equals(remark, o.remark)
        && Internal.equals(beginAt, o.beginAt)
        && Internal.equals(endAt, o.endAt)
        && Internal.equals(jsonUrl, o.jsonUrl)
        && Internal.equals(jsonClickUrl, o.jsonClickUrl)
        ;
  }

  @Override
  public int hashCode() {
    // The hash is cached in the base class field. A hash that comes out as 0 is recomputed on each
    // call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (url != null ? url.hashCode() : 0);
      result = result * 37 + (link != null ? link.hashCode() : 0);
      result = result * 37 + (seq != null ? seq.hashCode() : 0);
      result = result * 37 + (isLogin != null ? isLogin.hashCode() : 0);
      result = result * 37 + (clickUrl != null ? clickUrl.hashCode() : 0);
      result = result * 37 + (moduleCode != null ? moduleCode.hashCode() : 0);
      // The list is never null after construction, so it is hashed without a null check.
      result = result * 37 + labelDetailss.hashCode();
      result = result * 37 + (showName != null ? showName.hashCode() : 0);
      result = result * 37 + (remark != null ? remark.hashCode() : 0);
      result = result * 37 + (beginAt != null ? beginAt.hashCode() : 0);
      result = result * 37 + (endAt != null ? endAt.hashCode() : 0);
      result = result * 37 + (jsonUrl != null ? jsonUrl.hashCode() : 0);
      result = result * 37 + (jsonClickUrl != null ? jsonClickUrl.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (title != null) builder.append(", title=").append(title);
    if (url != null) builder.append(", url=").append(url);
    if (link != null) builder.append(", link=").append(link);
    if (seq != null) builder.append(", seq=").append(seq);
    if (isLogin != null) builder.append(", isLogin=").append(isLogin);
    if (clickUrl != null) builder.append(", clickUrl=").append(clickUrl);
    if (moduleCode != null) builder.append(", moduleCode=").append(moduleCode);
    // An empty list is left out, the same as a null scalar.
    if (!labelDetailss.isEmpty()) builder.append(", labelDetailss=").append(labelDetailss);
    if (showName != null) builder.append(", showName=").append(showName);
    if (remark != null) builder.append(", remark=").append(remark);
    if (beginAt != null) builder.append(", beginAt=").append(beginAt);
    if (endAt != null) builder.append(", endAt=").append(endAt);
    if (jsonUrl != null) builder.append(", jsonUrl=").append(jsonUrl);
    if (jsonClickUrl != null) builder.append(", jsonClickUrl=").append(jsonClickUrl);
    // Cuts the leading ", " of the first field, e.g. "IconDetails{id=1, title=a}". With nothing
    // set it gives "IconDetails{}".
    return builder.replace(0, builder.length() > 0 ? 2 : 0, "IconDetails{").append('}').toString();
  }

  /**
   * Mutable fields. Nothing is checked until build, apart from the list passed to labelDetailss.
   */
  public static final class Builder extends Message.Builder<IconDetails, Builder> {
    public Long id;

    public String title;

    public String url;

    public String link;

    public Integer seq;

    public Integer isLogin;

    public String clickUrl;

    public String moduleCode;

    public List<LabelDetails> labelDetailss;

    public Integer showName;

    public String remark;

    public Long beginAt;

    public Long endAt;

    public String jsonUrl;

    public String jsonClickUrl;

    public Builder() {
      // Starts with an empty mutable list so decode can append to it directly.
      labelDetailss = Internal.newMutableList();
    }

    public Builder id(Long id) {
      this.id = id;
      return this;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder url(String url) {
      this.url = url;
      return this;
    }

    public Builder link(String link) {
      this.link = link;
      return this;
    }

    public Builder seq(Integer seq) {
      this.seq = seq;
      return this;
    }

    public Builder isLogin(Integer isLogin) {
      this.isLogin = isLogin;
      return this;
    }

    public Builder clickUrl(String clickUrl) {
      this.clickUrl = clickUrl;
      return this;
    }

    public Builder moduleCode(String moduleCode) {
      this.moduleCode = moduleCode;
      return this;
    }

    public Builder labelDetailss(List<LabelDetails> labelDetailss) {
      // A null list or a null element fails here, before build, so the failure points at the
      // caller.
      Internal.checkElementsNotNull(labelDetailss);
      // The list is kept as passed, not copied; build makes the immutable copy.
      this.labelDetailss = labelDetailss;
      return this;
    }

    public Builder showName(Integer showName) {
      this.showName = showName;
      return this;
    }

    public Builder remark(String remark) {
      this.remark = remark;
      return this;
    }

    public Builder beginAt(Long beginAt) {
      this.beginAt = beginAt;
      return this;
    }

    public Builder endAt(Long endAt) {
      this.endAt = endAt;
      return this;
    }

    public Builder jsonUrl(String jsonUrl) {
      this.jsonUrl = jsonUrl;
      return this;
    }

    public Builder jsonClickUrl(String jsonClickUrl) {
      this.jsonClickUrl = jsonClickUrl;
      return this;
    }

    @Override
    public IconDetails build() {
      return new IconDetails(id, title, url, link, seq, isLogin, clickUrl, moduleCode, labelDetailss, showName, remark, beginAt, endAt, jsonUrl, jsonClickUrl, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_IconDetails extends ProtoAdapter<IconDetails> {
    ProtoAdapter_IconDetails() {
      // Embedded as a length-prefixed message, hence LENGTH_DELIMITED.
      super(FieldEncoding.LENGTH_DELIMITED, IconDetails.class);
    }

    @Override
    public int encodedSize(IconDetails value) {
      // This must count exactly the bytes encode writes. Null scalars and an empty list add
      // nothing.
      return 0
          + (value.id != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.id) : 0)
          + (value.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.title) : 0)
          + (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.url) : 0)
          + (value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.link) : 0)
          + (value.seq != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.seq) : 0)
          + (value.isLogin != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.isLogin) : 0)
          + (value.clickUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.clickUrl) : 0)
          + (value.moduleCode != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.moduleCode) : 0)
          + LabelDetails.ADAPTER.asRepeated().encodedSizeWithTag(9, value.labelDetailss)
          + (value.showName != null ? ProtoAdapter.INT32.encodedSizeWithTag(10, value.showName) : 0)
          + (value.remark != null ? ProtoAdapter.STRING.encodedSizeWithTag(11, value.remark) : 0)
          + (value.beginAt != null ? ProtoAdapter.INT64.encodedSizeWithTag(12, value.beginAt) : 0)
          + (value.endAt != null ? ProtoAdapter.INT64.encodedSizeWithTag(13, value.endAt) : 0)
          + (value.jsonUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(14, value.jsonUrl) : 0)
          + (value.jsonClickUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(15, value.jsonClickUrl) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, IconDetails value) throws IOException {
      // Fields are written in tag order with unknown fields last; decode accepts any order.
      if (value.id != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id);
      if (value.title != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
      if (value.url != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.url);
      if (value.link != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.link);
      if (value.seq != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.seq);
      if (value.isLogin != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.isLogin);
      if (value.clickUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.clickUrl);
      if (value.moduleCode != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.moduleCode);
      // Each element is written as its own tag-9 entry, and an empty list writes no bytes.
      LabelDetails.ADAPTER.asRepeated().encodeWithTag(writer, 9, value.labelDetailss);
      if (value.showName != null) ProtoAdapter.INT32.encodeWithTag(writer, 10, value.showName);
      if (value.remark != null) ProtoAdapter.STRING.encodeWithTag(writer, 11, value.remark);
      if (value.beginAt != null) ProtoAdapter.INT64.encodeWithTag(writer, 12, value.beginAt);
      if (value.endAt != null) ProtoAdapter.INT64.encodeWithTag(writer, 13, value.endAt);
      if (value.jsonUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 14, value.jsonUrl);
      if (value.jsonClickUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 15, value.jsonClickUrl);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public IconDetails decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A scalar tag that appears twice keeps the later value.
          case 1: builder.id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.url(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.link(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.seq(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.isLogin(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.clickUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.moduleCode(ProtoAdapter.STRING.decode(reader)); break;
          // This appends rather than sets, so every occurrence of tag 9 becomes one element.
          case 9: builder.labelDetailss.add(LabelDetails.ADAPTER.decode(reader)); break;
          case 10: builder.showName(ProtoAdapter.INT32.decode(reader)); break;
          case 11: builder.remark(ProtoAdapter.STRING.decode(reader)); break;
          case 12: builder.beginAt(ProtoAdapter.INT64.decode(reader)); break;
          case 13: builder.endAt(ProtoAdapter.INT64.decode(reader)); break;
          case 14: builder.jsonUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 15: builder.jsonClickUrl(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unknown tags are stored raw with their wire encoding so encode can write them back.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // The token from beginMessage closes exactly this nested scope.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public IconDetails redact(IconDetails value) {
      // Clears only unknown fields. No declared field is marked redacted, and LabelDetails
      // elements are kept as they are.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
