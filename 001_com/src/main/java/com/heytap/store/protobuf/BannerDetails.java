/*
 * Defines an immutable protobuf message with ten optional fields, a Builder for it, and a private
 * Wire adapter that converts it to and from the wire format. Decoding feeds each recognised tag
 * into a Builder and then calls build(). Encoding reads the final fields straight back out. A null
 * field means the field is absent, and null fields are skipped when sizing, encoding, comparing,
 * hashing and printing. Tags the adapter does not recognise are kept as unknownFields bytes and
 * written back after the known fields, so a decode followed by an encode preserves them.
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

public final class BannerDetails extends Message<BannerDetails, BannerDetails.Builder> {
  /**
   * The message's single serializer; the constructor hands it to Message, so the encoding and
   * decoding that Message offers go through this adapter.
   */
  public static final ProtoAdapter<BannerDetails> ADAPTER = new ProtoAdapter_BannerDetails();

  private static final long serialVersionUID = 0L;

  /**
   * The constructors never substitute these DEFAULT_ values, so a field missing from the input
   * stays null instead of taking its default.
   */
  public static final Long DEFAULT_ID = 0L;

  public static final String DEFAULT_URL = "";

  public static final String DEFAULT_LINK = "";

  public static final Integer DEFAULT_SEQ = 0;

  public static final Long DEFAULT_BEGINAT = 0L;

  public static final Long DEFAULT_ENDAT = 0L;

  public static final String DEFAULT_TITLE = "";

  public static final Integer DEFAULT_ISLOGIN = 0;

  public static final String DEFAULT_MODULECODE = "";

  public static final String DEFAULT_JSONURL = "";

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 1
  )
  public final Long id;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public final String url;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 3
  )
  public final String link;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 4
  )
  public final Integer seq;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 5
  )
  public final Long beginAt;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 6
  )
  public final Long endAt;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 7
  )
  public final String title;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 8
  )
  public final Integer isLogin;

  /**
   * moduleCode is declared before jsonUrl but uses tag 99 while jsonUrl uses tag 9. The adapter
   * writes fields in declaration order, so tag 99 comes before tag 9 on the wire, and protobuf
   * readers accept fields in any order.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 99
  )
  public final String moduleCode;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 9
  )
  public final String jsonUrl;

  public BannerDetails(Long id, String url, String link, Integer seq, Long beginAt, Long endAt,
      String title, Integer isLogin, String moduleCode, String jsonUrl) {
    // Starts with no unknown fields, which is the state a freshly built message has when no stray
    // tags were read.
    this(id, url, link, seq, beginAt, endAt, title, isLogin, moduleCode, jsonUrl, ByteString.EMPTY);
  }

  public BannerDetails(Long id, String url, String link, Integer seq, Long beginAt, Long endAt,
      String title, Integer isLogin, String moduleCode, String jsonUrl, ByteString unknownFields) {
    // Fields are stored as given with no validation; a null just marks that field absent.
    super(ADAPTER, unknownFields);
    this.id = id;
    this.url = url;
    this.link = link;
    this.seq = seq;
    this.beginAt = beginAt;
    this.endAt = endAt;
    this.title = title;
    this.isLogin = isLogin;
    this.moduleCode = moduleCode;
    this.jsonUrl = jsonUrl;
  }

  /**
   * Copies every field and the unknown bytes, so calling build() on an unchanged builder yields a
   * message equal to this one.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.url = url;
    builder.link = link;
    builder.seq = seq;
    builder.beginAt = beginAt;
    builder.endAt = endAt;
    builder.title = title;
    builder.isLogin = isLogin;
    builder.moduleCode = moduleCode;
    builder.jsonUrl = jsonUrl;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BannerDetails)) return false;
    BannerDetails o = (BannerDetails) other;
    // Unknown bytes take part in equality, so two messages with identical known fields but
    // different unrecognised tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(url, o.url)
        && Internal.equals(link, o.link)
        && Internal.equals(seq, o.seq)
        && Internal.equals(beginAt, o.beginAt)
        && Internal.equals(endAt, o.endAt)
        && Internal.equals(title, o.title)
        && Internal.equals(isLogin, o.isLogin)
        && Internal.equals(moduleCode, o.moduleCode)
        && Internal.equals(jsonUrl, o.jsonUrl);
  }

  @Override
  public int hashCode() {
    // hashCode is the cached value held by Message, and 0 means it has not been computed yet.
    // Caching works because the fields are final. A hash that really comes out as 0 is simply
    // recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, wrapping on int overflow. For
      // example, with only id set to 5 and unknown-bytes hash U, this step gives U*37+5, and nine
      // more multiplications by 37 follow.
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (url != null ? url.hashCode() : 0);
      result = result * 37 + (link != null ? link.hashCode() : 0);
      result = result * 37 + (seq != null ? seq.hashCode() : 0);
      result = result * 37 + (beginAt != null ? beginAt.hashCode() : 0);
      result = result * 37 + (endAt != null ? endAt.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (isLogin != null ? isLogin.hashCode() : 0);
      result = result * 37 + (moduleCode != null ? moduleCode.hashCode() : 0);
      result = result * 37 + (jsonUrl != null ? jsonUrl.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (url != null) builder.append(", url=").append(url);
    if (link != null) builder.append(", link=").append(link);
    if (seq != null) builder.append(", seq=").append(seq);
    if (beginAt != null) builder.append(", beginAt=").append(beginAt);
    if (endAt != null) builder.append(", endAt=").append(endAt);
    if (title != null) builder.append(", title=").append(title);
    if (isLogin != null) builder.append(", isLogin=").append(isLogin);
    if (moduleCode != null) builder.append(", moduleCode=").append(moduleCode);
    if (jsonUrl != null) builder.append(", jsonUrl=").append(jsonUrl);
    // Every part starts with ", ", and replacing the first two characters turns that lead into the
    // class prefix. For example, id=7 and seq=2 give ", id=7, seq=2", which becomes
    // "BannerDetails{id=7, seq=2}". With every field null the buffer is empty and the result is
    // "BannerDetails{}".
    return builder.replace(0, 2, "BannerDetails{").append('}').toString();
  }

  /**
   * Fields are public and mutable, and each setter returns the builder for chaining. Passing null
   * to a setter clears that field.
   */
  public static final class Builder extends Message.Builder<BannerDetails, Builder> {
    public Long id;

    public String url;

    public String link;

    public Integer seq;

    public Long beginAt;

    public Long endAt;

    public String title;

    public Integer isLogin;

    public String moduleCode;

    public String jsonUrl;

    public Builder() {
    }

    public Builder id(Long id) {
      this.id = id;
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

    public Builder beginAt(Long beginAt) {
      this.beginAt = beginAt;
      return this;
    }

    public Builder endAt(Long endAt) {
      this.endAt = endAt;
      return this;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder isLogin(Integer isLogin) {
      this.isLogin = isLogin;
      return this;
    }

    public Builder moduleCode(String moduleCode) {
      this.moduleCode = moduleCode;
      return this;
    }

    public Builder jsonUrl(String jsonUrl) {
      this.jsonUrl = jsonUrl;
      return this;
    }

    @Override
    public BannerDetails build() {
      // Attaches the unknown fields collected through addUnknownField during decoding or copied
      // over by newBuilder.
      return new BannerDetails(id, url, link, seq, beginAt, endAt, title, isLogin, moduleCode, jsonUrl, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_BannerDetails extends ProtoAdapter<BannerDetails> {
    ProtoAdapter_BannerDetails() {
      // Declared length-delimited because the message is written as a length-prefixed byte run
      // when it appears as a field inside another message.
      super(FieldEncoding.LENGTH_DELIMITED, BannerDetails.class);
    }

    @Override
    public int encodedSize(BannerDetails value) {
      // Must match encode byte for byte, since the writer relies on this size for the length
      // prefix of a nested message. For example, id=1 costs 2 bytes (a one-byte key and a one-byte
      // varint). moduleCode "ab" costs 5 bytes: the key (99<<3)|2 = 794 needs a two-byte varint,
      // plus one length byte and two data bytes.
      return (value.id != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.id) : 0)
          + (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.url) : 0)
          + (value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.link) : 0)
          + (value.seq != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.seq) : 0)
          + (value.beginAt != null ? ProtoAdapter.INT64.encodedSizeWithTag(5, value.beginAt) : 0)
          + (value.endAt != null ? ProtoAdapter.INT64.encodedSizeWithTag(6, value.endAt) : 0)
          + (value.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.title) : 0)
          + (value.isLogin != null ? ProtoAdapter.INT32.encodedSizeWithTag(8, value.isLogin) : 0)
          + (value.moduleCode != null ? ProtoAdapter.STRING.encodedSizeWithTag(99, value.moduleCode) : 0)
          + (value.jsonUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.jsonUrl) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BannerDetails value) throws IOException {
      if (value.id != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id);
      if (value.url != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.url);
      if (value.link != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.link);
      if (value.seq != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.seq);
      if (value.beginAt != null) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.beginAt);
      if (value.endAt != null) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.endAt);
      if (value.title != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.title);
      if (value.isLogin != null) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.isLogin);
      if (value.moduleCode != null) ProtoAdapter.STRING.encodeWithTag(writer, 99, value.moduleCode);
      if (value.jsonUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.jsonUrl);
      // Unknown fields are written last, so they always follow the known fields whatever order
      // they arrived in.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BannerDetails decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token returned here must be passed to endMessage. nextTag returns -1 at the end of
      // this message's bytes, which stops the loop.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Known fields go through their setters, so when a tag repeats the last value read wins.
          case 1: builder.id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.url(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.link(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.seq(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.beginAt(ProtoAdapter.INT64.decode(reader)); break;
          case 6: builder.endAt(ProtoAdapter.INT64.decode(reader)); break;
          case 7: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.isLogin(ProtoAdapter.INT32.decode(reader)); break;
          case 99: builder.moduleCode(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.jsonUrl(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Reads the wire type of the current field so that the raw adapter consumes exactly
            // that field. The decoded value is kept under its tag and written out again on encode.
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
    public BannerDetails redact(BannerDetails value) {
      // No field here is marked for redaction, so redacting only drops the unknown fields and
      // keeps every known value.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
