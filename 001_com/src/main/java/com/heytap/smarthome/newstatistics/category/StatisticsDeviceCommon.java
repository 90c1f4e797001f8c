/*
 * Reports home-page device card statistics under page id "20_0012": exposure of a batch of cards
 * and clicks on a single card. Both methods build a string map, serialize card data with Gson and
 * send it through StatisticsCommonUtil.commonReport with strategy "v1.0".
 */
package com.heytap.smarthome.newstatistics.category;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.card.CardDesc;
import com.heytap.smarthome.network.application.bo.entity.device.DeviceListAndStatusResult;
import com.heytap.smarthome.newstatistics.common.StatisticsCommonUtil;
import com.heytap.smarthome.newstatistics.common.device.DeviceCardInfo;
import com.heytap.smarthome.newstatistics.common.device.DeviceClickDetail;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatisticsDeviceCommon {
    /**
     * Kind of card click; its index goes out as the clickType value, 1 for MAIN_CLICK and 2 for
     * CONTROL_CLICK.
     */
    public enum CLICK_TYPE{

        MAIN_CLICK(1),
        CONTROL_CLICK(2);

        private int index;

        CLICK_TYPE(int index){
            this.index = index;
        }
    }

    /**
     * 卡片曝光
     */

    public static void doCardExposure(List<DeviceCardInfo> deviceCardInfos){
        // Null or empty lists send nothing; otherwise the whole list is serialized as one JSON
        // value, stamped with the exposure time.
        if(!ListUtils.isNullOrEmpty(deviceCardInfos)){
            Map<String,String> map = new HashMap<>();
            Gson gson =new Gson();
            map.put("expoTime",String.valueOf(System.currentTimeMillis()));
            map.put("deviceCardInfo",gson.toJson(deviceCardInfos));
            StatisticsCommonUtil.commonReport("20_0012", Event.MAIN_PAGE_EXPOSURE,"v1.0",map);
        }
    }
    /**
     * 卡片点击
     */
    public static void recordMainPageCardClick(CardDesc cardDesc ,
                                               DeviceListAndStatusResult result,
                                               int location,
                                               boolean isDeviceOn,
                                               CLICK_TYPE clickType){
        Map<String,String> map = new HashMap<>();
        Gson gson =new Gson();
        map.put("clickTime",String.valueOf(System.currentTimeMillis()));
        map.put("deviceCardLocation",String.valueOf(location));
        map.put("clickType",String.valueOf(clickType.index));
        DeviceCardInfo deviceCardInfo=new DeviceCardInfo();
        // Device state is encoded as "1" when on and "2" when off.
        if(isDeviceOn){
            deviceCardInfo.setDeviceState("1");
        }else {
            deviceCardInfo.setDeviceState("2");
        }
        // With no result, the card info carries only the state; the room name is set only when the
        // result has a room.
        if(result!=null){
            deviceCardInfo.setCategoryCode(result.getCategory());
            deviceCardInfo.setDeviceId(result.getDeviceId());
            deviceCardInfo.setDeviceName(result.getName());
            deviceCardInfo.setManufaCode(result.getManufactureCode());
            deviceCardInfo.setPid(result.getProductId());
            if(result.getRoom()!=null){
                deviceCardInfo.setRoomName(result.getRoom().getName());
            }
        }
        map.put("deviceCardInfo",gson.toJson(deviceCardInfo));

        // clickDetail is added only when a card description exists. siid, iid and value are always
        // written as strings, while name and code are set only when non-empty.
        if(cardDesc!=null){
            DeviceClickDetail deviceClickDetail=new DeviceClickDetail();
            deviceClickDetail.setSiid(""+cardDesc.getSiid());
            deviceClickDetail.setIid(""+cardDesc.getIid());

            if(!TextUtils.isEmpty(cardDesc.getName())){
                deviceClickDetail.setName(cardDesc.getName());
            }
            if(!TextUtils.isEmpty(cardDesc.getControlProperty())){
                deviceClickDetail.setCode(cardDesc.getControlProperty());
            }
            deviceClickDetail.setValue(""+cardDesc.getControlValue());
            map.put("clickDetail",gson.toJson(deviceClickDetail));
        }
        StatisticsCommonUtil.commonReport("20_0012", Event.MAIN_PAGE_CARD_CLICK,"v1.0",map);
    }

    /**
     * Scene ids for the card exposure and card click events.
     */
    public static class Event{
        public static final String MAIN_PAGE_EXPOSURE="012";//卡片曝光
        public static final String MAIN_PAGE_CARD_CLICK="013";//卡片点击
    }

}
