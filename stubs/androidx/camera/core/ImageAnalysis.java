// Stand-in for CameraX's androidx.camera.core.ImageAnalysis: the use case that hands camera frames to an
// analyzer on an executor; no camera runs here, so the analyzer is only kept.
package androidx.camera.core;

import android.util.Size;

import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;
    public static final int STRATEGY_BLOCK_PRODUCER = 1;

    private final ImageReaderProxyProvider readerProvider;
    private Executor executor;
    private Analyzer analyzer;

    private ImageAnalysis(Size targetResolution, int targetRotation, ImageReaderProxyProvider readerProvider) {
        super(targetResolution, targetRotation);
        this.readerProvider = readerProvider;
    }

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    /**
     * Only kept: unlike CameraX, no frame ever reaches the analyzer.
     */
    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    public void clearAnalyzer() {
        this.executor = null;
        this.analyzer = null;
    }

    public static final class Builder {
        private Size targetResolution;
        private int targetRotation;
        private ImageReaderProxyProvider readerProvider;

        /**
         * Strategy ignored; CameraX keeps it.
         */
        public Builder setBackpressureStrategy(int strategy) {
            return this;
        }

        public Builder setTargetResolution(Size size) {
            this.targetResolution = size;
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            this.targetRotation = rotation;
            return this;
        }

        public Builder setCameraSelector(CameraSelector cameraSelector) {
            return this;
        }

        public Builder setImageReaderProxyProvider(ImageReaderProxyProvider provider) {
            this.readerProvider = provider;
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis(targetResolution, targetRotation, readerProvider);
        }
    }
}
