/*
 * Parcelable result of the user-authorization-info call. It holds the session id, the client name,
 * the client's logo, and the list of scopes the client requests, each scope with a display name.
 * The two nested types are also Parcelable, so the whole tree can be passed between Android
 * components. Each class reads its fields in exactly the order its writeToParcel writes them. The
 * only constructors shown take a Parcel.
 */
package com.platform.oms.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class OMSUserAuthInfoResponse implements Parcelable {

    public String processSessionId;

    /**
     * client name （client application name）
     */
    public String clientName;

    public ClientLogos clientLogos;

    /**
     * oauth scope
     */
    public List<ClientOAuthScope> requestedScopes;

    /**
     * The read order must match writeToParcel exactly: two strings, the logos object, then the
     * typed list. Swapping any pair on one side shifts every later value.
     */
    protected OMSUserAuthInfoResponse(Parcel in) {
        processSessionId = in.readString();
        clientName = in.readString();
        // The ClientLogos class loader lets readParcelable build the nested object; a null written
        // by writeParcelable reads back as null.
        clientLogos = in.readParcelable(ClientLogos.class.getClassLoader());
        // If writeTypedList was given null, it writes a negative count, and createTypedArrayList
        // then returns null rather than an empty list.
        requestedScopes = in.createTypedArrayList(ClientOAuthScope.CREATOR);
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to allocate typed arrays.
     */
    public static final Creator<OMSUserAuthInfoResponse> CREATOR = new Creator<OMSUserAuthInfoResponse>() {
        @Override
        public OMSUserAuthInfoResponse createFromParcel(Parcel in) {
            return new OMSUserAuthInfoResponse(in);
        }

        @Override
        public OMSUserAuthInfoResponse[] newArray(int size) {
            return new OMSUserAuthInfoResponse[size];
        }
    };

    @NotNull
    @Override
    public String toString() {
        return "OMSUserAuthInfoResponse{" +
                "processSessionId='" + processSessionId + '\'' +
                ", clientName='" + clientName + '\'' +
                ", clientLogos=" + clientLogos +
                ", requestedScopes=" + requestedScopes +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are among the written contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(processSessionId);
        dest.writeString(clientName);
        // Passes the same flags on to the nested logos object.
        dest.writeParcelable(clientLogos, flags);
        dest.writeTypedList(requestedScopes);
    }

    /**
     * One requested scope: the scope identifier plus its display name. They are parcelled in the
     * order scope, then name.
     */
    public static class ClientOAuthScope implements Parcelable {

        /**
         * scope
         */
        public String scope;

        /**
         * 别名
         */
        public String name;

        /**
         * Must read scope before name, in the order writeToParcel writes them.
         */
        protected ClientOAuthScope(Parcel in) {
            scope = in.readString();
            name = in.readString();
        }

        public static final Creator<ClientOAuthScope> CREATOR = new Creator<ClientOAuthScope>() {
            @Override
            public ClientOAuthScope createFromParcel(Parcel in) {
                return new ClientOAuthScope(in);
            }

            @Override
            public ClientOAuthScope[] newArray(int size) {
                return new ClientOAuthScope[size];
            }
        };

        @NotNull
        @Override
        public String toString() {
            return "ClientOAuthScope{" +
                    "scope='" + scope + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(scope);
            dest.writeString(name);
        }
    }

    /**
     * Wraps a single default logo string in its own Parcelable, so it travels as one nested object
     * inside the outer parcel.
     */
    public static class ClientLogos implements Parcelable {

        /**
         * 默认的logo
         */
        public String default_logo;

        /**
         * The single string is read back in the same position writeToParcel put it.
         */
        protected ClientLogos(Parcel in) {
            default_logo = in.readString();
        }

        public static final Creator<ClientLogos> CREATOR = new Creator<ClientLogos>() {
            @Override
            public ClientLogos createFromParcel(Parcel in) {
                return new ClientLogos(in);
            }

            @Override
            public ClientLogos[] newArray(int size) {
                return new ClientLogos[size];
            }
        };

        @NotNull
        @Override
        public String toString() {
            return "ClientLogos{" +
                    "default_logo='" + default_logo + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(default_logo);
        }
    }
}
