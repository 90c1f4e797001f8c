/*
 * Page stack a host offers WebExtFragment pages: push one, pop a given one, pop all, read the top
 * one, or use the deprecated popBack.
 */
package com.heytap.webview.extension.activity

import com.heytap.webview.extension.fragment.WebExtFragment

interface IFragmentHostInterface {

    /**
     * @deprecated "don't use"
     * @ReplaceWith("pop(fragment: WebExtFragment)")
     */
    @Deprecated(message = "don't use", replaceWith = ReplaceWith("pop(fragment: WebExtFragment)"))
    fun popBack()

    fun pop(fragment: WebExtFragment)

    fun push(fragment: WebExtFragment)

    fun popAll()

    fun top(): WebExtFragment?
}
