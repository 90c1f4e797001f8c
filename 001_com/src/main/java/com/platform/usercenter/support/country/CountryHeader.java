/*
 * A list row that is either a country or a group header; header rows wrap a null country.
 */
package com.platform.usercenter.support.country;

/**
 * 类描述 ：分组头和国家对象
 */

public class CountryHeader extends SupportCountriesProtocol.Country {

    public String header;

    public boolean isHeader;

    public CountryHeader(String header, boolean isHeader, SupportCountriesProtocol.Country country) {
        super(country);
        this.header = header;
        this.isHeader = isHeader;
    }
}
