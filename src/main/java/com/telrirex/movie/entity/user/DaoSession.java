/*
 * Gives one unit of work over the chat message table. It clones the registered config, sets that
 * copy's identity scope, then builds and registers the ChatMessageEntityDao.
 */
package com.telrirex.movie.entity.user;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

import org.greenrobot.greendao.database.Database;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig chatMessageEntityDaoConfig;

    private final ChatMessageEntityDao chatMessageEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity cache separate from other sessions built from the
        // same map.
        chatMessageEntityDaoConfig = daoConfigMap.get(ChatMessageEntityDao.class).clone();
        chatMessageEntityDaoConfig.initIdentityScope(type);

        chatMessageEntityDao = new ChatMessageEntityDao(chatMessageEntityDaoConfig, this);

        registerDao(ChatMessageEntity.class, chatMessageEntityDao);
    }
    
    /**
     * Empties the identity cache, so later loads read rows from the database again.
     */
    public void clear() {
        chatMessageEntityDaoConfig.clearIdentityScope();
    }

    public ChatMessageEntityDao getChatMessageEntityDao() {
        return chatMessageEntityDao;
    }

}
