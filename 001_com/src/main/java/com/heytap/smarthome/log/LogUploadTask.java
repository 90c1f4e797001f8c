/*
 * Turns a batch of LogMessages into one text body, sends it with a LogUploadTransaction through
 * NetHelper, and reports the outcome once to its UploadListener with the sequence number of the
 * batch's last message.
 */
package com.heytap.smarthome.log;

import com.heytap.smarthome.api.transaction.TransactionListener;
import com.heytap.smarthome.domain.net.NetHelper;

import java.util.List;

public class LogUploadTask {
    private String mLog;
    private UploadListener mListener;
    private long mLogSequenceNumber;

    public LogUploadTask(List<LogMessage> messageList) {
        StringBuilder stringBuilder = new StringBuilder();
        for (LogMessage logMessage : messageList) {
            stringBuilder.append(logMessage.println());
            // Overwritten each pass, so it ends as the last message's number; LogRecordManager
            // deletes every entry up to it on success.
            mLogSequenceNumber = logMessage.getSequenceNumber();
        }
        mLog = stringBuilder.toString();
    }


    /**
     * The body is handed over as plain text; encryption happens inside the transaction.
     */
    public void excute() {
        LogUploadTransaction logUploadTransaction = new LogUploadTransaction(mLog);
        logUploadTransaction.setListener(mTransactionListener);
        NetHelper.getInstance().startIOTransaction(logUploadTransaction);
    }

    private TransactionListener mTransactionListener = new TransactionListener() {
        @Override
        public void onTransactionSucess(int type, int id, int code, Object result) {
            if (mListener != null) {
                mListener.uploadSuccess(mLogSequenceNumber);
            }
            // Clears the listener and body after the first result, so any later transaction
            // callback reaches nobody.
            destroy();
        }

        @Override
        public void onTransactionFailed(int type, int id, int code, Object failedReason) {
            if (mListener != null) {
                mListener.uploadFailed();
            }
            destroy();
        }
    };

    private void destroy() {
        mListener = null;
        mLog = null;
    }


    public void setListener(UploadListener listener) {
        this.mListener = listener;
    }

    public interface UploadListener {
        void uploadSuccess(long sequenceNumber);

        void uploadFailed();
    }
}
