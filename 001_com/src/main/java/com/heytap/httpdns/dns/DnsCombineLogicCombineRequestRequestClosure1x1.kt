/*
 * Predicate that is true only when the pair exists, its entity is non-null and its IP list is
 * non-empty.
 */
package com.heytap.httpdns.dns

import com.heytap.httpdns.domainUnit.DomainUnitEntity
import okhttp3.httpdns.IpInfo

internal object DnsCombineLogicCombineRequestRequestClosure1x1 : (Pair<DomainUnitEntity?, List<IpInfo>?>?) -> Boolean {
    override fun invoke(pair: Pair<DomainUnitEntity?, List<IpInfo>?>?): Boolean {
        return pair?.run {
            first != null && !second.isNullOrEmpty()
        } ?: false
    }
}
