package com.eltevio.management.service

import com.fasterxml.jackson.core.type.TypeReference as TypeToken

// Type token carrying the generic type of CloneTaskInfo
class CloneTaskInfoTypeToken : TypeToken<RequestTaskChecker.CloneTaskInfo>()
