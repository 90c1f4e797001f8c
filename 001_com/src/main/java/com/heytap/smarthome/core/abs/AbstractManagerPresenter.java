/*
 * Base for presenters that hold their view weakly, copy Android lifecycle events into a
 * StateMachine value and pass each new state to the ProcessInterface when one is set. attachView
 * must run before the act and plugin helpers do anything; each helper first checks both the
 * reference and its referent, so calls made before attachView, after detachView or after the view
 * was collected do nothing. The annotated lifecycle callbacks fire only while the presenter is
 * added as an observer on a LifecycleOwner. ON_DESTROY records the destroy state and then hands
 * off to presenterOnDestroy for subclass cleanup.
 */
package com.heytap.smarthome.core.abs;

import android.annotation.SuppressLint;
import android.os.RemoteException;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.heytap.smarthome.core.base.RetryQuest;
import com.heytap.smarthome.core.base.SmartBaseView;
import com.heytap.smarthome.core.bean.JumpBean;
import com.heytap.smarthome.core.bean.StateMachine;
import com.heytap.smarthome.core.manager.ProcessInterface;
import com.heytap.smarthome.jsbridge.JsBridgeInterface;
import com.heytap.smarthome.util.DialogUtil;

import java.lang.ref.WeakReference;

@SuppressLint("LongLogTag")
public abstract class AbstractManagerPresenter<T extends SmartBaseView> implements LifecycleObserver {

    private final static String TAG = "AbstractManagerPresenter";
    /**
     * Weak so the presenter does not keep the view alive; null before attachView and after
     * detachView.
     */
    protected WeakReference<T> mActView;
    protected JsBridgeInterface mJsBridgeInterface;

    /**
     * Last state given to syncStateMachine; stays STATE_ANY until the first lifecycle event
     * arrives.
     */
    protected StateMachine mStateMachine = StateMachine.STATE_ANY;

    /**
     * While null, state changes are kept only in mStateMachine and sent nowhere.
     */
    protected ProcessInterface mProcessInterface;

    /**
     * 关 联 view
     * @param t
     */
    public void attachView(T t) {
        Log.d(TAG, "attachView: ");
        // A second call replaces the previous reference without clearing it.
        this.mActView = new WeakReference<>(t);

    }

    /**
     * 解 除 关 联 view
     */
    public void detachView() {
        Log.d(TAG, "detachView: ");
        if (null != mActView) {
            // Clearing makes get() return null for anyone still holding this reference object;
            // nulling the field makes the helpers' first check fail fast.
            mActView.clear();
            mActView = null;
        }

    }

    public void setJsBridgeInterface(JsBridgeInterface jsBridgeInterface) {
        this.mJsBridgeInterface = jsBridgeInterface;
    }


    /**
     * 创建核心服务
     * @param jumpBean 跳 转 参 数
     */
    protected abstract void createCoreProcess(JumpBean jumpBean);

    /**
     * Each annotated callback maps exactly one lifecycle event to the matching StateMachine value.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    protected void onCreate(LifecycleOwner lifecycleOwner) {
        Log.d(TAG, "onCreate lifecycleOwner: ");
        syncStateMachine(StateMachine.STATE_CREATE);

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected void onStart(LifecycleOwner lifecycleOwner) {
        Log.d(TAG, "onStart lifecycleOwner: ");
        syncStateMachine(StateMachine.STATE_START);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    protected void onResume(LifecycleOwner lifecycleOwner) {
        Log.d(TAG, "onResume lifecycleOwner: ");
        syncStateMachine(StateMachine.STATE_RESUME);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    protected void onPause(LifecycleOwner lifecycleOwner) {
        Log.d(TAG, "onPause lifecycleOwner: ");
        syncStateMachine(StateMachine.STATE_PAUSE);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    protected void onStop(LifecycleOwner lifecycleOwner) {
        Log.d(TAG, "onStop lifecycleOwner: ");
        syncStateMachine(StateMachine.STATE_STOP);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    protected void onDestroy(LifecycleOwner lifecycleOwner) {
        Log.d(TAG, "onDestroy lifecycleOwner: ");
        // The destroy state is synced before presenterOnDestroy, so the process interface receives
        // STATE_DESTROY before subclass cleanup runs.
        syncStateMachine(StateMachine.STATE_DESTROY);
        presenterOnDestroy();
    }

    /**
     * 执 行 状 态 机 操 作
     * @param stateMachine
     */
    @SuppressLint("LongLogTag")
    public void syncStateMachine(StateMachine stateMachine) {
        // The local state changes first, so it is updated even if the remote call below throws.
        mStateMachine = stateMachine;
        Log.d(TAG, "syncStateMachine: stateMachine = " + stateMachine);
        try {
            if (null != mProcessInterface) {
                mProcessInterface.syncStateMachine(stateMachine);
            }

        } catch (RemoteException e) {
            // A RemoteException is only printed: the local state is not rolled back and the caller
            // is not told.
            e.printStackTrace();
        }
    }

    /**
     * Called from onDestroy once STATE_DESTROY has been synced; subclasses release their own
     * resources here.
     */
    protected abstract void presenterOnDestroy();

    /**
     * The method's own type parameter T hides the class's T, so the caller picks the return type
     * by assignment; the cast is unchecked, so a wrong type shows up as a ClassCastException where
     * the result is used. Returns null, with an error log, when no view is attached or it was
     * collected.
     */
    @SuppressLint("LongLogTag")
    protected <T> T getMyActivity() {
        if (null != mActView && null != mActView.get()) {
            return (T) mActView.get();
        } else {
            Log.e(TAG, "getMyActivity: mActView == null || mActView.get() == null");
            return null;
        }
    }

    public void actClosePage() {
        // This guard is repeated in every forwarding helper below: the call is skipped when no
        // view is attached or the referent is gone.
        if (null != mActView && null != mActView.get()) {
            mActView.get().closePage();
        }
    }

    public void actShowLoading() {
        if (null != mActView && null != mActView.get()) {
            mActView.get().showLoading();
        }
    }
    
    public void actHideLoading() {
        if (null != mActView && null != mActView.get()) {
            mActView.get().hideLoading();
        }
    }

    /**
     * The script string reaches the view unchanged.
     */
    public void evaluateJavascript(String jsString) {
        if (null != mActView && null != mActView.get()) {
            mActView.get().evaluateJavascript(jsString);
        }
    }

    /**
     * The progress value is passed through as given; no range check is made here.
     */
    public void pluginDownloadProgress(int progress) {
        if (null != mActView && null != mActView.get()) {
            mActView.get().pluginDownloadProgress(progress);
        }
    }

    public void pluginDownloadSuccess(String result) {
        if (null != mActView && null != mActView.get()) {
            mActView.get().pluginDownloadSuccess(result);
        }
    }

    public void pluginDownloadFailed() {
        if (null != mActView && null != mActView.get()) {
            mActView.get().pluginDownloadFailed();
        }
    }

    public void actGoBack() {
        if (null != mActView && null != mActView.get()) {
            mActView.get().goBack();
        }
    }

    /**
     * The listener is handed to the view as is; with no view it is dropped and never called.
     */
    public void showActMatterCtaDialog(DialogUtil.CTADialogListener ctaDialogListener) {
        if (null != mActView && null != mActView.get()) {
            mActView.get().showMatterCtaDialog(ctaDialogListener);
        }
    }

    /**
     * With no live view the quest is dropped, so nothing can trigger the retry later.
     */
    public void setRetryQuest(RetryQuest quest) {
        if (null != mActView && null != mActView.get()) {
            mActView.get().setRetryQuest(quest);
        }
    }

}
