/*
 * Defines an immutable protobuf message, serialized with the Wire library, that carries a Meta, a
 * repeated list of UserSignInDetails entries, two INT32 fields (status, days) and two strings
 * (text, link), each bound to a tag by its @WireField annotation. Instances come from the
 * constructors or the Builder, and the nested adapter in ADAPTER converts them to and from the
 * wire format. decode fills a Builder tag by tag and then builds it. encode and encodedSize walk
 * the same fields in tag order and skip nulls. Unrecognised tags are kept as unknown fields, so
 * they survive a decode/encode round trip.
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
import java.util.List;

import okio.ByteString;

public final class UserSignIn extends Message<UserSignIn, UserSignIn.Builder> {
   public static final ProtoAdapter<UserSignIn> ADAPTER = new ProtoAdapter_UserSignIn();
   /**
    * Proto defaults for the optional fields. Nothing in this class substitutes them, so an absent
    * field stays null rather than becoming 0 or the empty string.
    */
   public static final Integer DEFAULT_DAYS = Integer.valueOf(0);
   public static final String DEFAULT_LINK = "";
   private static final long serialVersionUID = 0L;
   public static final Integer DEFAULT_STATUS = Integer.valueOf(0);
   public static final String DEFAULT_TEXT = "";
   /**
    * Tag numbers, not declaration order, fix the wire layout: encode writes tags 1 to 6 in
    * ascending order.
    */
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 6
   )
   public final Integer days;
   /**
    * Repeated field. An empty list produces no tag-2 records on the wire, and equals and hashCode
    * call methods on it without a null check.
    */
   @WireField(
      adapter = "com.homestead.model.protobuf.UserSignInDetails#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 2
   )
   public final List<UserSignInDetails> details;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 5
   )
   public final String link;
   @WireField(
      adapter = "com.homestead.model.protobuf.Meta#ADAPTER",
      tag = 1
   )
   public final Meta meta;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 3
   )
   public final Integer status;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 4
   )
   public final String text;

   /**
    * For messages built in code with no unknown fields; it delegates with ByteString.EMPTY.
    */
   public UserSignIn(Meta meta, List<UserSignInDetails> details, Integer status, String text, String link, Integer days) {
      this(meta, details, status, text, link, days, ByteString.EMPTY);
   }

   public UserSignIn(Meta meta, List<UserSignInDetails> details, Integer status, String text, String link, Integer days, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.meta = meta;
      // Wire's immutableCopyOf gives the message its own unmodifiable list, so later edits to the
      // caller's or builder's list don't change this message.
      this.details = Internal.immutableCopyOf("details", details);
      this.status = status;
      this.text = text;
      this.link = link;
      this.days = days;
   }

   public boolean equals(Object o) {
      if(o == this) {
         return true;
      } else if(!(o instanceof UserSignIn)) {
         return false;
      } else {
         UserSignIn other = (UserSignIn)o;
         boolean result = true;
         // Equal only if the retained unknown-field bytes and all six fields match.
         // Internal.equals treats two nulls as equal, while details is compared directly with
         // List.equals.
         if(!(this.unknownFields().equals(other.unknownFields())) || !Internal.equals(this.meta, other.meta) || !this.details.equals(other.details) || !Internal.equals(this.status, other.status) || !Internal.equals(this.text, other.text) || !Internal.equals(this.link, other.link) || !Internal.equals(this.days, other.days)) {
            result = false;
         }

         return result;
      }
   }

   public int hashCode() {
      // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed. A
      // message whose hash really is 0 is recomputed on each call, which gives the same value
      // because the message is immutable.
      int hash = this.hashCode;
      int result = hash;
      if(hash == 0) {
         hash = this.unknownFields().hashCode() * 37;
         Meta meta = this.meta;
         int fieldHash;
         if(meta != null) {
            fieldHash = meta.hashCode();
         } else {
            fieldHash = 0;
         }

         // Each step multiplies the running value by 37 and adds the next field's hash, or 0 for
         // null. With u for unknown fields and m, d, s, t, l, y for the fields, the result is
         // ((((((u*37+m)*37+d)*37+s)*37+t)*37+l)*37+y).
         hash = (hash + fieldHash) * 37 + this.details.hashCode();
         Integer status = this.status;
         if(status != null) {
            fieldHash = status.hashCode();
         } else {
            fieldHash = 0;
         }

         hash = (hash + fieldHash) * 37;
         String value = this.text;
         if(value != null) {
            fieldHash = value.hashCode();
         } else {
            fieldHash = 0;
         }

         hash = (hash + fieldHash) * 37;
         value = this.link;
         if(value != null) {
            fieldHash = value.hashCode();
         } else {
            fieldHash = 0;
         }

         hash = (hash + fieldHash) * 37;
         Integer days = this.days;
         if(days != null) {
            fieldHash = days.hashCode();
         } else {
            fieldHash = 0;
         }

         hash += fieldHash;
         this.hashCode = hash;
         result = hash;
      }

      return result;
   }

   /**
    * Copies every field into a fresh Builder so a changed message can be derived. Internal.copyOf
    * gives the builder a mutable details list separate from this message's.
    */
   public UserSignIn.Builder newBuilder() {
      UserSignIn.Builder builder = new UserSignIn.Builder();
      builder.meta = this.meta;
      builder.details = Internal.copyOf("details", this.details);
      builder.status = this.status;
      builder.text = this.text;
      builder.link = this.link;
      builder.days = this.days;
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   public String toString() {
      StringBuilder builder = new StringBuilder();
      if(this.meta != null) {
         builder.append(", meta=");
         builder.append(this.meta);
      }

      if(!this.details.isEmpty()) {
         builder.append(", details=");
         builder.append(this.details);
      }

      if(this.status != null) {
         builder.append(", status=");
         builder.append(this.status);
      }

      if(this.text != null) {
         builder.append(", text=");
         builder.append(this.text);
      }

      if(this.link != null) {
         builder.append(", link=");
         builder.append(this.link);
      }

      if(this.days != null) {
         builder.append(", days=");
         builder.append(this.days);
      }

      // Each present field appends ", name=value", and the first two characters are then replaced
      // by the prefix. For example, only status=3 gives "UserSignIn{status=3}", and with nothing
      // set the empty buffer becomes "UserSignIn{}".
      return builder.replace(0, 2, "UserSignIn{").append('}').toString();
   }

   /**
    * LENGTH_DELIMITED because an encoded message is written as a length-prefixed byte run when it
    * is nested inside another message.
    */
   private static final class ProtoAdapter_UserSignIn extends ProtoAdapter<UserSignIn> {
      ProtoAdapter_UserSignIn() {
         super(FieldEncoding.LENGTH_DELIMITED, UserSignIn.class);
      }

      /**
       * Must sum exactly what encode writes, field by field, because Wire relies on this size for
       * the length prefix. A null field contributes 0, just as encode writes nothing for it.
       */
      public int encodedSize(UserSignIn value) {
         byte none = 0;
         int metaSize;
         if(value.meta != null) {
            metaSize = Meta.ADAPTER.encodedSizeWithTag(1, value.meta);
         } else {
            metaSize = 0;
         }

         // asRepeated counts one tag-2 record per element, so an empty list adds 0.
         int size = UserSignInDetails.ADAPTER.asRepeated().encodedSizeWithTag(2, value.details);
         if(value.status != null) {
            size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.status);
         } else {
            size += 0;
         }

         if(value.text != null) {
            size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.text);
         } else {
            size += 0;
         }

         if(value.link != null) {
            size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.link);
         } else {
            size += 0;
         }

         int daysSize = none;
         if(value.days != null) {
            daysSize = ProtoAdapter.INT32.encodedSizeWithTag(6, value.days);
         }

         // Unknown fields are counted at their raw byte length because encode copies them out
         // unchanged.
         return metaSize + size + daysSize + value.unknownFields().size();
      }

      /**
       * Returns a copy with Meta passed through its own adapter's redact and with the unknown
       * fields dropped. status, text, link and days are carried over as they are.
       */
      public UserSignIn redact(UserSignIn value) {
         UserSignIn.Builder builder = value.newBuilder();
         if(builder.meta != null) {
            builder.meta = Meta.ADAPTER.redact(builder.meta);
         }

         Internal.equals(builder.details, UserSignInDetails.ADAPTER);
         builder.clearUnknownFields();
         return builder.build();
      }

      public void encode(ProtoWriter writer, UserSignIn value) throws IOException {
         if(value.meta != null) {
            Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
         }

         // Each list element becomes its own tag-2 record, in list order.
         UserSignInDetails.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.details);
         if(value.status != null) {
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.status);
         }

         if(value.text != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.text);
         }

         if(value.link != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.link);
         }

         if(value.days != null) {
            ProtoAdapter.INT32.encodeWithTag(writer, 6, value.days);
         }

         // Unknown fields go out raw after the known ones, so tags this class doesn't define are
         // re-emitted as they were read.
         writer.writeBytes(value.unknownFields());
      }

      /**
       * beginMessage and endMessage bracket this message's bytes, and nextTag returns -1 once they
       * are used up. A scalar tag seen twice keeps the last value, while each tag-2 record appends
       * one more details entry.
       */
      public UserSignIn decode(ProtoReader reader) throws IOException {
         UserSignIn.Builder builder = new UserSignIn.Builder();
         long token = reader.beginMessage();

         while(true) {
            int tag = reader.nextTag();
            if(tag == -1) {
               reader.endMessage(token);
               return builder.build();
            }

            switch(tag) {
            case 1:
               builder.meta(Meta.ADAPTER.decode(reader));
               break;
            case 2:
               builder.details.add(UserSignInDetails.ADAPTER.decode(reader));
               break;
            case 3:
               builder.status(ProtoAdapter.INT32.decode(reader));
               break;
            case 4:
               builder.text(ProtoAdapter.STRING.decode(reader));
               break;
            case 5:
               builder.link(ProtoAdapter.STRING.decode(reader));
               break;
            case 6:
               builder.days(ProtoAdapter.INT32.decode(reader));
               break;
            default:
               // An unrecognised tag is read with the raw adapter for its wire encoding and stored
               // on the builder, so it is neither lost nor an error.
               FieldEncoding encoding = reader.peekFieldEncoding();
               builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
            }
         }
      }
   }

   /**
    * Fields are public and may be set directly, as decode and newBuilder do. details starts as an
    * empty mutable list so decode can append to it.
    */
   public static final class Builder extends com.squareup.wire.Message.Builder<UserSignIn, UserSignIn.Builder> {
      public Integer days;
      public List<UserSignInDetails> details = Internal.newMutableList();
      public String link;
      public Meta meta;
      public Integer status;
      public String text;

      public UserSignIn.Builder days(Integer days) {
         this.days = days;
         return this;
      }

      public UserSignIn.Builder details(List<UserSignInDetails> details) {
         // Rejects null elements. The list is kept by reference until build copies it.
         Internal.checkElementsNotNull(details);
         this.details = details;
         return this;
      }

      public UserSignIn.Builder link(String link) {
         this.link = link;
         return this;
      }

      public UserSignIn.Builder meta(Meta meta) {
         this.meta = meta;
         return this;
      }

      public UserSignIn.Builder status(Integer status) {
         this.status = status;
         return this;
      }

      public UserSignIn.Builder text(String text) {
         this.text = text;
         return this;
      }

      /**
       * No field is required: any of them may be null, and details may be empty.
       */
      public UserSignIn build() {
         return new UserSignIn(this.meta, this.details, this.status, this.text, this.link, this.days, this.buildUnknownFields());
      }
   }
}
