/*
 * Keeps an ordered list of account strings, capped at ten, that Gson can build from JSON through
 * fromJson. The add methods first remove existing copies of the incoming accounts so that these
 * move to their new position, then cut the list to ten. Read methods return the whole list, its
 * first five entries, or the first five email-like or digits-only entries. fromJson returns
 * whatever Gson produces in place of the default instance it creates.
 */
package com.platform.usercenter.support.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.platform.usercenter.annotation.Keep;
import com.platform.usercenter.common.lib.utils.Lists;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Utilities;

import java.util.List;

@Keep
public class AccountList {
    /**
     * Gson fills this field by its name, so the JSON key is mAccountList; a JSON null leaves it
     * null, which addAll and addAll2First check for.
     */
    private List<String> mAccountList = Lists.newArrayList();
    /**
     * MAX_COUNT caps the stored list; the other three caps limit only the lists the getters
     * return.
     */
    private final int MAX_COUNT = 10;

    private final int MAX_INTEGRATION_COUNT = 5;
    private final int MAX_EMAIL_COUNT = 5;
    private final int MAX_MOBILE_COUNT = 5;

    public static AccountList fromJson(String json) {
        AccountList accountList = new AccountList();
        try {
            Gson gson = new Gson();
            accountList = gson.fromJson(json, AccountList.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        }
        return accountList;
    }

    public void addAll(List<String> accountList) {
        if (Utilities.isNullOrEmpty(accountList)) {
            return;
        }
        if (mAccountList == null) {
            mAccountList = Lists.newArrayList();
        } else {
            // Removing the incoming entries first moves an existing account rather than keeping
            // two copies: [a,b] plus [b,c] becomes [a] and then [a,b,c].
            mAccountList.removeAll(accountList);
        }
        mAccountList.addAll(accountList);
        if (mAccountList.size() > MAX_COUNT) {
            // Keeps the first ten, so the entries appended last are the ones dropped.
            mAccountList = mAccountList.subList(0, MAX_COUNT);
        }
    }

    public void addAll2First(List<String> accountList) {
        if (Utilities.isNullOrEmpty(accountList)) {
            return;
        }
        if (mAccountList == null) {
            mAccountList = Lists.newArrayList();
        } else {
            mAccountList.removeAll(accountList);
        }
        // Inserted at the front, so any overflow drops the tail: [a,b] with [c] gives [c,a,b].
        mAccountList.addAll(0, accountList);
        if (mAccountList.size() > MAX_COUNT) {
            mAccountList = mAccountList.subList(0, MAX_COUNT);
        }
    }

    public void add2First(String account) {
        if (mAccountList.isEmpty()) {
            mAccountList.add(account);
        } else {
            // remove takes out only the first equal entry, then the account is placed at index 0.
            mAccountList.remove(account);
            mAccountList.add(0, account);
        }

        // Trimming on size >= 10 holds the list at ten; subList keeps a view over the previous
        // list.
        if (mAccountList.size() >= MAX_COUNT) {
            mAccountList = mAccountList.subList(0, MAX_COUNT);
        }
    }

    public List<String> getAccountList() {
        if (mAccountList.size() >= MAX_COUNT) {
            mAccountList = mAccountList.subList(0, MAX_COUNT);
        }
        return mAccountList;
    }

    public List<String> getLimitAccountList() {
        // Returns a sublist view of the first five when there are at least five entries, otherwise
        // the stored list itself.
        if (mAccountList.size() >= MAX_INTEGRATION_COUNT) {
            return mAccountList.subList(0, MAX_INTEGRATION_COUNT);
        }
        return mAccountList;
    }

    public List<String> getEmailAccount() {
        List<String> emailList = Lists.newArrayList();
        int size = size();
        if (size > 0) {
            for (String s : mAccountList) {
                // The filter keeps stored order, so the five returned are the first matches in the
                // list.
                if (Utilities.isEmail(s)) {
                    emailList.add(s);
                }
            }
        }
        int emailSize = emailList.size();
        if (emailSize >= MAX_EMAIL_COUNT) {
            return emailList.subList(0, MAX_EMAIL_COUNT);
        }
        return emailList;
    }

    public List<String> getMobileAccount() {
        List<String> mobileList = Lists.newArrayList();
        int size = size();
        if (size > 0) {
            for (String s : mAccountList) {
                // isDigitsOnly counts an account made only of digits as a mobile number.
                if (TextUtils.isDigitsOnly(s)) {
                    mobileList.add(s);
                }
            }
        }
        int mobileSize = mobileList.size();
        if (mobileSize >= MAX_MOBILE_COUNT) {
            return mobileList.subList(0, MAX_MOBILE_COUNT);
        }
        return mobileList;
    }

    /**
     * Also returns 0 when the list is null.
     */
    public int size() {
        if (Utilities.isNullOrEmpty(mAccountList)) {
            return 0;
        }
        return mAccountList.size();
    }

    public boolean isNullOrEmpty() {
        return Utilities.isNullOrEmpty(mAccountList);
    }

    public String get(int index) {
        // A negative or out-of-range index, or a null or empty list, gives null instead of
        // throwing.
        if (!Utilities.isNullOrEmpty(mAccountList) && index >= 0 && index < mAccountList.size()) {
            return mAccountList.get(index);
        }

        return null;
    }

    /**
     * Gson can use this no-argument constructor, which keeps the field initializer's empty list
     * when the JSON has no such key.
     */
    public AccountList() {

    }
}
