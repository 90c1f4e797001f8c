// Stand-in for the OPlus HLog SDK's com.oplus.log.ISimpleLog (the SDK is not served by any registry):
// the per-level log calls HLogUtil makes.
package com.oplus.log;

public interface ISimpleLog {
    void v(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);
}
