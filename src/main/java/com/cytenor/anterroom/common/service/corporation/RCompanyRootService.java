package com.cytenor.anterroom.common.service.corporation;

import com.cytenor.anterroom.rcommon.RBaseService;

/**
 * The parent of the company (corporation) services. Each posts to its own route, the class name
 * without its first letter: RCRCompanyService to ".../CRCompanyService/".
 */
public class RCompanyRootService extends RBaseService {
}
