/*
 * Part of the backend stand-in (see UpServer): the daily check-in, the returning-user activity,
 * and linking a mobile number to an account.
 */
package server;

import com.ixdevex.uplive.proto.BindMobile;
import com.ixdevex.uplive.proto.CancelAccount;
import com.ixdevex.uplive.proto.InfringementComplaint;
import com.ixdevex.uplive.proto.LiveLabel;
import com.ixdevex.uplive.proto.ReportAppEvent;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.proto.SendVerifyCode;
import com.ixdevex.uplive.proto.SignIn;
import com.ixdevex.uplive.proto.SignInInfo;
import com.ixdevex.uplive.proto.activity.UserBackActivityAwardList;
import com.ixdevex.uplive.proto.activity.UserBackRewardReceive;
import com.ixdevex.uplive.proto.monitor.apm.MonitorApmConfig;
import com.ixdevex.uplive.proto.monitor.apm.MonitorApmReport;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

public class SettingsCheckinCalls {
    /** The rewards of the seven days of the check-in cycle: type (1 coins, 2 experience, 3 gift), amount, name. */
    static final Object[][] CYCLE = {
            {1, 10, "Coins"}, {2, 20, "Experience"}, {1, 30, "Coins"}, {3, 1, "Rose"},
            {1, 50, "Coins"}, {2, 60, "Experience"}, {3, 1, "Crown"}};
    /** The returning-user rewards: id, type (1 gifts, 2 offers), name, amount, action (1 claim, 2 task page). */
    static final Object[][] USER_BACK = {
            {101, 1, "Welcome-back coins", 100, 1}, {102, 1, "Welcome-back task", 1, 2},
            {201, 2, "Recharge bonus", 10, 1}};
    static final int USER_BACK_DAYS = 14;

    private final UpServer server;
    private final SecureRandom random = new SecureRandom();
    private final long activityStart = System.currentTimeMillis() / 1000;
    public final Map<Long, Set<LocalDate>> checkins = new ConcurrentHashMap<>();
    public final Map<Long, Long> coins = new ConcurrentHashMap<>();
    public final Map<Long, Long> experience = new ConcurrentHashMap<>();
    public final Map<Long, String> mobiles = new ConcurrentHashMap<>();
    /** Complaints by number: who filed it, then the request's target, description and contact. */
    public final Map<Long, String[]> complaints = new ConcurrentHashMap<>();
    private final java.util.concurrent.atomic.AtomicLong nextComplaint = new java.util.concurrent.atomic.AtomicLong();
    static final String[] LIVE_LABELS = {"Music", "Dance", "Chat", "Games", "Outdoors", "Talent"};
    static final int LIVE_LABEL_MAX = 3;
    public final Map<Long, java.util.List<Integer>> liveLabels = new ConcurrentHashMap<>();
    /** The connection records the clients reported, by record id. */
    public final Map<String, MonitorApmReport.Record> apmRecords = new ConcurrentHashMap<>();
    /** The risk-control events reported, in the order they came. */
    public final java.util.List<ReportAppEvent.EventInfo> riskEvents = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final Map<Long, Set<Integer>> received = new ConcurrentHashMap<>();

    SettingsCheckinCalls(UpServer server) {
        this.server = server;
    }

    SettingsCheckinCalls register() {
        server.route("/activity/signin/info", (body, caller) -> info(signedIn(caller)));
        server.route("/activity/signin/do", (body, caller) -> signIn(signedIn(caller), SignIn.Request.parseFrom(body)));
        server.route("/activity/userback/list", (body, caller) ->
                userBackList(signedIn(caller), UserBackActivityAwardList.Request.parseFrom(body)));
        server.route("/activity/userback/receive", (body, caller) ->
                userBackReceive(signedIn(caller), UserBackRewardReceive.Request.parseFrom(body)));
        server.route("/user/bind/mobile", (body, caller) -> bindMobile(signedIn(caller), BindMobile.Request.parseFrom(body)));
        server.route("/user/cancel", (body, caller) -> cancelAccount(signedIn(caller)));
        server.route("/user/complaint/infringement", (body, caller) ->
                complaint(signedIn(caller), InfringementComplaint.Request.parseFrom(body)));
        server.route("/live/label/list", (body, caller) -> liveLabels(signedIn(caller)));
        server.route("/live/label/set", (body, caller) -> setLiveLabels(signedIn(caller), LiveLabel.Request.parseFrom(body)));
        server.route("/monitor/apm/config", (body, caller) ->
                MonitorApmConfig.Response.newBuilder().setEnable(true).setSampleRate(100).build());
        server.route("/monitor/apm/report", (body, caller) -> apmReport(MonitorApmReport.Request.parseFrom(body)));
        server.route("/report/risk/event", (body, caller) -> riskEvents(ReportAppEvent.Request.parseFrom(body)));
        return this;
    }

