package com.ixdevex.uplive.tempgd;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The greenDAO session over the chat database: one DAO per table.
 */
public class DaoSession extends AbstractDaoSession {
    private final ChatListModelDao chatListModelDao;
    private final UserInfoDao userInfoDao;
    private final LiveAgreementDao liveAgreementDao;
    private final LiveAttionRecordDao liveAttionRecordDao;
    private final ForbidenModelDao forbidenModelDao;
    private final LiveGameModelDao liveGameModelDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configs) {
        super(db);
        DaoConfig chatConfig = configs.get(ChatListModelDao.class).clone();
        chatConfig.initIdentityScope(type);
        DaoConfig userConfig = configs.get(UserInfoDao.class).clone();
        userConfig.initIdentityScope(type);
        chatListModelDao = new ChatListModelDao(chatConfig, this);
        userInfoDao = new UserInfoDao(userConfig, this);
        registerDao(com.ixdevex.uplive.chat.model.ChatListModel.class, chatListModelDao);
        registerDao(com.ixdevex.uplive.chat.model.UserInfo.class, userInfoDao);
        DaoConfig agreementConfig = configs.get(LiveAgreementDao.class).clone();
        agreementConfig.initIdentityScope(type);
        liveAgreementDao = new LiveAgreementDao(agreementConfig, this);
        registerDao(com.ixdevex.uplive.model.db.LiveAgreement.class, liveAgreementDao);
        DaoConfig attionConfig = configs.get(LiveAttionRecordDao.class).clone();
        attionConfig.initIdentityScope(type);
        liveAttionRecordDao = new LiveAttionRecordDao(attionConfig, this);
        registerDao(com.ixdevex.uplive.model.db.LiveAttionRecord.class, liveAttionRecordDao);
        DaoConfig forbidenConfig = configs.get(ForbidenModelDao.class).clone();
        forbidenConfig.initIdentityScope(type);
        forbidenModelDao = new ForbidenModelDao(forbidenConfig, this);
        registerDao(com.ixdevex.uplive.model.db.ForbidenModel.class, forbidenModelDao);
        DaoConfig gameConfig = configs.get(LiveGameModelDao.class).clone();
        gameConfig.initIdentityScope(type);
        liveGameModelDao = new LiveGameModelDao(gameConfig, this);
        registerDao(com.ixdevex.uplive.model.db.LiveGameModel.class, liveGameModelDao);
        DaoConfig bindMobileConfig = configs.get(unnamed.BindMobileSwitchModelDao.class).clone();
        bindMobileConfig.initIdentityScope(type);
        bindMobileSwitchModelDao = new unnamed.BindMobileSwitchModelDao(bindMobileConfig, this);
        registerDao(com.ixdevex.uplive.model.db.BindMobileSwitchModel.class, bindMobileSwitchModelDao);
    }

    public ChatListModelDao getChatListModelDao() {
        return chatListModelDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public LiveAgreementDao getLiveAgreementDao() {
        return liveAgreementDao;
    }

    public LiveAttionRecordDao getLiveAttionRecordDao() {
        return liveAttionRecordDao;
    }

    public ForbidenModelDao getForbidenModelDao() {
        return forbidenModelDao;
    }

    public LiveGameModelDao getLiveGameModelDao() {
        return liveGameModelDao;
    }

    /** The bind-mobile switches by country. */
    private unnamed.BindMobileSwitchModelDao bindMobileSwitchModelDao;

    public unnamed.BindMobileSwitchModelDao getBindMobileSwitchModelDao() {
        return bindMobileSwitchModelDao;
    }
}
