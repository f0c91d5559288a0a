package com.telrirex.movie.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.telrirex.movie.MovieApp;
import com.telrirex.movie.entity.user.ChatMessageEntity;
import com.telrirex.movie.entity.user.ChatMessageEntityDao;
import com.telrirex.movie.entity.user.DaoMaster;
import com.telrirex.movie.entity.user.DaoSession;
import com.telrirex.movie.entity.user.LastChatEntity;
import com.telrirex.movie.entity.user.SystemContentEntity;
import com.telrirex.movie.service.ChatService2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Local chat store over greenDAO. Every row is filed under an owner fans id (the int argument
 * named ownerId below); a conversation is the set of rows of one owner sent by or to one partner
 * fans id (0 is the official account). Rows come back in the order they were stored.
 */
public class ChatMessageStore {

    private static DaoSession daoSession;

    private static synchronized ChatMessageEntityDao getDao() {
        if (daoSession == null) {
            daoSession = DaoMaster.newDevSession(MovieApp.getInstance(), "chat_message.db");
        }
        return daoSession.getChatMessageEntityDao();
    }

    /**
     * Stores the message as a new row under ownerId. The write happens at once; the returned
     * Observable hands back the stored entity (with its new id), or the failure.
     */
    public static Observable<ChatMessageEntity> saveMessage(ChatMessageEntity message, int ownerId) {
        try {
            message.setId(null);
            message.setOwner_id(ownerId);
            getDao().insert(message);
            return Observable.just(message);
        } catch (Exception e) {
            return Observable.error(e);
        }
    }

    /**
     * The conversation of ownerId with fansId, oldest first.
     */
    public static Observable<List<ChatMessageEntity>> loadMessages(int fansId, int ownerId) {
        return Observable.fromCallable(() -> {
            ChatMessageEntityDao dao = getDao();
            return dao.queryBuilder()
                    .where(ChatMessageEntityDao.Properties.Owner_id.eq(ownerId),
                            dao.queryBuilder().or(ChatMessageEntityDao.Properties.Fans_id.eq(fansId),
                                    ChatMessageEntityDao.Properties.To_fans_id.eq(fansId)))
                    .orderAsc(ChatMessageEntityDao.Properties.Id)
                    .list();
        });
    }

    /**
     * One entry per conversation of ownerId, newest first: the conversation's latest message, the
     * partner's fans id, nick name and pictures (from the partner's latest message, if any) and the
     * number of unread messages from the partner.
     */
    public static Observable<List<LastChatEntity>> loadLastChats(int ownerId) {
        return Observable.fromCallable(() -> {
            List<ChatMessageEntity> rows = getDao().queryBuilder()
                    .where(ChatMessageEntityDao.Properties.Owner_id.eq(ownerId))
                    .orderDesc(ChatMessageEntityDao.Properties.Id)
                    .list();
            Map<Integer, LastChatEntity> chats = new LinkedHashMap<>();
            Map<Integer, Boolean> profileSet = new LinkedHashMap<>();
            for (ChatMessageEntity row : rows) {
                int partner = row.getFans_id() == ownerId ? row.getTo_fans_id() : row.getFans_id();
                LastChatEntity chat = chats.get(partner);
                if (chat == null) {
                    chat = new LastChatEntity(row);
                    chat.setFans_id(partner);
                    chat.setContent(preview(row));
                    chats.put(partner, chat);
                }
                if (row.getFans_id() == partner) {
                    if (!profileSet.containsKey(partner)) {
                        profileSet.put(partner, true);
                        chat.setNick_name(row.getNick_name());
                        chat.setAvatar(row.getAvatar());
                        chat.setHeadimgurl(row.getHeadimgurl());
                    }
                    if (row.getUnread() != 0) {
                        chat.setUnreadnum(chat.getUnreadnum() + 1);
                    }
                }
            }
            return new ArrayList<>(chats.values());
        });
    }

    /**
     * The list's line for a message: a system notice (20000) keeps its fields as JSON in the
     * content, and shows its alert, or its title without one, as the chat service's notification
     * does; other messages show their content.
     */
    private static String preview(ChatMessageEntity row) {
        if (!"20000".equals(row.getMsg_type())) {
            return row.getContent();
        }
        SystemContentEntity notice = new Gson().fromJson(row.getContent(), SystemContentEntity.class);
        return TextUtils.isEmpty(notice.getAlert()) ? notice.getTitle() : notice.getAlert();
    }

