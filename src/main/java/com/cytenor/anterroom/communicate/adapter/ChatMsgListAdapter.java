/*
 * Turns a list of ChatEntity messages into chat rows and wires up what each row does when tapped.
 * getView either shows a group-tips line by itself or lays out a sender row, left or right. It
 * resolves the sender through getSender and hands the body, by element type, to getTextWithLinks,
 * showImage, playVoice, openFile or bindCustom. Outside group tips, a long press on a message body
 * goes through onItemLongClick to the hosting activity, which several handlers cast the context to
 * as ChatNewActivity. Voice playback lives in the static mPlayer and mIsVoicePalying, shared by
 * all instances; stopCurrentPttMedia is where this file releases it. Downloaded pictures and files
 * go to fixed paths, so later binds and the chat's menus find them there.
 */
package com.cytenor.anterroom.communicate.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbViewHolder;
import com.google.gson.Gson;
import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.data.ChatEntity;
import com.cytenor.anterroom.common.data.CompanyInfo;
import com.cytenor.anterroom.common.data.FolderInfo;
import com.cytenor.anterroom.common.data.FriendInfo;
import com.cytenor.anterroom.common.data.GroupInfo;
import com.cytenor.anterroom.common.data.MemberInfo;
import com.cytenor.anterroom.common.data.UserInfo;
import com.cytenor.anterroom.common.data.company.DepartmentInfo;
import com.cytenor.anterroom.common.data.project.BaseProjectModuleInfo;
import com.cytenor.anterroom.common.global.Constant;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.util.EmojiUtil;
import com.cytenor.anterroom.communicate.activity.ChatNewActivity;
import com.cytenor.anterroom.communicate.audio.AudioFileFunc;
import com.cytenor.anterroom.communicate.listener.OnChatItemLongClickListener;
import com.cytenor.anterroom.communicate.view.MyURLSpan;
import com.cytenor.anterroom.mine.activity.PreviewFileActivity;
import com.cytenor.anterroom.rcommon.RUtils;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMFileElem;
import com.tencent.TIMGroupTipsElem;
import com.tencent.TIMImage;
import com.tencent.TIMImageElem;
import com.tencent.TIMSoundElem;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The rows of a chat: one per message element, with the time when five minutes have passed, the
 * sender's head (and name in a group), and text, image, voice, file or card content. Long presses
 * go to the activity's OnChatItemLongClickListener; card clicks to the listeners set here.
 */
public class ChatMsgListAdapter extends BaseAdapter {
    private static final String TAG = "ChatMsgListAdapter";
    /**
     * Seconds, the unit of ChatEntity times, which getView multiplies by 1000 to build a Date; 5 *
     * 60 is five minutes.
     */
    private static final long TIME_GAP = 5 * 60;

    /**
     * Public and static, so every adapter instance shares one clip and code without an adapter can
     * reach it; null when no track is loaded.
     */
    public static AudioTrack mPlayer = null;
    /**
     * Set after play() and cleared by stopCurrentPttMedia; playVoice reads it so that a tap during
     * playback stops instead of starting.
     */
    public static boolean mIsVoicePalying = false;

    private Context context;
    /**
     * Held as given rather than copied, so the caller's later additions show after
     * notifyDataSetChanged.
     */
    private List<ChatEntity> listChatEntity;
    private LayoutInflater inflater;
    /**
     * Null until setUserInfo is called; getSender returns it for every non-group message.
     */
    private UserInfo userInfo;
    /**
     * Any of these listeners may stay null; bindCustom checks each one before calling it, and a
     * card whose listener is unset does nothing when clicked.
     */
    private modifyBaseProjectModuleInfoStateListener modifyBaseProjectModuleInfoStateListener;
    private GetCompanyInfoListener getCompanyInfoListener;
    private OnClickProjectFileListener onClickProjectFileListener;
    private OnClickProjectFolderListener onClickProjectFolderListener;

    /**
     * Receives a module card's ModuleInfo, parsed by Gson after its SourceId has been copied into
     * Id.
     */
    public interface modifyBaseProjectModuleInfoStateListener {
        void modifyBaseProjectModuleInfoState(BaseProjectModuleInfo baseProjectModuleInfo);
    }

