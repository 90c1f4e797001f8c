/*
 * Maps a fixed set of Chinese characters to all of their pinyin readings, using two parallel
 * arrays that share an index: polyphoneChars holds the characters and polyphoneReadings holds
 * their readings at the same position. indexOf finds a character's position by binary search, and
 * getPolyphones and getPolyphonesAt turn that position into a row of readings. Callers may look up
 * by character, or look up by character once and then use the index again. Every member is static
 * and read-only in use, so no setup or call order is needed.
 */
package com.heytap.pinyin;

/**
 * 多音字数据
 */
public class PolyphoneData {

    /**
     * Sorted in ascending char-code order because indexOf binary-searches it. A new character must
     * go at its sorted position, and its readings must go in polyphoneReadings at the same index,
     * or every later lookup returns another character's readings.
     */
    public static final char[] polyphoneChars = {
            '\u4e07', '\u4e50', '\u4e58', '\u4e7e', '\u4e86', '\u4e9f', '\u4ea8', '\u4eb2', '\u4ec0', '\u4ec7', '\u4f1a', '\u4f20', '\u4f2f', '\u4f3a', '\u4f3c', '\u4f3d',
            '\u4f5b', '\u4fa7', '\u4fbf', '\u4fdf', '\u4fe9', '\u5018', '\u5029', '\u507b', '\u5192', '\u51f9', '\u5212', '\u5228', '\u5239', '\u524a', '\u5265', '\u52d2',
            '\u5319', '\u533a', '\u5355', '\u535c', '\u5361', '\u53a6', '\u53c2', '\u53e8', '\u53f6', '\u5401', '\u5413', '\u5426', '\u542d', '\u5471', '\u548c', '\u54bd',
            '\u5632', '\u56e4', '\u5708', '\u5729', '\u5730', '\u57cb', '\u5806', '\u5821', '\u585e', '\u58f3', '\u5927', '\u592f', '\u5a1c', '\u5b43', '\u5b71', '\u5bbf',
            '\u5c09', '\u5c3e', '\u5c4f', '\u5c5e', '\u5dee', '\u5df7', '\u5e62', '\u5ea6', '\u5f04', '\u5f39', '\u5f3a', '\u5f77', '\u5f8a', '\u5f97', '\u5fea', '\u606b',
            '\u6076', '\u6241', '\u624e', '\u6252', '\u6273', '\u6298', '\u62b9', '\u62c6', '\u62d3', '\u62d7', '\u62e9', '\u6332', '\u634b', '\u63ba', '\u63d0', '\u6469',
            '\u64ae', '\u6512', '\u6570', '\u65e0', '\u665f', '\u66b4', '\u66dd', '\u66fe', '\u671d', '\u671f', '\u672f', '\u6734', '\u6749', '\u679e', '\u67cf', '\u67de',
            '\u67e5', '\u6816', '\u6821', '\u6867', '\u68f1', '\u6a21', '\u6b96', '\u6bb7', '\u6c13', '\u6c64', '\u6c93', '\u6ca1', '\u6cca', '\u6ccc', '\u6d3e', '\u6d45',
            '\u6e83', '\u6f66', '\u6f84', '\u6fb9', '\u7011', '\u70ae', '\u70d9', '\u71a8', '\u725f', '\u728d', '\u7387', '\u755c', '\u756a', '\u759f', '\u7684', '\u7701',
            '\u7740', '\u77f3', '\u788c', '\u7985', '\u79cd', '\u79d8', '\u79f0', '\u7a3d', '\u7c98', '\u7cdc', '\u7e41', '\u7ea4', '\u7eb6', '\u7edc', '\u7ef0', '\u7efc',
            '\u7eff', '\u7f29', '\u7f2a', '\u8019', '\u808b', '\u80d6', '\u80f3', '\u80fd', '\u8109', '\u8180', '\u81c2', '\u81ed', '\u822c', '\u8272', '\u827e', '\u82e5',
            '\u831c', '\u8360', '\u8364', '\u8368', '\u8398', '\u843d', '\u845a', '\u8513', '\u851a', '\u8584', '\u85cf', '\u8679', '\u867e', '\u868c', '\u86c7', '\u86e4',
            '\u87ab', '\u8840', '\u884c', '\u8870', '\u88e8', '\u8983', '\u89e3', '\u8bc6', '\u8bf4', '\u8bfb', '\u8c03', '\u8c37', '\u8c89', '\u8d3e', '\u8d84', '\u8e4a',
            '\u8f66', '\u8f67', '\u8f9f', '\u8fd8', '\u8feb', '\u90c7', '\u90fd', '\u91cd', '\u94a5', '\u94bf', '\u94c5', '\u957f', '\u963f', '\u9642', '\u96c0', '\u9732',
            '\u9798', '\u987f', '\u98a4', '\u98df', '\u9a6e', '\u9aa0', '\u9b44', '\u9f9f'
    };

