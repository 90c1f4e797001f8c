/*
 * Defines an immutable protobuf message, serialized with the Wire library, that holds one entry of
 * the details list in UserSignIn: three strings (date, gift, type), two INT32 fields (credits, id)
 * and a BOOL field today, each bound to a tag by @WireField. Instances come from the constructors
 * or the Builder, and the nested adapter in ADAPTER converts them to and from bytes. decode fills
 * a Builder and builds it. encode and encodedSize walk the fields in tag order, skipping nulls.
 * Tags this class doesn't know are kept as unknown-field bytes and written back out unchanged, so
 * a decode/encode round trip preserves them.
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

public final class UserSignInDetails extends Message<UserSignInDetails, UserSignInDetails.Builder> {
   /**
    * Shared adapter instance. It is handed to the superclass constructor, and UserSignIn uses it
    * for each element of its details field.
    */
   public static final ProtoAdapter<UserSignInDetails> ADAPTER = new ProtoAdapter_UserSignInDetails();
   /**
    * Proto defaults for the optional fields. The code here never fills them in, so an absent field
    * remains null rather than 0, false or the empty string.
    */
   public static final Integer DEFAULT_CREDITS = Integer.valueOf(0);
   public static final String DEFAULT_DATE = "";
   public static final String DEFAULT_GIFT = "";
   public static final Integer DEFAULT_ID = Integer.valueOf(0);
   private static final long serialVersionUID = 0L;
   public static final Boolean DEFAULT_TODAY = Boolean.valueOf(false);
   public static final String DEFAULT_TYPE = "";
   /**
    * Declaration order differs from tag order. encode and decode follow the tags: date=1, gift=2,
    * credits=3, today=4, id=5, type=6.
    */
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 3
   )
   public final Integer credits;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
   )
   public final String date;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
   )
   public final String gift;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 5
   )
   public final Integer id;
   /**
    * A BOOL field, so it may be null, false or true. null means the tag was absent and is not
    * written back.
    */
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 4
   )
   public final Boolean today;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 6
   )
   public final String type;

   /**
    * For entries built in code with no unknown fields; it delegates with ByteString.EMPTY.
    */
   public UserSignInDetails(String date, String gift, Integer credits, Boolean today, Integer id, String type) {
      this(date, gift, credits, today, id, type, ByteString.EMPTY);
   }

   public UserSignInDetails(String date, String gift, Integer credits, Boolean today, Integer id, String type, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.date = date;
      this.gift = gift;
      this.credits = credits;
      this.today = today;
      this.id = id;
      this.type = type;
   }

   public boolean equals(Object o) {
      if(o == this) {
         return true;
      } else if(!(o instanceof UserSignInDetails)) {
         return false;
      } else {
         UserSignInDetails other = (UserSignInDetails)o;
         boolean result = true;
         // Equal only when the unknown-field bytes and all six fields match. Internal.equals
         // treats two nulls as equal and otherwise calls equals on the first value.
         if(!(this.unknownFields().equals(other.unknownFields())) || !Internal.equals(this.date, other.date) || !Internal.equals(this.gift, other.gift) || !Internal.equals(this.credits, other.credits) || !Internal.equals(this.today, other.today) || !Internal.equals(this.id, other.id) || !Internal.equals(this.type, other.type)) {
            result = false;
         }

         return result;
      }
   }

   public int hashCode() {
      // The result is cached in the inherited hashCode field, with 0 meaning not computed yet. A
      // hash that truly comes out as 0 is just recomputed on the next call, with the same result
      // because the entry is immutable.
      int hash = this.hashCode;
      int result = hash;
      if(hash == 0) {
         int partHash = this.unknownFields().hashCode();
         String value = this.date;
         int zero = 0;
         if(value != null) {
            result = value.hashCode();
         } else {
            result = 0;
         }

         // Same 37-multiplier chain as UserSignIn, with 0 for each null field. With u for unknown
         // fields and a to f for date, gift, credits, today, id and type, the result is
         // ((((((u*37+a)*37+b)*37+c)*37+d)*37+e)*37+f).
         hash = (partHash * 37 + result) * 37;
         value = this.gift;
         if(value != null) {
            result = value.hashCode();
         } else {
            result = 0;
         }

         hash = (hash + result) * 37;
         Integer number = this.credits;
         if(number != null) {
            result = number.hashCode();
         } else {
            result = 0;
         }

         hash = (hash + result) * 37;
         Boolean today = this.today;
         if(today != null) {
            result = today.hashCode();
         } else {
            result = 0;
         }

         // partHash is reused here for the id hash, because the unknown-field hash was already
         // folded in above.
         number = this.id;
         if(number != null) {
            partHash = number.hashCode();
         } else {
            partHash = 0;
         }

         // This single line folds in the today hash (result) and the id hash (partHash), which
         // keeps the chain in tag-independent declaration order.
         hash = ((hash + result) * 37 + partHash) * 37;
         String type = this.type;
         // result is reset to 0 so that a null type adds nothing.
         result = zero;
         if(type != null) {
            result = type.hashCode();
         }

         hash += result;
         this.hashCode = hash;
         result = hash;
      }

      return result;
   }

   /**
    * Copies every field into a new Builder. All six fields are immutable values, so no list copy
    * is needed, unlike in UserSignIn.
    */
   public UserSignInDetails.Builder newBuilder() {
      UserSignInDetails.Builder builder = new UserSignInDetails.Builder();
      builder.date = this.date;
      builder.gift = this.gift;
      builder.credits = this.credits;
      builder.today = this.today;
      builder.id = this.id;
      builder.type = this.type;
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   public String toString() {
      StringBuilder builder = new StringBuilder();
      if(this.date != null) {
         builder.append(", date=");
         builder.append(this.date);
      }

      if(this.gift != null) {
         builder.append(", gift=");
         builder.append(this.gift);
      }

      if(this.credits != null) {
         builder.append(", credits=");
         builder.append(this.credits);
      }

      if(this.today != null) {
         builder.append(", today=");
         builder.append(this.today);
      }

      if(this.id != null) {
         builder.append(", id=");
         builder.append(this.id);
      }

      if(this.type != null) {
         builder.append(", type=");
         builder.append(this.type);
      }

      // Present fields are appended as ", name=value" and the leading ", " is then replaced by the
      // prefix. For example, date="d" and today=true give "UserSignInDetails{date=d, today=true}",
      // and an entry with nothing set prints "UserSignInDetails{}".
      return builder.replace(0, 2, "UserSignInDetails{").append('}').toString();
   }

   /**
    * LENGTH_DELIMITED because each entry is written as a length-prefixed tag-2 record inside
    * UserSignIn.
    */
   private static final class ProtoAdapter_UserSignInDetails extends ProtoAdapter<UserSignInDetails> {
      ProtoAdapter_UserSignInDetails() {
         super(FieldEncoding.LENGTH_DELIMITED, UserSignInDetails.class);
      }

      /**
       * Must add up exactly the bytes encode writes, since the parent's length prefix depends on
       * it. A null field adds 0 because encode skips it.
       */
      public int encodedSize(UserSignInDetails value) {
         byte none = 0;
         int dateSize;
         if(value.date != null) {
            dateSize = ProtoAdapter.STRING.encodedSizeWithTag(1, value.date);
         } else {
            dateSize = 0;
         }

         int giftSize;
         if(value.gift != null) {
            giftSize = ProtoAdapter.STRING.encodedSizeWithTag(2, value.gift);
         } else {
            giftSize = 0;
         }

         int creditsSize;
         if(value.credits != null) {
            creditsSize = ProtoAdapter.INT32.encodedSizeWithTag(3, value.credits);
         } else {
            creditsSize = 0;
         }

         int todaySize;
         if(value.today != null) {
            todaySize = ProtoAdapter.BOOL.encodedSizeWithTag(4, value.today);
         } else {
            todaySize = 0;
         }

         int idSize;
         if(value.id != null) {
            idSize = ProtoAdapter.INT32.encodedSizeWithTag(5, value.id);
         } else {
            idSize = 0;
         }

         int typeSize = none;
         if(value.type != null) {
            typeSize = ProtoAdapter.STRING.encodedSizeWithTag(6, value.type);
         }

         // Unknown fields count at their raw length, matching the writeBytes call in encode.
         return dateSize + giftSize + creditsSize + todaySize + idSize + typeSize + value.unknownFields().size();
      }

      /**
       * Nothing here is nested, so redaction only drops unknown fields. All six declared fields
       * pass through unchanged.
       */
      public UserSignInDetails redact(UserSignInDetails value) {
         UserSignInDetails.Builder builder = value.newBuilder();
         builder.clearUnknownFields();
         return builder.build();
      }

      /**
       * A null field writes no tag at all, so decoding the output leaves that field null again
       * rather than setting its default.
       */
      public void encode(ProtoWriter writer, UserSignInDetails value) throws IOException {
         if(value.date != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.date);
         }

         if(value.gift != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.gift);
         }

         if(value.credits != null) {
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.credits);
         }

         if(value.today != null) {
            ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.today);
         }

         if(value.id != null) {
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.id);
         }

         if(value.type != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.type);
         }

         // Unknown fields are appended after the known tags, exactly as they were captured during
         // decode.
         writer.writeBytes(value.unknownFields());
      }

      /**
       * Reads tags until nextTag returns -1 at the end of this entry's bytes, then builds the
       * entry. If a tag repeats, the later value overwrites the earlier one in the builder.
       */
      public UserSignInDetails decode(ProtoReader reader) throws IOException {
         UserSignInDetails.Builder builder = new UserSignInDetails.Builder();
         long token = reader.beginMessage();

         while(true) {
            int tag = reader.nextTag();
            if(tag == -1) {
               reader.endMessage(token);
               return builder.build();
            }

            switch(tag) {
            case 1:
               builder.date(ProtoAdapter.STRING.decode(reader));
               break;
            case 2:
               builder.gift(ProtoAdapter.STRING.decode(reader));
               break;
            case 3:
               builder.credits(ProtoAdapter.INT32.decode(reader));
               break;
            case 4:
               builder.today(ProtoAdapter.BOOL.decode(reader));
               break;
            case 5:
               builder.id(ProtoAdapter.INT32.decode(reader));
               break;
            case 6:
               builder.type(ProtoAdapter.STRING.decode(reader));
               break;
            default:
               // An unknown tag is read with the raw adapter for its wire encoding and kept on the
               // builder instead of being skipped or rejected.
               FieldEncoding encoding = reader.peekFieldEncoding();
               builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
            }
         }
      }
   }

   /**
    * Fields are public and may be assigned directly, as newBuilder does. Each setter returns the
    * builder so calls can be chained.
    */
   public static final class Builder extends com.squareup.wire.Message.Builder<UserSignInDetails, UserSignInDetails.Builder> {
      public Integer credits;
      public String date;
      public String gift;
      public Integer id;
      public Boolean today;
      public String type;

      public UserSignInDetails.Builder credits(Integer credits) {
         this.credits = credits;
         return this;
      }

      public UserSignInDetails.Builder date(String date) {
         this.date = date;
         return this;
      }

      public UserSignInDetails.Builder gift(String gift) {
         this.gift = gift;
         return this;
      }

      public UserSignInDetails.Builder id(Integer id) {
         this.id = id;
         return this;
      }

      public UserSignInDetails.Builder today(Boolean today) {
         this.today = today;
         return this;
      }

      public UserSignInDetails.Builder type(String type) {
         this.type = type;
         return this;
      }

      /**
       * No field is required, so build succeeds with any of them null. The collected unknown
       * fields are attached to the new entry.
       */
      public UserSignInDetails build() {
         return new UserSignInDetails(this.date, this.gift, this.credits, this.today, this.id, this.type, this.buildUnknownFields());
      }
   }
}
