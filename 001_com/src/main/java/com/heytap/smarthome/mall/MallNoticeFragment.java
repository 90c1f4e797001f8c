/*
 * Shows the mall usage notice, with an agree and a disagree button, inside MainActivity. The
 * notice text carries one clickable link to the mall protection policy, built by
 * MallInformationUtil. Agreeing records the mall-known flag and has the activity's tab manager
 * switch the mall tab to the real store fragment; disagreeing asks the activity to go back to the
 * previous tab.
 */
package com.heytap.smarthome.mall;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.heytap.smarthome.MainActivity;
import com.heytap.smarthome.R;
import com.heytap.smarthome.base.BaseFragment;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.util.WindowInsetsUtil;

public class MallNoticeFragment extends BaseFragment {

    public MallNoticeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mall_protect_policy_and_usage_notice, null);
        initView(view);
        initListener(view);
        return view;
    }

    private void initListener(View contentView) {
        contentView.findViewById(R.id.btn_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before the tab switch, so it is already set when the tab
                // manager runs.
                PrefUtil.setMallKnownClicked(mContext, true);
                // mContext is cast to MainActivity, so the fragment must be hosted there or the
                // click throws ClassCastException.
                MainActivity mainActivity= (MainActivity) mContext;
                mainActivity.mTabManager.realMallFragmentShow();
                mainActivity.replaceTabForMall(mainActivity.mTabManager.getRealTabMall());
                mainActivity.mTabManager.mInitTabCallback.afterInitStore();
            }
        });

        contentView.findViewById(R.id.btn_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) mContext).changeToFromTab();

            }
        });
    }

    private void initView(View contentView) {
        View rootLayout = contentView.findViewById(R.id.root_layout);
        // Top padding is the status bar height plus the NXM11 dimension; the other three paddings
        // are kept unchanged.
        rootLayout.setPadding(rootLayout.getPaddingLeft(), WindowInsetsUtil.getStatusBarHeight(mContext) + getResources().getDimensionPixelSize(R.dimen.NXM11), rootLayout.getPaddingRight(), rootLayout.getPaddingBottom());
        TextView content = (TextView) contentView.findViewById(R.id.content);
        content.setText(MallInformationUtil.getStatementSequenceForMallAlreadyPermit(mContext, R.string.mall_usage_notice_content, R.string.mall_protect_policy, content));
        // LinkMovementMethod is what delivers taps to the span; the touch listener set by
        // MallInformationUtil only handles highlighting.
        content.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
