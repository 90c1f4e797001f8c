/*
 * Scans barcodes or QR codes through the camera, or from a picture picked in the gallery, and
 * passes the decoded text to scanCallback. onCreateView inflates the layout and calls initUI,
 * which finds the views, wires the gallery and close buttons, and builds a CaptureHelper with the
 * formats chosen by codeFormat. The lifecycle overrides then forward to that helper. While the
 * fragment is resumed, a looping scan-line animation runs, and a 30-second timer pauses scanning
 * and shows the no-code view. Gallery images are decoded on an io thread, and the result takes the
 * same callback path as camera results.
 */
package com.heytap.store.platform.barcode

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

import com.google.zxing.BarcodeFormat
import com.heytap.store.platform.barcode.camera.CameraManager
import com.heytap.store.platform.barcode.util.CodeUtils
import com.heytap.store.platform.barcode.util.UriUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.EnumSet
import java.util.concurrent.TimeUnit

class CaptureFragment : Fragment(), OnCaptureCallback{
    var rootView: View? = null
    private var surfaceView: SurfaceView? = null
    private var viewfinderView: ViewfinderView? = null
    private var ivTorch: View? = null
    private var scanLine: ImageView? = null
    private var albumEnter: ImageView? = null
    private var closeBtn: ImageView? = null
    private val TAG = CaptureFragment::class.java.simpleName
    /**
     * Created only in initUI; onActivityCreated, onResume, onPause and onDestroy dereference it
     * with !!, so initUI must run first, which onCreateView does.
     */
    var captureHelper: CaptureHelper? = null
        private set
    private var scanLineAnimator: AnimatorSet? = null
    /**
     * When true, the next onResume resets it to false and skips starting the countdown that one
     * time.
     */
    var fromActivityResult = false
    var parsePhotoSubscribe: Disposable? = null
    var countDownSubscribe: Disposable? = null
    var scanCallback:IScanCallback? =null
    /**
     * Read only in initCaptureHelper, so it must be set before onCreateView. A value of 2 selects
     * product and industrial barcodes; any other value selects QR, Data Matrix, Aztec and PDF417.
     */
    var codeFormat = 1

    @LayoutRes
    fun getLayoutId(): Int {
        return R.layout.fragment_capture
    }

    /**
     * 获取 SurfaceView 的布局 Id
     */
    private fun getSurfaceViewId(): Int {
        return R.id.surfaceView
    }

    /**
     * 获取 ViewfinderView 的布局 Id
     *
     * @return 布局 Id, 0 表示无 ViewfinderView
     */
    private fun getViewfinderViewId(): Int {
        return R.id.viewfinder_view
    }

    /**
     * 获取 闪光灯控件 的布局 Id
     *
     * @return 布局 Id, 0 表示无闪光灯控件
     */
    private fun getIvTorchId(): Int {
        // Returning 0 makes initUI skip the torch lookup, so ivTorch stays null when it is handed
        // to CaptureHelper.
        return 0
    }

