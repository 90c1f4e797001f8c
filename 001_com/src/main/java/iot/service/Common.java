package iot.service;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Common {
    private Common() {}

    private static Descriptors.FileDescriptor descriptor;

    static { String[] descriptorData = new String[]{"\n\f", "common.proto\u0012\u000biot.service\"%\n\tArrayNode\u0012\n\n\u0002id\u0018\u0001 \u0001(\r\u0012\f\n\u0004data\u0018\u0002 \u0001(\fb\u0006proto3"}; descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0]); } public static Descriptors.FileDescriptor getDescriptor() { return descriptor; } public static void registerAllExtensions(ExtensionRegistryLite registry) { } public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite)registry);
    }

    private static final Descriptors.Descriptor internal_static_iot_service_ArrayNode_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(0); private static final GeneratedMessageV3.FieldAccessorTable internal_static_iot_service_ArrayNode_fieldAccessorTable;

    static {
        internal_static_iot_service_ArrayNode_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_iot_service_ArrayNode_descriptor, new String[]{"Id", "Data"});
    }

    public interface ArrayNodeOrBuilder extends MessageOrBuilder {
        int getId();
        ByteString getData();
    }

    public static final class ArrayNode extends GeneratedMessageV3 implements ArrayNodeOrBuilder {
        private static final long serialVersionUID = 0L;
        public static final int ID_FIELD_NUMBER = 1;
        private int id_;
        public static final int DATA_FIELD_NUMBER = 2;
        private ByteString data_;
        public int getId() {
            return this.id_;
        }

        public ByteString getData() {
            return this.data_;
        }

        private byte memoizedIsInitialized = -1;

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.id_ != 0) {
                output.writeUInt32(1, this.id_);
            }

            if (!this.data_.isEmpty()) {
                output.writeBytes(2, this.data_);
            }

            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (this.id_ != 0) {
                    size += CodedOutputStream.computeUInt32Size(1, this.id_);
                }

                if (!this.data_.isEmpty()) {
                    size += CodedOutputStream.computeBytesSize(2, this.data_);
                }

                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            else if (!(obj instanceof ArrayNode)) {
                return super.equals(obj);
            } else {
                ArrayNode other = (ArrayNode)obj;
                if (this.getId() != other.getId()) {
                    return false;
                }
                else if (!this.getData().equals(other.getData())) {
                    return false;
                }
                else if (!this.unknownFields.equals(other.unknownFields)) {
                    return false;
                }
                else {
                    return true;
                }
            }
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 41;
                hash = 19 * hash + getDescriptor().hashCode();
                hash = 37 * hash + 1;
                hash = 53 * hash + this.getId();
                hash = 37 * hash + 2;
                hash = 53 * hash + this.getData().hashCode();
                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public static ArrayNode parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (ArrayNode)PARSER.parseFrom(data);
        }

        public static ArrayNode parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ArrayNode)PARSER.parseFrom(data, extensionRegistry);
        }

        public static ArrayNode parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (ArrayNode)PARSER.parseFrom(data);
        }

        public static ArrayNode parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ArrayNode)PARSER.parseFrom(data, extensionRegistry);
        }

        public static ArrayNode parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (ArrayNode)PARSER.parseFrom(data);
        }

        public static ArrayNode parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ArrayNode)PARSER.parseFrom(data, extensionRegistry);
        }

        public static ArrayNode parseFrom(InputStream input) throws IOException {
            return (ArrayNode)GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ArrayNode parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ArrayNode)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static ArrayNode parseDelimitedFrom(InputStream input) throws IOException {
            return (ArrayNode)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static ArrayNode parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ArrayNode)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ArrayNode parseFrom(CodedInputStream input) throws IOException {
            return (ArrayNode)GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ArrayNode parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ArrayNode)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public ArrayNode.Builder newBuilderForType() {
            return newBuilder();
        }

        public static ArrayNode.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static ArrayNode.Builder newBuilder(ArrayNode prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public ArrayNode.Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new ArrayNode.Builder() : (new ArrayNode.Builder()).mergeFrom(this);
        }

        protected ArrayNode.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            ArrayNode.Builder builder = new ArrayNode.Builder(parent);
            return builder;
        }

        public static ArrayNode getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ArrayNode> parser() {
            return PARSER;
        }

        public Parser<ArrayNode> getParserForType() {
            return PARSER;
        }

        public ArrayNode getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        private ArrayNode() {
            this.data_ = ByteString.EMPTY;
        }

        private ArrayNode(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new ArrayNode();
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private ArrayNode(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            } else {
                UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
                boolean done = false;

                try {
                    while(!done) {
                        int tag = input.readTag();
                        switch(tag) {
                            case 0:
                                done = true;
                                break;
                            case 8:
                                this.id_ = input.readUInt32();
                                break;
                            case 18:
                                this.data_ = input.readBytes();
                                break;
                            default:
                                if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
                } finally {
                    this.unknownFields = unknownFields.build();
                    this.makeExtensionsImmutable();
                }
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Common.internal_static_iot_service_ArrayNode_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return Common.internal_static_iot_service_ArrayNode_fieldAccessorTable.ensureFieldAccessorsInitialized(ArrayNode.class, ArrayNode.Builder.class);
        }

        private static final ArrayNode DEFAULT_INSTANCE = new ArrayNode();
        private static final Parser<ArrayNode> PARSER = new AbstractParser<ArrayNode>() {
            public ArrayNode parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new ArrayNode(input, extensionRegistry);
            }
        };

        public static final class Builder extends GeneratedMessageV3.Builder<ArrayNode.Builder> implements ArrayNodeOrBuilder {
            private int id_;
            private ByteString data_;

            public static final Descriptors.Descriptor getDescriptor() {
                return Common.internal_static_iot_service_ArrayNode_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return Common.internal_static_iot_service_ArrayNode_fieldAccessorTable.ensureFieldAccessorsInitialized(ArrayNode.class, ArrayNode.Builder.class);
            }

            public ArrayNode.Builder clear() {
                super.clear();
                this.id_ = 0;
                this.data_ = ByteString.EMPTY;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return Common.internal_static_iot_service_ArrayNode_descriptor;
            }

            public ArrayNode getDefaultInstanceForType() {
                return ArrayNode.getDefaultInstance();
            }

            public ArrayNode build() {
                ArrayNode result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public ArrayNode buildPartial() {
                ArrayNode result = new ArrayNode(this);
                result.id_ = this.id_;
                result.data_ = this.data_;
                this.onBuilt();
                return result;
            }

            public ArrayNode.Builder clone() {
                return (ArrayNode.Builder)super.clone();
            }

            public ArrayNode.Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (ArrayNode.Builder)super.setField(field, value);
            }

            public ArrayNode.Builder clearField(Descriptors.FieldDescriptor field) {
                return (ArrayNode.Builder)super.clearField(field);
            }

            public ArrayNode.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (ArrayNode.Builder)super.clearOneof(oneof);
            }

            public ArrayNode.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (ArrayNode.Builder)super.setRepeatedField(field, index, value);
            }

            public ArrayNode.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (ArrayNode.Builder)super.addRepeatedField(field, value);
            }

            public ArrayNode.Builder mergeFrom(Message other) {
                if (other instanceof ArrayNode) {
                    return this.mergeFrom((ArrayNode)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public ArrayNode.Builder mergeFrom(ArrayNode other) {
                if (other == ArrayNode.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.getId() != 0) {
                        this.setId(other.getId());
                    }

                    if (other.getData() != ByteString.EMPTY) {
                        this.setData(other.getData());
                    }

                    this.mergeUnknownFields(other.unknownFields);
                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public ArrayNode.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ArrayNode parsedMessage = null;

                try {
                    parsedMessage = (ArrayNode)ArrayNode.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ArrayNode)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public int getId() {
                return this.id_;
            }

            public ArrayNode.Builder setId(int value) {
                this.id_ = value;
                this.onChanged();
                return this;
            }
            public ArrayNode.Builder clearId() {
                this.id_ = 0;
                this.onChanged();
                return this;
            }

            public ByteString getData() {
                return this.data_;
            }

            public ArrayNode.Builder setData(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.data_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public ArrayNode.Builder clearData() {
                this.data_ = ArrayNode.getDefaultInstance().getData();
                this.onChanged();
                return this;
            }

            public final ArrayNode.Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (ArrayNode.Builder)super.setUnknownFields(unknownFields);
            }

            public final ArrayNode.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (ArrayNode.Builder)super.mergeUnknownFields(unknownFields);
            }

            private Builder() {
                this.data_ = ByteString.EMPTY;
                this.maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.data_ = ByteString.EMPTY;
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (ArrayNode.alwaysUseFieldBuilders) {
                }

            }
        }
    }
}
