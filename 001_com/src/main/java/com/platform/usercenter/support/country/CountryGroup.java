/*
 * Loader result: a flat list of header rows and countries, and each header's index in it.
 */
package com.platform.usercenter.support.country;

import com.platform.usercenter.common.lib.utils.Lists;
import com.platform.usercenter.common.lib.utils.Maps;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class CountryGroup {
    public LinkedHashMap<String, Integer> indexMap = Maps.newLinkedHashMap();
    public ArrayList<CountryHeader> countries = Lists.newArrayList();
}