    static UpServer.User signedIn(UpServer.User caller) throws UpServer.Refusal {
        if (caller == null) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_ACCOUNT_NOT_LOGIN);
        }
        return caller;
    }

    static LocalDate today() {
        return LocalDate.now(ZoneId.systemDefault());
    }

    /** The mobile number linked to the user: the one linked here, or the account when it is a number. */
    String mobileOf(UpServer.User user) {
        String linked = mobiles.get(user.uid);
        if (linked != null) {
            return linked;
        }
        return !user.guest && user.account.matches("\\+?[0-9]{6,}") ? user.account : "";
    }

    /** The days checked in without a gap, up to today (or up to yesterday while today is not done). */
    int continuousDays(Set<LocalDate> days) {
        LocalDate day = days.contains(today()) ? today() : today().minusDays(1);
        int count = 0;
        while (days.contains(day)) {
            count++;
            day = day.minusDays(1);
        }
        return count;
    }

    private Set<LocalDate> daysOf(UpServer.User user) {
        return checkins.computeIfAbsent(user.uid, uid -> new TreeSet<>());
    }

    SignInInfo.Response info(UpServer.User user) {
        Set<LocalDate> days = daysOf(user);
        synchronized (days) {
            boolean today = days.contains(today());
            int continuous = continuousDays(days);
            // Days of the current cycle done: a finished cycle shows whole only on the day it ended.
            int done = continuous == 0 ? 0 : today ? (continuous - 1) % CYCLE.length + 1 : continuous % CYCLE.length;
            SignInInfo.Response.Builder response = SignInInfo.Response.newBuilder().setContinuousDays(continuous)
                    .setTodaySigned(today).setServerTime(System.currentTimeMillis());
            for (int i = 0; i < CYCLE.length; i++) {
                response.addConfig(SignInInfo.DayConfig.newBuilder().setDay(i + 1).setType((Integer) CYCLE[i][0])
                        .setAmount((Integer) CYCLE[i][1]).setRewardName((String) CYCLE[i][2]).setSigned(i < done));
            }
            return response.build();
        }
    }

    SignIn.Response signIn(UpServer.User user, SignIn.Request request) {
        SignIn.Response.Builder response = SignIn.Response.newBuilder()
                .setRequestTime(request.getRequestTime()).setServerTime(System.currentTimeMillis());
        if (mobileOf(user).isEmpty()) {
            return response.setResultCode(2).build();
        }
        Set<LocalDate> days = daysOf(user);
        synchronized (days) {
            if (!days.add(today())) {
                return response.setResultCode(1).setCheckinTimes(continuousDays(days)).build();
            }
            int continuous = continuousDays(days);
            Object[] reward = CYCLE[(continuous - 1) % CYCLE.length];
            int type = (Integer) reward[0];
            int amount = (Integer) reward[1];
            if (type == 1) {
                coins.merge(user.uid, (long) amount, Long::sum);
            } else if (type == 2) {
                experience.merge(user.uid, (long) amount, Long::sum);
            }
            return response.setResultCode(0).setType(type).setAmount(amount).setRewardName((String) reward[2])
                    .setCheckinTimes(continuous).build();
        }
    }

    UserBackActivityAwardList.Response userBackList(UpServer.User user, UserBackActivityAwardList.Request request) {
        Set<Integer> got = received.getOrDefault(user.uid, Set.of());
        UserBackActivityAwardList.Response.Builder response = UserBackActivityAwardList.Response.newBuilder()
                .setStartTime(activityStart).setEndTime(activityStart + USER_BACK_DAYS * 86400L);
        for (Object[] award : USER_BACK) {
            if ((Integer) award[1] == request.getType()) {
                response.addAwardConfig(UserBackActivityAwardList.AwardConfig.newBuilder().setRewardId((Integer) award[0])
                        .setName((String) award[2]).setAmount((Integer) award[3]).setActionType((Integer) award[4])
                        .setReceived(got.contains((Integer) award[0])));
            }
        }
        return response.build();
    }

    UserBackRewardReceive.Response userBackReceive(UpServer.User user, UserBackRewardReceive.Request request)
            throws UpServer.Refusal {
        Object[] award = null;
        for (Object[] a : USER_BACK) {
            if ((Integer) a[0] == request.getRewardId() && (Integer) a[1] == request.getType() && (Integer) a[4] == 1) {
                award = a;
            }
        }
        if (award == null) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_SYSTEM_ERROR);
        }
        if (!received.computeIfAbsent(user.uid, uid -> ConcurrentHashMap.newKeySet()).add(request.getRewardId())) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_ACTIVITY_USER_BACK_REWARD_HIS_RECEIVE);
        }
        if ((Integer) award[1] == 1) {
            coins.merge(user.uid, ((Integer) award[3]).longValue(), Long::sum);
        }
        return UserBackRewardReceive.Response.newBuilder().setRewardId(request.getRewardId()).build();
    }

    /** The code last sent to a number, as the phone that has it would show. */
    public String lastCode(String mobile) {
        return server.outbox.get(mobile);
    }

    BindMobile.Response bindMobile(UpServer.User user, BindMobile.Request request) throws UpServer.Refusal {
        for (UpServer.User other : server.usersByAccount.values()) {
            if (other.uid != user.uid && request.getMobile().equals(mobileOf(other))) {
                throw new UpServer.Refusal(ResultResponse.Code.SC_ACCOUNT_USER_EXIST);
            }
        }
        server.accounts.takeCode(SendVerifyCode.Purpose.BIND_MOBILE, request.getMobile(), request.getVerifyCode());
        mobiles.put(user.uid, request.getMobile());
        return BindMobile.Response.newBuilder().setMobile(request.getMobile()).build();
    }

    /** Deletes the account: it can no longer sign in, and its sessions end. */
    CancelAccount.Response cancelAccount(UpServer.User user) {
        server.usersByAccount.values().removeIf(u -> u.uid == user.uid);
        server.usersByToken.values().removeIf(u -> u.uid == user.uid);
        checkins.remove(user.uid);
        mobiles.remove(user.uid);
        return CancelAccount.Response.newBuilder().setUid(user.uid).build();
    }

    InfringementComplaint.Response complaint(UpServer.User user, InfringementComplaint.Request request)
            throws UpServer.Refusal {
        if (request.getTarget().isBlank() || request.getDescription().isBlank() || request.getContact().isBlank()) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_SYSTEM_ERROR);
        }
        long id = nextComplaint.incrementAndGet();
        complaints.put(id, new String[]{String.valueOf(user.uid), request.getTarget(), request.getDescription(),
                request.getContact()});
        return InfringementComplaint.Response.newBuilder().setComplaintId(id).build();
    }

    LiveLabel.ListResponse liveLabels(UpServer.User user) {
        LiveLabel.ListResponse.Builder response = LiveLabel.ListResponse.newBuilder().setMaxSelect(LIVE_LABEL_MAX)
                .addAllSelectedId(liveLabels.getOrDefault(user.uid, java.util.List.of()));
        for (int i = 0; i < LIVE_LABELS.length; i++) {
            response.addLabel(LiveLabel.Label.newBuilder().setId(i + 1).setName(LIVE_LABELS[i]));
        }
        return response.build();
    }

    /** Keeps the anchor's labels: known ones, no repeats, at most LIVE_LABEL_MAX. */
    LiveLabel.Response setLiveLabels(UpServer.User user, LiveLabel.Request request) throws UpServer.Refusal {
        java.util.List<Integer> ids = request.getLabelIdList().stream().distinct().collect(java.util.stream.Collectors.toList());
        if (ids.size() > LIVE_LABEL_MAX || ids.stream().anyMatch(id -> id < 1 || id > LIVE_LABELS.length)) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_SYSTEM_ERROR);
        }
        liveLabels.put(user.uid, ids);
        return LiveLabel.Response.newBuilder().addAllLabelId(ids).build();
    }

    MonitorApmReport.Response apmReport(MonitorApmReport.Request request) {
        for (MonitorApmReport.Record record : request.getRecordList()) {
            apmRecords.put(record.getId(), record);
        }
        return MonitorApmReport.Response.newBuilder().setAccepted(request.getRecordCount()).build();
    }

    ReportAppEvent.Response riskEvents(ReportAppEvent.Request request) throws UpServer.Refusal {
        for (ReportAppEvent.EventInfo event : request.getEventInfosList()) {
            if (event.getEventId().isEmpty()) {
                throw new UpServer.Refusal(ResultResponse.Code.SC_SYSTEM_ERROR);
            }
        }
        riskEvents.addAll(request.getEventInfosList());
        return ReportAppEvent.Response.newBuilder().setAccepted(request.getEventInfosCount()).build();
    }
}
