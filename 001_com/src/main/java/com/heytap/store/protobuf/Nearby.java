/*
 * Defines an immutable protobuf message for the Wire runtime with ten fields under tags 1 to 10.
 * Only the INT64 id is required; the others are strings or INT32 values and may be null. Callers
 * fill a Builder, whose build refuses a missing id, or call a constructor directly. The nested
 * adapter sizes and writes the fields in tag order. Decode feeds each value it reads into a
 * Builder and finishes with build, so input without tag 1 fails there. Unrecognised tags are kept
 * as unknown-field bytes and written back after the known fields.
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

public final class Nearby extends Message<Nearby, Nearby.Builder> {
    /**
     * Passed to the Message base by the full constructor, so every instance encodes through this
     * one adapter.
     */
    public static final ProtoAdapter<Nearby> ADAPTER = new ProtoAdapter_Nearby();
    public static final String DEFAULT_ADDRESS = "";
    /**
     * DEFAULT_AGE and DEFAULT_RELATION are given 0 in the static block. Like the other DEFAULT_
     * constants, the adapter never substitutes them for a null field.
     */
    public static final Integer DEFAULT_AGE;
    public static final String DEFAULT_AVATAR = "";
    public static final String DEFAULT_DISTANCE = "";
    public static final String DEFAULT_GENDER = "";
    public static final Long DEFAULT_ID = 0L;
    public static final String DEFAULT_NAME = "";
    public static final Integer DEFAULT_RELATION;
    public static final String DEFAULT_RELATION_TEXT = "";
    public static final String DEFAULT_TYPE = "";
    private static final long serialVersionUID = 0;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    public final String address;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 8)
    public final Integer age;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 9)
    public final String avatar;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String distance;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 5)
    public final String gender;
    /**
     * The only REQUIRED field. The builder enforces it, while encode, encodedSize, equals and
     * hashCode all read id without a null check.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.REQUIRED, tag = 1)
    public final Long id;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String name;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 6)
    public final Integer relation;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 10)
    public final String relation_text;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 7)
    public final String type;

    /**
     * Each setter stores its value as given, null included, and returns the builder for chaining;
     * calling it again replaces the earlier value.
     */
    public static final class Builder extends Message.Builder<Nearby, Nearby.Builder> {
        public String address;
        public Integer age;
        public String avatar;
        public String distance;
        public String gender;
        public Long id;
        public String name;
        public Integer relation;
        public String relation_text;
        public String type;

        public Nearby.Builder address(String address) {
            this.address = address;
            return this;
        }

        public Nearby.Builder age(Integer age) {
            this.age = age;
            return this;
        }

        public Nearby.Builder avatar(String avatar) {
            this.avatar = avatar;
            return this;
        }

        public Nearby.Builder distance(String distance) {
            this.distance = distance;
            return this;
        }

        public Nearby.Builder gender(String gender) {
            this.gender = gender;
            return this;
        }

        public Nearby.Builder id(Long id) {
            this.id = id;
            return this;
        }

        public Nearby.Builder name(String name) {
            this.name = name;
            return this;
        }

        public Nearby.Builder relation(Integer relation) {
            this.relation = relation;
            return this;
        }

        public Nearby.Builder relation_text(String relation_text) {
            this.relation_text = relation_text;
            return this;
        }

        public Nearby.Builder type(String type) {
            this.type = type;
            return this;
        }

        /**
         * Fails only when id is null, throwing the exception that Internal.missingRequiredFields
         * builds from value-and-name pairs. On the decode path this is where a message lacking tag
         * 1 is rejected, after all of its bytes have been read.
         */
        public Nearby build() {
            Long id = this.id;
            if (id != null) {
                return new Nearby(this.id, this.name, this.distance, this.address, this.gender, this.relation, this.type, this.age, this.avatar, this.relation_text, super.buildUnknownFields());
            }
            throw Internal.missingRequiredFields(new Object[]{id, "id"});
        }
    }

    private static final class ProtoAdapter_Nearby extends ProtoAdapter<Nearby> {
        ProtoAdapter_Nearby() {
            // LENGTH_DELIMITED, since an embedded message is written as a length-prefixed run of
            // bytes.
            super(FieldEncoding.LENGTH_DELIMITED, Nearby.class);
        }

        /**
         * Must match encode byte for byte: id always counts, and every other field counts only
         * when non-null. All tags here are 15 or less, so each key is one byte. For example,
         * id=300 costs 1 + 2 = 3 because 300 needs two seven-bit varint groups, and name "Bo"
         * costs 1 key + 1 length + 2 = 4.
         */
        public int encodedSize(Nearby nearby) {
            int avatarSize;
            int encodedSizeWithTag = ProtoAdapter.INT64.encodedSizeWithTag(1, nearby.id);
            String name = nearby.name;
            int relationTextSize = 0;
            int sizeWithName = encodedSizeWithTag + (name != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, name) : 0);
            String distance = nearby.distance;
            int sizeWithDistance = sizeWithName + (distance != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, distance) : 0);
            String address = nearby.address;
            int sizeWithAddress = sizeWithDistance + (address != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, address) : 0);
            String gender = nearby.gender;
            int sizeWithGender = sizeWithAddress + (gender != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, gender) : 0);
            Integer relation = nearby.relation;
            int sizeWithRelation = sizeWithGender + (relation != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, relation) : 0);
            String type = nearby.type;
            int sizeWithType = sizeWithRelation + (type != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, type) : 0);
            Integer age = nearby.age;
            int sizeWithAge = sizeWithType + (age != null ? ProtoAdapter.INT32.encodedSizeWithTag(8, age) : 0);
            String avatar = nearby.avatar;
            if (avatar != null) {
                avatarSize = ProtoAdapter.STRING.encodedSizeWithTag(9, avatar);
            } else {
                avatarSize = 0;
            }
            int sizeWithAvatar = sizeWithAge + avatarSize;
            String relationText = nearby.relation_text;
            if (relationText != null) {
                relationTextSize = ProtoAdapter.STRING.encodedSizeWithTag(10, relationText);
            }
            // Unknown fields are counted at their raw size, since encode copies them unchanged.
            return sizeWithAvatar + relationTextSize + nearby.unknownFields().size();
        }

        public void encode(ProtoWriter protoWriter, Nearby nearby) throws IOException {
            // Written with no null check because id is the field that build insists on.
            ProtoAdapter.INT64.encodeWithTag(protoWriter, 1, nearby.id);
            String name = nearby.name;
            if (name != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, name);
            }
            String distance = nearby.distance;
            if (distance != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, distance);
            }
            String address = nearby.address;
            if (address != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 4, address);
            }
            String gender = nearby.gender;
            if (gender != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 5, gender);
            }
            Integer relation = nearby.relation;
            if (relation != null) {
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 6, relation);
            }
            String type = nearby.type;
            // A type of "" is non-null and is still written; only a null field is left out.
            if (type != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 7, type);
            }
            Integer age = nearby.age;
            if (age != null) {
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 8, age);
            }
            String avatar = nearby.avatar;
            if (avatar != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 9, avatar);
            }
            String relationText = nearby.relation_text;
            if (relationText != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 10, relationText);
            }
            // Unknown fields go last, as the raw bytes collected during decode.
            protoWriter.writeBytes(nearby.unknownFields());
        }

        /**
         * Loops until nextTag returns -1. A repeated tag keeps its last value because each setter
         * overwrites.
         */
        public Nearby decode(ProtoReader protoReader) throws IOException {
            Nearby.Builder builder = new Nearby.Builder();
            long token = protoReader.beginMessage();
            while (true) {
                int tag = protoReader.nextTag();
                if (tag == -1) {
                    // The token from beginMessage must be closed before build runs its
                    // required-field check.
                    protoReader.endMessage(token);
                    return builder.build();
                }
                switch (tag) {
                    case 1:
                        builder.id(ProtoAdapter.INT64.decode(protoReader));
                        break;
                    case 2:
                        builder.name(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 3:
                        builder.distance(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 4:
                        builder.address(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 5:
                        builder.gender(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 6:
                        builder.relation(ProtoAdapter.INT32.decode(protoReader));
                        break;
                    case 7:
                        builder.type(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 8:
                        builder.age(ProtoAdapter.INT32.decode(protoReader));
                        break;
                    case 9:
                        builder.avatar(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 10:
                        builder.relation_text(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    // Any tag outside 1 to 10 is kept as raw data under the wire encoding it
                    // arrived with, so re-encoding reproduces it.
                    default:
                        FieldEncoding fieldEncoding = protoReader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(protoReader));
                        break;
                }
            }
        }

        /**
         * Drops only the unknown fields. Because it finishes with build, the id requirement still
         * applies.
         */
        public Nearby redact(Nearby nearby) {
            Nearby.Builder newBuilder = nearby.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    static {
        // One boxed zero serves as the default for both relation and age.
        Integer zero = 0;
        DEFAULT_RELATION = zero;
        DEFAULT_AGE = zero;
    }

    /**
     * Convenience constructor for a message with no unknown fields; unlike build, it does not
     * check id.
     */
    public Nearby(Long id, String name, String distance, String address, String gender, Integer relation, String type, Integer age, String avatar, String relation_text) {
        this(id, name, distance, address, gender, relation, type, age, avatar, relation_text, ByteString.EMPTY);
    }

    /**
     * Calls id's equals directly, so this side's id must be non-null. The other fields use
     * Internal.equals, which treats two nulls as equal. Unknown fields are compared first.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Nearby)) {
            return false;
        }
        Nearby nearby = (Nearby) obj;
        if (!unknownFields().equals(nearby.unknownFields()) || !this.id.equals(nearby.id) || !Internal.equals(this.name, nearby.name) || !Internal.equals(this.distance, nearby.distance) || !Internal.equals(this.address, nearby.address) || !Internal.equals(this.gender, nearby.gender) || !Internal.equals(this.relation, nearby.relation) || !Internal.equals(this.type, nearby.type) || !Internal.equals(this.age, nearby.age) || !Internal.equals(this.avatar, nearby.avatar) || !Internal.equals(this.relation_text, nearby.relation_text)) {
            return false;
        }
        return true;
    }

    /**
     * Cached in the base class's hashCode field, and a result of exactly 0 is recomputed on every
     * call. The value is the usual 37-multiplier chain over unknown fields and then tags 1 to 10,
     * with null counting as 0.
     */
    public int hashCode() {
        int cached = this.hashCode;
        if (cached != 0) {
            return cached;
        }
        // The name hash is added before the multiplication by 37, and addition is order-free. So
        // headHash equals (((unknown*37 + id)*37 + name)*37 + distance)*37 + address, even under
        // int overflow.
        int headHash = (((((this.name != null ? this.name.hashCode() : 0) + ((unknownFields().hashCode() * 37) + this.id.hashCode()) * 37) * 37) + (this.distance != null ? this.distance.hashCode() : 0)) * 37) + (this.address != null ? this.address.hashCode() : 0);
        int relationTextHash = 0;
        // The trailing *37 is already applied here, so adding relation_text's hash completes the
        // chain.
        int tailHash = ((((((((((headHash * 37) + (this.gender != null ? this.gender.hashCode() : 0)) * 37) + (this.relation != null ? this.relation.hashCode() : 0)) * 37) + (this.type != null ? this.type.hashCode() : 0)) * 37) + (this.age != null ? this.age.hashCode() : 0)) * 37) + (this.avatar != null ? this.avatar.hashCode() : 0)) * 37;
        if (this.relation_text != null) {
            relationTextHash = this.relation_text.hashCode();
        }
        int result = tailHash + relationTextHash;
        this.hashCode = result;
        return result;
    }

    /**
     * id is always appended first, so the leading ", " that replace swaps for "Nearby{" is always
     * present. For example, id=7 and name "a" give ", id=7, name=a" and then "Nearby{id=7,
     * name=a}".
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(", id=");
        sb.append(this.id);
        if (this.name != null) {
            sb.append(", name=");
            sb.append(this.name);
        }
        if (this.distance != null) {
            sb.append(", distance=");
            sb.append(this.distance);
        }
        if (this.address != null) {
            sb.append(", address=");
            sb.append(this.address);
        }
        if (this.gender != null) {
            sb.append(", gender=");
            sb.append(this.gender);
        }
        if (this.relation != null) {
            sb.append(", relation=");
            sb.append(this.relation);
        }
        if (this.type != null) {
            sb.append(", type=");
            sb.append(this.type);
        }
        if (this.age != null) {
            sb.append(", age=");
            sb.append(this.age);
        }
        if (this.avatar != null) {
            sb.append(", avatar=");
            sb.append(this.avatar);
        }
        if (this.relation_text != null) {
            sb.append(", relation_text=");
            sb.append(this.relation_text);
        }
        StringBuilder replace = sb.replace(0, 2, "Nearby{");
        replace.append('}');
        return replace.toString();
    }

    /**
     * Full constructor used by build. It stores each reference as given, with no checks of its
     * own.
     */
    public Nearby(Long id, String name, String distance, String address, String gender, Integer relation, String type, Integer age, String avatar, String relation_text, ByteString byteString) {
        super(ADAPTER, byteString);
        this.id = id;
        this.name = name;
        this.distance = distance;
        this.address = address;
        this.gender = gender;
        this.relation = relation;
        this.type = type;
        this.age = age;
        this.avatar = avatar;
        this.relation_text = relation_text;
    }

    /**
     * Copies every field and the unknown fields, so calling build on the result unchanged gives an
     * equal message and passes the id check whenever this instance has an id.
     */
    public Nearby.Builder newBuilder() {
        Nearby.Builder builder = new Nearby.Builder();
        builder.id = this.id;
        builder.name = this.name;
        builder.distance = this.distance;
        builder.address = this.address;
        builder.gender = this.gender;
        builder.relation = this.relation;
        builder.type = this.type;
        builder.age = this.age;
        builder.avatar = this.avatar;
        builder.relation_text = this.relation_text;
        builder.addUnknownFields(unknownFields());
        return builder;
    }
}