    /**
     * Row i holds the readings of polyphoneChars[i], written in uppercase ASCII without tone
     * marks. Rows differ in length: the first row has two readings and one row has five, so
     * callers must not assume a fixed count.
     */
    public static final String[][] polyphoneReadings = {
            {"WAN","MO"},
            {"LE","YUE"},
            {"CHENG","SHENG"},
            {"GAN","QIAN"},
            {"LE","LIAO"},
            {"QI","JI"},
            {"HENG","PENG"},
            {"QIN","QING"},
            {"SHEN","SHI"},
            {"QIU","CHOU"},
            {"HUI","KUAI"},
            {"CHUAN","ZHUAN"},
            {"BO","BAI"},
            {"CI","SI"},
            {"SHI","SI"},
            {"QIE","JIA","GA"},
            {"FO","FU"},
            {"CE","ZE","ZHAI"},
            {"BIAN","PIAN"},
            {"QI","SI"},
            {"LIA","LIANG"},
            {"TANG","CHANG"},
            {"QIAN","QING"},
            {"LOU","LV"},
            {"MAO","MO"},
            {"AO","WA"},
            {"HUA","HUAI"},
            {"BAO","PAO"},
            {"CHA","SHA"},
            {"XUE","XIAO"},
            {"BO","BAO"},
            {"LE","LEI"},
            {"CHI","SHI"},
            {"OU","QU"},
            {"SHAN","DAN","CHAN"},
            {"BO","BU"},
            {"KA","QIA"},
            {"SHA","XIA"},
            {"CAN","SHEN","CEN","SAN"},
            {"DAO","TAO"},
            {"YE","XIE","SHE"},
            {"YU","XU"},
            {"XIA","HE"},
            {"FOU","PI"},
            {"HANG","KENG"},
            {"GUA","GU"},
            {"HE","HUO"},
            {"YAN","YE"},
            {"CHAO","ZHAO"},
            {"DUN","TUN"},
            {"QUAN","JUAN"},
            {"WEI","XU"},
            {"DI","DE"},
            {"MAI","MAN"},
            {"DUI","ZUI"},
            {"BAO","PU","BU"},
            {"SE","SAI"},
            {"KE","QIAO"},
            {"DA","DAI"},
            {"HANG","BEN"},
            {"NUO","NA"},
            {"NIANG","RANG"},
            {"CHAN","CAN"},
            {"XIU","SU"},
            {"WEI","YU"},
            {"WEI","YI"},
            {"BING","PING"},
            {"ZHU","SHU"},
            {"CHA","CHAI","CI"},
            {"HANG","XIANG"},
            {"ZHUANG","CHUANG"},
            {"DUO","DU"},
            {"NONG","LONG"},
            {"DAN","TAN"},
            {"QIANG","JIANG"},
            {"FANG","PANG"},
            {"HUI","HUAI"},
            {"DE","DEI"},
            {"SONG","ZHONG"},
            {"DONG","TONG"},
            {"E","WU"},
            {"BIAN","PIAN"},
            {"ZHA","ZA"},
            {"BA","PA"},
            {"BAN","PAN"},
            {"ZHE","SHE"},
            {"MA","MO"},
            {"CHAI","CA"},
            {"TUO","TA"},
            {"AO","NIU"},
            {"ZE","ZHAI"},
            {"SUO","SA","SHA"},
            {"LV","LUO"},
            {"CHAN","CAN","SHAN"},
            {"DI","TI"},
            {"MO","MA"},
            {"CUO","ZUO"},
            {"CUAN","ZAN"},
            {"SHUO","SHU"},
            {"WU","MO"},
            {"CHENG","SHENG"},
            {"BAO","PU"},
            {"PU","BAO"},
            {"ZENG","CENG"},
            {"CHAO","ZHAO"},
            {"QI","JI"},
            {"SHU","ZHU"},
            {"PU","PIAO","PO"},
            {"SHAN","SHA"},
            {"CONG","ZONG"},
            {"BAI","BO"},
            {"ZUO","ZHA"},
            {"ZHA","CHA"},
            {"QI","XI"},
            {"XIAO","JIAO"},
            {"GUI","HUI"},
            {"LENG","LING"},
            {"MO","MU"},
            {"ZHI","SHI"},
            {"YAN","YIN"},
            {"MANG","MENG"},
            {"TANG","SHANG"},
            {"TA","DA"},
            {"MEI","MO"},
            {"PO","BO"},
            {"BI","MI"},
            {"PA","PAI"},
            {"QIAN","JIAN"},
            {"KUI","HUI"},
            {"LIAO","LAO"},
            {"CHENG","DENG"},
            {"DAN","TAN"},
            {"PU","BAO"},
            {"PAO","BAO"},
            {"LAO","LUO"},
            {"YU","YUN"},
            {"MOU","MU"},
            {"JIAN","QIAN"},
            {"SHUAI","LV"},
            {"CHU","XU"},
            {"FAN","PAN"},
            {"NVE","YAO"},
            {"DI","DE"},
            {"XING","SHENG"},
            {"ZHAO","ZHUO","ZHE"},
            {"SHI","DAN"},
            {"LIU","LU"},
            {"CHAN","SHAN"},
            {"ZHONG","CHONG"},
            {"BI","MI"},
            {"CHEN","CHENG"},
            {"QI","JI"},
            {"ZHAN","NIAN"},
            {"MI","MEI"},
            {"FAN","PO"},
            {"XIAN","QIAN"},
            {"LUN","GUAN"},
            {"LUO","LAO"},
            {"CHAO","CHUO"},
            {"ZENG","ZONG"},
            {"LV","LU"},
            {"SUO","SU"},
            {"MOU","MIU","MIAO","LIAO","MU"},
            {"BA","PA"},
            {"LEI","LE"},
            {"PANG","PAN"},
            {"GE","GA"},
            {"NENG","NAI"},
            {"MAI","MO"},
            {"BANG","PANG"},
            {"BI","BEI"},
            {"CHOU","XIU"},
            {"BAN","PAN","BO"},
            {"SE","SHAI"},
            {"AI","YI"},
            {"RUO","RE"},
            {"XI","QIAN"},
            {"QI","JI"},
            {"HUN","XUN"},
            {"QIAN","XUN"},
            {"SHEN","XIN"},
            {"LUO","LA","LAO"},
            {"SHEN","REN"},
            {"MAN","WAN"},
            {"YU","WEI"},
            {"BAO","BO"},
            {"CANG","ZANG"},
            {"HONG","JIANG"},
            {"HA","XIA"},
            {"BANG","BENG"},
            {"SHE","YI"},
            {"GE","HA"},
            {"SHI","ZHE"},
            {"XUE","XIE"},
            {"XING","HANG","HENG"},
            {"SHUAI","CUI"},
            {"BI","PI"},
            {"QIN","TAN","XUN"},
            {"XIE","JIE"},
            {"SHI","ZHI"},
            {"SHUO","YUE","SHUI","TUO"},
            {"DU","DOU"},
            {"DIAO","TIAO","ZHOU"},
            {"GU","YU"},
            {"HE","HAO"},
            {"GU","JIA"},
            {"QIE","JU"},
            {"QI","XI"},
            {"CHE","JU"},
            {"ZHA","YA","GA"},
            {"BI","PI"},
            {"HAI","HUAN"},
            {"PAI","PO"},
            {"HUAN","XUN"},
            {"DOU","DU"},
            {"CHONG","ZHONG"},
            {"YAO","YUE"},
            {"DIAN","TIAN"},
            {"QIAN","YAN"},
            {"CHANG","ZHANG"},
            {"A","E"},
            {"BEI","PI","PO"},
            {"QUE","QIAO"},
            {"LU","LOU"},
            {"QIAO","SHAO"},
            {"DUN","DU"},
            {"CHAN","ZHAN"},
            {"SHI","SI","YI"},
            {"TUO","DUO"},
            {"BIAO","PIAO"},
            {"PO","TUO","BO"},
            {"GUI","JUN","QIU"},
    };

