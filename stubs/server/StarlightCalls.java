/*
 * Part of the backend stand-in (see UpServer): the starlight challenge, computed from the gifts
 * stored here (RankCalls). A host's star value of a week is the coins of the gifts received in it;
 * each day the host lights the stars whose targets the day's value reaches.
 */
package server;

import com.ixdevex.uplive.proto.activity.StarlightChallenge;

import java.time.DayOfWeek;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StarlightCalls {
    /** The stars of a day: the day's star value each needs, and what it gives. */
    static final long[] TARGETS = {100, 500, 2000};
    static final String[] REWARDS = {"Star badge", "Room banner", "Home page spot"};

    private final UpServer server;

    StarlightCalls(UpServer server) {
        this.server = server;
    }

    StarlightCalls register() {
        server.route("/activity/starlight/list", (body, caller) -> week(StarlightChallenge.Request.parseFrom(body), caller, 0));
        server.route("/activity/starlight/history", (body, caller) -> week(StarlightChallenge.Request.parseFrom(body), caller, 1));
        server.route("/activity/starlight/contribution", (body, caller) -> contribution(StarlightChallenge.Request.parseFrom(body), caller));
        return this;
    }

    /** The start (ms) of this week (weeksAgo 0) or an earlier one, Monday 00:00. */
    static long weekStart(int weeksAgo) {
        ZonedDateTime monday = ZonedDateTime.now().truncatedTo(ChronoUnit.DAYS)
                .with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).minusWeeks(weeksAgo);
        return monday.toInstant().toEpochMilli();
    }

    private static long host(StarlightChallenge.Request request, UpServer.User caller) throws UpServer.Refusal {
        ProfileCalls.signedIn(caller);
        return request.getAnchorUid() == 0 ? caller.uid : request.getAnchorUid();
    }

    StarlightChallenge.Response week(StarlightChallenge.Request request, UpServer.User caller, int weeksAgo) throws UpServer.Refusal {
        long host = host(request, caller);
        long start = weekStart(weeksAgo);
        long[] days = new long[7];
        for (RankCalls.Gift gift : server.ranks.gifts) {
            if (gift.to == host && gift.time >= start && gift.time < start + 7 * 86_400_000L) {
                days[(int) ((gift.time - start) / 86_400_000L)] += gift.coins;
            }
        }
        int today = weeksAgo == 0 ? (int) ((System.currentTimeMillis() - start) / 86_400_000L) : -1;
        StarlightChallenge.Response.Builder response = StarlightChallenge.Response.newBuilder().setWeekStart(start / 1000);
        long week = 0;
        for (int d = 0; d < 7; d++) {
            week += days[d];
            StarlightChallenge.DayTask.Builder day = StarlightChallenge.DayTask.newBuilder()
                    .setDay(d + 1).setStar(days[d]).setToday(d == today);
            for (int i = 0; i < TARGETS.length; i++) {
                day.addTasks(StarlightChallenge.StarTask.newBuilder().setLevel(i + 1).setTarget(TARGETS[i])
                        .setReward(REWARDS[i]).setReached(days[d] >= TARGETS[i]));
            }
            response.addDays(day);
        }
        return response.setStar(week).build();
    }

    /** The senders of this week's gifts to the host, by coins, most first. */
    StarlightChallenge.ContributionResponse contribution(StarlightChallenge.Request request, UpServer.User caller) throws UpServer.Refusal {
        long host = host(request, caller);
        long start = weekStart(0);
        Map<Long, Long> bySender = new LinkedHashMap<>();
        for (RankCalls.Gift gift : server.ranks.gifts) {
            if (gift.to == host && gift.time >= start) {
                bySender.merge(gift.from, gift.coins, Long::sum);
            }
        }
        List<Map.Entry<Long, Long>> rows = new ArrayList<>(bySender.entrySet());
        rows.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        StarlightChallenge.ContributionResponse.Builder response = StarlightChallenge.ContributionResponse.newBuilder();
        long total = 0;
        for (Map.Entry<Long, Long> row : rows) {
            UpServer.User user = server.profileCalls.user(row.getKey());
            response.addContributors(StarlightChallenge.Contributor.newBuilder().setUid(row.getKey())
                    .setNickname(user == null ? "" : user.nickname).setStar(row.getValue()));
            total += row.getValue();
        }
        return response.setStar(total).build();
    }
}
