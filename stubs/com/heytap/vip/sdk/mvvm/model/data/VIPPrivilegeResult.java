// Stand-in for the HeyTap VIP SDK's VIPPrivilegeResult (the member's privilege list).
package com.heytap.vip.sdk.mvvm.model.data;

import java.util.List;

public class VIPPrivilegeResult {
    public List<Object> privilegeList;
}
