// Stand-in for the HeyTap push (OPush) SDK's CompatibleDataMessageCallbackService (a host service no registry
// serves): the older push service's message entry, the same as DataMessageCallbackService.
package com.heytap.msp.push.service;

public class CompatibleDataMessageCallbackService extends DataMessageCallbackService {
}
