// Stand-in for com.heytap.nearx.uikit.widget.statement.NearFullPageStatement of the NearX UI kit SDK:
// a full-page statement (title, scrolling statement text, an agree button and an exit button), with the
// app's user-experience-plan row (user_experience_plan_content: a check box and its text; hidden until the app shows it).
package com.heytap.nearx.uikit.widget.statement;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.heytap.nearx.uikit.R;
import com.heytap.nearx.uikit.widget.NearCheckBox;

public class NearFullPageStatement extends LinearLayout {
    private final TextView mTitle;
    private final TextView mAppStatement;
    private final Button mButton;
    private final TextView mExitButton;
    private OnButtonClickListener mListener;

    public NearFullPageStatement(Context context) {
        this(context, null);
    }

    public NearFullPageStatement(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        mTitle = new TextView(context);
        addView(mTitle);
        ScrollView scroll = new ScrollView(context);
        mAppStatement = new TextView(context);
        scroll.addView(mAppStatement);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout plan = new LinearLayout(context);
        plan.setId(R.id.user_experience_plan_content);
        plan.setVisibility(GONE);
        NearCheckBox planCheckBox = new NearCheckBox(context);
        planCheckBox.setId(R.id.user_experience_plan_checkbox);
        plan.addView(planCheckBox);
        TextView planText = new TextView(context);
        planText.setId(R.id.user_experience_plan_des);
        plan.addView(planText);
        addView(plan);
        mButton = new Button(context);
        mButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onBottomButtonClick();
                }
            }
        });
        addView(mButton);
        mExitButton = new TextView(context);
        mExitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onExitButtonClick();
                }
            }
        });
        addView(mExitButton);
    }

    public void setTitleText(CharSequence title) {
        mTitle.setText(title);
    }

    public void setAppStatement(CharSequence statement) {
        mAppStatement.setText(statement);
    }

    public TextView getAppStatement() {
        return mAppStatement;
    }

    public void setButtonText(CharSequence text) {
        mButton.setText(text);
    }

    public void setExitButtonText(CharSequence text) {
        mExitButton.setText(text);
    }

    public void setButtonListener(OnButtonClickListener listener) {
        mListener = listener;
    }

    public interface OnButtonClickListener {
        void onBottomButtonClick();

        void onExitButtonClick();
    }
}
