/*
 * Defines a protobuf message holding one device-discovery response: two 64-bit fixed ids, a 32-bit
 * fixed id, unsigned varint numbers, a bind-status enum and a UTF-8 string, plus the descriptor
 * data that the protobuf runtime uses for reflection. Bytes enter through PARSER, whose private
 * stream constructor reads tags one by one into the message fields. A Builder collects values and
 * buildPartial copies them into a fresh message. writeTo and getSerializedSize emit only fields
 * that differ from their zero or empty default, in field-number order. The static descriptor must
 * be built before the message descriptor and accessor table that read it, which the textual order
 * of the static initializers ensures.
 */
package com.heytap.smarthome.api.autoscan.heythings;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Holder for the file-level descriptor and the nested message types; the private constructor keeps
 * it from being instantiated.
 */
public final class HeyThingsProtobuf
{
  /**
   * Built once at class load from serialized descriptor data with no dependency files, given as
   * the empty array; every other descriptor lookup in this file goes through it.
   */
  private static Descriptors.FileDescriptor descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[] { "\n\031discoveryDeviceResp.proto\022/com.heytap.smarthome.api.autoscan.heythings.udp\"¡\002\n\023DiscoveryDeviceResp\022\013\n\003did\030\001 \001(\006\022\021\n\tparentDid\030\002 \001(\006\022\013\n\003pid\030\003 \001(\007\022\013\n\003cid\030\004 \001(\r\022c\n\nbindStatus\030\b \001(\0162O.com.heytap.smarthome.api.autoscan.heythings.udp.DiscoveryDeviceResp.BindStatus\022\016\n\006homeId\030\t \001(\004\022\022\n\ndevAddress\030\n \001(\r\022\r\n\005devId\030\013 \001(\t\"8\n\nBindStatus\022\013\n\007NO_BIND\020\000\022\020\n\fALREADY_BIND\020\001\022\013\n\007BINDING\020\002B\023B\021HeyThingsProtobufb\006proto3" }, new Descriptors.FileDescriptor[0]);

  /**
   * The message descriptor is the first, index 0, message type of the file;
   * BindStatus.getDescriptor later takes its enum descriptor from this one.
   */
  private static final Descriptors.Descriptor internal_static_com_heytap_smarthome_api_autoscan_heythings_udp_DiscoveryDeviceResp_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(0);
  /**
   * The accessor names follow descriptor field order and are bound lazily to the real getters and
   * setters in internalGetFieldAccessorTable, so renaming an accessor breaks reflective access.
   */
  private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_heytap_smarthome_api_autoscan_heythings_udp_DiscoveryDeviceResp_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_heytap_smarthome_api_autoscan_heythings_udp_DiscoveryDeviceResp_descriptor, new String[] { "Did", "ParentDid", "Pid", "Cid", "BindStatus", "HomeId", "DevAddress", "DevId" });

  private HeyThingsProtobuf()
  {
  }

  public static Descriptors.FileDescriptor getDescriptor()
  {
    return descriptor;
  }

  /**
   * Forwards to the lite overload, which registers nothing because the file declares no
   * extensions.
   */
  public static void registerAllExtensions(ExtensionRegistry registry)
  {
    registerAllExtensions((ExtensionRegistryLite)registry);
  }

  public static void registerAllExtensions(ExtensionRegistryLite registry)
  {
  }

  /**
   * Fields are fixed after construction; only the caches change later: memoizedSize,
   * memoizedHashCode, memoizedIsInitialized and the String or ByteString form held in devId_.
   */
  public static final class DiscoveryDeviceResp extends GeneratedMessageV3
    implements HeyThingsProtobuf.DiscoveryDeviceRespOrBuilder
  {
    /**
     * Field numbers appear on the wire as the tag number << 3 | wire type, which is how the stream
     * constructor's tag constants are formed.
     */
    public static final int BINDSTATUS_FIELD_NUMBER = 8;
    public static final int CID_FIELD_NUMBER = 4;
    /**
     * Every field is zero or empty; newBuilder copies from it, and toBuilder and Builder.mergeFrom
     * compare against it by identity to skip work.
     */
    private static final DiscoveryDeviceResp DEFAULT_INSTANCE = new DiscoveryDeviceResp();
    public static final int DEVADDRESS_FIELD_NUMBER = 10;
    public static final int DEVID_FIELD_NUMBER = 11;
    public static final int DID_FIELD_NUMBER = 1;
    public static final int HOMEID_FIELD_NUMBER = 9;
    /**
     * Only parsePartialFrom is supplied; the AbstractParser parseFrom overloads call it and then
     * check completeness.
     */
    private static final Parser<DiscoveryDeviceResp> PARSER = new AbstractParser<DiscoveryDeviceResp>()
    {
      public HeyThingsProtobuf.DiscoveryDeviceResp parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException
      {
        return new HeyThingsProtobuf.DiscoveryDeviceResp(input, extensionRegistry);
      }
    };
    public static final int PARENTDID_FIELD_NUMBER = 2;
    public static final int PID_FIELD_NUMBER = 3;
    private static final long serialVersionUID = 0L;
    /**
     * Kept as the raw wire number rather than the enum, so numbers that BindStatus does not list
     * survive a parse-and-write round trip.
     */
    private int bindStatus_;
    private int cid_;
    private int devAddress_;
    /**
     * Holds either a String or a ByteString; the getters swap one for the other and cache it, and
     * volatile makes that swapped value visible to other threads.
     */
    private volatile Object devId_;
    private long did_;
    private long homeId_;
    /**
     * Tri-state cache: -1 not yet checked, 1 initialized, 0 not initialized.
     */
    private byte memoizedIsInitialized = -1;
    private long parentDid_;
    private int pid_;

    /**
     * Sets the default values; used for DEFAULT_INSTANCE, newInstance and as the starting state of
     * the stream constructor.
     */
    private DiscoveryDeviceResp()
    {
      this.did_ = 0L;
      this.parentDid_ = 0L;
      this.pid_ = 0;
      this.cid_ = 0;
      this.bindStatus_ = 0;
      this.homeId_ = 0L;
      this.devAddress_ = 0;
      this.devId_ = "";
    }

    /**
     * The superclass takes the builder's unknown fields; buildPartial assigns the declared fields
     * right after this returns.
     */
    private DiscoveryDeviceResp(GeneratedMessageV3.Builder<?> builder)
    {
      super(builder);
    }

    /**
     * Reads tags until the end of input; each tag is field << 3 | wire type, so 9 is field 1 as
     * 64-bit fixed (1 << 3 | 1), 29 is field 3 as 32-bit fixed (3 << 3 | 5), 32 is field 4 as
     * varint (4 << 3 | 0) and 90 is field 11 as length-delimited (11 << 3 | 2). A field that
     * repeats keeps its last value.
     */
    private DiscoveryDeviceResp(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      this();
      // Throws NullPointerException if no registry is passed.
      extensionRegistry.getClass();
      UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
      boolean done = false;
      try
      {
        while (!done)
        {
          int tag = input.readTag();
          // readTag returns 0 at the end of input, which ends the message.
          if (tag == 0)
          {
            done = true;
          }
          else if (tag == 9)
          {
            this.did_ = input.readFixed64();
          }
          else if (tag == 17)
          {
            this.parentDid_ = input.readFixed64();
          }
          else if (tag == 29)
          {
            this.pid_ = input.readFixed32();
          }
          else if (tag == 32)
          {
            // A uint32 is read into a signed int, so 3000000000 on the wire reads back as
            // -1294967296; getCid and getDevAddress return that signed form.
            this.cid_ = input.readUInt32();
          }
          else if (tag == 64)
          {
            // readEnum returns any number, including ones BindStatus has no constant for.
            this.bindStatus_ = input.readEnum();
          }
          else if (tag == 72)
          {
            // A uint64 above Long.MAX_VALUE reads back as a negative long.
            this.homeId_ = input.readUInt64();
          }
          else if (tag == 80)
          {
            this.devAddress_ = input.readUInt32();
          }
          else if (tag == 90)
          {
            // Throws InvalidProtocolBufferException if the bytes are not valid UTF-8, so devId_
            // only ever holds valid text.
            this.devId_ = input.readStringRequireUtf8();
          }
          else
          {
            // Tags this loop does not list, including a known field number sent with another wire
            // type, are kept in the unknown-field set; false means an end-group tag, which stops
            // the loop.
            boolean handled = parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag);
            if (!handled)
              done = true;
          }
        }
      }
      catch (InvalidProtocolBufferException e)
      {
        // The partly filled message travels with the exception so Builder.mergeFrom can still
        // merge the fields read before the error.
        throw e.setUnfinishedMessage(this);
      }
      catch (IOException e)
      {
        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
      }
      finally
      {
        // Runs on success and on failure, so even a partial message carries the unknown fields
        // seen so far.
        this.unknownFields = unknownFieldsBuilder.build();
        makeExtensionsImmutable();
      }
    }

    public static DiscoveryDeviceResp getDefaultInstance()
    {
      return DEFAULT_INSTANCE;
    }

    public static final Descriptors.Descriptor getDescriptor()
    {
      return HeyThingsProtobuf.internal_static_com_heytap_smarthome_api_autoscan_heythings_udp_DiscoveryDeviceResp_descriptor;
    }

    public static Builder newBuilder()
    {
      // The default instance yields an empty Builder through toBuilder.
      return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(DiscoveryDeviceResp prototype)
    {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Reads a varint length prefix first and then exactly that many bytes as one message, so
     * several messages can follow each other in one stream.
     */
    public static DiscoveryDeviceResp parseDelimitedFrom(InputStream input)
      throws IOException
    {
      return (DiscoveryDeviceResp)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static DiscoveryDeviceResp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return (DiscoveryDeviceResp)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static DiscoveryDeviceResp parseFrom(ByteBuffer data)
      throws InvalidProtocolBufferException
    {
      return (DiscoveryDeviceResp)PARSER.parseFrom(data);
    }

    public static DiscoveryDeviceResp parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      return (DiscoveryDeviceResp)PARSER.parseFrom(data, extensionRegistry);
    }

    public static DiscoveryDeviceResp parseFrom(ByteString data)
      throws InvalidProtocolBufferException
    {
      return (DiscoveryDeviceResp)PARSER.parseFrom(data);
    }

    public static DiscoveryDeviceResp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      return (DiscoveryDeviceResp)PARSER.parseFrom(data, extensionRegistry);
    }

    public static DiscoveryDeviceResp parseFrom(CodedInputStream input)
      throws IOException
    {
      return (DiscoveryDeviceResp)GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static DiscoveryDeviceResp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return (DiscoveryDeviceResp)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static DiscoveryDeviceResp parseFrom(InputStream input)
      throws IOException
    {
      return (DiscoveryDeviceResp)GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static DiscoveryDeviceResp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return (DiscoveryDeviceResp)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static DiscoveryDeviceResp parseFrom(byte[] data)
      throws InvalidProtocolBufferException
    {
      return (DiscoveryDeviceResp)PARSER.parseFrom(data);
    }

    public static DiscoveryDeviceResp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      return (DiscoveryDeviceResp)PARSER.parseFrom(data, extensionRegistry);
    }

    public static Parser<DiscoveryDeviceResp> parser()
    {
      return PARSER;
    }

    /**
     * Compares every declared field and then the unknown fields; bindStatus_ is compared as its
     * raw number, so two different unlisted numbers are unequal even though both report
     * UNRECOGNIZED.
     */
    public boolean equals(Object obj)
    {
      if (obj == this)
        return true;
      if (!(obj instanceof DiscoveryDeviceResp))
        return super.equals(obj);
      DiscoveryDeviceResp other = (DiscoveryDeviceResp)obj;
      if (getDid() != other.getDid())
        return false;
      if (getParentDid() != other.getParentDid())
        return false;
      if (getPid() != other.getPid())
        return false;
      if (getCid() != other.getCid())
        return false;
      if (this.bindStatus_ != other.bindStatus_)
        return false;
      if (getHomeId() != other.getHomeId())
        return false;
      if (getDevAddress() != other.getDevAddress())
        return false;
      if (!getDevId().equals(other.getDevId()))
        return false;
      return this.unknownFields.equals(other.unknownFields);
    }

    /**
     * Maps the raw number to a constant; for example a stored 5 gives UNRECOGNIZED here while
     * getBindStatusValue still returns 5.
     */
    public HeyThingsProtobuf.DiscoveryDeviceResp.BindStatus getBindStatus()
    {
      HeyThingsProtobuf.DiscoveryDeviceResp.BindStatus status = HeyThingsProtobuf.DiscoveryDeviceResp.BindStatus.valueOf(this.bindStatus_);
      HeyThingsProtobuf.DiscoveryDeviceResp.BindStatus result = status;
      if (status == null)
        result = HeyThingsProtobuf.DiscoveryDeviceResp.BindStatus.UNRECOGNIZED;
      return result;
    }

    public int getBindStatusValue()
    {
      return this.bindStatus_;
    }

    public int getCid()
    {
      return this.cid_;
    }

    public DiscoveryDeviceResp getDefaultInstanceForType()
    {
      return DEFAULT_INSTANCE;
    }

    public int getDevAddress()
    {
      return this.devAddress_;
    }

    /**
     * A parsed message holds bytes; the first call decodes them as UTF-8 and caches the String for
     * later calls.
     */
    public String getDevId()
    {
      Object ref = this.devId_;
      if ((ref instanceof String))
        return (String)ref;
      String value = ((ByteString)ref).toStringUtf8();
      this.devId_ = value;
      return value;
    }

    /**
     * The reverse cache: a String is encoded to UTF-8 once and the bytes replace it for
     * serialization.
     */
    public ByteString getDevIdBytes()
    {
      Object ref = this.devId_;
      if ((ref instanceof String))
      {
        ByteString bytes = ByteString.copyFromUtf8((String)ref);
        this.devId_ = bytes;
        return bytes;
      }
      return (ByteString)ref;
    }

    public long getDid()
    {
      return this.did_;
    }

    public long getHomeId()
    {
      return this.homeId_;
    }

    public long getParentDid()
    {
      return this.parentDid_;
    }

    public Parser<DiscoveryDeviceResp> getParserForType()
    {
      return PARSER;
    }

    public int getPid()
    {
      return this.pid_;
    }

    /**
     * The result is cached, with -1 meaning not computed yet. Each field at its default adds
     * nothing; for example did_ = 5 adds 9 bytes (1 tag byte plus 8 fixed bytes) and cid_ = 300
     * adds 3 (1 tag byte plus a 2-byte varint).
     */
    public int getSerializedSize()
    {
      int size = this.memoizedSize;
      if (size != -1)
        return size;
      size = 0;
      long longValue = this.did_;
      if (longValue != 0L)
        size += CodedOutputStream.computeFixed64Size(1, longValue);
      longValue = this.parentDid_;
      if (longValue != 0L)
        size += CodedOutputStream.computeFixed64Size(2, longValue);
      int intValue = this.pid_;
      if (intValue != 0)
        size += CodedOutputStream.computeFixed32Size(3, intValue);
      intValue = this.cid_;
      if (intValue != 0)
        size += CodedOutputStream.computeUInt32Size(4, intValue);
      intValue = this.bindStatus_;
      // NO_BIND has number 0, so this is the same default-skipping rule the other fields use.
      if (intValue != HeyThingsProtobuf.DiscoveryDeviceResp.BindStatus.NO_BIND.getNumber())
        size += CodedOutputStream.computeEnumSize(8, intValue);
      longValue = this.homeId_;
      if (longValue != 0L)
        size += CodedOutputStream.computeUInt64Size(9, longValue);
      intValue = this.devAddress_;
      if (intValue != 0)
        size += CodedOutputStream.computeUInt32Size(10, intValue);
      // getDevIdBytes may turn devId_ into a ByteString, which computeStringSize then measures
      // without encoding again.
      if (!getDevIdBytes().isEmpty())
        size += GeneratedMessageV3.computeStringSize(11, this.devId_);
      // Unknown fields count toward the size because writeTo writes them back out.
      size += this.unknownFields.getSerializedSize();
      this.memoizedSize = size;
      return size;
    }

    public final UnknownFieldSet getUnknownFields()
    {
      return this.unknownFields;
    }

    /**
     * Cached with 0 meaning not computed, so a hash that works out to exactly 0 is recomputed on
     * every call.
     */
    public int hashCode()
    {
      int hash = this.memoizedHashCode;
      if (hash != 0)
        return hash;
      // Each field mixes in its field number times 37 and then its value times 53, so equal
      // messages, which equals checks field by field, get equal hashes.
      hash = 779 + getDescriptor().hashCode();
      hash = hash * 37 + 1;
      hash = hash * 53 + Internal.hashLong(getDid());
      hash = hash * 37 + 2;
      hash = ((((((hash * 53 + Internal.hashLong(getParentDid())) * 37 + 3) * 53 + getPid()) * 37 + 4) * 53 + getCid()) * 37 + 8) * 53 + this.bindStatus_;
      hash = (hash * 37 + 9) * 53 + Internal.hashLong(getHomeId());
      hash = (((hash * 37 + 10) * 53 + getDevAddress()) * 37 + 11) * 53 + getDevId().hashCode();
      hash = hash * 29 + this.unknownFields.hashCode();
      this.memoizedHashCode = hash;
      return hash;
    }

    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable()
    {
      return HeyThingsProtobuf.internal_static_com_heytap_smarthome_api_autoscan_heythings_udp_DiscoveryDeviceResp_fieldAccessorTable.ensureFieldAccessorsInitialized(DiscoveryDeviceResp.class, Builder.class);
    }

    /**
     * No field is required, so nothing ever stores 0 here and the check always ends true.
     */
    public final boolean isInitialized()
    {
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized == 1)
        return true;
      if (isInitialized == 0)
        return false;
      this.memoizedIsInitialized = 1;
      return true;
    }

    /**
     * The protobuf runtime calls this to get a fresh default-valued message.
     */
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused)
    {
      return new DiscoveryDeviceResp();
    }

    public Builder newBuilderForType()
    {
      return newBuilder();
    }

    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent)
    {
      return new Builder(parent);
    }

    /**
     * The default instance needs no copying; any other message is copied field by field through
     * Builder.mergeFrom.
     */
    public Builder toBuilder()
    {
      Builder builder;
      if (this == DEFAULT_INSTANCE)
        builder = new Builder();
      else
        builder = new Builder().mergeFrom(this);
      return builder;
    }

    /**
     * Must write the same fields, under the same default rules, as getSerializedSize counts,
     * because callers size buffers and length prefixes from that count.
     */
    public void writeTo(CodedOutputStream output)
      throws IOException
    {
      long longValue = this.did_;
      if (longValue != 0L)
        output.writeFixed64(1, longValue);
      longValue = this.parentDid_;
      if (longValue != 0L)
        output.writeFixed64(2, longValue);
      int intValue = this.pid_;
      if (intValue != 0)
        output.writeFixed32(3, intValue);
      intValue = this.cid_;
      if (intValue != 0)
        output.writeUInt32(4, intValue);
      intValue = this.bindStatus_;
      if (intValue != HeyThingsProtobuf.DiscoveryDeviceResp.BindStatus.NO_BIND.getNumber())
        output.writeEnum(8, intValue);
      longValue = this.homeId_;
      if (longValue != 0L)
        output.writeUInt64(9, longValue);
      intValue = this.devAddress_;
      if (intValue != 0)
        output.writeUInt32(10, intValue);
      // An empty devId is skipped; otherwise the cached ByteString form is written.
      if (!getDevIdBytes().isEmpty())
        GeneratedMessageV3.writeString(output, 11, this.devId_);
      // Unknown fields go last, after the declared fields.
      this.unknownFields.writeTo(output);
    }

    /**
     * Bind-state values with their wire numbers; getBindStatus on the message and Builder maps any
     * number missing here to UNRECOGNIZED.
     */
    public static enum BindStatus
      implements ProtocolMessageEnum
    {
      NO_BIND(0),
      ALREADY_BIND(1),
      BINDING(2),
      /**
       * Stands for any wire number not listed above; it has no number of its own, so getNumber
       * throws for it.
       */
      UNRECOGNIZED(-1);

      public static final int ALREADY_BIND_VALUE = 1;
      public static final int BINDING_VALUE = 2;
      public static final int NO_BIND_VALUE = 0;
      /**
       * Indexed by the descriptor value index in valueOf(EnumValueDescriptor).
       */
      private static final BindStatus[] VALUES = values();
      private static final Internal.EnumLiteMap<BindStatus> internalValueMap = new Internal.EnumLiteMap<BindStatus>()
      {
        public HeyThingsProtobuf.DiscoveryDeviceResp.BindStatus findValueByNumber(int number)
        {
          return HeyThingsProtobuf.DiscoveryDeviceResp.BindStatus.forNumber(number);
        }
      };
      private final int value;

      private BindStatus(int value)
      {
        this.value = value;
      }

      /**
       * Returns null for any number but 0, 1 and 2; the message's getBindStatus turns that null
       * into UNRECOGNIZED.
       */
      public static BindStatus forNumber(int number)
      {
        if (number != 0)
        {
          if (number != 1)
          {
            if (number != 2)
              return null;
            return BINDING;
          }
          return ALREADY_BIND;
        }
        return NO_BIND;
      }

      public static final Descriptors.EnumDescriptor getDescriptor()
      {
        return (Descriptors.EnumDescriptor)HeyThingsProtobuf.DiscoveryDeviceResp.getDescriptor().getEnumTypes().get(0);
      }

      public static Internal.EnumLiteMap<BindStatus> internalGetValueMap()
      {
        return internalValueMap;
      }

      /**
       * Same result as forNumber, null for unknown numbers included.
       */
      @Deprecated
      public static BindStatus valueOf(int number)
      {
        return forNumber(number);
      }

      /**
       * Rejects a descriptor from another enum with IllegalArgumentException; index -1 marks an
       * unknown value and maps to UNRECOGNIZED.
       */
      public static BindStatus valueOf(Descriptors.EnumValueDescriptor valueDescriptor)
      {
        if (valueDescriptor.getType() == getDescriptor())
        {
          if (valueDescriptor.getIndex() == -1)
            return UNRECOGNIZED;
          return VALUES[valueDescriptor.getIndex()];
        }
        throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
      }

      public final Descriptors.EnumDescriptor getDescriptorForType()
      {
        return getDescriptor();
      }

      /**
       * Used by setBindStatus, so passing UNRECOGNIZED there fails here with
       * IllegalArgumentException.
       */
      public final int getNumber()
      {
        if (this != UNRECOGNIZED)
          return this.value;
        throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
      }

      public final Descriptors.EnumValueDescriptor getValueDescriptor()
      {
        return (Descriptors.EnumValueDescriptor)getDescriptor().getValues().get(ordinal());
      }
    }

    /**
     * Mutable copy of the message fields with the same defaults; setters call onChanged so a
     * parent builder sees the change.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder>
      implements HeyThingsProtobuf.DiscoveryDeviceRespOrBuilder
    {
      private int bindStatus_ = 0;
      private int cid_;
      private int devAddress_;
      private Object devId_ = "";
      private long did_;
      private long homeId_;
      private long parentDid_;
      private int pid_;

      /**
       * The Builder constructor used by toBuilder, so a new builder starts from the field
       * initializers below.
       */
      private Builder()
      {
        maybeForceBuilderInitialization();
      }

      private Builder(GeneratedMessageV3.BuilderParent parent)
      {
        super(parent);
        maybeForceBuilderInitialization();
      }

      /**
       * The message has no nested message fields, so there are no sub-builders to create here.
       */
      private void maybeForceBuilderInitialization()
      {
        if (GeneratedMessageV3.alwaysUseFieldBuilders)
        {
        }
      }

      public static final Descriptors.Descriptor getDescriptor()
      {
        return HeyThingsProtobuf.internal_static_com_heytap_smarthome_api_autoscan_heythings_udp_DiscoveryDeviceResp_descriptor;
      }

      public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value)
      {
        return (Builder)super.addRepeatedField(field, value);
      }

      /**
       * isInitialized is always true for this message, so build does not throw the
       * uninitialized-message exception.
       */
      public HeyThingsProtobuf.DiscoveryDeviceResp build()
      {
        HeyThingsProtobuf.DiscoveryDeviceResp result = buildPartial();
        if (result.isInitialized())
          return result;
        throw AbstractMessage.Builder.newUninitializedMessageException(result);
      }

      /**
       * devId_ is handed over as the same String or ByteString object; both types are immutable,
       * so later Builder changes do not reach the built message.
       */
      public HeyThingsProtobuf.DiscoveryDeviceResp buildPartial()
      {
        HeyThingsProtobuf.DiscoveryDeviceResp result = new HeyThingsProtobuf.DiscoveryDeviceResp(this);
        result.did_ = this.did_;
        result.parentDid_ = this.parentDid_;
        result.pid_ = this.pid_;
        result.cid_ = this.cid_;
        result.bindStatus_ = this.bindStatus_;
        result.homeId_ = this.homeId_;
        result.devAddress_ = this.devAddress_;
        result.devId_ = this.devId_;
        onBuilt();
        return result;
      }

      /**
       * Resets each field to its default; super.clear also drops the unknown fields.
       */
      public Builder clear()
      {
        super.clear();
        this.did_ = 0L;
        this.parentDid_ = 0L;
        this.pid_ = 0;
        this.cid_ = 0;
        this.bindStatus_ = 0;
        this.homeId_ = 0L;
        this.devAddress_ = 0;
        this.devId_ = "";
        return this;
      }

      public Builder clearBindStatus()
      {
        this.bindStatus_ = 0;
        onChanged();
        return this;
      }

      public Builder clearCid()
      {
        this.cid_ = 0;
        onChanged();
        return this;
      }

      public Builder clearDevAddress()
      {
        this.devAddress_ = 0;
        onChanged();
        return this;
      }

      /**
       * Resets to the default instance's devId, which is the empty string.
       */
      public Builder clearDevId()
      {
        this.devId_ = HeyThingsProtobuf.DiscoveryDeviceResp.getDefaultInstance().getDevId();
        onChanged();
        return this;
      }

      public Builder clearDid()
      {
        this.did_ = 0L;
        onChanged();
        return this;
      }

      public Builder clearField(Descriptors.FieldDescriptor field)
      {
        return (Builder)super.clearField(field);
      }

      public Builder clearHomeId()
      {
        this.homeId_ = 0L;
        onChanged();
        return this;
      }

      public Builder clearOneof(Descriptors.OneofDescriptor oneof)
      {
        return (Builder)super.clearOneof(oneof);
      }

      public Builder clearParentDid()
      {
        this.parentDid_ = 0L;
        onChanged();
        return this;
      }

      public Builder clearPid()
      {
        this.pid_ = 0;
        onChanged();
        return this;
      }

      public Builder clone()
      {
        return (Builder)super.clone();
      }

      /**
       * Same mapping as the message's getBindStatus, read from the Builder's raw number.
       */
      public HeyThingsProtobuf.DiscoveryDeviceResp.BindStatus getBindStatus()
      {
        HeyThingsProtobuf.DiscoveryDeviceResp.BindStatus status = HeyThingsProtobuf.DiscoveryDeviceResp.BindStatus.valueOf(this.bindStatus_);
        HeyThingsProtobuf.DiscoveryDeviceResp.BindStatus result = status;
        if (status == null)
          result = HeyThingsProtobuf.DiscoveryDeviceResp.BindStatus.UNRECOGNIZED;
        return result;
      }

      public int getBindStatusValue()
      {
        return this.bindStatus_;
      }

      public int getCid()
      {
        return this.cid_;
      }

      public HeyThingsProtobuf.DiscoveryDeviceResp getDefaultInstanceForType()
      {
        return HeyThingsProtobuf.DiscoveryDeviceResp.getDefaultInstance();
      }

      public Descriptors.Descriptor getDescriptorForType()
      {
        return HeyThingsProtobuf.internal_static_com_heytap_smarthome_api_autoscan_heythings_udp_DiscoveryDeviceResp_descriptor;
      }

      public int getDevAddress()
      {
        return this.devAddress_;
      }

      public String getDevId()
      {
        Object ref = this.devId_;
        if (!(ref instanceof String))
        {
          String value = ((ByteString)ref).toStringUtf8();
          this.devId_ = value;
          return value;
        }
        return (String)ref;
      }

      public ByteString getDevIdBytes()
      {
        Object ref = this.devId_;
        if ((ref instanceof String))
        {
          ByteString bytes = ByteString.copyFromUtf8((String)ref);
          this.devId_ = bytes;
          return bytes;
        }
        return (ByteString)ref;
      }

      public long getDid()
      {
        return this.did_;
      }

      public long getHomeId()
      {
        return this.homeId_;
      }

      public long getParentDid()
      {
        return this.parentDid_;
      }

      public int getPid()
      {
        return this.pid_;
      }

      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable()
      {
        return HeyThingsProtobuf.internal_static_com_heytap_smarthome_api_autoscan_heythings_udp_DiscoveryDeviceResp_fieldAccessorTable.ensureFieldAccessorsInitialized(HeyThingsProtobuf.DiscoveryDeviceResp.class, Builder.class);
      }

      public final boolean isInitialized()
      {
        return true;
      }

      /**
       * A message of this type takes the typed fast path; anything else is merged reflectively by
       * the superclass.
       */
      public Builder mergeFrom(Message other)
      {
        if ((other instanceof HeyThingsProtobuf.DiscoveryDeviceResp))
          return mergeFrom((HeyThingsProtobuf.DiscoveryDeviceResp)other);
        super.mergeFrom(other);
        return this;
      }

      /**
       * Parses a whole message and then merges it; on a parse error the partial message is still
       * merged in the finally block before the cause is rethrown as an IOException.
       */
      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException
      {
        HeyThingsProtobuf.DiscoveryDeviceResp parsedMessage = null;
        try
        {
          parsedMessage = (HeyThingsProtobuf.DiscoveryDeviceResp)HeyThingsProtobuf.DiscoveryDeviceResp.PARSER.parsePartialFrom(input, extensionRegistry);
          return this;
        }
        catch (InvalidProtocolBufferException e)
        {
          parsedMessage = (HeyThingsProtobuf.DiscoveryDeviceResp)e.getUnfinishedMessage();
          throw e.unwrapIOException();
        }
        finally
        {
          if (parsedMessage != null)
            mergeFrom(parsedMessage);
        }
      }

      /**
       * Only fields of other that differ from their default overwrite this Builder; for example
       * with did_ = 7 here, other.did_ = 0 leaves 7 and other.did_ = 9 gives 9, so a merge can
       * never reset a field to zero.
       */
      public Builder mergeFrom(HeyThingsProtobuf.DiscoveryDeviceResp other)
      {
        if (other == HeyThingsProtobuf.DiscoveryDeviceResp.getDefaultInstance())
          return this;
        if (other.getDid() != 0L)
          setDid(other.getDid());
        if (other.getParentDid() != 0L)
          setParentDid(other.getParentDid());
        if (other.getPid() != 0)
          setPid(other.getPid());
        if (other.getCid() != 0)
          setCid(other.getCid());
        // Copies the raw number, so unlisted enum numbers pass through the merge unchanged.
        if (other.bindStatus_ != 0)
          setBindStatusValue(other.getBindStatusValue());
        if (other.getHomeId() != 0L)
          setHomeId(other.getHomeId());
        if (other.getDevAddress() != 0)
          setDevAddress(other.getDevAddress());
        if (!other.getDevId().isEmpty())
        {
          // Takes the stored object directly, avoiding a decode or encode of the string.
          this.devId_ = other.devId_;
          onChanged();
        }
        // Unknown fields from other are added to this Builder's, not substituted for them.
        mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      public final Builder mergeUnknownFields(UnknownFieldSet unknownFields)
      {
        return (Builder)super.mergeUnknownFields(unknownFields);
      }

      /**
       * Throws NullPointerException on null and IllegalArgumentException for UNRECOGNIZED, since
       * getNumber rejects that value.
       */
      public Builder setBindStatus(HeyThingsProtobuf.DiscoveryDeviceResp.BindStatus value)
      {
        value.getClass();
        this.bindStatus_ = value.getNumber();
        onChanged();
        return this;
      }

      /**
       * Accepts any int, including numbers BindStatus does not list.
       */
      public Builder setBindStatusValue(int value)
      {
        this.bindStatus_ = value;
        onChanged();
        return this;
      }

      public Builder setCid(int value)
      {
        this.cid_ = value;
        onChanged();
        return this;
      }

      public Builder setDevAddress(int value)
      {
        this.devAddress_ = value;
        onChanged();
        return this;
      }

      public Builder setDevId(String value)
      {
        // Throws NullPointerException if the value is null.
        value.getClass();
        this.devId_ = value;
        onChanged();
        return this;
      }

      /**
       * Throws on null and rejects bytes that are not valid UTF-8, keeping the same rule the
       * parser enforces.
       */
      public Builder setDevIdBytes(ByteString value)
      {
        value.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.devId_ = value;
        onChanged();
        return this;
      }

      public Builder setDid(long value)
      {
        this.did_ = value;
        onChanged();
        return this;
      }

      public Builder setField(Descriptors.FieldDescriptor field, Object value)
      {
        return (Builder)super.setField(field, value);
      }

      public Builder setHomeId(long value)
      {
        this.homeId_ = value;
        onChanged();
        return this;
      }

      public Builder setParentDid(long value)
      {
        this.parentDid_ = value;
        onChanged();
        return this;
      }

      public Builder setPid(int value)
      {
        this.pid_ = value;
        onChanged();
        return this;
      }

      public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value)
      {
        return (Builder)super.setRepeatedField(field, index, value);
      }

      public final Builder setUnknownFields(UnknownFieldSet unknownFields)
      {
        return (Builder)super.setUnknownFields(unknownFields);
      }
    }
  }

  /**
   * Read-only accessors shared by the message and its Builder, so code that only reads fields can
   * take either.
   */
  public static abstract interface DiscoveryDeviceRespOrBuilder extends MessageOrBuilder
  {
    public abstract HeyThingsProtobuf.DiscoveryDeviceResp.BindStatus getBindStatus();

    public abstract int getBindStatusValue();

    public abstract int getCid();

    public abstract int getDevAddress();

    public abstract String getDevId();

    public abstract ByteString getDevIdBytes();

    public abstract long getDid();

    public abstract long getHomeId();

    public abstract long getParentDid();

    public abstract int getPid();
  }
}