    /**
     * 初始化相机
     */
    private fun initCaptureHelper() {
        captureHelper = CaptureHelper(this, surfaceView, viewfinderView, ivTorch)
        // Starts empty and gets filled from one of the two format groups below.
        val decodeFormats: MutableCollection<BarcodeFormat> = EnumSet.noneOf(BarcodeFormat::class.java)
        if (codeFormat == 2) {
            Log.i(TAG, "识别格式条形码")
            decodeFormats.addAll(DecodeFormatManager.PRODUCT_FORMATS)
            decodeFormats.addAll(DecodeFormatManager.INDUSTRIAL_FORMATS)
        } else {
            Log.i(TAG, "识别格式二维码")
            decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS)
            decodeFormats.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS)
            decodeFormats.addAll(DecodeFormatManager.AZTEC_FORMATS)
            decodeFormats.addAll(DecodeFormatManager.PDF417_FORMATS)
        }
        // Formats, callback and full-screen mode are applied here, before onActivityCreated calls
        // captureHelper.onCreate.
        captureHelper!!.decodeFormats(decodeFormats)
        captureHelper!!.setOnCaptureCallback(this)
        captureHelper!!.fullScreenScan(true)
    }

    /**
     * 是否填充内容 view
     */
    private fun isContentView(@LayoutRes layoutId: Int): Boolean {
        // Always true, so onCreateView always inflates the layout and rootView is non-null for
        // initUI.
        return true
    }

    /**
     * 获取相机控制类
     */
    @Deprecated("")
    val cameraManager: CameraManager
        get() = captureHelper!!.cameraManager

    fun initUI(){
        // The layout must contain these ids, because a missing view makes the non-null cast throw.
        surfaceView = rootView!!.findViewById<View>(getSurfaceViewId()) as SurfaceView
        var viewfinderViewId = getViewfinderViewId()
        if (viewfinderViewId != 0) {
            viewfinderView = rootView!!.findViewById<View>(viewfinderViewId) as ViewfinderView
        }
        val ivTorchId = getIvTorchId()
        if (ivTorchId != 0) {
            ivTorch = rootView!!.findViewById<View>(ivTorchId)
            ivTorch?.visibility= View.INVISIBLE
        }
        scanLine= rootView?.findViewById(R.id.scan_line)
        albumEnter = rootView?.findViewById(R.id.dcim_enter)
        albumEnter?.setOnClickListener {
            // The picker opens only when this check returns true; otherwise the click does nothing
            // further.
            if(checkAndRequestReadExternalStoragePermission(it.context as Activity)){
                startPhotoCode()
            }
        }
        closeBtn = rootView?.findViewById(R.id.close_btn)
        closeBtn?.setOnClickListener {
            activity?.finish()
        }
        initCaptureHelper()
    }



    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        captureHelper!!.onCreate()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 matches startPhotoCode. A cancelled pick or a null intent is ignored.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == 1) {
            parsePhoto(data)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layoutId = getLayoutId()
        if (isContentView(layoutId)) {
            rootView = inflater.inflate(layoutId, container, false)
        }
        initUI()
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        captureHelper!!.onDestroy()
        // Disposing a pending gallery decode keeps its subscriber from touching views after
        // destruction.
        parsePhotoSubscribe?.dispose()
    }

    override fun onPause() {
        super.onPause()
        captureHelper!!.onPause()
        // 先置空，避免 cancel 触发的结束回调重新启动动画
        val animator = scanLineAnimator
        scanLineAnimator = null
        animator?.cancel()
        // Stops a pending 30-second timer while paused; onResume starts a fresh one.
        countDownSubscribe?.dispose()
    }

    /**
     * 扫描结果回调
     */
    override fun onResultCallback(result: String): Boolean {
        // Returns true only when a callback exists and has received the result; returns false when
        // scanCallback is null.
        return scanCallback?.let {
            it.onCall(result)
            true
        }?:false
    }

    override fun onResume() {
        super.onResume()
        captureHelper!!.onResume()
        startScanLineAnim()
        // Only the resume that sees the flag set skips the countdown; later resumes start it
        // again.
        if(fromActivityResult){
            fromActivityResult = false
        }else{
            countDown()
        }

    }

    /**
     * 解析相册中二维码
     *
     * @param data 相册 Intent
     */
    private fun parsePhoto(data: Intent) {
        val imagePath = UriUtils.getImagePath(activity, data)
        // A null or empty path ends parsing without showing anything.
        if (TextUtils.isEmpty(imagePath)) {
            return
        }
        // Only the latest picked image may deliver a result, so any earlier decode is dropped.
        parsePhotoSubscribe?.dispose()
        // The empty string only triggers the chain. parseCode runs on an io thread, and in RxJava
        // 2 a null return or an exception goes to the error branch, which shows the no-code view.
        parsePhotoSubscribe = Observable.just("").map { CodeUtils.parseCode(imagePath) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // Runs when subscribe is called, so the camera is paused for the whole decode.
                    captureHelper?.onPause()
                }
                .subscribe({
                    if(scanCallback ==null){
                        // With no receiver for the text, the host activity is closed instead.
                        Log.e(TAG, "解析相册二维码成功，但是回调对象为空,关闭Activity")
                        activity?.finish()
                    }else{
                        scanCallback!!.onCall(it)
                    }
                },{
                    showNoCode()
                    it.printStackTrace()
                })
    }

    private fun showNoCode() {
        // Tapping the overlay resumes the camera, hides the overlay and restarts the 30-second
        // timer.
        rootView!!.findViewById<View>(R.id.album_no_code_view).apply {
            visibility = View.VISIBLE
            setOnClickListener { view ->
                captureHelper?.onResume()
                view.visibility = View.GONE
                countDown()
            }
        }
    }

    /**
     * 打开相册并解析图片
     */
    private fun startPhotoCode() {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        startActivityForResult(intent, 1)
    }

    private fun startScanLineAnim() {
        // Prevents a second animator on repeated resumes; onPause clears the field so the next
        // resume rebuilds it.
        if(scanLineAnimator!=null){
            return
        }
        scanLine?.let {
            // Posting waits for layout, so the line's height is measured and not 0.
            it.post {
                // The line moves from -4.9 to +7.09 of its own height. For example, a height of 10
                // px travels from -49 px to 70.9 px in 2067 ms.
                val animator = ObjectAnimator.ofFloat(it,"translationY",(-it.height*4.9f),it.height*7.09f)
                        .apply {
                            duration = 2067
                            this.interpolator = LinearInterpolator()
                        }
                val animator1 = ObjectAnimator.ofFloat(it,"alpha",0f,1f)
                        .setDuration(367).apply {
                            this.interpolator = LinearInterpolator()
                        }
                val animator2 = ObjectAnimator.ofFloat(it,"alpha",1f,1f)
                        .setDuration(1400)
                        .apply {
                            this.interpolator = LinearInterpolator()
                        }
                val animator3 = ObjectAnimator.ofFloat(it,"alpha",1f,0f)
                        .setDuration(300)
                        .apply {
                            this.interpolator = LinearInterpolator()
                        }
                // The fade-in, hold and fade-out take 367 + 1400 + 300 = 2067 ms, which matches
                // the movement, so the line is invisible at both ends of each pass.
                val flickAnimator = AnimatorSet().apply {
                    playSequentially(animator1,animator2,animator3)
                }
                scanLineAnimator = AnimatorSet().apply {
                    playTogether(animator,flickAnimator)
                }
                scanLineAnimator?.start()
                scanLineAnimator?.addListener(object :Animator.AnimatorListener{
                    override fun onAnimationRepeat(animation: Animator?) {
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        // Restarts on every end to loop the scan. Because onPause nulls the field
                        // before cancelling, this null-safe call does nothing after a cancel.
                        scanLineAnimator?.start()
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                    }

                    override fun onAnimationStart(animation: Animator?) {
                    }
                })
            }
        }
    }

    /**
     * 30 秒内未识别则暂停扫描并提示未发现二维码
     */
    fun countDown(){
        countDownSubscribe?.dispose()
        // Fires once after 30 s on the main thread, unless disposed by onPause or replaced by a
        // later call.
        countDownSubscribe = Observable.timer(30, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    captureHelper!!.onPause()
                    showNoCode()
                }
    }

    companion object {
        const val KEY_RESULT = "SCAN_RESULT"

        @JvmStatic
        fun newInstance(): CaptureFragment {
            val args = Bundle()
            val fragment = CaptureFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
