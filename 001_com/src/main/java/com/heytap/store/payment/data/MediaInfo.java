package com.heytap.store.payment.data;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

/**
 * Tags do not follow declaration order: type is 1, ratio 2, video 3, pic 4, skipLink 5.
 * Constructors and wire output use this tag order.
 */
public final class MediaInfo extends Message<MediaInfo, MediaInfo.Builder> {
    public static final ProtoAdapter<MediaInfo> ADAPTER = new ProtoAdapter_MediaInfo();
    /**
     * None of the DEFAULT_ constants is applied by build or decode here. An absent field stays
     * null, not "" or 0.
     */
    public static final String DEFAULT_PIC = "";
    public static final Integer DEFAULT_RATIO;
    public static final String DEFAULT_SKIPLINK = "";
    public static final Integer DEFAULT_TYPE = 0;
    public static final String DEFAULT_VIDEO = "";
    private static final long serialVersionUID = 0;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    public final String pic;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 2)
    public final Integer ratio;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 5)
    public final String skipLink;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 1)
    public final Integer type;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String video;

    public static final class Builder extends Message.Builder<MediaInfo, MediaInfo.Builder> {
        public String pic;
        public Integer ratio;
        public String skipLink;
        public Integer type;
        public String video;

        public MediaInfo.Builder pic(String pic) {
            this.pic = pic;
            return this;
        }

        public MediaInfo.Builder ratio(Integer ratio) {
            this.ratio = ratio;
            return this;
        }

        public MediaInfo.Builder skipLink(String skipLink) {
            this.skipLink = skipLink;
            return this;
        }

        public MediaInfo.Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public MediaInfo.Builder video(String video) {
            this.video = video;
            return this;
        }

        public MediaInfo build() {
            // Argument order is type, ratio, video, pic, skipLink. With three Strings and two
            // Integers, a swapped argument still compiles.
            return new MediaInfo(this.type, this.ratio, this.video, this.pic, this.skipLink, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_MediaInfo extends ProtoAdapter<MediaInfo> {
        ProtoAdapter_MediaInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, MediaInfo.class);
        }

        public int encodedSize(MediaInfo mediaInfo) {
            Integer type = mediaInfo.type;
            int skipLinkSize = 0;
            // Sizes are summed in tag order and must cover exactly the fields encode writes, plus
            // the raw unknown bytes. Example: type = 1 and video = "ab" give 2 + (1 tag + 1 length
            // + 2) = 6 bytes.
            int encodedSizeWithTag = (type != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, type) : 0) + (mediaInfo.ratio != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, mediaInfo.ratio) : 0);
            String video = mediaInfo.video;
            int sizeWithVideo = encodedSizeWithTag + (video != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, video) : 0);
            String pic = mediaInfo.pic;
            int sizeWithPic = sizeWithVideo + (pic != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, pic) : 0);
            String skipLink = mediaInfo.skipLink;
            if (skipLink != null) {
                skipLinkSize = ProtoAdapter.STRING.encodedSizeWithTag(5, skipLink);
            }
            return sizeWithPic + skipLinkSize + mediaInfo.unknownFields().size();
        }

        public void encode(ProtoWriter protoWriter, MediaInfo mediaInfo) throws IOException {
            Integer type = mediaInfo.type;
            if (type != null) {
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 1, type);
            }
            Integer ratio = mediaInfo.ratio;
            if (ratio != null) {
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 2, ratio);
            }
            String video = mediaInfo.video;
            if (video != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, video);
            }
            String pic = mediaInfo.pic;
            if (pic != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 4, pic);
            }
            String skipLink = mediaInfo.skipLink;
            if (skipLink != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 5, skipLink);
            }
            // Unknown fields are appended verbatim after tag 5.
            protoWriter.writeBytes(mediaInfo.unknownFields());
        }

        public MediaInfo decode(ProtoReader protoReader) throws IOException {
            MediaInfo.Builder builder = new MediaInfo.Builder();
            long token = protoReader.beginMessage();
            while (true) {
                int tag = protoReader.nextTag();
                // -1 marks the end of this message. endMessage closes the bounds opened by
                // beginMessage before the result is built.
                if (tag == -1) {
                    protoReader.endMessage(token);
                    return builder.build();
                } else if (tag == 1) {
                    builder.type(ProtoAdapter.INT32.decode(protoReader));
                } else if (tag == 2) {
                    builder.ratio(ProtoAdapter.INT32.decode(protoReader));
                } else if (tag == 3) {
                    builder.video(ProtoAdapter.STRING.decode(protoReader));
                } else if (tag == 4) {
                    builder.pic(ProtoAdapter.STRING.decode(protoReader));
                } else if (tag != 5) {
                    FieldEncoding fieldEncoding = protoReader.peekFieldEncoding();
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(protoReader));
                } else {
                    builder.skipLink(ProtoAdapter.STRING.decode(protoReader));
                }
            }
        }

        public MediaInfo redact(MediaInfo mediaInfo) {
            MediaInfo.Builder newBuilder = mediaInfo.newBuilder();
            // Only unknown fields are stripped; the five declared fields are kept as they are.
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    static {
        // DEFAULT_RATIO is assigned here rather than at its declaration, and ends up 0 like
        // DEFAULT_TYPE.
        Integer zero = 0;
        DEFAULT_RATIO = zero;
    }

    public MediaInfo(Integer type, Integer ratio, String video, String pic, String skipLink) {
        this(type, ratio, video, pic, skipLink, ByteString.EMPTY);
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MediaInfo)) {
            return false;
        }
        MediaInfo mediaInfo = (MediaInfo) obj;
        // Unknown bytes must match too, so equal known fields alone are not enough.
        if (!unknownFields().equals(mediaInfo.unknownFields()) || !Internal.equals(this.type, mediaInfo.type) || !Internal.equals(this.ratio, mediaInfo.ratio) || !Internal.equals(this.video, mediaInfo.video) || !Internal.equals(this.pic, mediaInfo.pic) || !Internal.equals(this.skipLink, mediaInfo.skipLink)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // 0 means "not yet cached"; a real hash of 0 is recomputed every call.
        int cached = this.hashCode;
        if (cached != 0) {
            return cached;
        }
        // Unknown fields first, then type, ratio, video, pic and skipLink, each step times 37,
        // with null adding 0.
        int result = (((((((((unknownFields().hashCode() * 37) + (this.type != null ? this.type.hashCode() : 0)) * 37) + (this.ratio != null ? this.ratio.hashCode() : 0)) * 37) + (this.video != null ? this.video.hashCode() : 0)) * 37) + (this.pic != null ? this.pic.hashCode() : 0)) * 37) + (this.skipLink != null ? this.skipLink.hashCode() : 0);
        this.hashCode = result;
        return result;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (this.type != null) {
            sb.append(", type=");
            sb.append(this.type);
        }
        if (this.ratio != null) {
            sb.append(", ratio=");
            sb.append(this.ratio);
        }
        if (this.video != null) {
            sb.append(", video=");
            sb.append(this.video);
        }
        if (this.pic != null) {
            sb.append(", pic=");
            sb.append(this.pic);
        }
        if (this.skipLink != null) {
            sb.append(", skipLink=");
            sb.append(this.skipLink);
        }
        // The replace is unconditional. When all fields are null the builder is empty,
        // StringBuilder clamps the end to the length, and the result is "MediaInfo{}" with no
        // exception.
        StringBuilder replace = sb.replace(0, 2, "MediaInfo{");
        replace.append('}');
        return replace.toString();
    }

    public MediaInfo(Integer type, Integer ratio, String video, String pic, String skipLink, ByteString byteString) {
        super(ADAPTER, byteString);
        this.type = type;
        this.ratio = ratio;
        this.video = video;
        this.pic = pic;
        this.skipLink = skipLink;
    }

    public MediaInfo.Builder newBuilder() {
        MediaInfo.Builder builder = new MediaInfo.Builder();
        builder.type = this.type;
        builder.ratio = this.ratio;
        builder.video = this.video;
        builder.pic = this.pic;
        builder.skipLink = this.skipLink;
        // Carrying unknown fields lets a rebuilt copy encode to the same bytes.
        builder.addUnknownFields(unknownFields());
        return builder;
    }
}
