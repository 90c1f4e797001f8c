/*
 * A two-row picker for choosing between SIM slot 0 and slot 1. Tapping a row swaps the check and
 * uncheck icons and records the chosen row in mSelectedIndex, which the host reads through
 * getSelectedIndex. setOperatorsAndPhones fills each row's title and number from subscription info
 * by slot index, or uses generic card labels when no list is given.
 */
package com.platform.usercenter.account.widget;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.platform.usercenter.account.R;
import com.platform.usercenter.common.lib.utils.NoDoubleClickListener;
import com.platform.usercenter.common.lib.utils.Views;

import java.util.List;

public class PhoneSelDialogView extends ConstraintLayout {


    private ConstraintLayout mConstraintLayout0,mConstraintLayout1;
    private TextView  tvTitle0,tvTitle1,tvPhone0,tvPhone1;
    private ImageView ivCheck0,ivCheck1;
    private boolean ischeck0;
    /**
     * Starts at 0 before any tap, whatever icons the layout shows at first.
     */
    private int mSelectedIndex = 0;
    public PhoneSelDialogView(Context context) {
        super(context);
        init(context);
    }

    public PhoneSelDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PhoneSelDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        inflate(context, R.layout.view_phone_sel_dialog, this);
        mConstraintLayout0 = Views.findViewById(this,R.id.v_constraint_containt0);
        mConstraintLayout1 = Views.findViewById(this,R.id.v_constraint_containt1);
        tvTitle0 = Views.findViewById(this,R.id.tv_phone_title0);
        tvTitle1 = Views.findViewById(this,R.id.tv_phone_title1);
        tvPhone0 = Views.findViewById(this,R.id.tv_phone0);
        tvPhone1 = Views.findViewById(this,R.id.tv_phone1);
        ivCheck0 = Views.findViewById(this,R.id.iv_phone0);
        ivCheck1 = Views.findViewById(this,R.id.iv_phone1);
        // One guarded listener serves both rows. Any click not on row 0 counts as row 1, since
        // only these two views are registered.
        Views.setViewClickListener(new NoDoubleClickListener() {
            public void onNoDoubleClick(View v) {
                int id = v.getId();
                ischeck0 = id == R.id.v_constraint_containt0;
                if (ischeck0) {
                    ivCheck0.setImageResource(R.drawable.check_rigs_stoken);
                    ivCheck1.setImageResource(R.drawable.uncheck_rigs_stoken);
                    mSelectedIndex = 0;
                } else {
                    ivCheck0.setImageResource(R.drawable.uncheck_rigs_stoken);
                    ivCheck1.setImageResource(R.drawable.check_rigs_stoken);
                    mSelectedIndex = 1;
                }
            }
        }, mConstraintLayout0, mConstraintLayout1);
    }


    public int getSelectedIndex() {
        return mSelectedIndex;
    }


    /**
     * A null list labels the rows with the card string plus "1" and "2" and leaves the numbers
     * unchanged. A non-null list is read only on API 22 and above, where SubscriptionInfo is
     * available; below that nothing changes. Entries for slots other than 0 and 1 are skipped, and
     * a later entry for the same slot overwrites an earlier one. An empty list changes nothing.
     */
    public void setOperatorsAndPhones(List<SubscriptionInfo> list) {
        if (list == null) {
            tvTitle0.setText(getContext().getString(R.string.card) + "1");
            tvTitle1.setText(getContext().getString(R.string.card) + "2");
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                for (SubscriptionInfo recordInfo : list) {
                    int simSlotIndex = recordInfo.getSimSlotIndex();
                    if (simSlotIndex == 0) {
                        tvTitle0.setText(recordInfo.getCarrierName());
                        tvPhone0.setText(recordInfo.getNumber());
                    } else if (simSlotIndex == 1) {
                        tvTitle1.setText(recordInfo.getCarrierName());
                        tvPhone1.setText(recordInfo.getNumber());
                    }
                }
            }
        }
    }

}
