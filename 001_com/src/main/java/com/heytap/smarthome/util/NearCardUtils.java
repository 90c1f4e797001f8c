/*
 * Classifies a list position by where it sits in a run of consecutive card positions, so an
 * adapter can pick a matching card background. It asks the caller-supplied callback for card
 * status and list size.
 */
package com.heytap.smarthome.util;

public class NearCardUtils {

    /**
     * 获取 Near Card 背景样式
     * ①单一卡片           GROUPED_TYPE_SINGLE =4
     * ②分组卡片的底部卡片  GROUPED_TYPE_BOTTOM =3
     * ③两个分组卡片间距    GROUPED_TYPE_BETWEEN =2
     * ④分组卡片的头部卡片  GROUPED_TYPE_TOP =1
     * ⑤无效颜色           GROUPED_TYPE_INVALID =0
     */
    public static int getCardBackgroundType(int position, NearCardCallback nearCardCallback) {

        int grouped_type = 0;
        // Non-cards get 0. With cards at 2, 3 and 4, position 2 gets 1, position 3 gets 2 and
        // position 4 gets 3, while a card with no card neighbour gets 4. Position 0 is treated as
        // having no card above it.
        if(nearCardCallback.isCard(position)){
            if (position - 1 >= 0) {

                if (nearCardCallback.isCard(position - 1)) {

                    if (position + 1 < nearCardCallback.getListCount() && nearCardCallback.isCard(position + 1)) {
                        grouped_type = 2;
                    } else {
                        grouped_type = 3;
                    }
                } else {
                    if (position + 1 < nearCardCallback.getListCount() && nearCardCallback.isCard(position + 1)) {

                        grouped_type = 1;
                    } else {
                        grouped_type = 4;
                    }

                }
            } else {
                if (position + 1 < nearCardCallback.getListCount() && nearCardCallback.isCard(position + 1)) {

                    grouped_type = 1;
                } else {
                    grouped_type = 4;
                }
            }

        }
        return grouped_type;
    }

    public interface NearCardCallback{

        public boolean isCard(int position);

        public int getListCount();
    }
}
