/*
 * Lets a deep link through only if login succeeds. When the interpreter's command has an
 * interceptor, it asks the user center whether the user is logged in, passing true. It continues
 * on success and interrupts on failure. With no command or no interceptor, it continues at once.
 * Each outcome updates the shared static DeepLinkInterpreter.sCurrent: it is cleared on continue
 * and set to the interpreter on interrupt.
 */
package com.heytap.store.deeplink.interceptor;

import com.heytap.store.deeplink.DeepLinkInterpreter;
import com.heytap.store.deeplink.command.DeepLinkCommand;
import com.heytap.store.usercenter.UserCenterProxy;
import com.heytap.store.usercenter.login.ILoginCallback;

/**
 * 登录拦截器：命令带拦截器时，登录失败则拦截
 *
 */
public class LoginInterceptor implements IInterceptor {


    @Override
    public void process(final DeepLinkInterpreter interpreter, final InterceptorCallback callback) {
        DeepLinkCommand deepLinkCommand = interpreter.getDeepLinkCommand();
        if (deepLinkCommand == null) {
            contiune(interpreter, callback);
        } else {
            // Only the presence of an interceptor is checked. Its own process is never called
            // here.
            if (deepLinkCommand.getInterceptor() != null) {
                UserCenterProxy.getInstance().isLogin(true, new ILoginCallback<String>() {
                    @Override
                    public void onLoginSuccessed(String accessToken) {
                        contiune(interpreter, callback);
                    }

                    @Override
                    public void onLoginFailed() {
                        intercupt(interpreter, callback);
                    }
                });

            } else {
                contiune(interpreter, callback);
            }
        }

    }



    private void contiune(DeepLinkInterpreter postCard, InterceptorCallback callback) {
        // This runs before the callback, so onContinue already sees sCurrent as null. It is
        // cleared even when the callback is null.
        DeepLinkInterpreter.sCurrent = null;
        if (callback != null) {
            callback.onContinue(postCard);
        }
    }

    private void intercupt(DeepLinkInterpreter postCard, InterceptorCallback callback) {
        // The blocked interpreter is stored before onInterrupt runs, so the callback can read it
        // from sCurrent. It is stored even when the callback is null.
        DeepLinkInterpreter.sCurrent = postCard;
        if (callback != null) {
            callback.onInterrupt(postCard);
        }

    }
}
