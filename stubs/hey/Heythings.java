// Stands in for the HeyThings protocol's protobuf messages (hey.Heythings, generated from a .proto the source
// lacks): the request messages the camera player sends over P2P, written on the protobuf wire format (field numbers
// in declaration order, as the .proto is not had).
package hey;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Heythings {
    private Heythings() {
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

    /** Calls action iid of service siid with the action's own message as data. */
    public static final class ActionCall {
        private final int siid;
        private final int iid;
        private final ByteString data;

        private ActionCall(Builder b) {
            siid = b.siid;
            iid = b.iid;
            data = b.data;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public byte[] toByteArray() {
            return encode(out -> {
                out.writeUInt32(1, siid);
                out.writeUInt32(2, iid);
                if (data != null) {
                    out.writeBytes(3, data);
                }
            });
        }

        public static final class Builder {
            private int siid;
            private int iid;
            private ByteString data;

            public Builder setSiid(int siid) {
                this.siid = siid;
                return this;
            }

            public Builder setIid(int iid) {
                this.iid = iid;
                return this;
            }

            /**
             * Null is kept here and field 3 is left out, whereas a generated protobuf builder
             * throws NullPointerException on null.
             */
            public Builder setData(ByteString data) {
                this.data = data;
                return this;
            }

            public ActionCall build() {
                return new ActionCall(this);
            }
        }
    }

    /** Writes the properties iid of service siid (changes: the service's Properties message). */
    public static final class PropertiesWriteReq {
        private final int siid;
        private final List<Integer> iids;
        private final ByteString changes;

        private PropertiesWriteReq(Builder b) {
            siid = b.siid;
            iids = new ArrayList<>(b.iids);
            changes = b.changes;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public byte[] toByteArray() {
            return encode(out -> {
                out.writeUInt32(1, siid);
                for (int iid : iids) {
                    out.writeUInt32(2, iid);
                }
                if (changes != null) {
                    out.writeBytes(3, changes);
                }
            });
        }

        public static final class Builder {
            private int siid;
            private final List<Integer> iids = new ArrayList<>();
            private ByteString changes;

            public Builder setSiid(int siid) {
                this.siid = siid;
                return this;
            }

            public Builder addIid(int iid) {
                iids.add(iid);
                return this;
            }

            /**
             * As with setData, null leaves field 3 out here, where a generated protobuf builder
             * would throw NullPointerException.
             */
            public Builder setChanges(ByteString changes) {
                this.changes = changes;
                return this;
            }

            public PropertiesWriteReq build() {
                return new PropertiesWriteReq(this);
            }
        }
    }

    /** Reads the properties iid of service siid. */
    public static final class PropertiesReadReq {
        private final int siid;
        private final List<Integer> iids;

        private PropertiesReadReq(Builder b) {
            siid = b.siid;
            iids = new ArrayList<>(b.iids);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public byte[] toByteArray() {
            return encode(out -> {
                out.writeUInt32(1, siid);
                for (int iid : iids) {
                    out.writeUInt32(2, iid);
                }
            });
        }

        public static final class Builder {
            private int siid;
            private final List<Integer> iids = new ArrayList<>();

            public Builder setSiid(int siid) {
                this.siid = siid;
                return this;
            }

            public Builder addIid(int iid) {
                iids.add(iid);
                return this;
            }

            public PropertiesReadReq build() {
                return new PropertiesReadReq(this);
            }
        }
    }
}
