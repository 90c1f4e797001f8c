// Stand-in for the OPlus HLog SDK's com.oplus.log.Settings: the id providers a Logger is built with.
package com.oplus.log;

public class Settings {

    public interface IImeiProvider {
        String getImei();
    }

    public interface IOpenIdProvider {
        String getGuid();

        String getOuid();

        String getDuid();
    }
}
