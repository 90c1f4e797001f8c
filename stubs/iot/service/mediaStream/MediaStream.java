// Stands in for the camera media-stream service's protobuf messages (iot.service.mediaStream.MediaStream, generated
// from a .proto the source lacks), on the protobuf wire format (field numbers in declaration order, as the
// .proto is not had).
package iot.service.mediaStream;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class MediaStream {
    private MediaStream() {
    }

    private interface Writer {
        void write(CodedOutputStream out) throws IOException;
    }

    static byte[] encode(Writer writer) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            writer.write(out);
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public enum TransmitResolution {
        AUTO(0), SD(1), HD(2), FHD(3);

        private final int number;

        TransmitResolution(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }

        public static TransmitResolution forNumber(int value) {
            for (TransmitResolution r : values()) {
                if (r.number == value) {
                    return r;
                }
            }
            return null;
        }
    }

    public enum ResultCode {
        SUCCESS(0), FAILED(1), BUSY(2);

        private final int number;

        ResultCode(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }

        /**
         * An unknown number gives FAILED here, whereas a generated enum's forNumber returns null
         * for it.
         */
        static ResultCode forNumber(int value) {
            for (ResultCode r : values()) {
                if (r.number == value) {
                    return r;
                }
            }
            return FAILED;
        }
    }

    public static final class ActionInStartMediaStream {
        private final Live live;

        private ActionInStartMediaStream(Live live) {
            this.live = live;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public byte[] toByteArray() {
            return encode(out -> {
                if (live != null) {
                    byte[] l = live.toByteArray();
                    out.writeTag(1, 2);
                    out.writeUInt32NoTag(l.length);
                    out.writeRawBytes(l);
                }
            });
        }

        public static final class Builder {
            private Live live;

            public Builder setLive(Live.Builder live) {
                this.live = live.build();
                return this;
            }

            public ActionInStartMediaStream build() {
                return new ActionInStartMediaStream(live);
            }
        }

        public static final class Live {
            private final int mediaStreamMode;
            private final TransmitResolution transmitResolution;

            private Live(Builder b) {
                mediaStreamMode = b.mediaStreamMode;
                transmitResolution = b.transmitResolution;
            }

            public static Builder newBuilder() {
                return new Builder();
            }

            public byte[] toByteArray() {
                return encode(out -> {
                    out.writeInt32(1, mediaStreamMode);
                    if (transmitResolution != null) {
                        out.writeEnum(2, transmitResolution.getNumber());
                    }
                });
            }

            public static final class Builder {
                private int mediaStreamMode;
                private TransmitResolution transmitResolution;

                public Builder setMediaStreamMode(int mode) {
                    this.mediaStreamMode = mode;
                    return this;
                }

                /**
                 * Null is kept here and field 2 is left out, whereas a generated builder throws
                 * NullPointerException.
                 */
                public Builder setTransmitResolution(TransmitResolution resolution) {
                    this.transmitResolution = resolution;
                    return this;
                }

                public Live build() {
                    return new Live(this);
                }
            }
        }
    }

    public static final class ActionInStopMediaStream {
        public static Builder newBuilder() {
            return new Builder();
        }

        public byte[] toByteArray() {
            return new byte[0];
        }

        public static final class Builder {
            public ActionInStopMediaStream build() {
                return new ActionInStopMediaStream();
            }
        }
    }

    /** The camera's answer to starting or stopping a stream. */
    public static final class ActionOutStartMediaStream {
        private final ResultCode resultCode;

        private ActionOutStartMediaStream(ResultCode resultCode) {
            this.resultCode = resultCode;
        }

        public ResultCode getResultCode() {
            return resultCode;
        }

        public static ActionOutStartMediaStream parseFrom(byte[] data) throws InvalidProtocolBufferException {
            try {
                CodedInputStream in = CodedInputStream.newInstance(data);
                int code = 0;
                for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                    if (tag == (1 << 3)) {
                        code = in.readEnum();
                    } else if (!in.skipField(tag)) {
                        break;
                    }
                }
                return new ActionOutStartMediaStream(ResultCode.forNumber(code));
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
        }
    }

    public static final class Properties {
        private final TransmitResolution transmitResolution;
        private final Integer mediaStreamMode;

        private Properties(Builder b) {
            transmitResolution = b.transmitResolution;
            mediaStreamMode = b.mediaStreamMode;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public byte[] toByteArray() {
            return encode(out -> {
                if (transmitResolution != null) {
                    out.writeEnum(1, transmitResolution.getNumber());
                }
                if (mediaStreamMode != null) {
                    out.writeInt32(2, mediaStreamMode);
                }
            });
        }

        public static final class Builder {
            private TransmitResolution transmitResolution;
            private Integer mediaStreamMode;

            /**
             * Null leaves field 1 out here, whereas a generated builder throws
             * NullPointerException instead.
             */
            public Builder setTransmitResolution(TransmitResolution resolution) {
                this.transmitResolution = resolution;
                return this;
            }

            public Builder setMediaStreamMode(int mode) {
                this.mediaStreamMode = mode;
                return this;
            }

            public Properties build() {
                return new Properties(this);
            }
        }
    }
}
