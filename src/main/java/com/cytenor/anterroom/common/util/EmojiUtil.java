/*
 * Splits a fixed string of emoji into pages once, inside a single instance made on first use. Text
 * is handed back as a span with nothing replaced. The constructor walks the string by code point,
 * so an emoji stored as a surrogate pair stays whole. Every full page of PAGE_SIZE gets the delete
 * marker appended, and so does a shorter last page.
 */
package com.cytenor.anterroom.common.util;

import android.content.Context;
import android.text.SpannableString;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji the chat offers, as Unicode characters, in pages of 20 each ending with the delete key
 * ("EMOJI_DELETE_NAME"). Being characters, they travel and show inside the text as they are.
 */
public class EmojiUtil {
    private static final int PAGE_SIZE = 20;
    private static final String EMOJIS = "😀😁😂😃😄😅😆😉😊😋😎😍😘😗😙😚🙂🤗🤔😐😑😶🙄😏😣😥😮🤐😯😪"
            + "😫😴😌😛😜😝🤤😒😓😔😕🙃🤑😲🙁😖😞😟😤😢😭😦😧😨😩😬😰😱😳😵😡😠😷🤒🤕👍👎👏🙏💪🌹🎉❤";
    private static EmojiUtil sInstance;

    public List<List<String>> mEmojiPageList = new ArrayList<>();

    /**
     * Created on the first call and reused afterwards; the null check has no lock around it.
     */
    public static EmojiUtil getInstace() {
        if (sInstance == null) {
            sInstance = new EmojiUtil();
        }
        return sInstance;
    }

    private EmojiUtil() {
        List<String> page = new ArrayList<>();
        // Advancing by charCount moves two chars past a surrogate pair and one past a single char.
        // For example, 45 emoji give pages of 21, 21 and 6 entries, the marker included.
        for (int i = 0; i < EMOJIS.length(); i += Character.charCount(EMOJIS.codePointAt(i))) {
            page.add(new String(Character.toChars(EMOJIS.codePointAt(i))));
            if (page.size() == PAGE_SIZE) {
                page.add("EMOJI_DELETE_NAME");
                mEmojiPageList.add(page);
                page = new ArrayList<>();
            }
        }
        // An empty trailing page is skipped, so a count that divides evenly by 20 adds no page
        // holding only the marker.
        if (!page.isEmpty()) {
            page.add("EMOJI_DELETE_NAME");
            mEmojiPageList.add(page);
        }
    }

    /**
     * The emoji to insert into the message being typed.
     */
    public SpannableString addEmoji(Context context, String emoji) {
        return new SpannableString(emoji);
    }

    /**
     * The text to show, with its emoji (plain characters here) kept.
     */
    public SpannableString getSpannableString(Context context, String text, boolean small) {
        return new SpannableString(text == null ? "" : text);
    }
}
