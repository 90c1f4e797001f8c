/*
 * Maps each where-clause string to itself, returned as a CharSequence.
 */
package com.heytap.nearx.tangramconfig.impl

internal object EntityDBProviderQueryParamsWhereClosure : (String) -> CharSequence {
    override fun invoke(it: String): CharSequence = it.toString()
}
