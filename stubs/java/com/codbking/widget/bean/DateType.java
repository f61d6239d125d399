// Stand-in for codbking's PickTime DateType (com.codbking, not served by any registry): what a DatePickDialog asks for.
package com.codbking.widget.bean;

public enum DateType {
    /** Year, month, day. */
    TYPE_YMD,
    /** Year, month, day, hour, minute. */
    TYPE_ALL
}
