/*
 * List adapter that shows the sign-in reward rules, one row per rule. Each row draws the credit
 * amount as up to two digit images and a day-range caption built from two format strings loaded
 * once in the constructor. The last row uses the top-level format and hides its divider. Rows are
 * recycled through a view holder stored as the view's tag.
 */
package com.privevik;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.heytap.uccreditlib.R;
import com.heytap.uccreditlib.respository.response.GetDailySignInfoData;
import com.platform.usercenter.tools.datastructure.Lists;

import java.util.List;
import java.util.Locale;

/** 签到指引适配器 */
public class SignGuideAdapter extends BaseAdapter {

  /**
   * Rules in display order; a null list is treated as empty by every method.
   */
  public List<GetDailySignInfoData.RuleEntity> ruleList;
  /**
   * Format for the last row, filled with its start day only.
   */
  public String levelTopText;
  /**
   * Format for the other rows, filled with the start day and the end day.
   */
  public String levelLowText;

  public SignGuideAdapter(Context context, List<GetDailySignInfoData.RuleEntity> rules) {
    ruleList = rules;
    levelTopText = context.getString(R.string.uc_safe_credits_level_top);
    levelLowText = context.getString(R.string.uc_safe_credits_level_low);
  }

  @Override
  public int getCount() {
    return Lists.isNullOrEmpty(ruleList) ? 0 : ruleList.size();
  }

  @Override
  public Object getItem(int position) {
    // A null or empty list yields null; otherwise position must be in range, or List.get throws.
    return Lists.isNullOrEmpty(ruleList) ? null : ruleList.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View view, ViewGroup parent) {
    GuideViewHolder holder;
    View resultView = view;
    // A new row is inflated without attaching it to parent, because the list adds the row itself;
    // its child views are looked up once and cached in the holder tag.
    if (view == null) {
      holder = new GuideViewHolder();
      resultView =
          LayoutInflater.from(parent.getContext()).inflate(
              R.layout.credits_widget_credits_sign_guide_item, parent, false
          );

      holder.tensImage = ((ImageView) resultView.findViewById(R.id.credites_sign_guide_amount1));
      holder.unitsImage = ((ImageView) resultView.findViewById(R.id.credites_sign_guide_amount2));
      holder.dateText = ((TextView) resultView.findViewById(R.id.credits_sign_guide_date));
      holder.divider = ((ImageView) resultView.findViewById(R.id.line));
      resultView.setTag(holder);
    } else {
      holder = (GuideViewHolder) view.getTag();
    }

    GetDailySignInfoData.RuleEntity entity = null;
    if (!Lists.isNullOrEmpty(ruleList)) {
      entity = ruleList.get(position);
    }
    // isLast chooses the caption format and the divider, e.g. with 4 rules only position 3 is
    // last.
    boolean isLast = position == getCount() - 1;
    if (holder != null && entity != null) {
      int credits = entity.credits;
      // Amounts of 10 or more are split into digits, e.g. 15 gives tens 1 and units 5.
      if (credits >= 10) {
        int tensVal = credits / 10;
        int unitsVal = credits % 10;
        holder.tensImage.setImageResource(getPointDrawable(tensVal));
        holder.unitsImage.setImageResource(getPointDrawable(unitsVal));
        // Visibility is set on both branches because a recycled row may have hidden this image for
        // a one-digit amount.
        holder.unitsImage.setVisibility(View.VISIBLE);
      } else {
        holder.tensImage.setImageResource(getPointDrawable(credits));
        holder.unitsImage.setVisibility(View.GONE);
      }

      // The divider is also set on both paths, since a recycled row may come from the other case.
      if (isLast) {
        holder.divider.setVisibility(View.GONE);
        holder.dateText.setText(String.format(Locale.US, levelTopText, entity.startDay));
      } else {
        holder.divider.setVisibility(View.VISIBLE);
        holder.dateText
            .setText(String.format(Locale.US, levelLowText, entity.startDay, entity.endDay));
      }
    }

    return resultView;
  }

  /**
   * Maps a digit from 0 to 9 to its point drawable; any other value, negative or above 9, falls
   * through to the zero image.
   */
  public final int getPointDrawable(int number) {
    switch (number) {
      case 1:
        return R.drawable.credits_point_1;
      case 2:
        return R.drawable.credits_point_2;
      case 3:
        return R.drawable.credits_point_3;
      case 4:
        return R.drawable.credits_point_4;
      case 5:
        return R.drawable.credits_point_5;
      case 6:
        return R.drawable.credits_point_6;
      case 7:
        return R.drawable.credits_point_7;
      case 8:
        return R.drawable.credits_point_8;
      case 9:
        return R.drawable.credits_point_9;
      case 0:
      default:
        return R.drawable.credits_point_0;
    }
  }

  public static class GuideViewHolder {
    public ImageView divider;
    public TextView dateText;
    public ImageView tensImage;
    public ImageView unitsImage;
  }
}
