package com.heytap.smarthome.network.application.bo.request;

<<<<<<< HEAD
import java.io.Serializable;

/**
 * A request body that names the home it is about.
 */
public class DefaultHomeIdRequest implements Serializable {

    private String homeId;

    public DefaultHomeIdRequest() {
    }

    public DefaultHomeIdRequest(String homeId) {
        this.homeId = homeId;
    }

=======
/**
 * Request body that names a home: {"homeId": ...}.
 */
public class DefaultHomeIdRequest {
    private String homeId;

>>>>>>> main
    public String getHomeId() {
        return homeId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }
<<<<<<< HEAD
=======

    @Override
    public String toString() {
        return "DefaultHomeIdRequest{homeId='" + homeId + "'}";
    }
>>>>>>> main
}
