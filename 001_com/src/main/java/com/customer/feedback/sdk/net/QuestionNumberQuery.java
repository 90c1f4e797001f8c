/*
 * Asks the server for the question-number result on a new background thread, parses it with
 * JsonParser and posts the parsed data to a Handler as a QUERY_QUE_NUM message. setHandler must be
 * called before the response arrives, or the result is dropped.
 */
package com.customer.feedback.sdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.customer.feedback.sdk.model.ReplyModel;
import com.customer.feedback.sdk.parser.JsonParser;
import com.customer.feedback.sdk.provider.UrlProvider;
import com.customer.feedback.sdk.util.LogUtil;

/**
 * @discription:查询是否有新回复
 */
public class QuestionNumberQuery {
    private static final String TAG = "QuestionNumberQuery";
    private Handler mHandler;
    private Context mContext;

    public final static int QUERY_QUE_NUM = 1011;


    public QuestionNumberQuery(Context context) {
        // Only the application context is kept, so the worker thread does not hold the caller's
        // context.
        mContext = context.getApplicationContext();
    }

    public void query() {
        Thread thread = new Thread(() -> {
            if (mContext != null) {
                NetworkManager networkClient = new NetworkManager(mContext);
                String result = null;
                LogUtil.d(TAG, "request url=" + UrlProvider.getQuestionNumberUrl());
                // SendAndWaitResponse blocks until the request finishes, which is why this work
                // runs off the calling thread.
                result = networkClient.SendAndWaitResponse(UrlProvider.getQuestionNumberUrl(), mContext);
                LogUtil.d(TAG, "result=" + result);
                ReplyModel replyModel = JsonParser.getQuestionNumModel(result);
                Message message = new Message();
                message.what = QUERY_QUE_NUM;
                message.obj = replyModel.data;
                if (mHandler != null) {
                    mHandler.sendMessage(message);
                }
            }
        });

        thread.start();
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }
}
