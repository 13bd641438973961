/*
 * Stand-in for the app's backend, which can't be had: a small HTTP server (the JDK's) that keeps
 * its state in memory and answers each call of the app's request layer (NetworkSender) by
 * computing from the request: the body is the call's request message, the answer a
 * ResultResponse.Result with the call's response packed in its data.
 */
package server;

import com.google.protobuf.Any;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.ixdevex.uplive.proto.ResultResponse;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class UpServer {

    /** A user the server knows. */
    public static class User {
        public final long uid;
        public final String account;
        public volatile String password;
        public volatile String nickname;
        public volatile String avatar = "";
        public final boolean guest;

        User(long uid, String account, String password, String nickname, boolean guest) {
            this.uid = uid;
            this.account = account;
            this.password = password;
            this.nickname = nickname;
            this.guest = guest;
        }

        /** An email account may sign in once its address is validated. */
        public volatile boolean validated = true;
        public volatile int gender;
        public volatile String countryCode = "";
        public volatile String language = "";
        public volatile Long invitedBy;
        /** 1: an admin of the app (the profile's admin). */
        public volatile int admin;
        /** Not 0: an official account (its chat messages show as official notices). */
        public volatile int officialAuth;
    }

    /** Thrown by a call to answer with a code other than success. */
    static class Refusal extends Exception {
        final ResultResponse.Code code;

        /** A refusal with the code's default words (WORDS), or a general one. */
        Refusal(ResultResponse.Code code) {
            this(code, WORDS.getOrDefault(code, "This can't be done now"));
        }

        private static final Map<ResultResponse.Code, String> WORDS = Map.of(
                ResultResponse.Code.SC_LIVE_ROOM_NO_PERMISSION, "This room is not open to you now",
                ResultResponse.Code.SC_PERMISSIONUSE_NOT_ALLOW, "You may not do this here",
                ResultResponse.Code.SC_MALL_MONEY_NOT_ENOUGH, "Not enough diamonds",
                ResultResponse.Code.SC_ACCOUNT_NOT_LOGIN, "Please sign in again",
                ResultResponse.Code.SC_ACCOUNT_USER_NOT_EXIST, "No such user",
                ResultResponse.Code.VIP_LEVEL_TOO_LOW, "Your VIP level is too low");

        /** A refusal with a message for the user. */
        Refusal(ResultResponse.Code code, String message) {
            super(message);
            this.code = code;
        }
    }

    interface Call {
        Message answer(byte[] body, User caller) throws Refusal, InvalidProtocolBufferException;
    }

    private final HttpServer http;
    final AtomicLong nextUid = new AtomicLong(10001);
    final Map<String, User> usersByAccount = new ConcurrentHashMap<>();
    final Map<String, User> usersByToken = new ConcurrentHashMap<>();

    public UpServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        imLink = new ImLink(this, port == 0 ? 0 : port + 1);
        // Each part of the backend registers its calls.
        accounts.register();
        (profileCalls = new ProfileCalls(this)).register();
        news.register();
        share.register();
        pay = new PayCalls(this).register();
        (chat = new ChatCalls(this)).register();
        lives.register();
        new AccountCalls(this).register();
        settings = new SettingsCheckinCalls(this).register();
        (ranks = new RankCalls(this)).register();
        new WalletCalls(this).register();
        new MemberCalls(this).register();
        uploads = new UploadCalls(this).register();
        liveRoom.register();
        exchange = new ExchangeCalls(this).register();
        (gradeVip = new GradeVipCalls(this)).register();
        cloaking = new CloakingCalls(this).register();
        balloon = new BalloonCalls(this).register();
        new StarlightCalls(this).register();
        new MedalCalls(this).register();
        bindReward = new BindRewardCalls(this).register();
        publish = new PublishCalls(this).register();
        new SearchCalls(this).register();
        pack = new PackCalls(this).register();
        watchHistory = new WatchHistoryCalls(this).register();
        feed = new FeedCalls(this).register();
        new AlbumCalls(this).register();
        new DiamondCalls(this).register();
        families = new FamilyCalls(this).register();
        beanReward = new BeanRewardCalls(this).register();
        emojis = new EmojiCalls(this).register();
        translate = new TranslateCalls(this).register();
    }

    void route(String path, Call call) {
        http.createContext(path, exchange -> answer(exchange, call));
    }

    public UpServer start() {
        http.start();
        imLink.start();
        return this;
    }

    public void stop() {
        http.stop(0);
        imLink.stop();
    }

    /** The IM long link (ImLink), on the port after the server's (any free one for port 0). */
    final ImLink imLink;

    public int imLinkPort() {
        return imLink.port();
    }

    /** Whether the user's app has its IM link up (signed in). */
    public boolean imLinked(long uid) {
        return imLink.linked(uid);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public User addUser(String account, String password, String nickname) {
        User user = new User(nextUid.getAndIncrement(), account, password, nickname, false);
        usersByAccount.put(account, user);
        return user;
    }

    private void answer(HttpExchange exchange, Call call) throws IOException {
        ResultResponse.Result.Builder result = ResultResponse.Result.newBuilder();
        try {
            String token = exchange.getRequestHeaders().getFirst("X-Token");
            User caller = token == null ? null : usersByToken.get(token);
            Message response = call.answer(exchange.getRequestBody().readAllBytes(), caller);
            result.setCode(ResultResponse.Code.SC_SUCCESS);
            if (response != null) {
                result.setData(Any.pack(response));
            }
        } catch (Refusal refusal) {
            result.setCode(refusal.code).setMsg(refusal.getMessage());
        } catch (InvalidProtocolBufferException | RuntimeException e) {
            result.setCode(ResultResponse.Code.SC_SYSTEM_ERROR).setMsg(String.valueOf(e.getMessage()));
        }
        byte[] bytes = result.build().toByteArray();
        exchange.getResponseHeaders().set("Content-Type", "application/x-protobuf");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        UpServer server = new UpServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println("server at " + server.baseUrl() + ", IM link at port " + server.imLinkPort());
    }

    /** The profile part, which tests may use to set up follows. */
    ProfileCalls profileCalls;

    public void follow(long uid, long targetUid) {
        profileCalls.profile(uid).following.add(targetUid);
        profileCalls.profile(targetUid).fans.add(uid);
    }

    public void setUserNumber(long uid, long uNo) {
        profileCalls.profile(uid).uNo = uNo;
    }

    public void block(long uid, long targetUid) {
        profileCalls.profile(uid).blocked.add(targetUid);
    }

    /** The news and stories (NewsCalls). */
    final AccountCalls accounts = new AccountCalls(this);

    public final NewsCalls news = new NewsCalls(this);

    /** The links to share (ShareCalls). */
    public final ShareCalls share = new ShareCalls(this);

    /**
     * The last verify code sent to each mobile number or email (the SMS and mail gateway's
     * outbox), keyed by account.
     */
    public final Map<String, String> outbox = new ConcurrentHashMap<>();

    public User user(String account) {
        return usersByAccount.get(account);
    }

    /** The mall's state: recharge options, orders, balances. */
    public PayCalls pay;
    public final ChatCalls chat;

    /** The settings JSON that a user last saved (empty when none). */
    public String setting(long uid) {
        return profileCalls.profile(uid).setting;
    }

    /** The live rooms of the home lists (LiveListCalls). */
    public final LiveListCalls lives = new LiveListCalls(this);

    /** The check-in, returning-user and mobile-linking part of the backend. */
    public SettingsCheckinCalls settings;

    /** The users that can sign in, by account. */
    public Map<String, User> usersByAccount() {
        return usersByAccount;
    }

    /** The rank lists (RankCalls). */
    RankCalls ranks;

    /** A gift of coins from one user to a host, now: what the rank lists count. */
    public void gift(long fromUid, long toUid, long coins) {
        ranks.gifts.add(new RankCalls.Gift(fromUid, toUid, coins, System.currentTimeMillis()));
    }

    /** A host's contribution list of all time: each sender's coins to the host, most first. */
    public java.util.List<Map.Entry<Long, Long>> contributions(long hostUid) {
        return ranks.ranking("CONTRIBUTION", hostUid, new long[] {0, Long.MAX_VALUE});
    }

    /** The viewer looked at uid's profile now (what the visitors list shows). */
    public void visit(long viewerUid, long uid) {
        profileCalls.profile(uid).visitors.put(viewerUid, System.nanoTime());
    }

    /** A photo added to uid's album. */
    public void addPhoto(long uid, String url) {
        profileCalls.profile(uid).photos.add(url);
    }

    /** The uploaded files and how uploads are to be made (UploadCalls). */
    public UploadCalls uploads;

    /** A path answered by a handler of its own (not a protobuf call): file uploads and downloads. */
    void routeRaw(String path, com.sun.net.httpserver.HttpHandler handler) {
        http.createContext(path, handler);
    }

    /** The PK battles and the live room's other state (LiveRoomCalls). */
    public final LiveRoomCalls liveRoom = new LiveRoomCalls(this);

    /** A PK battle ended now: the winner gained points from it. */
    public void pkResult(long winnerUid, long loserUid, long points) {
        liveRoom.pkResults.add(new LiveRoomCalls.PkResult(winnerUid, loserUid, points));
    }

    /** The exchange of coins for diamonds (its coins spent count against the wallet). */
    public ExchangeCalls exchange;

    /** The grade and the VIP settings. */
    public GradeVipCalls gradeVip;

    /** Hidden follows (CloakingCalls). */
    public CloakingCalls cloaking;

    public void setVipLevel(long uid, int level) {
        chat.vipLevels.put(uid, level);
    }

    /** The balloon game's pops in the hosts' rooms (BalloonCalls). */
    public BalloonCalls balloon;

    /** The reward for linking a mobile number (BindRewardCalls). */
    public BindRewardCalls bindReward;

    /** Published feed posts and their shares (PublishCalls). */
    public PublishCalls publish;

    /** The props of the users' packs (PackCalls). */
    PackCalls pack;

    /** Gives uid count of a prop for the days given; answers the prop's id. */
    public long giveProp(long uid, String name, int count, int days) {
        return pack.give(uid, name, count, days);
    }

    /** Puts a mount in the mount mall (PackCalls): its group, price in diamonds and time unit (day, week, month). */
    public void addMount(String group, String name, long price, String timeUnit) {
        pack.addMount(group, name, price, timeUnit);
    }

    /** The names of the props in uid's pack, in the order given. */
    public java.util.List<String> propNames(long uid) {
        java.util.List<String> names = new java.util.ArrayList<>();
        pack.of(uid).forEach(p -> names.add(p.name));
        return names;
    }

    /** The users' watch histories (WatchHistoryCalls). */
    WatchHistoryCalls watchHistory;

    /** The feed's posts and likes (FeedCalls). */
    public FeedCalls feed;

    /** The user of the uid, or null. */
    public User userById(long uid) {
        for (User user : usersByAccount.values()) {
            if (user.uid == uid) {
                return user;
            }
        }
        return null;
    }

    /** uid's album, oldest first (the list itself, as the calls change it). */
    public java.util.List<String> photos(long uid) {
        return profileCalls.profile(uid).photos;
    }

    /** The families part, which tests may use to set up families. */
    public FamilyCalls families;

    /** The activity bean reward (BeanRewardCalls). */
    public BeanRewardCalls beanReward;

    /** The emojis on sale (EmojiCalls). */
    public EmojiCalls emojis;

    /** The rooms' translation turned on by their viewers (TranslateCalls). */
    public TranslateCalls translate;

    /** The rooms' chat channel's port on 127.0.0.1 (where another app's long link joins a room). */
    public int roomChatPort() {
        return liveRoom.chatLink.port();
    }

    /** How many users are in a room's chat channel now (joined and not left). */
    public int roomChatUsers(long roomId) {
        return liveRoom.chatLink.usersIn(roomId);
    }
}
