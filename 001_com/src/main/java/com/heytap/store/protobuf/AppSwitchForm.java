/*
 * Defines a protobuf message, built with the Wire library, that holds a nested Meta message and
 * four optional int32 switch values under tags 1 to 5. Values get in through the constructors or
 * the Builder, or through the private adapter's decode, which reads tag by tag into a Builder and
 * then calls build. Encoding writes each non-null field and then the unknown-field bytes the
 * message has kept. A null field counts as absent, so it is skipped when sizing and encoding, left
 * out of toString, and adds 0 to hashCode.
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

public final class AppSwitchForm extends Message<AppSwitchForm, AppSwitchForm.Builder> {
  public static final ProtoAdapter<AppSwitchForm> ADAPTER = new ProtoAdapter_AppSwitchForm();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_GOODSPAGECONFIGS = 0;

  public static final Integer DEFAULT_IOSSWITCH = 0;

  public static final Integer DEFAULT_RECOMMENDSWITCH = 0;

  public static final Integer DEFAULT_GOODSDETAILRECOMMENDSWITCH = 0;

  @WireField(
      tag = 1,
      adapter = "com.homestead.model.protobuf.Meta#ADAPTER"
  )
  public final Meta meta;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer goodsPageConfigs;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer iosSwitch;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer recommendSwitch;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer goodsDetailRecommendSwitch;

  /**
   * Passes ByteString.EMPTY, so a message made this way carries no unknown fields.
   */
  public AppSwitchForm(Meta meta, Integer goodsPageConfigs, Integer iosSwitch, Integer recommendSwitch, Integer goodsDetailRecommendSwitch) {
    this(meta, goodsPageConfigs, iosSwitch, recommendSwitch, goodsDetailRecommendSwitch, ByteString.EMPTY);
  }

  public AppSwitchForm(Meta meta, Integer goodsPageConfigs, Integer iosSwitch, Integer recommendSwitch, Integer goodsDetailRecommendSwitch, ByteString unknownFields) {
    // Handing ADAPTER to the base class ties this message's serialization to the adapter below.
    super(ADAPTER, unknownFields);
    this.meta = meta;
    this.goodsPageConfigs = goodsPageConfigs;
    this.iosSwitch = iosSwitch;
    this.recommendSwitch = recommendSwitch;
    this.goodsDetailRecommendSwitch = goodsDetailRecommendSwitch;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field plus the unknown fields, so calling build() on the result with no changes
    // gives a message equal to this one.
    Builder builder = new Builder();
    builder.meta = meta;
    builder.goodsPageConfigs = goodsPageConfigs;
    builder.iosSwitch = iosSwitch;
    builder.recommendSwitch = recommendSwitch;
    builder.goodsDetailRecommendSwitch = goodsDetailRecommendSwitch;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AppSwitchForm)) return false;
    AppSwitchForm o = (AppSwitchForm) other;
    // Unknown fields count toward equality, so two messages with the same known values but
    // different extra tags are not equal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(meta, o.meta)
        && Internal.equals(goodsPageConfigs, o.goodsPageConfigs)
        && Internal.equals(iosSwitch, o.iosSwitch)
        && Internal.equals(recommendSwitch, o.recommendSwitch)
        && Internal.equals(goodsDetailRecommendSwitch, o.goodsDetailRecommendSwitch);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, and 0 means it has not been computed yet. If
    // only goodsPageConfigs=1 is set and the unknown fields hash to u, the result is u*37^5 +
    // 37^3, with int overflow wrapping.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (meta != null ? meta.hashCode() : 0);
      result = result * 37 + (goodsPageConfigs != null ? goodsPageConfigs.hashCode() : 0);
      result = result * 37 + (iosSwitch != null ? iosSwitch.hashCode() : 0);
      result = result * 37 + (recommendSwitch != null ? recommendSwitch.hashCode() : 0);
      result = result * 37 + (goodsDetailRecommendSwitch != null ? goodsDetailRecommendSwitch.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (meta != null) builder.append(", meta=").append(meta);
    if (goodsPageConfigs != null) builder.append(", goodsPageConfigs=").append(goodsPageConfigs);
    if (iosSwitch != null) builder.append(", iosSwitch=").append(iosSwitch);
    if (recommendSwitch != null) builder.append(", recommendSwitch=").append(recommendSwitch);
    if (goodsDetailRecommendSwitch != null) builder.append(", goodsDetailRecommendSwitch=").append(goodsDetailRecommendSwitch);
    // Each part starts with ", ", so replacing the first two characters turns the leading
    // separator into the class prefix. With only iosSwitch=3, ", iosSwitch=3" becomes
    // "AppSwitchForm{iosSwitch=3}". With every field null, the builder is empty and the result is
    // "AppSwitchForm{}".
    return builder.replace(0, 2, "AppSwitchForm{").append('}').toString();
  }

  /**
   * A mutable holder with public fields; each setter returns this for chaining and checks nothing,
   * so nulls are allowed.
   */
  public static final class Builder extends Message.Builder<AppSwitchForm, Builder> {
    public Meta meta;

    public Integer goodsPageConfigs;

    public Integer iosSwitch;

    public Integer recommendSwitch;

    public Integer goodsDetailRecommendSwitch;

    public Builder() {
    }

    public Builder meta(Meta meta) {
      this.meta = meta;
      return this;
    }

    public Builder goodsPageConfigs(Integer goodsPageConfigs) {
      this.goodsPageConfigs = goodsPageConfigs;
      return this;
    }

    public Builder iosSwitch(Integer iosSwitch) {
      this.iosSwitch = iosSwitch;
      return this;
    }

    public Builder recommendSwitch(Integer recommendSwitch) {
      this.recommendSwitch = recommendSwitch;
      return this;
    }

    public Builder goodsDetailRecommendSwitch(Integer goodsDetailRecommendSwitch) {
      this.goodsDetailRecommendSwitch = goodsDetailRecommendSwitch;
      return this;
    }

    @Override
    public AppSwitchForm build() {
      // buildUnknownFields gathers whatever addUnknownField or addUnknownFields added, including
      // unknown tags met during decode.
      return new AppSwitchForm(meta, goodsPageConfigs, iosSwitch, recommendSwitch, goodsDetailRecommendSwitch, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AppSwitchForm extends ProtoAdapter<AppSwitchForm> {
    ProtoAdapter_AppSwitchForm() {
      // LENGTH_DELIMITED lets this message be embedded in other messages as a length-prefixed
      // field.
      super(FieldEncoding.LENGTH_DELIMITED, AppSwitchForm.class);
    }

    @Override
    public int encodedSize(AppSwitchForm value) {
      // Must match exactly what encode writes, using the same null checks, with the unknown-field
      // bytes counted as-is; changing one method without the other breaks the length prefixes.
      return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
          + (value.goodsPageConfigs != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.goodsPageConfigs) : 0)
          + (value.iosSwitch != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.iosSwitch) : 0)
          + (value.recommendSwitch != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.recommendSwitch) : 0)
          + (value.goodsDetailRecommendSwitch != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.goodsDetailRecommendSwitch) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AppSwitchForm value) throws IOException {
      if (value.meta != null) Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
      if (value.goodsPageConfigs != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.goodsPageConfigs);
      if (value.iosSwitch != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.iosSwitch);
      if (value.recommendSwitch != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.recommendSwitch);
      if (value.goodsDetailRecommendSwitch != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.goodsDetailRecommendSwitch);
      // Unknown fields go out unchanged after the known ones, so tags this code doesn't know
      // survive a decode and encode round trip.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AppSwitchForm decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage has to be passed back to endMessage so reading stays inside
      // this message's bounds.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the message. If a tag appears twice, the setter
      // overwrites the value, so the last one wins, and this holds for meta too.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.meta(Meta.ADAPTER.decode(reader)); break;
          case 2: builder.goodsPageConfigs(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.iosSwitch(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.recommendSwitch(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.goodsDetailRecommendSwitch(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // An unrecognized tag is read raw according to its wire encoding and kept, not
            // dropped.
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
    public AppSwitchForm redact(AppSwitchForm value) {
      Builder builder = value.newBuilder();
      // Redaction recurses into meta, keeps the four switch values, and removes every unknown
      // field.
      if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
