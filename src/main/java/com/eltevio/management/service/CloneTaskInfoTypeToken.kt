package com.eltevio.management.service

import c.a.a.b.b0.b as TypeToken

// Type token carrying the generic type of CloneTaskInfo
class CloneTaskInfoTypeToken : TypeToken<RequestTaskChecker.CloneTaskInfo>()
