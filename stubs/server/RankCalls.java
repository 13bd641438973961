/*
 * Part of the backend stand-in (see UpServer): rank lists, computed from the gifts stored here
 * (who sent how many coins to which host, and when) and from the balloon game's pops (BalloonCalls).
 */
package server;

import com.ixdevex.uplive.proto.RankList;
import com.ixdevex.uplive.proto.RankingHostReceive;
import com.ixdevex.uplive.proto.ResultResponse;

import java.time.DayOfWeek;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

class RankCalls {
    static final class Gift {
        final long from;
        final long to;
        final long coins;
        final long time;

        Gift(long from, long to, long coins, long time) {
            this.from = from;
            this.to = to;
            this.coins = coins;
            this.time = time;
        }
    }

    private final UpServer server;
    final List<Gift> gifts = new CopyOnWriteArrayList<>();

    RankCalls(UpServer server) {
        this.server = server;
    }

    void register() {
        server.route("/rank/list", (body, caller) -> list(RankList.Request.parseFrom(body), caller));
    }

    /** The start and end (ms) of the window a period names; all time for the others. */
    static long[] window(String period, String dateType, long now) {
        ZonedDateTime t = ZonedDateTime.now().withNano(0);
        ZonedDateTime start;
        ZonedDateTime end;
        if (period.equals("CONTRIBUTION_DAY") || dateType.equals("DAY")) {
            start = t.truncatedTo(ChronoUnit.DAYS);
            end = start.plusDays(1);
        } else if (period.equals("CONTRIBUTION_MONTH") || dateType.equals("MONTH")) {
            start = t.truncatedTo(ChronoUnit.DAYS).withDayOfMonth(1);
            end = start.plusMonths(1);
        } else if (dateType.equals("WEEK") || dateType.equals("GAME_WEEK")) {
            start = t.truncatedTo(ChronoUnit.DAYS).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
            end = start.plusWeeks(1);
        } else if (dateType.equals("HOUR")) {
            start = t.truncatedTo(ChronoUnit.HOURS);
            end = start.plusHours(1);
        } else {
            return new long[] {0, Long.MAX_VALUE};
        }
        if (period.equals("LAST")) {
            long len = end.toInstant().toEpochMilli() - start.toInstant().toEpochMilli();
            return new long[] {start.toInstant().toEpochMilli() - len, start.toInstant().toEpochMilli()};
        }
        return new long[] {start.toInstant().toEpochMilli(), end.toInstant().toEpochMilli()};
    }

    /**
     * The list a type names over the window, highest first: GAME the users by the diamonds the
     * balloon game won them; STAR the hosts by the stars they lit, a star for each of a day's
     * starlight targets (StarlightCalls) that the day's gifts reach; LUCKY none (no lucky gift's
     * win is kept here); the others by the gifts' coins, by sender (CONTRIBUTION, to one host) or
     * by host.
     */
    List<Map.Entry<Long, Long>> ranking(String type, long host, long[] window) {
        Map<Long, Long> sums = new LinkedHashMap<>();
        if (type.equals("GAME")) {
            for (BalloonCalls.Pop pop : server.balloon.pops) {
                if (pop.time >= window[0] && pop.time < window[1]) {
                    sums.merge(pop.uid, pop.diamonds, Long::sum);
                }
            }
            return sorted(sums);
        }
        Map<List<Long>, Long> days = new LinkedHashMap<>();
        for (Gift gift : type.equals("LUCKY") ? List.<Gift>of() : gifts) {
            if (gift.time < window[0] || gift.time >= window[1]) {
                continue;
            }
            if (type.equals("STAR")) {
                days.merge(List.of(gift.to, (gift.time - window[0]) / 86_400_000L), gift.coins, Long::sum);
            } else if (type.equals("CONTRIBUTION")) {
                if (gift.to == host) {
                    sums.merge(gift.from, gift.coins, Long::sum);
                }
            } else {
                sums.merge(gift.to, gift.coins, Long::sum);
            }
        }
        days.forEach((day, coins) -> {
            long lit = java.util.Arrays.stream(StarlightCalls.TARGETS).filter(target -> coins >= target).count();
            if (lit > 0) {
                sums.merge(day.get(0), lit, Long::sum);
            }
        });
        return sorted(sums);
    }

    private static List<Map.Entry<Long, Long>> sorted(Map<Long, Long> sums) {
        List<Map.Entry<Long, Long>> rows = new ArrayList<>(sums.entrySet());
        rows.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        return rows;
    }

    RankList.Response list(RankList.Request request, UpServer.User caller) throws UpServer.Refusal {
        ProfileCalls.signedIn(caller);
        if (request.getPage() < 1 || request.getPageSize() < 1) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_PARAMETER_DECRY_FAIL);
        }
        boolean contribution = request.getType().equals("CONTRIBUTION");
        long host = request.getUid() == 0 ? caller.uid : request.getUid();
        long now = System.currentTimeMillis();
        long[] window = window(request.getPeriod(), request.getDateType(), now);
        List<Map.Entry<Long, Long>> rows = ranking(request.getType(), host, window);

        RankList.Response.Builder response = RankList.Response.newBuilder();
        int from = (request.getPage() - 1) * request.getPageSize();
        for (int i = from; i < rows.size() && i < from + request.getPageSize(); i++) {
            if (contribution && server.cloaking.hidesInRank(rows.get(i).getKey(), host)) {
                // A sender hidden in this host's rank shows as a mystery user: no uid, no name.
                response.addItems(RankList.Item.newBuilder().setRankNo(i + 1).setMoney(rows.get(i).getValue()));
                continue;
            }
            response.addItems(item(rows.get(i).getKey(), i + 1, rows.get(i).getValue()));
        }
        RankList.Contribution.Builder mine = RankList.Contribution.newBuilder().setShowCoins(contribution);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getKey() == caller.uid) {
                mine.setRankNo(i + 1).setMoney(rows.get(i).getValue());
            }
        }
        response.setContribution(mine);
        if (contribution) {
            long coins = 0;
            for (Map.Entry<Long, Long> row : rows) {
                coins += row.getValue();
            }
            response.setCoins(coins);
        }
        if (request.getType().equals("ANCHOR_MONTH")) {
            response.setTopHost(topHost(caller, rows));
        }
        if (window[1] != Long.MAX_VALUE && window[1] > now) {
            response.setSecondsLeft((window[1] - now) / 1000);
        }
        return response.build();
    }

    RankList.Item item(long uid, int rankNo, long money) {
        UpServer.User user = server.profileCalls.user(uid);
        RankList.Item.Builder item = RankList.Item.newBuilder().setUid(uid).setRankNo(rankNo).setMoney(money);
        if (user != null) {
            item.setUsername(user.nickname).setAvatar(user.avatar);
        }
        return item.build();
    }

    RankingHostReceive.TopHostInfo topHost(UpServer.User caller, List<Map.Entry<Long, Long>> rows) {
        RankingHostReceive.TopHostInfo.Builder info = RankingHostReceive.TopHostInfo.newBuilder()
                .setUid(caller.uid).setUsername(caller.nickname).setAvatar(caller.avatar);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getKey() == caller.uid) {
                info.setRankNo(i + 1).setMoneyAmount(rows.get(i).getValue());
                if (i > 0) {
                    info.setMoneyDistance(rows.get(i - 1).getValue() - rows.get(i).getValue());
                }
            }
        }
        return info.build();
    }
}
