// Stand-in for codbking's PickTime OnSureLisener (com.codbking, not served by any registry): hears the confirmed date.
package com.codbking.widget;

import java.util.Date;

public interface OnSureLisener {
    void onSure(Date date);
}
