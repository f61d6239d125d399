/*
 * Inflates a bar with one text field and one button. In comment mode the button sends the trimmed
 * text to the listener and clears the field. In field mode the field is hidden and the button
 * hides the whole bar. initMsgInputContent chooses the mode and must run before showInputPostView,
 * because its focus request depends on the mode.
 */
package com.cytenor.anterroom.project.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cytenor.anterroom.R;
import com.cytenor.anterroom.project.listener.SendMsgListener;

/**
 * The input bar at the bottom of a record: a comment is typed here and sent to the
 * SendMsgListener. Opened for a field of the screen (initMsgInputContent with that view), the
 * typing goes to the field itself and the button only closes the bar.
 */
public class BottomExpressionInputLayout extends LinearLayout implements View.OnClickListener {
    private EditText et_input;
    private Button btn_send;
    private SendMsgListener sendMsgListener;
    private View target;

    public BottomExpressionInputLayout(Context context) {
        this(context, null);
    }

    public BottomExpressionInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_expression_input, this, true);
        et_input = (EditText) findViewById(R.id.et_bottom_input);
        btn_send = (Button) findViewById(R.id.btn_bottom_send);
        btn_send.setOnClickListener(this);
    }

    public void setSendMsgListener(SendMsgListener sendMsgListener) {
        this.sendMsgListener = sendMsgListener;
    }

    /**
     * target is the screen's own field being typed in, or null for a comment typed in the bar.
     */
    public void initMsgInputContent(View target) {
        this.target = target;
        et_input.setText("");
        // Field mode hides the bar's text field, which was just cleared, and relabels the button
        // as done instead of send.
        et_input.setVisibility(target == null ? View.VISIBLE : View.GONE);
        btn_send.setText(target == null ? R.string.project_send : R.string.project_input_done);
    }

    public void showInputPostView(String hint) {
        et_input.setHint(hint);
        if (target == null) {
            et_input.requestFocus();
        }
    }

    @Override
    public void onClick(View v) {
        // In field mode the typed text is already in target, so the button only hides the bar.
        if (target != null) {
            setVisibility(View.GONE);
            return;
        }
        String msg = et_input.getText().toString().trim();
        // Blank or whitespace-only input, or a missing listener, sends nothing and keeps the text.
        // For example, "  hi " is sent as "hi".
        if (msg.length() > 0 && sendMsgListener != null) {
            sendMsgListener.sendMsgLisenter(msg);
            et_input.setText("");
        }
    }
}
