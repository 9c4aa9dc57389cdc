package com.eltevio.management.service

import com.fasterxml.jackson.core.type.TypeReference

// Type token carrying the generic type of CloneTaskInfo
class CloneTaskInfoTypeToken : TypeReference<RequestTaskChecker.CloneTaskInfo>()
