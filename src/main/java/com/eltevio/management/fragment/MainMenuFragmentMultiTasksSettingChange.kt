package com.eltevio.management.fragment

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * 진행 다이얼로그 결과 대기 작업과 설정 변경 작업을 동시에 진행한다.
 * 두 작업이 모두 성공한 경우에만 settingChangeResult 가 true 가 된다.
 */
internal suspend fun MainMenuFragment.runMultiTasksSettingChange(info: SettingFragment.NetworkSetChangeInfo) {
    coroutineScope {
        val waitProgressDialogResultTask = async { waitProgressSettingChangeDialogResult() }
        val settingChangeTask = async { executeSettingChange(info) }
        // If either task throws, the other is cancelled and the exception propagates, so
        // settingChangeResult is not assigned.
        val results = awaitAll(waitProgressDialogResultTask, settingChangeTask)
        settingChangeResult = results[0] && results[1]
    }
}
