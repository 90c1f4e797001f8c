/*
 * Runs one request to the main configuration-certificate endpoint and passes the outcome to a
 * VerifyListener. The constructor ties the RequestHttpRx service to a LifecycleOwner.
 * setVerifyListener returns this, so it can be chained before verify().
 */
package com.heytap.smarthome.ui.main.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.net.basic.abstraction.OnRequestResultThreadCallback;
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.response.main.VerifyPkResponse;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;

public class PkVerifyPresenter {
   /**
    * Every verify() call shares this callback. A success casts the payload to VerifyPkResponse and
    * returns it unchanged, and a failure passes on only the FailedException code.
    */
   private OnRequestResultThreadCallback callback = new OnRequestResultThreadCallback() {
      @Override
      public Object onData(Object obj) {
         if (verifyListener != null) {
            verifyListener.onVerifySuccess((VerifyPkResponse) obj);
         }
         return obj;
      }

      @Override
      public void onError(FailedException e) {
         if (verifyListener != null) {
            verifyListener.onVerifyError(e.getCode());
         }
      }
   };
   private VerifyListener verifyListener;
   private RequestHttpSingleInterface httpService;

   public PkVerifyPresenter(LifecycleOwner lifecycleOwner) {
      this.httpService = new RequestHttpRx(lifecycleOwner);
   }

   public PkVerifyPresenter setVerifyListener(VerifyListener verifyListener) {
      this.verifyListener = verifyListener;
      return this;
   }

   public void verify() {
      // Sends no request parameters. The listener that gets the reply is whichever one is set when
      // the reply arrives, not when verify() was called.
      httpService.requestData(UrlToNetBeanHelper.Main.getNetBeanConfigurationCertificate(), null, callback);
   }

   public interface VerifyListener {
      void onVerifySuccess(VerifyPkResponse response);

      void onVerifyError(int code);
   }
}
