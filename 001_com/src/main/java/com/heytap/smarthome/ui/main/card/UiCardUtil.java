/*
 * Builds the one-line text and control data shown on a device card, plus the date, package and
 * number helpers it relies on. parseCardDesc walks the configured components in order and matches
 * each against the device's status properties by siid and property name. It appends labels and
 * values into one text and records the control target of the last supported control component. The
 * text is then replaced by offline, sleep or online strings according to the online and power
 * properties. getDay and getTime turn event timestamps into day buckets and clock text.
 */
package com.heytap.smarthome.ui.main.card;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.card.CardDesc;
import com.heytap.smarthome.domain.vendor.DeviceProperty;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.network.application.bo.entity.device.CardComponent;
import com.heytap.smarthome.network.application.bo.entity.device.DeviceJumpResult;
import com.heytap.smarthome.network.application.bo.entity.device.DeviceListAndStatusResult;
import com.heytap.smarthome.network.application.bo.entity.device.DeviceListAndStatusResult.DeviceEvent;
import com.heytap.smarthome.network.application.bo.entity.device.DeviceListAndStatusResult.DeviceStatusProperty;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UiCardUtil {

    /**
     * One formatter is shared by every getTime call; the HH:mm pattern gives 24-hour time, e.g.
     * "21:05".
     */
    @SuppressLint("SimpleDateFormat")
    private static SimpleDateFormat mDateFormater = new SimpleDateFormat("HH:mm");

    /**
     * FORMAT_3, FORMAT_4, FORMAT_7, FORMAT_8 and FORMAT_9 count as numeric: parseCardDesc appends
     * their raw value followed by the unit.
     */
    public static boolean formatIsNumber(int format) {
        return CardComponent.FORMAT_3 == format
                || CardComponent.FORMAT_4 == format
                || CardComponent.FORMAT_7 == format
                || CardComponent.FORMAT_8 == format
                || CardComponent.FORMAT_9 == format;
    }

    /**
     * Return codes of getDay; any other day yields -1.
     */
    public static int TODAY = 1;
    public static int YESTODAY = 2;
    public static int YESTODAY_BEFORE = 3;

    private static String CAMERA_PKG = "com.heytap.camera.app";
    private static String CAMERA_PKG_2ND = "com.heytap.camera.gwell";
    private static String CAMERA_PKG_QIAO_AN = "com.heytap.camera.qiaoan";

    /**
     * Compares calendar year and day-of-year in the default time zone for both ts and now.
     * Example: ts on day 100 with today on day 102 of the same year gives YESTODAY_BEFORE. Only
     * timestamps in the current calendar year are bucketed; anything else, including future days,
     * returns -1.
     */
    public static int getDay(long ts) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(ts));

        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTime(new Date(System.currentTimeMillis()));

        int nowYear = nowCalendar.get(Calendar.YEAR);
        int nowDay = nowCalendar.get(Calendar.DAY_OF_YEAR);

        int year = calendar.get(Calendar.YEAR);
        int day = calendar.get(Calendar.DAY_OF_YEAR);

        if (nowYear == year) {
            if (nowDay == day) {
                return TODAY;
            } else if (nowDay - day == 1) {
                return YESTODAY;
            } else if (nowDay - day == 2) {
                return YESTODAY_BEFORE;
            }
        }

        return -1;
    }

    /**
     * Output follows the default time zone, e.g. a timestamp at 08:07 local time gives "08:07".
     */
    public static String getTime(long ts) {
        Date date = new Date(ts);
        return mDateFormater.format(date);
    }

    /**
     * Only the first jump entry's package is checked. With no jumps, pkg stays null and every
     * equals call returns false, so the device is not treated as a camera.
     */
    public static boolean isCameraPkg(DeviceListAndStatusResult result) {
        List<DeviceJumpResult> jumpResults = result.getDeviceJumps();
        String pkg = null;
        if (!ListUtils.isNullOrEmpty(jumpResults)) {
            pkg = jumpResults.get(0).getPackageName();
        }
        if (CAMERA_PKG.equals(pkg) || CAMERA_PKG_2ND.equals(pkg) || CAMERA_PKG_QIAO_AN.equals(pkg)) {
            return true;
        }
        return false;
    }

    /**
     * Accepts an optional sign followed by any mix of digits and dots, so "12.5", "-3" and "1.2.3"
     * all match.
     */
    public static boolean isDouble(String value) {
        Pattern pattern = Pattern.compile("^[-+]?[.\\d]*$");
        Matcher matcher = pattern.matcher(value);
        return matcher.matches();
    }

    /**
     * 判断字符串是否为数字  0-9
     */
    public static boolean isNumeric(String value) {
        // Digits only, with no sign or decimal point: "42" matches, while "-4" and "4.2" do not.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(value);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * Returns null when there are no components, when the status has no property list, or when no
     * event was added and the recorded format is FORMAT_1 or FORMAT_2 with no options.
     */
    public static CardDesc parseCardDesc(List<CardComponent> listCardComponent,
                                         DeviceListAndStatusResult confDeviceStatus, ControlCache controlCache) {

        if (ListUtils.isNullOrEmpty(listCardComponent)) {
            LogUtil.d("UiCardUtil", "parseCardDesc listCardComponent null");
            return null;
        }

        StringBuilder contentBuilder = new StringBuilder();
        Boolean isOnlineState = null;
        // confDeviceStatus must be non-null; it is dereferenced before any check.
        List<DeviceStatusProperty> listDeviceStatusProperty = confDeviceStatus.getProperties();
        Boolean isPowerOn = null;
        Object value;
        DeviceEvent deviceEvent = confDeviceStatus.getDeviceEvent();

        if (listDeviceStatusProperty == null) {
            LogUtil.d("UiCardUtil", "parseCardDesc properties null");
            return null;
        }

        CardDesc cardDesc = new CardDesc();

        long curTime = System.currentTimeMillis();

        // 按位置排序当前设备的properties
        DeviceListAndStatusResult.sortByPosition(listDeviceStatusProperty);
        // Components are handled in list order, so the text follows that order. A display
        // component matching several status entries appends each of them.
        for (CardComponent component : listCardComponent) {
            String property = component.getProperty();
            // Display components: every status entry with the same siid and property name
            // contributes to the text.
            if (CardComponent.SUBJECT_PROPERTY == component.getSubjectType() && CardComponent.COMPONENT_PROPERTY == component.getComponentType()) {
                for (int i = 0; i < listDeviceStatusProperty.size(); i++) {
                    DeviceStatusProperty deviceStatus = listDeviceStatusProperty.get(i);
                    value = deviceStatus.getValue();
                    if (deviceStatus.getSiid() != null && component.getSiid() == deviceStatus.getSiid().intValue()
                            && property.equals(deviceStatus.getProperty())) {
                        // Power state is tracked whatever the format, so a power-off reading can
                        // later replace the whole text. Boolean values are turned into their
                        // String form before being compared with the power constants.
                        if (DeviceProperty.P_POWER.equals(deviceStatus.getProperty())) {
                            if (value instanceof Boolean) {
                                value = String.valueOf(value);
                            }
                            if (DeviceProperty.V_POWER_TRUE.equals(value)) {
                                isPowerOn = Boolean.TRUE;
                            } else if (DeviceProperty.V_POWER_FALSE.equals(value)) {
                                isPowerOn = Boolean.FALSE;
                            }
                        }
                        cardDesc.setHasProperty(true);

                        // With the name shown, the name is formatted through the split_patten
                        // resource and the value follows it directly. Otherwise a single space
                        // separates this segment from earlier text.
                        if (component.isNameVisible()) {
                            if (!TextUtils.isEmpty(contentBuilder.toString())) {
                                contentBuilder.append(" ");
                            }
                            contentBuilder.append(AppUtil.getAppContext().getString(R.string.split_patten, component.getName()));
                        }

                        // Example: two numeric components without visible names, 25 with unit "°C"
                        // and 60 with unit "%", produce "25°C 60%".
                        if (formatIsNumber(component.getFormat())) {
                            if (!component.isNameVisible() && !TextUtils.isEmpty(contentBuilder.toString())) {
                                contentBuilder.append(" ");
                            }
                            contentBuilder.append(value);
                            if (!TextUtils.isEmpty(component.getUnit())) {
                                contentBuilder.append(component.getUnit());
                            }
                        } else if (1 == component.getFormat()) {
                            // Format 1 is two-state: option 1's label for the online-true value,
                            // option 0's label for anything else. Fewer than two options or an
                            // empty label adds nothing.
                            if (value instanceof Boolean) {
                                value = String.valueOf(value);
                            }
                            if (DeviceProperty.V_ONLINE_TRUE.equals(value)) {
                                if (component.getOptions() != null && component.getOptions().size() >= 2 && !TextUtils.isEmpty(component.getOptions().get(1).getLabel())) {
                                    if (!component.isNameVisible() && !TextUtils.isEmpty(contentBuilder.toString())) {
                                        contentBuilder.append(" ");
                                    }
                                    contentBuilder.append(component.getOptions().get(1).getLabel());
                                }
                            } else {
                                if (component.getOptions() != null && component.getOptions().size() >= 2 && !TextUtils.isEmpty(component.getOptions().get(0).getLabel())) {
                                    if (!component.isNameVisible() && !TextUtils.isEmpty(contentBuilder.toString())) {
                                        contentBuilder.append(" ");
                                    }
                                    contentBuilder.append(component.getOptions().get(0).getLabel());
                                }
                            }

                        } else if (2 == component.getFormat()) {
                            // Format 2 maps the value to an option label. An Integer is looked up
                            // directly; a numeric String is parsed and truncated first, e.g. "2.7"
                            // becomes key 2. Other value types, or keys without a non-empty label,
                            // add nothing.
                            if (value instanceof Integer && component.getOptions() != null) {
                                if (component.getOptions().containsKey(value)) {
                                    String label = component.getOptions().get(value).getLabel();
                                    if (!TextUtils.isEmpty(label)) {
                                        if (!component.isNameVisible() && !TextUtils.isEmpty(contentBuilder.toString())) {
                                            contentBuilder.append(" ");
                                        }
                                        contentBuilder.append(label);
                                    }
                                }
                            } else if (value instanceof String && isDouble((String)value) && component.getOptions() != null) {
                                // isDouble admits strings that Double.valueOf rejects, such as "."
                                // or "1.2.3", so a parse failure is caught and the component adds
                                // nothing.
                                try {
                                    int valueInt= Double.valueOf((String)value).intValue();
                                    if (component.getOptions().containsKey(valueInt)) {
                                        if (!TextUtils.isEmpty(component.getOptions().get(valueInt).getLabel())) {
                                            if (!component.isNameVisible() && !TextUtils.isEmpty(contentBuilder.toString())) {
                                                contentBuilder.append(" ");
                                            }
                                            contentBuilder.append(component.getOptions().get(valueInt).getLabel());
                                        }
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            LogUtil.d("UiCardUtil", "format not supported");
                        }
                    }

                }
            } else if (CardComponent.SUBJECT_EVENT == component.getSubjectType() && deviceEvent != null && !TextUtils.isEmpty(deviceEvent.getContent())) {
                // 是事件
                if (TextUtils.isEmpty(contentBuilder.toString())
                        && !TextUtils.isEmpty(deviceEvent.getContent())) {
                    // Reached only when nothing has been written yet, so an event shows only if it
                    // comes before all other text. It renders as the HH:mm time, a space, then the
                    // event content.
                    cardDesc.setHasEvent(true);
                    contentBuilder.append(getTime(deviceEvent.getEventTime()));
                    contentBuilder.append(" ");
                    contentBuilder.append(deviceEvent.getContent());
                }
                continue;
            } else if (CardComponent.COMPONENT_CONTROL == component.getComponentType()
                    && CardComponent.SUBJECT_PROPERTY == component.getSubjectType()) {
                // Control components with a supported format copy their target onto cardDesc. A
                // later control component overwrites an earlier one, so the last one wins.
                if (formatIsNumber(component.getFormat())
                        || 1 == component.getFormat()
                        || 2 == component.getFormat()) {
                    cardDesc.setHasControl(true);
                    cardDesc.setDid(confDeviceStatus.getDeviceId());
                    cardDesc.setSiid(component.getSiid());
                    cardDesc.setIid(component.getIid());
                    cardDesc.setName(component.getName());
                    cardDesc.setFormat(component.getFormat());
                    cardDesc.setIcon(component.getIcon());
                    cardDesc.setOptions(component.getOptions());
                    cardDesc.setSubjectType(component.getSubjectType());

                    // The current value of the controlled property comes from the matching status
                    // entry; with several matches the last one is kept.
                    for (int i = 0; i < listDeviceStatusProperty.size(); i++) {
                        DeviceStatusProperty deviceStatus = listDeviceStatusProperty.get(i);
                        if (deviceStatus.getSiid() != null && component.getSiid() == deviceStatus.getSiid().intValue()
                                && property.equals(deviceStatus.getProperty())) {
                            value = deviceStatus.getValue();
                            cardDesc.setControlValue(value);
                            cardDesc.setControlProperty(deviceStatus.getProperty());

                            if (DeviceProperty.P_POWER.equals(deviceStatus.getProperty())) {
                                if (value instanceof Boolean) {
                                    value = String.valueOf(value);
                                }
                                if (DeviceProperty.V_POWER_TRUE.equals(value)) {
                                    isPowerOn = Boolean.TRUE;
                                } else if (DeviceProperty.V_POWER_FALSE.equals(value)) {
                                    isPowerOn = Boolean.FALSE;
                                }
                            }
                        }
                    }

                }
            }
        }

        // 仅在network为1时读取在线状态
        if (1 == confDeviceStatus.getNetwork()) {
            for (int i = 0; i < listDeviceStatusProperty.size(); i++) {
                DeviceStatusProperty deviceStatus = listDeviceStatusProperty.get(i);
                value = deviceStatus.getValue();
                if (value instanceof Boolean) {
                    value = String.valueOf(value);
                }
                // Entries are checked in list order, so with several online entries the last
                // recognised value wins.
                if (DeviceProperty.P_ONLINE.equals(deviceStatus.getProperty())) {
                    if (DeviceProperty.V_ONLINE_TRUE.equals(value)) {
                        isOnlineState = Boolean.TRUE;
                        cardDesc.setOnline(true);
                        cardDesc.setOnlineAct(true);
                    } else if (DeviceProperty.V_ONLINE_FALSE.equals(value)) {
                        isOnlineState = Boolean.FALSE;
                        cardDesc.setOnline(false);
                        cardDesc.setOnlineAct(false);
                    }
                }
            }
        }
        // Content is set only once the online state is known; otherwise the built text is not
        // used.
        if (isOnlineState != null) {
            // Offline overrides everything, including event text and property values.
            if (!isOnlineState) {
                cardDesc.setContent(AppUtil.getAppContext().getString(R.string.device_offline));
            } else {
                // A device reporting power off shows a fixed string in place of its properties.
                // Cameras get the sleep text and are marked as having a property; other devices
                // just get the online text.
                if (isPowerOn != null && !isPowerOn) {
                    // 设备开关是关着的
                    if (isCameraPkg(confDeviceStatus)) {
                        cardDesc.setHasProperty(true);
                        cardDesc.setContent(AppUtil.getAppContext().getString(R.string.device_sleep));
                    } else {
                        cardDesc.setContent(AppUtil.getAppContext().getString(R.string.device_online));
                    }
                } else if (!TextUtils.isEmpty(contentBuilder.toString())) {
                    // Online and not powered off: the built text is shown, or the plain online
                    // string when nothing was appended.
                    cardDesc.setContent(contentBuilder.toString());
                } else {
                    cardDesc.setContent(AppUtil.getAppContext().getString(R.string.device_online));
                }
            }
        }

        // The format checked here is the one recorded from the last control component. A FORMAT_1
        // or FORMAT_2 control with no options drops the whole card (null) unless an event was
        // shown.
        if (!cardDesc.isHasEvent() && ((cardDesc.getOptions() == null || cardDesc.getOptions().size() <= 0)
                && (cardDesc.getFormat() == CardComponent.FORMAT_1 || cardDesc.getFormat() == CardComponent.FORMAT_2))) {
            LogUtil.w("UiCardUtil", "parseCardDesc boolean or enum but option empty");
            return null;
        }

        return cardDesc;
    }


}
