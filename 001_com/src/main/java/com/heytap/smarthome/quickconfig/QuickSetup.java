package com.heytap.smarthome.quickconfig;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * The messages of the Wi-Fi vendor-IE quick setup (discovery, ECDH key exchange, setup info, state), in the
 * form protoc generates them (builders, parseFrom, toByteArray), written by hand over protobuf-java's coded
 * streams since the .proto is not in the tree. Field numbers follow the order the app fills the fields in.
 */
public final class QuickSetup {

    private QuickSetup() {
    }

    /**
     * The base class for the messages this side sends; only the response types are parsed.
     */
    private abstract static class Message {
        abstract void writeTo(CodedOutputStream out) throws IOException;

        public byte[] toByteArray() {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                writeTo(out);
                // CodedOutputStream buffers internally. Without flush, the tail of the message
                // would be missing from the bytes.
                out.flush();
                return bytes.toByteArray();
            } catch (IOException e) {
                // Writing to memory gives no real IOException. Rethrowing it unchecked spares
                // callers a try block.
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Follows the proto3 default: null or empty bytes are not written, and the reader sees the
     * field as empty.
     */
    private static void writeBytes(CodedOutputStream out, int field, ByteString value) throws IOException {
        if (value != null && !value.isEmpty()) {
            out.writeBytes(field, value);
        }
    }

    /** Asks devices nearby what they can do. */
    public static final class DiscoveryReq extends Message {
        private final int capability;

        private DiscoveryReq(Builder b) {
            capability = b.capability;
        }

        public int getCapability() {
            return capability;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        void writeTo(CodedOutputStream out) throws IOException {
            // Zero is the default and is not written; a missing field reads back as 0.
            if (capability != 0) {
                // Field 1 with varint wire type gives tag (1 << 3) | 0 = 0x08.
                out.writeUInt32(1, capability);
            }
        }

        public static final class Builder {
            private int capability;

            public Builder setCapability(int capability) {
                this.capability = capability;
                return this;
            }

            public DiscoveryReq build() {
                return new DiscoveryReq(this);
            }
        }
    }

    /** A device's answer to the discovery: capability, product, whether it is bound, its key material. */
    public static final class DiscoveryResp {
        public enum Status {
            UNKNOWN(0), NEED_BIND(1), ALREADY_BIND(2), UNRECOGNIZED(-1);

            private final int number;

            Status(int number) {
                this.number = number;
            }

            public int getNumber() {
                return number;
            }

            /**
             * An unknown number maps to UNRECOGNIZED rather than failing the parse.
             */
            static Status forNumber(int n) {
                for (Status s : values()) {
                    if (s.number == n) {
                        return s;
                    }
                }
                return UNRECOGNIZED;
            }
        }

        private int capability;
        private String pid = "";
        private int status;
        private ByteString vendorData = ByteString.EMPTY;
        private ByteString random = ByteString.EMPTY;
        private ByteString vendorPid = ByteString.EMPTY;

        public static DiscoveryResp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            DiscoveryResp r = new DiscoveryResp();
            try {
                CodedInputStream in = CodedInputStream.newInstance(data);
                // readTag returns 0 at the end of the input. The field number is tag >>> 3, so tag
                // 0x12 is field 2 with wire type 2. Unknown fields are skipped, and a repeated
                // field keeps its last value.
                for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                    switch (tag >>> 3) {
                        case 1: r.capability = in.readUInt32(); break;
                        case 2: r.pid = in.readString(); break;
                        // This keeps the raw number; getStatus maps it to an enum when it is read.
                        case 3: r.status = in.readEnum(); break;
                        case 4: r.vendorData = in.readBytes(); break;
                        case 5: r.random = in.readBytes(); break;
                        case 6: r.vendorPid = in.readBytes(); break;
                        default: in.skipField(tag); break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Rethrown as it is so it is not wrapped twice; any other IOException is wrapped.
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
            return r;
        }

        public int getCapability() {
            return capability;
        }

        public String getPid() {
            return pid;
        }

        public Status getStatus() {
            return Status.forNumber(status);
        }

        public ByteString getVendorData() {
            return vendorData;
        }

        public ByteString getRandom() {
            return random;
        }

        public ByteString getVendorPid() {
            return vendorPid;
        }
    }

    /** The phone's setup request: its ECDH public key with the encrypted setup info, or a state query. */
    public static final class SetupReq extends Message {
        private final ECDH ecdh;
        private final StateReq stateReq;

        private SetupReq(Builder b) {
            ecdh = b.ecdh;
            stateReq = b.stateReq;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        void writeTo(CodedOutputStream out) throws IOException {
            if (ecdh != null) {
                // The nested message is written as length-delimited bytes: field 1 with wire type
                // 2 gives tag 0x0A.
                out.writeByteArray(1, ecdh.toByteArray());
            }
            if (stateReq != null) {
                // StateReq has no fields and serialises to zero bytes. Field 2 is still written
                // with length 0, so the receiver sees a state query.
                out.writeByteArray(2, stateReq.toByteArray());
            }
        }

        public static final class Builder {
            private ECDH ecdh;
            private StateReq stateReq;

            /**
             * ecdh and stateReq are one-of: setting one clears the other, so at most one is
             * written.
             */
            public Builder setEcdh(ECDH ecdh) {
                this.ecdh = ecdh;
                this.stateReq = null;
                return this;
            }

            public Builder setStateReq(StateReq stateReq) {
                this.stateReq = stateReq;
                this.ecdh = null;
                return this;
            }

            public SetupReq build() {
                return new SetupReq(this);
            }
        }

        public static final class ECDH extends Message {
            private final ByteString clientPubKey;
            private final ByteString iv;
            private final ByteString encData;

            private ECDH(Builder b) {
                clientPubKey = b.clientPubKey;
                iv = b.iv;
                encData = b.encData;
            }

            public static Builder newBuilder() {
                return new Builder();
            }

            @Override
            void writeTo(CodedOutputStream out) throws IOException {
                // A null or empty value leaves its field out.
                writeBytes(out, 1, clientPubKey);
                writeBytes(out, 2, iv);
                writeBytes(out, 3, encData);
            }

            public static final class Builder {
                private ByteString clientPubKey;
                private ByteString iv;
                private ByteString encData;

                public Builder setClientPubKey(ByteString v) {
                    clientPubKey = v;
                    return this;
                }

                public Builder setIv(ByteString v) {
                    iv = v;
                    return this;
                }

                public Builder setEncData(ByteString v) {
                    encData = v;
                    return this;
                }

                public ECDH build() {
                    return new ECDH(this);
                }
            }
        }

        /** Asks the device for its setup state; no fields. */
        public static final class StateReq extends Message {
            public static Builder newBuilder() {
                return new Builder();
            }

            @Override
            void writeTo(CodedOutputStream out) {
            }

            public static final class Builder {
                public StateReq build() {
                    return new StateReq();
                }
            }
        }
    }

    /** The network the device is to join, encrypted into SetupReq.ECDH. */
    public static final class SetupInfo extends Message {
        /**
         * Holds a private copy of the builder made in build, so setters called after build do not
         * change a built message.
         */
        private final Builder b;

        private SetupInfo(Builder b) {
            this.b = b;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        void writeTo(CodedOutputStream out) throws IOException {
            writeBytes(out, 1, b.apSSID);
            writeBytes(out, 2, b.apKey);
            writeBytes(out, 3, b.pmk);
            // Channel 0 is the default and is not sent.
            if (b.shareChannel != 0) {
                out.writeUInt32(4, b.shareChannel);
            }
            writeBytes(out, 5, b.vendorData);
        }

        public static final class Builder {
            private ByteString apSSID;
            private ByteString apKey;
            private ByteString pmk;
            private int shareChannel;
            private ByteString vendorData;

            public Builder setApSSID(ByteString v) {
                apSSID = v;
                return this;
            }

            public Builder setApKey(ByteString v) {
                apKey = v;
                return this;
            }

            public Builder setPMK(ByteString v) {
                pmk = v;
                return this;
            }

            public Builder setShareChannel(int v) {
                shareChannel = v;
                return this;
            }

            public Builder setVendorData(ByteString v) {
                vendorData = v;
                return this;
            }

            public SetupInfo build() {
                return new SetupInfo(new Builder().copy(this));
            }

            private Builder copy(Builder o) {
                apSSID = o.apSSID;
                apKey = o.apKey;
                pmk = o.pmk;
                shareChannel = o.shareChannel;
                vendorData = o.vendorData;
                return this;
            }
        }
    }

    /** The device's answer to a setup request: a result, or its current status. */
    public static final class SetupResp {
        public enum CodeCase {
            RESULT, STATUS, CODE_NOT_SET
        }

        public enum Result {
            OK(0), FAIL(1), UNRECOGNIZED(-1);

            private final int number;

            Result(int number) {
                this.number = number;
            }

            public int getNumber() {
                return number;
            }

            static Result forNumber(int n) {
                for (Result r : values()) {
                    if (r.number == n) {
                        return r;
                    }
                }
                return UNRECOGNIZED;
            }
        }

        /**
         * Set by whichever of fields 1 and 2 is read last. The other value stays stored but is
         * hidden by the getters.
         */
        private CodeCase codeCase = CodeCase.CODE_NOT_SET;
        private int result;
        private int status;

        public static SetupResp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            SetupResp r = new SetupResp();
            try {
                CodedInputStream in = CodedInputStream.newInstance(data);
                for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                    switch (tag >>> 3) {
                        case 1: r.result = in.readEnum(); r.codeCase = CodeCase.RESULT; break;
                        case 2: r.status = in.readEnum(); r.codeCase = CodeCase.STATUS; break;
                        default: in.skipField(tag); break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
            return r;
        }

        public CodeCase getCodeCase() {
            return codeCase;
        }

        public Result getResult() {
            // A response without a result reads as OK. Check getCodeCase first, or a status-only
            // reply looks like success.
            return codeCase == CodeCase.RESULT ? Result.forNumber(result) : Result.OK;
        }

        public int getStatusValue() {
            // Returns 0 unless the status field was the last of the two read.
            return codeCase == CodeCase.STATUS ? status : 0;
        }
    }
}
