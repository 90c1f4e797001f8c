// Stands in for the camera service's protobuf messages (iot.service.camera.Camera, generated from a .proto the
// source lacks): the camera's properties as it reports them, read from the protobuf wire format (field numbers in
// declaration order, as the .proto is not had).
package iot.service.camera;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class Camera {
    private Camera() {
    }

    public static final class Properties {
        private boolean power;
        private boolean sleep;

        public boolean getPower() {
            return power;
        }

        public boolean getSleep() {
            return sleep;
        }

        public static Properties parseFrom(byte[] data) throws InvalidProtocolBufferException {
            Properties p = new Properties();
            try {
                CodedInputStream in = CodedInputStream.newInstance(data);
                for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                    if (tag == (1 << 3)) {
                        p.power = in.readBool();
                    } else if (tag == (2 << 3)) {
                        p.sleep = in.readBool();
                    } else if (!in.skipField(tag)) {
                        break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
            return p;
        }
    }
}
