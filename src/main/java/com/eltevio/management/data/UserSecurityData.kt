package com.eltevio.management.data

/** The PIN set by the user with the chosen security question and its answer. */
data class UserSecurityData(
    var settingPassword: String = "",
    var securityQuestionNum: String = "",
    var securityQuestionAnswer: String = ""
)
