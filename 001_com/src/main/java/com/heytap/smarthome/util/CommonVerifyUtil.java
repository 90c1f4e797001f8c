/*
 * Encrypts a caller's text with a public key taken from a server-issued certificate and hands the
 * hex result to a callback. The certificate is fetched through PkVerifyPresenter and checked by
 * VerifyManager. It is then stored encrypted under the keystore alias "alias" in the
 * "verify_pk_pref" preferences, together with its IV, so later calls can skip the network. The
 * shared singleton state is the current callback and mAllowRetryVerifyExpired. That flag lets an
 * expired certificate trigger one re-fetch before the flow gives up.
 */
package com.heytap.smarthome.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LifecycleOwner;

import com.google.crypto.tink.subtle.Hex;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.basic.util.verifyUtil.Decoder;
import com.heytap.smarthome.basic.util.verifyUtil.Encoder;
import com.heytap.smarthome.basic.util.verifyUtil.VerifyManager;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.network.application.bo.response.main.VerifyPkResponse;
import com.heytap.smarthome.network.application.util.PkVerifyPresenter;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class CommonVerifyUtil {

  private static final String TAG = "CommonVerifyUtil";

  /**
   * Volatile so the double-checked locking in getInstance publishes a fully constructed instance.
   */
  private static volatile CommonVerifyUtil mCommonVerifyUtil;
  /**
   * Callback of the most recent entry call. getPkVerify copies it into a local when a request
   * starts, so each response reaches the callback current at request time.
   */
  private VerifyCallbackResult mVerifyCallbackResult;
  /**
   * Shared by entry and both getPkVerify variants. true allows one re-fetch after a VERIFY_EXPIRED
   * result, and it is cleared before that retry so a second expiry ends the flow.
   */
  private boolean mAllowRetryVerifyExpired = true;

  /**
   * Receives the outcome of entry. Exactly one of the two methods is called per completed flow,
   * except when the expired-certificate retry replaces the first response with a second request.
   */
  public interface VerifyCallbackResult {

    /**
     * 加密后的数据
     *
     * @param enData
     */
    void encryptSucceed(String enData);

    /**
     * 加密失败
     */
    void encryptFailed();
  }

  private CommonVerifyUtil() {
  }

  public static CommonVerifyUtil getInstance() {

    if (mCommonVerifyUtil == null) {
      synchronized (CommonVerifyUtil.class) {
        if (mCommonVerifyUtil == null) {
          mCommonVerifyUtil = new CommonVerifyUtil();
        }
      }
    }
    return mCommonVerifyUtil;
  }

  /**
   * When a cached certificate exists, the result is delivered synchronously. Otherwise it arrives
   * later through the presenter's listener, or entry leaves it to the re-fetch when the cached
   * certificate is expired or not yet valid.
   */
  public void entry(Context activity, LifecycleOwner lifecycleOwner,
      String mContent,
      VerifyCallbackResult verifyCallbackResult) {
    // Resets the retry budget so each new entry call may re-fetch once after an expired
    // certificate.
    this.mAllowRetryVerifyExpired = true;
    setVerifyCallbackResult(verifyCallbackResult);
    String encryption = null;
    String encryptionKey = null;
    SharedPreferences pkPreference = activity.getSharedPreferences("verify_pk_pref",
        Context.MODE_PRIVATE);
    encryption = pkPreference.getString("encryption", null);
    encryptionKey = pkPreference.getString("encryptionKey", null);
    // No stored ciphertext means no certificate was cached yet, so one is fetched from the server.
    if (StringUtil.isNullOrEmpty(encryption)) {
      getPkVerify(activity, lifecycleOwner, mContent);
    } else {
      try {
        Decoder decoder = new Decoder();
        // The stored "encryptionKey" is the IV produced by Encoder.getIv when the certificate was
        // saved. It is needed together with the keystore alias to recover the certificate text.
        String decrypt = decoder.decryptData("alias", encryption, encryptionKey);
        PublicKey publicKey = VerifyManager.getInstance().getPublicKey(decrypt);
        byte enCodeNameSpaceNameBytes[] = VerifyManager.getInstance()
            .encrypt(mContent.trim(), publicKey);
        // VerifyManager.encrypt signals failure with null, so both a null result and an exception
        // end in encryptFailed.
        if (enCodeNameSpaceNameBytes == null) {
          if (verifyCallbackResult != null) {
            verifyCallbackResult.encryptFailed();
          }
        } else {
          // The caller receives the ciphertext as a hex string, two characters per byte, so a
          // 256-byte result becomes 512 characters.
          String enCodeResult = Hex.encode(enCodeNameSpaceNameBytes);
          if (verifyCallbackResult != null) {
            verifyCallbackResult.encryptSucceed(enCodeResult);
          }
        }
      } catch (CertificateExpiredException | CertificateNotYetValidException ex) {
        LogUtil.i(TAG, "本地证书校验失效，尝试重新获取证书...");
        getPkVerify(activity, lifecycleOwner, mContent);
      } catch (CertificateException | IOException | NoSuchAlgorithmException | UnrecoverableEntryException
          | KeyStoreException | NoSuchPaddingException | InvalidAlgorithmParameterException | InvalidKeyException
          | BadPaddingException | IllegalBlockSizeException ex) {
        // The other listed checked exceptions show a network-error toast and fail without
        // retrying. Unchecked exceptions are not caught here.
        LogUtil.i(TAG, "证书异常，停止操作...");
        ToastUtil.getInstance().showToast(R.string.upgrade_network_error);
        if (verifyCallbackResult != null) {
          verifyCallbackResult.encryptFailed();
        }
      }
    }
  }

  public void setVerifyCallbackResult(VerifyCallbackResult mVerifyCallbackResult) {
    this.mVerifyCallbackResult = mVerifyCallbackResult;
  }

  /**
   * Requests the certificate and, on success, caches it and encrypts mContent with it, reporting
   * to the callback captured at call time.
   */
  private void getPkVerify(Context activity, LifecycleOwner lifecycleOwner,
      String mContent) {
    final VerifyCallbackResult callback = mVerifyCallbackResult;
    new PkVerifyPresenter(lifecycleOwner)
        .initListener(new PkVerifyPresenter.VerifyListener() {
          @Override
          public void onSuccess(VerifyPkResponse result) {
            try {
              String dataPk = result.getCertificate();
              if (StringUtil.isNotNullOrEmpty(dataPk)) {
                VerifyManager.VerifyResult verifyResult = VerifyManager.getInstance()
                    .verifyPk(activity, dataPk);
                switch (verifyResult) {
                  // Only a verified certificate is cached. The cache is written before the content
                  // is encrypted, so the next entry call can use the stored copy even if this
                  // encryption fails.
                  case VERIFY_SUCCEEDED:
                    Encoder encoder = new Encoder();
                    String encrypt = encoder.encryptText("alias", dataPk);
                    String ivBytes = encoder.getIv();
                    SharedPreferences sharedPreference = activity
                        .getSharedPreferences("verify_pk_pref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreference.edit();
                    editor.putString("encryption", encrypt);
                    editor.putString("encryptionKey", ivBytes);
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so an immediate entry call already sees the new values.
                    editor.apply();
                    mAllowRetryVerifyExpired = true;
                    Decoder decoder = new Decoder();
                    // Encrypts with the certificate just received rather than reading it back from
                    // the preferences.
                    PublicKey publicKey = VerifyManager.getInstance().getPublicKey(dataPk);
                    byte enCodeNameSpaceNameBytes[] = VerifyManager.getInstance()
                        .encrypt(mContent.trim(), publicKey);
                    if (enCodeNameSpaceNameBytes == null) {
                      if (callback != null) {
                        callback.encryptFailed();
                      }
                    } else {
                      String enCodeResult = Hex.encode(enCodeNameSpaceNameBytes);
                      if (callback != null) {
                        callback.encryptSucceed(enCodeResult);
                        LogUtil.i(TAG, "pk证书加密保存成功");
                      }
                    }
                    break;
                  case VERIFY_EXPIRED:
                    // Example: first expiry with the flag true clears it and re-requests. If the
                    // second response is also expired, the flag is now false and encryptFailed is
                    // called.
                    if (mAllowRetryVerifyExpired) {
                      mAllowRetryVerifyExpired = false;
                      // Restores the captured callback as the current one so the recursive request
                      // captures the same callback.
                      setVerifyCallbackResult(callback);
                      getPkVerify(activity, lifecycleOwner, mContent);
                    } else if (callback != null) {
                      callback.encryptFailed();
                    }
                    break;
                  // A rejected certificate fails at once and restores the retry budget for later
                  // calls.
                  case VERIFY_FAILURE:
                    mAllowRetryVerifyExpired = true;
                    if (callback != null) {
                      callback.encryptFailed();
                    }
                    break;
                }
              } else if (callback != null) {
                callback.encryptFailed();
              }
            } catch (Exception e) {
              e.printStackTrace();
              LogUtil.i(TAG, "pk证书加密保存失败：" + e.getMessage());
              if (callback != null) {
                callback.encryptFailed();
              }
            }
          }

          @Override
          public void onFailed(int code) {
            LogUtil.i(TAG, "pk证书请求失败：" + code);
            if (callback != null) {
              callback.encryptFailed();
            }
          }
        }).pkVerify();
  }

  /**
   * Fills the certificate cache ahead of time without encrypting anything. It returns immediately
   * when a certificate is already stored, and it reports outcomes only to the log.
   */
  public void getPkVerify(LifecycleOwner lifecycleOwner) {
    Context context = AppUtil.getAppContext();
    String encryption = null;
    SharedPreferences pkPreference = context
        .getSharedPreferences("verify_pk_pref", Context.MODE_PRIVATE);
    encryption = pkPreference.getString("encryption", null);
    if (!StringUtil.isNullOrEmpty(encryption)) {
      return;
    }
    new PkVerifyPresenter(lifecycleOwner)
        .initListener(new PkVerifyPresenter.VerifyListener() {
          @SuppressLint("ApplySharedPref")
          @Override
          public void onSuccess(VerifyPkResponse result) {
            try {
              String dataPk = result.getCertificate();
              if (StringUtil.isNotNullOrEmpty(dataPk)) {
                VerifyManager.VerifyResult verifyResult = VerifyManager.getInstance()
                    .verifyPk(AppUtil.getAppContext(), dataPk);
                switch (verifyResult) {
                  case VERIFY_SUCCEEDED:
                    Encoder encoder = new Encoder();
                    String encrypt = encoder.encryptText("alias", dataPk);
                    String ivBytes = encoder.getIv();
                    SharedPreferences sharedPreference = AppUtil.getAppContext()
                        .getSharedPreferences("verify_pk_pref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreference.edit();
                    editor.putString("encryption", encrypt);
                    editor.putString("encryptionKey", ivBytes);
                    editor.apply();
                    mAllowRetryVerifyExpired = true;
                    LogUtil.i(TAG, "pk证书加密保存成功");
                    break;
                  case VERIFY_EXPIRED:
                    // Uses the same shared flag as entry, so at most one expired-certificate retry
                    // happens until a success or a failure result resets it.
                    if (mAllowRetryVerifyExpired) {
                      mAllowRetryVerifyExpired = false;
                      getPkVerify(lifecycleOwner);
                    }
                    break;
                  case VERIFY_FAILURE:
                    mAllowRetryVerifyExpired = true;
                    break;
                }
              }
            } catch (Exception e) {
              e.printStackTrace();
              LogUtil.i(TAG, "pk证书加密保存失败：" + e.getMessage());
            }
          }

          @Override
          public void onFailed(int code) {
            LogUtil.i(TAG, "pk证书请求失败：" + code);
          }
        }).pkVerify();
  }
}