    public interface GetCompanyInfoListener {
        /**
         * companyInfo is whatever GlobalData.getCompany returns for companyId, passed together
         * with the id itself.
         */
        void OnItemClickCompanyInfo(CompanyInfo companyInfo, String companyId);
    }

    public interface OnClickProjectFileListener {
        void OpenProjectFile(FolderInfo folderInfo);
    }

    /**
     * bindCustom calls OpenCompanyFolder when the card's Data has CompanyId, and OpenProjectFolder
     * otherwise, with ProjectId read through optString.
     */
    public interface OnClickProjectFolderListener {
        void OpenProjectFolder(FolderInfo folderInfo, String projectId);

        void OpenCompanyFolder(FolderInfo folderInfo, String companyId);
    }

    /**
     * The context must be a ChatNewActivity for head taps, head long presses and the item menu,
     * which cast it; link spans need it to be an Activity.
     */
    public ChatMsgListAdapter(Context context, List<ChatEntity> listChatEntity) {
        this.context = context;
        this.listChatEntity = listChatEntity;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The peer of a one-to-one chat, whose head and name its rows show.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setModifyBaseProjectModuleInfoStateListener(modifyBaseProjectModuleInfoStateListener listener) {
        this.modifyBaseProjectModuleInfoStateListener = listener;
    }

    public void setGetCompanyInfoListener(GetCompanyInfoListener listener) {
        this.getCompanyInfoListener = listener;
    }

    public void setOnClickProjectFileListener(OnClickProjectFileListener listener) {
        this.onClickProjectFileListener = listener;
    }

    public void setOnClickProjectFolderListener(OnClickProjectFolderListener listener) {
        this.onClickProjectFolderListener = listener;
    }

    @Override
    public int getCount() {
        return listChatEntity.size();
    }

    @Override
    public Object getItem(int position) {
        return listChatEntity.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when older history is added in front.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps the visibility, text and listeners of its last message, so every
        // view a branch below may change is reset further down.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_chat_msg, parent, false);
        }
        final ChatEntity entity = listChatEntity.get(position);
        TextView tvTime = AbViewHolder.get(convertView, R.id.tv_chat_time);
        TextView tvTips = AbViewHolder.get(convertView, R.id.tv_chat_tips);
        LinearLayout llRow = AbViewHolder.get(convertView, R.id.ll_chat_row);
        ImageView ivHeadLeft = AbViewHolder.get(convertView, R.id.iv_chat_head_left);
        ImageView ivHeadRight = AbViewHolder.get(convertView, R.id.iv_chat_head_right);
        TextView tvSender = AbViewHolder.get(convertView, R.id.tv_chat_sender);
        TextView tvContent = AbViewHolder.get(convertView, R.id.tv_chat_content);
        ImageView ivImage = AbViewHolder.get(convertView, R.id.iv_chat_image);

        // The time shows on the first row, or when this message comes more than TIME_GAP seconds
        // after the one above it. Times 1000 then 1301 give a gap of 301, so the time shows; 1000
        // then 1300 give a gap of 300, so it is hidden. The position == 0 test short-circuits, so
        // position - 1 is never read as -1.
        boolean showTime = position == 0 || entity.getTime() - listChatEntity.get(position - 1).getTime() > TIME_GAP;
        tvTime.setVisibility(showTime ? View.VISIBLE : View.GONE);
        // The text is set even when the view is hidden, formatted in the device's default time
        // zone.
        tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(entity.getTime() * 1000)));

        TIMElem elem = entity.getElem();
        // Group tips show only the group name in tvTips and hide the sender row. The method
        // returns before any listener is attached, so these rows get no long press.
        if (elem.getType() == TIMElemType.GroupTips) {
            tvTips.setVisibility(View.VISIBLE);
            tvTips.setText(RUtils.filerEmpty(((TIMGroupTipsElem) elem).getGroupName()));
            llRow.setVisibility(View.GONE);
            return convertView;
        }
        tvTips.setVisibility(View.GONE);
        llRow.setVisibility(View.VISIBLE);
        llRow.setGravity(entity.isSelf() ? Gravity.RIGHT : Gravity.LEFT);

        // Own messages use the logged-in user. Other messages go through getSender, which may
        // return null; the entity's sender name, which getSender treats as a TX id, is then shown
        // and the default head stays.
        final UserInfo sender = entity.isSelf() ? GlobalData.getInstace().user : getSender(entity);
        final String senderName = sender == null ? entity.getSenderName() : sender.getRemarkName();
        ImageView ivHead = entity.isSelf() ? ivHeadRight : ivHeadLeft;
        ivHeadLeft.setVisibility(entity.isSelf() ? View.GONE : View.VISIBLE);
        ivHeadRight.setVisibility(entity.isSelf() ? View.VISIBLE : View.GONE);
        // The placeholder is set first so a recycled row never shows the previous sender's face,
        // whether the sender is null or the new face has not loaded yet.
        ivHead.setImageResource(R.drawable.core_head_default);
        if (sender != null) {
            RUtils.setSmallHead(ivHead, sender.getFaceImage());
        }
        boolean group = entity.getType() == TIMConversationType.Group;
        // Sender names appear only above other people's messages in group chats.
        tvSender.setVisibility(group && !entity.isSelf() ? View.VISIBLE : View.GONE);
        tvSender.setText(senderName);
        // Tapping another person's head asks the activity for that user's card, using the id
        // getUserId picks for the subtype. Setting null for own or unknown senders also clears a
        // listener left behind by recycling.
        ivHead.setOnClickListener(entity.isSelf() || sender == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ChatNewActivity) context).getUserCardInfo(getUserId(sender));
            }
        });
        // In a group, long-pressing another person's head appends "@name " to the input; the
        // trailing space ends the mention.
        ivHead.setOnLongClickListener(!group || entity.isSelf() ? null : new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ((ChatNewActivity) context).appendFilterNickName("@" + senderName + " ");
                return true;
            }
        });

        // These resets cover what a previous message may have left on a recycled row: hidden text,
        // a visible image, a click listener or a link movement method.
        tvContent.setVisibility(View.VISIBLE);
        ivImage.setVisibility(View.GONE);
        tvContent.setOnClickListener(null);
        tvContent.setMovementMethod(null);
        // body is the view that gets the long press: the image view for pictures, the text view
        // for every other type.
        View body = tvContent;
        switch (elem.getType()) {
            case Text:
                tvContent.setText(getTextWithLinks(((TIMTextElem) elem).getText()));
                // LinkMovementMethod makes the MyURLSpans tappable; every other type gets the null
                // method set above.
                tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                break;
            case Image:
                tvContent.setVisibility(View.GONE);
                ivImage.setVisibility(View.VISIBLE);
                showImage(ivImage, (TIMImageElem) elem);
                body = ivImage;
                break;
            case Sound:
                final TIMSoundElem soundElem = (TIMSoundElem) elem;
                // The duration, cast to int, fills the seconds placeholder of chat_voice_sec after
                // the voice label.
                tvContent.setText(context.getString(R.string.send_one_voice) + " "
                        + context.getString(R.string.chat_voice_sec, (int) soundElem.getDuration()));
                tvContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playVoice(soundElem);
                    }
                });
                break;
            case File:
                final TIMFileElem fileElem = (TIMFileElem) elem;
                tvContent.setText(context.getString(R.string.send_one_file) + " " + fileElem.getFileName());
                tvContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openFile(fileElem);
                    }
                });
                break;
            case Custom:
                bindCustom(tvContent, (TIMCustomElem) elem);
                break;
            // Any other element type is labelled with the video string.
            default:
                tvContent.setText(context.getString(R.string.send_one_video));
                break;
        }
        // Attached last, so every body type, custom cards included, routes its long press through
        // onItemLongClick.
        body.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return onItemLongClick(entity);
            }
        });
        return convertView;
    }

    /**
     * Returns false, leaving the long press unconsumed, when the context does not implement the
     * listener or the element type has no menu. Before dispatching, it stores the entity in the
     * activity's contextMenuEntity field.
     */
    private boolean onItemLongClick(ChatEntity entity) {
        if (!(context instanceof OnChatItemLongClickListener)) {
            return false;
        }
        OnChatItemLongClickListener listener = (OnChatItemLongClickListener) context;
        ((ChatNewActivity) context).contextMenuEntity = entity;
        switch (entity.getElem().getType()) {
            case Text:
                listener.OnTextLongClickListener(entity);
                break;
            case Sound:
                listener.OnVoiceLongClickListener(entity);
                break;
            case Image:
                listener.OnPictureLongClickListener(entity);
                break;
            case File:
                listener.OnFileLongClickListener(entity);
                break;
            case Custom:
                // Codes 2 and 6 go to OnCustomDeleteLongClickListener. Every other code, including
                // the 0 that non-JSON cards read as, goes to the card handler.
                int code = getCustomJson((TIMCustomElem) entity.getElem()).optInt("Code");
                if (code == 2 || code == 6) {
                    listener.OnCustomDeleteLongClickListener(entity);
                } else {
                    listener.OnCustomCardLongClickListener(entity);
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * The sender of a message from someone else: the one-to-one peer, or the group member, known
     * user or friend with the sender's TX id.
     */
    private UserInfo getSender(ChatEntity entity) {
        // The sender's TX id is carried in the entity's sender name.
        String tx = entity.getSenderName();
        // A one-to-one chat returns the peer from setUserInfo without any lookup; that peer may be
        // null.
        if (entity.getType() != TIMConversationType.Group) {
            return userInfo;
        }
        // The group is looked up by the conversation's peer, which for a group conversation is the
        // group's TX id.
        GroupInfo groupInfo = GlobalData.getInstace().getAllTypeGroupByTxId(entity.getMessage().getConversation().getPeer());
        if (groupInfo != null) {
            // Lookup order is group members, then department members, then cached users, then
            // friends. The first match wins, so a person listed in several places resolves to the
            // earliest.
            for (UserInfo member : groupInfo.members) {
                if (tx.equals(member.getTXUserId())) {
                    return member;
                }
            }
            if (groupInfo instanceof DepartmentInfo) {
                for (UserInfo member : ((DepartmentInfo) groupInfo).departmentMemberInfos) {
                    if (tx.equals(member.getTXUserId())) {
                        return member;
                    }
                }
            }
        }
        for (UserInfo user : GlobalData.getInstace().cacheUserInfos) {
            if (tx.equals(user.getTXUserId())) {
                return user;
            }
        }
        // Whatever the friend lookup returns, null included, becomes the result.
        return GlobalData.getInstace().getFriendByTxid(tx);
    }

    /**
     * Members and friends keep the account id in their own fields (userId, contactId); any other
     * UserInfo uses getId.
     */
    private String getUserId(UserInfo user) {
        if (user instanceof MemberInfo) {
            return ((MemberInfo) user).getUserId();
        }
        if (user instanceof FriendInfo) {
            return ((FriendInfo) user).getContactId();
        }
        return user.getId();
    }

    /**
     * Emoji spans come first, then a MyURLSpan is laid over each WEB_URL match. Spans are added
     * only when the context is an Activity; otherwise links stay plain text.
     */
    private SpannableString getTextWithLinks(String text) {
        SpannableString spannableString = EmojiUtil.getInstace().getSpannableString(context, text, false);
        Matcher matcher = Patterns.WEB_URL.matcher(spannableString);
        while (matcher.find()) {
            String url = matcher.group();
            if (context instanceof Activity) {
                spannableString.setSpan(new MyURLSpan(url, (Activity) context), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * Shows the original picture, fetched once into ORG_IMG_CACHE_DIR under its uuid (where the
     * chat's share and save menus look for it).
     */
    private void showImage(ImageView imageView, TIMImageElem elem) {
        // The placeholder is set first so a recycled row never shows an earlier picture.
        imageView.setImageResource(R.drawable.core_head_default);
        // Each list entry is handled in turn; when several are already on disk, the last one
        // decoded is what the view shows.
        for (TIMImage image : elem.getImageList()) {
            final String path = Constant.ORG_IMG_CACHE_DIR + image.getUuid() + ".jpg";
            if (new File(path).exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 4 decodes a quarter of each side: a 4000×3000 picture becomes
                // 1000×750, a sixteenth of the pixels.
                options.inSampleSize = 4;
                imageView.setImageBitmap(BitmapFactory.decodeFile(path, options));
            } else {
                // A missing picture is downloaded to path, and on success the whole list is
                // rebound so getView runs again and finds the file. Errors are ignored and the
                // placeholder stays.
                image.getImage(path, new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onSuccess() {
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }

    private void playVoice(TIMSoundElem elem) {
        // A tap while any clip plays only stops it, even when the tap is on a different message.
        if (mIsVoicePalying) {
            stopCurrentPttMedia();
            return;
        }
        // Fetches the raw sound bytes; on failure a toast shows the SDK's description.
        elem.getSound(new TIMValueCallBack<byte[]>() {
            @Override
            public void onError(int code, String desc) {
                Toast.makeText(context, desc, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(byte[] data) {
                // Stops and releases any track started in the meantime before mPlayer is replaced.
                stopCurrentPttMedia();
                // In MODE_STATIC the buffer must hold all the data and may not be smaller than the
                // minimum: with 32000 bytes of data and a minimum of 4096, size is 32000.
                int size = Math.max(data.length, AudioTrack.getMinBufferSize(AudioFileFunc.AUDIO_SAMPLE_RATE,
                        AudioFormat.CHANNEL_OUT_MONO, AudioFileFunc.AUDIO_ENCODING));
                mPlayer = new AudioTrack(AudioManager.STREAM_MUSIC, AudioFileFunc.AUDIO_SAMPLE_RATE,
                        AudioFormat.CHANNEL_OUT_MONO, AudioFileFunc.AUDIO_ENCODING, size, AudioTrack.MODE_STATIC);
                mPlayer.write(data, 0, data.length);
                // The marker counts frames, and halving the byte count treats each frame as two
                // bytes: 32000 bytes put the marker at frame 16000, where the track is stopped and
                // released. Math.max keeps the marker at 1 or more for a one-byte clip.
                mPlayer.setNotificationMarkerPosition(Math.max(1, data.length / 2));
                mPlayer.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
                    @Override
                    public void onMarkerReached(AudioTrack track) {
                        stopCurrentPttMedia();
                    }

                    @Override
                    public void onPeriodicNotification(AudioTrack track) {
                    }
                });
                mPlayer.play();
                mIsVoicePalying = true;
            }
        });
    }

    /**
     * Leaves the track alone when none is loaded but always clears the flag. An
     * IllegalStateException from stop() is only logged, and release still runs, so the field is
     * nulled either way.
     */
    public static void stopCurrentPttMedia() {
        if (mPlayer != null) {
            try {
                mPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mPlayer.release();
            mPlayer = null;
        }
        mIsVoicePalying = false;
    }

    /**
     * Where a received file is kept: under its bare name, in a folder of FILE_DIR of its own that
     * its uuid names, so that two files of one name stay apart.
     */
    public static String savedPath(TIMFileElem elem) {
        // For uuid abc and the name "docs/report.xlsx", the path is FILE_DIR +
        // "received/abc/report.xlsx"; getName drops any directory part carried in the sender's
        // file name.
        return Constant.FILE_DIR + "received/" + elem.getUuid() + "/" + new File(elem.getFileName()).getName();
    }

    /**
     * Saves the file at savedPath (where the share and save menus look for it) and previews it.
     */
    private void openFile(final TIMFileElem elem) {
        final String path = savedPath(elem);
        // A file already saved opens at once, without being fetched again.
        if (new File(path).exists()) {
            previewFile(path);
            return;
        }
        elem.getFile(new TIMValueCallBack<byte[]>() {
            @Override
            public void onError(int code, String desc) {
                Toast.makeText(context, desc, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(byte[] data) {
                try {
                    // The uuid folder must exist before the stream opens. An IOException is only
                    // logged, and no preview starts.
                    new File(path).getParentFile().mkdirs();
                    FileOutputStream out = new FileOutputStream(path);
                    out.write(data);
                    out.close();
                    previewFile(path);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void previewFile(String path) {
        Intent intent = new Intent(context, PreviewFileActivity.class);
        // Tests read the "path" extra to check which saved file was opened.
        intent.putExtra("ext", RUtils.getFileExt(path));
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    /**
     * The card's JSON {"Code":n,"Data":{...}}, from data or else desc; empty when it is not JSON.
     */
    private JSONObject getCustomJson(TIMCustomElem elem) {
        String desc = elem.getDesc();
        // Non-empty data takes precedence over desc, and its bytes are decoded with the platform's
        // default charset.
        if (elem.getData() != null && elem.getData().length > 0) {
            desc = new String(elem.getData());
        }
        try {
            // Text that is not JSON yields an empty object, on which optInt("Code") gives 0 and
            // optJSONObject("Data") gives null.
            return new JSONObject(desc);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * A card shows "[Title]Abstract" (a reminder, Code 2 or 6, only its abstract). A click opens
     * what its Data names: a module reminder is marked read, a user card shows the user, a file or
     * folder card opens it, a company card shows the company.
     */
    private void bindCustom(TextView textView, TIMCustomElem elem) {
        JSONObject json = getCustomJson(elem);
        final int code = json.optInt("Code");
        final JSONObject data = json.optJSONObject("Data");
        // Without a Data object, the raw desc is shown and no click listener is set.
        if (data == null) {
            textView.setText(elem.getDesc());
            return;
        }
        String title = data.optString("Title");
        String summary = data.optString("Abstract");
        // Title "Plan" with Abstract "Updated" shows as "[Plan]Updated"; codes 2 and 6 show just
        // "Updated". optString turns missing keys into empty strings.
        textView.setText(code == 2 || code == 6 ? summary : "[" + title + "]" + summary);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keys are checked in the order ModuleInfo, FolderInfo, UserId, CompanyId, and
                // only the first match acts. A UserId card goes to the activity's getUserCardInfo.
                // A ModuleInfo card with no module listener falls through to the later checks.
                Gson gson = new Gson();
                if (data.has("ModuleInfo") && modifyBaseProjectModuleInfoStateListener != null) {
                    try {
                        // ModuleInfo is a JSON string inside Data and is parsed a second time.
                        // Copying SourceId into Id makes the Gson-built object carry that value as
                        // its Id.
                        JSONObject moduleInfo = new JSONObject(data.optString("ModuleInfo"));
                        moduleInfo.put("Id", moduleInfo.optString("SourceId"));
                        modifyBaseProjectModuleInfoStateListener.modifyBaseProjectModuleInfoState(
                                gson.fromJson(moduleInfo.toString(), BaseProjectModuleInfo.class));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (data.has("FolderInfo")) {
                    FolderInfo folderInfo = gson.fromJson(data.optString("FolderInfo"), FolderInfo.class);
                    // IsFolder 1 with a folder listener set opens a company folder or a project
                    // folder, depending on which id Data carries. Any other card, and a folder
                    // card when the folder listener is null, goes to the file listener if one is
                    // set.
                    if (data.optInt("IsFolder") == 1 && onClickProjectFolderListener != null) {
                        if (data.has("CompanyId")) {
                            onClickProjectFolderListener.OpenCompanyFolder(folderInfo, data.optString("CompanyId"));
                        } else {
                            onClickProjectFolderListener.OpenProjectFolder(folderInfo, data.optString("ProjectId"));
                        }
                    } else if (onClickProjectFileListener != null) {
                        onClickProjectFileListener.OpenProjectFile(folderInfo);
                    }
                } else if (data.has("UserId")) {
                    ((ChatNewActivity) context).getUserCardInfo(data.optString("UserId"));
                } else if (data.has("CompanyId") && getCompanyInfoListener != null) {
                    String companyId = data.optString("CompanyId");
                    // The company object is whatever GlobalData has cached for the id, possibly
                    // null, and the id is passed alongside it.
                    getCompanyInfoListener.OnItemClickCompanyInfo(GlobalData.getInstace().getCompany(companyId), companyId);
                }
            }
        });
    }
}
