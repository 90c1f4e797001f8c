package com.oplus.epona;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.oplus.compat.utils.util.AdapterHelper;

/**
 * Entry of the Epona IPC framework: a call names a component and an action of the OPlus app platform, which
 * answers through its dispatcher provider ({@link ConstantsOplusCompat#DISPATCHER_PROVIDER_URI}).
 */
public final class Epona {

    private Epona() {
    }

    public static Context getContext() {
        return AdapterHelper.getContext();
    }

    public static Call newCall(Request request) {
        return new Call(request);
    }

    /** One call of a request. */
    public static final class Call {
        private final Request request;

        Call(Request request) {
            this.request = request;
        }

        public Response execute() {
            Context context = getContext();
            String authority = ConstantsOplusCompat.DISPATCHER_PROVIDER_URI;
            // Checked first, so a missing dispatcher gives an error response with a readable
            // message.
            if (context == null || context.getPackageManager().resolveContentProvider(authority, 0) == null) {
                return Response.errorResponse("Epona dispatcher " + authority + " is not installed");
            }
            try {
                // The action name is passed as the provider method and the component name as its
                // argument.
                Bundle result = context.getContentResolver().call(Uri.parse("content://" + authority),
                        request.getActionName(), request.getComponentName(), request.getBundle());
                return result == null ? Response.errorResponse("no answer from " + request.getComponentName())
                        : Response.newResponse(result);
            } catch (RuntimeException e) {
                return Response.errorResponse(e);
            }
        }
    }
}
