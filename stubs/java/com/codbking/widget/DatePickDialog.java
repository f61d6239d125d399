// Stand-in for codbking's PickTime DatePickDialog (com.codbking, not served by any registry): a dialog over
// Android's DatePicker (and TimePicker for TYPE_ALL) that shows the picked date in the message format and
// hands it to the OnSureLisener on 确定.
package com.codbking.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.codbking.widget.bean.DateType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickDialog extends Dialog {
    private final TextView titleView;
    private final TextView messageView;
    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private DateType type = DateType.TYPE_ALL;
    private String messageFormat = "yyyy-MM-dd HH:mm";
    private OnSureLisener onSureLisener;
    private OnChangeLisener onChangeLisener;

    public DatePickDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        messageView = new TextView(context);
        datePicker = new DatePicker(context);
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        Calendar now = Calendar.getInstance();
        datePicker.init(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                changed();
            }
        });
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                changed();
            }
        });
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button sure = new Button(context);
        sure.setText("确定");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onSureLisener != null) {
                    onSureLisener.onSure(getSelectDate());
                }
            }
        });
        buttons.addView(cancel);
        buttons.addView(sure);
        root.addView(titleView);
        root.addView(messageView);
        root.addView(datePicker);
        root.addView(timePicker);
        root.addView(buttons);
        setContentView(root);
        changed();
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setStartDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(c.get(Calendar.MINUTE));
        changed();
    }

    /** The picker offers the years from the shown year less yearLimit to the shown year plus yearLimit. */
    public void setYearLimt(int yearLimit) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(datePicker.getYear() - yearLimit, Calendar.JANUARY, 1);
        datePicker.setMinDate(c.getTimeInMillis());
        c.set(datePicker.getYear() + yearLimit, Calendar.DECEMBER, 31);
        datePicker.setMaxDate(c.getTimeInMillis());
    }

    public void setType(DateType type) {
        this.type = type;
        timePicker.setVisibility(type == DateType.TYPE_ALL ? View.VISIBLE : View.GONE);
        changed();
    }

    public void setMessageFormat(String messageFormat) {
        this.messageFormat = messageFormat;
        changed();
    }

    public void setOnChangeLisener(OnChangeLisener onChangeLisener) {
        this.onChangeLisener = onChangeLisener;
    }

    public void setOnSureLisener(OnSureLisener onSureLisener) {
        this.onSureLisener = onSureLisener;
    }

    private Date getSelectDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        if (type == DateType.TYPE_ALL) {
            c.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
            c.set(Calendar.MINUTE, timePicker.getCurrentMinute());
        }
        return c.getTime();
    }

    private void changed() {
        Date date = getSelectDate();
        messageView.setText(new SimpleDateFormat(messageFormat, Locale.getDefault()).format(date));
        if (onChangeLisener != null) {
            onChangeLisener.onChanged(date);
        }
    }
}