    /**
     * Marks every message that fansId sent to ownerId as read. With a chat topic given, the
     * newest stored seq of the conversation is reported read on the chat server too.
     */
    public static void markRead(int ownerId, int fansId, String topic) {
        ChatMessageEntityDao dao = getDao();
        dao.getDatabase().execSQL("UPDATE " + ChatMessageEntityDao.TABLENAME + " SET "
                        + ChatMessageEntityDao.Properties.Unread.columnName + " = 0 WHERE "
                        + ChatMessageEntityDao.Properties.Owner_id.columnName + " = ? AND "
                        + ChatMessageEntityDao.Properties.Fans_id.columnName + " = ?",
                new Object[]{ownerId, fansId});
        // Rows changed behind the session's identity cache must be read afresh.
        dao.detachAll();
        ChatService2 chatService = MovieApp.getChatService();
        if (!TextUtils.isEmpty(topic) && chatService != null) {
            List<ChatMessageEntity> newest = dao.queryBuilder()
                    .where(ChatMessageEntityDao.Properties.Owner_id.eq(ownerId),
                            ChatMessageEntityDao.Properties.Fans_id.eq(fansId))
                    .orderDesc(ChatMessageEntityDao.Properties.Seq)
                    .limit(1)
                    .list();
            if (!newest.isEmpty()) {
                chatService.markRead(topic, newest.get(0).getSeq());
            }
        }
    }

    /**
     * Writes a contact's current nick name and pictures into the stored messages that contact
     * sent, so the conversation shows them.
     */
    public static void updateContactInfo(int fansId, String nickName, String avatar, String headimgurl, int ownerId) {
        ChatMessageEntityDao dao = getDao();
        dao.getDatabase().execSQL("UPDATE " + ChatMessageEntityDao.TABLENAME + " SET "
                        + ChatMessageEntityDao.Properties.Nick_name.columnName + " = ?, "
                        + ChatMessageEntityDao.Properties.Avatar.columnName + " = ?, "
                        + ChatMessageEntityDao.Properties.Headimgurl.columnName + " = ? WHERE "
                        + ChatMessageEntityDao.Properties.Owner_id.columnName + " = ? AND "
                        + ChatMessageEntityDao.Properties.Fans_id.columnName + " = ?",
                new Object[]{nickName, avatar, headimgurl, ownerId, fansId});
        dao.detachAll();
    }

    /**
     * Removes the stored copy of a recalled message: the rows of ownerId with the same time,
     * sender and recipient.
     */
    public static void deleteMessage(ChatMessageEntity message, int ownerId) {
        ChatMessageEntityDao dao = getDao();
        dao.deleteInTx(findSame(dao, message, ownerId));
    }

    /**
     * Flags the stored copies of the message as deleted and hands back the message so flagged.
     */
    public static Observable<ChatMessageEntity> hideMessage(ChatMessageEntity message, int ownerId) {
        return Observable.fromCallable(() -> {
            ChatMessageEntityDao dao = getDao();
            List<ChatMessageEntity> rows = findSame(dao, message, ownerId);
            for (ChatMessageEntity row : rows) {
                row.setDeleted(true);
            }
            dao.updateInTx(rows);
            message.setDeleted(true);
            return message;
        });
    }

    /**
     * Deletes the stored copies of the message (matched by time, sender and recipient).
     */
    public static Observable<Void> removeMessage(ChatMessageEntity message, int ownerId) {
        return Observable.fromCallable(() -> {
            ChatMessageEntityDao dao = getDao();
            dao.deleteInTx(findSame(dao, message, ownerId));
            return null;
        });
    }

    private static List<ChatMessageEntity> findSame(ChatMessageEntityDao dao, ChatMessageEntity message, int ownerId) {
        return dao.queryBuilder()
                .where(ChatMessageEntityDao.Properties.Owner_id.eq(ownerId),
                        ChatMessageEntityDao.Properties.Time.eq(message.getTime()),
                        ChatMessageEntityDao.Properties.Fans_id.eq(message.getFans_id()),
                        ChatMessageEntityDao.Properties.To_fans_id.eq(message.getTo_fans_id()))
                .list();
    }
}
