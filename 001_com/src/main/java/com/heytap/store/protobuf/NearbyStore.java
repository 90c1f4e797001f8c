/*
 * Holds one nearby-store record as an immutable Wire protocol buffer message with thirteen
 * optional fields, and converts it to and from the binary wire format. Callers build instances
 * through Builder or the constructors. The nested adapter decodes by reading tagged fields into a
 * Builder and calling build(), and encodes by writing each non-null field under its tag, followed
 * by any unknown fields kept from decoding. encodedSize must add up exactly what encode writes, so
 * the two methods have to change together. Any field may be null, meaning absent, and the DEFAULT_
 * constants are not applied by any shown code.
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

public final class NearbyStore extends Message<NearbyStore, NearbyStore.Builder> {
    /**
     * Passed to the superclass by the full constructor, so Message's own serialization methods
     * route through the nested adapter below.
     */
    public static final ProtoAdapter<NearbyStore> ADAPTER = new ProtoAdapter_NearbyStore();
    /**
     * Zero defaults for the two coordinates; DEFAULT_LNG reuses the same boxed Double, so both
     * read 0.0.
     */
    public static final Double DEFAULT_LAT = 0.0d;
    public static final Double DEFAULT_LNG = DEFAULT_LAT;
    public static final Long DEFAULT_ID = 0L;
    public static final String DEFAULT_TYPE = "";
    public static final String DEFAULT_NUMBER = "";
    public static final String DEFAULT_NAME = "";
    public static final String DEFAULT_PROVINCE = "";
    public static final String DEFAULT_CITY = "";
    public static final String DEFAULT_DISTRICT = "";
    public static final String DEFAULT_ADDRESS = "";
    public static final String DEFAULT_PHONE = "";
    public static final String DEFAULT_WORKTIME = "";
    public static final String DEFAULT_DISTANCE = "";
    private static final long serialVersionUID = 0L;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 8)
    public final String address;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 6)
    public final String city;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 11)
    public final String distance;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 7)
    public final String district;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 1)
    public final Long id;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", tag = 12)
    public final Double lat;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", tag = 13)
    public final Double lng;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    public final String name;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String number;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 9)
    public final String phone;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 5)
    public final String province;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String type;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 10)
    public final String worktime;

    /**
     * Convenience constructor for a message with no unknown fields; it delegates with
     * ByteString.EMPTY.
     */
    public NearbyStore(Long id, String type, String number, String name, String province, String city, String district, String address, String phone, String worktime, String distance, Double lat, Double lng) {
        this(id, type, number, name, province, city, district, address, phone, worktime, distance, lat, lng, ByteString.EMPTY);
    }

    @Override // com.squareup.wire.Message
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NearbyStore)) {
            return false;
        }
        NearbyStore nearbyStore = (NearbyStore) obj;
        // Unknown fields take part in equality, so two stores with the same known values but
        // different preserved extra tags are unequal. Internal.equals treats two nulls as equal,
        // so an absent field only matches another absent field.
        return unknownFields().equals(nearbyStore.unknownFields()) && Internal.equals(this.id, nearbyStore.id) && Internal.equals(this.type, nearbyStore.type) && Internal.equals(this.number, nearbyStore.number) && Internal.equals(this.name, nearbyStore.name) && Internal.equals(this.province, nearbyStore.province) && Internal.equals(this.city, nearbyStore.city) && Internal.equals(this.district, nearbyStore.district) && Internal.equals(this.address, nearbyStore.address) && Internal.equals(this.phone, nearbyStore.phone) && Internal.equals(this.worktime, nearbyStore.worktime) && Internal.equals(this.distance, nearbyStore.distance) && Internal.equals(this.lat, nearbyStore.lat) && Internal.equals(this.lng, nearbyStore.lng);
    }

    @Override // com.squareup.wire.Message
    public int hashCode() {
        // hashCode is an inherited field used as a cache, where 0 means not yet computed. A
        // message whose real hash is 0 is recomputed on every call but still returns the same
        // value.
        int cached = this.hashCode;
        if (cached != 0) {
            return cached;
        }
        // Folds each field into the running value with the multiplier 37 in tag order, starting
        // from the unknown-fields hash. A null field contributes 0 before the multiply, so the
        // order of the steps affects the result.
        int hashCode = ((unknownFields().hashCode() * 37) + (this.id != null ? this.id.hashCode() : 0)) * 37;
        String type = this.type;
        int hashCode2 = (hashCode + (type != null ? type.hashCode() : 0)) * 37;
        String number = this.number;
        int hashCode3 = (hashCode2 + (number != null ? number.hashCode() : 0)) * 37;
        String name = this.name;
        int hashCode4 = (hashCode3 + (name != null ? name.hashCode() : 0)) * 37;
        String province = this.province;
        int hashCode5 = (hashCode4 + (province != null ? province.hashCode() : 0)) * 37;
        String city = this.city;
        int hashCode6 = (hashCode5 + (city != null ? city.hashCode() : 0)) * 37;
        String district = this.district;
        int hashCode7 = (hashCode6 + (district != null ? district.hashCode() : 0)) * 37;
        String address = this.address;
        int hashCode8 = (hashCode7 + (address != null ? address.hashCode() : 0)) * 37;
        String phone = this.phone;
        int hashCode9 = (hashCode8 + (phone != null ? phone.hashCode() : 0)) * 37;
        String worktime = this.worktime;
        int hashCode10 = (hashCode9 + (worktime != null ? worktime.hashCode() : 0)) * 37;
        String distance = this.distance;
        int hashCode11 = (hashCode10 + (distance != null ? distance.hashCode() : 0)) * 37;
        Double lat = this.lat;
        int hashCode12 = (hashCode11 + (lat != null ? lat.hashCode() : 0)) * 37;
        Double lng = this.lng;
        // The last field is added without a trailing multiply, which ends the chain.
        int hashCode13 = hashCode12 + (lng != null ? lng.hashCode() : 0);
        this.hashCode = hashCode13;
        return hashCode13;
    }

    @Override // com.squareup.wire.Message
    public String toString() {
        // Every present field is written with a leading ", " so no first-element check is needed.
        // The replace afterwards swaps the first two characters for the class name and brace.
        StringBuilder sb2 = new StringBuilder();
        if (this.id != null) {
            sb2.append(", id=");
            sb2.append(this.id);
        }
        if (this.type != null) {
            sb2.append(", type=");
            sb2.append(this.type);
        }
        if (this.number != null) {
            sb2.append(", number=");
            sb2.append(this.number);
        }
        if (this.name != null) {
            sb2.append(", name=");
            sb2.append(this.name);
        }
        if (this.province != null) {
            sb2.append(", province=");
            sb2.append(this.province);
        }
        if (this.city != null) {
            sb2.append(", city=");
            sb2.append(this.city);
        }
        if (this.district != null) {
            sb2.append(", district=");
            sb2.append(this.district);
        }
        if (this.address != null) {
            sb2.append(", address=");
            sb2.append(this.address);
        }
        if (this.phone != null) {
            sb2.append(", phone=");
            sb2.append(this.phone);
        }
        if (this.worktime != null) {
            sb2.append(", worktime=");
            sb2.append(this.worktime);
        }
        if (this.distance != null) {
            sb2.append(", distance=");
            sb2.append(this.distance);
        }
        if (this.lat != null) {
            sb2.append(", lat=");
            sb2.append(this.lat);
        }
        if (this.lng != null) {
            sb2.append(", lng=");
            sb2.append(this.lng);
        }
        // For example, with only id=5 set the buffer holds ", id=5" and becomes
        // "NearbyStore{id=5}". With every field null the buffer is empty, so replace just inserts
        // the prefix and the result is "NearbyStore{}".
        StringBuilder replace = sb2.replace(0, 2, "NearbyStore{");
        replace.append('}');
        return replace.toString();
    }

    /**
     * Full constructor used by Builder.build. It stores the references as given, with no null
     * checks or defaults, and hands the unknown-field bytes to Message.
     */
    public NearbyStore(Long id, String type, String number, String name, String province, String city, String district, String address, String phone, String worktime, String distance, Double lat, Double lng, ByteString byteString) {
        super(ADAPTER, byteString);
        this.id = id;
        this.type = type;
        this.number = number;
        this.name = name;
        this.province = province;
        this.city = city;
        this.district = district;
        this.address = address;
        this.phone = phone;
        this.worktime = worktime;
        this.distance = distance;
        this.lat = lat;
        this.lng = lng;
    }

    @Override // com.squareup.wire.Message
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = this.id;
        builder.type = this.type;
        builder.number = this.number;
        builder.name = this.name;
        builder.province = this.province;
        builder.city = this.city;
        builder.district = this.district;
        builder.address = this.address;
        builder.phone = this.phone;
        builder.worktime = this.worktime;
        builder.distance = this.distance;
        builder.lat = this.lat;
        builder.lng = this.lng;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Fields are public and may be set directly or through the chained setters, each of which
     * returns this. Values are kept exactly as given until build.
     */
    public static final class Builder extends Message.Builder<NearbyStore, Builder> {
        public String address;
        public String city;
        public String distance;
        public String district;
        public Long id;
        public Double lat;
        public Double lng;
        public String name;
        public String number;
        public String phone;
        public String province;
        public String type;
        public String worktime;

        public Builder address(String address) {
            this.address = address;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        @Override // com.squareup.wire.Message.Builder
        public NearbyStore build() {
            // Fields never set stay null. super.buildUnknownFields collects any unknown fields
            // that were added during decode or copied in by newBuilder.
            return new NearbyStore(this.id, this.type, this.number, this.name, this.province, this.city, this.district, this.address, this.phone, this.worktime, this.distance, this.lat, this.lng, super.buildUnknownFields());
        }

        public Builder distance(String distance) {
            this.distance = distance;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder id(Long id) {
            this.id = id;
            return this;
        }

        public Builder lat(Double lat) {
            this.lat = lat;
            return this;
        }

        public Builder lng(Double lng) {
            this.lng = lng;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder number(String number) {
            this.number = number;
            return this;
        }

        public Builder phone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder worktime(String worktime) {
            this.worktime = worktime;
            return this;
        }
    }

    /**
     * Length-delimited encoding means this message is written as a length-prefixed byte run when
     * nested inside another message.
     */
    private static final class ProtoAdapter_NearbyStore extends ProtoAdapter<NearbyStore> {
        ProtoAdapter_NearbyStore() {
            super(FieldEncoding.LENGTH_DELIMITED, NearbyStore.class);
        }

        @Override // com.squareup.wire.ProtoAdapter
        public NearbyStore decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            // beginMessage returns a token that endMessage needs to close this message's byte
            // range. It must be passed back once the loop finishes so the reader stays in step
            // with the input.
            long token = protoReader.beginMessage();
            while (true) {
                int tag = protoReader.nextTag();
                // nextTag returns -1 once this message's bytes are used up, and that is the only
                // exit from the loop.
                if (tag == -1) {
                    protoReader.endMessage(token);
                    return builder.build();
                }
                // A tag seen twice overwrites the earlier value through its setter, so the last
                // occurrence wins.
                switch (tag) {
                    case 1:
                        builder.id(ProtoAdapter.INT64.decode(protoReader));
                        break;
                    case 2:
                        builder.type(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 3:
                        builder.number(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 4:
                        builder.name(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 5:
                        builder.province(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 6:
                        builder.city(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 7:
                        builder.district(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 8:
                        builder.address(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 9:
                        builder.phone(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 10:
                        builder.worktime(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 11:
                        builder.distance(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 12:
                        builder.lat(ProtoAdapter.DOUBLE.decode(protoReader));
                        break;
                    case 13:
                        builder.lng(ProtoAdapter.DOUBLE.decode(protoReader));
                        break;
                    default:
                        // Tags this class does not know are decoded raw using the encoding found
                        // on the wire and stored on the builder. Re-encoding the message then
                        // writes them back out.
                        FieldEncoding fieldEncoding = protoReader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(protoReader));
                        break;
                }
            }
        }

        @Override // com.squareup.wire.ProtoAdapter
        public void encode(ProtoWriter protoWriter, NearbyStore nearbyStore) throws IOException {
            // Null fields are skipped entirely, while a non-null empty string or zero is still
            // written. This way, whether a field is present survives a round trip.
            Long id = nearbyStore.id;
            if (id != null) {
                ProtoAdapter.INT64.encodeWithTag(protoWriter, 1, id);
            }
            String type = nearbyStore.type;
            if (type != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, type);
            }
            String number = nearbyStore.number;
            if (number != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, number);
            }
            String name = nearbyStore.name;
            if (name != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 4, name);
            }
            String province = nearbyStore.province;
            if (province != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 5, province);
            }
            String city = nearbyStore.city;
            if (city != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 6, city);
            }
            String district = nearbyStore.district;
            if (district != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 7, district);
            }
            String address = nearbyStore.address;
            if (address != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 8, address);
            }
            String phone = nearbyStore.phone;
            if (phone != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 9, phone);
            }
            String worktime = nearbyStore.worktime;
            if (worktime != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 10, worktime);
            }
            String distance = nearbyStore.distance;
            if (distance != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 11, distance);
            }
            Double lat = nearbyStore.lat;
            if (lat != null) {
                ProtoAdapter.DOUBLE.encodeWithTag(protoWriter, 12, lat);
            }
            Double lng = nearbyStore.lng;
            if (lng != null) {
                ProtoAdapter.DOUBLE.encodeWithTag(protoWriter, 13, lng);
            }
            // Unknown fields are appended after all the known ones rather than at their original
            // position.
            protoWriter.writeBytes(nearbyStore.unknownFields());
        }

        @Override // com.squareup.wire.ProtoAdapter
        public int encodedSize(NearbyStore nearbyStore) {
            Long id = nearbyStore.id;
            int encodedSizeWithTag = id != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, id) : 0;
            String type = nearbyStore.type;
            if (type != null) {
                encodedSizeWithTag += ProtoAdapter.STRING.encodedSizeWithTag(2, type);
            }
            String number = nearbyStore.number;
            if (number != null) {
                encodedSizeWithTag += ProtoAdapter.STRING.encodedSizeWithTag(3, number);
            }
            String name = nearbyStore.name;
            if (name != null) {
                encodedSizeWithTag += ProtoAdapter.STRING.encodedSizeWithTag(4, name);
            }
            String province = nearbyStore.province;
            if (province != null) {
                encodedSizeWithTag += ProtoAdapter.STRING.encodedSizeWithTag(5, province);
            }
            String city = nearbyStore.city;
            if (city != null) {
                encodedSizeWithTag += ProtoAdapter.STRING.encodedSizeWithTag(6, city);
            }
            String district = nearbyStore.district;
            if (district != null) {
                encodedSizeWithTag += ProtoAdapter.STRING.encodedSizeWithTag(7, district);
            }
            String address = nearbyStore.address;
            if (address != null) {
                encodedSizeWithTag += ProtoAdapter.STRING.encodedSizeWithTag(8, address);
            }
            String phone = nearbyStore.phone;
            if (phone != null) {
                encodedSizeWithTag += ProtoAdapter.STRING.encodedSizeWithTag(9, phone);
            }
            String worktime = nearbyStore.worktime;
            if (worktime != null) {
                encodedSizeWithTag += ProtoAdapter.STRING.encodedSizeWithTag(10, worktime);
            }
            String distance = nearbyStore.distance;
            if (distance != null) {
                encodedSizeWithTag += ProtoAdapter.STRING.encodedSizeWithTag(11, distance);
            }
            Double lat = nearbyStore.lat;
            if (lat != null) {
                encodedSizeWithTag += ProtoAdapter.DOUBLE.encodedSizeWithTag(12, lat);
            }
            Double lng = nearbyStore.lng;
            // The last field is folded into the return together with the raw byte length of the
            // unknown fields.
            return encodedSizeWithTag + (lng != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(13, lng) : 0) + nearbyStore.unknownFields().size();
        }

        @Override // com.squareup.wire.ProtoAdapter
        public NearbyStore redact(NearbyStore nearbyStore) {
            Builder newBuilder = nearbyStore.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }
}