    /**
     * 获得指定字符的多音分解
     * @param hanzi 汉字
     * @return 各种发音，发音使用大写字母表示，
     *         若该汉字不是多音字，则返回null
     */
    public static String[] getPolyphones(char hanzi) {
        int index = indexOf(hanzi);
        // The upper bound is checked against polyphoneReadings rather than polyphoneChars, so any
        // index that the readings array does not reach also yields null. This is how the method
        // stays consistent with getPolyphonesAt.
        if (index >= 0 && index < polyphoneReadings.length) {
            // Returns the stored row itself, not a copy, so a caller that writes into it changes
            // the result of every later lookup.
            return polyphoneReadings[index];
        }
        return null;
    }
    /**
     * 获得指定多音字的序号（二分查找，polyphoneChars按字符码升序排列）
     * @param hanzi 汉字
     * @return polyphoneChars中的序号，若该汉字不是多音字，则返回-1
     */
    public static int indexOf(char hanzi) {
        // A standard iterative binary search over the inclusive range [start, end]. It only gives
        // correct answers while polyphoneChars stays in ascending order.
        int start = 0;
        int end = polyphoneChars.length - 1;
        // The loop stops once the range is empty. With an empty array, end starts at -1 and the
        // loop never runs.
        while (start <= end) {
            // Both bounds are small non-negative indices, so the sum cannot overflow and plain
            // division is enough.
            int middle = (start + end) / 2;
            if (hanzi == polyphoneChars[middle]) {
                return middle;
            }
            // char values compare as unsigned numbers, so this comparison uses the same order the
            // array is sorted in. A larger code discards the left half, including middle.
            if (hanzi > polyphoneChars[middle]) {
                start = middle + 1;
            } else {
                // Take a character below polyphoneChars[0] as an example: each pass lowers end
                // until it reaches -1. Then start (0) is greater than end and the search falls
                // through to -1.
                end = middle - 1;
            }
        }
        // -1 is the only value returned when a character is not found. getPolyphones relies on its
        // failing the index >= 0 check.
        return -1;
    }
    /**
     * 获得指定字符索引处的多音分解
     * @param index 多音字索引
     * @return 各种发音，发音使用大写字母表示；
     *         若该索引不是多音字，则返回null
     */
    public static String[] getPolyphonesAt(int index) {
        // This is the same guard as in getPolyphones, so a negative index, including the -1
        // returned by indexOf, gives null instead of an ArrayIndexOutOfBoundsException.
        if (index >= 0 && index < polyphoneReadings.length) {
            return polyphoneReadings[index];
        }
        return null;
    }
}
