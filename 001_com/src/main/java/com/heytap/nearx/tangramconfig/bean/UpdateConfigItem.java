package com.heytap.nearx.tangramconfig.bean;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

/**
 * The server's answer for one config: its new version (-1 deleted, -2 unknown, 0 stopped), where to download it
 * (or its {@code content} inline), its type (1 database, 2 file, 3 plugin) and whether only Wi-Fi may download it.
 */
public final class UpdateConfigItem {
    public final String config_code;
    /**
     * SINT32 on the wire, so the markers -1 and -2 zigzag to 1 and 3 and take one byte. As INT32,
     * a negative value takes ten bytes.
     */
    public final Integer version;
    public final String url;
    public final String md5;
    public final Integer size;
    public final Integer type;
    public final Integer download_under_wifi;
    public final Integer config_version;
    /**
     * When null, content is left out of both the size and the encoding.
     */
    public final ByteString content;

    public UpdateConfigItem(String config_code, Integer version, String url, String md5, Integer size, Integer type,
                            Integer download_under_wifi, Integer config_version, ByteString content) {
        this.config_code = config_code;
        this.version = version;
        this.url = url;
        this.md5 = md5;
        this.size = size;
        this.type = type;
        this.download_under_wifi = download_under_wifi;
        this.config_version = config_version;
        this.content = content;
    }

    @Override
    public String toString() {
        // Logs the size of content rather than its bytes, so the line stays short whatever the
        // body holds.
        return "UpdateConfigItem{" + config_code + ", version=" + version + ", config_version=" + config_version
                + ", type=" + type + ", url=" + url + ", wifi=" + download_under_wifi
                + (content != null ? ", content=" + content.size() + " bytes" : "") + "}";
    }

    /**
     * encodedSize and encode must list the same tags with the same adapters. Otherwise the length
     * an enclosing message writes does not match the bytes that follow.
     */
    public static final ProtoAdapter<UpdateConfigItem> ADAPTER =
            new ProtoAdapter<UpdateConfigItem>(FieldEncoding.LENGTH_DELIMITED, UpdateConfigItem.class) {
        @Override
        public int encodedSize(UpdateConfigItem v) {
            // encodedSizeWithTag counts a null field as 0 bytes. Example: version -1 costs 2
            // bytes, the tag byte and zigzag 1.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, v.config_code)
                    + ProtoAdapter.SINT32.encodedSizeWithTag(2, v.version)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, v.url)
                    + ProtoAdapter.STRING.encodedSizeWithTag(4, v.md5)
                    + ProtoAdapter.INT32.encodedSizeWithTag(5, v.size)
                    + ProtoAdapter.INT32.encodedSizeWithTag(6, v.type)
                    + ProtoAdapter.INT32.encodedSizeWithTag(7, v.download_under_wifi)
                    + ProtoAdapter.SINT32.encodedSizeWithTag(8, v.config_version)
                    + (v.content == null ? 0 : ProtoAdapter.BYTES.encodedSizeWithTag(9, v.content));
        }

        @Override
        public void encode(ProtoWriter writer, UpdateConfigItem v) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, v.config_code);
            ProtoAdapter.SINT32.encodeWithTag(writer, 2, v.version);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, v.url);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, v.md5);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, v.size);
            ProtoAdapter.INT32.encodeWithTag(writer, 6, v.type);
            ProtoAdapter.INT32.encodeWithTag(writer, 7, v.download_under_wifi);
            ProtoAdapter.SINT32.encodeWithTag(writer, 8, v.config_version);
            if (v.content != null) {
                ProtoAdapter.BYTES.encodeWithTag(writer, 9, v.content);
            }
        }

        @Override
        public UpdateConfigItem decode(ProtoReader reader) throws IOException {
            // Fields start null, so a tag missing from the message stays null in the item.
            String code = null, url = null, md5 = null;
            Integer version = null, size = null, type = null, wifi = null, configVersion = null;
            ByteString content = null;
            // The token from beginMessage must be handed to endMessage, which closes this nested
            // message.
            long token = reader.beginMessage();
            // nextTag gives -1 at the end of the message. A tag seen twice keeps its last value.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: code = ProtoAdapter.STRING.decode(reader); break;
                    case 2: version = ProtoAdapter.SINT32.decode(reader); break;
                    case 3: url = ProtoAdapter.STRING.decode(reader); break;
                    case 4: md5 = ProtoAdapter.STRING.decode(reader); break;
                    case 5: size = ProtoAdapter.INT32.decode(reader); break;
                    case 6: type = ProtoAdapter.INT32.decode(reader); break;
                    case 7: wifi = ProtoAdapter.INT32.decode(reader); break;
                    case 8: configVersion = ProtoAdapter.SINT32.decode(reader); break;
                    case 9: content = ProtoAdapter.BYTES.decode(reader); break;
                    // Unknown tags are skipped and dropped, so an item carrying tags past 9 still
                    // decodes.
                    default: reader.skip();
                }
            }
            reader.endMessage(token);
            return new UpdateConfigItem(code, version, url, md5, size, type, wifi, configVersion, content);
        }
    };
}
