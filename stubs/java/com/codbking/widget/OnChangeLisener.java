// Stand-in for codbking's PickTime OnChangeLisener (com.codbking, not served by any registry): hears each change of the picked date.
package com.codbking.widget;

import java.util.Date;

public interface OnChangeLisener {
    void onChanged(Date date);
}
