/*
 * Holds one DAO for each of the 36 entity types that DaoMaster registers, all built over the same
 * database. The constructor turns each shared DaoConfig from DaoMaster into a session-local copy
 * with its own identity scope, builds the DAO on that copy, and registers it under its entity
 * class. The session's generic insert, load and delete calls find their DAO by the entity's class
 * through that registry. The getters expose the same DAO instances for the whole life of the
 * session, and clear empties every DAO's entity cache at once.
 */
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
    /**
     * Final because the constructor assigns them directly. They never change after construction.
     */
    private final ChatListModelDao chatListModelDao;
    private final UserInfoDao userInfoDao;
    private final LiveAgreementDao liveAgreementDao;
    private final LiveAttionRecordDao liveAttionRecordDao;
    private final ForbidenModelDao forbidenModelDao;
    private final LiveGameModelDao liveGameModelDao;

    /**
     * configs is the DaoMaster's daoConfigMap, keyed by DAO class. The steps repeat for every DAO:
     * look up its config, clone it, set the identity scope, build the DAO, register it. A class
     * absent from the map ends construction with a NullPointerException at clone().
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configs) {
        super(db);
        // Cloning gives this session its own DaoConfig, so the identity scope set next belongs to
        // this session and not to the configuration shared with other sessions.
        DaoConfig chatConfig = configs.get(ChatListModelDao.class).clone();
        // type comes from newSession: Session creates an entity cache for this DAO, and None
        // leaves it without one.
        chatConfig.initIdentityScope(type);
        DaoConfig userConfig = configs.get(UserInfoDao.class).clone();
        userConfig.initIdentityScope(type);
        // Each DAO gets a reference to this session, so it works against the session's database.
        chatListModelDao = new ChatListModelDao(chatConfig, this);
        userInfoDao = new UserInfoDao(userConfig, this);
        // The key must be the entity class the DAO handles. Generic session calls such as
        // insert(entity) look up their DAO by entity.getClass(), and a wrong key sends them to a
        // DAO of another type.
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
        // Assigns a field declared further down the class. Field position does not matter: the
        // field has no initializer to overwrite it, and any initializer would run right after
        // super(db), before this line.
        bindMobileSwitchModelDao = new unnamed.BindMobileSwitchModelDao(bindMobileConfig, this);
        registerDao(com.ixdevex.uplive.model.db.BindMobileSwitchModel.class, bindMobileSwitchModelDao);
        // Runs last, so the session has all 36 DAOs registered by the time construction returns.
        // clear relies on that through getAllDaos.
        initTempDaos(type, configs);
    }

    /**
     * Like every getter here, it returns the DAO built in the constructor, never null and never
     * replaced.
     */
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

    /**
     * Non-null after construction, even though the field is not final.
     */
    public unnamed.BindMobileSwitchModelDao getBindMobileSwitchModelDao() {
        return bindMobileSwitchModelDao;
    }

    // The DAOs of TempDaoManager's user and preload databases.
    private AttentionMsgRecordDao attentionMsgRecordDao;
    private AudioMixModelDao audioMixModelDao;
    private AvatarFrameInfoDao avatarFrameInfoDao;
    private CacheInfoModelDao cacheInfoModelDao;
    private ChatWordWhiteListDao chatWordWhiteListDao;
    private ClientReportModelDao clientReportModelDao;
    private FollowHintRecordDao followHintRecordDao;
    private GiftDbInfoDao giftDbInfoDao;
    private LabelConfigInfoDao labelConfigInfoDao;
    private LanguageLabelModelsDao languageLabelModelsDao;
    private LinkBlackListModelDao linkBlackListModelDao;
    private LiveSensitiveWordDao liveSensitiveWordDao;
    private LiveSpeakLimitDao liveSpeakLimitDao;
    private PermissionConfigInfoDao permissionConfigInfoDao;
    private PkOptionDao pkOptionDao;
    private PkResourceModelDao pkResourceModelDao;
    private RoomChatLimitByLevelDao roomChatLimitByLevelDao;
    private SendsiveUpdateTimeDao sendsiveUpdateTimeDao;
    private SystemAnnouncementDao systemAnnouncementDao;
    private TargitLanguageDao targitLanguageDao;
    private VCertificationModelDao vCertificationModelDao;
    private GiftCacheModelDao giftCacheModelDao;
    private GuardianResourceConfigsDao guardianResourceConfigsDao;
    private LiveNumberModelDao liveNumberModelDao;
    private PropModelDao propModelDao;
    private RoomEnterTextByLevelDao roomEnterTextByLevelDao;
    private LiveRedpacInfoDao liveRedpacInfoDao;
    private PopupModelDao popupModelDao;
    private GroupInfoDao groupInfoDao;

    /**
     * Builds the 29 DAOs registered in DaoMaster.registerTempDaoClasses with the same four steps
     * as the constructor. Their fields cannot be final because Java allows final fields to be
     * assigned only in a constructor or initializer, not in a helper method. Call it only once,
     * from the constructor, or every field would be rebuilt and its registration replaced.
     */
    private void initTempDaos(IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configs) {
        // Each lookup needs the matching registerDaoClass call in DaoMaster. The DAO class names
        // here and in that list must stay in step.
        DaoConfig attentionMsgRecordDaoConfig = configs.get(AttentionMsgRecordDao.class).clone();
        attentionMsgRecordDaoConfig.initIdentityScope(type);
        attentionMsgRecordDao = new AttentionMsgRecordDao(attentionMsgRecordDaoConfig, this);
        registerDao(com.ixdevex.uplive.model.db.AttentionMsgRecord.class, attentionMsgRecordDao);
        DaoConfig audioMixModelDaoConfig = configs.get(AudioMixModelDao.class).clone();
        audioMixModelDaoConfig.initIdentityScope(type);
        audioMixModelDao = new AudioMixModelDao(audioMixModelDaoConfig, this);
        registerDao(com.ixdevex.uplive.model.db.AudioMixModel.class, audioMixModelDao);
        DaoConfig avatarFrameInfoDaoConfig = configs.get(AvatarFrameInfoDao.class).clone();
        avatarFrameInfoDaoConfig.initIdentityScope(type);
        avatarFrameInfoDao = new AvatarFrameInfoDao(avatarFrameInfoDaoConfig, this);
        registerDao(com.ixdevex.uplive.model.db.AvatarFrameInfo.class, avatarFrameInfoDao);
        DaoConfig cacheInfoModelDaoConfig = configs.get(CacheInfoModelDao.class).clone();
        cacheInfoModelDaoConfig.initIdentityScope(type);
        cacheInfoModelDao = new CacheInfoModelDao(cacheInfoModelDaoConfig, this);
        registerDao(com.ixdevex.uplive.model.db.CacheInfoModel.class, cacheInfoModelDao);
        DaoConfig chatWordWhiteListDaoConfig = configs.get(ChatWordWhiteListDao.class).clone();
        chatWordWhiteListDaoConfig.initIdentityScope(type);
        chatWordWhiteListDao = new ChatWordWhiteListDao(chatWordWhiteListDaoConfig, this);
        registerDao(com.ixdevex.uplive.model.db.ChatWordWhiteList.class, chatWordWhiteListDao);
        DaoConfig clientReportModelDaoConfig = configs.get(ClientReportModelDao.class).clone();
        clientReportModelDaoConfig.initIdentityScope(type);
        clientReportModelDao = new ClientReportModelDao(clientReportModelDaoConfig, this);
        registerDao(com.ixdevex.uplive.model.db.ClientReportModel.class, clientReportModelDao);
        DaoConfig followHintRecordDaoConfig = configs.get(FollowHintRecordDao.class).clone();
        followHintRecordDaoConfig.initIdentityScope(type);
        followHintRecordDao = new FollowHintRecordDao(followHintRecordDaoConfig, this);
        // FollowHintRecordDao uses its UID as the key, so load on this session takes a user id.
        registerDao(com.ixdevex.uplive.model.db.FollowHintRecord.class, followHintRecordDao);
        DaoConfig giftDbInfoDaoConfig = configs.get(GiftDbInfoDao.class).clone();
        giftDbInfoDaoConfig.initIdentityScope(type);
        giftDbInfoDao = new GiftDbInfoDao(giftDbInfoDaoConfig, this);
        registerDao(com.ixdevex.uplive.model.db.GiftDbInfo.class, giftDbInfoDao);
        DaoConfig labelConfigInfoDaoConfig = configs.get(LabelConfigInfoDao.class).clone();
        labelConfigInfoDaoConfig.initIdentityScope(type);
        labelConfigInfoDao = new LabelConfigInfoDao(labelConfigInfoDaoConfig, this);
        registerDao(com.ixdevex.uplive.model.db.LabelConfigInfo.class, labelConfigInfoDao);
        DaoConfig languageLabelModelsDaoConfig = configs.get(LanguageLabelModelsDao.class).clone();
        languageLabelModelsDaoConfig.initIdentityScope(type);
        languageLabelModelsDao = new LanguageLabelModelsDao(languageLabelModelsDaoConfig, this);
        registerDao(com.ixdevex.uplive.model.db.LanguageLabelModels.class, languageLabelModelsDao);
        DaoConfig linkBlackListModelDaoConfig = configs.get(LinkBlackListModelDao.class).clone();
        linkBlackListModelDaoConfig.initIdentityScope(type);
        linkBlackListModelDao = new LinkBlackListModelDao(linkBlackListModelDaoConfig, this);
        registerDao(com.ixdevex.uplive.model.db.LinkBlackListModel.class, linkBlackListModelDao);
        DaoConfig liveSensitiveWordDaoConfig = configs.get(LiveSensitiveWordDao.class).clone();
        liveSensitiveWordDaoConfig.initIdentityScope(type);
        liveSensitiveWordDao = new LiveSensitiveWordDao(liveSensitiveWordDaoConfig, this);
        registerDao(com.ixdevex.uplive.model.db.LiveSensitiveWord.class, liveSensitiveWordDao);
        DaoConfig liveSpeakLimitDaoConfig = configs.get(LiveSpeakLimitDao.class).clone();
        liveSpeakLimitDaoConfig.initIdentityScope(type);
        liveSpeakLimitDao = new LiveSpeakLimitDao(liveSpeakLimitDaoConfig, this);
        registerDao(com.ixdevex.uplive.model.db.LiveSpeakLimit.class, liveSpeakLimitDao);
        DaoConfig permissionConfigInfoDaoConfig = configs.get(PermissionConfigInfoDao.class).clone();
        permissionConfigInfoDaoConfig.initIdentityScope(type);
        permissionConfigInfoDao = new PermissionConfigInfoDao(permissionConfigInfoDaoConfig, this);
        registerDao(com.ixdevex.uplive.model.db.PermissionConfigInfo.class, permissionConfigInfoDao);
        DaoConfig pkOptionDaoConfig = configs.get(PkOptionDao.class).clone();
        pkOptionDaoConfig.initIdentityScope(type);
        pkOptionDao = new PkOptionDao(pkOptionDaoConfig, this);
        registerDao(com.ixdevex.uplive.model.db.PkOption.class, pkOptionDao);
        DaoConfig pkResourceModelDaoConfig = configs.get(PkResourceModelDao.class).clone();
        pkResourceModelDaoConfig.initIdentityScope(type);
        pkResourceModelDao = new PkResourceModelDao(pkResourceModelDaoConfig, this);
        registerDao(com.ixdevex.uplive.model.db.PkResourceModel.class, pkResourceModelDao);
        DaoConfig roomChatLimitByLevelDaoConfig = configs.get(RoomChatLimitByLevelDao.class).clone();
        roomChatLimitByLevelDaoConfig.initIdentityScope(type);
        roomChatLimitByLevelDao = new RoomChatLimitByLevelDao(roomChatLimitByLevelDaoConfig, this);
        registerDao(com.ixdevex.uplive.model.db.RoomChatLimitByLevel.class, roomChatLimitByLevelDao);
        DaoConfig sendsiveUpdateTimeDaoConfig = configs.get(SendsiveUpdateTimeDao.class).clone();
        sendsiveUpdateTimeDaoConfig.initIdentityScope(type);
        sendsiveUpdateTimeDao = new SendsiveUpdateTimeDao(sendsiveUpdateTimeDaoConfig, this);
        registerDao(com.ixdevex.uplive.model.db.SendsiveUpdateTime.class, sendsiveUpdateTimeDao);
        DaoConfig systemAnnouncementDaoConfig = configs.get(SystemAnnouncementDao.class).clone();
        systemAnnouncementDaoConfig.initIdentityScope(type);
        systemAnnouncementDao = new SystemAnnouncementDao(systemAnnouncementDaoConfig, this);
        registerDao(com.ixdevex.uplive.model.db.SystemAnnouncement.class, systemAnnouncementDao);
        DaoConfig targitLanguageDaoConfig = configs.get(TargitLanguageDao.class).clone();
        targitLanguageDaoConfig.initIdentityScope(type);
        targitLanguageDao = new TargitLanguageDao(targitLanguageDaoConfig, this);
        registerDao(com.ixdevex.uplive.model.db.TargitLanguage.class, targitLanguageDao);
        DaoConfig vCertificationModelDaoConfig = configs.get(VCertificationModelDao.class).clone();
        vCertificationModelDaoConfig.initIdentityScope(type);
        vCertificationModelDao = new VCertificationModelDao(vCertificationModelDaoConfig, this);
        registerDao(com.ixdevex.uplive.model.db.VCertificationModel.class, vCertificationModelDao);
        DaoConfig giftCacheModelDaoConfig = configs.get(GiftCacheModelDao.class).clone();
        giftCacheModelDaoConfig.initIdentityScope(type);
        giftCacheModelDao = new GiftCacheModelDao(giftCacheModelDaoConfig, this);
        registerDao(com.ixdevex.uplive.model.db.GiftCacheModel.class, giftCacheModelDao);
        DaoConfig guardianResourceConfigsDaoConfig = configs.get(GuardianResourceConfigsDao.class).clone();
        guardianResourceConfigsDaoConfig.initIdentityScope(type);
        guardianResourceConfigsDao = new GuardianResourceConfigsDao(guardianResourceConfigsDaoConfig, this);
        registerDao(com.ixdevex.uplive.model.db.GuardianResourceConfigs.class, guardianResourceConfigsDao);
        DaoConfig liveNumberModelDaoConfig = configs.get(LiveNumberModelDao.class).clone();
        liveNumberModelDaoConfig.initIdentityScope(type);
        liveNumberModelDao = new LiveNumberModelDao(liveNumberModelDaoConfig, this);
        registerDao(com.ixdevex.uplive.model.db.LiveNumberModel.class, liveNumberModelDao);
        DaoConfig propModelDaoConfig = configs.get(PropModelDao.class).clone();
        propModelDaoConfig.initIdentityScope(type);
        propModelDao = new PropModelDao(propModelDaoConfig, this);
        registerDao(com.ixdevex.uplive.model.db.PropModel.class, propModelDao);
        DaoConfig roomEnterTextByLevelDaoConfig = configs.get(RoomEnterTextByLevelDao.class).clone();
        roomEnterTextByLevelDaoConfig.initIdentityScope(type);
        roomEnterTextByLevelDao = new RoomEnterTextByLevelDao(roomEnterTextByLevelDaoConfig, this);
        registerDao(com.ixdevex.uplive.model.db.RoomEnterTextByLevel.class, roomEnterTextByLevelDao);
        DaoConfig liveRedpacInfoDaoConfig = configs.get(LiveRedpacInfoDao.class).clone();
        liveRedpacInfoDaoConfig.initIdentityScope(type);
        liveRedpacInfoDao = new LiveRedpacInfoDao(liveRedpacInfoDaoConfig, this);
        registerDao(com.ixdevex.uplive.model.db.LiveRedpacInfo.class, liveRedpacInfoDao);
        DaoConfig popupModelDaoConfig = configs.get(PopupModelDao.class).clone();
        popupModelDaoConfig.initIdentityScope(type);
        popupModelDao = new PopupModelDao(popupModelDaoConfig, this);
        registerDao(com.ixdevex.uplive.model.db.PopupModel.class, popupModelDao);
        DaoConfig groupInfoDaoConfig = configs.get(GroupInfoDao.class).clone();
        groupInfoDaoConfig.initIdentityScope(type);
        groupInfoDao = new GroupInfoDao(groupInfoDaoConfig, this);
        // GroupInfo comes from the chat.model package, unlike the others in this block. The
        // registration key has to be that exact class, or generic session calls on GroupInfo
        // entities find no DAO.
        registerDao(com.ixdevex.uplive.chat.model.GroupInfo.class, groupInfoDao);
    }

    /**
     * These getters return the DAOs assigned in initTempDaos. They are non-null once the
     * constructor has returned.
     */
    public AttentionMsgRecordDao getAttentionMsgRecordDao() {
        return attentionMsgRecordDao;
    }

    public AudioMixModelDao getAudioMixModelDao() {
        return audioMixModelDao;
    }

    public AvatarFrameInfoDao getAvatarFrameInfoDao() {
        return avatarFrameInfoDao;
    }

    public CacheInfoModelDao getCacheInfoModelDao() {
        return cacheInfoModelDao;
    }

    public ChatWordWhiteListDao getChatWordWhiteListDao() {
        return chatWordWhiteListDao;
    }

    public ClientReportModelDao getClientReportModelDao() {
        return clientReportModelDao;
    }

    public FollowHintRecordDao getFollowHintRecordDao() {
        return followHintRecordDao;
    }

    public GiftDbInfoDao getGiftDbInfoDao() {
        return giftDbInfoDao;
    }

    public LabelConfigInfoDao getLabelConfigInfoDao() {
        return labelConfigInfoDao;
    }

    public LanguageLabelModelsDao getLanguageLabelModelsDao() {
        return languageLabelModelsDao;
    }

    public LinkBlackListModelDao getLinkBlackListModelDao() {
        return linkBlackListModelDao;
    }

    public LiveSensitiveWordDao getLiveSensitiveWordDao() {
        return liveSensitiveWordDao;
    }

    public LiveSpeakLimitDao getLiveSpeakLimitDao() {
        return liveSpeakLimitDao;
    }

    public PermissionConfigInfoDao getPermissionConfigInfoDao() {
        return permissionConfigInfoDao;
    }

    public PkOptionDao getPkOptionDao() {
        return pkOptionDao;
    }

    public PkResourceModelDao getPkResourceModelDao() {
        return pkResourceModelDao;
    }

    public RoomChatLimitByLevelDao getRoomChatLimitByLevelDao() {
        return roomChatLimitByLevelDao;
    }

    public SendsiveUpdateTimeDao getSendsiveUpdateTimeDao() {
        return sendsiveUpdateTimeDao;
    }

    public SystemAnnouncementDao getSystemAnnouncementDao() {
        return systemAnnouncementDao;
    }

    public TargitLanguageDao getTargitLanguageDao() {
        return targitLanguageDao;
    }

    public VCertificationModelDao getVCertificationModelDao() {
        return vCertificationModelDao;
    }

    public GiftCacheModelDao getGiftCacheModelDao() {
        return giftCacheModelDao;
    }

    public GuardianResourceConfigsDao getGuardianResourceConfigsDao() {
        return guardianResourceConfigsDao;
    }

    public LiveNumberModelDao getLiveNumberModelDao() {
        return liveNumberModelDao;
    }

    public PropModelDao getPropModelDao() {
        return propModelDao;
    }

    public RoomEnterTextByLevelDao getRoomEnterTextByLevelDao() {
        return roomEnterTextByLevelDao;
    }

    public LiveRedpacInfoDao getLiveRedpacInfoDao() {
        return liveRedpacInfoDao;
    }

    public PopupModelDao getPopupModelDao() {
        return popupModelDao;
    }

    public GroupInfoDao getGroupInfoDao() {
        return groupInfoDao;
    }

    /** Clears the identity scope of every DAO, so cached entities are read again. */
    public void clear() {
        // Only in-memory entity copies are forgotten; rows stay as they are. Entities already held
        // by callers keep their values but are no longer the instances that later loads return.
        for (AbstractDao<?, ?> dao : getAllDaos()) {
            dao.detachAll();
        }
    }
}
