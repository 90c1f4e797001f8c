/*
 * Maps a text id from Constants to one of four overridable hooks. Each hook is empty by default,
 * so a subclass overrides only the links it handles.
 */
package com.heytap.smarthome.privacy.ui.dialog

import com.heytap.smarthome.Constants

abstract class FunctionCommonContentTextClickListener : IPrivacyDialogContentTextClickListener {

    override fun onTextClick(textId: Int) {
        // Ids that match none of the four constants fall through and are ignored.
        when (textId) {
            Constants.TEXT_ID_MORE_USER_POLICY -> {
                onClickMoreUserPolicy()
            }
            Constants.TEXT_ID_PERSONAL_INFO_POLICY -> {
                onClickPersonalInfoPolicy()
            }
            Constants.TEXT_ID_USER_EXPERIENCE -> {
                onClickUserExperience()
            }
            Constants.TEXT_ID_DATA_SUBJECT_RIGHTS_PLATFORM -> {
                onClickDataSubjectRightsPlatform()
            }
        }
    }

    open fun onClickMoreUserPolicy() {

    }

    open fun onClickPersonalInfoPolicy() {
    }


    open fun onClickDataSubjectRightsPlatform() {

    }


    open fun onClickUserExperience() {

    }

}
