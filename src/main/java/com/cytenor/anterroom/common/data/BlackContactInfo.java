package com.cytenor.anterroom.common.data;

/**
 * A blocked contact, as the server answers a block.
 */
public class BlackContactInfo extends UserInfo {
}
