/*
 * Holds two optional strings, a deeplink under tag 1 and a streamCode under tag 2, as an immutable
 * protobuf message that SkuLive uses as its repeated element. The Builder collects the strings,
 * and build hands them to the full constructor along with any unknown-field bytes gathered during
 * decoding. newBuilder reverses this for edits. The nested adapter sizes, writes and reads the two
 * tags, keeps unknown tags as raw bytes, and writes them back after the known fields so a round
 * trip preserves them.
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

public final class SkuLiveDetails extends Message<SkuLiveDetails, SkuLiveDetails.Builder> {
  /**
   * SkuLive's adapter calls this instance for each element of its repeated field, and the
   * superclass constructor receives it as well.
   */
  public static final ProtoAdapter<SkuLiveDetails> ADAPTER = new ProtoAdapter_SkuLiveDetails();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_DEEPLINK = "";

  public static final String DEFAULT_STREAMCODE = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String deeplink;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String streamCode;

  public SkuLiveDetails(String deeplink, String streamCode) {
    this(deeplink, streamCode, ByteString.EMPTY);
  }

  public SkuLiveDetails(String deeplink, String streamCode, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.deeplink = deeplink;
    // Either string may be null; a null field is left out of encoding, hashing and toString rather
    // than written as an empty string.
    this.streamCode = streamCode;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.deeplink = deeplink;
    builder.streamCode = streamCode;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SkuLiveDetails)) return false;
    SkuLiveDetails o = (SkuLiveDetails) other;
    // Unknown bytes are compared first, so otherwise identical messages with different leftover
    // fields are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(deeplink, o.deeplink)
        && Internal.equals(streamCode, o.streamCode);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // With unknown-bytes hash u, deeplink "x" (hash 120) and streamCode null, the result is
      // (u*37+120)*37+0.
      result = result * 37 + (deeplink != null ? deeplink.hashCode() : 0);
      result = result * 37 + (streamCode != null ? streamCode.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (deeplink != null) builder.append(", deeplink=").append(deeplink);
    if (streamCode != null) builder.append(", streamCode=").append(streamCode);
    // With only streamCode "s" set, ", streamCode=s" becomes "SkuLiveDetails{streamCode=s}".
    return builder.replace(0, 2, "SkuLiveDetails{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SkuLiveDetails, Builder> {
    public String deeplink;

    public String streamCode;

    /**
     * Both fields start null, so building without setters yields a message that encodes to only
     * its unknown bytes.
     */
    public Builder() {
    }

    public Builder deeplink(String deeplink) {
      this.deeplink = deeplink;
      return this;
    }

    public Builder streamCode(String streamCode) {
      this.streamCode = streamCode;
      return this;
    }

    @Override
    public SkuLiveDetails build() {
      return new SkuLiveDetails(deeplink, streamCode, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SkuLiveDetails extends ProtoAdapter<SkuLiveDetails> {
    ProtoAdapter_SkuLiveDetails() {
      super(FieldEncoding.LENGTH_DELIMITED, SkuLiveDetails.class);
    }

    @Override
    public int encodedSize(SkuLiveDetails value) {
      // Each present string costs its tag, its length prefix and its UTF-8 bytes; a null string
      // costs nothing.
      return (value.deeplink != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.deeplink) : 0)
          + (value.streamCode != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.streamCode) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SkuLiveDetails value) throws IOException {
      if (value.deeplink != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.deeplink);
      if (value.streamCode != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.streamCode);
      // Writing unknown bytes last means their position relative to tags 1 and 2 is not preserved.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SkuLiveDetails decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // If a tag appears twice, the later decode overwrites the builder field, so the last value
      // wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.deeplink(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.streamCode(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Decodes the unrecognized field by its own wire type, so reading moves past it and
            // the value can be re-emitted unchanged.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public SkuLiveDetails redact(SkuLiveDetails value) {
      Builder builder = value.newBuilder();
      // Neither string is marked redacted, so both survive and only the unknown bytes are cleared.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
