// Stand-in for the account SDK's com.heytap.accountsdk.tokenToSession.utils.Action (a task HandlerTaskTimer runs).
package com.heytap.accountsdk.tokenToSession.utils;

public interface Action {
    void run() throws Exception;
}
