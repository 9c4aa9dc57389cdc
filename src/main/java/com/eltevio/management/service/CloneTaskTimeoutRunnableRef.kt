package com.eltevio.management.service

// Reference to the clone task timeout runnable, bound to the given checker
private fun RequestTaskChecker.cloneTaskTimeoutRunnableRef() = this::cloneTaskTimeoutRunnable
